/*
 * Fills a screen of Wi-Fi and network details for the device once the fragment's view exists.
 * onCreateView inflates the layout, and onViewCreated then binds the views, reads
 * ConnectivityManager, WifiManager, DhcpInfo, NetworkInterface and NetworkState, and writes each
 * value as text. The values shown are the local IPv4 address, the wlan0 MAC address, the DHCP
 * gateway, mask, DNS, server and lease, the SSID, the device model, connectivity and link type, a
 * signal label, the frequency, and the connected access point's security. getMacAddress and
 * getSSID are helpers called only from onViewCreated.
 */
package app.router;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.KP97.passwordkey.R;

import app.network.NetworkState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The fragment is the click listener for every row layout bound in onViewCreated.
 */
public class IpAddressFragment extends Fragment implements View.OnClickListener{

    /**
     * These view fields are null until onViewCreated assigns them from the layout inflated in
     * onCreateView.
     */
    public LinearLayout ssidLayout,ipLayout,macLayout,
            gatewayLayout,maskLayout,dns1Layout,dns2Layout,
            serverAddLayout;
    public TextView deviceText,ipText,macText,gatewayText,maskText,dns1Text,dns2Text,
            serverAddText,leaseDurationText;
    public TextView ssidText,connectivityStatus,securityText,frequencyText,connectionType,signalStrength;
    public View rootView;

