/*
 * Data access for the Features table. Writes go through one insertion adapter and two reusable
 * prepared statements, each run in its own transaction. Reads acquire a query, map each cursor row
 * by column name onto a KeyValueEntity, and release the cursor and query in finally. bindText,
 * which turns null into SQL NULL, is also used by the Menu and notification DAOs.
 */
package com.lanlatra.lanlatra.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlatra.lanlatra.entity.KeyValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for table Features, whose rows map onto KeyValueEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FeatureDaoImpl implements FeatureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeyValueEntity> __insertionAdapterOfKeyValueEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FeatureDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyValueEntity = new EntityInsertionAdapter<KeyValueEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database picks the key. INSERT OR REPLACE
        // overwrites a row that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `Features` (`_Id`,`FeatureName`,`FeatureStatus`,`UpdatedDate`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyValueEntity value) {
        // Bind indexes follow the column list above: 1 is the id, 2 the key, 3 the value and 4 the
        // appId.
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getKey());
        bindText(stmt, 3, value.getValue());
        bindText(stmt, 4, value.getAppId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Features SET FeatureStatus = ?, UpdatedDate = ? WHERE FeatureName = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Features";
      }
    };
  }

  static void bindText(SupportSQLiteProgram stmt, int index, String value) {
    // bindString does not accept null, so a null value is bound as SQL NULL instead.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public List<KeyValueEntity> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from Features", 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Indexes are looked up once by name, so the table's column order does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "FeatureName");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "FeatureStatus");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedDate");
      final List<KeyValueEntity> _result = new ArrayList<KeyValueEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyValueEntity _item = new KeyValueEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setValue(_cursor.getString(_cursorIndexOfValue));
        _item.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // release hands the query back to Room's shared pool, so it must not be used afterwards.
      _statement.release();
    }
  }

  @Override
  public int countByKey(String key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Features WHERE FeatureName = ?", 1);
    // A null key binds NULL, and FeatureName = NULL is never true in SQL, so the count comes back
    // 0.
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // COUNT(*) yields one row; the 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(KeyValueEntity entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfKeyValueEntity.insert(entity);
      // Without this call endTransaction rolls back; an insert that throws skips it, so nothing is
      // written.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(String key, String value, String appId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdate.acquire();
    // Binds follow the SQL placeholder order (value, appId, then key), not the parameter order. An
    // unknown key updates no row and inserts nothing.
    bindText(_stmt, 1, value);
    bindText(_stmt, 2, appId);
    bindText(_stmt, 3, key);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // The shared statement is returned only after the transaction ends, so the next caller can
      // reuse it.
      this.__preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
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
