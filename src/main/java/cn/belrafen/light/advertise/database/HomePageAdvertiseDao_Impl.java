/*
 * Stores and reads home-page banner rows in the SQLite table home_advertise_info through Room,
 * implementing HomePageAdvertiseDao for HomePageBannerEntity. The constructor builds the write
 * helpers once, and all of them run against the same RoomDatabase: an insert-or-replace adapter, a
 * delete-by-ad_id adapter, an update-by-ad_id adapter and a shared delete-all statement. Each
 * write method runs its helper inside a database transaction that commits only if
 * setTransactionSuccessful is reached before endTransaction. The two read methods bind arguments
 * to a pooled RoomSQLiteQuery, walk the returned Cursor and build a HomePageBannerEntity per row
 * by column name. Each of the seven data methods first asserts it is not inside a suspending
 * transaction.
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

import cn.belrafen.light.advertise.entity.HomePageBannerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomePageAdvertiseDao_Impl implements HomePageAdvertiseDao {
  /**
   * The single database every adapter, shared statement and query here acquires its statements
   * from and runs its transactions on.
   */
  private final RoomDatabase __db;
  
  /**
   * Its SQL uses INSERT OR REPLACE, so inserting a row whose key conflicts with an existing row
   * removes the old row and writes the new one instead of failing.
   */
  private final EntityInsertionAdapter<HomePageBannerEntity> __insertionAdapterOfHomePageBannerEntity;
  
  /**
   * Matches rows by ad_id alone, so every other field of the entity passed in is ignored when
   * deleting.
   */
  private final EntityDeletionOrUpdateAdapter<HomePageBannerEntity> __deletionAdapterOfHomePageBannerEntity;
  
  /**
   * Uses UPDATE OR ABORT, so a constraint violation aborts the statement and surfaces as an
   * exception, which keeps the surrounding transaction from committing.
   */
  private final EntityDeletionOrUpdateAdapter<HomePageBannerEntity> __updateAdapterOfHomePageBannerEntity;
  
  /**
   * Lets deleteAll reuse one compiled statement; every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  
  public HomePageAdvertiseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomePageBannerEntity = new EntityInsertionAdapter<HomePageBannerEntity>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders are numbered from 1 in the order of the column list, and bind
        // below fills them in that same order, so adding or moving a column means changing both
        // together.
        return "INSERT OR REPLACE INTO `home_advertise_info` (`ad_id`,`cache_status`,`image_size`,`jump_type`,`jump_url`,`cover_url`,`link_url`,`resources_type`,`skip_video_duration`,`title`,`video_duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomePageBannerEntity value) {
        // A null string field is bound as SQL NULL through bindNull rather than being passed to
        // bindString.
        if (value.getAd_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAd_id());
        }
        // Numeric fields go through bindLong with no null check, unlike the string fields.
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
    this.__deletionAdapterOfHomePageBannerEntity = new EntityDeletionOrUpdateAdapter<HomePageBannerEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 receives the entity's ad_id; if that is null, bindNull is used and `ad_id
        // = NULL` is never true in SQL, so no row is deleted.
        return "DELETE FROM `home_advertise_info` WHERE `ad_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomePageBannerEntity value) {
        if (value.getAd_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAd_id());
        }
      }
    };
    this.__updateAdapterOfHomePageBannerEntity = new EntityDeletionOrUpdateAdapter<HomePageBannerEntity>(__db) {
      @Override
      public String createQuery() {
        // There are twelve placeholders: 1 to 11 set every column, including ad_id itself, and 12
        // is the ad_id used in WHERE. For an entity with ad_id "7", both 1 and 12 receive "7", so
        // the key is rewritten to its own value and only that row changes.
        return "UPDATE OR ABORT `home_advertise_info` SET `ad_id` = ?,`cache_status` = ?,`image_size` = ?,`jump_type` = ?,`jump_url` = ?,`cover_url` = ?,`link_url` = ?,`resources_type` = ?,`skip_video_duration` = ?,`title` = ?,`video_duration` = ? WHERE `ad_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomePageBannerEntity value) {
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
        // This fills the WHERE placeholder from the same getter as placeholder 1, so the row is
        // located by the entity's current ad_id.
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
        // Has no WHERE clause and no placeholders, so it removes every row and nothing needs
        // binding before it runs.
        final String _query = "delete from home_advertise_info";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HomePageBannerEntity advertiseInfoEntity) {
    // Guards against running this blocking write inside a suspending transaction on the same
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped, and endTransaction in the finally
      // block then rolls the insert back.
      __insertionAdapterOfHomePageBannerEntity.insert(advertiseInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAdvertiseInfo(final List<HomePageBannerEntity> advertiseInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so if any row fails none of them are
      // kept. An empty list inserts nothing and commits an empty transaction.
      __insertionAdapterOfHomePageBannerEntity.insert(advertiseInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HomePageBannerEntity advertiseInfoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded here, so deleting an entity
      // that has no matching row is silently a no-op.
      __deletionAdapterOfHomePageBannerEntity.handle(advertiseInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HomePageBannerEntity advertiseInfoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so updating an entity whose ad_id is not in the table
      // changes nothing and reports nothing.
      __updateAdapterOfHomePageBannerEntity.handle(advertiseInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it goes back to the shared slot even if the delete throws.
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
  public HomePageBannerEntity getHomeInitAdvertiseInfo(final int adId) {
    final String _sql = "SELECT * FROM home_advertise_info WHERE ad_id=?";
    // The argument count of 1 must match the single placeholder in the SQL; the pooled query
    // object is handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    __db.assertNotSuspendingTransaction();
    // Passing false and null means the cursor is not copied and no cancellation signal is
    // attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is missing, so a table without any of these eleven columns fails here
      // even when no row matches.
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
      final HomePageBannerEntity _result;
      // Only the first row is mapped, and any further matching rows are ignored. An empty result
      // leaves _result null, so callers must handle a null return.
      if(_cursor.moveToFirst()) {
        final String _tmpAd_id;
        // The string columns are tested with isNull so that a SQL NULL becomes a Java null field.
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAd_id = null;
        } else {
          _tmpAd_id = _cursor.getString(_cursorIndexOfAdId);
        }
        final int _tmpCache_status;
        // The integer columns are read with getInt without a null check.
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
        // The arguments follow the same eleven-column order used by the insert and update
        // adapters; reordering the entity's constructor parameters would silently swap fields of
        // the same type.
        _result = new HomePageBannerEntity(_tmpAd_id,_tmpCache_status,_tmpImage_size,_tmpJump_type,_tmpJump_url,_tmpCover_url,_tmpLink_url,_tmpResources_type,_tmpSkip_video_duration,_tmpTitle,_tmpVideo_duration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps sit in finally, so the cursor is closed and the query returned to the pool even
      // if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HomePageBannerEntity> getAllAdvertiseInfo() {
    final String _sql = "SELECT * FROM home_advertise_info";
    // An argument count of 0 matches a query with no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      // The list is presized to the cursor's row count, and an empty table yields an empty list
      // rather than null.
      final List<HomePageBannerEntity> _result = new ArrayList<HomePageBannerEntity>(_cursor.getCount());
      // moveToNext starts from the position before the first row, so every row is visited once.
      // The SQL has no ORDER BY, so the list follows whatever order SQLite returns.
      while(_cursor.moveToNext()) {
        final HomePageBannerEntity _item;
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
        _item = new HomePageBannerEntity(_tmpAd_id,_tmpCache_status,_tmpImage_size,_tmpJump_type,_tmpJump_url,_tmpCover_url,_tmpLink_url,_tmpResources_type,_tmpSkip_video_duration,_tmpTitle,_tmpVideo_duration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every field here is read and written directly as a string or an
   * int, with no type converter involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
