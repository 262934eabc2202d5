/*
 * Data access for the Menu table, built like the Features DAO. Writes use an insertion adapter and
 * two reusable prepared statements, each in its own transaction. Every read hands its statement to
 * one private query helper, and the three reads differ only in their WHERE clause. Flags are
 * compared as text, so callers pass strings such as "true".
 */
package com.lanlatra.lanlatra.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlatra.lanlatra.entity.MenuItemEntity;

import java.util.ArrayList;
import java.util.List;

import static com.lanlatra.lanlatra.dao.FeatureDaoImpl.bindText;

/**
 * Data access for table Menu, whose rows map onto MenuItemEntity (UpdatedDate holds appId).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuDaoImpl implements MenuDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MenuItemEntity> __insertionAdapterOfMenuItemEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MenuDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenuItemEntity = new EntityInsertionAdapter<MenuItemEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL so the database picks the key; other ids replace the clashing
        // row. The 16 placeholders follow this exact column order, which puts UpdatedDate ninth
        // and hideMenuBar before loginRequired.
        return "INSERT OR REPLACE INTO `Menu` (`id`,`title`,`icon`,`type`,`subtype`,`target`,`enabled`,`position`,`UpdatedDate`,`showInSideMenu`,`showInBottomBar`,`showBadge`,`badgeColor`,`badgeText`,`hideMenuBar`,`loginRequired`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuItemEntity value) {
        // Indexes must track the INSERT column list: 9 carries appId into UpdatedDate, 15 is
        // hideMenuBar and 16 is loginRequired.
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getTitle());
        bindText(stmt, 3, value.getIcon());
        bindText(stmt, 4, value.getType());
        bindText(stmt, 5, value.getSubtype());
        bindText(stmt, 6, value.getTarget());
        bindText(stmt, 7, value.getEnabled());
        // position is an Integer, so null is bound as SQL NULL rather than unboxed, which would
        // throw.
        if (value.getPosition() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPosition());
        }
        bindText(stmt, 9, value.getAppId());
        bindText(stmt, 10, value.getShowInSideMenu());
        bindText(stmt, 11, value.getShowInBottomBar());
        bindText(stmt, 12, value.getShowBadge());
        bindText(stmt, 13, value.getBadgeColor());
        bindText(stmt, 14, value.getBadgeText());
        bindText(stmt, 15, value.getHideMenuBar());
        bindText(stmt, 16, value.getLoginRequired());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET order differs from the INSERT: loginRequired comes before hideMenuBar,
        // UpdatedDate is last, and id sits in the WHERE as placeholder 16.
        return "UPDATE Menu SET title = ?, icon = ?, type = ?, subtype = ?, target = ?, enabled = ?, position = ?, showInSideMenu = ?, showInBottomBar = ?, showBadge = ?, badgeColor = ?, badgeText = ?, loginRequired = ?, hideMenuBar = ?, UpdatedDate = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Menu";
      }
    };
  }

  @Override
  public List<MenuItemEntity> getAll() {
    // No filter and no bind arguments; with no ORDER BY, rows come back in whatever order the
    // database returns them.
    return query(RoomSQLiteQuery.acquire("Select * from Menu", 0));
  }

  @Override
  public List<MenuItemEntity> getVisibleItems(String enabled, String showInBottomBar) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Menu WHERE enabled = ? AND showInBottomBar = ?", 2);
    // Values compare exactly, so getVisibleItems("true", "true") returns only rows whose enabled
    // and showInBottomBar hold that same text; a null argument binds NULL and matches no row.
    bindText(_statement, 1, enabled);
    bindText(_statement, 2, showInBottomBar);
    return query(_statement);
  }

  @Override
  public List<MenuItemEntity> getFilteredItems(String enabled, String showInSideMenu) {
    // Same as getVisibleItems, but filtering on showInSideMenu instead of showInBottomBar.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Menu WHERE enabled = ? AND showInSideMenu = ?", 2);
    bindText(_statement, 1, enabled);
    bindText(_statement, 2, showInSideMenu);
    return query(_statement);
  }

  // Takes ownership of the statement: it runs it, maps the rows and releases it in finally, so
  // callers must not touch it afterwards.
  private List<MenuItemEntity> query(RoomSQLiteQuery _statement) {
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop; a result missing any of them throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedDate");
      final int _cursorIndexOfShowInSideMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "showInSideMenu");
      final int _cursorIndexOfShowInBottomBar = CursorUtil.getColumnIndexOrThrow(_cursor, "showInBottomBar");
      final int _cursorIndexOfShowBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "showBadge");
      final int _cursorIndexOfBadgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeColor");
      final int _cursorIndexOfBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeText");
      final int _cursorIndexOfHideMenuBar = CursorUtil.getColumnIndexOrThrow(_cursor, "hideMenuBar");
      final int _cursorIndexOfLoginRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "loginRequired");
      final List<MenuItemEntity> _result = new ArrayList<MenuItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuItemEntity _item = new MenuItemEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setSubtype(_cursor.getString(_cursorIndexOfSubtype));
        _item.setTarget(_cursor.getString(_cursorIndexOfTarget));
        _item.setEnabled(_cursor.getString(_cursorIndexOfEnabled));
        // getInt returns 0 for NULL, so isNull is checked to keep a missing position as null
        // instead of 0.
        _item.setPosition(_cursor.isNull(_cursorIndexOfPosition) ? null : _cursor.getInt(_cursorIndexOfPosition));
        _item.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _item.setShowInSideMenu(_cursor.getString(_cursorIndexOfShowInSideMenu));
        _item.setShowInBottomBar(_cursor.getString(_cursorIndexOfShowInBottomBar));
        _item.setShowBadge(_cursor.getString(_cursorIndexOfShowBadge));
        _item.setBadgeColor(_cursor.getString(_cursorIndexOfBadgeColor));
        _item.setBadgeText(_cursor.getString(_cursorIndexOfBadgeText));
        _item.setHideMenuBar(_cursor.getString(_cursorIndexOfHideMenuBar));
        _item.setLoginRequired(_cursor.getString(_cursorIndexOfLoginRequired));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countById(int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Menu WHERE id = ?", 1);
    // The id is bound as a long. A count of 0 means update on that id would change nothing.
    _statement.bindLong(1, id);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // COUNT(*) returns a single row, read from column 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(MenuItemEntity item) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Runs in its own transaction and commits only if the insert does not throw.
      this.__insertionAdapterOfMenuItemEntity.insert(item);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(int id, String title, String icon, String type, String subtype, String target, String enabled,
      Integer position, String showInSideMenu, String showInBottomBar, String showBadge, String badgeColor, String badgeText,
      String loginRequired, String hideMenuBar, String appId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdate.acquire();
    // Arguments follow the SET order, with appId going to UpdatedDate as placeholder 15. Only id
    // moves, from the first parameter to placeholder 16 in the WHERE.
    bindText(_stmt, 1, title);
    bindText(_stmt, 2, icon);
    bindText(_stmt, 3, type);
    bindText(_stmt, 4, subtype);
    bindText(_stmt, 5, target);
    bindText(_stmt, 6, enabled);
    // A null position writes SQL NULL and clears the column.
    if (position == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindLong(7, position);
    }
    bindText(_stmt, 8, showInSideMenu);
    bindText(_stmt, 9, showInBottomBar);
    bindText(_stmt, 10, showBadge);
    bindText(_stmt, 11, badgeColor);
    bindText(_stmt, 12, badgeText);
    bindText(_stmt, 13, loginRequired);
    bindText(_stmt, 14, hideMenuBar);
    bindText(_stmt, 15, appId);
    _stmt.bindLong(16, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // An id with no matching row updates nothing and raises no error.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // With no WHERE clause, this empties the whole Menu table in one transaction.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
