/*
 * Forwards a tap to the policy screen's onBackPressed, so the view behaves like the back key.
 */
package app.splash.listeners;

import android.view.View;

import com.KP97.passwordkey.Activity.PrivacyPolicy;

public class PrivacyBackListener implements View.OnClickListener {

    public final PrivacyPolicy policy;

    public PrivacyBackListener(PrivacyPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void onClick(View v) {

        policy.onBackPressed();

    }
}
