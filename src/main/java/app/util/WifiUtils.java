package app.util;

import android.net.wifi.ScanResult;

/**
 * Wi-Fi helpers of the lists and dialogs.
 */
public class WifiUtils {

    /**
     * Signal bars, 0 to 4, of an RSSI level in dBm: 0 at -100 or below, 4 at -55 or above, evenly
     * between.
     */
    public static int signalBars(int level) {
        if (level <= -100) {
            return 0;
        } else if (level >= -55) {
            return 4;
        }
        return (level + 100) * 4 / 45;
    }

    /**
     * The SSID without the double quotes that WifiInfo and WifiConfiguration put around it.
     */
    public static String removeQuotes(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Security label of a scan result from its capabilities: WEP, WPA3, WPA2, WPA or Open.
     */
    public static String securityLabel(ScanResult scanResult) {
        String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
        if (capabilities.contains("WEP")) {
            return "WEP";
        } else if (capabilities.contains("SAE")) {
            return "WPA3";
        } else if (capabilities.contains("WPA2") || capabilities.contains("RSN")) {
            return "WPA2";
        } else if (capabilities.contains("WPA")) {
            return "WPA";
        }
        return "Open";
    }
}
