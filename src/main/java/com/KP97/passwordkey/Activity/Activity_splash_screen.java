package com.KP97.passwordkey.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.KP97.passwordkey.R;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.splash.listeners.SplashCallback;
import app.splash.listeners.SplashHandler;

/**
 * Launcher: asks for the privacy policy page once, and goes on to the start screen when the
 * request answers or fails.
 */
public class Activity_splash_screen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, PrivacyPolicy.POLICY_URL,
                new SplashCallback(this), new SplashHandler(this)));
    }

    public void openStartScreen() {
        startActivity(new Intent(this, Activity_Start_screen.class));
        finish();
    }
}
