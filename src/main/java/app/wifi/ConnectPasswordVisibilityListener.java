/*
 * Keeps the connect dialog's password masking in step with its show-password checkbox: checked
 * shows plain text and unchecked masks it. It reads isChecked() from the dialog instead of the
 * state argument, which holds the same value for the box it is attached to.
 */
package app.wifi;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

public class ConnectPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{

    public final ConnectWifiDialog dialog;

    public ConnectPasswordVisibilityListener(ConnectWifiDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean state) {
        if (!dialog.showPassCheck.isChecked()) {
            dialog.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            dialog.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
