/*
 * Implements FailedLoggerDao over a RoomDatabase for the two-column failed_logger table. The
 * constructor prepares one statement each for insert, delete, update and delete-all. Each write
 * method runs its statement inside a transaction that is committed only when the statement
 * completes. The two read methods map cursor rows into FailedLoggerEntity objects, always closing
 * the cursor and releasing the pooled query.
 */
package com.belrafen.pumpkin_log.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrafen.pumpkin_log.entity.FailedLoggerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FailedLoggerDao_Impl implements FailedLoggerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FailedLoggerEntity> __insertionAdapterOfFailedLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<FailedLoggerEntity> __deletionAdapterOfFailedLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<FailedLoggerEntity> __updateAdapterOfFailedLoggerEntity;

  // Parameterless statement shared across deleteAll calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FailedLoggerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFailedLoggerEntity = new EntityInsertionAdapter<FailedLoggerEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is stored as NULL through nullif, marking a new entity; a nonzero id that
        // already exists replaces that row's failedLogger text.
        return "INSERT OR REPLACE INTO `failed_logger` (`id`,`failedLogger`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
        // A null failedLogger is written as SQL NULL instead of a string.
        if (value.getFailedLogger() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFailedLogger());
        }
      }
    };
    this.__deletionAdapterOfFailedLoggerEntity = new EntityDeletionOrUpdateAdapter<FailedLoggerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `failed_logger` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFailedLoggerEntity = new EntityDeletionOrUpdateAdapter<FailedLoggerEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameter 3 repeats the id as the WHERE key; if no row has that id, the update affects
        // nothing.
        return "UPDATE OR ABORT `failed_logger` SET `id` = ?,`failedLogger` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getFailedLogger() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFailedLogger());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from failed_logger";
        return _query;
      }
    };
  }

  // Both columns are int or String, so no converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final FailedLoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // transaction back.
      __insertionAdapterOfFailedLoggerEntity.insert(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FailedLoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an entity whose id is not stored affects no rows.
      __deletionAdapterOfFailedLoggerEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FailedLoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFailedLoggerEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally after it ends, so
    // a failure still frees it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<FailedLoggerEntity> getAllLoggerInfo() {
    final String _sql = "SELECT * FROM failed_logger";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfFailedLogger = CursorUtil.getColumnIndexOrThrow(_cursor, "failedLogger");
      // An empty table yields an empty list.
      final List<FailedLoggerEntity> _result = new ArrayList<FailedLoggerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FailedLoggerEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFailedLogger;
        // NULL text comes back as a null field.
        if (_cursor.isNull(_cursorIndexOfFailedLogger)) {
          _tmpFailedLogger = null;
        } else {
          _tmpFailedLogger = _cursor.getString(_cursorIndexOfFailedLogger);
        }
        _item = new FailedLoggerEntity(_tmpId,_tmpFailedLogger);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both success and exception, so the cursor is closed and the pooled query released
      // on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FailedLoggerEntity getLoggerInfo() {
    final String _sql = "SELECT * FROM failed_logger LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFailedLogger = CursorUtil.getColumnIndexOrThrow(_cursor, "failedLogger");
      final FailedLoggerEntity _result;
      // With no rows, moveToFirst is false and the result is null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFailedLogger;
        if (_cursor.isNull(_cursorIndexOfFailedLogger)) {
          _tmpFailedLogger = null;
        } else {
          _tmpFailedLogger = _cursor.getString(_cursorIndexOfFailedLogger);
        }
        _result = new FailedLoggerEntity(_tmpId,_tmpFailedLogger);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
