/*
 * Implements FailedLoggerDao by running SQLite statements on the `failed_logger` table, whose rows
 * hold an int `id` and a nullable `failedLogger` string. The constructor prepares one insert, one
 * delete, one update and one delete-all statement. Each write method runs its statement inside a
 * transaction on the shared RoomDatabase, so a thrown exception rolls the change back. Read
 * methods borrow a pooled query, copy cursor rows into FailedLoggerEntity objects, and close the
 * cursor and release the query in finally blocks.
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

import cn.belrafen.light.log.entity.FailedLoggerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FailedLoggerDao_Impl implements FailedLoggerDao {
  // Shared database that provides the transactions and the connection for every statement below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FailedLoggerEntity> __insertionAdapterOfFailedLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<FailedLoggerEntity> __deletionAdapterOfFailedLoggerEntity;

  private final EntityDeletionOrUpdateAdapter<FailedLoggerEntity> __updateAdapterOfFailedLoggerEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FailedLoggerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFailedLoggerEntity = new EntityInsertionAdapter<FailedLoggerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is not stored under the key 0.
        // A nonzero id such as 7 is written as 7, and OR REPLACE first removes any row that
        // clashes with it on a unique or primary key.
        return "INSERT OR REPLACE INTO `failed_logger` (`id`,`failedLogger`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
        // A null message is bound as SQL NULL rather than passed to bindString.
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
        // Rows are matched by id alone, so the message in the entity plays no part. An id with no
        // matching row deletes nothing and raises no error.
        return "DELETE FROM `failed_logger` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFailedLoggerEntity = new EntityDeletionOrUpdateAdapter<FailedLoggerEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and as the WHERE key, so for id 5 the statement is
        // SET id = 5 ... WHERE id = 5 and an update never moves a row to another key. OR ABORT
        // makes a constraint clash throw instead of replacing a row.
        return "UPDATE OR ABORT `failed_logger` SET `id` = ?,`failedLogger` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getFailedLogger() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFailedLogger());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    // Compiled once and lent out through acquire and release, so repeated deleteAll calls reuse
    // one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from failed_logger";
        return _query;
      }
    };
  }

  @Override
  public void delete(final FailedLoggerEntity loggerEntity) {
    // Throws if a suspending transaction is active on this thread, because this call blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFailedLoggerEntity.handle(loggerEntity);
      // Reached only when handle returns normally; if it throws, endTransaction rolls the delete
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction begins and released only after it ends, in finally, so it is
    // handed back even when the delete fails.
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
    // Pooled query with zero bind arguments; it must be released in finally so its pool slot is
    // given back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFailedLogger = CursorUtil.getColumnIndexOrThrow(_cursor, "failedLogger");
      // Sized to the row count, so an empty table yields an empty list rather than null.
      final List<FailedLoggerEntity> _result = new ArrayList<FailedLoggerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FailedLoggerEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFailedLogger;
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FailedLoggerEntity getLoggerInfo() {
    // Without ORDER BY, LIMIT 1 returns one row, but which row is not fixed when several exist.
    final String _sql = "SELECT * FROM failed_logger LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFailedLogger = CursorUtil.getColumnIndexOrThrow(_cursor, "failedLogger");
      final FailedLoggerEntity _result;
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

  @Override
  public void insert(final FailedLoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of OR REPLACE, inserting an entity whose id already exists overwrites that row
      // instead of failing.
      __insertionAdapterOfFailedLoggerEntity.insert(loggerEntity);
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

  // Empty because the columns map only to int and String, which need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
