/*
 * Implements the Room DAO for top messages: the constructor builds one prepared-statement adapter
 * per write, and insert, delete, update and deleteAll each run theirs inside a transaction on the
 * shared RoomDatabase, committing only when no exception is thrown. getTopMessage reads every row
 * through a cursor and rebuilds entities with their setters. All calls are synchronous on the
 * caller's thread.
 */
package com.belrafen.pumpkin_log.database.top_message;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TopMessageDao_Impl implements TopMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TopMessageEntity> __insertionAdapterOfTopMessageEntity;

  private final EntityDeletionOrUpdateAdapter<TopMessageEntity> __deletionAdapterOfTopMessageEntity;

  private final EntityDeletionOrUpdateAdapter<TopMessageEntity> __updateAdapterOfTopMessageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TopMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopMessageEntity = new EntityInsertionAdapter<TopMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The nullif(?, 0) around show_time binds NULL when the key is still 0, so SQLite
        // generates a new key, while a nonzero key that already exists has its row replaced.
        // Example: a new entity with show_time 0 and message "hi" is stored under a fresh key.
        return "INSERT OR REPLACE INTO `TopMessageEntity` (`show_time`,`message`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopMessageEntity value) {
        stmt.bindLong(1, value.getShow_time());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
      }
    };
    this.__deletionAdapterOfTopMessageEntity = new EntityDeletionOrUpdateAdapter<TopMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches by primary key only, so the message of the passed entity is ignored and an
        // unknown key deletes nothing.
        return "DELETE FROM `TopMessageEntity` WHERE `show_time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopMessageEntity value) {
        stmt.bindLong(1, value.getShow_time());
      }
    };
    this.__updateAdapterOfTopMessageEntity = new EntityDeletionOrUpdateAdapter<TopMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 and 2 are the new values and 3 selects the row, all taken from one entity,
        // so the key stays the same and only message is rewritten.
        return "UPDATE OR ABORT `TopMessageEntity` SET `show_time` = ?,`message` = ? WHERE `show_time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopMessageEntity value) {
        stmt.bindLong(1, value.getShow_time());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        stmt.bindLong(3, value.getShow_time());
      }
    };
    // Shared by deleteAll calls; acquire hands it out and release returns it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from topmessageentity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TopMessageEntity topMessageEntity) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTopMessageEntity.insert(topMessageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TopMessageEntity topMessageEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTopMessageEntity.handle(topMessageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TopMessageEntity topMessageEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this show_time, nothing is updated and no error is raised.
      __updateAdapterOfTopMessageEntity.handle(topMessageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, in finally, so it
    // comes back even if the delete throws.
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
  public List<TopMessageEntity> getTopMessage() {
    final String _sql = "SELECT * FROM topmessageentity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query has no ORDER BY, so rows come in whatever order SQLite returns them; an empty
    // table gives an empty list, not null.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name, throwing if a column is missing, then reused for
      // every row.
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final List<TopMessageEntity> _result = new ArrayList<TopMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopMessageEntity _item;
        _item = new TopMessageEntity();
        final int _tmpShow_time;
        _tmpShow_time = _cursor.getInt(_cursorIndexOfShowTime);
        _item.setShow_time(_tmpShow_time);
        final String _tmpMessage;
        // A NULL message column is passed on as null; getMessage later reports it as an empty
        // string.
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The entity has only int and String fields, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
