/*
 * Single-element list holding one WifiNetworkSuggestion, passed to addNetworkSuggestions, which
 * takes a list.
 */
package app.router;

import android.net.wifi.WifiNetworkSuggestion;

import java.util.ArrayList;

public class SuggestionList extends ArrayList<WifiNetworkSuggestion> {

        public final WifiNetworkSuggestion suggestion;

        public SuggestionList(final WifiListFragment fragment, final WifiNetworkSuggestion suggestion) {
            this.suggestion = suggestion;
            // The suggestion is kept in the field and is also the list's only element.
            this.add(suggestion);
        }

}
