/*
 * Receives WifiConnector's result for a connect request made from ConnectWifiDialog. Success shows
 * a toast. An error logs the reason, shows an error toast and opens a new ConnectWifiDialog for
 * the same scan result, so the user can try another password. Supplicant state changes are
 * ignored.
 */
package app.wifi;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.util.Log;
import android.widget.Toast;

import app.util.WifiConnector;

import com.KP97.passwordkey.R;

public class ConnectResultListener implements WifiConnector.ConnectionListener {
    public final ConnectWifiDialog dialog;

    public ConnectResultListener(ConnectWifiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String ssid) {
        Context context = dialog.context;
        Toast.makeText(context, context.getString(R.string.state_connect_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int reason) {
        Log.e("error", reason + "");
        Context context = dialog.context;
        Toast.makeText(context, context.getString(R.string.state_connect_error), Toast.LENGTH_SHORT).show();
        // The original dialog has already been cancelled by the time this runs, so a fresh one is
        // built from its context and scanResult.
        new ConnectWifiDialog(dialog.context, dialog.scanResult).show();
    }

    @Override
    public void onStateChanged(SupplicantState state) {
    }
}
