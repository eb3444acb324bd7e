/*
 * Robolectric tests of the IP tab (tab4Layout). They cover the shared location permission dialog
 * when the permission is denied and when it is granted, and the details IpAddressFragment shows
 * over Wi-Fi and over mobile data. Wi-Fi details come from the shadow WifiManager's connection,
 * DHCP and scan values, which are set before the tab is tapped.
 */
package com.KP97.passwordkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.KP97.passwordkey.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;

import app.router.IpAddressFragment;
import app.wifi.tools.permission.PermissionDialogFragment;
import app.wifi.tools.util.DialogHolder;

@RunWith(RobolectricTestRunner.class)
public class IpInfoTest {

    /**
     * The two location permissions the IP tab asks for, used as the permission names in the
     * simulated results.
     */
    static final String[] LOCATION = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    @Before
    public void newSharedDialog() {
        // DialogHolder.permissionDialog is static and outlives each test's activity, so a fresh
        // fragment is put in before each test.
        DialogHolder.permissionDialog = new PermissionDialogFragment();
    }

    static MainActivity tapIpTab(MainActivity main) {
        main.tab4Layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static IpAddressFragment shownIpFragment(MainActivity main) {
        return (IpAddressFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void deniedPermissionShowsTheDialogWithSettingsAndCloseAndALaterTapShowsItAgain() {
        MainActivity main = tapIpTab(AppStartTest.startMain());
        PermissionDialogFragment permission = DialogHolder.permissionDialog;
        Intent request = shadowOf(main).getNextStartedActivity();
        // Robolectric records a permission request as a started activity with this action,
        // carrying the two requested names. The dialog stays hidden while the request is open.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertEquals(2, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").length);
        assertFalse(permission.getDialog().isShowing());

        // Calling onRequestPermissionsResult directly plays the user's answer. The permissions are
        // still not granted, so allGranted fails and the dialog is shown.
        permission.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) permission.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please grant access location permission.", shadowOf(dialog).getTitle().toString());
        assertEquals("Grant All the Permission Inside Your App setting.", shadowOf(dialog).getMessage().toString());
        // Settings opens this app's details page, and the button also dismisses the dialog, so the
        // fragment is no longer added.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.KP97.passwordkey", settings.getDataString());
        assertFalse(permission.isAdded());

        // A later tap on the tab adds the same shared fragment again.
        tapIpTab(main);
        assertTrue(permission.isAdded());
        permission.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) permission.getDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Close dismisses it too, and after a denial the frame is expected to hold some fragment
        // other than IpAddressFragment.
        assertFalse(permission.isAdded());
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof IpAddressFragment);
    }

    @Test
    public void grantingThePermissionShowsTheIpDetails() {
        MainActivity main = tapIpTab(AppStartTest.startMain());
        // The IP fragment is given a DhcpInfo to read before it is shown.
        shadowOf((WifiManager) main.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        // The permissions are granted first, so allGranted passes when the result arrives and the
        // dialog goes without being shown.
        shadowOf(main.getApplication()).grantPermissions(LOCATION);
        DialogHolder.permissionDialog.onRequestPermissionsResult(1, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownIpFragment(main) instanceof IpAddressFragment);
        assertFalse(DialogHolder.permissionDialog.isAdded());
    }

    @Test
    public void ipDetailsOnWifiComeFromWifiManagerAndConnectivity() throws Exception {
        MainActivity main = AppStartTest.startMain();
        shadowOf(main.getApplication()).grantPermissions(LOCATION);
        // RouterTest.wifiConnected is called before the tab tap, and the checks below then expect
        // the fragment to report Connected over WIFI.
        RouterTest.wifiConnected(main);
        WifiManager wifiManager = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("aa:aa:aa:aa:aa:01");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.0.23"));
        shadowOf(info).setRssi(-65);
        shadowOf(info).setFrequency(5180);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // Each DhcpInfo address is an int that the fragment must turn into the dotted address
        // asserted below for the same field.
        dhcp.gateway = 0x0100a8c0;
        dhcp.netmask = 0x00ffffff;
        dhcp.dns1 = 0x0100007f;
        dhcp.dns2 = 0x08080808;
        dhcp.serverAddress = 0x0100a8c0;
        dhcp.leaseDuration = 86400;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        // Home matches the connected network's SSID and BSSID and carries WEP, while Cafe has only
        // [ESS]. The security text must come from Home's entry.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "aa:aa:aa:aa:aa:01", "[WEP][ESS]", -65, 5180),
                ShadowScanResult.newInstance("Cafe", "aa:aa:aa:aa:aa:02", "[ESS]", -80, 2412)));

        IpAddressFragment ip = shownIpFragment(tapIpTab(main));
        // The SSID is shown as WifiInfo returns it, quotes included.
        assertEquals("\"Home\"", ip.ssidText.getText().toString());
        assertEquals(Build.MODEL, ip.deviceText.getText().toString());
        assertEquals("192.168.0.23", ip.ipText.getText().toString());
        assertEquals("192.168.0.1", ip.gatewayText.getText().toString());
        assertEquals("255.255.255.0", ip.maskText.getText().toString());
        assertEquals("127.0.0.1", ip.dns1Text.getText().toString());
        assertEquals("8.8.8.8", ip.dns2Text.getText().toString());
        assertEquals("192.168.0.1", ip.serverAddText.getText().toString());
        assertEquals("86400", ip.leaseDurationText.getText().toString());
        assertEquals("Connected", ip.connectivityStatus.getText().toString());
        assertEquals("WIFI", ip.connectionType.getText().toString());
        // An RSSI of -65 is expected to read as Good, and 5180 MHz as 5 GHz.
        assertEquals("Good", ip.signalStrength.getText().toString());
        assertEquals("5 GHz", ip.frequencyText.getText().toString());
        assertEquals("WEP", ip.securityText.getText().toString());
    }

    @Test
    public void ipDetailsOnMobileDataShowUnknownSsidAndAnotherAddress() {
        MainActivity main = AppStartTest.startMain();
        shadowOf(main.getApplication()).grantPermissions(LOCATION);
        // No Wi-Fi connection is set up here. The fragment is expected to show Unknown for the
        // SSID, an address in dotted form, and Mobile Data from Robolectric's default
        // connectivity.
        shadowOf((WifiManager) main.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        IpAddressFragment ip = shownIpFragment(tapIpTab(main));
        assertEquals("Unknown", ip.ssidText.getText().toString());
        assertTrue(ip.ipText.getText().toString().matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
        assertEquals("Connected", ip.connectivityStatus.getText().toString());
        assertEquals("Mobile Data", ip.connectionType.getText().toString());
    }
}
