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

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema for six tables at version 2, with one lazily created DAO per accessor. Each DAO field is
 * volatile so the unlocked null check in its getter sees a fully assigned reference.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile StoreDao storeDao;

  private volatile FeatureDao featureDao;

  private volatile MenuDao menuDao;

  private volatile NotificationDao notificationDao;

  private volatile NotificationDao2 notificationDao2;

  private volatile FilterTagDao filterTagDao;

  @Override
  protected androidx.room.g_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These six names must match the tables created, dropped and checked below; a table added to
    // one list and not the others is left out of that step.
    return new androidx.room.g_2(this, _shadowTablesMap, _viewTables, "Stores","Features","FilterTag","NotificationSubscribed","Menu","ReceivedNotification");
  }

  @Override
  protected b.q.a.c_2 f(androidx.room.a_2 configuration) {
    // The 2 matches the target version of MIGRATION_1_2 in AppDatabase.
    final androidx.room.k _openCallback = new androidx.room.k(configuration, new androidx.room.k.a_2(2) {
      @Override
      public void a(b.q.a.b_2 _db) {
        _db.A("CREATE TABLE IF NOT EXISTS `Stores` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `StoreName` TEXT, `RedirectToBrowser` TEXT, `StorePrefix` TEXT, `UpdatedDate` TEXT, `isChecked` INTEGER NOT NULL)");

        _db.A("CREATE TABLE IF NOT EXISTS `Features` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FeatureName` TEXT, `FeatureStatus` TEXT, `UpdatedDate` TEXT)");

        _db.A("CREATE TABLE IF NOT EXISTS `FilterTag` (`id` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");

        _db.A("CREATE TABLE IF NOT EXISTS `NotificationSubscribed` (`_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Topicname` TEXT, `topicPath` TEXT, `alertType` TEXT)");

        // Menu already includes the five columns that MIGRATION_1_2 adds, so new and migrated
        // databases end with the same columns.
        _db.A("CREATE TABLE IF NOT EXISTS `Menu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `icon` TEXT, `type` TEXT, `subtype` TEXT, `target` TEXT, `enabled` TEXT, `position` INTEGER, `UpdatedDate` TEXT, `showInSideMenu` TEXT, `showInBottomBar` TEXT, `showBadge` TEXT, `badgeColor` TEXT, `badgeText` TEXT, `hideMenuBar` TEXT, `loginRequired` TEXT)");

        _db.A("CREATE TABLE IF NOT EXISTS `ReceivedNotification` (`PrimaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Title` TEXT, `Body` TEXT, `ActionType` TEXT, `ActionUrl` TEXT, `SecondaryId` TEXT, `ContentAvailable` TEXT, `IsRead` INTEGER NOT NULL, `Time` TEXT, `ImageUrl` TEXT)");

        _db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

        // The hash written here is the same literal passed as the first string when _openCallback
        // is built; a schema change needs both updated together.
        _db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e71359747f10815896351c40b0460e27')");
      }

      // Drops every table created in the method above, then passes the handle to each entry of g;
      // the loop is skipped when g is null.
      @Override
      public void b(b.q.a.b_2 _db) {
        _db.A("DROP TABLE IF EXISTS `Stores`");

        _db.A("DROP TABLE IF EXISTS `Features`");

        _db.A("DROP TABLE IF EXISTS `FilterTag`");

        _db.A("DROP TABLE IF EXISTS `NotificationSubscribed`");

        _db.A("DROP TABLE IF EXISTS `Menu`");

        _db.A("DROP TABLE IF EXISTS `ReceivedNotification`");

        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(b.q.a.b_2 _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b.q.a.b_2 _db) {
        // a is assigned before m(_db) and the g loop run; moving it later would let them run
        // before the field holds this handle.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.m(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(b.q.a.b_2 _db) {
      }

      @Override
      public void f(b.q.a.b_2 _db) {
        androidx.room.r.c_2.a(_db);
      }

      // Compares each table as it exists in _db with the expected columns, in the order of the
      // create statements. The first mismatch returns false with the expected and found layouts
      // and the entity class name, and later tables are not compared.
      @Override
      protected androidx.room.k.b_2 g(b.q.a.b_2 _db) {
        // Capacity equals the columns put: 6 here, then 4, 2, 4, 16 and 10 for the other tables.
        final HashMap<String, androidx.room.r.e_2.a_2> _columnsStores = new HashMap<String, androidx.room.r.e_2.a_2>(6);
        // The third argument is true exactly where the create statement says NOT NULL, and the
        // fourth is 1 only for the primary key column; editing a create statement without editing
        // these makes the comparison report a mismatch.
        _columnsStores.put("_Id", new androidx.room.r.e_2.a_2("_Id", "INTEGER", true, 1, null, 1));
        _columnsStores.put("StoreName", new androidx.room.r.e_2.a_2("StoreName", "TEXT", false, 0, null, 1));
        _columnsStores.put("RedirectToBrowser", new androidx.room.r.e_2.a_2("RedirectToBrowser", "TEXT", false, 0, null, 1));
        _columnsStores.put("StorePrefix", new androidx.room.r.e_2.a_2("StorePrefix", "TEXT", false, 0, null, 1));
        _columnsStores.put("UpdatedDate", new androidx.room.r.e_2.a_2("UpdatedDate", "TEXT", false, 0, null, 1));
        _columnsStores.put("isChecked", new androidx.room.r.e_2.a_2("isChecked", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.r.e_2.b_2> _foreignKeysStores = new HashSet<androidx.room.r.e_2.b_2>(0);
        final HashSet<androidx.room.r.e_2.d_2> _indicesStores = new HashSet<androidx.room.r.e_2.d_2>(0);
        final androidx.room.r.e_2 _infoStores = new androidx.room.r.e_2("Stores", _columnsStores, _foreignKeysStores, _indicesStores);
        final androidx.room.r.e_2 _existingStores = androidx.room.r.e_2.a(_db, "Stores");
        if (! _infoStores.equals(_existingStores)) {
          return new androidx.room.k.b_2(false, "Stores(com.lanlatra.lanlatra.roomdb.entity.StoresEntity).\n"
                  + " Expected:\n" + _infoStores + "\n"
                  + " Found:\n" + _existingStores);
        }
        final HashMap<String, androidx.room.r.e_2.a_2> _columnsFeatures = new HashMap<String, androidx.room.r.e_2.a_2>(4);
        _columnsFeatures.put("_Id", new androidx.room.r.e_2.a_2("_Id", "INTEGER", true, 1, null, 1));
        _columnsFeatures.put("FeatureName", new androidx.room.r.e_2.a_2("FeatureName", "TEXT", false, 0, null, 1));
        _columnsFeatures.put("FeatureStatus", new androidx.room.r.e_2.a_2("FeatureStatus", "TEXT", false, 0, null, 1));
        _columnsFeatures.put("UpdatedDate", new androidx.room.r.e_2.a_2("UpdatedDate", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.r.e_2.b_2> _foreignKeysFeatures = new HashSet<androidx.room.r.e_2.b_2>(0);
        final HashSet<androidx.room.r.e_2.d_2> _indicesFeatures = new HashSet<androidx.room.r.e_2.d_2>(0);
        final androidx.room.r.e_2 _infoFeatures = new androidx.room.r.e_2("Features", _columnsFeatures, _foreignKeysFeatures, _indicesFeatures);
        final androidx.room.r.e_2 _existingFeatures = androidx.room.r.e_2.a(_db, "Features");
        if (! _infoFeatures.equals(_existingFeatures)) {
          return new androidx.room.k.b_2(false, "Features(com.lanlatra.lanlatra.roomdb.entity.FeaturesEntity).\n"
                  + " Expected:\n" + _infoFeatures + "\n"
                  + " Found:\n" + _existingFeatures);
        }
        final HashMap<String, androidx.room.r.e_2.a_2> _columnsFilterTag = new HashMap<String, androidx.room.r.e_2.a_2>(2);
        _columnsFilterTag.put("id", new androidx.room.r.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsFilterTag.put("data", new androidx.room.r.e_2.a_2("data", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.r.e_2.b_2> _foreignKeysFilterTag = new HashSet<androidx.room.r.e_2.b_2>(0);
        final HashSet<androidx.room.r.e_2.d_2> _indicesFilterTag = new HashSet<androidx.room.r.e_2.d_2>(0);
        final androidx.room.r.e_2 _infoFilterTag = new androidx.room.r.e_2("FilterTag", _columnsFilterTag, _foreignKeysFilterTag, _indicesFilterTag);
        final androidx.room.r.e_2 _existingFilterTag = androidx.room.r.e_2.a(_db, "FilterTag");
        if (! _infoFilterTag.equals(_existingFilterTag)) {
          // The class name in this message is the FilterTag entity's, outside the roomdb.entity
          // package used by the others.
          return new androidx.room.k.b_2(false, "FilterTag(com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag).\n"
                  + " Expected:\n" + _infoFilterTag + "\n"
                  + " Found:\n" + _existingFilterTag);
        }
        final HashMap<String, androidx.room.r.e_2.a_2> _columnsNotificationSubscribed = new HashMap<String, androidx.room.r.e_2.a_2>(4);
        _columnsNotificationSubscribed.put("_Id", new androidx.room.r.e_2.a_2("_Id", "INTEGER", true, 1, null, 1));
        _columnsNotificationSubscribed.put("Topicname", new androidx.room.r.e_2.a_2("Topicname", "TEXT", false, 0, null, 1));
        _columnsNotificationSubscribed.put("topicPath", new androidx.room.r.e_2.a_2("topicPath", "TEXT", false, 0, null, 1));
        _columnsNotificationSubscribed.put("alertType", new androidx.room.r.e_2.a_2("alertType", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.r.e_2.b_2> _foreignKeysNotificationSubscribed = new HashSet<androidx.room.r.e_2.b_2>(0);
        final HashSet<androidx.room.r.e_2.d_2> _indicesNotificationSubscribed = new HashSet<androidx.room.r.e_2.d_2>(0);
        final androidx.room.r.e_2 _infoNotificationSubscribed = new androidx.room.r.e_2("NotificationSubscribed", _columnsNotificationSubscribed, _foreignKeysNotificationSubscribed, _indicesNotificationSubscribed);
        final androidx.room.r.e_2 _existingNotificationSubscribed = androidx.room.r.e_2.a(_db, "NotificationSubscribed");
        if (! _infoNotificationSubscribed.equals(_existingNotificationSubscribed)) {
          return new androidx.room.k.b_2(false, "NotificationSubscribed(com.lanlatra.lanlatra.roomdb.entity.NotificationSubscribedEntity).\n"
                  + " Expected:\n" + _infoNotificationSubscribed + "\n"
                  + " Found:\n" + _existingNotificationSubscribed);
        }
        final HashMap<String, androidx.room.r.e_2.a_2> _columnsMenu = new HashMap<String, androidx.room.r.e_2.a_2>(16);
        _columnsMenu.put("id", new androidx.room.r.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMenu.put("title", new androidx.room.r.e_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsMenu.put("icon", new androidx.room.r.e_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsMenu.put("type", new androidx.room.r.e_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsMenu.put("subtype", new androidx.room.r.e_2.a_2("subtype", "TEXT", false, 0, null, 1));
        _columnsMenu.put("target", new androidx.room.r.e_2.a_2("target", "TEXT", false, 0, null, 1));
        _columnsMenu.put("enabled", new androidx.room.r.e_2.a_2("enabled", "TEXT", false, 0, null, 1));
        // position is the only nullable INTEGER column here, matching its create statement without
        // NOT NULL.
        _columnsMenu.put("position", new androidx.room.r.e_2.a_2("position", "INTEGER", false, 0, null, 1));
        _columnsMenu.put("UpdatedDate", new androidx.room.r.e_2.a_2("UpdatedDate", "TEXT", false, 0, null, 1));
        _columnsMenu.put("showInSideMenu", new androidx.room.r.e_2.a_2("showInSideMenu", "TEXT", false, 0, null, 1));
        _columnsMenu.put("showInBottomBar", new androidx.room.r.e_2.a_2("showInBottomBar", "TEXT", false, 0, null, 1));
        // The last five Menu columns are the ones MIGRATION_1_2 adds to databases created at
        // version 1.
        _columnsMenu.put("showBadge", new androidx.room.r.e_2.a_2("showBadge", "TEXT", false, 0, null, 1));
        _columnsMenu.put("badgeColor", new androidx.room.r.e_2.a_2("badgeColor", "TEXT", false, 0, null, 1));
        _columnsMenu.put("badgeText", new androidx.room.r.e_2.a_2("badgeText", "TEXT", false, 0, null, 1));
        _columnsMenu.put("hideMenuBar", new androidx.room.r.e_2.a_2("hideMenuBar", "TEXT", false, 0, null, 1));
        _columnsMenu.put("loginRequired", new androidx.room.r.e_2.a_2("loginRequired", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.r.e_2.b_2> _foreignKeysMenu = new HashSet<androidx.room.r.e_2.b_2>(0);
        final HashSet<androidx.room.r.e_2.d_2> _indicesMenu = new HashSet<androidx.room.r.e_2.d_2>(0);
        final androidx.room.r.e_2 _infoMenu = new androidx.room.r.e_2("Menu", _columnsMenu, _foreignKeysMenu, _indicesMenu);
        final androidx.room.r.e_2 _existingMenu = androidx.room.r.e_2.a(_db, "Menu");
        if (! _infoMenu.equals(_existingMenu)) {
          return new androidx.room.k.b_2(false, "Menu(com.lanlatra.lanlatra.roomdb.entity.MenuEntity).\n"
                  + " Expected:\n" + _infoMenu + "\n"
                  + " Found:\n" + _existingMenu);
        }
        final HashMap<String, androidx.room.r.e_2.a_2> _columnsReceivedNotification = new HashMap<String, androidx.room.r.e_2.a_2>(10);
        _columnsReceivedNotification.put("PrimaryId", new androidx.room.r.e_2.a_2("PrimaryId", "INTEGER", true, 1, null, 1));
        _columnsReceivedNotification.put("Title", new androidx.room.r.e_2.a_2("Title", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("Body", new androidx.room.r.e_2.a_2("Body", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("ActionType", new androidx.room.r.e_2.a_2("ActionType", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("ActionUrl", new androidx.room.r.e_2.a_2("ActionUrl", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("SecondaryId", new androidx.room.r.e_2.a_2("SecondaryId", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("ContentAvailable", new androidx.room.r.e_2.a_2("ContentAvailable", "TEXT", false, 0, null, 1));
        // IsRead is the only non-key NOT NULL column in this table, in both the create statement
        // and MIGRATION_1_2.
        _columnsReceivedNotification.put("IsRead", new androidx.room.r.e_2.a_2("IsRead", "INTEGER", true, 0, null, 1));
        _columnsReceivedNotification.put("Time", new androidx.room.r.e_2.a_2("Time", "TEXT", false, 0, null, 1));
        _columnsReceivedNotification.put("ImageUrl", new androidx.room.r.e_2.a_2("ImageUrl", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.r.e_2.b_2> _foreignKeysReceivedNotification = new HashSet<androidx.room.r.e_2.b_2>(0);
        final HashSet<androidx.room.r.e_2.d_2> _indicesReceivedNotification = new HashSet<androidx.room.r.e_2.d_2>(0);
        final androidx.room.r.e_2 _infoReceivedNotification = new androidx.room.r.e_2("ReceivedNotification", _columnsReceivedNotification, _foreignKeysReceivedNotification, _indicesReceivedNotification);
        final androidx.room.r.e_2 _existingReceivedNotification = androidx.room.r.e_2.a(_db, "ReceivedNotification");
        if (! _infoReceivedNotification.equals(_existingReceivedNotification)) {
          return new androidx.room.k.b_2(false, "ReceivedNotification(com.lanlatra.lanlatra.roomdb.entity.ReceivedNotificationEntity).\n"
                  + " Expected:\n" + _infoReceivedNotification + "\n"
                  + " Found:\n" + _existingReceivedNotification);
        }
        // Reached only when all six tables match.
        return new androidx.room.k.b_2(true, null);
      }
    }, "e71359747f10815896351c40b0460e27", "16432f8f94dacb7039917aac846c5dc5");
    // _openCallback is passed on only through this builder, together with configuration.b and
    // configuration.c.
    final b.q.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.q.a.c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final b.q.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final b.q.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Double-checked creation: the unlocked read returns an existing DAO without locking, and the
   * second null check inside synchronized keeps two racing threads from each building their own.
   * The other getters follow the same pattern.
   */
  @Override
  public StoreDao getStoresDao() {
    if (storeDao != null) {
      return storeDao;
    } else {
      synchronized(this) {
        if(storeDao == null) {
          storeDao = new StoreDaoImpl(AppDatabase_Impl.this);
        }
        // Returned inside the lock so a thread that lost the race gets the instance the winner
        // assigned.
        return storeDao;
      }
    }
  }

  /**
   * Same double-checked pattern as getStoresDao.
   */
  @Override
  public FeatureDao getFeaturesDao() {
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

  /**
   * Same double-checked pattern as getStoresDao.
   */
  @Override
  public MenuDao getMenuDao() {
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

  /**
   * Same double-checked pattern as getStoresDao.
   */
  @Override
  public NotificationDao getNotificationDao() {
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

  /**
   * Same double-checked pattern as getStoresDao.
   */
  @Override
  public NotificationDao2 getNotificationDao2() {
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

  /**
   * Same double-checked pattern as getStoresDao.
   */
  @Override
  public FilterTagDao getFilterTagDao() {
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
