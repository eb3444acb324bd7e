/*
 * Shows the details of one scanned Wi-Fi network and connects to it with a typed password. The
 * constructor fills in the name, security label, signal percent, band and MAC from the ScanResult.
 * It also checks the saved configurations to tell the user whether this network was saved before.
 * Connect takes one of two paths. From Android 10 on it submits WPA2 and WPA3 suggestions; on
 * older versions it hands the SSID and password to WifiConnector with a ConnectResultListener.
 * Either way the dialog is cancelled right after the request, so any connection result arrives
 * after it is gone.
 */
package app.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.WifiConnector;
import app.util.WifiUtils;

import androidx.appcompat.app.AlertDialog;

import com.KP97.passwordkey.R;

import java.text.DecimalFormat;
import java.util.List;

public class ConnectWifiDialog extends AlertDialog implements View.OnClickListener {

    public final View dialogView;
    /**
     * ConnectResultListener reads context and scanResult to show a new dialog for the same network
     * when a connection fails.
     */
    public Context context;
    public ScanResult scanResult;
    /**
     * Formats the band in GHz to one decimal place. 2437 MHz becomes 2.437 and shows as "2.4";
     * 5180 MHz shows as "5.2".
     */
    public final DecimalFormat frequencyFormat = new DecimalFormat("0.0");
    public TextView nameText, encryptionText, signalText, macText, connectBeforeText, cancelText, connectText;
    public EditText passwordField;
    public CheckBox showPassCheck;
    public ImageView eyeButton, closeButton;
    /**
     * Tracks only the eye button's toggle. Checkbox changes do not update it.
     */
    public Boolean passwordVisible = false;

    public ConnectWifiDialog(final Context context, ScanResult scanResult) {
        super(context, 0);
        this.context = context;
        this.scanResult = scanResult;
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_connect_wifi, null);
        // Use dialogView as the dialog's custom content view.
        setView(dialogView);

        nameText = dialogView.findViewById(R.id.dialog_wifi__tv_name_wifi);
        encryptionText = dialogView.findViewById(R.id.dialog_wifi__tv_mahoa);
        signalText = dialogView.findViewById(R.id.dialog_wifi__tv_frequency);
        macText = dialogView.findViewById(R.id.dialog_wifi__tv_mac);
        connectBeforeText = dialogView.findViewById(R.id.dialog_wifi__tv_connect_before);
        passwordField = dialogView.findViewById(R.id.dialog_wifi__et_password);
        showPassCheck = dialogView.findViewById(R.id.dialog_wifi__cb_show_pass);
        cancelText = dialogView.findViewById(R.id.dialog_wifi__tv_cancel);
        connectText = dialogView.findViewById(R.id.dialog_wifi__tv_connect);
        eyeButton=dialogView.findViewById(R.id.pass);
        closeButton = dialogView.findViewById(R.id.closebtn);

        eyeButton.setOnClickListener(this);
        connectText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // Hook up listeners.
        closeButton.setOnClickListener(new ConnectDialogCancelListener(this));

        // Sets the starting mask from the checkbox's inflated state, before its listener is
        // attached.
        if (!showPassCheck.isChecked()) {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        showPassCheck.setOnCheckedChangeListener(new ConnectPasswordVisibilityListener(this));

        encryptionText.setText(
                context.getString(R.string.encryption)
                        + " "
                        + WifiUtils.securityLabel(scanResult));

        nameText.setText(scanResult.SSID);
        // The level in dBm maps to 0-100% as 2 * (level + 100). For example, a level of -65 shows
        // as "70%", and -50 or stronger as "100%".
        signalText.setText(context.getString(R.string.signal_strength)
                + " "
                + Math.max(0, Math.min(100, 2 * (scanResult.level + 100)))
                + "% , "
                + context.getString(R.string.frequency)
                + " "
                + frequencyFormat.format(scanResult.frequency / 1000.0)
                + "GHZ");

        // Check whether this network is already saved on the device.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Each saved configuration is compared against the scanned SSID. A match makes the text
        // below read wifi_safe, and no match gives wifi_never_connected.
        List<WifiConfiguration> listWifiSaved = wifiManager.getConfiguredNetworks();
        boolean wifiSaved = false;
        for (int i = 0; i < listWifiSaved.size(); i++) {
            Log.i("DIALOG", "SSID = " + WifiUtils.removeQuotes(listWifiSaved.get(i).SSID));
            // Each saved SSID loses its quotes before an exact, case-sensitive
            // comparison with the scan SSID. The loop stops at the first match.
            if (WifiUtils.removeQuotes(listWifiSaved.get(i).SSID).equals(scanResult.SSID)) {
                wifiSaved = true;
                break;
            }
        }
        connectBeforeText.setText(context.getString(wifiSaved ? R.string.wifi_safe : R.string.wifi_never_connected));
        // BSSID is the access point's MAC address, shown as reported by the scan.
        macText.setText("Mac : " + scanResult.BSSID);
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
                    eyeButton.setImageDrawable(v.getResources().getDrawable(R.drawable.ic_lock_eye));
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                }
                break;
            case R.id.dialog_wifi__tv_connect:
                // From Android 10 on, the app proposes networks through suggestions instead of
                // connecting directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Both suggestions use the same SSID and the same typed text, one as a WPA2
                    // passphrase and one as WPA3. This covers a network using either kind of
                    // security.
                    WifiNetworkSuggestion wpa2Suggestion = new WifiNetworkSuggestion.Builder()
                            .setSsid(scanResult.SSID)
                            .setWpa2Passphrase(passwordField.getText().toString())
                            .setIsAppInteractionRequired(true)
                            .build();

                    WifiNetworkSuggestion wpa3Suggestion = new WifiNetworkSuggestion.Builder()
                            .setSsid(scanResult.SSID)
                            .setWpa3Passphrase(passwordField.getText().toString())
                            .setIsAppInteractionRequired(true)
                            .build();


                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    // Any status other than success is only logged. The user sees no message, and
                    // cancel() below still runs.
                    int status = wifiManager.addNetworkSuggestions(new SuggestionList(this, wpa2Suggestion, wpa3Suggestion));
                    if (status != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                        Log.e("error", status + "");
                    }
                } else {
                    String ssid = scanResult.SSID;
                    String pass = passwordField.getText().toString();
                    // The outcome comes back later through ConnectResultListener, which shows a
                    // toast and, on error, opens a new dialog for this scanResult.
                    new WifiConnector(context, ssid, pass).connect(new ConnectResultListener(this));
                }
                // Runs on both paths, so the dialog closes before any connection result arrives.
                cancel();
                break;
            case R.id.dialog_wifi__tv_cancel:
                cancel();
                break;
        }
    }
}
