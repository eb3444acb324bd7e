/*
 * Packs the two suggestions into the list that addNetworkSuggestions takes, WPA2 first and WPA3
 * second. It also keeps each one in a named field. The dialog argument is not stored.
 */
package app.wifi;

import android.net.wifi.WifiNetworkSuggestion;

import java.util.ArrayList;

public class SuggestionList extends ArrayList<WifiNetworkSuggestion> {
    public final WifiNetworkSuggestion wpa3Suggestion;
    public final WifiNetworkSuggestion wpa2Suggestion;

    public SuggestionList(ConnectWifiDialog dialog, WifiNetworkSuggestion wpa2Suggestion, WifiNetworkSuggestion wpa3Suggestion) {
        this.wpa2Suggestion = wpa2Suggestion;
        this.wpa3Suggestion = wpa3Suggestion;
        add(wpa2Suggestion);
        add(wpa3Suggestion);
    }
}
