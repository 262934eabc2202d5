/*
 * Runs the settings, share, More menu, deep link, web login, install referrer, analytics and
 * rating flows end to end under Robolectric. The tests drive the real activities and read back the
 * static fields of LanlaTraBaseAction. They then assert on the intents that were started, the
 * shared preferences and the dialogs shown. Before an action is checked, drainStartedActivities
 * empties the queue of started intents, so the next getNextStartedActivity returns only what that
 * action launched. playStoreWithReferrer fakes the Play Store's referrer service and must run
 * before the splash screen that binds to it.
 */
package com.lanlatra.lanlatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.r_testaction.LanlaTraAppIntroActivity;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraSplashAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thedealappmfragments.ForumFragment;
import com.lanlatra.lanlatra.thedealappmfragments.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Settings, sharing the app, the More menu, deep links, web login, install referrer, analytics, rating. */
public class SettingsJobsTest extends AppTestBase {

    /**
     * The shared link, deep links and web view URLs below are all compared against this root, so
     * it must equal the site address the app builds.
     */
    private static final String BASE = "http://127.0.0.1:8808/";
    /**
     * Set again before each test; prefs reads every preference file through this context.
     */
    private Context app;

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsOpensTheAppGuideAndTheNotificationTroubleshooter() {
        LanlaTraBaseAction main = startMain();
        // Drawer item 4 is the one that opens the settings screen, as the wait below confirms.
        tapDrawerItem(4);
        waitFor("the settings screen", () -> shownFragment(main) instanceof SettingsFragment);
        assertEquals("Settings", LanlaTraBaseAction.titleText.getText().toString());
        Fragment settings = shownFragment(main);
        // Without this, the intent read after the tap could be one that startup launched instead
        // of the app guide.
        drainStartedActivities(main);

        findByText(settings.getView(), "APP GUIDE").performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(LanlaTraAppIntroActivity.class.getName(), guide.getComponent().getClassName());
        // This is a bitwise test that CLEAR_TOP is among the flags, so other flags may be set as
        // well.
        assertTrue((guide.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        findByText(settings.getView(), "Troubleshoot notifications").performClick();
        // The dialog fragment is committed asynchronously, so findFragmentByTag would return null
        // until the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment troubleshoot = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("troubleshootDialog");
        assertTrue(troubleshoot.getDialog().isShowing());
        assertNotNull(findByText(troubleshoot.getView(), "Battery optimisation off"));
    }

    @Test
    public void choosingARegionStoresItReloadsTheConfigAndLogsTheUserOut() {
        // Seeds a logged-in state (the flag, a username and the remember cookie), so the test can
        // show that a region change clears all three.
        prefs("Login").edit().putBoolean("hasLoggedIn", true).putString("username", "asha").commit();
        prefs("CookieLogin").edit().putString("flarum_remember", "flarum_remember=abc").commit();
        LanlaTraBaseAction main = startMain();
        tapDrawerItem(4);
        waitFor("the settings screen", () -> shownFragment(main) instanceof SettingsFragment);
        View settings = shownFragment(main).getView();
        View regions = settings.findViewById(R.id.rdGroup);
        // The first tap only has to toggle the visibility. If that toggle hid the group, a second
        // tap shows it again so that the USA option can be clicked.
        int before = regions.getVisibility();
        findByText(settings, "Select region").performClick();
        assertTrue(regions.getVisibility() != before);
        if (regions.getVisibility() != View.VISIBLE) {
            findByText(settings, "Select region").performClick();
        }
        // the config request that the choice sends stores the stores again
        ViewUtils.appDatabase.getStoresDao().deleteAll();

        findByText(settings, "USA").performClick();
        // A single choice stores the country code, puts it in the request header "context" and
        // logs the user out, all without waiting.
        assertEquals("US", prefs("Selectedcountrycode").getString("Selectedcountrycodevalue", ""));
        assertEquals("US", LanlaTraBaseAction.getDefaultHeaders(main).get("context"));
        assertFalse(prefs("Login").getBoolean("hasLoggedIn", false));
        assertEquals("", prefs("CookieLogin").getString("flarum_remember", ""));
        assertEquals("", LanlaTraBaseAction.userNameText.getText().toString());
        // Drawer item 3 is the login/logout entry, and its title goes back to the logged-out text.
        assertEquals("LOGIN/SIGNUP", LanlaTraBaseAction.navigationView.getMenu().findItem(3).getTitle().toString());
        waitFor("the config stored again", () -> !ViewUtils.appDatabase.getStoresDao().getAll().isEmpty());
    }

    @Test
    public void shareTheAppSendsItsNameAndTheSiteLink() {
        LanlaTraBaseAction main = startMain();
        tapMore();
        drainStartedActivities(main);
        // Item id 2 in the popup is the share entry.
        LanlaTraBaseAction.popupMenu.performIdentifierAction(2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT, and the rest of the
        // test checks that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("BargainHub", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text is a newline, the app name line with a colon, another newline and then
        // BASE.
        assertEquals("\nBargain Hub:\n" + BASE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreMenuListsTheOverflowItemsAndOpensThem() {
        LanlaTraBaseAction main = startMain();
        tapMore();
        // The titles are checked in menu order, not only as a set.
        assertEquals(Arrays.asList("FORUM", "SHARE", "DEAL ALERTS"), titles(LanlaTraBaseAction.popupMenu));
        // Item id 107 is the entry that opens the forum fragment.
        LanlaTraBaseAction.popupMenu.performIdentifierAction(107, 0);
        waitFor("the forum", () -> shownFragment(main) instanceof ForumFragment);
        waitForRows("forum rows", shownFragment(main).getView(), R.id.recycler_view, 3);
        assertEquals("Forum", LanlaTraBaseAction.titleText.getText().toString());
    }

    @Test
    public void aDealLinkOpensTheDealInTheApp() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(BASE + "d/1-samsung-galaxy-m14-5g"));
        // Resolution goes through the manifest's intent filters only; no activity is started here.
        ComponentName handler = link.resolveActivity(app.getPackageManager());
        assertEquals(LanlaTraBaseAction.class.getName(), handler.getClassName());
        // a site page that is no deal or referral link stays with the browser
        assertNull(new Intent(Intent.ACTION_VIEW, Uri.parse(BASE + "all")).resolveActivity(app.getPackageManager()));
        // the default launch mode: a link that comes while the app is open starts a new main screen, as below
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, app.getPackageManager().getActivityInfo(handler, 0).launchMode);

        // setComponent returns the same intent, so the activity is launched with the deal link as
        // its starting intent.
        LanlaTraBaseAction main = Robolectric.buildActivity(LanlaTraBaseAction.class, link.setComponent(handler)).setup().get();
        waitFor("the deal screen", () -> shownFragment(main) instanceof ProductDetailFragment);
        View deal = shownFragment(main).getView();
        waitFor("the deal", () -> findByText(deal, "Samsung Galaxy M14 5G at Rs 12,490 on Amazon") != null);
        // The id is the number that leads the path segment "1-samsung-galaxy-m14-5g", and it is
        // passed to the fragment as the string "1".
        assertEquals("1", shownFragment(main).getArguments().getString("productID"));
    }

    @Test
    public void loginOnTheWebSiteIsDetectedByTheMainScreen() {
        // logged in before (the remember cookie), so the login-only "Post a Deal" page opens in the web view
        prefs("CookieLogin").edit().putString("flarum_remember", "flarum_remember=abc").commit();
        LanlaTraBaseAction main = startMain();
        // Before the web report the drawer still shows the logged-out title.
        assertEquals("LOGIN/SIGNUP", LanlaTraBaseAction.navigationView.getMenu().findItem(3).getTitle().toString());
        // the tap installs the main screen's web view client; the web page screen committed with it replaces
        // that client with its own (no login detection) once the main looper runs, so the engine's report is
        // played before that
        LanlaTraBaseAction.navigationView.getMenu().performIdentifierAction(120, 0);
        // The client is captured before the looper runs, because idling would swap in the web page
        // screen's own client.
        WebViewClient web = shadowOf(LanlaTraBaseAction.webView).getWebViewClient();
        assertEquals(BASE, shadowOf(LanlaTraBaseAction.webView).getLastLoadedUrl());

        // the web view's engine reports the site's login page among the loaded resources
        web.onLoadResource(LanlaTraBaseAction.webView, BASE + "login/ok");
        // The login is stored and the menu title is flipped at once, during the callback itself.
        assertTrue(prefs("Login").getBoolean("hasLoggedIn", false));
        assertEquals("LOGOUT", LanlaTraBaseAction.navigationView.getMenu().findItem(3).getTitle().toString());
        // Running the queued work lets the web view go on to the composer page after the login.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BASE + "composer", shadowOf(LanlaTraBaseAction.webView).getLastLoadedUrl());
    }

    @Test
    public void theInstallReferrerFromThePlayStoreIsStored() {
        // The referrer string given here must come back unchanged in the InstallReferrer
        // preferences.
        playStoreWithReferrer("utm_source=friends&utm_medium=share");
        Robolectric.buildActivity(LanlaTraSplashAction.class).setup();
        // The service binding and its callback finish asynchronously, so the test polls until the
        // key appears.
        waitFor("the stored referrer", () -> prefs("InstallReferrer").contains("installReferrer"));
        assertEquals("utm_source=friends&utm_medium=share", prefs("InstallReferrer").getString("installReferrer", ""));
    }

    @Test
    public void menuTapsAreLoggedToAnalytics() {
        // a device grants the manifest's normal permissions at install; analytics checks them again after a second
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Idling for two seconds lets the analytics re-check of permissions, delayed by about a
        // second, run after the grant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LanlaTraBaseAction main = startMain();
        assertNotNull(LanlaTraBaseAction.firebaseAnalytics);
        final List<Bundle> events = new ArrayList<>();
        // The events list is guarded because the SDK may call the listener on a thread other than
        // the test thread.
        AppMeasurementSdk.OnEventListener listener = (origin, name, params, time) -> {
            if ("select_content".equals(name)) {
                synchronized (events) {
                    events.add(params);
                }
            }
        };
        // The listener is registered after startMain, so startup events are not recorded; only
        // select_content events are kept.
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener(listener);
        try {
            // Drawer item 104 is ALL DEALS, which matches the item_id and content_type asserted
            // below.
            tapDrawerItem(104);
            waitFor("the analytics event", () -> {
                synchronized (events) {
                    return !events.isEmpty();
                }
            });
            assertEquals("104", events.get(0).getString("item_id"));
            assertEquals("Side_Menu_Tap", events.get(0).getString("item_name"));
            assertEquals("ALL DEALS_Tapped", events.get(0).getString("content_type"));
        } finally {
            // The listener is removed even when an assertion fails, so it cannot record events
            // from later tests that share the SDK instance.
            AppMeasurementSdk.getInstance(app).unregisterOnMeasurementEventListener(listener);
        }
    }

    @Test
    public void afterTenLaunchesAndTenDaysTheAppAsksForARating() {
        // 8 stored launches, and an install date 11 days back (11 × 86,400,000 ms = 950,400,000
        // ms), which passes the ten-day rule.
        prefs("rating_prefs").edit().putInt("launch_times", 8)
                .putLong("install_date", System.currentTimeMillis() - 11L * 24 * 60 * 60 * 1000).commit();
        // This launch raises the count to 9, which is still too few.
        Robolectric.buildActivity(LanlaTraBaseAction.class).setup();
        assertNull("nine launches are not enough", rateDialog());

        // The tenth launch meets both thresholds, so the rating dialog is shown during setup.
        LanlaTraBaseAction main = Robolectric.buildActivity(LanlaTraBaseAction.class).setup().get();
        AlertDialog dialog = rateDialog();
        assertNotNull(dialog);
        assertNotNull(findByText(dialog.getWindow().getDecorView(), app.getString(R.string.rate_dialog_message)));
        drainStartedActivities(main);
        // The positive button must start the store page for this app's package id.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lanlatra.lanlatra", store.getDataString());

        dialog.dismiss();
        Robolectric.buildActivity(LanlaTraBaseAction.class).setup();
        // After a rating the dialog stays hidden, yet each launch still increments the counter: 8
        // + 3 launches gives 11.
        assertNull("rated once, never asked again", rateDialog());
        assertEquals(11, prefs("rating_prefs").getInt("launch_times", 0));
    }

    // ------------------------------------------------------------------ helpers

    /** The Play Store's part: installed, with its referrer service answering for this app. */
    private void playStoreWithReferrer(final String referrer) {
        // The app's package manager needs an installed package with the store's package name and a
        // version code before the referrer client will use it.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.setLongVersionCode(80837300);
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        // The service must answer the referrer bind action, or resolving the bind intent finds
        // nothing.
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // The stub's method c returns the referrer bundle with the install_referrer key and the
        // two timestamps in seconds.
        IGetInstallReferrerService.Stub binder = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                details.putLong("referrer_click_timestamp_seconds", 1700000000L);
                details.putLong("install_begin_timestamp_seconds", 1700000100L);
                return details;
            }
        };
        // With this in place, bindService for this exact intent connects to the stub binder above
        // instead of a real service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), service, binder);
    }

    /** Taps the bottom bar's "More" item (id 1). */
    private static void tapMore() {
        // The popup is built by the click and stored in the static popupMenu once the looper runs.
        LanlaTraBaseAction.bottomNavigation.findViewById(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(LanlaTraBaseAction.popupMenu);
    }

    private static void drainStartedActivities(Activity activity) {
        // The empty loop pops queued intents until the queue returns null.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
    }

    private static AlertDialog rateDialog() {
        // This scans every dialog shown during the test, not only the newest one. It returns the
        // first android.app AlertDialog that is showing and has the rate title, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && findByText(dialog.getWindow().getDecorView(), "Rate Bargain Hub") != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private SharedPreferences prefs(String name) {
        // Each name is a separate private preferences file of the application.
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static List<String> titles(Menu menu) {
        // Titles are collected by index, so the list keeps the menu's order.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }
}
