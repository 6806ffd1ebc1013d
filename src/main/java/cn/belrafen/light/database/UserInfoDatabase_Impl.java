/*
 * Implements the Room database for the user_info table. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates the table and the identity row on a new file, drops it on a destructive
 * migration, and checks the table's real schema against the expected columns on every open. onOpen
 * stores the connection and starts the invalidation tracker, which watches user_info only.
 * Registered callbacks hear of create, open and destructive migration. userInfoDao hands out one
 * shared DAO per database instance, and clearAllTables empties the table.
 */
package cn.belrafen.light.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database holding the user_info table, written by hand as Room 2.4.2 would generate it. The
 * identity hash is the MD5 of the table's CREATE statement, since no annotation processor runs.
 */
public final class UserInfoDatabase_Impl extends UserInfoDatabase {
  /**
   * Volatile so that the unlocked first read in userInfoDao sees a fully built DAO that another
   * thread published under the lock.
   */
  private volatile UserInfoDao cachedUserInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is the schema version; RoomOpenHelper compares the stored identity row with the
    // first hash string passed after this delegate, which is the same string createAllTables
    // writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // The NOT NULL flags and the primary key here must agree with the columns built in
        // onValidateSchema, or every open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`user_id` TEXT NOT NULL, `user_name` TEXT, `user_img` TEXT, `user_phone` TEXT, `user_phone_screat` TEXT, `user_gender` TEXT, `user_vip_state` INTEGER NOT NULL, `end_date` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single identity row; INSERT OR REPLACE overwrites it when the tables
        // are created again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e846afac0ecf89b3b81afe24342a5c9f')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Runs on a destructive migration; after the drop, each callback's onDestructiveMigration
        // is told before the tables are rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once, after createAllTables, only when the database file is new.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is set up, so the tracker and later
        // transactions use this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Triggers that keep FTS tables in sync are dropped before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Expected schema, compared column by column with what the file really holds.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(8);
        // Arguments are name, type affinity, not-null, primary-key position (1 for user_id, 0 for
        // columns outside the key), default value, and where the definition came from.
        _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_img", new TableInfo.Column("user_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_phone", new TableInfo.Column("user_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_phone_screat", new TableInfo.Column("user_phone_screat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_gender", new TableInfo.Column("user_gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_vip_state", new TableInfo.Column("user_vip_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        // TableInfo.read queries the table's real columns, foreign keys and indices from the open
        // file.
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        // On a mismatch the helper fails the open, and this message shows the expected and found
        // schemas side by side.
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(cn.belrafen.light.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e846afac0ecf89b3b81afe24342a5c9f", "120de73fb62250469b59229cdee9ca07");
    // A null config.name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No FTS shadow tables and no views, so only changes to user_info notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed in the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_info`");
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, which commits only if setTransactionSuccessful ran.
      super.endTransaction();
      // Checkpoints the WAL so the deleted rows leave the log file as well as the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO class; Room checks that each converter listed here was supplied.
    _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations; upgrades rely on migrations given to the builder, or on a
    // destructive rebuild.
    return Arrays.asList();
  }

  /**
   * Double-checked locking: the common path reads the volatile field without locking, and only the
   * first calls synchronize to build the DAO.
   */
  @Override
  public UserInfoDao userInfoDao() {
    if (cachedUserInfoDao != null) {
      return cachedUserInfoDao;
    } else {
      synchronized(this) {
        if(cachedUserInfoDao == null) {
          cachedUserInfoDao = new UserInfoDao_Impl(this);
        }
        return cachedUserInfoDao;
      }
    }
  }
}
