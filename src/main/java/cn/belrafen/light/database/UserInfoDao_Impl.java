/*
 * Runs the four UserInfoDao operations against the user_info table through a RoomDatabase. The
 * constructor builds one insertion adapter, one update adapter and one shared delete statement,
 * and insert and update share bindUser for the eight column values. Each write runs in its own
 * transaction, which commits only when the statement returns normally. getUserInfo maps the first
 * row, if there is one, back to a UserEntity.
 */
package cn.belrafen.light.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.belrafen.light.entity.UserEntity;

import java.util.Collections;
import java.util.List;

/**
 * Implements UserInfoDao on the user_info table, written by hand as Room 2.4.2 would generate it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  // Every statement and transaction in this class goes through this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The adapters and the delete statement are built once here and reused by every later call.
  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // When the new row conflicts with a stored key, OR REPLACE removes the stored row and
        // writes this one instead of failing.
        return "INSERT OR REPLACE INTO `user_info` (`user_id`,`user_name`,`user_img`,`user_phone`,`user_phone_screat`,`user_gender`,`user_vip_state`,`end_date`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        bindUser(stmt, value);
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort the statement; the WHERE clause matches on
        // user_id, so a user with no stored row updates nothing.
        return "UPDATE OR ABORT `user_info` SET `user_id` = ?,`user_name` = ?,`user_img` = ?,`user_phone` = ?,`user_phone_screat` = ?,`user_gender` = ?,`user_vip_state` = ?,`end_date` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        bindUser(stmt, value);
        // Parameter 9 is the WHERE value, the entity's own user_id, so this update rewrites the
        // row with that same id and cannot move a row to a new id.
        stmt.bindString(9, value.getUser_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user_info";
        return _query;
      }
    };
  }

  /**
   * Binds the eight columns in table order; the nullable strings get bindNull, since bindString
   * does not accept null.
   */
  private static void bindUser(SupportSQLiteStatement stmt, UserEntity value) {
    // user_id goes straight to bindString, so the entity must carry a non-null id.
    stmt.bindString(1, value.getUser_id());
    bindNullable(stmt, 2, value.getUser_name());
    bindNullable(stmt, 3, value.getUser_img());
    bindNullable(stmt, 4, value.getUser_phone());
    bindNullable(stmt, 5, value.getUser_phone_screat());
    bindNullable(stmt, 6, value.getUser_gender());
    stmt.bindLong(7, value.getUser_vip_state());
    bindNullable(stmt, 8, value.getEnd_date());
  }

  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final UserEntity userEntity) {
    // This is Room's guard against calling a blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(userEntity);
      // This is only reached when insert returns; if insert throws, endTransaction in finally
      // closes the transaction without this mark and the write is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserEntity userEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here; an entity whose user_id
      // has no row changes nothing and raises no error.
      __updateAdapterOfUserEntity.handle(userEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in finally, so it goes
    // back for reuse even when the delete fails.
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
  public UserEntity getUserInfo() {
    final String _sql = "SELECT * FROM user_info LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name and throws if the table lacks that column.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserImg = CursorUtil.getColumnIndexOrThrow(_cursor, "user_img");
      final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
      final int _cursorIndexOfUserPhoneScreat = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_screat");
      final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gender");
      final int _cursorIndexOfUserVipState = CursorUtil.getColumnIndexOrThrow(_cursor, "user_vip_state");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final UserEntity _result;
      // An empty table gives null, which UserManagerPumpkin reads as logged out.
      if(_cursor.moveToFirst()) {
        _result = new UserEntity();
        // user_id is read without an isNull check, unlike the optional text columns.
        _result.setUser_id(_cursor.getString(_cursorIndexOfUserId));
        _result.setUser_name(_cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName));
        _result.setUser_img(_cursor.isNull(_cursorIndexOfUserImg) ? null : _cursor.getString(_cursorIndexOfUserImg));
        _result.setUser_phone(_cursor.isNull(_cursorIndexOfUserPhone) ? null : _cursor.getString(_cursorIndexOfUserPhone));
        _result.setUser_phone_screat(_cursor.isNull(_cursorIndexOfUserPhoneScreat) ? null : _cursor.getString(_cursorIndexOfUserPhoneScreat));
        _result.setUser_gender(_cursor.isNull(_cursorIndexOfUserGender) ? null : _cursor.getString(_cursorIndexOfUserGender));
        _result.setUser_vip_state(_cursor.getInt(_cursorIndexOfUserVipState));
        _result.setEnd_date(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs on both return paths, so the cursor is closed and the query object is released
      // after every read.
      _cursor.close();
      _statement.release();
    }
  }

  // The entity needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
