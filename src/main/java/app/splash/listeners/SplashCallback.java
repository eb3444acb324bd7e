package app.splash.listeners;

import com.KP97.passwordkey.Activity.Activity_splash_screen;

import d.b.b.p;

/**
 * Holds the splash activity it was given and declares no methods.
 */
public class SplashCallback implements p.b_2<String> {

    /**
     * Set once in the constructor and never reassigned here.
     */
    public final Activity_splash_screen activity;

    public SplashCallback(Activity_splash_screen activity) {
        this.activity = activity;
    }

}
