/*
 * Hosts a four-tab screen that swaps fragments into one container and adjusts a header bar to
 * match. onCreate finds the tab rows, icons, labels and header buttons, registers the activity as
 * their click listener, and shows the password fragment first. onClick switches on the tapped
 * view's id. Three of its branches first show a one-second loading HUD and then ask AdHelper for
 * an ad; after that they recolor the tabs, retitle the header, toggle the header buttons and call
 * showFragment. The fourth tab waits on a location-permission dialog before showing its fragment,
 * while onBackPressed and the popup menu reuse the same fragment instances and showFragment.
 */
package com.KP97.passwordkey.Activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.KP97.passwordkey.R;

import app.router.IpAddressFragment;
import app.router.PasswordFragment;
import app.router.RouterIdFragment;
import app.router.RouterInfoFragment;
import app.router.WifiListFragment;
import app.wifi.tools.permission.PermissionDialogFragment;
import app.wifi.tools.ads.AdHelper;
import app.wifi.tools.util.DialogHolder;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * One listener serves every tab row and header button, and the same activity also handles popup
 * menu items, so both callbacks dispatch on view or menu ids.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Kept from onCreate so each branch can rewrite the header text's left margin in place: 16 px
     * on tab screens and 0 on the router-information screen.
     */
    public ViewGroup.MarginLayoutParams headerLayoutParams;
    /**
     * The four fragments are built once in onCreate, and showFragment is given these same objects
     * on every switch. Because the instance is shared, onBackPressed can ask the router id
     * fragment whether it is visible.
     */
    public PasswordFragment passwordListFragment;
    public RouterInfoFragment routerListFragment;
    public WifiListFragment wifiListFragment;
    public RouterIdFragment routerIdPassListFragment;
    public LinearLayout tab1Layout, tab2Layout, tab3Layout, tab4Layout;

    public TextView headerText, tab1Label, tab2Label, tab3Label, tab4Label;

    public ImageView backButton, routerInfoButton, listMenuButton, wifiSettingButton, wifiInfoButton,tab1Icon, tab2Icon, tab3Icon, tab4Icon;
   /**
    * Holds only the most recent HUD, since each ad-showing tap overwrites it.
    */
   public KProgressHUD loadingAd;
    public AdHelper adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initialize
        adHelper = new AdHelper(this);
        passwordListFragment = new PasswordFragment();
        routerListFragment=new RouterInfoFragment();
        wifiListFragment=new WifiListFragment();
        routerIdPassListFragment=new RouterIdFragment();
        tab1Layout = findViewById(R.id.ll_1);
        tab1Layout.setOnClickListener(this);

        tab2Layout = findViewById(R.id.ll_2);
        tab2Layout.setOnClickListener(this);

        tab3Layout = findViewById(R.id.ll_3);
        tab3Layout.setOnClickListener(this);
        tab4Layout = findViewById(R.id.ll_4);
        tab4Layout.setOnClickListener(this);

        listMenuButton = findViewById(R.id.listmenu);
        listMenuButton.setOnClickListener(this);

        headerText = findViewById(R.id.headertext);
        headerText.setText(R.string.tab1);

        tab1Icon = findViewById(R.id.tool1);
        tab2Icon = findViewById(R.id.tool2);
        tab3Icon = findViewById(R.id.tool3);
        tab4Icon = findViewById(R.id.tool4);
        tab1Label = findViewById(R.id.text1);
        tab2Label = findViewById(R.id.text2);
        tab3Label = findViewById(R.id.text3);
        tab4Label = findViewById(R.id.text4);

        backButton = findViewById(R.id.backbtn);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.GONE);

        routerInfoButton = findViewById(R.id.idpassinfo);
        routerInfoButton.setOnClickListener(this);
        wifiSettingButton=findViewById(R.id.wifisetting);
        wifiSettingButton.setOnClickListener(this);
        wifiInfoButton=findViewById(R.id.wifiinfo);
        wifiInfoButton.setOnClickListener(this);

        // The cast requires the header's parent layout to give it margin-aware params, which are
        // then changed in place by later branches.
        headerLayoutParams = (ViewGroup.MarginLayoutParams) headerText.getLayoutParams();
        headerLayoutParams.setMargins(16, 0, 0, 0);
        // No ad sequence runs at startup, and the tab icons keep their layout colors until the
        // first tap.
        showFragment(R.id.frameLayout, passwordListFragment, "Passwordlist");
    }

    @Override
    public void onClick(View v) {

        // One indeterminate spinner style is shared by the three HUD branches.
        KProgressHUD.Style LOADING_STYLE = KProgressHUD.Style.SPIN_INDETERMINATE;
        switch (v.getId()) {

            // Tab 1 shows the password screen, with only the list menu button visible in the
            // header.
            case R.id.ll_1:

                // The runnable keeps the instance this tap shows and dismisses it 1000 ms later,
                // so quick repeated taps leave no HUD behind.
                loadingAd = new KProgressHUD(MainActivity.this);
                loadingAd.setStyle(LOADING_STYLE);
                loadingAd.setLabel("Loading Ad.. ");
                loadingAd.setCancellable(false);
                loadingAd.setAnimationSpeed(2);
                loadingAd.setDimAmount(0.5f);
                loadingAd.show();
                // The handler is created on the UI thread, so run executes there after 1000 ms.
                // The ad is still requested even if the user has switched tabs by then.
                new Handler().postDelayed(new Runnable() {
                    final KProgressHUD shownAd = loadingAd;
                    @Override
                    public void run() {
                        shownAd.dismiss();
                        adHelper.showAd(null);

                    }
                }, 1000);

                headerLayoutParams.setMargins(16, 0, 0, 0);
                headerText.setText("WiFi Password Generator");
                // Exactly one icon and one label get the pressed color and the other three are
                // reset, so a switch from any tab leaves a single highlight.
                tab1Icon.setColorFilter(getResources().getColor(R.color.presscolortab));
                tab2Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab3Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab4Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab1Label.setTextColor(getResources().getColor(R.color.presscolortab));
                tab2Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                tab3Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                tab4Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                showFragment(R.id.frameLayout, passwordListFragment, "Passwordlist");
                routerInfoButton.setVisibility(View.GONE);
                wifiSettingButton.setVisibility(View.GONE);
                wifiInfoButton.setVisibility(View.GONE);
                listMenuButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);

                break;

            // Tab 2 shows the Wi-Fi list, and the header shows the settings and info buttons in
            // place of the list menu.
            case R.id.ll_2:

                loadingAd = new KProgressHUD(MainActivity.this);
                loadingAd.setStyle(LOADING_STYLE);
                loadingAd.setLabel("Loading Ad.. ");
                loadingAd.setCancellable(false);
                loadingAd.setAnimationSpeed(2);
                loadingAd.setDimAmount(0.5f);
                loadingAd.show();
                new Handler().postDelayed(new Runnable() {
                    final KProgressHUD shownAd = loadingAd;
                    @Override
                    public void run() {
                        shownAd.dismiss();
                        adHelper.showAd(null);

                    }
                }, 1000);
                // Tab screens use a 16 px header margin, as set in onCreate.
                headerLayoutParams.setMargins(16, 0, 0, 0);
                headerText.setText("Wi-Fi List");
                tab1Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab2Icon.setColorFilter(getResources().getColor(R.color.presscolortab));
                tab3Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab4Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab1Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                tab2Label.setTextColor(getResources().getColor(R.color.presscolortab));
                tab3Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                tab4Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                showFragment(R.id.frameLayout, wifiListFragment, "WifiList");
                routerInfoButton.setVisibility(View.GONE);
                wifiSettingButton.setVisibility(View.VISIBLE);
                wifiInfoButton.setVisibility(View.VISIBLE);
                listMenuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                break;

            // This tab runs no loadingAd sequence.
            case R.id.ll_3:

                // Tab 3 opens the router list right away and shows the router-info button, which
                // leads to the idpassinfo branch below.
                headerText.setText("Router Setting");
                headerLayoutParams.setMargins(16, 0, 0, 0);
                tab1Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab2Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab3Icon.setColorFilter(getResources().getColor(R.color.presscolortab));
                tab4Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab1Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                tab2Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                tab3Label.setTextColor(getResources().getColor(R.color.presscolortab));
                tab4Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                showFragment(R.id.frameLayout, routerListFragment, "Routerlist");
                routerInfoButton.setVisibility(View.VISIBLE);
                 wifiSettingButton.setVisibility(View.GONE);
                 wifiInfoButton.setVisibility(View.GONE);
                listMenuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                break;
            // Tab 4 updates the header and colors at once but replaces the fragment only when the
            // permission dialog reports success. On failure the previous fragment stays in the
            // container while tab 4 is highlighted.
            case R.id.ll_4:
                headerText.setText(R.string.tab4);
                headerLayoutParams.setMargins(16, 0, 0, 0);
                tab1Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab2Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab3Icon.setColorFilter(getResources().getColor(R.color.unpresscolortab));
                tab4Icon.setColorFilter(getResources().getColor(R.color.presscolortab));
                tab1Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                tab2Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                tab3Label.setTextColor(getResources().getColor(R.color.unpresscolortab));
                tab4Label.setTextColor(getResources().getColor(R.color.presscolortab));
                routerInfoButton.setVisibility(View.GONE);
                wifiSettingButton.setVisibility(View.GONE);
                wifiInfoButton.setVisibility(View.GONE);
                listMenuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);

                // The dialog is one shared instance held by DialogHolder. Its callback,
                // permissions, title and message are overwritten on every tap before it is shown,
                // so the callback set by the latest tap is the one that runs.
                PermissionDialogFragment dialogFragment = DialogHolder.permissionDialog;
                dialogFragment.callback = new PermissionDialogFragment.Callback() {

                    @Override
                    public void onFail() {
                        Log.e("MainActivityXXX","inside of Fail button2");
                    }
                    @Override
                    public void onGranted() {
                        // A new IpAddressFragment is built on each grant rather than reused.
                        showFragment(R.id.frameLayout, new IpAddressFragment(), "Ipinfolist");
                    }
                };
                dialogFragment.permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"};
                dialogFragment.title = "Please grant access location permission.";
                dialogFragment.message = "Grant All the Permission Inside Your App setting.";
                Log.d("Permissionfragment", "Permission size:" + dialogFragment.permissions.length);
                // getFragmentManager returns the framework manager, not the support manager used
                // by showFragment, so this dialog is separate from the container's transactions.
                dialogFragment.show(getFragmentManager(), "dialogfragment");
                Log.e("wifiloading","10");
                break;

             // The router-info button runs the same HUD and ad sequence. It then switches to the
             // id/password list with a zero header margin and the back button visible, which is
             // the state onBackPressed checks for.
             case R.id.idpassinfo:
                 loadingAd = new KProgressHUD(MainActivity.this);
                 loadingAd.setStyle(LOADING_STYLE);
                 loadingAd.setLabel("Loading Ad.. ");
                 loadingAd.setCancellable(false);
                 loadingAd.setAnimationSpeed(2);
                 loadingAd.setDimAmount(0.5f);
                 loadingAd.show();
                 new Handler().postDelayed(new Runnable() {
                     final KProgressHUD shownAd = loadingAd;
                     @Override
                     public void run() {
                         shownAd.dismiss();
                         adHelper.showAd(null);

                     }
                 }, 1000);
                // A zero margin leaves room for the back button that becomes visible next to the
                // header text.
                headerLayoutParams.setMargins(0, 0, 0, 0);
                headerText.setText("Router Information");
                routerInfoButton.setVisibility(View.GONE);
                 listMenuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                showFragment(R.id.frameLayout, routerIdPassListFragment, "Routeridpasslist");
                break;
            case R.id.backbtn:
                // The header back button goes through onBackPressed, so it has the same two
                // outcomes as the system back key.
                onBackPressed();
                break;

            case R.id.listmenu:
                // The popup is anchored to the list menu button, which is visible only on tab 1.
                showPopup(listMenuButton);
                break;
            case R.id.wifisetting:
                // The container's fragment is left unchanged here. The header buttons are set as
                // on tab 2, and the system Wi-Fi settings page opens on top.
                headerLayoutParams.setMargins(16, 0, 0, 0);
                 wifiSettingButton.setVisibility(View.VISIBLE);
                 wifiInfoButton.setVisibility(View.VISIBLE);
                listMenuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                break;
            case R.id.wifiinfo:

                // The info dialog inflates its layout from a resource, and its Ok button has no
                // listener, so a tap on it only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                // Set your view here
                builder.setView(R.layout.info_dialog);
                builder.setPositiveButton("Ok", null);
                final AlertDialog alertDialog = builder.create();
                // The dialog's views exist only once it is shown, so the HTML view is looked up
                // and filled in the show listener rather than right after create.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        HtmlTextView htmlTextView = alertDialog.findViewById(R.id.htmlTextView);
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // Converts 10 dp to pixels. For example, at a density of 2.0 the list
                        // indent becomes 20 px.
                        float pixels = 10.0f * metrics.density;
                        htmlTextView.setListIndentPx(pixels);

                         // The HTML comes from a raw resource, and any images it references are
                         // resolved from the app's resources.
                         htmlTextView.setHtml(R.raw.trial, new HtmlResImageGetter(MainActivity.this));
                    }
                });
                alertDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // On the router id/password list, back returns to the router list whatever the rater
        // preferences hold. Outside it, back leaves to the start screen.
        boolean routerIdListVisible = routerIdPassListFragment.isVisible();

        if (routerIdListVisible) {
            String APP_TITLE = "app_rater1";

            // Both stored times read 0 when absent. Only the first is tested, and neither is
            // written here.
            SharedPreferences prefs = getSharedPreferences(APP_TITLE, MODE_PRIVATE);
            Long date_firstLaunch = prefs.getLong("first_launch_date_time", 0);
            Long date_lastLaunch = prefs.getLong("launch_date_time", 0);
            // A zero first-launch date means the preference was never written, which is logged.
            if (date_firstLaunch == 0) {
                Log.d("abcdfgg", "onCreate: " + date_lastLaunch + DateUtils.DAY_IN_MILLIS);
            }
            // Back returns to the router list and shows the router-info button.
            showFragment(R.id.frameLayout, routerListFragment, "Routerlist");
            // This restores the tab 3 header state: a 16 px margin, the router-info button shown
            // and the back button hidden.
            headerLayoutParams.setMargins(16, 0, 0, 0);
            backButton.setVisibility(View.GONE);
            routerInfoButton.setVisibility(View.VISIBLE);
            listMenuButton.setVisibility(View.GONE);

        } else {
            // After the start screen is launched, finish closes this instance, so no fragment is
            // ever popped by back here.
            Intent intent = new Intent(MainActivity.this, Activity_Start_screen.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Replaces the container's current fragment with the given one under the tag, and never adds
     * to the back stack, so system back never undoes a switch. A zero container id throws
     * IllegalArgumentException before anything is committed.
     */
    public void showFragment(int fragmentPlaceHolderId, Fragment fragment, String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentPlaceHolderId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        // replaces whatever fragment is in the container
        fragmentTransaction.replace(fragmentPlaceHolderId, fragment, fragmentTag);
        // commit is asynchronous, so the new fragment appears after the UI thread finishes its
        // current work.
        fragmentTransaction.commit();
    }




    /**
     * Builds a new popup and inflates the menu on each call, and sends item taps to
     * onMenuItemClick.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        popup.setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.menu_items, popup.getMenu());
        popup.show();


    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        // Every branch returns false. Rate and privacy start their intent after the switch, where a
        // missing store app is ignored. Invite starts its own chooser and returns early, and any
        // exception it throws is ignored.
        switch (item.getItemId()) {
            case R.id.action_rate:

                // The store link is built from the running package name, so it follows the id the
                // app is installed under.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                break;
            case R.id.action_invite:
                try {
                    // The share text includes the app name twice, once as subject and once in the
                    // body, both read from string resources.
                    intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareSub = getApplicationContext().getResources().getString(R.string.app_name);
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    intent.putExtra(Intent.EXTRA_TEXT, "Download " + getApplicationContext().getResources().getString(R.string.app_name) +
                            " application from   - https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(intent, "Share Application"));
                } catch (Exception e) {
                }
                return false;

            case R.id.privacy_policy:
                // Opens the in-app privacy page through an explicit intent, and it is started
                // through the same try as the store link.
                intent = new Intent(MainActivity.this, PrivacyPolicy.class);
                break;


            default:
                return false;
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        return false;
    }

}
