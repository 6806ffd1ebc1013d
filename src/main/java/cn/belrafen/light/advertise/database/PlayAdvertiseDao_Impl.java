/*
 * Stores and reads advertisement rows of the play_advertise_info table through Room, mapping each
 * PlayAdvertiseEntity to eleven columns keyed by ad_id. The constructor builds three entity
 * adapters and one shared statement on the given RoomDatabase. Each write method runs one of these
 * inside its own transaction, so a thrown exception rolls the change back. Both reads acquire a
 * pooled RoomSQLiteQuery, look up column indexes by name, build entities from the cursor, and
 * close the cursor and release the query in finally. Every method asserts the database is not in a
 * suspending transaction before touching it.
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

import cn.belrafen.light.advertise.entity.PlayAdvertiseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All state is fixed in the constructor, and the adapters reuse their statements, so one instance
 * serves every call made on its database.
 */
public final class PlayAdvertiseDao_Impl implements PlayAdvertiseDao {

    /**
     * Owns the transactions; every adapter and statement below is built on this same instance.
     */
    private final RoomDatabase database;

    /**
     * Binds all eleven columns in table order; INSERT OR REPLACE means a row whose ad_id already
     * exists is deleted and rewritten rather than failing.
     */
    private final EntityInsertionAdapter<PlayAdvertiseEntity> insertionAdapter;

    /**
     * Removes by ad_id only; the other fields of the passed entity are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<PlayAdvertiseEntity> deletionAdapter;

    /**
     * Rewrites every column of the row whose ad_id matches; UPDATE OR ABORT makes a constraint
     * clash abort the statement.
     */
    private final EntityDeletionOrUpdateAdapter<PlayAdvertiseEntity> updateAdapter;

