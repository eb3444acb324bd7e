/*
 * Handles taps on the free Wi-Fi list by passing the tapped row's position to the fragment's
 * connectNetwork.
 */
package app.router;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickableListAdapter;

public class FreeWifiClickListener implements ClickableListAdapter.OnItemClickListener {

    public final WifiListFragment fragment;

    public FreeWifiClickListener(final WifiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View itemView, RecyclerView.ViewHolder viewHolder) {
        Log.e("ListWifiFragment", "inside of onItemClick rcvListWifiFree");
        // Only the position is used; the view and holder arguments are ignored.
        fragment.connectNetwork(position);
    }
}
