/*
 * Binds the scan results that the caller puts into scanResults to rows with the network name, an
 * icon, a lock and a check mark. openNetworks and connectedWifi are read during binding, so a
 * change to either affects rows only when they are rebound. Rows get no click handling here.
 */
package app.list.adapters;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.KP97.passwordkey.R;

import app.util.WifiUtils;

import java.util.ArrayList;

/**
 * Lists scan results in two modes chosen by openNetworks: signal icons with a lock, or one fixed
 * icon with a check on the current network.
 */
public class WifiScanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list object stays the same; the caller changes its contents, and the adapter starts
     * empty.
     */
    public final ArrayList<ScanResult> scanResults = new ArrayList<>();

    public final Context context;

    /**
     * Read only when openNetworks is true, so it must be non-null before binding in that mode.
     */
    public WifiInfo connectedWifi;

    /**
     * True hides the lock view on every row and makes binding compare each SSID with
     * connectedWifi.
     */
    public boolean openNetworks;

    public WifiScanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiScanHolder(LayoutInflater.from(context).inflate(R.layout.adapter_list_wifi, parent, false));
    }

    /**
     * Every visible state is set on each bind because holders are recycled: the check is cleared
     * first, and only open mode can show it again.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((WifiScanHolder) holder).name.setText(scanResults.get(position).SSID);
        ((WifiScanHolder) holder).check.setVisibility(View.GONE);

        if (openNetworks) {
            ((WifiScanHolder) holder).lock.setVisibility(View.GONE);
        } else {
            ((WifiScanHolder) holder).lock.setVisibility(View.VISIBLE);
        }

        if (!openNetworks) {
            // signal level bucket selects the icon
            switch (WifiUtils.signalBars(scanResults.get(position).level)) {
                // Bucket values outside 1 to 4 set no icon, so a recycled holder keeps the
                // previous row's icon.
                case 1:
                    ((WifiScanHolder) holder).icon.setImageResource(R.drawable.ic_level_wifi_1);
                    break;
                case 2:
                    ((WifiScanHolder) holder).icon.setImageResource(R.drawable.ic_level_wifi_2);
                    break;
                case 3:
                    ((WifiScanHolder) holder).icon.setImageResource(R.drawable.ic_level_wifi_3);
                    break;
                case 4:
                    ((WifiScanHolder) holder).icon.setImageResource(R.drawable.ic_level_wifi_4);
                    break;
            }
        } else {

            // The connected name from WifiInfo.getSSID may carry surrounding double quotes that
            // ScanResult.SSID lacks, hence WifiUtils.removeQuotes before equals.
            if (scanResults.get(position).SSID.equals(WifiUtils.removeQuotes(connectedWifi.getSSID()))) {
                ((WifiScanHolder) holder).check.setVisibility(View.VISIBLE);
            } else ((WifiScanHolder) holder).check.setVisibility(View.GONE);

            ((WifiScanHolder) holder).icon.setImageResource(R.drawable.ic_wifi_none_pass);

        }

    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    public class WifiScanHolder extends RecyclerView.ViewHolder {

        public ImageView check, icon, lock;
        public TextView name;

        /**
         * No click listeners are attached, so rows do not react to taps through this adapter.
         */
        public WifiScanHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.adapter_wifi_iv__icon);
            name = itemView.findViewById(R.id.adapter_wifi_tv__name_wifi);
            check = itemView.findViewById(R.id.adapter_wifi_iv__ckeck);
            lock = itemView.findViewById(R.id.lock);

        }
    }
}
