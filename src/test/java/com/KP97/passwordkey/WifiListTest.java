/*
 * Robolectric tests for the Wi-Fi tab: sorting scan results into saved, open and secured lists,
 * connecting through the dialog or option sheet for each kind, and the WifiUtils helpers. setUp
 * starts the activity, adds one saved configuration named Home, fakes four scan results and
 * reports Cafe as the current connection, so every test starts from the same state. Connection
 * paths are checked on both sides of API 29. At the default SDK level the app is expected to add
 * network suggestions. Tests that set SDK_INT to 28 expect a configuration to be added and
 * enabled, with supplicant broadcasts then driving the result toasts.
 */
package com.KP97.passwordkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.KP97.passwordkey.Activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import app.list.adapters.WifiFreeAdapter;
import app.list.adapters.WifiScanAdapter;
import app.router.WifiListFragment;
import app.util.WifiUtils;
import app.wifi.ChangePasswordDialog;
import app.wifi.ConnectWifiDialog;
import app.wifi.WifiFreeDialog;

@RunWith(RobolectricTestRunner.class)
public class WifiListTest {

    MainActivity main;
    WifiManager wifiManager;
    /**
     * Network id returned when setUp adds Home; tests compare it with the last enabled network and
     * with the fragment's configurations.
     */
    int homeId;

