/*
 * Implements the user logger DAO against one Room database handle that every method shares. The
 * constructor builds the insert, delete, update and clear statements once. Each write method runs
 * its statement inside a transaction that commits only if no exception occurs. Each read method
 * runs a pooled query and maps cursor rows into CommonLoggerUserEntity objects. Every method first
 * asserts that it is not running inside a suspending transaction, so all of them are blocking
 * calls.
 */
package cn.belrafen.light.log.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.belrafen.light.log.entity.CommonLoggerUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonLoggerDao_Impl implements CommonLoggerDao {
  private final RoomDatabase __db;

  // Created once here and reused by every insert call.
  private final EntityInsertionAdapter<CommonLoggerUserEntity> __insertionAdapterOfCommonLoggerUserEntity;

  private final EntityDeletionOrUpdateAdapter<CommonLoggerUserEntity> __deletionAdapterOfCommonLoggerUserEntity;

  private final EntityDeletionOrUpdateAdapter<CommonLoggerUserEntity> __updateAdapterOfCommonLoggerUserEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CommonLoggerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonLoggerUserEntity = new EntityInsertionAdapter<CommonLoggerUserEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 gets a key chosen by
        // SQLite when id is an integer primary key. An id of 5 is written as 5 and, under OR
        // REPLACE, replaces any existing row 5.
        return "INSERT OR REPLACE INTO `logger_user_info` (`id`,`user_phone`,`user_status`,`user_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonLoggerUserEntity value) {
        stmt.bindLong(1, value.getId());
        // Null strings must go through bindNull; the phone and user id columns are the only
        // nullable values bound.
        if (value.getUser_phone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_phone());
        }
        stmt.bindLong(3, value.getUser_status());
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
      }
    };
    this.__deletionAdapterOfCommonLoggerUserEntity = new EntityDeletionOrUpdateAdapter<CommonLoggerUserEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `logger_user_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonLoggerUserEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCommonLoggerUserEntity = new EntityDeletionOrUpdateAdapter<CommonLoggerUserEntity>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 and 5 both receive the entity's id, so the row is found by id and its id is
        // rewritten to the same value; an entity with no matching row changes nothing.
        return "UPDATE OR ABORT `logger_user_info` SET `id` = ?,`user_phone` = ?,`user_status` = ?,`user_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonLoggerUserEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUser_phone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_phone());
        }
        stmt.bindLong(3, value.getUser_status());
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from logger_user_info";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CommonLoggerUserEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls back, so nothing is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonLoggerUserEntity.insert(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CommonLoggerUserEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of deleted rows, but the count is discarded here, so deleting an
      // entity whose id has no row returns normally.
      __deletionAdapterOfCommonLoggerUserEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CommonLoggerUserEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommonLoggerUserEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so the same compiled DELETE can be handed to the next caller.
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
  public CommonLoggerUserEntity getLoggerInfo() {
    final String _sql = "SELECT * FROM logger_user_info LIMIT 1";
    // The statement has zero bind arguments and is taken from a pool, so it must be released,
    // which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so a missing column throws here rather than
      // in the middle of reading.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final CommonLoggerUserEntity _result;
      // Only the first row is read; an empty table leaves moveToFirst false, and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_phone;
        // Text columns are tested with isNull so that SQL NULL becomes Java null, while the int
        // columns are read directly.
        if (_cursor.isNull(_cursorIndexOfUserPhone)) {
          _tmpUser_phone = null;
        } else {
          _tmpUser_phone = _cursor.getString(_cursorIndexOfUserPhone);
        }
        final int _tmpUser_status;
        _tmpUser_status = _cursor.getInt(_cursorIndexOfUserStatus);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _result = new CommonLoggerUserEntity(_tmpId,_tmpUser_phone,_tmpUser_status,_tmpUser_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CommonLoggerUserEntity> getAllLoggerInfo() {
    final String _sql = "SELECT * FROM logger_user_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      // Sized to the row count, so an empty table yields an empty list and never null.
      final List<CommonLoggerUserEntity> _result = new ArrayList<CommonLoggerUserEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, the first one
      // included.
      while(_cursor.moveToNext()) {
        final CommonLoggerUserEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_phone;
        if (_cursor.isNull(_cursorIndexOfUserPhone)) {
          _tmpUser_phone = null;
        } else {
          _tmpUser_phone = _cursor.getString(_cursorIndexOfUserPhone);
        }
        final int _tmpUser_status;
        _tmpUser_status = _cursor.getInt(_cursorIndexOfUserStatus);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item = new CommonLoggerUserEntity(_tmpId,_tmpUser_phone,_tmpUser_status,_tmpUser_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to an int or a String, so no type converters
  // are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
