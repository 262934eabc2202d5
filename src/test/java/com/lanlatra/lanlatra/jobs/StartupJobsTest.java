/*
 * Tests the startup path. The splash fetches a token and tags, then goes to the intro on a first
 * run and to the main screen afterwards. The tests also cover the seven-slide intro, the main
 * screen building its menus from the server config, and the forced-update dialog driven by Remote
 * Config. freshInstall clears cached and stored tags and the first-run flag so that each test
 * begins like a new install. Remote values are injected through setDefaultsAsync, and the
 * FirebaseRemoteConfig singleton outlives each test. That is why appRemoteConfigDefaults puts back
 * the non-forcing default after any test that called setRemoteValues.
 */
package com.lanlatra.lanlatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_d_test_home.TestHomeFragment;
import com.lanlatra.lanlatra.r_testaction.LanlaTraAppIntroActivity;
import com.lanlatra.lanlatra.sync.DataSync;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraSplashAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The splash with its token and tag bootstrap, the first-run intro, the main shell, the forced update. */
public class StartupJobsTest extends AppTestBase {

    private Context app;
    private Map<String, Object> remoteValues;

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
        // no tags saved yet (ViewUtils keeps them in memory too, across tests in this JVM)
        ViewUtils.getFilters(app);
        // Clears the in-memory copy of the tags; the stored copy is cleared on the next line.
        ViewUtils.setFilters(null);
        prefs("taglist").edit().clear().commit();
        // With FirstRun cleared, the splash takes the first-run branch to the intro.
        prefs("FirstRun").edit().clear().commit();
    }

    @After
    public void appRemoteConfigDefaults() {
        if (remoteValues != null) {
            // back to the application's own default: no update is forced
            Map<String, Object> defaults = new HashMap<>();
            defaults.put("force_update_required_android", false);
            Task<Void> done = FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
            // The test waits for completion, so the next test never sees a forced update left over
            // from this one.
            waitFor("the remote config defaults", done::isComplete);
        }
    }

    @Test
    public void splashSavesTokenAndServersTagsThenOpensIntroOnFirstRunAndMainScreenLater() {
        // setup runs create, start and resume, so the splash has already chosen and started its
        // next screen here.
        LanlaTraSplashAction splash = Robolectric.buildActivity(LanlaTraSplashAction.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanlaTraAppIntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The tags arrive asynchronously, so the test waits for a known tag name in the stored
        // JSON.
        waitFor("the server's tags saved", () -> prefs("taglist").getString("taglist", "").contains("Super Deals"));
        List<String> names = tagNames(ViewUtils.getFilters(app));
        // The server gives 13 tags in all, and these five are checked by name.
        assertEquals(13, names.size());
        assertTrue(names.containsAll(Arrays.asList("Categories", "Stores", "Electronics", "Amazon", "Super Deals")));
        assertFalse(prefs("shevtchelakhudada").getString("token", "").isEmpty());
        assertTrue(prefs("lastTokentime").contains("lastTokentime"));

        // The first run is now recorded, so a second splash goes straight to the main screen.
        LanlaTraSplashAction later = Robolectric.buildActivity(LanlaTraSplashAction.class).setup().get();
        assertEquals(LanlaTraBaseAction.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introFetchesTagsShowsSevenSlidesAndStartOrSkipOpensTheMainScreen() {
        LanlaTraAppIntroActivity intro = Robolectric.buildActivity(LanlaTraAppIntroActivity.class).setup().get();
        View root = intro.getWindow().getDecorView();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertNotNull(findByText(root, "Welcome to Bargain Hub"));
        waitFor("the tags fetched by the intro", () -> tagNames(ViewUtils.getFilters(app)).contains("Flipkart"));

        TextView next = intro.findViewById(R.id.btn_next);
        // Six taps move the pager from slide 0 to slide 6, the last one, and each tap is followed
        // by idling for the page change.
        for (int slide = 1; slide < 7; slide++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, pager.getCurrentItem());
        assertNotNull(findByText(root, "Search"));
        // On the last slide the next button reads Start and the skip button is gone.
        assertEquals("Start", next.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.btn_skip).getVisibility());
        next.performClick();
        assertEquals(LanlaTraBaseAction.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // A new intro starts on slide 0, where skip is visible and leaves at once.
        LanlaTraAppIntroActivity skipped = Robolectric.buildActivity(LanlaTraAppIntroActivity.class).setup().get();
        skipped.findViewById(R.id.btn_skip).performClick();
        assertEquals(LanlaTraBaseAction.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void mainScreenFetchesTheConfigAndBuildsItsMenusFromIt() {
        // a first start: nothing of the server's config is stored yet
        DataSync.isConfigured(app);
        // These three tables hold the stored server config, and emptying them makes this start
        // behave like a first one.
        ViewUtils.appDatabase.getMenuDao().deleteAll();
        ViewUtils.appDatabase.getStoresDao().deleteAll();
        ViewUtils.appDatabase.getFeaturesDao().deleteAll();
        DataSync.refreshCache();
        // The static flags would otherwise skip rebuilding the menus that an earlier test built.
        LanlaTraBaseAction.bottomNavBuilt = Boolean.FALSE;
        LanlaTraBaseAction.drawerMenuBuilt = Boolean.FALSE;

        LanlaTraBaseAction main = startMain();
        assertEquals(Arrays.asList("HOME", "ALL DEALS", "PRICE DROP", "COUPONS", "MORE"), titles(LanlaTraBaseAction.bottomNavigation.getMenu()));
        List<String> drawer = titles(LanlaTraBaseAction.navigationView.getMenu());
        assertTrue(drawer.toString(), drawer.containsAll(Arrays.asList("HOME", "FORUM", "DEAL ALERTS", "CATEGORIES", "LOGIN/SIGNUP", "WISHLIST", "SETTINGS", "POST A DEAL")));
        // Drawer item 109 carries an action view used as a badge.
        TextView badge = (TextView) LanlaTraBaseAction.navigationView.getMenu().findItem(109).getActionView();
        assertEquals("NEW", badge.getText().toString());
        assertEquals("Top Price Drops", ViewUtils.keyValueMap.get("toppricedropname"));
        assertTrue(ViewUtils.storePrefixMap.containsKey("amazon"));
        waitFor("the home screen", () -> shownFragment(main) instanceof TestHomeFragment);
        // the home was built before the config, which then adds the top price drop tab after Top Deals and Just In
        assertEquals(2, HomeAndDealsJobsTest.tabTitles(main).indexOf("Top Price Drops"));
        // with the application's Remote Config defaults no update is forced
        assertNull(updateDialog());
        assertFalse(main.isFinishing());

        // a later start, with a stored config that the server has changed since: the server's is fetched again
        closeMain();
        // A stale stored value is planted; the assertion after the restart shows it was replaced
        // by the server's value.
        ViewUtils.appDatabase.getFeaturesDao().update("toppricedropname", "Price Drops", ViewUtils.getAppId());
        startMain();
        assertEquals("Top Price Drops", ViewUtils.keyValueMap.get("toppricedropname"));
    }

    @Test
    public void aNewerVersionInRemoteConfigBlocksTheAppUntilUpdated() {
        // Each version threshold below is derived from the installed version code.
        int appVersion = ViewUtils.getVersionCode(app);
        // the application's own default, for a console that gives no version: the installed one, which forces nothing
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        waitFor("the application's remote config defaults", () -> !config.getString("KEY_UPDATE_URL_ANDROID").isEmpty());
        // The default version equals the installed one, so "required" alone does not force an
        // update.
        assertEquals(String.valueOf(appVersion), config.getString("force_update_current_version_android"));
        // Here required is true but the version is equal, for example v against v, and no dialog
        // appears.
        setRemoteValues(true, appVersion);
        LanlaTraBaseAction same = Robolectric.buildActivity(LanlaTraBaseAction.class).setup().get();
        assertNull("the same version does not block", updateDialog());

        // With v + 1 the remote version is newer, so the dialog blocks the app.
        setRemoteValues(true, appVersion + 1);
        LanlaTraBaseAction main = Robolectric.buildActivity(LanlaTraBaseAction.class).setup().get();
        Dialog dialog = updateDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNotNull(findByText(dialog.getWindow().getDecorView(), "To continue using app please update app to latest version"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://127.0.0.1:8808/app", store.getDataString());
        assertTrue(main.isFinishing());
        // Only the blocked activity finishes; the one started with the equal version stays open.
        assertFalse(same.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Remote Config values as the Firebase console would give them (here through the defaults layer it reads). */
    private void setRemoteValues(boolean required, int version) {
        // Assigning the field also arms the restore in appRemoteConfigDefaults.
        remoteValues = new HashMap<>();
        remoteValues.put("force_update_required_android", required);
        remoteValues.put("force_update_current_version_android", String.valueOf(version));
        remoteValues.put("KEY_UPDATE_URL_ANDROID", "http://127.0.0.1:8808/app");
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Task<Void> done = config.setDefaultsAsync(remoteValues);
        // Completion alone is not enough: the test also waits until the config reads back the new
        // version.
        waitFor("the remote config values", () -> done.isComplete()
                && config.getString("force_update_current_version_android").equals(String.valueOf(version)));
    }

    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any Dialog type matches, and the match is made on the title text; the caller casts
            // to androidx AlertDialog to reach its button.
            if (dialog.isShowing() && findByText(dialog.getWindow().getDecorView(), "New version available") != null) {
                return dialog;
            }
        }
        return null;
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static List<String> tagNames(List<DataFilter> filters) {
        // The names are read in filter order from each DataFilter's attributes.
        List<String> names = new ArrayList<>();
        for (DataFilter filter : filters) {
            names.add(filter.getAttributes().getName());
        }
        return names;
    }

    private static List<String> titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }
}
