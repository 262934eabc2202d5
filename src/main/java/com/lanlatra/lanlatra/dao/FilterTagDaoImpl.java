/*
 * Keeps filter tags in a Room database, each stored as an integer id plus its data serialized to a
 * JSON string by DataFilterJson. The constructor builds reusable statements once: an
 * insert-or-replace adapter for writes and a shared delete-all statement. Writes run inside a
 * transaction that commits only after setTransactionSuccessful, while getTag reads a single row
 * and turns its JSON back into data. Each method calls assertNotSuspendingTransaction before
 * querying.
 */
package com.lanlatra.lanlatra.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlatra.lanlatra.json.DataFilterJson;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterTagDaoImpl implements FilterTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FilterTag> __insertionAdapterOfFilterTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FilterTagDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilterTag = new EntityInsertionAdapter<FilterTag>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a tag whose id already exists overwrite that row instead of
        // failing; the id is bound as given, so 0 is used as a real key.
        return "INSERT OR REPLACE INTO `FilterTag` (`id`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterTag value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // A null JSON result is bound as SQL NULL, so the data column gets NULL rather than a
        // string.
        _tmp = DataFilterJson.toJson(value.getData());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // The deletion adapter is created but never kept or used.
    new EntityDeletionOrUpdateAdapter<FilterTag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FilterTag` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterTag value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from FilterTag";
        return _query;
      }
    };
  }

  @Override
  public FilterTag getTag() {
    final String _sql = "Select * from FilterTag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final FilterTag _result;
      // Only the first row is read; with no ORDER BY, which row comes first is up to SQLite, and
      // an empty table yields null.
      if(_cursor.moveToFirst()) {
        _result = new FilterTag();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfData);
        _result.setData(DataFilterJson.fromJson(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    // Removes every row; on an empty table it affects zero rows and still commits.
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

  @Override
  public void insertAll(FilterTag... filterTags) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All tags go in one transaction, so if any one fails, endTransaction runs without the
      // success flag and the whole batch is rolled back.
      this.__insertionAdapterOfFilterTag.insert(filterTags);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
