/*
 * Tests that run the app's alert features under Robolectric against the local stub server:
 * deal-alert topic switches, category subscriptions through the tree and the search, the
 * notification settings switches, the troubleshooting dialog, incoming pushes and the inbox of
 * received pushes. Before each test, resetAlertState clears the three preference files, empties
 * both notification tables behind the static ViewUtils.database and resets the push counter, so
 * each test starts with no subscriptions and nothing received. Each test then drives the screens
 * through helpers inherited from AppTestBase and checks three places: the local store (preferences
 * and tables), what the UI shows, and the server's own record of topics, read back over plain
 * HTTP.
 */
package com.lanlatra.lanlatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.firebase.messaging.RemoteMessage;
import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.alldeal.NotificationSettingsFragment;
import com.lanlatra.lanlatra.category2.CategoryNotificationFragment;
import com.lanlatra.lanlatra.category2.CategorySearchFragment;
import com.lanlatra.lanlatra.category2.NotificationFragment;
import com.lanlatra.lanlatra.category2.TroubleshootNotificationDialog;
import com.lanlatra.lanlatra.entity.AppConfigEntity;
import com.lanlatra.lanlatra.entity.ConfigEntity;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.lanlatra_ofcm.MyBroadcastReceiver;
import com.lanlatra.lanlatra.lanlatra_ofcm.MyFirebaseMessagingService1;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.roomdb.database.AppDatabase;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thedealappmfragments.LoginActivity;
import com.lanlatra.lanlatra.thedealappmfragments.NewsFeedFragment;
import com.lanlatra.lanlatra.thedealappmfragments.SettingsFragment;
import com.lanlatra.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Deal alerts, category subscriptions, notification settings and troubleshooting, pushes and the received inbox. */
@Config(shadows = AlertsJobsTest.DeviceNotificationManagerShadow.class)
public class AlertsJobsTest extends AppTestBase {

    /**
     * The notification channels as a device lists them: a mutable ArrayList, which the push service casts the list
     * to (Robolectric's own shadow hands out an immutable list).
     */
    @Implements(NotificationManager.class)
    public static class DeviceNotificationManagerShadow extends ShadowNotificationManager {
        /**
         * Applies only from API 26, the first level with notification channels, so the override
         * never runs on older SDK levels.
         */
        @Implementation(minSdk = Build.VERSION_CODES.O)
        @Override
        public List<NotificationChannel> getNotificationChannels() {
            // Copies the shadow's channels into a fresh ArrayList on every call, so the cast in
            // the push service succeeds and changes the caller makes to the list do not reach the
            // shadow's stored channels.
            return new ArrayList<>(super.getNotificationChannels());
        }
    }

    /**
     * Written into Settings.Secure.ANDROID_ID before each test. Subscriptions the app makes are
     * then filed under this id, which is what the device_id read-back checks. serverSubscription
     * posts with the same id, so earlier-session rows and new ones belong to one device.
     */
    private static final String DEVICE = "talerts-device";
    /**
     * Base of every HTTP call made by the test. It is also the prefix of a deal push's action_url,
     * so a stored link is expected to equal SERVER + "/d/" + id.
     */
    private static final String SERVER = "http://127.0.0.1:8808";
    private Application app;

    /**
     * Runs before every test and must come before startMain, because the app reads these
     * preferences and tables when its screens open.
     */
    @Before
    public void resetAlertState() {
        app = RuntimeEnvironment.getApplication();
        // Gives the device a fixed id. The assertions that look up topics by device_id depend on
        // this value matching DEVICE.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // MyPref holds the switch choices (bSwitch1, bSwitch2, bl_*), Login holds the login flags
        // and notficationslist holds the ids of recent pushes. commit() writes synchronously, so
        // the files are empty before any screen reads them.
        for (String name : new String[]{"MyPref", "Login", "notficationslist"}) {
            prefs(name).edit().clear().commit();
        }
        // The helpers below insert through this static field before the app starts, so it has to
        // be set here and not left to the app.
        ViewUtils.database = AppDatabase.getInstance(app);
        // Deletes the subscribed categories one row at a time through the DAO, so the table itself
        // stays in place for the app to use.
        for (ConfigEntity row : ViewUtils.database.getNotificationDao().getAll()) {
            ViewUtils.database.getNotificationDao().deleteByValue(row.getValue());
        }
        // Same for the second table, which the tests use for received pushes.
        for (AppConfigEntity row : ViewUtils.database.getNotificationDao2().getAll()) {
            ViewUtils.database.getNotificationDao2().deleteById(row.getId());
        }
        // what the posted notification's delete intent does: the push counter starts again
        new MyBroadcastReceiver().onReceive(app, new Intent());
    }

    // ---------------------------------------------------------------- helpers