    /**
     * Reused statement that empties the table; it must be acquired and released around each use.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public PlayAdvertiseDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<PlayAdvertiseEntity>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // Placeholder order here must match bind indexes 1 to 11 below, so adding or
                // moving a column means changing both the SQL and bind().
                return "INSERT OR REPLACE INTO `play_advertise_info` (`ad_id`,`cache_status`,`image_size`,`jump_type`,`jump_url`,`link_url`,`cover_url`,`resources_type`,`skip_video_duration`,`title`,`video_duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PlayAdvertiseEntity playAdvertiseEntity) {
                // Nullable text fields bind SQL NULL when the getter returns null, because
                // bindString rejects a null value; int fields bind directly as longs.
                if (playAdvertiseEntity.getAd_id() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, playAdvertiseEntity.getAd_id());
                }
                supportSQLiteStatement.bindLong(2, playAdvertiseEntity.getCache_status());
                if (playAdvertiseEntity.getImage_size() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, playAdvertiseEntity.getImage_size());
                }
                supportSQLiteStatement.bindLong(4, playAdvertiseEntity.getJump_type());
                if (playAdvertiseEntity.getJump_url() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, playAdvertiseEntity.getJump_url());
                }
                if (playAdvertiseEntity.getLink_url() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, playAdvertiseEntity.getLink_url());
                }
                if (playAdvertiseEntity.getCover_url() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, playAdvertiseEntity.getCover_url());
                }
                supportSQLiteStatement.bindLong(8, playAdvertiseEntity.getResources_type());
                supportSQLiteStatement.bindLong(9, playAdvertiseEntity.getSkip_video_duration());
                if (playAdvertiseEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, playAdvertiseEntity.getTitle());
                }
                supportSQLiteStatement.bindLong(11, playAdvertiseEntity.getVideo_duration());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PlayAdvertiseEntity>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `play_advertise_info` WHERE `ad_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PlayAdvertiseEntity playAdvertiseEntity) {
                // A null ad_id binds NULL, and `ad_id = NULL` is never true in SQL, so such an
                // entity deletes nothing.
                if (playAdvertiseEntity.getAd_id() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, playAdvertiseEntity.getAd_id());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlayAdvertiseEntity>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // The twelfth placeholder is the WHERE key, so the entity's own ad_id both selects
                // the row and is written back unchanged.
                return "UPDATE OR ABORT `play_advertise_info` SET `ad_id` = ?,`cache_status` = ?,`image_size` = ?,`jump_type` = ?,`jump_url` = ?,`link_url` = ?,`cover_url` = ?,`resources_type` = ?,`skip_video_duration` = ?,`title` = ?,`video_duration` = ? WHERE `ad_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PlayAdvertiseEntity playAdvertiseEntity) {
                if (playAdvertiseEntity.getAd_id() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, playAdvertiseEntity.getAd_id());
                }
                supportSQLiteStatement.bindLong(2, playAdvertiseEntity.getCache_status());
                if (playAdvertiseEntity.getImage_size() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, playAdvertiseEntity.getImage_size());
                }
                supportSQLiteStatement.bindLong(4, playAdvertiseEntity.getJump_type());
                if (playAdvertiseEntity.getJump_url() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, playAdvertiseEntity.getJump_url());
                }
                if (playAdvertiseEntity.getLink_url() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, playAdvertiseEntity.getLink_url());
                }
                if (playAdvertiseEntity.getCover_url() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, playAdvertiseEntity.getCover_url());
                }
                supportSQLiteStatement.bindLong(8, playAdvertiseEntity.getResources_type());
                supportSQLiteStatement.bindLong(9, playAdvertiseEntity.getSkip_video_duration());
                if (playAdvertiseEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, playAdvertiseEntity.getTitle());
                }
                supportSQLiteStatement.bindLong(11, playAdvertiseEntity.getVideo_duration());
                // Index 12 fills the WHERE clause with the same ad_id bound at index 1; with a
                // null ad_id no row matches and nothing changes.
                if (playAdvertiseEntity.getAd_id() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, playAdvertiseEntity.getAd_id());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Takes no parameters, so the one compiled statement can be reused without
                // clearing bindings.
                return "delete from play_advertise_info";
            }
        };
    }

    /**
     * Room asks the generated DAO which type converters it needs; none are listed because every
     * column maps to a plain String or int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // cn.belrafen.light.advertise.database.PlayAdvertiseDao
    public void delete(final PlayAdvertiseEntity playAdvertiseEntity) {
        // The guard runs before beginTransaction, so a misuse fails before any database state
        // changes.
        this.database.assertNotSuspendingTransaction();
        // The transaction commits only if setTransactionSuccessful is reached; if handle throws,
        // endTransaction in finally rolls it back.
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(playAdvertiseEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // cn.belrafen.light.advertise.database.PlayAdvertiseDao
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after endTransaction in finally, so the
        // statement returns to its shared slot even when the delete throws.
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The removed row count returned here is discarded.
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(supportSQLiteStatementAcquire);
        }
    }

    @Override // cn.belrafen.light.advertise.database.PlayAdvertiseDao
    public List<PlayAdvertiseEntity> getAllAdvertiseInfo() {
        // Pooled query with zero arguments; it must be released in finally or it is not returned
        // to the pool.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM play_advertise_info", 0);
        this.database.assertNotSuspendingTransaction();
        // Passing false and null means the cursor is not copied into memory and cannot be
        // cancelled.
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // Indexes are looked up once by name, so the loop does not depend on the column order
            // of SELECT *; a missing column throws instead of reading the wrong one.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ad_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "cache_status");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "image_size");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "jump_type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "jump_url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "link_url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "cover_url");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "resources_type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "skip_video_duration");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_duration");
            // Presized to the row count; an empty table yields an empty list, never null.
            ArrayList<PlayAdvertiseEntity> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // Constructor arguments follow the column order ad_id through video_duration; text
                // columns turn SQL NULL into null, while int columns are read without a null
                // check.
                arrayList.add(new PlayAdvertiseEntity(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow), cursorQuery.getInt(columnIndexOrThrow2), cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3), cursorQuery.getInt(columnIndexOrThrow4), cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5), cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7), cursorQuery.getInt(columnIndexOrThrow8), cursorQuery.getInt(columnIndexOrThrow9), cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10), cursorQuery.getInt(columnIndexOrThrow11)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query is released, on normal return and on exception
            // alike.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override // cn.belrafen.light.advertise.database.PlayAdvertiseDao
    public PlayAdvertiseEntity getPlayAdvertiseInfo(int i) {
        // One placeholder; the int argument is bound as a long at index 1.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM play_advertise_info WHERE ad_id=?", 1);
        roomSQLiteQueryAcquire.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ad_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "cache_status");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "image_size");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "jump_type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "jump_url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "link_url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "cover_url");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "resources_type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "skip_video_duration");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_duration");
            // Only the first row is read: with no match moveToFirst is false and null is returned,
            // and any further matching rows are ignored.
            PlayAdvertiseEntity playAdvertiseEntity = cursorQuery.moveToFirst() ? new PlayAdvertiseEntity(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow), cursorQuery.getInt(columnIndexOrThrow2), cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3), cursorQuery.getInt(columnIndexOrThrow4), cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5), cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7), cursorQuery.getInt(columnIndexOrThrow8), cursorQuery.getInt(columnIndexOrThrow9), cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10), cursorQuery.getInt(columnIndexOrThrow11)) : null;
            return playAdvertiseEntity;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override // cn.belrafen.light.advertise.database.PlayAdvertiseDao
    public void insert(final PlayAdvertiseEntity playAdvertiseEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Single-entity insert through the REPLACE adapter; the generated row id is not
            // returned.
            this.insertionAdapter.insert(playAdvertiseEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // cn.belrafen.light.advertise.database.PlayAdvertiseDao
    public void insertAdvertiseInfo(final List<PlayAdvertiseEntity> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities are written inside this one transaction, so if any insert throws, none
            // of the list is kept; an empty list commits without changes.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // cn.belrafen.light.advertise.database.PlayAdvertiseDao
    public void update(final PlayAdvertiseEntity playAdvertiseEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The affected row count from handle is dropped, so an entity whose ad_id has no row
            // changes nothing and raises no error.
            this.updateAdapter.handle(playAdvertiseEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
