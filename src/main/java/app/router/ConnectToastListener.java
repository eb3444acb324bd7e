/*
 * Turns WifiConnector results into short toasts shown on the list fragment's activity. State
 * changes are ignored.
 */
package app.router;

import android.net.wifi.SupplicantState;
import android.widget.Toast;

import app.util.WifiConnector;

public class ConnectToastListener implements WifiConnector.ConnectionListener {

    public final WifiListFragment fragment;

    public ConnectToastListener(final WifiListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The connected SSID is not shown; the same fixed message appears for every network.
     */
    @Override
    public void onSuccess(String ssid) {
        Toast.makeText(fragment.getActivity(), "Connect Successfull", Toast.LENGTH_SHORT).show();
    }

    /**
     * The reason code is dropped, so every failure shows the same text.
     */
    @Override
    public void onError(int reason) {
        Toast.makeText(fragment.getActivity(), "Connect Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStateChanged(SupplicantState state) {

    }
}
