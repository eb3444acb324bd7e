/*
 * Shows the privacy policy page in a WebView with JavaScript enabled, loaded from a fixed address.
 * Taps on the back arrow go to a PrivacyBackListener built with this activity.
 */
package com.KP97.passwordkey.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.KP97.passwordkey.R;

import app.splash.listeners.PrivacyBackListener;

public class PrivacyPolicy extends AppCompatActivity {
    /**
     * A fixed page address read in onCreate; because it is public and static, other classes can
     * read it too.
     */
    public static final String POLICY_URL = "https://policy-pages.example/privacy.html";
     public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        backButton=findViewById(R.id.privacy_policyback);
        backButton.setOnClickListener(new PrivacyBackListener(this));
        WebView webView = findViewById(R.id.privacypolicyweb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(POLICY_URL);
    }

}