    /**
     * Runs after onCreateView has returned rootView, so every findViewById here expects
     * fragment_ipaddress to contain the ids; a missing row id makes the following
     * setOnClickListener throw.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ssidLayout = view.findViewById(R.id.ll_ssid);
        ssidLayout.setOnClickListener(this);
        ipLayout = view.findViewById(R.id.ll_ip);
        ipLayout.setOnClickListener(this);
        macLayout = view.findViewById(R.id.ll_mac);
        macLayout.setOnClickListener(this);
        gatewayLayout = view.findViewById(R.id.ll_gateway);
        gatewayLayout.setOnClickListener(this);
        maskLayout = view.findViewById(R.id.ll_mask);
        maskLayout.setOnClickListener(this);
        dns1Layout = view.findViewById(R.id.ll_dns1);
        dns1Layout.setOnClickListener(this);
        dns2Layout = view.findViewById(R.id.ll_dns2);
        dns2Layout.setOnClickListener(this);
        serverAddLayout = view.findViewById(R.id.ll_serveradd);
        serverAddLayout.setOnClickListener(this);

        ssidText=view.findViewById(R.id.ssid);
        deviceText=view.findViewById(R.id.device);
        ipText=view.findViewById(R.id.ip);
        macText=view.findViewById(R.id.mac);
        gatewayText=view.findViewById(R.id.gateway);
        maskText=view.findViewById(R.id.mask);
        dns1Text=view.findViewById(R.id.dns1);
        dns2Text=view.findViewById(R.id.dns2);
        serverAddText=view.findViewById(R.id.serveraddtext);
        leaseDurationText=view.findViewById(R.id.leasedurationtext);
        connectivityStatus=view.findViewById(R.id.connectivitystatus);
        connectionType=view.findViewById(R.id.connectiontypetext);
        // The security label is written into the view with id connectionspeedtext.
        securityText=view.findViewById(R.id.connectionspeedtext);
        frequencyText=view.findViewById(R.id.frequencytext);
        signalStrength=view.findViewById(R.id.strenthtext);

        // The IP address is resolved in three stages: the connected Wi-Fi info first, then a scan
        // of the network interfaces, and finally a loopback fallback.
        String localIpText=null;
        //getting ip address
        ConnectivityManager connectivityManager = (ConnectivityManager) IpAddressFragment.this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo.isConnected()) {
                final WifiManager wifiManager = (WifiManager) IpAddressFragment.this.getActivity().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null && wifiManager.isWifiEnabled()) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // WifiInfo packs IPv4 with the first octet in the lowest byte, so 0x0100A8C0
                    // yields 192.168.0.1. The & 0xff mask also discards sign bits that the
                    // arithmetic shift copies in, so an octet of 128 or more prints correctly.
                    int ipAddress = wifiInfo.getIpAddress();
                    String ip = (ipAddress & 0xff) + "."
                            + (ipAddress >> 8 & 0xff) + "."
                            + (ipAddress >> 16 & 0xff) + "."
                            + (ipAddress >> 24 & 0xff);
                    localIpText=ip;
                }
            }
        }

        // Reached when Wi-Fi is not connected or is disabled, or when the connection info gave no
        // text.
        if (TextUtils.isEmpty(localIpText)) {
            try {
                // Interfaces and their addresses are checked in the order the enumerations return
                // them, so which address wins depends on that order.
                Enumeration<NetworkInterface> nis =
                        NetworkInterface.getNetworkInterfaces();
                // stops at the first non-loopback IPv4 address
                search:
                while (nis.hasMoreElements()) {
                    NetworkInterface ni = nis.nextElement();
                    Enumeration<InetAddress> ias = ni.getInetAddresses();
                    while (ias.hasMoreElements()) {
                        InetAddress ia = ias.nextElement();
                        if (!ia.isLoopbackAddress()
                                && ia instanceof Inet4Address) {
                            String s = ia.getHostAddress();
                            if (!TextUtils.isEmpty(s)) {
                                localIpText = s;
                                break search;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On any exception the error is logged and localIpText stays empty, so the
                // loopback fallback below applies.
                Log.e("IP Address", "getLocalIpAddress", e);
            }
        }
        if(TextUtils.isEmpty(localIpText))
        {
            // The IP row therefore never shows an empty string.
            localIpText="127.0.0.1";
        }
        Log.e("IP Address","stripngip"+localIpText);


        ipText.setText(localIpText);
        macText.setText(getMacAddress());


        WifiManager mainWifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = mainWifi.getDhcpInfo();


        // Formatter.formatIpAddress uses the same low-byte-first order as the manual conversion
        // above.
        String s_gateway = Formatter.formatIpAddress( dhcpInfo.gateway );
        String s_mask = Formatter.formatIpAddress( dhcpInfo.netmask );
        String s_dns1 = Formatter.formatIpAddress( dhcpInfo.dns1 );
        String s_dns2 = Formatter.formatIpAddress( dhcpInfo.dns2 );
        String s_serverAdd = Formatter.formatIpAddress( dhcpInfo.serverAddress );
        // The lease duration is shown as the raw number, with no unit added.
        String s_leasedur = String.valueOf( dhcpInfo.leaseDuration );

        //ssid
        String ssidStr="";
        // getSSID returns "Unknown" when Wi-Fi is not connected and "" when there is no SSID; that
        // "" case is mapped to "Unknown" here. Any other SSID is shown exactly as WifiInfo returns
        // it.
        ssidStr=getSSID(IpAddressFragment.this.getActivity());
        if(ssidStr.equals(""))
        {
            ssidStr="Unknown";
        }
        ssidText.setText(ssidStr);

        deviceText.setText(Build.MODEL);
        gatewayText.setText(s_gateway);
        maskText.setText(s_mask);
        dns1Text.setText(s_dns1);
        dns2Text.setText(s_dns2);
        serverAddText.setText(s_serverAdd);
        leaseDurationText.setText(s_leasedur);

        //connectvity status
        if(NetworkState.isConnected(IpAddressFragment.this.getActivity())){
            connectivityStatus.setText("Connected");
        }else{
            connectivityStatus.setText("Not Connected");
        }


        //connectiontype
        if(NetworkState.isConnected(IpAddressFragment.this.getActivity())){
            // connectionType is a static field of NetworkState and is read as-is only after
            // isConnected returned true.
            connectionType.setText(NetworkState.connectionType);
        }else{
            connectionType.setText("Not Connected");
        }

        //signal strenth and freq.

        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // getConnectionInfo is fetched again for each value rather than reused.
        int freq = wifiManager.getConnectionInfo().getFrequency();
        int signal = wifiManager.getConnectionInfo().getRssi();
        // The RSSI bands in dBm are 0 to -50 Excellent, -51 to -70 Good, -71 to -80 Low and -81 to
        // -100 Very Weak. For example, -65 gives Good. Any positive value or any value below -100
        // gives No Signal.
        if(signal<=0 && signal >= -50){
            signalStrength.setText("Excellent");
        }
        else if(signal < -50 && signal >= -70){
            signalStrength.setText("Good");
        }
        else if(signal < -70 && signal >= -80){
            signalStrength.setText("Low");
        }
        else if(signal < -80 && signal >= -100){
            signalStrength.setText("Very Weak");
        }else{
            signalStrength.setText("No Signal");
        }
        // getFrequency is in MHz and the division is integer, so 2437 shows as "2 GHz", 5180 as "5
        // GHz", and an unknown -1 as "0 GHz".
        frequencyText.setText((freq/1000) + " GHz");

        //security
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // If no scan result matches the connected BSSID, securityText keeps whatever text the
        // layout gave it.
        if (scanResults != null) {
            // Only the scan result of the connected access point sets the label.
            String connectedBssid = wifiManager.getConnectionInfo().getBSSID();
            for (ScanResult scanResult : scanResults) {
                if (!scanResult.BSSID.equals(connectedBssid))
                    continue;
                String cap = scanResult.capabilities;
                Log.w("Constraints", scanResult.SSID + " capabilities : " + cap);
                // WEP is tested first. Any capability string containing WPA, including WPA2, is
                // then labelled "WPA2 PSK", and anything else, such as "[ESS]" alone, is labelled
                // "Public".
                if (cap.toUpperCase().contains("WEP")) {
                    securityText.setText("WEP");
                } else if (cap.toUpperCase().contains("WPA") || cap.toUpperCase().contains("WPA2")) {
                    securityText.setText("WPA2 PSK");
                } else {
                    securityText.setText("Public");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // hardware address of the wlan0 interface as colon-separated hex, or "" if unavailable
    private String getMacAddress() {
        // Any exception from the interface lookup is swallowed and the method falls through to
        // return "".
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = ni.getHardwareAddress();
                if (macBytes != null) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : macBytes) {
                        // For a Byte argument %02X prints the unsigned value, so -1 becomes "FF";
                        // each byte gets a trailing colon, giving for example "0A:1B:", before the
                        // last colon is removed.
                        builder.append(String.format("%02X:", b));
                    }

                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }

                    return builder.toString();
                }
                // A wlan0 with no hardware address ends the search, so "" is returned.
                break;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Returns the connected SSID, "" when the connection info is null or has an empty SSID, or
     * "Unknown" when Wi-Fi is not connected. Along the way it logs the scan results and the
     * configured networks at verbose level, which is its only other effect.
     */
    private String getSSID( Context context)
    {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (networkInfo.isConnected()) {

            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            String ssidName="";
            // The null check guards only this read; connection info is fetched again below and
            // used without a check.
            if (connectionInfo != null && !connectionInfo.getSSID().equals("")) {
                ssidName=connectionInfo.getSSID();
            }
            String message = "";

            final WifiInfo wifiConnectionInfo = wifiManager.getConnectionInfo();
            message += "\n\nWiFi Status: " + wifiConnectionInfo.toString();

            final String wifiBssid = wifiConnectionInfo.getBSSID();	 // => Current BSSID
            final String wifiMacAddress = wifiConnectionInfo.getMacAddress();	// => Phone MAC address

            //Wifi Scan (Scan for available networks)
            final List<ScanResult> scanResults = wifiManager.getScanResults();
            String scanMessage = "";
            int i=1;
            // Scan results are numbered from 1, and each entry lists SSID and level, then BSSID,
            // then capabilities, then a separator.
            for(ScanResult sr : scanResults){
                scanMessage += i+". "+sr.SSID + " : " + sr.level + "\n";
                scanMessage += sr.BSSID + "\n";
                scanMessage += sr.capabilities + "\n\n";
                scanMessage += "=======================\n";
                i++;
            }
            Log.v("ssid", "from SO: \n" + scanMessage);
            // Get All Wifi Configurations
            final List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
            // Each configured network's toString is appended to message, which is only logged and
            // never returned.
            for(WifiConfiguration config : configurations) {
                message += "\n\n" + config.toString();
            }

            Log.v("ssid", "from marakana: \n" + message);

            return ssidName;
        }
        else
        {
            return "Unknown";
        }

    }
    /**
     * The layout is inflated without attaching it to container, because the fragment host attaches
     * the returned view; rootView keeps a reference to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ipaddress, container, false);
        return rootView;
    }

    @Override
    public void onClick(View view) {
    }
}
