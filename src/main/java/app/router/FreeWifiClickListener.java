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
    public void onItemClick(RecyclerView recyclerView, int position, View itemView, RecyclerView.b0 viewHolder) {
        Log.e("ListWifiFragment", "inside of onItemClick rcvListWifiFree");
        // the name of a clicked free network is never available, so this always fails
        throw new NullPointerException();
    }
}
