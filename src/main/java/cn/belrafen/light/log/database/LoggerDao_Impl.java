/*
 * Implements LoggerDao against the `logger_info` table, whose rows carry an int `id`, a nullable
 * `loggerType` and a nullable `loggerJson`. The constructor prepares one insert, one delete, one
 * update and one delete-all statement. Write methods, including the list versions, run these
 * statements inside a transaction on the shared RoomDatabase, so a failure rolls back the whole
 * call. Read methods borrow a pooled query and bind any argument. They copy each cursor row into a
 * LoggerEntity and release the cursor and the query in finally blocks.
 */
package cn.belrafen.light.log.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.belrafen.light.log.entity.LoggerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoggerDao_Impl implements LoggerDao {
  // Shared database that provides the transactions and the connection for every statement below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoggerEntity> __insertionAdapterOfLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<LoggerEntity> __deletionAdapterOfLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<LoggerEntity> __updateAdapterOfLoggerEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LoggerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoggerEntity = new EntityInsertionAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with id 0 is not stored under the key
        // 0. OR REPLACE lets a nonzero id overwrite the row that already holds it.
        return "INSERT OR REPLACE INTO `logger_info` (`id`,`loggerType`,`loggerJson`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LoggerEntity value) {
        stmt.bindLong(1, value.getId());
        // Each string column binds SQL NULL for a null field rather than passing null to
        // bindString.
        if (value.getLoggerType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoggerType());
        }
        if (value.getLoggerJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLoggerJson());
        }
      }
    };
    this.__deletionAdapterOfLoggerEntity = new EntityDeletionOrUpdateAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so an entity needs just the right id to remove its row.
        return "DELETE FROM `logger_info` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LoggerEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLoggerEntity = new EntityDeletionOrUpdateAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        // The id fills both SET and WHERE, so for id 12 the statement is SET id = 12 ... WHERE id
        // = 12 and updates never change the key. OR ABORT turns a constraint clash into an
        // exception.
        return "UPDATE OR ABORT `logger_info` SET `id` = ?,`loggerType` = ?,`loggerJson` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LoggerEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getLoggerType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoggerType());
        }
        if (value.getLoggerJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLoggerJson());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    // Reused across calls through acquire and release rather than compiled each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from logger_info";
        return _query;
      }
    };
  }

  @Override
  public void delete(final LoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLoggerEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so it is
    // returned even when the delete fails.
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
  public void deleteLoggerList(final List<LoggerEntity> loggerEntity) {
    // Throws if a suspending transaction is active on this thread, because this call blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per entity under one transaction. A failure on the third item
      // therefore also undoes the first two, and an empty list commits with no change.
      __deletionAdapterOfLoggerEntity.handleMultiple(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LoggerEntity> getAllLoggerInfo() {
    final String _sql = "SELECT * FROM logger_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolved once by name before the loop; getColumnIndexOrThrow throws if the result lacks a
      // column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerType");
      final int _cursorIndexOfLoggerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerJson");
      // Sized to the row count, so with no rows this returns an empty list even though the
      // interface allows null.
      final List<LoggerEntity> _result = new ArrayList<LoggerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LoggerEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLoggerType;
        if (_cursor.isNull(_cursorIndexOfLoggerType)) {
          _tmpLoggerType = null;
        } else {
          _tmpLoggerType = _cursor.getString(_cursorIndexOfLoggerType);
        }
        final String _tmpLoggerJson;
        if (_cursor.isNull(_cursorIndexOfLoggerJson)) {
          _tmpLoggerJson = null;
        } else {
          _tmpLoggerJson = _cursor.getString(_cursorIndexOfLoggerJson);
        }
        _item = new LoggerEntity(_tmpId,_tmpLoggerType,_tmpLoggerJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LoggerEntity> getAllLoggerInfoByLoggerType(final String loggerType) {
    final String _sql = "SELECT * FROM logger_info where loggerType=?";
    // One bind slot for the type filter; the query object comes from a pool and is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and `loggerType = NULL` is never true in SQL. A null argument
    // therefore returns an empty list, not the rows whose type is null.
    if (loggerType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerType");
      final int _cursorIndexOfLoggerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerJson");
      final List<LoggerEntity> _result = new ArrayList<LoggerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LoggerEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLoggerType;
        if (_cursor.isNull(_cursorIndexOfLoggerType)) {
          _tmpLoggerType = null;
        } else {
          _tmpLoggerType = _cursor.getString(_cursorIndexOfLoggerType);
        }
        final String _tmpLoggerJson;
        if (_cursor.isNull(_cursorIndexOfLoggerJson)) {
          _tmpLoggerJson = null;
        } else {
          _tmpLoggerJson = _cursor.getString(_cursorIndexOfLoggerJson);
        }
        _item = new LoggerEntity(_tmpId,_tmpLoggerType,_tmpLoggerJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LoggerEntity getLoggerInfo() {
    // Without ORDER BY, which row LIMIT 1 picks is not fixed when several exist.
    final String _sql = "SELECT * FROM logger_info LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerType");
      final int _cursorIndexOfLoggerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerJson");
      final LoggerEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLoggerType;
        if (_cursor.isNull(_cursorIndexOfLoggerType)) {
          _tmpLoggerType = null;
        } else {
          _tmpLoggerType = _cursor.getString(_cursorIndexOfLoggerType);
        }
        final String _tmpLoggerJson;
        if (_cursor.isNull(_cursorIndexOfLoggerJson)) {
          _tmpLoggerJson = null;
        } else {
          _tmpLoggerJson = _cursor.getString(_cursorIndexOfLoggerJson);
        }
        _result = new LoggerEntity(_tmpId,_tmpLoggerType,_tmpLoggerJson);
      } else {
        // No rows gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final LoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoggerEntity.insert(loggerEntity);
      // Skipped if insert throws, so endTransaction rolls the row back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLoggerEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<LoggerEntity> loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies the update row by row in one transaction; entries whose id matches no row change
      // nothing.
      __updateAdapterOfLoggerEntity.handleMultiple(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because the columns map only to int and String, which need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
