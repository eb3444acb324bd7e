/*
 * Cancels the given ConnectWifiDialog on click. ConnectWifiDialog attaches it to its close icon.
 */
package app.wifi;

import android.view.View;

public class ConnectDialogCancelListener implements View.OnClickListener{

    public final ConnectWifiDialog dialog;

    public ConnectDialogCancelListener(ConnectWifiDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
