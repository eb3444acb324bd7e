package app.splash.listeners;

import com.KP97.passwordkey.Activity.Activity_splash_screen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener of the splash request: a failed request opens the start screen too.
 */
public class SplashHandler implements Response.ErrorListener {

    public final Activity_splash_screen activity;

    public SplashHandler(Activity_splash_screen activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.openStartScreen();
    }
}
