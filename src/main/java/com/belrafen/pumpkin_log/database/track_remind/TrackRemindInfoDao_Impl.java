/*
 * Room DAO implementation for TrackRemindInfoEntity, a table whose only column, movie_id, is also
 * its key. The constructor builds prepared-statement adapters for insert, delete, update and
 * delete-all, and each write method runs one of them inside a transaction on the shared
 * RoomDatabase, committing only if no exception occurs. getTrackRemindInfo looks up a single row
 * by id. All calls are synchronous on the caller's thread.
 */
package com.belrafen.pumpkin_log.database.track_remind;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackRemindInfoDao_Impl implements TrackRemindInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackRemindInfoEntity> __insertionAdapterOfTrackRemindInfoEntity;

  private final EntityDeletionOrUpdateAdapter<TrackRemindInfoEntity> __deletionAdapterOfTrackRemindInfoEntity;

  private final EntityDeletionOrUpdateAdapter<TrackRemindInfoEntity> __updateAdapterOfTrackRemindInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrackRemindInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackRemindInfoEntity = new EntityInsertionAdapter<TrackRemindInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, so the caller's movie_id is stored as given, 0 included; OR
        // REPLACE turns inserting an existing id into a replace instead of a constraint error.
        return "INSERT OR REPLACE INTO `TrackRemindInfoEntity` (`movie_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackRemindInfoEntity value) {
        stmt.bindLong(1, value.getMovie_id());
      }
    };
    this.__deletionAdapterOfTrackRemindInfoEntity = new EntityDeletionOrUpdateAdapter<TrackRemindInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TrackRemindInfoEntity` WHERE `movie_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackRemindInfoEntity value) {
        stmt.bindLong(1, value.getMovie_id());
      }
    };
    this.__updateAdapterOfTrackRemindInfoEntity = new EntityDeletionOrUpdateAdapter<TrackRemindInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Both placeholders come from the same movie_id, so the statement matches the row by that
        // id and sets its key to that same id.
        return "UPDATE OR ABORT `TrackRemindInfoEntity` SET `movie_id` = ? WHERE `movie_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackRemindInfoEntity value) {
        stmt.bindLong(1, value.getMovie_id());
        stmt.bindLong(2, value.getMovie_id());
      }
    };
    // Shared statement for deleteAll, handed out by acquire and returned by release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from trackremindinfoentity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TrackRemindInfoEntity trackremindinfoentity) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackRemindInfoEntity.insert(trackremindinfoentity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TrackRemindInfoEntity trackremindinfoentity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTrackRemindInfoEntity.handle(trackremindinfoentity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TrackRemindInfoEntity trackremindinfoentity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrackRemindInfoEntity.handle(trackremindinfoentity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction but released only after endTransaction, in finally, so it
    // is returned even when the delete throws.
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
  public TrackRemindInfoEntity getTrackRemindInfo(final int id) {
    final String _sql = "SELECT * FROM trackremindinfoentity WHERE movie_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final TrackRemindInfoEntity _result;
      // movie_id is the primary key, so at most one row matches; if moveToFirst is false, there is
      // no row and the method returns null. Example: asking for 42 when only 7 is stored returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new TrackRemindInfoEntity();
        final int _tmpResource_id;
        _tmpResource_id = _cursor.getInt(_cursorIndexOfMovieId);
        _result.setMovie_id(_tmpResource_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The entity has only an int column, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
