/*
 * Stores and reads detail-page banner ads in the detail_advertise_info table of a Room database,
 * using ad_id as the key for replace, delete and update. The constructor builds four statement
 * helpers once: insert-or-replace, delete by ad_id, update by ad_id, and delete-all. Each write
 * method then runs its helper inside its own transaction on the shared __db. The two read methods
 * build a query and copy the returned cursor, column by column, into entities. They close the
 * cursor and release the query in a finally block.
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

import cn.belrafen.light.advertise.entity.DetailPageBannerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the database and the reusable statement helpers; each helper is created once here and
 * reused on every call.
 */
public final class DetailPageAdvertiseDao_Impl implements DetailPageAdvertiseDao {
  /**
   * Database that every statement and transaction runs against; all helpers below are bound to it
   * in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Insert helper whose REPLACE clause overwrites an existing row with the same key instead of
   * failing, so insert also works as an upsert.
   */
  private final EntityInsertionAdapter<DetailPageBannerEntity> __insertionAdapterOfDetailPageBannerEntity;

  /**
   * Delete helper that matches rows on ad_id alone, so the other field values of the passed entity
   * play no part.
   */
  private final EntityDeletionOrUpdateAdapter<DetailPageBannerEntity> __deletionAdapterOfDetailPageBannerEntity;

  /**
   * Update helper that rewrites every column of the row whose ad_id equals the entity's ad_id.
   */
  private final EntityDeletionOrUpdateAdapter<DetailPageBannerEntity> __updateAdapterOfDetailPageBannerEntity;

  /**
   * Shared statement for clearing the table; it has to be acquired before each use and released
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds all four statement helpers up front; none of them runs SQL here, they only supply query
   * text and bind logic used later.
   */
  public DetailPageAdvertiseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDetailPageBannerEntity = new EntityInsertionAdapter<DetailPageBannerEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes below: ad_id is 1, cache_status 2, image_size
        // 3, and so on up to video_duration at 11.
        return "INSERT OR REPLACE INTO `detail_advertise_info` (`ad_id`,`cache_status`,`image_size`,`jump_type`,`jump_url`,`cover_url`,`link_url`,`resources_type`,`skip_video_duration`,`title`,`video_duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailPageBannerEntity value) {
        // Nullable text fields go through bindNull so a null getter stores SQL NULL; numeric
        // fields such as cache_status are bound with bindLong and no null check.
        if (value.getAd_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAd_id());
        }
        stmt.bindLong(2, value.getCache_status());
        if (value.getImage_size() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage_size());
        }
        stmt.bindLong(4, value.getJump_type());
        if (value.getJump_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJump_url());
        }
        if (value.getCover_url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCover_url());
        }
        if (value.getLink_url() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLink_url());
        }
        stmt.bindLong(8, value.getResources_type());
        stmt.bindLong(9, value.getSkip_video_duration());
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        stmt.bindLong(11, value.getVideo_duration());
      }
    };
    this.__deletionAdapterOfDetailPageBannerEntity = new EntityDeletionOrUpdateAdapter<DetailPageBannerEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound; a null ad_id binds NULL, and because `= NULL` never matches in
        // SQL, no row is deleted in that case.
        return "DELETE FROM `detail_advertise_info` WHERE `ad_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailPageBannerEntity value) {
        if (value.getAd_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAd_id());
        }
      }
    };
    this.__updateAdapterOfDetailPageBannerEntity = new EntityDeletionOrUpdateAdapter<DetailPageBannerEntity>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders: the first eleven carry the new values in insert order and the
        // twelfth is the ad_id for the WHERE clause; OR ABORT stops the statement on a constraint
        // violation.
        return "UPDATE OR ABORT `detail_advertise_info` SET `ad_id` = ?,`cache_status` = ?,`image_size` = ?,`jump_type` = ?,`jump_url` = ?,`cover_url` = ?,`link_url` = ?,`resources_type` = ?,`skip_video_duration` = ?,`title` = ?,`video_duration` = ? WHERE `ad_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailPageBannerEntity value) {
        if (value.getAd_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAd_id());
        }
        stmt.bindLong(2, value.getCache_status());
        if (value.getImage_size() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage_size());
        }
        stmt.bindLong(4, value.getJump_type());
        if (value.getJump_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJump_url());
        }
        if (value.getCover_url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCover_url());
        }
        if (value.getLink_url() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLink_url());
        }
        stmt.bindLong(8, value.getResources_type());
        stmt.bindLong(9, value.getSkip_video_duration());
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        stmt.bindLong(11, value.getVideo_duration());
        // Index 12 binds the same ad_id used for SET at index 1, so the row is found by the
        // entity's own key and update cannot move a row to a different ad_id.
        if (value.getAd_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAd_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "delete from detail_advertise_info";
        return _query;
      }
    };
  }

  /**
   * Wraps the single insert in a transaction; if the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction in finally rolls the write back.
   */
  @Override
  public void insert(final DetailPageBannerEntity advertiseInfoEntity) {
    // Guards this blocking call against running inside a suspending transaction; Room throws in
    // that case instead of proceeding.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDetailPageBannerEntity.insert(advertiseInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DetailPageBannerEntity advertiseInfoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row matching the entity's ad_id; if no row matches, the table is left
      // unchanged and no error is raised.
      __deletionAdapterOfDetailPageBannerEntity.handle(advertiseInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DetailPageBannerEntity advertiseInfoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose ad_id has no stored row updates nothing and is silently ignored, unlike
      // insert, which would add it.
      __updateAdapterOfDetailPageBannerEntity.handle(advertiseInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it goes back
    // for reuse even if the delete throws.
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
  public void insertAdvertiseInfo(final List<DetailPageBannerEntity> advertiseInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception part-way leaves none of it
      // stored; two entries with the same ad_id end with the later one kept because of REPLACE.
      __insertionAdapterOfDetailPageBannerEntity.insert(advertiseInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DetailPageBannerEntity> getAllAdvertiseInfo() {
    final String _sql = "SELECT * FROM detail_advertise_info";
    // The query takes zero bind arguments; the query object is pooled and is released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException rather than reading the wrong field.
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
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<DetailPageBannerEntity> _result = new ArrayList<DetailPageBannerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetailPageBannerEntity _item;
        final String _tmpAd_id;
        // Text columns are checked with isNull so SQL NULL becomes a Java null; int columns are
        // read with getInt and no null check.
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
        // Arguments follow the same column order as the insert statement, from ad_id through
        // video_duration.
        _item = new DetailPageBannerEntity(_tmpAd_id,_tmpCache_status,_tmpImage_size,_tmpJump_type,_tmpJump_url,_tmpCover_url,_tmpLink_url,_tmpResources_type,_tmpSkip_video_duration,_tmpTitle,_tmpVideo_duration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DetailPageBannerEntity getInitDetailAdvertiseInfo(final int adId) {
    // Looks up one row by ad_id; the int adId is bound as a long to the single placeholder at
    // index 1.
    final String _sql = "SELECT * FROM detail_advertise_info WHERE ad_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final DetailPageBannerEntity _result;
      // Only the first matching row is read; when nothing matches, the method returns null.
      if(_cursor.moveToFirst()) {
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
        _result = new DetailPageBannerEntity(_tmpAd_id,_tmpCache_status,_tmpImage_size,_tmpJump_type,_tmpJump_url,_tmpCover_url,_tmpLink_url,_tmpResources_type,_tmpSkip_video_duration,_tmpTitle,_tmpVideo_duration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a String or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
