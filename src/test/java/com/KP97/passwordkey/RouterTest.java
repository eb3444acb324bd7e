/*
 * Robolectric tests for the router tab, which loads the router's web page in a WebView, and for
 * the router login list opened from it. Helpers fake a connected Wi-Fi network and DHCP data
 * through Robolectric shadows, then open the tab and send a connectivity broadcast so the fragment
 * reacts to the faked state. Tests call the WebView's WebViewClient callbacks directly, press
 * dialog buttons and check layouts, toasts, started intents and clipboard text. They also check
 * whether a connectivity receiver is still registered after leaving the tab. Steps are followed by
 * idling the main looper so posted work and broadcast delivery finish before assertions.
 */
package com.KP97.passwordkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.KP97.passwordkey.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.list.adapters.IdPassAdapter;
import app.router.RouterIdFragment;
import app.router.RouterInfoFragment;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * Robolectric starts on mobile data with Wi-Fi disconnected; this connects Wi-Fi.
     */
    static void wifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The same NetworkInfo is set for the Wi-Fi type and as the active network, so code
        // reading either one sees a connected Wi-Fi link.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Sends CONNECTIVITY_ACTION after the tab switch so the fragment re-checks the network under
     * whatever state the test has set up; idling after each step lets the switch and the broadcast
     * delivery finish before the fragment is returned.
     */
    static RouterInfoFragment openRouterTab(MainActivity main) {
        main.tab3Layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return main.routerListFragment;
    }

    static MainActivity mainOnWifi() {
        MainActivity main = AppStartTest.startMain();
        wifiConnected(main);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.dns1 = 0x0100007f;
        dhcp.gateway = 0x0100a8c0;
        shadowOf((WifiManager) main.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        return main;
    }

    @Test
    public void routerPageLoadsTheGatewayAddressAndShowsErrors() {
        RouterInfoFragment fragment = openRouterTab(mainOnWifi());
        assertEquals("http://192.168.0.1/", shadowOf(fragment.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(fragment.webView).getWebViewClient();
        // The client is called directly, as the WebView would call it on a failed load, to check
        // that the no-internet layout replaces the content.
        client.onReceivedError(fragment.webView, -2, "host lookup", "http://192.168.0.1/");
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
        assertEquals(View.GONE, fragment.contentLayout.getVisibility());
        // showedToast searches every toast shown so far, so it finds the error-description toast
        // even though a generic message follows it.
        assertTrue(ShadowToast.showedToast("Error:host lookup"));
        assertEquals("Error occured, please check newtwork connectivity", ShadowToast.getTextOfLatestToast());
        client.onPageFinished(fragment.webView, "http://192.168.0.1/");
        assertEquals(View.VISIBLE, fragment.contentLayout.getVisibility());
        assertEquals(View.GONE, fragment.noInternetLayout.getVisibility());
    }

    /**
     * Records how the login dialog answers the handler: proceed stores user and password joined by
     * a slash, cancel stores "cancelled", and the empty start value means neither has run yet. One
     * instance is reused, each call overwriting the last answer.
     */
    static class RecordingAuth extends HttpAuthHandler {
        String answer = "";

        @Override
        public void proceed(String username, String password) {
            answer = username + "/" + password;
        }

        @Override
        public void cancel() {
            answer = "cancelled";
        }
    }

    @Test
    public void routerLoginHandsCredentialsOnOrCancels() {
        RouterInfoFragment fragment = openRouterTab(mainOnWifi());
        WebViewClient client = shadowOf(fragment.webView).getWebViewClient();
        RecordingAuth auth = new RecordingAuth();
        client.onReceivedHttpAuthRequest(fragment.webView, auth, "127.0.0.1", "router");
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        // The login dialog cannot be dismissed by back or an outside touch, so the user must
        // submit or cancel.
        assertFalse(shadowOf(login).isCancelable());
        ((EditText) login.findViewById(R.id.dauth_userinput)).setText("admin");
        ((EditText) login.findViewById(R.id.dauth_passinput)).setText("pw");
        login.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("admin/pw", auth.answer);

        client.onReceivedHttpAuthRequest(fragment.webView, auth, "127.0.0.1", "router");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelled", auth.answer);
    }

    @Test
    public void withoutWifiTheRouterTabOffersWifiSettings() {
        MainActivity main = AppStartTest.startMain();
        // Without wifiConnected the tab is expected to show a toast, the no-internet layout and a
        // dialog offering Wi-Fi settings.
        RouterInfoFragment fragment = openRouterTab(main);
        assertEquals("No Wifi Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Router info requires Wifi connection.Would you connect to Wifi?",
                ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Another connectivity broadcast while Wi-Fi is still absent brings the question up again;
        // declining it keeps the no-internet layout.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());

        main.tab1Layout.performClick();
        // After switching to the first tab and running a second of posted work, the assertion
        // requires that no CONNECTIVITY_ACTION receiver is still registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    /**
     * Opens the router tab without Wi-Fi and presses the router info button, idling a second so
     * the fragment change completes before the activity is returned.
     */
    static MainActivity openRouterLogins() {
        MainActivity main = AppStartTest.startMain();
        openRouterTab(main);
        main.routerInfoButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void routerLoginsListCopiesUserNamesAndPasswords() {
        MainActivity main = openRouterLogins();
        assertEquals("Router Information", main.headerText.getText().toString());
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        RecyclerView list = (RecyclerView) main.routerIdPassListFragment.getView();
        // The list must have one row per entry in the router_names array.
        assertEquals(main.getResources().getStringArray(R.array.router_names).length, list.getAdapter().getItemCount());
        IdPassAdapter.IdPassHolder netgear = (IdPassAdapter.IdPassHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Netgear", netgear.name.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Long clicks copy the second entry's user name and then its password to the clipboard,
        // each with its own toast.
        netgear.userName.performLongClick();
        assertEquals("admin", clipboard.getText().toString());
        assertEquals("Username copied!", ShadowToast.getTextOfLatestToast());
        netgear.password.performLongClick();
        assertEquals("password", clipboard.getText().toString());
        assertEquals("Password copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOrTheRouterTabLeaveTheRouterLogins() {
        MainActivity main = openRouterLogins();
        // Tapping the router tab while the login list shows must leave the list and hide the back
        // button.
        main.tab3Layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.backButton.getVisibility());

        main.routerInfoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back button must return frameLayout to RouterInfoFragment, restore the router info
        // button and keep the activity running rather than finishing it.
        main.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof RouterInfoFragment);
        assertEquals(View.GONE, main.backButton.getVisibility());
        assertEquals(View.VISIBLE, main.routerInfoButton.getVisibility());
        assertFalse(main.isFinishing());
    }
}