    @Before
    public void setUp() {
        main = AppStartTest.startMain();
        wifiManager = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration home = new WifiConfiguration();
        // Configured SSIDs are stored wrapped in double quotes while scan results carry them bare,
        // as the expected values throughout show.
        home.SSID = "\"Home\"";
        homeId = wifiManager.addNetwork(home);
        // One scan result for each case: Home matches the saved configuration, Cafe is open, the
        // entry with an empty SSID is expected to appear in no list, and Neighbor is WPA2 on 5180
        // MHz at -60 dBm.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "aa:aa:aa:aa:aa:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("Cafe", "aa:aa:aa:aa:aa:02", "[ESS]", -70, 2412),
                ShadowScanResult.newInstance("", "aa:aa:aa:aa:aa:03", "[ESS]", -70, 2412),
                ShadowScanResult.newInstance("Neighbor", "aa:aa:aa:aa:aa:04", "[WPA2-PSK-CCMP][ESS]", -60, 5180)));
        connectedTo("Cafe");
    }

    @After
    public void restoreSdk() {
        // Some tests lower SDK_INT to 28 to take the older connect path; the static field is set
        // back to 35 so that value does not carry into the next test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /**
     * Replaces the connection info the WifiManager reports; tests call it again when a connection
     * must look completed to a given network.
     */
    void connectedTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    WifiListFragment openWifiTab() {
        main.tab2Layout.performClick();
        // Advancing the looper clock by a second lets delayed work posted by the tab switch run
        // before the fragment is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.wifiListFragment;
    }

    static RecyclerView.ViewHolder row(WifiListFragment fragment, int listId, int position) {
        // Idling first applies pending adapter updates so the row is laid out and its view holder
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) fragment.getView().findViewById(listId)).findViewHolderForAdapterPosition(position);
    }

    void supplicant(SupplicantState state, int error) {
        Intent intent = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // The cast selects the Parcelable overload of putExtra; the error extra is added only when
        // non-zero, so passing 0 sends a broadcast without one.
        intent.putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) state);
        if (error != 0) {
            intent.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, error);
        }
        main.sendBroadcast(intent);
        // Idling delivers the broadcast to the app's receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortsScanResultsIntoSavedOpenAndSecuredListsAndRescansOnBroadcast() {
        WifiListFragment fragment = openWifiTab();
        assertEquals("Home", fragment.savedNetworks.get(0).SSID);
        assertEquals(homeId, fragment.wifiConfigurations.get(0).networkId);
        // Only Cafe counts as open because the empty-SSID entry is dropped, and the secured list
        // holds only Neighbor because Home is listed as saved instead.
        assertEquals(1, fragment.openNetworks.size());
        assertEquals("Cafe", fragment.openNetworks.get(0).SSID);
        assertEquals(1, fragment.securedAdapter.scanResults.size());

        WifiFreeAdapter.WifiFreeHolder saved = (WifiFreeAdapter.WifiFreeHolder) row(fragment, R.id.wifi_saved_list, 0);
        assertEquals("Home", saved.name.getText().toString());
        assertEquals(View.VISIBLE, saved.menu.getVisibility());
        WifiScanAdapter.WifiScanHolder open = (WifiScanAdapter.WifiScanHolder) row(fragment, R.id.wifi_open_list, 0);
        // Cafe, reported as connected in setUp, is expected to show the check mark and no lock.
        assertEquals(View.VISIBLE, open.check.getVisibility());
        assertEquals(View.GONE, open.lock.getVisibility());
        WifiScanAdapter.WifiScanHolder secured = (WifiScanAdapter.WifiScanHolder) row(fragment, R.id.wifi_secured_list, 0);
        assertEquals("Neighbor", secured.name.getText().toString());
        assertEquals(View.VISIBLE, secured.lock.getVisibility());

        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Library", "aa:aa:aa:aa:aa:05", "[ESS]", -40, 2412)));
        // A new scan broadcast must rebuild the lists; Home is missing from the new results, so
        // the saved list empties.
        main.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.savedNetworks.isEmpty());
        assertEquals("Library", fragment.openNetworks.get(0).SSID);

        main.tab1Layout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)));
    }

    /**
     * Taps the first secured row, Neighbor, and returns the dialog that opens.
     */
    ConnectWifiDialog tapSecured(WifiListFragment fragment) {
        row(fragment, R.id.wifi_secured_list, 0).itemView.performClick();
        return (ConnectWifiDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void securedNetworkDialogShowsDetailsMasksAndSuggestsOnApi29Up() {
        ConnectWifiDialog dialog = tapSecured(openWifiTab());
        assertTrue(dialog.isShowing());
        assertEquals("Neighbor", dialog.nameText.getText().toString());
        assertEquals("Encryption: WPA2", dialog.encryptionText.getText().toString());
        // The expected texts come from the Neighbor scan entry: level -60 shows as 80%, frequency
        // 5180 MHz as 5.2GHZ, and its WPA2 capability gives the encryption label.
        assertEquals("Signal strength: 80% , Frequency: 5.2GHZ", dialog.signalText.getText().toString());
        assertEquals("Mac : aa:aa:aa:aa:aa:04", dialog.macText.getText().toString());
        assertEquals(main.getString(R.string.wifi_never_connected), dialog.connectBeforeText.getText().toString());

        assertTrue(dialog.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The check box and the eye button each toggle masking; each is clicked twice, so the
        // field is masked again before the next control is tried.
        dialog.showPassCheck.performClick();
        assertFalse(dialog.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
        dialog.showPassCheck.performClick();
        dialog.eyeButton.performClick();
        assertFalse(dialog.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
        dialog.eyeButton.performClick();
        assertTrue(dialog.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);

        dialog.passwordField.setText("letmein1");
        dialog.connectText.performClick();
        assertFalse(dialog.isShowing());
        // At the default SDK level connecting adds a suggestion, so the list grows to two with the
        // quoted Neighbor SSID at index 1.
        assertEquals(2, wifiManager.getNetworkSuggestions().size());
        assertEquals("\"Neighbor\"", wifiManager.getNetworkSuggestions().get(1).getWifiConfiguration().SSID);

        dialog = tapSecured(main.wifiListFragment);
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void securedNetworkConnectsThroughWifiConnectorBelowApi29() {
        ConnectWifiDialog dialog = tapSecured(openWifiTab());
        // SDK_INT is lowered after the dialog opens but before connect is pressed, so the version
        // counts when connecting; the added configuration is the last enabled one, with SSID and
        // key both quoted.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        dialog.passwordField.setText("letmein1");
        dialog.connectText.performClick();
        WifiConfiguration added = shadowOf(wifiManager).getWifiConfiguration(shadowOf(wifiManager).getLastEnabledNetwork().first);
        assertEquals("\"Neighbor\"", added.SSID);
        assertEquals("\"letmein1\"", added.preSharedKey);

        supplicant(SupplicantState.ASSOCIATING, 0);
        // An intermediate supplicant state must not show any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Connection info is switched to Neighbor before COMPLETED is sent, matching a finished
        // connection to the requested network.
        connectedTo("Neighbor");
        supplicant(SupplicantState.COMPLETED, 0);
        assertEquals(main.getString(R.string.state_connect_success), ShadowToast.getTextOfLatestToast());
        supplicant(SupplicantState.COMPLETED, WifiManager.ERROR_AUTHENTICATING);
        // A later broadcast carrying an error adds no toast, so the count stays at the single
        // success toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void wifiConnectorErrorsReopenTheDialog() {
        ConnectWifiDialog dialog = tapSecured(openWifiTab());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Connecting with an empty password and then reporting an authentication error on
        // disconnect must show the error toast and open a new ConnectWifiDialog rather than the
        // old one.
        dialog.connectText.performClick();
        supplicant(SupplicantState.DISCONNECTED, WifiManager.ERROR_AUTHENTICATING);
        assertEquals(main.getString(R.string.state_connect_error), ShadowToast.getTextOfLatestToast());
        ConnectWifiDialog again = (ConnectWifiDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());

        // With addNetwork made to fail, connecting again adds one more toast and the dialog stays
        // showing.
        shadowOf(wifiManager).setAddNetworkFailure();
        again.connectText.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openNetworkConnectsWithoutKey() {
        WifiListFragment fragment = openWifiTab();
        // At the default SDK level tapping an open row connects without a dialog, adding a
        // suggestion for the quoted Cafe SSID.
        row(fragment, R.id.wifi_open_list, 0).itemView.performClick();
        assertEquals("\"Cafe\"", wifiManager.getNetworkSuggestions().get(0).getWifiConfiguration().SSID);

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        row(fragment, R.id.wifi_open_list, 0).itemView.performClick();
        WifiConfiguration added = shadowOf(wifiManager).getWifiConfiguration(shadowOf(wifiManager).getLastEnabledNetwork().first);
        assertEquals("\"Cafe\"", added.SSID);
        // The added configuration for an open network allows key management NONE, that is, no key.
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        connectedTo("Cafe");
        supplicant(SupplicantState.COMPLETED, 0);
        assertEquals("Connect Successfull", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the saved network's menu, idles so the bottom sheet fragment is attached, and finds it
     * by type in the activity's fragment manager; get throws if no such sheet was added.
     */
    WifiFreeDialog openOptions(WifiListFragment fragment) {
        ((WifiFreeAdapter.WifiFreeHolder) row(fragment, R.id.wifi_saved_list, 0)).menu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (WifiFreeDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WifiFreeDialog).findFirst().get();
    }

    @Test
    public void savedNetworkOptionsConnectForgetAndCancel() {
        WifiListFragment fragment = openWifiTab();
        WifiFreeDialog options = openOptions(fragment);
        assertEquals("Home", options.nameText.getText().toString());
        options.layoutConnect.performClick();
        // Connect enables the Home configuration, and after idling the sheet is no longer added.
        assertEquals(homeId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(options.isAdded());

        options = openOptions(fragment);
        // Cancel and a hidden bottom-sheet state each dismiss the sheet as well; the state change
        // is fed straight to the sheet's callback.
        options.cancelText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(options.isAdded());
        options = openOptions(fragment);
        options.sheetCallback.onStateChanged(options.getView(), BottomSheetBehavior.STATE_HIDDEN);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(options.isAdded());

        // Forget removes the configuration, empties the saved list and moves Home, which is WPA2
        // in the scan, into the secured list.
        openOptions(fragment).layoutForget.performClick();
        assertNull(shadowOf(wifiManager).getWifiConfiguration(homeId));
        assertTrue(fragment.savedNetworks.isEmpty());
        assertEquals("Home", fragment.securedAdapter.scanResults.get(0).SSID);
    }

    @Test
    public void savedNetworkOptionsChangeThePassword() {
        WifiListFragment fragment = openWifiTab();
        openOptions(fragment).layoutChangePass.performClick();
        ChangePasswordDialog change = (ChangePasswordDialog) ShadowDialog.getLatestDialog();
        assertEquals("\"Home\"", change.nameText.getText().toString());
        change.passwordField.setText("newpass99");
        change.connectText.performClick();
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // The new key is stored quoted in the fragment's configuration, and the configuration is
        // saved.
        assertEquals("\"newpass99\"", fragment.wifiConfigurations.get(0).preSharedKey);
        assertTrue(shadowOf(wifiManager).wasConfigurationSaved());
        assertFalse(change.isShowing());

        openOptions(fragment).layoutChangePass.performClick();
        // With addNetwork made to fail, the second change adds no toast; the count stays at one,
        // the earlier success toast.
        shadowOf(wifiManager).setAddNetworkFailure();
        ((ChangePasswordDialog) ShadowDialog.getLatestDialog()).connectText.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void tappingASavedNetworkConnectsToIt() {
        WifiListFragment fragment = openWifiTab();
        WifiFreeAdapter.WifiFreeHolder saved = (WifiFreeAdapter.WifiFreeHolder) row(fragment, R.id.wifi_saved_list, 0);
        saved.content.performClick();
        assertEquals(homeId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        // Enabling an unrelated id between taps makes the second assertion show that tapping the
        // whole row enabled Home again, not only the earlier tap on its content view.
        wifiManager.enableNetwork(99, true);
        saved.itemView.performClick();
        assertEquals(homeId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
    }

    @Test
    public void wifiHelpersLabelStripAndBucket() {
        // Labels come from the capability strings: WEP as WEP, SAE as WPA3, WPA-PSK as WPA, and
        // none of these as Open.
        assertEquals("WEP", WifiUtils.securityLabel(ShadowScanResult.newInstance("a", "b", "[WEP][ESS]", -50, 2412)));
        assertEquals("WPA3", WifiUtils.securityLabel(ShadowScanResult.newInstance("a", "b", "[RSN-SAE-CCMP][ESS]", -50, 2412)));
        assertEquals("WPA", WifiUtils.securityLabel(ShadowScanResult.newInstance("a", "b", "[WPA-PSK-TKIP][ESS]", -50, 2412)));
        assertEquals("Open", WifiUtils.securityLabel(ShadowScanResult.newInstance("a", "b", "[ESS]", -50, 2412)));
        assertEquals("Home", WifiUtils.removeQuotes("\"Home\""));
        // Quotes are stripped only when both ends carry one.
        assertEquals("\"Home", WifiUtils.removeQuotes("\"Home"));
        assertEquals(0, WifiUtils.signalBars(-100));
        assertEquals(1, WifiUtils.signalBars(-85));
        // -56 dBm gives three bars and -55 gives four, so the step to four bars lies between them;
        // -85 gives one bar and -100 none.
        assertEquals(3, WifiUtils.signalBars(-56));
        assertEquals(4, WifiUtils.signalBars(-55));
    }
}
