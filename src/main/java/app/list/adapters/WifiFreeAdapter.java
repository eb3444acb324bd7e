/*
 * Lists Wi-Fi scan results as rows with the network name and a signal icon. The network that
 * matches connectedWifi gets a check and no menu, while every other row shows a menu icon. The
 * caller fills scanResults and sets connectedWifi and menuListener before rows are bound. Taps
 * reach the WifiListFragment: the row body connects to the tapped network, and the menu icon opens
 * a WifiFreeDialog for it.
 */
package app.list.adapters;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.KP97.passwordkey.R;

import app.passwords.core.callbacks.WifiClickListener;
import app.router.WifiListFragment;
import app.util.WifiUtils;
import app.wifi.WifiFreeDialog;

import java.util.ArrayList;

public class WifiFreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller fills this list; the list object stays the same while its contents change, and
     * the adapter starts empty.
     */
    public final ArrayList<ScanResult> scanResults = new ArrayList<>();

    public final Context context;

    /**
     * Cast to WifiListFragment on a menu tap, so only that fragment may be set here.
     */
    public WifiClickListener menuListener;

    /**
     * Read on every bind, so it must be non-null before the first row is bound.
     */
    public WifiInfo connectedWifi;

    public WifiFreeAdapter(Context context) {

        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiFreeHolder(LayoutInflater.from(context).inflate(R.layout.adapter_wifi_free, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((WifiFreeHolder) holder).name.setText(scanResults.get(position).SSID);

        // signal level bucket selects the icon
        switch (WifiUtils.signalBars(scanResults.get(position).level)) {
            // Bucket values other than 1 to 4 leave the icon unchanged, so a recycled holder keeps
            // the previous row's icon.
            case 1:
                ((WifiFreeHolder) holder).icon.setImageResource(R.drawable.ic_level_wifi_connect_1);
                break;
            case 2:
                ((WifiFreeHolder) holder).icon.setImageResource(R.drawable.ic_level_wifi_connect_2);
                break;
            case 3:
                ((WifiFreeHolder) holder).icon.setImageResource(R.drawable.ic_level_wifi_connect_3);
                break;
            case 4:
                ((WifiFreeHolder) holder).icon.setImageResource(R.drawable.ic_level_wifi_connect_4);
                break;
        }

        // WifiInfo.getSSID returns a UTF-8 name wrapped in double quotes while ScanResult.SSID has
        // none, so the connected name passes through WifiUtils.removeQuotes first; for example,
        // "Home" with quotes must match Home.
        if (scanResults.get(position).SSID.equals(WifiUtils.removeQuotes(connectedWifi.getSSID())))
        {
            ((WifiFreeHolder) holder).check.setVisibility(View.VISIBLE);
            ((WifiFreeHolder) holder).menu.setVisibility(View.GONE);
        }
        else
        {
            ((WifiFreeHolder) holder).check.setVisibility(View.GONE);
            ((WifiFreeHolder) holder).menu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    public class WifiFreeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout content;
        public ImageView check, icon, menu;
        public TextView name;

        /**
         * Listeners are attached once per holder, not per bind, so the click handler looks up the
         * current row with getAdapterPosition instead of a stored position.
         */
        public WifiFreeHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.adapter_wifi_free_iv__icon);
            name = itemView.findViewById(R.id.adapter_wifi_free_tv__name_wifi);
            check = itemView.findViewById(R.id.adapter_wifi_free_iv__ckeck);
            menu = itemView.findViewById(R.id.adapter_wifi_free_iv__menu);
            content = itemView.findViewById(R.id.adapter_wifi__ly_content);
            content.setOnClickListener(this);
            menu.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // One handler serves both the menu icon and the content layout and tells them apart by
            // view id.
            if (v.getId() == R.id.adapter_wifi_free_iv__menu)
            {
                int position = getAdapterPosition();
                WifiListFragment fragment = (WifiListFragment) menuListener;
                // open the options dialog for the tapped network
                WifiFreeDialog dialog = new WifiFreeDialog();
                dialog.show(fragment.getActivity().getSupportFragmentManager(), dialog.getTag());
                // The position indexes the fragment's savedNetworks, which is this adapter's list.
                dialog.scanResult = fragment.savedNetworks.get(position);
                dialog.presenter = fragment;
                fragment.selectedPosition = position;
            }
            else if (v.getId() == R.id.adapter_wifi__ly_content)
            {
                // tapping a saved network connects to it, as the options' Connect does
                ((WifiListFragment) menuListener).connectNetwork(getAdapterPosition());
            }
        }
    }


}
