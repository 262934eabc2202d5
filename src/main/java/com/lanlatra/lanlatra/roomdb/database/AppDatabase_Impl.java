/*
 * Supplies the concrete database behind AppDatabase: it creates, drops and checks six tables,
 * passes create and open events on to registered callbacks, and hands out one lazily built object
 * per DAO type. createOpenHelper wraps a RoomOpenHelper delegate at schema version 2 inside the
 * SQLite open helper made by the configured factory. When the file is opened, the delegate either
 * creates the tables or lets the registered migrations run, and onValidateSchema then compares
 * each table with the expected columns. The six table names are repeated in createAllTables,
 * dropAllTables, createInvalidationTracker, onValidateSchema and clearAllTables, so a table change
 * must touch all of them.
 */
package com.lanlatra.lanlatra.roomdb.database;

import com.lanlatra.lanlatra.dao.FeatureDao;
import com.lanlatra.lanlatra.dao.FeatureDaoImpl;
import com.lanlatra.lanlatra.dao.FilterTagDao;
import com.lanlatra.lanlatra.dao.FilterTagDaoImpl;
import com.lanlatra.lanlatra.dao.MenuDao;
import com.lanlatra.lanlatra.dao.MenuDaoImpl;
import com.lanlatra.lanlatra.dao.NotificationDao;
import com.lanlatra.lanlatra.dao.NotificationDao2;
import com.lanlatra.lanlatra.dao.NotificationDaoImpl;
import com.lanlatra.lanlatra.dao.NotificationDaoImpl2;
import com.lanlatra.lanlatra.dao.StoreDao;
import com.lanlatra.lanlatra.dao.StoreDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set once by its getter; volatile lets the unlocked first
   * read in the getter see a fully built object that another thread published.
   */
  private volatile StoreDao storeDao;

  private volatile FeatureDao featureDao;

  private volatile MenuDao menuDao;

  private volatile NotificationDao notificationDao;

  private volatile NotificationDao2 notificationDao2;

  private volatile FilterTagDao filterTagDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no shadow tables or views are tracked; the six names passed
    // after them are the tables whose writes notify observers, so a new table must be added there
    // as well.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Stores","Features","FilterTag","NotificationSubscribed","Menu","ReceivedNotification");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the version a file is stamped with after creation or migration, and it is the
    // end point of MIGRATION_1_2; an older file is brought here by the registered migrations.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, and each column list here must equal the one built
        // for the same table in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Stores` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `StoreName` TEXT, `RedirectToBrowser` TEXT, `StorePrefix` TEXT, `UpdatedDate` TEXT, `isChecked` INTEGER NOT NULL)");

        _db.execSQL("CREATE TABLE IF NOT EXISTS `Features` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FeatureName` TEXT, `FeatureStatus` TEXT, `UpdatedDate` TEXT)");

        _db.execSQL("CREATE TABLE IF NOT EXISTS `FilterTag` (`id` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");

        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationSubscribed` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Topicname` TEXT, `topicPath` TEXT, `alertType` TEXT)");

        _db.execSQL("CREATE TABLE IF NOT EXISTS `Menu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `icon` TEXT, `type` TEXT, `subtype` TEXT, `target` TEXT, `enabled` TEXT, `position` INTEGER, `UpdatedDate` TEXT, `showInSideMenu` TEXT, `showInBottomBar` TEXT, `showBadge` TEXT, `badgeColor` TEXT, `badgeText` TEXT, `hideMenuBar` TEXT, `loginRequired` TEXT)");

        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReceivedNotification` (`PrimaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Title` TEXT, `Body` TEXT, `ActionType` TEXT, `ActionUrl` TEXT, `SecondaryId` TEXT, `ContentAvailable` TEXT, `IsRead` INTEGER NOT NULL, `Time` TEXT, `ImageUrl` TEXT)");

        // room_master_table holds one row with id 42 whose identity_hash is the same string given
        // as the first hash to this delegate; the open helper reads that row on later opens and
        // compares it with its constructor's hashes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e71359747f10815896351c40b0460e27')");
      }

      // Drops every table created in the method above, then passes the handle to each entry of mCallbacks;
      // the loop is skipped when mCallbacks is null.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here; the INSERT OR REPLACE in createAllTables
        // overwrites its row when the tables are rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `Stores`");

        _db.execSQL("DROP TABLE IF EXISTS `Features`");

        _db.execSQL("DROP TABLE IF EXISTS `FilterTag`");

        _db.execSQL("DROP TABLE IF EXISTS `NotificationSubscribed`");

        _db.execSQL("DROP TABLE IF EXISTS `Menu`");

        _db.execSQL("DROP TABLE IF EXISTS `ReceivedNotification`");

        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // This runs after createAllTables for a new file, so each registered callback first sees
        // the tables already created and empty.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker(_db) and the mCallbacks loop run; moving it later would let them run
        // before the field holds this handle.
        AppDatabase_Impl.this.mDatabase = _db;
        // Sets up change tracking on this handle for the tables named in createInvalidationTracker
        // before any callback's onOpen gets the handle.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Drops any leftover FTS content-sync triggers after migrations; this schema declares no
        // FTS tables, so none need recreating.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Tables are checked in the order Stores, Features, FilterTag, NotificationSubscribed,
        // Menu, ReceivedNotification, and the method returns at the first mismatch, so one failure
        // hides any later ones. Each expected TableInfo is built from its columns plus empty
        // foreign-key and index sets, then compared with what is found in the file.
        final HashMap<String, TableInfo.Column> _columnsStores = new HashMap<String, TableInfo.Column>(6);
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (0 when outside it), default value and origin; _Id is the single-column key, so it has
        // position 1 and is not null.
        _columnsStores.put("_Id", new TableInfo.Column("_Id", "INTEGER", true, 1, null, 1));
        _columnsStores.put("StoreName", new TableInfo.Column("StoreName", "TEXT", false, 0, null, 1));
        _columnsStores.put("RedirectToBrowser", new TableInfo.Column("RedirectToBrowser", "TEXT", false, 0, null, 1));
        _columnsStores.put("StorePrefix", new TableInfo.Column("StorePrefix", "TEXT", false, 0, null, 1));
        _columnsStores.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, 1));
        // isChecked is the one non-key Stores column marked not null, matching INTEGER NOT NULL in
        // its CREATE statement.
        _columnsStores.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStores = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStores = new TableInfo("Stores", _columnsStores, _foreignKeysStores, _indicesStores);
        // TableInfo.read fetches the table's current columns, foreign keys and indices from the
        // open file.
        final TableInfo _existingStores = TableInfo.read(_db, "Stores");
        if (! _infoStores.equals(_existingStores)) {
          // The message names the table and, in parentheses, the entity class it maps to, followed
          // by the expected and the found table descriptions.
          return new RoomOpenHelper.ValidationResult(false, "Stores(com.lanlatra.lanlatra.roomdb.entity.StoresEntity).\n"
                  + " Expected:\n" + _infoStores + "\n"
                  + " Found:\n" + _existingStores);
        }
        final HashMap<String, TableInfo.Column> _columnsFeatures = new HashMap<String, TableInfo.Column>(4);
        _columnsFeatures.put("_Id", new TableInfo.Column("_Id", "INTEGER", true, 1, null, 1));
        _columnsFeatures.put("FeatureName", new TableInfo.Column("FeatureName", "TEXT", false, 0, null, 1));
        _columnsFeatures.put("FeatureStatus", new TableInfo.Column("FeatureStatus", "TEXT", false, 0, null, 1));
        _columnsFeatures.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeatures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeatures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeatures = new TableInfo("Features", _columnsFeatures, _foreignKeysFeatures, _indicesFeatures);
        final TableInfo _existingFeatures = TableInfo.read(_db, "Features");
        if (! _infoFeatures.equals(_existingFeatures)) {
          return new RoomOpenHelper.ValidationResult(false, "Features(com.lanlatra.lanlatra.roomdb.entity.FeaturesEntity).\n"
                  + " Expected:\n" + _infoFeatures + "\n"
                  + " Found:\n" + _existingFeatures);
        }
        final HashMap<String, TableInfo.Column> _columnsFilterTag = new HashMap<String, TableInfo.Column>(2);
        // FilterTag's id is declared through a separate PRIMARY KEY clause without AUTOINCREMENT,
        // yet it is still a single-column key at position 1.
        _columnsFilterTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFilterTag.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterTag = new TableInfo("FilterTag", _columnsFilterTag, _foreignKeysFilterTag, _indicesFilterTag);
        final TableInfo _existingFilterTag = TableInfo.read(_db, "FilterTag");
        if (! _infoFilterTag.equals(_existingFilterTag)) {
          return new RoomOpenHelper.ValidationResult(false, "FilterTag(com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag).\n"
                  + " Expected:\n" + _infoFilterTag + "\n"
                  + " Found:\n" + _existingFilterTag);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationSubscribed = new HashMap<String, TableInfo.Column>(4);
        _columnsNotificationSubscribed.put("_Id", new TableInfo.Column("_Id", "INTEGER", true, 1, null, 1));
        _columnsNotificationSubscribed.put("Topicname", new TableInfo.Column("Topicname", "TEXT", false, 0, null, 1));
        _columnsNotificationSubscribed.put("topicPath", new TableInfo.Column("topicPath", "TEXT", false, 0, null, 1));
        _columnsNotificationSubscribed.put("alertType", new TableInfo.Column("alertType", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationSubscribed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationSubscribed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationSubscribed = new TableInfo("NotificationSubscribed", _columnsNotificationSubscribed, _foreignKeysNotificationSubscribed, _indicesNotificationSubscribed);
        final TableInfo _existingNotificationSubscribed = TableInfo.read(_db, "NotificationSubscribed");
        if (! _infoNotificationSubscribed.equals(_existingNotificationSubscribed)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationSubscribed(com.lanlatra.lanlatra.roomdb.entity.NotificationSubscribedEntity).\n"
                  + " Expected:\n" + _infoNotificationSubscribed + "\n"
                  + " Found:\n" + _existingNotificationSubscribed);
        }
        // Menu must have all 16 columns, including the five that MIGRATION_1_2 adds; a file
        // lacking any of them fails here.
        final HashMap<String, TableInfo.Column> _columnsMenu = new HashMap<String, TableInfo.Column>(16);
        _columnsMenu.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMenu.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMenu.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsMenu.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsMenu.put("subtype", new TableInfo.Column("subtype", "TEXT", false, 0, null, 1));
        _columnsMenu.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, 1));
        _columnsMenu.put("enabled", new TableInfo.Column("enabled", "TEXT", false, 0, null, 1));
        // position is INTEGER but nullable, unlike isChecked and IsRead.
        _columnsMenu.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
        _columnsMenu.put("UpdatedDate", new TableInfo.Column("UpdatedDate", "TEXT", false, 0, null, 1));
        _columnsMenu.put("showInSideMenu", new TableInfo.Column("showInSideMenu", "TEXT", false, 0, null, 1));
        _columnsMenu.put("showInBottomBar", new TableInfo.Column("showInBottomBar", "TEXT", false, 0, null, 1));
        _columnsMenu.put("showBadge", new TableInfo.Column("showBadge", "TEXT", false, 0, null, 1));
        _columnsMenu.put("badgeColor", new TableInfo.Column("badgeColor", "TEXT", false, 0, null, 1));
        _columnsMenu.put("badgeText", new TableInfo.Column("badgeText", "TEXT", false, 0, null, 1));
        _columnsMenu.put("hideMenuBar", new TableInfo.Column("hideMenuBar", "TEXT", false, 0, null, 1));
        _columnsMenu.put("loginRequired", new TableInfo.Column("loginRequired", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenu = new TableInfo("Menu", _columnsMenu, _foreignKeysMenu, _indicesMenu);
        final TableInfo _existingMenu = TableInfo.read(_db, "Menu");
        if (! _infoMenu.equals(_existingMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "Menu(com.lanlatra.lanlatra.roomdb.entity.MenuEntity).\n"
                  + " Expected:\n" + _infoMenu + "\n"
                  + " Found:\n" + _existingMenu);
        }
        final HashMap<String, TableInfo.Column> _columnsReceivedNotification = new HashMap<String, TableInfo.Column>(10);
        _columnsReceivedNotification.put("PrimaryId", new TableInfo.Column("PrimaryId", "INTEGER", true, 1, null, 1));
        _columnsReceivedNotification.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("Body", new TableInfo.Column("Body", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("ActionType", new TableInfo.Column("ActionType", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("ActionUrl", new TableInfo.Column("ActionUrl", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("SecondaryId", new TableInfo.Column("SecondaryId", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("ContentAvailable", new TableInfo.Column("ContentAvailable", "TEXT", false, 0, null, 1));
        // IsRead is NOT NULL in both the fresh-install and the migration statement, so every
        // insert must supply it.
        _columnsReceivedNotification.put("IsRead", new TableInfo.Column("IsRead", "INTEGER", true, 0, null, 1));
        _columnsReceivedNotification.put("Time", new TableInfo.Column("Time", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceivedNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReceivedNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceivedNotification = new TableInfo("ReceivedNotification", _columnsReceivedNotification, _foreignKeysReceivedNotification, _indicesReceivedNotification);
        final TableInfo _existingReceivedNotification = TableInfo.read(_db, "ReceivedNotification");
        if (! _infoReceivedNotification.equals(_existingReceivedNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "ReceivedNotification(com.lanlatra.lanlatra.roomdb.entity.ReceivedNotificationEntity).\n"
                  + " Expected:\n" + _infoReceivedNotification + "\n"
                  + " Found:\n" + _existingReceivedNotification);
        }
        // Reached only when all six tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e71359747f10815896351c40b0460e27", "16432f8f94dacb7039917aac846c5dc5");
    // _openCallback is passed on only through this builder, together with configuration.context and
    // configuration.name.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // Which SQLite open-helper implementation backs the database is decided by the factory carried
    // in configuration, not by this method.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Runs the base class's main-thread check, then empties all six tables inside one transaction;
    // if any DELETE throws, endTransaction in finally runs without the success mark and the
    // earlier deletes are rolled back. room_master_table is not in the list, so its row survives.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The order of deletion does not matter because no table declares foreign keys.
      for (String _table : new String[] {"Stores", "Features", "FilterTag", "NotificationSubscribed", "Menu", "ReceivedNotification"}) {
        // Backticks quote each name the same way the CREATE statements do.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public StoreDao getStoresDao() {
    // Double-checked lazy creation: the first check skips the lock once the DAO exists, and the
    // second check inside synchronized stops two threads that both saw null from building two
    // objects.
    if (storeDao != null) {
      return storeDao;
    } else {
      synchronized(this) {
        if(storeDao == null) {
          storeDao = new StoreDaoImpl(AppDatabase_Impl.this);
        }
        return storeDao;
      }
    }
  }

  @Override
  public FeatureDao getFeaturesDao() {
    // Same double-checked pattern as getStoresDao; every DAO getter locks on this database object,
    // so they share one lock.
    if (featureDao != null) {
      return featureDao;
    } else {
      synchronized(this) {
        if(featureDao == null) {
          featureDao = new FeatureDaoImpl(AppDatabase_Impl.this);
        }
        return featureDao;
      }
    }
  }

  @Override
  public MenuDao getMenuDao() {
    // Returns the cached MenuDao without locking once it is set; only the first callers take the
    // lock.
    if (menuDao != null) {
      return menuDao;
    } else {
      synchronized(this) {
        if(menuDao == null) {
          menuDao = new MenuDaoImpl(AppDatabase_Impl.this);
        }
        return menuDao;
      }
    }
  }

  @Override
  public NotificationDao getNotificationDao() {
    // Built at most once per database object, under the same lock as the other DAO getters.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(AppDatabase_Impl.this);
        }
        return notificationDao;
      }
    }
  }

  @Override
  public NotificationDao2 getNotificationDao2() {
    // notificationDao2 has its own field and null checks, so it is built independently of
    // notificationDao.
    if (notificationDao2 != null) {
      return notificationDao2;
    } else {
      synchronized(this) {
        if(notificationDao2 == null) {
          notificationDao2 = new NotificationDaoImpl2(AppDatabase_Impl.this);
        }
        return notificationDao2;
      }
    }
  }

  @Override
  public FilterTagDao getFilterTagDao() {
    // Like the other getters, a concurrent first call waits on the lock and then returns the
    // object the first thread stored.
    if (filterTagDao != null) {
      return filterTagDao;
    } else {
      synchronized(this) {
        if(filterTagDao == null) {
          filterTagDao = new FilterTagDaoImpl(AppDatabase_Impl.this);
        }
        return filterTagDao;
      }
    }
  }
}
