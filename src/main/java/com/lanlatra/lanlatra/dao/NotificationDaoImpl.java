/*
 * Data access for the NotificationSubscribed table. insert adds or replaces a ConfigEntity row,
 * getAll reads every row back, and deleteByValue removes rows by topicPath. ConfigEntity's name,
 * value and key map to Topicname, topicPath and alertType. Writes run in their own transactions,
 * and the delete reuses one prepared statement. There is no update, so a change takes an insert or
 * a delete.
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

import com.lanlatra.lanlatra.entity.ConfigEntity;

import java.util.ArrayList;
import java.util.List;

import static com.lanlatra.lanlatra.dao.FeatureDaoImpl.bindText;

/**
 * Data access for table NotificationSubscribed, whose rows map onto ConfigEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConfigEntity> __insertionAdapterOfConfigEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByValue;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigEntity = new EntityInsertionAdapter<ConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 binds NULL so the database assigns the key; other ids replace the row they
        // clash with.
        return "INSERT OR REPLACE INTO `NotificationSubscribed` (`_Id`,`Topicname`,`topicPath`,`alertType`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigEntity value) {
        stmt.bindLong(1, value.getId());
        // Indexes follow the column list: name goes to Topicname, value to topicPath and key to
        // alertType.
        bindText(stmt, 2, value.getName());
        bindText(stmt, 3, value.getValue());
        bindText(stmt, 4, value.getKey());
      }
    };
    this.__preparedStmtOfDeleteByValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on topicPath, which holds the entity's value rather than its name or key, and
        // removes every row with that path.
        return "DELETE FROM NotificationSubscribed WHERE topicPath = ?";
      }
    };
  }

  @Override
  public List<ConfigEntity> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from NotificationSubscribed", 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column indexes are resolved by name before the loop; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Topicname");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "topicPath");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "alertType");
      final List<ConfigEntity> _result = new ArrayList<ConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfigEntity _item = new ConfigEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setValue(_cursor.getString(_cursorIndexOfValue));
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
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
  public void insert(ConfigEntity config) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfConfigEntity.insert(config);
      // Commits only if the insert did not throw; otherwise endTransaction rolls it back.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteByValue(String value) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByValue.acquire();
    // A null value binds NULL, and topicPath = NULL matches nothing, so no row is deleted.
    bindText(_stmt, 1, value);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // The shared statement is returned only after the transaction ends, ready for the next call.
      this.__preparedStmtOfDeleteByValue.release(_stmt);
    }
  }
}
