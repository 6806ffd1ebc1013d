/*
 * Stores splash-advertisement records of type OpenEntity in the SQLite table splash_advertise_info
 * through Room, mapping the entity's thirteen fields to thirteen columns. Writes go through
 * adapters and one shared statement built in the constructor around the given RoomDatabase. Each
 * write method opens a transaction, runs its statement, marks success and ends the transaction in
 * a finally block, so an exception rolls the work back. Reads build a one-off query, look up
 * column positions by name, copy each row into a new OpenEntity, then close the cursor and release
 * the query.
 */
package cn.belrafen.light.advertise.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.belrafen.light.advertise.entity.OpenEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SplashAdvertiseDao on top of one RoomDatabase; every method here routes its SQL
 * through the __db field and the statement holders created once in the constructor.
 */
public final class SplashAdvertiseDao_Impl implements SplashAdvertiseDao {
  /**
   * Database that all adapters and queries run against; its transaction calls wrap each write so
   * the statements below commit or roll back together.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole OpenEntity rows with INSERT OR REPLACE; used by both the single and the list
   * insert.
   */
  private final EntityInsertionAdapter<OpenEntity> __insertionAdapterOfOpenEntity;

  /**
   * Deletes one row matched by the entity's ad_id; the other fields of the passed entity are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<OpenEntity> __deletionAdapterOfOpenEntity;

  /**
   * Rewrites all thirteen columns of the row whose ad_id equals the entity's ad_id.
   */
  private final EntityDeletionOrUpdateAdapter<OpenEntity> __updateAdapterOfOpenEntity;

