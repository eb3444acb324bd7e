/*
 * Builds a WifiConfiguration for ssid, adds it, enables it and reports the outcome through
 * ConnectionListener. connect registers a receiver for supplicant state changes before enabling
 * the network. The receiver forwards each state to onStateChanged and unregisters itself after an
 * authentication error (onError) or after a completed association whose current SSID is this one
 * (onSuccess). A rejected addNetwork reports onError(-1) and registers nothing.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Connects to a network below API 29: adds its configuration (WPA pre-shared key when a password
 * is given, open otherwise), enables it and reports the supplicant's answer to a listener.
 */
public class WifiConnector {

    public interface ConnectionListener {
        void onSuccess(String ssid);

        void onError(int reason);

        void onStateChanged(SupplicantState state);
    }

    public final Context context;
    public final String ssid;
    public final String password;
    public final WifiManager wifiManager;

    public WifiConnector(Context context, String ssid) {
        this(context, ssid, null);
    }

    public WifiConnector(Context context, String ssid, String password) {
        this.context = context;
        this.ssid = ssid;
        this.password = password;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public void connect(final ConnectionListener listener) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID, and a passphrase preSharedKey, wrapped in double
        // quotes.
        config.SSID = "\"" + ssid + "\"";
        if (password != null) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            // Without a password, only key management NONE is allowed, which configures an open
            // network.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int networkId = wifiManager.addNetwork(config);
        // addNetwork returns -1 when the platform rejects the configuration, and that -1 is passed
        // on as the reason.
        if (networkId == -1) {
            listener.onError(networkId);
            return;
        }
        // Listens until the supplicant connects to this network or fails to authenticate.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                listener.onStateChanged(state);
                if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                    context.unregisterReceiver(this);
                    listener.onError(WifiManager.ERROR_AUTHENTICATING);
                } else if (state == SupplicantState.COMPLETED
                        && ssid.equals(WifiUtils.removeQuotes(wifiManager.getConnectionInfo().getSSID()))) {
                    context.unregisterReceiver(this);
                    listener.onSuccess(ssid);
                }
            }
        }, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }
}
