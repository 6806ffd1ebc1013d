/*
 * Implements ResourceShowDao on Room: the constructor builds one statement holder per write
 * (insert, delete by key, update by key, delete all), and each DAO method runs its statement
 * inside its own transaction. Rows are identified by currentTimes alone, so delete and update find
 * their row only through that column. getResourceShowInfo builds a one-argument query per call,
 * copies every row into a list, and closes the cursor and releases the query in a finally block.
 */
package com.belrafen.pumpkin_log.database.resource_show;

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
public final class ResourceShowDao_Impl implements ResourceShowDao {
  // The database whose connection every adapter compiles its statement against and whose
  // transactions every method opens.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ResourceShowEntity> __insertionAdapterOfResourceShowEntity;

  private final EntityDeletionOrUpdateAdapter<ResourceShowEntity> __deletionAdapterOfResourceShowEntity;

  private final EntityDeletionOrUpdateAdapter<ResourceShowEntity> __updateAdapterOfResourceShowEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ResourceShowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row whose currentTimes is already stored is replaced whole instead
    // of making the insert fail.
    this.__insertionAdapterOfResourceShowEntity = new EntityInsertionAdapter<ResourceShowEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ResourceShowEntity` (`currentTimes`,`user_id`,`activity_id`,`show_times`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceShowEntity value) {
        stmt.bindLong(1, value.getCurrentTimes());
        // Values come through the entity getters, which return "" for a null user or activity, so
        // for ResourceShowEntity these null branches are not reached and such fields are stored as
        // empty strings rather than NULL.
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getActivity_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivity_id());
        }
        stmt.bindLong(4, value.getShow_times());
      }
    };
    this.__deletionAdapterOfResourceShowEntity = new EntityDeletionOrUpdateAdapter<ResourceShowEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so a row is deleted when its currentTimes matches, whatever the
        // entity's other fields hold.
        return "DELETE FROM `ResourceShowEntity` WHERE `currentTimes` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceShowEntity value) {
        stmt.bindLong(1, value.getCurrentTimes());
      }
    };
    this.__updateAdapterOfResourceShowEntity = new EntityDeletionOrUpdateAdapter<ResourceShowEntity>(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder repeats currentTimes for the WHERE clause, so the key both finds
        // the row and is written back as is; OR ABORT makes a constraint failure end the statement
        // with an error.
        return "UPDATE OR ABORT `ResourceShowEntity` SET `currentTimes` = ?,`user_id` = ?,`activity_id` = ?,`show_times` = ? WHERE `currentTimes` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceShowEntity value) {
        stmt.bindLong(1, value.getCurrentTimes());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getActivity_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivity_id());
        }
        stmt.bindLong(4, value.getShow_times());
        stmt.bindLong(5, value.getCurrentTimes());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares table names without regard to case, so this lower-case name clears the
        // same table the adapters write.
        final String _query = "delete from resourceShowEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ResourceShowEntity resourceShowEntity) {
    // The transaction is marked successful only after the statement ran; if it throws,
    // endTransaction in finally rolls it back and the exception propagates to the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfResourceShowEntity.insert(resourceShowEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ResourceShowEntity resourceShowEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfResourceShowEntity.handle(resourceShowEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ResourceShowEntity resourceShowEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfResourceShowEntity.handle(resourceShowEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back to its holder even when the delete throws.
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
  public List<ResourceShowEntity> getResourceShowInfo(final String user_id) {
    final String _sql = "SELECT * FROM resourceShowEntity WHERE user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null user_id binds SQL NULL, and user_id=NULL is never true, so that call returns an empty
    // list.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop, and the lookup throws if the
      // result lacks that column.
      final int _cursorIndexOfCurrentTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTimes");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
      final int _cursorIndexOfShowTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "show_times");
      // Sized to the row count, and a user with no rows gets an empty list, not null.
      final List<ResourceShowEntity> _result = new ArrayList<ResourceShowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ResourceShowEntity _item;
        _item = new ResourceShowEntity();
        final long _tmpCurrentTimes;
        _tmpCurrentTimes = _cursor.getLong(_cursorIndexOfCurrentTimes);
        _item.setCurrentTimes(_tmpCurrentTimes);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpActivity_id;
        if (_cursor.isNull(_cursorIndexOfActivityId)) {
          _tmpActivity_id = null;
        } else {
          _tmpActivity_id = _cursor.getString(_cursorIndexOfActivityId);
        }
        _item.setActivity_id(_tmpActivity_id);
        final int _tmpShow_times;
        _tmpShow_times = _cursor.getInt(_cursorIndexOfShowTimes);
        _item.setShow_times(_tmpShow_times);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the query in finally returns the query object to its pool
      // even when reading a row throws.
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a long, String or int and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