  /**
   * Holds the unconditional table wipe so its compiled statement can be acquired and released on
   * each deleteAll call instead of being rebuilt.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SplashAdvertiseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter is tied to __db here, so it compiles its SQL against this database when first
    // used.
    this.__insertionAdapterOfOpenEntity = new EntityInsertionAdapter<OpenEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing one on a unique or primary key
        // makes SQLite delete the old row and insert this one, so re-inserting an ad overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `splash_advertise_info` (`logo_url`,`ad_id`,`cache_status`,`image_size`,`jump_type`,`jump_url`,`cover_url`,`link_url`,`resources_type`,`skip_video_duration`,`title`,`video_duration`,`logo_show_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1 in the column order of the INSERT text above; a change to
      // that list must shift these indexes too. Strings that are null are bound as SQL NULL, since
      // bindString cannot take null.
      @Override
      public void bind(SupportSQLiteStatement stmt, OpenEntity value) {
        if (value.getLogo_url() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLogo_url());
        }
        if (value.getAd_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAd_id());
        }
        // Int fields have no null case and are widened to long for bindLong.
        stmt.bindLong(3, value.getCache_status());
        if (value.getImage_size() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage_size());
        }
        stmt.bindLong(5, value.getJump_type());
        if (value.getJump_url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getJump_url());
        }
        if (value.getCover_url() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCover_url());
        }
        if (value.getLink_url() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLink_url());
        }
        stmt.bindLong(9, value.getResources_type());
        stmt.bindLong(10, value.getSkip_video_duration());
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        stmt.bindLong(12, value.getVideo_duration());
        stmt.bindLong(13, value.getLogo_show_status());
      }
    };
    // Only one parameter is bound, the ad_id used in the WHERE clause.
    this.__deletionAdapterOfOpenEntity = new EntityDeletionOrUpdateAdapter<OpenEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `splash_advertise_info` WHERE `ad_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenEntity value) {
        // A null ad_id binds NULL, and in SQL the test ad_id = NULL is never true, so such an
        // entity deletes no row.
        if (value.getAd_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAd_id());
        }
      }
    };
    // OR ABORT makes a constraint clash stop this statement and undo its changes; the resulting
    // exception skips setTransactionSuccessful in update, so the transaction rolls back.
    this.__updateAdapterOfOpenEntity = new EntityDeletionOrUpdateAdapter<OpenEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `splash_advertise_info` SET `logo_url` = ?,`ad_id` = ?,`cache_status` = ?,`image_size` = ?,`jump_type` = ?,`jump_url` = ?,`cover_url` = ?,`link_url` = ?,`resources_type` = ?,`skip_video_duration` = ?,`title` = ?,`video_duration` = ?,`logo_show_status` = ? WHERE `ad_id` = ?";
      }

      // Parameters 1 to 13 mirror the insert binding; parameter 14 feeds the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, OpenEntity value) {
        if (value.getLogo_url() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLogo_url());
        }
        if (value.getAd_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAd_id());
        }
        stmt.bindLong(3, value.getCache_status());
        if (value.getImage_size() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage_size());
        }
        stmt.bindLong(5, value.getJump_type());
        if (value.getJump_url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getJump_url());
        }
        if (value.getCover_url() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCover_url());
        }
        if (value.getLink_url() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLink_url());
        }
        stmt.bindLong(9, value.getResources_type());
        stmt.bindLong(10, value.getSkip_video_duration());
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        stmt.bindLong(12, value.getVideo_duration());
        stmt.bindLong(13, value.getLogo_show_status());
        // The same ad_id goes into the WHERE test, so the row is found by the entity's own ad_id
        // and that column is rewritten with the value it already holds.
        if (value.getAd_id() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAd_id());
        }
      }
    };
    // A SharedSQLiteStatement keeps one compiled statement for reuse; callers must pair acquire
    // with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from splash_advertise_info";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OpenEntity openEntity) {
    // The check runs before the transaction begins, so a rejected call leaves no transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is only reached if the insert returns normally; endTransaction in
      // finally then commits, or rolls back when an exception skipped the line below.
      __insertionAdapterOfOpenEntity.insert(openEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OpenEntity openEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity into the delete statement and runs it; zero matching rows is not
      // an error.
      __deletionAdapterOfOpenEntity.handle(openEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OpenEntity openEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose ad_id matches no row changes nothing and raises no error.
      __updateAdapterOfOpenEntity.handle(openEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; an empty table just yields zero affected rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAdvertiseInfo(final List<OpenEntity> advertiseInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities in the list are inserted inside this single transaction, so a failure on any
      // element rolls back the ones already written; an empty list commits with no change.
      __insertionAdapterOfOpenEntity.insert(advertiseInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OpenEntity> getAllAdvertiseInfo() {
    final String _sql = "SELECT * FROM splash_advertise_info";
    // The second argument is the number of bind parameters, zero for this query; the acquired
    // query must be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up once by column name before the loop, so the order SELECT * returns
      // does not matter; a column missing from the table makes this throw.
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfCacheStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_status");
      final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      final int _cursorIndexOfJumpType = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_type");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "link_url");
      final int _cursorIndexOfResourcesType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type");
      final int _cursorIndexOfSkipVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_video_duration");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final int _cursorIndexOfLogoShowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_show_status");
      // Sized from the row count so adding rows does not grow the list; an empty table returns an
      // empty list, never null.
      final List<OpenEntity> _result = new ArrayList<OpenEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OpenEntity _item;
        final String _tmpLogo_url;
        // Nullable text columns are tested with isNull first so a SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogo_url = null;
        } else {
          _tmpLogo_url = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpAd_id;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAd_id = null;
        } else {
          _tmpAd_id = _cursor.getString(_cursorIndexOfAdId);
        }
        final int _tmpCache_status;
        // Int columns are read directly without a null test.
        _tmpCache_status = _cursor.getInt(_cursorIndexOfCacheStatus);
        final String _tmpImage_size;
        if (_cursor.isNull(_cursorIndexOfImageSize)) {
          _tmpImage_size = null;
        } else {
          _tmpImage_size = _cursor.getString(_cursorIndexOfImageSize);
        }
        final int _tmpJump_type;
        _tmpJump_type = _cursor.getInt(_cursorIndexOfJumpType);
        final String _tmpJump_url;
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _tmpJump_url = null;
        } else {
          _tmpJump_url = _cursor.getString(_cursorIndexOfJumpUrl);
        }
        final String _tmpCover_url;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCover_url = null;
        } else {
          _tmpCover_url = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final String _tmpLink_url;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLink_url = null;
        } else {
          _tmpLink_url = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final int _tmpResources_type;
        _tmpResources_type = _cursor.getInt(_cursorIndexOfResourcesType);
        final int _tmpSkip_video_duration;
        _tmpSkip_video_duration = _cursor.getInt(_cursorIndexOfSkipVideoDuration);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpVideo_duration;
        _tmpVideo_duration = _cursor.getInt(_cursorIndexOfVideoDuration);
        final int _tmpLogo_show_status;
        _tmpLogo_show_status = _cursor.getInt(_cursorIndexOfLogoShowStatus);
        // Constructor arguments follow the same thirteen-field order used by the insert binding,
        // from logo_url to logo_show_status.
        _item = new OpenEntity(_tmpLogo_url,_tmpAd_id,_tmpCache_status,_tmpImage_size,_tmpJump_type,_tmpJump_url,_tmpCover_url,_tmpLink_url,_tmpResources_type,_tmpSkip_video_duration,_tmpTitle,_tmpVideo_duration,_tmpLogo_show_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor is closed before the query object is released, and both happen even when reading a
      // row throws.
      _statement.release();
    }
  }

  @Override
  public OpenEntity getInitAdvertiseInfo(final int adId) {
    // One parameter for ad_id, bound below from the int argument through bindLong.
    final String _sql = "SELECT * FROM splash_advertise_info WHERE ad_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _cursorIndexOfCacheStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_status");
      final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      final int _cursorIndexOfJumpType = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_type");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "link_url");
      final int _cursorIndexOfResourcesType = CursorUtil.getColumnIndexOrThrow(_cursor, "resources_type");
      final int _cursorIndexOfSkipVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_video_duration");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final int _cursorIndexOfLogoShowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_show_status");
      final OpenEntity _result;
      // Only the first matching row is read; any further rows with the same ad_id are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpLogo_url;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogo_url = null;
        } else {
          _tmpLogo_url = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpAd_id;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAd_id = null;
        } else {
          _tmpAd_id = _cursor.getString(_cursorIndexOfAdId);
        }
        final int _tmpCache_status;
        _tmpCache_status = _cursor.getInt(_cursorIndexOfCacheStatus);
        final String _tmpImage_size;
        if (_cursor.isNull(_cursorIndexOfImageSize)) {
          _tmpImage_size = null;
        } else {
          _tmpImage_size = _cursor.getString(_cursorIndexOfImageSize);
        }
        final int _tmpJump_type;
        _tmpJump_type = _cursor.getInt(_cursorIndexOfJumpType);
        final String _tmpJump_url;
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _tmpJump_url = null;
        } else {
          _tmpJump_url = _cursor.getString(_cursorIndexOfJumpUrl);
        }
        final String _tmpCover_url;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCover_url = null;
        } else {
          _tmpCover_url = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final String _tmpLink_url;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLink_url = null;
        } else {
          _tmpLink_url = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final int _tmpResources_type;
        _tmpResources_type = _cursor.getInt(_cursorIndexOfResourcesType);
        final int _tmpSkip_video_duration;
        _tmpSkip_video_duration = _cursor.getInt(_cursorIndexOfSkipVideoDuration);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpVideo_duration;
        _tmpVideo_duration = _cursor.getInt(_cursorIndexOfVideoDuration);
        final int _tmpLogo_show_status;
        _tmpLogo_show_status = _cursor.getInt(_cursorIndexOfLogoShowStatus);
        _result = new OpenEntity(_tmpLogo_url,_tmpAd_id,_tmpCache_status,_tmpImage_size,_tmpJump_type,_tmpJump_url,_tmpCover_url,_tmpLink_url,_tmpResources_type,_tmpSkip_video_duration,_tmpTitle,_tmpVideo_duration,_tmpLogo_show_status);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a String or int field, so no type converter
   * classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
