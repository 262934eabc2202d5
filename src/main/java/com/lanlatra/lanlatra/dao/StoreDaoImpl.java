/*
 * Persists store records in the Stores table of a Room database as StoreEntity rows. The
 * constructor prepares an insert-or-replace adapter plus shared update and delete-all statements.
 * updateStore and deleteAll acquire their statement and release it in finally; they and insertAll
 * commit only after setTransactionSuccessful. getAll maps cursor rows by column name, while
 * getMaxUpdatedDate and getIdByStoreName read column 0 of the first row. The UpdatedDate strings
 * written by insertAll and updateStore are what getMaxUpdatedDate compares.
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

import com.lanlatra.lanlatra.entity.StoreEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StoreDaoImpl implements StoreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StoreEntity> __insertionAdapterOfStoreEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StoreDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoreEntity = new EntityInsertionAdapter<StoreEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif, so it never lands on key 0; any other id
        // replaces the row already stored under it.
        return "INSERT OR REPLACE INTO `Stores` (`_Id`,`StoreName`,`RedirectToBrowser`,`StorePrefix`,`UpdatedDate`,`isChecked`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreEntity value) {
        // Values are bound by position in the INSERT column order, and isChecked is stored as 1 or
        // 0.
        stmt.bindLong(1, value.getId());
        if (value.getStoreName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreName());
        }
        if (value.getRedirectToBrowser() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRedirectToBrowser());
        }
        if (value.getStorePrefix() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStorePrefix());
        }
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdatedDate());
        }
        final int _tmp;
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    // The deletion adapter is created but never kept or used.
    new EntityDeletionOrUpdateAdapter<StoreEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Stores` WHERE `_Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateStore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // StoreName is both the new value and the LIKE pattern, so updateStore binds it twice;
        // LIKE matches ASCII letters regardless of case, and a % or _ in a name acts as a wildcard
        // that can update several rows.
        final String _query = "UPDATE Stores SET StoreName = ?, RedirectToBrowser = ?, StorePrefix = ?, UpdatedDate = ? WHERE  StoreName LIKE ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Stores";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Clears all rows; on an empty table it changes nothing and still commits.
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
  public List<StoreEntity> getAll() {
    final String _sql = "Select * from Stores";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_Id");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "StoreName");
      final int _cursorIndexOfRedirectToBrowser = CursorUtil.getColumnIndexOrThrow(_cursor, "RedirectToBrowser");
      final int _cursorIndexOfStorePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "StorePrefix");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedDate");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      // An empty table yields an empty list; rows come in no guaranteed order because the query
      // has no ORDER BY.
      final List<StoreEntity> _result = new ArrayList<StoreEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoreEntity _item;
        _item = new StoreEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpStoreName;
        _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        _item.setStoreName(_tmpStoreName);
        final String _tmpRedirectToBrowser;
        _tmpRedirectToBrowser = _cursor.getString(_cursorIndexOfRedirectToBrowser);
        _item.setRedirectToBrowser(_tmpRedirectToBrowser);
        final String _tmpStorePrefix;
        _tmpStorePrefix = _cursor.getString(_cursorIndexOfStorePrefix);
        _item.setStorePrefix(_tmpStorePrefix);
        final String _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final boolean _tmpIsChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
        // Any nonzero isChecked reads as true.
        _tmpIsChecked = _tmp != 0;
        _item.setChecked(_tmpIsChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateStore(String storeName, String redirectToBrowser, String storePrefix,
      String updatedDate) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStore.acquire();
    // Nulls bind as SQL NULL; a null storeName also becomes the LIKE pattern, and LIKE NULL
    // matches no row, so nothing is updated.
    if (storeName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, storeName);
    }
    if (redirectToBrowser == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, redirectToBrowser);
    }
    if (storePrefix == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, storePrefix);
    }
    if (updatedDate == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, updatedDate);
    }
    // Index 5 fills the WHERE pattern with storeName again, so the row is found by its current
    // name and keeps that same name after the update.
    if (storeName == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, storeName);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateStore.release(_stmt);
    }
  }

  @Override
  public String getMaxUpdatedDate() {
    // MAX over an empty table or an all-NULL column still returns one row holding NULL, so the
    // method then returns null through the moveToFirst branch.
    final String _sql = "select max(updateddate) as maxdate from Stores";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getIdByStoreName(String store) {
    // Unlike the LIKE in updateStore, == is an exact match with no wildcards.
    final String _sql = "Select * From Stores Where StoreName == ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (store == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, store);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _result;
      // Returns the value in column 0 of the first matching row, the table's first column since
      // the query selects *; no match gives 0, and with duplicate names only the first row found
      // counts.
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
  public void insertAll(StoreEntity... stores) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The whole batch commits together; if any row fails, endTransaction runs without the
      // success flag and none are kept.
      this.__insertionAdapterOfStoreEntity.insert(stores);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
