/*
 * Connects to an open network chosen from a list. The tapped position indexes
 * fragment.openNetworks. On Android 10 and later it registers a network suggestion through the
 * fragment's WifiManager. On older releases it drives WifiConnector, whose outcome
 * ConnectToastListener reports as a toast.
 */
package app.router;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickableListAdapter;
import app.util.WifiConnector;

public class OpenWifiClickListener implements ClickableListAdapter.OnItemClickListener {

    public final WifiListFragment fragment;

    public OpenWifiClickListener(final WifiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View itemView, RecyclerView.ViewHolder viewHolder) {
            Log.e("ListWifiFragment", "inside of onItemClick rcvListWifiNonePass");
            // Position must be within openNetworks, so the list behind the adapter and this field
            // have to hold the same rows in the same order.
            final ScanResult scanResult = fragment.openNetworks.get(position);
            Log.e(fragment.tag, "insdie ConnectwifiNonPass ssid:" + scanResult.SSID);

            // Build.VERSION_CODES.Q is API 29, where WifiNetworkSuggestion was added. Any older
            // device takes the WifiConnector branch.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // The suggestion has only an SSID and no passphrase, which matches the open
                // networks this list holds.
                final WifiNetworkSuggestion networkSuggestion = new WifiNetworkSuggestion.Builder()
                        .setSsid(scanResult.SSID)
                        .setIsAppInteractionRequired(true)
                        .build();
                // SuggestionList wraps the single suggestion in the list type that
                // addNetworkSuggestions expects.
                final int status = fragment.wifiManager.addNetworkSuggestions(new SuggestionList(fragment, networkSuggestion));
                // A failed status is only logged; the user gets no message on this path.
                if (status != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                    Log.e("error", "" + status);
                }
            } else {
                final WifiConnector wifiConnector = new WifiConnector(fragment.context, scanResult.SSID);
                wifiConnector.connect(new ConnectToastListener(fragment));
            }

    }
}