    private SharedPreferences prefs(String name) {
        // Opening a file by the same name in MODE_PRIVATE gives the app's own preferences, so
        // writes here are what the app reads.
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Marks the session as logged in. User_id "1" matches the user_id=1 read-backs and the userId
     * passed to serverSubscription, so category topics land under the user the tests query.
     */
    private void logIn() {
        prefs("Login").edit().putBoolean("hasLoggedIn", true).putString("Token", "token-asha").putString("User_id", "1").commit();
    }

    /**
     * Stores a category subscription as the app would hold it. name is the label shown, value is
     * the ">"-separated path and key is the deal type. For example, ("Laptops",
     * "Electronics>Computers>Laptops", "svd") is later shown as "Laptops", "In Electronics" and
     * "Super Value Deals".
     */
    private static void subscribedBefore(String name, String path, String type) {
        ConfigEntity row = new ConfigEntity();
        row.setName(name);
        row.setValue(path);
        row.setKey(type);
        ViewUtils.database.getNotificationDao().insert(row);
    }

    /**
     * Flattens each stored row into "path|name|type", e.g. "Electronics>Mobiles|Mobiles|all", in
     * the order getAll returns, so one equals or contains check covers all three fields.
     */
    private static List<String> storedPaths() {
        List<String> paths = new ArrayList<>();
        for (ConfigEntity row : ViewUtils.database.getNotificationDao().getAll()) paths.add(row.getValue() + "|" + row.getName() + "|" + row.getKey());
        return paths;
    }

    /**
     * Minimal client for the stub server. A non-null body is sent as UTF-8 JSON, and a null body
     * sends no output. getInputStream throws for an error status, so a refused or failed call
     * fails the test instead of returning text.
     */
    private static String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            // Reads the whole reply into a string. The tests then only look for substrings in the
            // JSON.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The server's read-back of the topics a device or user is subscribed to. */
    private static String topics(String who) throws Exception {
        // who is a raw query part such as "device_id=..." or "user_id=1", pasted into the URL as
        // given.
        return http("GET", "/api/topics?" + who, null);
    }

    /** A subscription this device made in an earlier session (the server keeps it). */
    private static void serverSubscription(String topic, String type, int userId) throws Exception {
        // Builds the JSON by plain concatenation with no escaping, so topic and type must not
        // contain double quotes or backslashes. userId goes in as a JSON number, so 0 and 1 are
        // sent unquoted.
        http("POST", "/api/topics", "{\"topic\":\"" + topic + "\",\"device_type\":\"android\",\"action\":\"subscribe\",\"device_id\":\""
                + DEVICE + "\",\"type\":\"" + type + "\",\"user_id\":" + userId + "}");
    }

    /**
     * A RecyclerView binds holders only after layout, and findViewHolderForAdapterPosition returns
     * null until then, so this waits for the holder before returning its item view.
     */
    private static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String string(int id) {
        return app.getString(id);
    }

    /**
     * Text of the most recent toast, or null when none has been shown since Robolectric last
     * reset.
     */
    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Exact equals on the whole text, so case matters: "SuperAlerts UnSubscribed" and "SuperAlerts
     * Unsubscribed" are different.
     */
    private static void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(latestToast()));
    }

    /**
     * Arguments come as key, value pairs. For example, push("title", "t", "body", "b") gives data
     * {title=t, body=b}. An odd count fails with an index error on the last key.
     */
    private static RemoteMessage push(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) message.addData(keysAndValues[i], keysAndValues[i + 1]);
        return message.build();
    }

    /**
     * A deal push for one product. primaryId becomes the stored id and the tap intent's productId,
     * secondaryId "12" becomes the stored group, and action_url becomes the stored value. Two
     * pushes with the same id count as a repeat.
     */
    private static RemoteMessage dealPush(String id, String title, String body) {
        return push("action_url", SERVER + "/d/" + id, "primaryId", id, "secondaryId", "12", "actionType", "deal",
                "title", title, "body", body, "content-available", "1", "imageUrl", "");
    }

    /** FCM's part: the service gets the message as the platform would hand it over. */
    private static void deliver(RemoteMessage message) {
        // Builds and creates a new service instance for each delivery. Any state that carries from
        // one push to the next, such as the "2 ..." count, must therefore live in preferences or
        // the database, not in the service object.
        Robolectric.buildService(MyFirebaseMessagingService1.class).create().get().onMessageReceived(message);
        // Runs the work the service posted to the main thread, such as posting the notification,
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inserts a received push as the inbox reads it: name is the title, type is the body, label is
     * the received time as text, and active is the read flag (true means read). Setting the id
     * lets a test match a row to its productID later.
     */
    private static AppConfigEntity received(int id, String title, String body, String label, boolean read) {
        AppConfigEntity row = new AppConfigEntity();
        row.setId(id);
        row.setName(title);
        row.setType(body);
        row.setKey("deal");
        row.setLabel(label);
        row.setActive(read);
        ViewUtils.database.getNotificationDao2().insert(row);
        return row;
    }

    /**
     * The dialog is a child fragment of the screen that opened it, found by its tag. The wait also
     * requires its view to exist, because the tests read the dialog's status views right after.
     */
    private TroubleshootNotificationDialog openTroubleshootFrom(Fragment host) {
        waitFor("the troubleshooting dialog", () -> {
            Fragment dialog = host.getChildFragmentManager().findFragmentByTag("troubleshootDialog");
            return dialog != null && dialog.getView() != null;
        });
        return (TroubleshootNotificationDialog) host.getChildFragmentManager().findFragmentByTag("troubleshootDialog");
    }

    /**
     * Taps a drawer entry, then waits until the shown fragment is the deal alerts screen and its
     * view has been created, so callers can look views up at once.
     */
    private static CategoryNotificationFragment openDealAlerts(LanlaTraBaseAction main) {
        tapDrawerItem(108);
        waitFor("deal alerts", () -> shownFragment(main) instanceof CategoryNotificationFragment && shownFragment(main).getView() != null);
        return (CategoryNotificationFragment) shownFragment(main);
    }

    /**
     * Same pattern for the settings screen. It returns a plain Fragment because callers only need
     * its view and child fragments.
     */
    private static Fragment openSettings(LanlaTraBaseAction main) {
        tapDrawerItem(4);
        waitFor("settings", () -> shownFragment(main) instanceof SettingsFragment && shownFragment(main).getView() != null);
        return shownFragment(main);
    }

    // ---------------------------------------------------------------- deal alerts

    @Test
    public void dealAlertsListsSubscribedCategoriesSwitchesSuperOnAndPicksATone() throws Exception {
        // One stored row of each type, so the labels for both "all" and "svd" are checked.
        subscribedBefore("Mobiles", "Electronics>Mobiles", "all");
        subscribedBefore("Laptops", "Electronics>Computers>Laptops", "svd");
        LanlaTraBaseAction main = startMain();
        View root = openDealAlerts(main).getView();
        assertEquals(string(R.string.dealalerts), LanlaTraBaseAction.titleText.getText().toString());

        // The wait returns once two rows are listed. With a non-empty list the empty message must
        // be hidden, unlike in the offline test.
        RecyclerView list = waitForRows("subscribed categories", root, R.id.rvActiveCategory, 2);
        assertEquals(View.GONE, root.findViewById(R.id.tv_message).getVisibility());
        // The parent label comes from the top segment of the path: "Electronics>Computers>Laptops"
        // shows "In Electronics", not "In Computers".
        assertTrue(visibleTexts(row(list, 0)).containsAll(List.of("Mobiles", "In Electronics", "All Deals")));
        assertTrue(visibleTexts(row(list, 1)).containsAll(List.of("Laptops", "In Electronics", "Super Value Deals")));

        CheckBox superSwitch = root.findViewById(R.id.sw_subTitle_First);
        assertFalse(superSwitch.isChecked());
        // One click has to do three things: persist bSwitch1, register "Super" on the server for
        // this device, and leave the box checked after the toast.
        superSwitch.performClick();
        waitForToast("SuperAlerts Subscribed");
        assertTrue(superSwitch.isChecked());
        assertTrue(prefs("MyPref").getBoolean("bSwitch1", false));
        assertTrue(topics("device_id=" + DEVICE).contains("\"topic_name\":\"Super\""));

        // The second switch follows the same path with bSwitch2 and the server topic "VFM".
        root.findViewById(R.id.sw_subTitle_Second).performClick();
        waitForToast("Value For Money Alerts Subscribed");
        assertTrue(prefs("MyPref").getBoolean("bSwitch2", false));
        assertTrue(topics("device_id=" + DEVICE).contains("\"topic_name\":\"VFM\""));

        root.findViewById(R.id.custom_notification_tone).performClick();
        // The tone row has to start the system ringtone picker for a result, limited to
        // notification sounds.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
    }

    @Test
    public void superOffAndRemovingACategoryUnsubscribe() throws Exception {
        // A login is needed here because the category topic was registered for user 1, and the
        // removal has to clear it there.
        logIn();
        prefs("MyPref").edit().putBoolean("bSwitch1", true).commit();
        // Server-side rows from an earlier session, so both unsubscriptions have something real to
        // remove.
        serverSubscription("Super", "all", 0);
        serverSubscription("Electronics>Mobiles", "all", 1);
        subscribedBefore("Mobiles", "Electronics>Mobiles", "all");
        // Same name, different path. After removing row 0 only "Deals>Mobiles" may remain, which
        // shows that removal goes by path and not by name.
        subscribedBefore("Mobiles", "Deals>Mobiles", "all");   // another category with the same name
        LanlaTraBaseAction main = startMain();
        View root = openDealAlerts(main).getView();

        CheckBox superSwitch = root.findViewById(R.id.sw_subTitle_First);
        // Only the stored bSwitch1 can check the box here, because nothing else set it in this
        // session.
        assertTrue("restored from the stored choice", superSwitch.isChecked());
        superSwitch.performClick();
        waitForToast("SuperAlerts UnSubscribed");
        assertFalse(superSwitch.isChecked());
        assertFalse(prefs("MyPref").getBoolean("bSwitch1", true));
        // No "Super" anywhere in the device's topics, so the server row added above was really
        // removed.
        assertFalse(topics("device_id=" + DEVICE).contains("Super"));

        RecyclerView list = waitForRows("subscribed categories", root, R.id.rvActiveCategory, 2);
        // Row 0 is the "Electronics>Mobiles" subscription, as the assertion on storedPaths that
        // follows shows.
        row(list, 0).findViewById(R.id.btnRemove).performClick();
        waitFor("the category removal", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Deals>Mobiles|Mobiles|all"), storedPaths());
        // The server read-back by user must also lose the removed path.
        assertFalse(topics("user_id=1").contains("Electronics>Mobiles"));

        StubServer.stop();   // the server can't be reached: the switch turned on goes off again
        superSwitch.performClick();
        // allAnswered is required too, so the switch is checked only after the failed request has
        // come back, not before it was sent.
        waitFor("the failed subscription", () -> allAnswered() && !superSwitch.isChecked());

        // With no active network info the device counts as offline. The assertion follows the
        // click with no wait, so the switch must refuse at once without starting a request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        superSwitch.performClick();
        assertFalse("offline: the switch stays off", superSwitch.isChecked());
    }

    @Test
    public void offlineShowsTheWarningAndTheSwitchSendsNothing() throws Exception {
        LanlaTraBaseAction main = startMain();
        // Offline is set before the screen opens, so the screen's own connectivity check on
        // opening is what raises the warning.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View root = openDealAlerts(main).getView();

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // The message is read from the dialog's decor view by the platform's android.R.id.message
        // id.
        assertEquals(string(R.string.internetcheckwarningMessage), text(warning.getWindow().getDecorView(), android.R.id.message));
        assertEquals("no subscribed category: the message replaces the list", View.VISIBLE, root.findViewById(R.id.tv_message).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rlActiveCategory).getVisibility());

        // The click happens while offline. After idling, the preference key must not exist at all
        // and the server must hold no topics for this device.
        root.findViewById(R.id.sw_subTitle_First).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs("MyPref").contains("bSwitch1"));
        // Spaces are removed first, so the comparison does not depend on how the server formats
        // its JSON.
        assertEquals("{\"data\":[]}", topics("device_id=" + DEVICE).replace(" ", ""));
    }

    // ---------------------------------------------------------------- category alerts

    @Test
    public void subscribesToCategoriesThroughTheTreeAndTheSearch() throws Exception {
        // Adding a category needs a login. Without one the app opens LoginActivity instead, as a
        // later test checks.
        logIn();
        LanlaTraBaseAction main = startMain();
        openDealAlerts(main).getView().findViewById(R.id.btnAddCategories).performClick();
        waitFor("the category tree", () -> shownFragment(main) instanceof CategorySearchFragment);
        View screen = shownFragment(main).getView();
        // At least four top categories. The first and fourth are checked by name to pin the order.
        RecyclerView tree = waitForRows("top categories", screen, R.id.recycler_view_zero, 4);
        assertEquals("Electronics", text(row(tree, 0), R.id.category1));
        assertEquals("Travel & Hotels", text(row(tree, 3), R.id.category1));

        // Tapping a top category opens its children in a separate fragment, found by tag in the
        // activity's manager rather than the tree fragment's.
        row(tree, 0).performClick();
        waitFor("Electronics' children", () -> {
            Fragment level = main.getSupportFragmentManager().findFragmentByTag("categoryTreeFirstLevelFragment");
            return level != null && level.getView() != null && hasRows(level.getView(), 3);
        });
        View level = main.getSupportFragmentManager().findFragmentByTag("categoryTreeFirstLevelFragment").getView();
        assertEquals("Electronics", text(level, R.id.tv_selected_category_key));
        RecyclerView children = level.findViewById(R.id.common_recycler_view);
        assertEquals("Mobiles", text(row(children, 2), R.id.category1));
        // Add opens a dialog that asks for the deal type. The ll_all choice below stores the type
        // "all".
        row(children, 2).findViewById(R.id.btnAdd).performClick();
        // Inside beforeReplies, the type choice and a second, unrelated request with the id 1013
        // are both issued. The waits after it still require the subscription to be stored and sent
        // to the server.
        beforeReplies(() -> {
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_all).performClick();
            // another screen asks the server something before the subscription's answer is in
            ApiClient.getInstance().getJsonData(app, 1013, ViewUtils.getString(app, R.string.TAG_URL), new ResponseListener() {
                // The reply to the extra request is ignored. Only the subscription's outcome is
                // checked.
                @Override
                public void onSuccess(int requestId, AppBeanData data) {
                }

                @Override
                public void onError(VolleyError error) {
                }
            });
        });
        waitFor("the tree subscription", () -> storedPaths().contains("Electronics>Mobiles|Mobiles|all"));
        // The row's button changes glyph once subscribed, and the test calls the new one the
        // remove glyph. It is compared as a raw character.
        waitFor("the remove glyph", () -> "\uf1f8".equals(text(row(children, 2), R.id.btnAdd)));
        assertTrue(topics("user_id=1").contains("\"topic_name\":\"Electronics>Mobiles\",\"type\":\"all\""));

        SearchView search = screen.findViewById(R.id.category_search_view);
        search.setQuery("smart", false);
        // "smart" matches "Smartphones", which sits under Electronics>Mobiles but is labelled by
        // the top segment, "In Electronics".
        RecyclerView results = waitForRows("search results", screen, R.id.recycler_view_search, 1);
        assertEquals("Smartphones", text(row(results, 0), R.id.category1));
        assertEquals("In Electronics", text(row(results, 0), R.id.tvparentCat));
        row(results, 0).findViewById(R.id.btnAdd).performClick();
        // The ll_vfm choice is stored and sent as the type "svd", not "vfm", as the next two
        // checks show.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_vfm).performClick();
        waitFor("the search subscription", () -> storedPaths().contains("Electronics>Mobiles>Smartphones|Smartphones|svd"));
        assertTrue(topics("user_id=1").contains("\"topic_name\":\"Electronics>Mobiles>Smartphones\",\"type\":\"svd\""));

        // Submit returns to deal alerts. The list now has to hold both new subscriptions.
        screen.findViewById(R.id.btnSubmit).performClick();
        waitFor("deal alerts again", () -> shownFragment(main) instanceof CategoryNotificationFragment && shownFragment(main).getView() != null);
        RecyclerView list = waitForRows("subscribed categories", shownFragment(main).getView(), R.id.rvActiveCategory, 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Null-safe check for the list and its adapter. It accepts at least the given number of rows,
     * so later loads that add more still pass.
     */
    private static boolean hasRows(View root, int rows) {
        RecyclerView list = root.findViewById(R.id.common_recycler_view);
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= rows;
    }

    @Test
    public void storedCategoriesShowAsSubscribedAndRemovingOneUnsubscribes() throws Exception {
        logIn();
        // The subscription exists on both sides, so removing it from the search results has to
        // clear the local row and the server row.
        serverSubscription("Electronics>Mobiles", "all", 1);
        subscribedBefore("Mobiles", "Electronics>Mobiles", "all");
        LanlaTraBaseAction main = startMain();
        openDealAlerts(main).getView().findViewById(R.id.btnAddCategories).performClick();
        waitFor("the category tree", () -> shownFragment(main) instanceof CategorySearchFragment);
        View screen = shownFragment(main).getView();

        SearchView search = screen.findViewById(R.id.category_search_view);
        // Two letters are too few to search: the results list stays hidden after idling.
        search.setQuery("mo", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("two letters search nothing", View.GONE, screen.findViewById(R.id.recycler_view_search).getVisibility());
        // A query with a space still finds "Mixers".
        search.setQuery("home mixers", false);
        assertEquals("a query with a space", "Mixers", text(row(waitForRows("search results", screen, R.id.recycler_view_search, 1), 0), R.id.category1));
        search.setQuery("mobiles", false);
        // Row 0 matches the stored path, so it starts with the remove glyph. Row 1 is not stored
        // and shows the add glyph.
        RecyclerView results = waitForRows("search results", screen, R.id.recycler_view_search, 2);
        assertEquals("Mobiles", text(row(results, 0), R.id.category1));
        assertEquals("stored row: shown as subscribed", "\uf1f8", text(row(results, 0), R.id.btnAdd));
        assertEquals("\uf055", text(row(results, 1), R.id.btnAdd));

        // Tapping a subscribed row unsubscribes it. The local table empties, the glyph turns back
        // to add, and the server loses the topic.
        row(results, 0).findViewById(R.id.btnAdd).performClick();
        waitFor("the unsubscription", () -> storedPaths().isEmpty());
        waitFor("the add glyph", () -> "\uf055".equals(text(row(results, 0), R.id.btnAdd)));
        assertFalse(topics("user_id=1").contains("Electronics>Mobiles"));

        // The login is cleared mid-test, so the next add must start LoginActivity and store
        // nothing.
        prefs("Login").edit().clear().commit();
        row(results, 1).findViewById(R.id.btnAdd).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("adding needs a login", LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(storedPaths().isEmpty());
    }

    // ---------------------------------------------------------------- notification settings

    @Test
    public void notificationSettingsFromSettingsSwitchTopicsOnAndOff() throws Exception {
        // A stored choice from before start. The books switch must come up already checked.
        prefs("MyPref").edit().putBoolean("bl_books", true).commit();
        LanlaTraBaseAction main = startMain();
        openSettings(main).getView().findViewById(R.id.notification_settings).performClick();
        waitFor("notification settings", () -> shownFragment(main) instanceof NotificationSettingsFragment && shownFragment(main).getView() != null);
        View root = shownFragment(main).getView();
        assertTrue("restored from the stored choice", ((CheckBox) root.findViewById(R.id.sw_subTitle_books)).isChecked());

        CheckBox electronics = root.findViewById(R.id.sw_subTitle_electronics);
        assertFalse(electronics.isChecked());
        electronics.performClick();
        // Each switch has its own pref key, server topic and toast text. For electronics they are
        // bl_electronics, "Electronics" and "Electronics Alerts ...".
        waitForToast("Electronics Alerts Subscribed");
        assertTrue(electronics.isChecked());
        assertTrue(prefs("MyPref").getBoolean("bl_electronics", false));
        assertTrue(topics("device_id=" + DEVICE).contains("\"topic_name\":\"Electronics\""));

        CheckBox miscellaneous = root.findViewById(R.id.sw_subTitle_miscelleneous);
        // Here the names differ: the switch id and pref key use "miscelleneous", while the topic
        // and toast use "otherscategory".
        miscellaneous.performClick();
        waitForToast("otherscategory Alerts Subscribed");
        assertTrue(prefs("MyPref").getBoolean("bl_miscelleneous", false));
        assertTrue(topics("device_id=" + DEVICE).contains("\"topic_name\":\"otherscategory\""));

        // A second click on a checked switch unsubscribes: the pref becomes false and the topic
        // leaves the server.
        electronics.performClick();
        waitForToast("Electronics Alerts UnSubscribed");
        assertFalse(electronics.isChecked());
        assertFalse(prefs("MyPref").getBoolean("bl_electronics", true));
        assertFalse(topics("device_id=" + DEVICE).contains("\"topic_name\":\"Electronics\""));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        electronics.performClick();
        // Offline, a click raises the internet warning dialog instead of a request.
        assertEquals(string(R.string.internetcheckwarningMessage), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // FLAG_NOT_TOUCHABLE must be clear, so the activity's window still takes touches once the
        // warning is up.
        assertEquals("touches reach the screen after the warning", 0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    // ---------------------------------------------------------------- troubleshooting

    @Test
    public void troubleshootingShowsTheChecksAndTheTestPushComingBack() throws Exception {
        // bSwitch1 set to true is what makes the dialog show Super as subscribed.
        prefs("MyPref").edit().putBoolean("bSwitch1", true).commit();
        prefs("SycnInfoSharedPreferance").edit().putString("FCMTOKEN", "talerts-fcm").commit();   // FCM's token for this device
        LanlaTraBaseAction main = startMain();
        Fragment settings = openSettings(main);
        // Opened from settings, the dialog is a child of the settings fragment, which is why
        // settings is passed as the host.
        settings.getView().findViewById(R.id.troubleshoot_notifications).performClick();
        TroubleshootNotificationDialog dialog = openTroubleshootFrom(settings);

        // The checks show the fa_selected or fa_unselected string. Under this setup the background
        // check passes and the battery check does not.
        assertEquals("Super subscribed", string(R.string.fa_selected), dialog.superStatusText.getText().toString());
        assertEquals(string(R.string.fa_selected), dialog.backgroundStatusText.getText().toString());
        assertEquals(string(R.string.fa_unselected), dialog.batteryStatusText.getText().toString());
        // The test-push status stays hidden until the push arrives or times out.
        assertEquals("waiting for the test push", View.GONE, dialog.testNotiStatusText.getVisibility());
        // Once the dialog's request has been answered, the server's test endpoint has to list the
        // FCM token stored above.
        waitFor("the test push request", AppTestBase::allAnswered);
        assertEquals("the test push is addressed to this device", "{\"data\":[\"talerts-fcm\"]}", http("GET", "/api/notifications/test", null));

        // FCM's part: the test push sent for this device comes back
        deliver(push("title", "test notification", "body", "TestNotificationurlhit_1"));
        // The returning push marks the check as passed with the coupondesc colour. The push is
        // consumed by the dialog and not stored in the inbox table.
        assertEquals(View.VISIBLE, dialog.testNotiStatusText.getVisibility());
        assertEquals(string(R.string.fa_selected), dialog.testNotiStatusText.getText().toString());
        assertEquals(app.getColor(R.color.coupondesc), dialog.testNotiStatusText.getCurrentTextColor());
        assertTrue("a test push is not stored", ViewUtils.database.getNotificationDao2().getAll().isEmpty());

        // The Super row leads to the deal alerts screen and dismisses the dialog on the way.
        dialog.superSubscribeLayout.performClick();
        waitFor("deal alerts", () -> shownFragment(main) instanceof CategoryNotificationFragment);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aTestPushThatNeverComesIsMarkedFailedAfterFiveSeconds() throws Exception {
        LanlaTraBaseAction main = startMain();
        CategoryNotificationFragment alerts = openDealAlerts(main);
        alerts.getView().findViewById(R.id.troubleshoot_noti_mainlay).performClick();
        TroubleshootNotificationDialog dialog = openTroubleshootFrom(alerts);
        // The preferences were cleared in @Before, so Super shows as not subscribed here.
        assertEquals("Super not subscribed", string(R.string.fa_unselected), dialog.superStatusText.getText().toString());

        // Six seconds of main-looper time is past the five-second limit in the test name, so the
        // pending check is marked failed in text_red.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, dialog.testNotiStatusText.getVisibility());
        assertEquals(string(R.string.fa_unselected), dialog.testNotiStatusText.getText().toString());
        assertEquals(app.getColor(R.color.text_red), dialog.testNotiStatusText.getCurrentTextColor());

        // Cancel dismisses the dialog. The idle lets the fragment removal finish before isAdded is
        // checked.
        dialog.cancelText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    // ---------------------------------------------------------------- push notifications

    @Test
    public void aDealPushIsStoredAndPostedAsANotification() {
        deliver(push("body", "Prices are checked every hour"));   // neither a deal link nor a title: nothing to store or show
        deliver(dealPush("7", "Price drop: Headphones", "Now 1,999 at Amazon"));

        // Only the deal push leaves a row, so the first push stored nothing.
        List<AppConfigEntity> rows = ViewUtils.database.getNotificationDao2().getAll();
        assertEquals(1, rows.size());
        AppConfigEntity stored = rows.get(0);
        // primaryId "7" becomes the int id 7, secondaryId the group and action_url the value. A
        // new row is unread, so active is false.
        assertEquals(7, stored.getId());
        assertEquals("Price drop: Headphones", stored.getName());
        assertEquals("Now 1,999 at Amazon", stored.getType());
        assertEquals("deal", stored.getKey());
        assertEquals(SERVER + "/d/7", stored.getValue());
        assertEquals("12", stored.getGroup());
        assertFalse("unread", stored.isActive());
        // The label starts with the date in yyyy-MM-dd, so only its first ten characters are
        // compared with today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()), stored.getLabel().substring(0, 10));

        // The notification is posted under id 0, which the later test also reads for the newer
        // push.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertNotNull(posted);
        // The title is prefixed with the push count. The count was reset in @Before, so the first
        // push reads "1 ...".
        assertEquals("1 Price drop: Headphones", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Now 1,999 at Amazon", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(string(R.string.default_notification_channel_id), posted.getChannelId());
        // Tapping must open the main activity with the deal's productId and URL and flags for a
        // single push from a notification.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(LanlaTraBaseAction.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("fromNotification", false));
        assertTrue(tap.getBooleanExtra("SingleNotification", false));
        assertEquals("7", tap.getStringExtra("productId"));
        assertEquals(SERVER + "/d/7", tap.getStringExtra("URL"));
    }

    @Test
    public void aRepeatedDealIsDroppedAndSuperDealsUseTheSuperChannel() {
        deliver(dealPush("7", "Price drop: Headphones", "Now 1,999 at Amazon"));
        // The same primaryId again is dropped: no second row, and the notification still reads "1
        // ...".
        deliver(dealPush("7", "Price drop: Headphones", "Now 1,999 at Amazon"));
        assertEquals("the same deal again is neither stored nor shown", 1, ViewUtils.database.getNotificationDao2().getAll().size());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("1 Price drop: Headphones", shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // A new id raises the count to 2. With "Super Deal" in its title the notification moves to
        // the super channel at high importance.
        deliver(dealPush("8", "Super Deal: Laptop", "Lowest price ever"));
        assertEquals(2, ViewUtils.database.getNotificationDao2().getAll().size());
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("2 Super Deal: Laptop", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The big text joins the bodies of the counted pushes, oldest first, one per line.
        assertEquals("Now 1,999 at Amazon\nLowest price ever", posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(string(R.string.default_supernotification_channel_id), posted.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(posted.getChannelId()).getImportance());
        // With two pushes counted, the tap intent carries no productId.
        assertNull("only the first push since the reset opens its deal", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("productId"));
        // notficationslist keeps ids newest first: notification1 is "8", notification2 is "7", and
        // notificationListSize is 2.
        assertEquals("8", prefs("notficationslist").getString("notification1", ""));
        assertEquals("7", prefs("notficationslist").getString("notification2", ""));
        assertEquals(2, prefs("notficationslist").getInt("notificationListSize", 0));
    }

    // ---------------------------------------------------------------- received notifications

    @Test
    public void inboxListsTheReceivedPushesMarksThemReadAndDeletesOne() throws Exception {
        // the device's wall clock: the app's own calls read Robolectric's clock, which starts in 1970
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // The inbox needs a login, as the bell test shows.
        logIn();
        // The app's own time text, in the same format the inbox reads back.
        String now = ViewUtils.getCurrentDateTime();
        received(7, "Price drop: Headphones", "Now 1,999 at Amazon", now, false);
        received(8, "Super Deal: Laptop", "Lowest price ever", now, true);
        // 50L * 3600 * 1000 = 180,000,000 ms, so this row was received 50 hours ago.
        received(9, "Old deal", "Two days ago", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - 50L * 3600 * 1000)), false);
        LanlaTraBaseAction main = startMain();
        main.findViewById(R.id.tvReceiveNoti).performClick();
        waitFor("the inbox", () -> shownFragment(main) instanceof NotificationFragment && shownFragment(main).getView() != null);
        View root = shownFragment(main).getView();

        RecyclerView list = waitForRows("received notifications", root, R.id.recycler_view_receive_noti, 2);
        // The old row is gone from both the list and the table, so opening the inbox deletes it
        // from the database, not just from view.
        assertEquals("the 50-hour-old push is dropped", 2, list.getAdapter().getItemCount());
        assertEquals(2, ViewUtils.database.getNotificationDao2().getAll().size());
        List<String> texts = new ArrayList<>(visibleTexts(row(list, 0)));
        texts.addAll(visibleTexts(row(list, 1)));
        assertTrue(texts.containsAll(List.of("Price drop: Headphones", "Now 1,999 at Amazon", "Super Deal: Laptop", "Lowest price ever")));
        // At least one row shows its age relative to now, in the "N sec ago" form.
        assertTrue(texts.stream().anyMatch(t -> t.endsWith(" sec ago")));
        // Row 7 was stored unread and row 8 read, so exactly one read circle shows.
        assertEquals("one unread", 1, countVisible(list, R.id.tvReadCircle));

        // Mark read clears every unread row in the table, and the circles go with it after idling.
        root.findViewById(R.id.tvMarkRead).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ViewUtils.database.getNotificationDao2().countUnread());
        assertEquals(0, countVisible(list, R.id.tvReadCircle));

        // the swipe gesture: what ItemTouchHelper hands to the list's callback
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // The id is kept so the end of the test can tell which row the swipe removed.
        int firstId = ((NotificationFragment) shownFragment(main)).adapter.getItems().get(0).getId();
        // Calls the list's own swipe callback directly with a left swipe. The removal must reach
        // both the adapter and the table.
        swipeCallback(list).onSwiped(first, ItemTouchHelper.LEFT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, ViewUtils.database.getNotificationDao2().getAll().size());
        assertTrue(ViewUtils.database.getNotificationDao2().getAll().get(0).getId() != firstId);
    }

    /**
     * row() waits for each position to bind. Every row therefore has to be laid out on screen, or
     * the helper's wait fails.
     */
    private static int countVisible(RecyclerView list, int id) {
        int visible = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (row(list, i).findViewById(id).getVisibility() == View.VISIBLE) visible++;
        }
        return visible;
    }

    /**
     * ItemTouchHelper attaches to a list as an item decoration, so the decorations are scanned to
     * find it.
     */
    private static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // mCallback is a private field of the androidx class, read by reflection. The
                // lookup depends on that field name staying the same.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        // Thrown when no ItemTouchHelper is attached, so a list without swipe fails with a clear
        // message.
        throw new AssertionError("no swipe handler on the list");
    }

    @Test
    public void theBellNeedsALoginAndARowOpensItsDealOrTheNewsFeed() {
        // A stored unread push with id 7, which is later checked as the productID of the deal it
        // opens.
        received(7, "Price drop: Headphones", "Now 1,999 at Amazon", ViewUtils.getCurrentDateTime(), false);
        LanlaTraBaseAction main = startMain();
        main.findViewById(R.id.tvReceiveNoti).performClick();
        // Without a login the bell starts LoginActivity instead of opening the inbox.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        logIn();
        main.findViewById(R.id.tvReceiveNoti).performClick();
        waitFor("the inbox", () -> shownFragment(main) instanceof NotificationFragment && shownFragment(main).getView() != null);
        RecyclerView list = waitForRows("received notifications", shownFragment(main).getView(), R.id.recycler_view_receive_noti, 1);
        // Tapping a row opens the deal detail with the row's id as productID and the
        // detailFromReceiveAlert flag set.
        row(list, 0).performClick();
        waitFor("the deal", () -> shownFragment(main) instanceof ProductDetailFragment);
        assertEquals("7", shownFragment(main).getArguments().getString("productID"));
        assertTrue(shownFragment(main).getArguments().getBoolean("detailFromReceiveAlert"));

        main.findViewById(R.id.tvReceiveNoti).performClick();
        waitFor("the inbox", () -> shownFragment(main) instanceof NotificationFragment && shownFragment(main).getView() != null);
        // From the inbox, btnNewsFeed leads to the news feed screen.
        shownFragment(main).getView().findViewById(R.id.btnNewsFeed).performClick();
        waitFor("the news feed", () -> shownFragment(main) instanceof NewsFeedFragment);
    }
}
