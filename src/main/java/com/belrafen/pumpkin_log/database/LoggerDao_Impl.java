/*
 * Maps the logger_info table's rows (id, loggerType, loggerJson) to and from LoggerEntity objects
 * for the LoggerDao interface. The constructor builds one prepared-statement adapter for each
 * write shape: insert, delete by id, update by id and delete all. Each write method checks Room's
 * suspending-transaction guard, opens a transaction, runs its adapter, and marks the transaction
 * successful only if nothing threw. The read methods run a SELECT, find the three columns by name
 * and copy each cursor row into a new LoggerEntity, keeping SQL NULLs as Java nulls.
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

import com.belrafen.pumpkin_log.entity.LoggerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoggerDao_Impl implements LoggerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoggerEntity> __insertionAdapterOfLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<LoggerEntity> __deletionAdapterOfLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<LoggerEntity> __updateAdapterOfLoggerEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LoggerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoggerEntity = new EntityInsertionAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid: id 0 inserts a
        // new row, while id 7 replaces any existing row 7 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `logger_info` (`id`,`loggerType`,`loggerJson`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggerEntity value) {
        stmt.bindLong(1, value.getId());
        // Null strings go through bindNull rather than bindString, so a null field is stored as
        // SQL NULL.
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
        // Only the id is matched, so the other fields of the passed entity play no part in which
        // row is deleted.
        return "DELETE FROM `logger_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggerEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLoggerEntity = new EntityDeletionOrUpdateAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, and both take the same value, so an update never moves a
        // row to another id; an entity whose id has no row changes nothing.
        return "UPDATE OR ABORT `logger_info` SET `id` = ?,`loggerType` = ?,`loggerJson` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggerEntity value) {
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
        // Placeholder 4 is the WHERE id, distinct from placeholder 1 in the SET list.
        stmt.bindLong(4, value.getId());
      }
    };
    // A single shared statement is compiled once and reused; each use must pair acquire() with
    // release(), as deleteAll does.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from logger_info";
        return _query;
      }
    };
  }

  // The entity has no columns needing type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LoggerEntity loggerEntity) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before any database work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoggerEntity.insert(loggerEntity);
      // Marking success before endTransaction commits the write; if insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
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
  public void update(final List<LoggerEntity> loggerList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is updated inside the one transaction, so a failure on any of them rolls back
      // the whole list; an empty list commits with no change.
      __updateAdapterOfLoggerEntity.handleMultiple(loggerList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // the shared statement is not handed out again while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteLoggerList(final List<LoggerEntity> loggerList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its id within one transaction, so a failure partway through
      // undoes the earlier deletions too.
      __deletionAdapterOfLoggerEntity.handleMultiple(loggerList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LoggerEntity> getAllLoggerInfo() {
    final String _sql = "SELECT * FROM logger_info";
    // The query object comes from Room's pool with zero bind arguments and goes back to it in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly rather than copied first, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name so the mapping does not depend on SELECT * column order; a
      // missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerType");
      final int _cursorIndexOfLoggerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerJson");
      // Presizing to the row count avoids regrowth; an empty table gives an empty list, never
      // null.
      final List<LoggerEntity> _result = new ArrayList<LoggerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoggerEntity _item;
        final int _tmpId;
        // The id column is read as an int, matching the LoggerEntity constructor.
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
    // With no ORDER BY, SQLite chooses which single row comes back.
    final String _sql = "SELECT * FROM logger_info LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerType");
      final int _cursorIndexOfLoggerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerJson");
      final LoggerEntity _result;
      // moveToFirst is false on an empty result, which sends control to the null branch.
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
        // Callers get null, not an exception, when the table has no rows.
        _result = null;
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null loggerType is bound as NULL, and since loggerType=NULL is never true in SQL, the
    // result is then an empty list.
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
      // As in getAllLoggerInfo, no matching rows gives an empty list.
      final List<LoggerEntity> _result = new ArrayList<LoggerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      // The pooled query is released only after the cursor is closed, on both the normal and the
      // exception path.
      _statement.release();
    }
  }
}
