/*
 * Robolectric tests of start-up and the main screen. They cover the splash moving on to the start
 * screen, the start screen's launch counters, MainActivity's four tabs (header, colours, fragment
 * and header buttons), the one-second loading dialog, the popup menu's rate, invite and
 * privacy-policy items, the Wi-Fi tab's buttons, and back navigation. Each test drains the main
 * looper before checking what was posted to it. startMain is also used by IpInfoTest.
 */
package com.KP97.passwordkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.KP97.passwordkey.Activity.Activity_Start_screen;
import com.KP97.passwordkey.Activity.Activity_splash_screen;
import com.KP97.passwordkey.Activity.MainActivity;
import com.KP97.passwordkey.Activity.PrivacyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import app.router.PasswordFragment;
import app.router.RouterInfoFragment;
import app.router.WifiListFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Creates, starts and resumes MainActivity, then runs everything queued on the main looper so
     * posted fragment transactions have finished.
     */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static String startedClass(android.app.Activity activity) {
        // Reads the next recorded startActivity intent, and fails with a NullPointerException if
        // none was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensStartScreenWhenThePolicyRequestEnds() throws Exception {
        // The policy request runs on Volley's own threads and delivers to the main looper. So the
        // loop sleeps 100 ms and drains the looper, up to 200 times (about 20 seconds), until an
        // activity has been started. Either a response or an error must lead to the start screen.
        ActivityController<Activity_splash_screen> splash = Robolectric.buildActivity(Activity_splash_screen.class).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(Activity_Start_screen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void startScreenCountsLaunchesKeepsTheFirstDateAndOpensMain() {
        // Robolectric gives each test empty preferences, so this first creation stores count 1 and
        // sets the first launch time.
        Robolectric.buildActivity(Activity_Start_screen.class).setup();
        SharedPreferences prefs = androidx.test.core.app.ApplicationProvider.getApplicationContext()
                .getSharedPreferences("app_rater1", Context.MODE_PRIVATE);
        long first = prefs.getLong("first_launch_date_time", 0);
        assertTrue(first > 0);
        Activity_Start_screen start = Robolectric.buildActivity(Activity_Start_screen.class).setup().get();
        // The second creation must add one to the count but leave first_launch_date_time as it
        // was.
        assertEquals(2, prefs.getInt("total_launch_count", 0));
        assertEquals(first, prefs.getLong("first_launch_date_time", 0));
        assertTrue(prefs.getLong("launch_date_time", 0) >= first);

        start.findViewById(R.id.startbtn).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(start));
    }

    /**
     * The tab at index pressed must show the pressed colour on both its icon (as an SRC_ATOP
     * colour filter) and its label, while the other three show the unpressed colour.
     */
    static void assertPressedTab(MainActivity main, int pressed) {
        int press = main.getColor(R.color.presscolortab);
        int unpress = main.getColor(R.color.unpresscolortab);
        android.widget.ImageView[] icons = {main.tab1Icon, main.tab2Icon, main.tab3Icon, main.tab4Icon};
        TextView[] labels = {main.tab1Label, main.tab2Label, main.tab3Label, main.tab4Label};
        for (int i = 0; i < 4; i++) {
            int color = i == pressed ? press : unpress;
            assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), icons[i].getColorFilter());
            assertEquals(color, labels[i].getCurrentTextColor());
        }
    }

    @Test
    public void tabsSetHeaderColoursFragmentAndHeaderButtons() {
        MainActivity main = startMain();
        assertEquals(main.getString(R.string.tab1), main.headerText.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof PasswordFragment);
        assertEquals(View.GONE, main.backButton.getVisibility());

        // Each tab tap must change the header text, the highlighted tab, the fragment in
        // frameLayout and which header buttons are visible.
        main.tab2Layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wi-Fi List", main.headerText.getText().toString());
        assertPressedTab(main, 1);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof WifiListFragment);
        assertEquals(View.VISIBLE, main.wifiSettingButton.getVisibility());
        assertEquals(View.VISIBLE, main.wifiInfoButton.getVisibility());
        assertEquals(View.GONE, main.listMenuButton.getVisibility());

        main.tab3Layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Router Setting", main.headerText.getText().toString());
        assertPressedTab(main, 2);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof RouterInfoFragment);
        assertEquals(View.VISIBLE, main.routerInfoButton.getVisibility());
        assertEquals(View.GONE, main.wifiSettingButton.getVisibility());

        main.tab1Layout.performClick();
        // idleFor advances the looper clock by one second, so work posted with a delay of up to
        // that runs before the checks, unlike idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("WiFi Password Generator", main.headerText.getText().toString());
        assertPressedTab(main, 0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof PasswordFragment);
        assertEquals(View.VISIBLE, main.listMenuButton.getVisibility());
        assertEquals(View.GONE, main.routerInfoButton.getVisibility());
    }

    @Test
    public void loadingHudShowsForOneSecond() {
        MainActivity main = startMain();
        main.tab2Layout.performClick();
        // The loading dialog is shown at once on the tap and cannot be cancelled by the user.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertEquals("Loading Ad.. ", main.loadingAd.label.getText().toString());
        assertFalse(shadowOf(hud).isCancelable());
        // After 999 ms it is still showing and one more millisecond closes it, so it is dismissed
        // exactly 1000 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(hud.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(hud.isShowing());
    }

    @Test
    public void popupMenuRatesInvitesAndOpensThePrivacyPolicy() {
        MainActivity main = startMain();
        main.listMenuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu has three items: rate, invite and privacy policy.
        assertEquals(3, popup.getMenu().size());

        main.onMenuItemClick(popup.getMenu().findItem(R.id.action_rate));
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.KP97.passwordkey", rate.getDataString());

        main.onMenuItemClick(popup.getMenu().findItem(R.id.action_invite));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Invite wraps a share intent in a chooser. The share carries the app name as its subject
        // and text ending in the app's details query.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.KP97.passwordkey"));

        main.onMenuItemClick(popup.getMenu().findItem(R.id.privacy_policy));
        assertEquals(PrivacyPolicy.class.getName(), startedClass(main));

        // A separate PrivacyPolicy instance checks the screen itself: its WebView loads POLICY_URL
        // with JavaScript on, and its back button finishes it.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        WebView web = policy.findViewById(R.id.privacypolicyweb);
        assertEquals(PrivacyPolicy.POLICY_URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        policy.backButton.performClick();
        assertTrue(policy.isFinishing());

        // With activity checking on, startActivity fails for an intent that no installed activity
        // handles. In that case the rate item must start nothing and must not throw out of
        // onMenuItemClick.
        shadowOf(main.getApplication()).checkActivities(true);
        main.onMenuItemClick(popup.getMenu().findItem(R.id.action_rate));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void wifiTabOpensWifiSettingsAndTheHelpPage() {
        MainActivity main = startMain();
        main.tab2Layout.performClick();
        main.wifiSettingButton.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        main.wifiInfoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        TextView html = info.findViewById(R.id.htmlTextView);
        Spanned text = (Spanned) html.getText();
        assertTrue(text.toString().contains("The Wi-Fi list"));
        // The help text is HTML with three bullet items, each with a gap of 10 dp rounded to
        // pixels for this screen density.
        BulletSpan[] bullets = text.getSpans(0, text.length(), BulletSpan.class);
        assertEquals(3, bullets.length);
        assertEquals(Math.round(10 * main.getResources().getDisplayMetrics().density), bullets[0].getGapWidth());
        assertEquals("Ok", ((androidx.appcompat.app.AlertDialog) info).getButton(Dialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void backOutsideTheRouterLoginsOpensTheStartScreen() {
        MainActivity main = startMain();
        // Back from the first tab opens the start screen and finishes MainActivity.
        main.onBackPressed();
        assertEquals(Activity_Start_screen.class.getName(), startedClass(main));
        assertTrue(main.isFinishing());
    }
}
