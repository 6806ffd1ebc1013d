/*
 * Implements CommonLoggerDao against a RoomDatabase. Writes go through statements built once in
 * the constructor and bound per call, each inside a transaction that is committed only if binding
 * and execution finish. Reads acquire a pooled query, map each cursor row to a
 * CommonLoggerUserEntity by column name, and release the cursor and query in finally. Every method
 * first asserts that it is not running inside a suspending transaction.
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

import com.belrafen.pumpkin_log.entity.CommonLoggerUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonLoggerDao_Impl implements CommonLoggerDao {
  private final RoomDatabase __db;

  // Statement holders for insert, delete and update; each binds an entity's fields to the
  // placeholders of its own SQL.
  private final EntityInsertionAdapter<CommonLoggerUserEntity> __insertionAdapterOfCommonLoggerUserEntity;

  private final EntityDeletionOrUpdateAdapter<CommonLoggerUserEntity> __deletionAdapterOfCommonLoggerUserEntity;

  private final EntityDeletionOrUpdateAdapter<CommonLoggerUserEntity> __updateAdapterOfCommonLoggerUserEntity;

  // Reusable statement for deleteAll; it has no parameters, so one compiled statement is acquired
  // and released on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CommonLoggerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonLoggerUserEntity = new EntityInsertionAdapter<CommonLoggerUserEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, so 0 means the entity has no key yet; any other
        // id that already exists replaces that row.
        return "INSERT OR REPLACE INTO `logger_user_info` (`id`,`user_phone`,`user_status`,`user_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonLoggerUserEntity value) {
        stmt.bindLong(1, value.getId());
        // Nullable text columns are bound as SQL NULL when the getter returns null; user_status is
        // a primitive and is always bound as a number.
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
        // Deletion matches on id alone; the entity's other fields are ignored.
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
        // The id is bound twice: parameter 1 rewrites the key and parameter 5 selects the row.
        // Both come from the same getter, so an entity with no matching id changes nothing.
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

  // No type converters are listed, since every column maps to int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final CommonLoggerUserEntity loggerEntity) {
    // The transaction is marked successful only after the adapter returns; if it throws,
    // endTransaction in finally rolls the insert back and the exception propagates.
    __db.assertNotSuspendingTransaction();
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
    // The shared statement is acquired before the transaction and released after it ends, even on
    // failure, so the next call can reuse it.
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
  public List<CommonLoggerUserEntity> getAllLoggerInfo() {
    final String _sql = "SELECT * FROM logger_user_info";
    // Zero bind arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once per query, and a missing column throws before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      // The list is sized from the row count; an empty table gives an empty list, not null.
      final List<CommonLoggerUserEntity> _result = new ArrayList<CommonLoggerUserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonLoggerUserEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_phone;
        // A stored NULL becomes a null field, matching how the write statements bind null strings.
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
      // The cursor is closed and the query released even if mapping throws, which returns the
      // query object to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CommonLoggerUserEntity getLoggerInfo() {
    final String _sql = "SELECT * FROM logger_user_info LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final CommonLoggerUserEntity _result;
      // moveToFirst is false on an empty result, which makes the method return null.
      if(_cursor.moveToFirst()) {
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
        _result = new CommonLoggerUserEntity(_tmpId,_tmpUser_phone,_tmpUser_status,_tmpUser_id);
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
