package app.wifi.tools.ads;

import android.app.Activity;

/**
 * Stand-in (stubs/) for the ad service: it shows no ad and lets the caller go on at once.
 */
public class AdHelper {

    public final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Would show an ad; runs afterAd (may be null) straight away.
     */
    public void showAd(Runnable afterAd) {
        if (afterAd != null) {
            afterAd.run();
        }
    }
}
