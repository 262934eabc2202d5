/*
 * Keeps one shared Room database in the file TDADatabase.db and exposes a DAO getter for each
 * table group. getInstance builds it on the first call, with main-thread queries allowed and
 * MIGRATION_1_2 registered, and returns the same object on every later call. MIGRATION_1_2 brings
 * a version-1 file up to the layout that is checked when the file is opened.
 */
package com.lanlatra.lanlatra.roomdb.database;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanlatra.lanlatra.dao.FeatureDao;
import com.lanlatra.lanlatra.dao.FilterTagDao;
import com.lanlatra.lanlatra.dao.MenuDao;
import com.lanlatra.lanlatra.dao.NotificationDao;
import com.lanlatra.lanlatra.dao.NotificationDao2;
import com.lanlatra.lanlatra.dao.StoreDao;

public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    private static String databaseName = "TDADatabase.db";
    public abstract FeatureDao getFeaturesDao();
    public abstract NotificationDao getNotificationDao();
    public abstract NotificationDao2 getNotificationDao2();
    public abstract FilterTagDao getFilterTagDao();
    public abstract StoreDao getStoresDao();
    public abstract MenuDao getMenuDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the cached database does not keep the caller's
            // Activity or Service context alive.
            RoomDatabase.Builder<AppDatabase> mBuilder=Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, databaseName);
            // Lets DAO calls run on the UI thread instead of failing Room's main-thread check.
            mBuilder.allowMainThreadQueries();
            mBuilder.addMigrations(MIGRATION_1_2);
            instance = mBuilder.build();
        }
        return instance;
    }
    // Migrating the database version from 1 to 2
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {


        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each added Menu column is nullable text with no default, which is how the schema
            // check on open describes showBadge through loginRequired.
            database.execSQL("ALTER TABLE Menu "
                    + " ADD COLUMN showBadge Text");
            database.execSQL("ALTER TABLE Menu "
                    + " ADD COLUMN badgeColor Text");
            database.execSQL("ALTER TABLE Menu "
                    + " ADD COLUMN badgeText Text");
            database.execSQL("ALTER TABLE Menu "
                    + " ADD COLUMN hideMenuBar Text");
            database.execSQL("ALTER TABLE Menu "
                + " ADD COLUMN loginRequired Text");
            // This matches the fresh-install statement word for word, so upgraded and new files
            // get the same ReceivedNotification table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReceivedNotification` (`PrimaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Title` TEXT, `Body` TEXT, `ActionType` TEXT, `ActionUrl` TEXT, `SecondaryId` TEXT, `ContentAvailable` TEXT, `IsRead` INTEGER NOT NULL, `Time` TEXT, `ImageUrl` TEXT)");
        }
    };
}
