package app.splash.listeners;

import com.KP97.passwordkey.Activity.Activity_splash_screen;

import d.b.b.p;

/**
 * Holds the splash activity as a p.a implementation and adds no methods.
 */
public class SplashHandler implements p.a {

    public final Activity_splash_screen activity;

    public SplashHandler(Activity_splash_screen activity) {
        this.activity = activity;
    }
}
