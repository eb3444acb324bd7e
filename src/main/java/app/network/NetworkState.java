/*
 * Reports whether the device has an active Wi-Fi or mobile network, and records which kind it
 * found in a shared static string that callers can read afterwards.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {
    /**
     * Holds the label from the last isConnected call that found an active network. A call that
     * finds no network leaves it unchanged, so it can keep an earlier value.
     */
    public static String connectionType = "";

    public static boolean isConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    connectionType = "WIFI";
                    return true;
                } else {
                    // Any active network that is not Wi-Fi gets the "Mobile Data" label, but only
                    // TYPE_MOBILE returns true here.
                    connectionType = "Mobile Data";
                    return activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
                }
            }
        }
        return false;
    }
}
