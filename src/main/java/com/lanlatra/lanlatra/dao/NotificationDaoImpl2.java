/*
 * Stores notifications in the ReceivedNotification table of a Room database, carrying each one as
 * an AppConfigEntity whose general-purpose fields are mapped onto notification columns. The
 * constructor prepares one insert-or-replace adapter and three shared statements. setReadById,
 * setAllRead and deleteById each acquire their statement, bind values, run it in a transaction and
 * release it in finally. Reads use pooled RoomSQLiteQuery objects and close the cursor before
 * releasing them. insert and getAll must keep the same field-to-column pairing, or values written
 * by one come back in the wrong fields of the other.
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

import com.lanlatra.lanlatra.entity.AppConfigEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl2 implements NotificationDao2 {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppConfigEntity> __insertionAdapterOfAppConfigEntity;

  // Shared statements are compiled once and reused; every acquire must be matched by a release,
  // which the finally blocks guarantee.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllRead;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public NotificationDaoImpl2(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppConfigEntity = new EntityInsertionAdapter<AppConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so such a row is never written under key 0 and,
        // through OR REPLACE, never overwrites a row holding that key; a nonzero id replaces the
        // existing row with that key.
        return "INSERT OR REPLACE INTO `ReceivedNotification` (`PrimaryId`,`Title`,`Body`,`ActionType`,`ActionUrl`,`SecondaryId`,`ContentAvailable`,`IsRead`,`Time`,`ImageUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppConfigEntity value) {
        // Fields pair with columns by position: name is Title, type is Body, key is ActionType,
        // value is ActionUrl, group is SecondaryId, url is ContentAvailable, active is IsRead,
        // label is Time and description is ImageUrl; getAll reverses the same pairing.
        stmt.bindLong(1, value.getId());
        // Each absent string is bound as SQL NULL instead of being passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroup());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        final int _tmp;
        // IsRead is stored as an integer flag: true becomes 1 and false 0.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLabel());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
      }
    };
    this.__preparedStmtOfUpdateReadById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IsRead is the first placeholder and PrimaryId the second, the order setReadById binds
        // them in.
        final String _query = "Update ReceivedNotification SET IsRead = ? WHERE PrimaryId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this changes every notification row.
        final String _query = "Update ReceivedNotification SET IsRead = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from  ReceivedNotification WHERE PrimaryId = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteById(int id) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
    // An id with no matching row deletes nothing, and the transaction still commits.
    _stmt.bindLong(1, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void setAllRead(boolean isRead) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAllRead.acquire();
    final int _tmp;
    // Same 1/0 encoding as insert, so countUnread's IsRead = 0 test sees rows marked unread here.
    _tmp = isRead ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateAllRead.release(_stmt);
    }
  }

  @Override
  public int countUnread() {
    // COUNT(IsRead) counts non-null IsRead values, and every row passing IsRead = 0 has one; for
    // example, three rows with IsRead 0, 1, 0 give 2.
    final String _sql = "SELECT COUNT(IsRead) FROM ReceivedNotification WHERE IsRead = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row, so the 0 branch only covers a cursor with no row at
      // all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setReadById(int id, boolean isRead) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateReadById.acquire();
    final int _tmp;
    _tmp = isRead ? 1 : 0;
    // Index 1 gets the new IsRead value and index 2 the PrimaryId, in the order the placeholders
    // appear in the UPDATE.
    _stmt.bindLong(1, _tmp);
    _stmt.bindLong(2, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateReadById.release(_stmt);
    }
  }

  @Override
  public void insert(AppConfigEntity appConfig) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // An exception from insert leaves the success flag unset, so endTransaction rolls the write
      // back.
      this.__insertionAdapterOfAppConfigEntity.insert(appConfig);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<AppConfigEntity> getAll() {
    // Rows come newest-first by the Time column; rows with equal Time values have no fixed order.
    final String _sql = "Select * from ReceivedNotification ORDER BY Time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop, and a missing column throws
      // instead of filling the wrong field.
      final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "PrimaryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ActionType");
      final int _cursorIndexOfActionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ActionUrl");
      final int _cursorIndexOfSecondaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "SecondaryId");
      final int _cursorIndexOfContentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "ContentAvailable");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRead");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      // getCount sizes the list up front; an empty table gives an empty list, never null.
      final List<AppConfigEntity> _result = new ArrayList<AppConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppConfigEntity _item;
        _item = new AppConfigEntity();
        final int _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.setId(_tmpPrimaryId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setName(_tmpTitle);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setType(_tmpBody);
        final String _tmpActionType;
        _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        _item.setKey(_tmpActionType);
        final String _tmpActionUrl;
        _tmpActionUrl = _cursor.getString(_cursorIndexOfActionUrl);
        _item.setValue(_tmpActionUrl);
        final String _tmpSecondaryId;
        _tmpSecondaryId = _cursor.getString(_cursorIndexOfSecondaryId);
        _item.setGroup(_tmpSecondaryId);
        final String _tmpContentAvailable;
        _tmpContentAvailable = _cursor.getString(_cursorIndexOfContentAvailable);
        _item.setUrl(_tmpContentAvailable);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        // Any nonzero IsRead reads as true, so values other than 0 and 1 still count as read.
        _tmpIsRead = _tmp != 0;
        _item.setActive(_tmpIsRead);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setLabel(_tmpTime);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setDescription(_tmpImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
