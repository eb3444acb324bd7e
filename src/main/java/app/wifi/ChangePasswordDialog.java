/*
 * Lets the user type a new password for an already saved Wi-Fi configuration and adds that
 * configuration again through WifiManager. The constructor inflates the layout and finds the
 * views. It wires the eye button and the connect and cancel texts to this dialog's onClick, the
 * close icon to DialogCancelListener, and the checkbox to ChangePasswordVisibilityListener. The
 * eye button and the checkbox each set the field's masking on their own, so whichever was used
 * last decides what is shown. Connect writes the password into config, adds and enables the
 * network, and then cancels the dialog.
 */
package app.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.KP97.passwordkey.R;

public class ChangePasswordDialog extends AlertDialog implements View.OnClickListener {

    /**
     * The saved network passed in. onClick overwrites its preSharedKey in place before handing it
     * to addNetwork.
     */
    public final WifiConfiguration config;
    public final View dialogView;
    public final Context context;
    public TextView nameText, cancelText, connectText;
    public EditText passwordField;
    public CheckBox showPassCheck;
    public ImageView eyeButton,closeButton;
    /**
     * Tracks only the eye button's toggle. Checkbox changes do not update it.
     */
    public Boolean passwordVisible = false;
    public ChangePasswordDialog(final Context context, WifiConfiguration config) {
        // Theme id 0 makes AppCompat use the context's default alert dialog theme.
        super(context, 0);

        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_password,null);
        // Use dialogView as the dialog's custom content view.
        setView(dialogView);

        this.context = context;
        this.config = config;

        nameText = dialogView.findViewById(R.id.dl_change_pass__tv_name_wifi);
        connectText = dialogView.findViewById(R.id.dl_change_pass____tv_connect);
        cancelText = dialogView.findViewById(R.id.dl_change_pass____tv_cancel);
        passwordField = dialogView.findViewById(R.id.dl_change_pass____et_password);
        showPassCheck = dialogView.findViewById(R.id.dl_change_pass____cb_show_pass);
        eyeButton=dialogView.findViewById(R.id.pass);
        closeButton = dialogView.findViewById(R.id.closebtn);




        eyeButton.setOnClickListener(this);
        connectText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // Sets the starting mask from the checkbox's inflated state. The checkbox listener is
        // attached later, so it does not fire for this.
        if (!showPassCheck.isChecked()) {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }



        // Set proper values accordingly
        nameText.setText(config.SSID);

        // Hook up listeners.
        closeButton.setOnClickListener(new DialogCancelListener(this));
        showPassCheck.setOnCheckedChangeListener(new ChangePasswordVisibilityListener(this));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pass:
                // The first click shows plain text with the unlock icon, and the next click masks
                // the field again and restores the lock icon.
                if(!passwordVisible)
                {
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeButton.setImageDrawable(v.getResources().getDrawable(R.drawable.ic_unlock_eye));
                    passwordVisible = true;
                }
                else{
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeButton.setImageDrawable(v.getResources().getDrawable(R.drawable.ic_lock_eye));
                    passwordVisible = false;
                }
                break;
            case R.id.dl_change_pass____tv_connect:

                // A WPA passphrase in WifiConfiguration is written inside double quotes, so typing
                // abc stores "abc" with the quotes included. An empty field gives just the two
                // quote characters.
                config.preSharedKey = "\"" + passwordField.getText().toString() + "\"";
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (null != config) {
                    // addNetwork returns -1 when it fails. In that case nothing is enabled or
                    // saved and no toast is shown, but cancel() below still runs.
                    int networkId = wifiManager.addNetwork(config);
                    if (-1 != networkId) {
                        // Passing true asks the system to try this network, disabling the others
                        // so this one is chosen.
                        wifiManager.enableNetwork(networkId, true);
                        wifiManager.saveConfiguration();
                        Toast.makeText(context, "Password changed", Toast.LENGTH_SHORT).show();
                    }
                }

                cancel();
                break;
            case R.id.dl_change_pass____tv_cancel:
                cancel();
                break;
        }
    }
}
