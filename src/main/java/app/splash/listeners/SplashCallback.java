package app.splash.listeners;

import com.KP97.passwordkey.Activity.Activity_splash_screen;

import com.android.volley.Response;

/**
 * Volley listener of the splash request: an answer opens the start screen.
 */
public class SplashCallback implements Response.Listener<String> {

    /**
     * Set once in the constructor and never reassigned here.
     */
    public final Activity_splash_screen activity;

    public SplashCallback(Activity_splash_screen activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.openStartScreen();
    }
}
