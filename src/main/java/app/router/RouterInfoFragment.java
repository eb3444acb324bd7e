/*
 * Shows the Wi-Fi router's admin page in a WebView, loaded from the gateway address in the current
 * Wi-Fi DHCP info. A broadcast receiver registered in onViewCreated and removed in onDestroy
 * reacts to connectivity broadcasts. On a Wi-Fi connection it configures and loads the WebView;
 * otherwise it switches to the no-connection layout and offers to open Wi-Fi settings.
 * RouterWebViewClient and RouterWebChromeClient get this fragment, and the view client toggles the
 * same two layouts as pages finish or fail.
 */
package app.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.KP97.passwordkey.R;

public class RouterInfoFragment extends Fragment implements View.OnClickListener {

    public WebView webView;
    /**
     * Dotted form of the DHCP gateway, refreshed on each connected broadcast.
     */
    public String routerIp;
    public BroadcastReceiver wifiReceiver;
    /**
     * Only CONNECTIVITY_ACTION broadcasts reach the receiver, so the page reloads on connectivity
     * changes, not on Wi-Fi scan or signal events.
     */
    public IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    public LinearLayout contentLayout;
    public LinearLayout noInternetLayout;
    public View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView = view.findViewById(R.id.webView);
        webView.setOnClickListener(this);
        contentLayout = view.findViewById(R.id.main_ll);
        noInternetLayout = view.findViewById(R.id.nointernet_ll);
        // The no-connection layout starts hidden and shows only after a broadcast reports no Wi-Fi
        // or the web client reports an error.
        noInternetLayout.setVisibility(View.GONE);

        wifiReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive( Context context, Intent intent) {
                // Starts false, so a missing NetworkInfo or any exception while querying falls
                // through to the no-Wi-Fi branch.
                boolean connected = false;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Only the Wi-Fi type is checked; a mobile data connection still counts as not
                    // connected here.
                    int[] netTypes = {ConnectivityManager.TYPE_WIFI};
                    for (int netType : netTypes) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(netType);
                        // getNetworkInfo returns null when the device has no network of that type,
                        // which is skipped rather than treated as an error.
                        if (networkInfo == null)
                            continue;
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            break;
                        }
                    }
                }catch (Exception e) {}
                if (connected) {
                    noInternetLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    Log.e("wifiloading", "6");
                    final WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
                    DhcpInfo info = wifiManager.getDhcpInfo();
                    // formatIpAddress turns the int gateway into dotted text in the byte order
                    // Android uses for DhcpInfo. For example, 0x0101A8C0 becomes 192.168.1.1.
                    routerIp = Formatter.formatIpAddress(info.gateway);
                    Log.e("wifiloading" , " " + routerIp);
                    // Plain HTTP to the gateway's root path, so the router's own default page
                    // opens first.
                    String url = "http://"+routerIp+"/";
                    // The settings are reapplied on every connected broadcast; repeating them
                    // leaves the result the same.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setSupportMultipleWindows(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    // The clients are attached before loadUrl, so the first load already gets
                    // their error and authentication handling.
                    webView.setWebViewClient(new RouterWebViewClient(RouterInfoFragment.this));
                    webView.setWebChromeClient(new RouterWebChromeClient(RouterInfoFragment.this));
                    webView.loadUrl(url);
                } else{
                    Toast.makeText( context, "No Wifi Connection", Toast.LENGTH_SHORT).show();
                    noInternetLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    // A new dialog is built on every no-Wi-Fi broadcast, so repeated broadcasts
                    // can stack dialogs.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder( RouterInfoFragment.this.getActivity());
                    alertBuilder.setMessage("Router info requires Wifi connection.Would you connect to Wifi?");
                    alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            // Opens the system Wi-Fi settings; when Wi-Fi connects, the next
                            // connectivity broadcast reloads the page.
                            RouterInfoFragment.this.startActivity(intent);
                        }
                    });
                    alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            noInternetLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        }
                    });
                    alertBuilder.create().show();
                }
            }
        };

        // Registered against the activity, not the fragment, so it must be unregistered with the
        // same activity in onDestroy.
        getActivity().registerReceiver( wifiReceiver, this.connectivityFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated. This runs after super.onDestroy, while
        // getActivity still returns the host.
        getActivity().unregisterReceiver( wifiReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_router, container, false);
        Log.e("wifiloading", "5");
        return rootView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


}
