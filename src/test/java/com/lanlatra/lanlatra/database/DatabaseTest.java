/*
 * Exercises the app's Room database through the same singleton and static caches the app uses:
 * each test takes AppDatabase.getInstance, points both ViewUtils database fields at it and empties
 * the tables before and after. Data goes in through DataSync's save methods or straight through
 * the DAOs. DataSync.refreshCache copies the tables into ViewUtils' lists and maps, and the
 * assertions read those caches back. The migration test replaces the singleton with a hand-built
 * version 1 file, so emptyTables looks the instance up again rather than trusting the field.
 */
package com.lanlatra.lanlatra.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.lanlatra.lanlatra.entity.AppConfigEntity;
import com.lanlatra.lanlatra.entity.MenuItemEntity;
import com.lanlatra.lanlatra.entity.StoreEntity;
import com.lanlatra.lanlatra.roomdb.database.AppDatabase;
import com.lanlatra.lanlatra.sync.DataSync;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The app's Room database: the file, the config round trip, the menu flags, received notifications, the 1-to-2 migration. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Context context;
    /**
     * The instance under test; the migration test closes it and clears AppDatabase.instance, so
     * this field can point at a closed database until emptyTables fetches the instance again.
     */
    private AppDatabase db;

    @Before
    public void openDatabase() {
        context = RuntimeEnvironment.getApplication();
        db = AppDatabase.getInstance(context);
        // Both ViewUtils fields get this instance so that code reading either one works on the
        // database under test.
        ViewUtils.database = ViewUtils.appDatabase = db;
        // Clearing before the test as well as after keeps each test free of rows that an earlier
        // run in the same process left behind.
        emptyTables();
    }

    /** The next test in this process starts as on a first run: no config, so the main screen fetches it. */
    @After
    public void emptyTables() {
        // Fetched again because the migration test closes the earlier instance and installs a new
        // one; the old field would reach a closed database here.
        db = AppDatabase.getInstance(context);
        db.getStoresDao().deleteAll();
        db.getFeaturesDao().deleteAll();
        db.getMenuDao().deleteAll();
        // Notification rows are removed one at a time through deleteById, each by its own id.
        for (AppConfigEntity row : db.getNotificationDao2().getAll()) {
            db.getNotificationDao2().deleteById(row.getId());
        }
        // Refreshing after the deletes empties the ViewUtils caches as well, so the next test does
        // not read the last test's lists and maps.
        DataSync.refreshCache();
    }

    /**
     * Builds one menu entry in the shape the sync receives; position is id % 10, so 103 gets
     * position 3 (checked in the menu test), and only the title and three flags vary between
     * calls.
     */
    private static JSONObject menuItem(int id, String title, boolean enabled, boolean side, boolean bottom) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("icon", "fa-home").put("type", "Main").put("enabled", enabled)
                .put("position", id % 10).put("showInSideMenu", side).put("showInBottomBar", bottom).put("showBadge", false)
                .put("badgeText", "NEW").put("loginRequired", false).put("hideMenuBar", false);
    }

    /**
     * Keeps just the ids, so a filtered list can be compared in order with List.of.
     */
    private static List<Integer> ids(List<MenuItemEntity> rows) {
        List<Integer> ids = new ArrayList<>();
        for (MenuItemEntity row : rows) ids.add(row.getId());
        return ids;
    }

    @Test
    public void configSavedThenReadBackIntoTheCachedListsAndMaps() throws Exception {
        // getInstance hands back the object that @Before stored, not a new one.
        assertSame(db, AppDatabase.getInstance(context));
        assertEquals("TDADatabase.db", db.getOpenHelper().getDatabaseName());
        // The file lies in the context's databases folder under the app's database name.
        assertTrue(db.getOpenHelper().getReadableDatabase().getPath().endsWith("databases" + File.separator + "TDADatabase.db"));
        // Version 2 is the schema reached by the migration tested at the end.
        assertEquals(2, db.getOpenHelper().getReadableDatabase().getVersion());

        // Four keys of mixed types (booleans, a string and an array); after refreshCache every
        // value reads back as a string.
        JSONObject features = new JSONObject().put("coupons", true).put("forum", false).put("toppricedropname", "Top Price Drops")
                .put("notice", new JSONArray().put(new JSONObject().put("noticeText", "Festive sale")));
        DataSync.saveKeyValues(features);
        DataSync.saveStores(new JSONObject().put("store", "Amazon").put("storePrefix", "&tag=bh-21").put("redirectToBrowser", true));
        DataSync.saveStores(new JSONObject().put("store", "Flipkart").put("storePrefix", "&affid=bh").put("redirectToBrowser", false));
        assertTrue("stores tagged with this app id mark the database as configured", DataSync.isConfigured(context));

        DataSync.refreshCache();
        assertEquals("true", ViewUtils.keyValueMap.get("coupons"));
        assertEquals("false", ViewUtils.keyValueMap.get("forum"));
        assertEquals("Top Price Drops", ViewUtils.keyValueMap.get("toppricedropname"));
        // The notice array is kept as its compact JSON text in one entry.
        assertEquals("[{\"noticeText\":\"Festive sale\"}]", ViewUtils.keyValueMap.get("notice"));
        assertEquals(2, ViewUtils.storeList.size());
        // storePrefixMap is keyed by the lower-cased store name, and storeParam finds the prefix
        // from the name in upper case too.
        assertEquals("&tag=bh-21", ViewUtils.storePrefixMap.get("amazon"));
        assertEquals("&tag=bh-21", ViewUtils.storeParam("AMAZON"));

        // a second sync updates the rows in place
        DataSync.saveKeyValues(new JSONObject().put("forum", true));
        DataSync.saveStores(new JSONObject().put("store", "Amazon").put("storePrefix", "&tag=bh-22").put("redirectToBrowser", false));
        DataSync.refreshCache();
        // The count stays at 4 after forum is saved again, so the second save added no duplicate
        // entry.
        assertEquals(4, ViewUtils.keyValueList.size());
        assertEquals("true", ViewUtils.keyValueMap.get("forum"));
        assertEquals(2, ViewUtils.storeList.size());
        assertEquals("&tag=bh-22", ViewUtils.storePrefixMap.get("amazon"));
        // The redirect flag is stored as the string "false" after the second save of the first
        // store.
        for (StoreEntity store : ViewUtils.storeList) {
            if (store.getStore().equals("Amazon")) assertEquals("false", store.getRedirectToBrowser());
        }
    }

    @Test
    public void menuRowsAreFilteredByTheirFlags() throws Exception {
        // Five saves for four ids: 107 is saved twice, and 110 is disabled although both of its
        // menu flags are set.
        DataSync.saveMenuItems(menuItem(103, "Home", true, true, true));
        DataSync.saveMenuItems(menuItem(107, "Forum", true, true, false));
        DataSync.saveMenuItems(menuItem(110, "Hidden", false, true, true));
        DataSync.saveMenuItems(menuItem(111, "Bar only", true, false, true));
        DataSync.saveMenuItems(menuItem(107, "Community", true, true, false).put("badgeText", "HOT"));
        DataSync.refreshCache();

        // The bottom-bar list holds enabled rows with showInBottomBar, here 103 and 111; 110 is
        // left out for being disabled and 107 for lacking the bottom-bar flag.
        assertEquals(List.of(103, 111), ids(ViewUtils.wishListView));
        // The side-menu list holds enabled rows with showInSideMenu, here 103 and 107, leaving out
        // the disabled 110 and the bar-only 111.
        assertEquals(List.of(103, 107), ids(ViewUtils.wishListView2));
        // Four rows stay in the table: the second save of 107 replaced the first, and the disabled
        // 110 is stored although no list shows it.
        assertEquals(4, db.getMenuDao().getAll().size());
        // The replaced 107 carries the title and badge of the later save.
        assertEquals("Community", ViewUtils.wishListView2.get(1).getTitle());
        assertEquals("HOT", ViewUtils.wishListView2.get(1).getBadgeText());
        assertEquals(Integer.valueOf(3), ViewUtils.wishListView.get(0).getPosition());
        // menuEnabledMap is keyed by the integer id and holds the flag as a string.
        assertEquals("true", ViewUtils.menuEnabledMap.get(111));
    }

    @Test
    public void receivedNotificationIsInsertedMarkedReadAndDeleted() {
        AppConfigEntity push = new AppConfigEntity();
        // This row is given id 501 explicitly; the second row leaves its id unset and gets one
        // assigned, checked to be above 0 below.
        push.setId(501);
        push.setName("Super Deal: Headphones");
        push.setType("Now 1,999");
        push.setKey("deal");
        push.setValue("http://127.0.0.1:8808/d/501");
        push.setGroup("12");
        push.setUrl("1");
        push.setLabel("2024-03-05 10:00:00");
        push.setDescription("http://127.0.0.1:8808/img/501.jpg");
        db.getNotificationDao2().insert(push);
        AppConfigEntity older = new AppConfigEntity();
        older.setName("Older");
        older.setLabel("2024-03-04 10:00:00");
        db.getNotificationDao2().insert(older);

        List<AppConfigEntity> rows = db.getNotificationDao2().getAll();
        assertEquals(2, rows.size());
        // The row saved first, with id 501, comes back first.
        AppConfigEntity stored = rows.get(0);
        assertEquals(501, stored.getId());
        assertEquals("Super Deal: Headphones", stored.getName());
        assertEquals("Now 1,999", stored.getType());
        assertEquals("deal", stored.getKey());
        assertEquals("http://127.0.0.1:8808/d/501", stored.getValue());
        assertEquals("12", stored.getGroup());
        assertEquals("http://127.0.0.1:8808/img/501.jpg", stored.getDescription());
        // A new row starts with isActive false, and countUnread counts both rows; after the rows
        // are marked read isActive turns true, so it reads as the read flag.
        assertTrue(!stored.isActive());
        assertTrue(rows.get(1).getId() > 0);
        assertEquals(2, db.getNotificationDao2().countUnread());

        // Marking 501 read takes the unread count from 2 to 1, and setAllRead then takes it to 0.
        db.getNotificationDao2().setReadById(501, true);
        assertEquals(1, db.getNotificationDao2().countUnread());
        db.getNotificationDao2().setAllRead(true);
        assertEquals(0, db.getNotificationDao2().countUnread());
        assertTrue(db.getNotificationDao2().getAll().get(0).isActive());

        // Deleting by id removes only 501 and leaves the row whose id was assigned.
        db.getNotificationDao2().deleteById(501);
        rows = db.getNotificationDao2().getAll();
        assertEquals(1, rows.size());
        assertEquals("Older", rows.get(0).getName());
    }

    @Test
    public void migrationFromVersion1KeepsItsRows() throws Exception {
        // AppDatabase keeps its singleton in a private static field; clearing it makes the next
        // getInstance open the file anew and run the migration.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Closed before the file is deleted and rebuilt underneath it.
        db.close();
        instance.set(null, null);
        File file = context.getDatabasePath("TDADatabase.db");
        // Makes sure the databases folder exists before the file is deleted and created in it.
        file.getParentFile().mkdirs();
        SQLiteDatabase.deleteDatabase(file);
        // Writes a version 1 schema with plain SQLite, outside Room: five app tables, none of them
        // for notifications.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE `Stores` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `StoreName` TEXT, `RedirectToBrowser` TEXT, `StorePrefix` TEXT, `UpdatedDate` TEXT, `isChecked` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE `Features` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FeatureName` TEXT, `FeatureStatus` TEXT, `UpdatedDate` TEXT)");
        v1.execSQL("CREATE TABLE `FilterTag` (`id` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE TABLE `NotificationSubscribed` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Topicname` TEXT, `topicPath` TEXT, `alertType` TEXT)");
        v1.execSQL("CREATE TABLE `Menu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `icon` TEXT, `type` TEXT, `subtype` TEXT, `target` TEXT, `enabled` TEXT, `position` INTEGER, `UpdatedDate` TEXT, `showInSideMenu` TEXT, `showInBottomBar` TEXT)");
        // Room's bookkeeping table with one identity hash row, as Room keeps in each file it
        // opens.
        v1.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-1')");
        // One Menu row and one Stores row, to check that the migration carries data over.
        v1.execSQL("INSERT INTO Menu (id, title, enabled, position, showInSideMenu, showInBottomBar) VALUES (103, 'Home', 'true', 1, 'true', 'true')");
        v1.execSQL("INSERT INTO Stores (StoreName, StorePrefix, UpdatedDate, isChecked) VALUES ('Amazon', '&tag=bh-21', 'v1', 0)");
        // User version 1 makes Room's open helper treat the file as old and run the 1-to-2
        // migration.
        v1.setVersion(1);
        v1.close();

        AppDatabase migrated = AppDatabase.getInstance(context);
        // Both static fields move to the new instance, since the old one is closed.
        ViewUtils.database = ViewUtils.appDatabase = migrated;
        assertEquals(2, migrated.getOpenHelper().getWritableDatabase().getVersion());
        List<MenuItemEntity> menu = migrated.getMenuDao().getAll();
        assertEquals(1, menu.size());
        assertEquals("Home", menu.get(0).getTitle());
        assertEquals("true", menu.get(0).getShowInBottomBar());
        // showBadge and loginRequired, columns that version 1 lacked, come back null for the old
        // row.
        assertNull(menu.get(0).getShowBadge());
        assertNull(menu.get(0).getLoginRequired());
        assertEquals("&tag=bh-21", migrated.getStoresDao().getAll().get(0).getStorePrefix());
        // Inserting a notification works after the upgrade, so the migration created that table,
        // and the new row counts as unread.
        AppConfigEntity push = new AppConfigEntity();
        push.setName("after the upgrade");
        migrated.getNotificationDao2().insert(push);
        assertEquals(1, migrated.getNotificationDao2().countUnread());
    }
}
