/*
 * Lists the Wi-Fi networks in range in three RecyclerViews (saved, open and secured) and routes
 * taps on them. Saved rows go to FreeWifiClickListener, open rows to OpenWifiClickListener, and
 * secured rows open ConnectWifiDialog. onViewCreated builds the adapters, registers a scan-results
 * receiver, starts a scan and shows the cached results at once, and each later broadcast refills
 * the lists through showScanResults. wifiConfigurations runs parallel to the saved list, and
 * connectNetwork and forgetNetwork index into it.
 */
package app.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.KP97.passwordkey.R;

import app.list.adapters.WifiFreeAdapter;
import app.list.adapters.WifiScanAdapter;
import app.passwords.core.callbacks.WifiClickListener;
import app.presenter.Presenter;
import app.util.ClickableListAdapter;
import app.util.WifiUtils;
import app.wifi.ConnectWifiDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi tab: the networks in range in three lists, saved ones, open ones and secured ones,
 * filled again on each scan result broadcast.
 */
public class WifiListFragment extends Fragment implements WifiClickListener, Presenter {

    public final String tag = "ListWifiFragment";
    public Context context;
    public WifiManager wifiManager;
    public WifiFreeAdapter savedAdapter;
    public WifiScanAdapter openAdapter, securedAdapter;
    /**
     * Saved networks in range; wifiConfigurations holds their configurations in the same order.
     */
    public ArrayList<ScanResult> savedNetworks;
    /**
     * Same length and order as savedNetworks: entry i is the configuration that matched saved scan
     * result i, so a saved row's position indexes both lists.
     */
    public final List<WifiConfiguration> wifiConfigurations = new ArrayList<>();
    /**
     * Open networks in range.
     */
    public ArrayList<ScanResult> openNetworks;
    /**
     * Index into wifiConfigurations that forgetNetwork removes. It must point at a current saved
     * row when that method runs.
     */
    public int selectedPosition;

    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            showScanResults();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = getActivity();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        savedAdapter = new WifiFreeAdapter(context);
        savedAdapter.menuListener = this;
        openAdapter = new WifiScanAdapter(context);
        openAdapter.openNetworks = true;
        securedAdapter = new WifiScanAdapter(context);
        // These alias the adapters' own lists rather than copying them, so clearing and adding in
        // showScanResults changes what the adapters display.
        savedNetworks = savedAdapter.scanResults;
        openNetworks = openAdapter.scanResults;

        // ClickableListAdapter hooks itself onto the list in its constructor, so the instance need
        // not be kept. The positions it reports index each adapter's scanResults.
        new ClickableListAdapter(setUpList(view, R.id.wifi_saved_list, savedAdapter), new FreeWifiClickListener(this));
        new ClickableListAdapter(setUpList(view, R.id.wifi_open_list, openAdapter), new OpenWifiClickListener(this));
        new ClickableListAdapter(setUpList(view, R.id.wifi_secured_list, securedAdapter), new ClickableListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View itemView, RecyclerView.ViewHolder viewHolder) {
                new ConnectWifiDialog(context, securedAdapter.scanResults.get(position)).show();
            }
        });

        // Registering before startScan means this scan's broadcast is not missed. Meanwhile, the
        // direct showScanResults call fills the lists from the last cached results.
        context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiManager.startScan();
        showScanResults();
    }

    public RecyclerView setUpList(View view, int listId, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = view.findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver in onViewCreated on the same activity context.
        context.unregisterReceiver(scanReceiver);
    }

    /**
     * Sorts the scan results with an SSID into the three lists: saved when a configured network
     * has that SSID, else open or secured by their capabilities.
     */
    public void showScanResults() {
        // All four lists are cleared together so that savedNetworks and wifiConfigurations stay
        // aligned.
        savedNetworks.clear();
        wifiConfigurations.clear();
        openNetworks.clear();
        securedAdapter.scanResults.clear();
        List<WifiConfiguration> configuredNetworks = orEmpty(wifiManager.getConfiguredNetworks());
        for (ScanResult result : orEmpty(wifiManager.getScanResults())) {
            // Results with a null or empty SSID are left out of every list.
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            WifiConfiguration savedConfig = null;
            for (WifiConfiguration config : configuredNetworks) {
                // Configured SSIDs are stored in double quotes and scan SSIDs are not, so the
                // quotes are stripped before comparing, and the first match wins. Example: with
                // Home configured, a scan of Home [WPA2] and Cafe [ESS] puts Home in saved and
                // Cafe in open.
                if (result.SSID.equals(WifiUtils.removeQuotes(config.SSID))) {
                    savedConfig = config;
                    break;
                }
            }
            if (savedConfig != null) {
                savedNetworks.add(result);
                wifiConfigurations.add(savedConfig);
            } else if ("Open".equals(WifiUtils.securityLabel(result))) {
                openNetworks.add(result);
            } else {
                securedAdapter.scanResults.add(result);
            }
        }
        // The same connection info goes to all three adapters before they redraw.
        WifiInfo connectedWifi = wifiManager.getConnectionInfo();
        savedAdapter.connectedWifi = connectedWifi;
        openAdapter.connectedWifi = connectedWifi;
        securedAdapter.connectedWifi = connectedWifi;
        savedAdapter.notifyDataSetChanged();
        openAdapter.notifyDataSetChanged();
        securedAdapter.notifyDataSetChanged();
    }

    /**
     * WifiManager's lists are null where the platform has none to give.
     */
    public static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    public void connectNetwork(int position) {
        // Passing true asks the platform to attempt this network and disable the others, and
        // reconnect then starts the connection.
        wifiManager.enableNetwork(wifiConfigurations.get(position).networkId, true);
        wifiManager.reconnect();
    }

    public void forgetNetwork() {
        wifiManager.removeNetwork(wifiConfigurations.get(selectedPosition).networkId);
        // saveConfiguration persists the removal, and rebuilding the lists moves the network out
        // of the saved list.
        wifiManager.saveConfiguration();
        showScanResults();
    }
}
