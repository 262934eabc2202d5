package com.lanlatra.lanlatra.viewutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.alldeal.NotificationSettingsFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.r_testaction.LanlaTraAppIntroActivity;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraSplashAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thedealappmfragments.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The ViewUtils rules the start-up and settings jobs rest on. */
public class ViewUtilsRulesTest extends AppTestBase {

    /**
     * Compared as an exact string against request URLs, so a query string or different host would
     * not match.
     */
    private static final String TAGS = "http://127.0.0.1:8808/api/tags";
    private Context app;
    /**
     * Every read and write locks on this list, so the recorder and the snapshots taken in urls and
     * waitForRequest do not interleave.
     */
    private final List<Request<?>> sent = new ArrayList<>();
    /**
     * Only the queued event is recorded, so each request is counted once, when it is added,
     * whatever happens to it later.
     */
    private final RequestQueue.RequestEventListener recorder = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            synchronized (sent) {
                sent.add(request);
            }
        }
    };

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
        ViewUtils.getFilters(app);
        // Drops filters left in memory by an earlier test, so each test starts with none loaded.
        ViewUtils.setFilters(null);
        // Clearing these files imitates a fresh install: no saved tags, first-run flag or token.
        for (String name : new String[]{"taglist", "FirstRun", "shevtchelakhudada", "lastTokentime"}) {
            prefs(name).edit().clear().commit();
        }
        // Registered before any activity starts, so start-up requests are caught too.
        requestQueue().addRequestEventListener(recorder);
    }

    /**
     * One saved tag must be enough for the intro screen to skip the tags request.
     */
    @Test
    public void savedFilters_fromAnEarlierRunAreUsedWithoutAskingTheServerAgain() {
        String saved = "[{\"id\":\"99\",\"attributes\":{\"name\":\"Saved tag\",\"slug\":\"saved-tag\",\"parentID\":\"10\","
                + "\"showonHomePage\":true,\"displayOrder\":1}}]";
        prefs("taglist").edit().putString("taglist", saved).commit();

        Robolectric.buildActivity(LanlaTraAppIntroActivity.class).setup();
        // Runs the work posted during start-up before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The URL list is the failure message, showing what was requested instead.
        assertFalse(urls().toString(), urls().contains(TAGS));
        List<DataFilter> filters = ViewUtils.getFilters(app);
        assertEquals(1, filters.size());
        assertEquals("Saved tag", filters.get(0).getAttributes().getName());
        assertEquals("Saved tag", ViewUtils.getOrderedNames(app).get(0).getName());
        // callers get a copy to change
        filters.clear();
        // The earlier clear emptied only the returned list, so the stored filters still hold one.
        assertEquals(1, ViewUtils.getFilters(app).size());
    }

    /**
     * The header is read again from the same request after moving the clock, so getHeaders must
     * compute it at each call.
     */
    @Test
    public void tokenHeaders_carryTheSavedTokenAndRenewItAfterADay() throws Exception {
        Robolectric.buildActivity(LanlaTraAppIntroActivity.class).setup();
        Request<?> tags = waitForRequest(TAGS);
        String token = (String) tags.getHeaders().get("X-SECURE-TOKEN");
        assertFalse(token.isEmpty());
        assertEquals(token, prefs("shevtchelakhudada").getString("token", ""));
        waitFor("the tags", () -> !ViewUtils.getFilters(app).isEmpty());
        assertEquals(token, LanlaTraBaseAction.getDefaultHeaders(app).get("X-SECURE-TOKEN"));

        // 23 hours is under a day, so the token stays; 2 more make 25 hours, past a day, and the
        // next call issues and saves a new token.
        ShadowSystemClock.advanceBy(Duration.ofHours(23));
        assertEquals("kept within a day", token, tags.getHeaders().get("X-SECURE-TOKEN"));
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        String renewed = (String) tags.getHeaders().get("X-SECURE-TOKEN");
        assertNotEquals(token, renewed);
        assertEquals(renewed, prefs("shevtchelakhudada").getString("token", ""));
        assertEquals(renewed, LanlaTraBaseAction.getDefaultHeaders(app).get("X-SECURE-TOKEN"));
    }

    @Test
    public void firstRun_anOfflineStartStaysOnTheSplashAndKeepsTheIntroForLater() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // No active network means the device counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LanlaTraSplashAction offline = Robolectric.buildActivity(LanlaTraSplashAction.class).setup().get();
        // Offline, the splash starts nothing, does not finish, and saves no token.
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertFalse(offline.isFinishing());
        assertFalse(prefs("shevtchelakhudada").contains("token"));

        // A connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LanlaTraSplashAction online = Robolectric.buildActivity(LanlaTraSplashAction.class).setup().get();
        assertEquals(LanlaTraAppIntroActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
        // The preferences were cleared, so isFirstRun defaults to true. It is false only once an
        // online start has gone to the intro.
        assertFalse(prefs("FirstRun").getBoolean("isFirstRun", true));
        // The token arrives asynchronously, so the test waits for it rather than asserting at
        // once.
        waitFor("the token", () -> prefs("shevtchelakhudada").contains("token"));
    }

    @Test
    public void subscription_aSwitchInNotificationSettingsMakesTheServerStoreTheTopic() throws Exception {
        // A fixed ANDROID_ID lets serverTopics ask for the topics stored for this exact device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "rules-device-1");
        LanlaTraBaseAction main = startMain();
        // The fourth drawer item is expected to open SettingsFragment, as the next wait checks.
        tapDrawerItem(4);
        waitFor("the settings screen", () -> shownFragment(main) instanceof SettingsFragment);
        findByText(shownFragment(main).getView(), "Notification settings").performClick();
        waitFor("the notification settings", () -> shownFragment(main) instanceof NotificationSettingsFragment);
        Fragment settings = shownFragment(main);
        CheckBox superDeals = settings.getView().findViewById(R.id.sw_subTitle_First);
        assertFalse(superDeals.isChecked());

        superDeals.performClick();
        // The local flag is awaited before the server is queried, so the check runs after the
        // subscribe call has completed.
        waitFor("the subscription stored", () -> prefs("MyPref").getBoolean("bSwitch1", false));
        assertTrue(serverTopics("rules-device-1").contains("\"topic_name\":\"Super\""));
        assertTrue(superDeals.isChecked());

        superDeals.performClick();
        waitFor("the unsubscription stored", () -> !prefs("MyPref").getBoolean("bSwitch1", true));
        // Checks the whole reply for the topic name, so no entry for Super may remain.
        assertFalse(serverTopics("rules-device-1").contains("Super"));
        assertFalse(superDeals.isChecked());
    }

    // ------------------------------------------------------------------ helpers

    private Request<?> waitForRequest(String url) {
        // After the wait a match is in the list, and the first recorded request with that exact
        // URL is returned.
        waitFor("a request to " + url, () -> urls().contains(url));
        synchronized (sent) {
            for (Request<?> request : sent) {
                if (request.getUrl().equals(url)) {
                    return request;
                }
            }
        }
        // Needed so the method returns or throws. Entries are never removed from sent, so the wait
        // above guarantees a match.
        throw new AssertionError(url);
    }

    private List<String> urls() {
        // A copy taken under the lock lets callers search it without holding the lock.
        List<String> urls = new ArrayList<>();
        synchronized (sent) {
            for (Request<?> request : sent) {
                urls.add(request.getUrl());
            }
        }
        return urls;
    }

    /** The stand-in server's read-back of the topics stored for a device. */
    private static String serverTopics(String deviceId) throws Exception {
        // The reply body is returned raw, and tests check it by substring.
        try (InputStream in = new URL("http://127.0.0.1:8808/api/topics?device_id=" + deviceId).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
