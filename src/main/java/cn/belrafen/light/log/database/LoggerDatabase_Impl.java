/*
 * Implements the Room database for logging, with three tables: logger_info (a loggerType and a
 * loggerJson text column), logger_user_info and failed_logger. createOpenHelper gives the SQLite
 * helper a RoomOpenHelper delegate that creates, drops and checks those tables at schema version 1
 * and forwards each lifecycle event to any registered callbacks. Each DAO is built lazily, once
 * per database object, and receives this object to run its queries and transactions.
 * clearAllTables empties all three tables in one transaction and then compacts the file. The
 * invalidation tracker watches the same three tables, so observers hear of writes to them.
 */
package cn.belrafen.light.log.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

public final class LoggerDatabase_Impl extends LoggerDatabase {
  /**
   * Volatile so that the unlocked null check in loggerDao sees a fully built DAO that another
   * thread published.
   */
  private volatile LoggerDao cachedLoggerDao;

  /**
   * Same lazy, volatile caching as cachedLoggerDao, filled by commonLoggerDao.
   */
  private volatile CommonLoggerDao cachedCommonLoggerDao;

  /**
   * Same lazy, volatile caching, filled by failedLoggerDao.
   */
  private volatile FailedLoggerDao cachedFailedLoggerDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version that RoomOpenHelper compares with the version stored in the file
    // to choose between create, migrate and validate. The two strings after the delegate are the
    // identity and legacy hashes it checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, and IF NOT EXISTS makes
        // a repeated run harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `logger_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loggerType` TEXT NOT NULL, `loggerJson` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `logger_user_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_phone` TEXT NOT NULL, `user_status` INTEGER NOT NULL, `user_id` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `failed_logger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `failedLogger` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This string must equal the identity hash passed to RoomOpenHelper below, or a later open
        // fails the integrity check. INSERT OR REPLACE keeps the table at a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd93fcbcba890505afd81c424a5cea01b')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Used on destructive migration. Only the three app tables are dropped; room_master_table
        // stays.
        _db.execSQL("DROP TABLE IF EXISTS `logger_info`");
        _db.execSQL("DROP TABLE IF EXISTS `logger_user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `failed_logger`");
        // Callbacks are told after the drops, so they see the emptied schema. mCallbacks is null
        // when no callback was registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        // Runs only when the file is first created, after createAllTables; it just forwards the
        // event.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so all of them use this open
        // connection.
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
        // Removes any FTS sync triggers before migrations run; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // For each table, builds the expected TableInfo from the entity and compares it with
      // TableInfo.read of the file. The first mismatch stops the check and returns a failure
      // naming the entity with both descriptions, which RoomOpenHelper turns into an exception.
      // Foreign-key and index sets are empty here, so a migration that adds an index also fails
      // the check.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLoggerInfo = new HashMap<String, TableInfo.Column>(3);
        // The arguments are name, affinity, not-null, primary-key position and default. id is
        // position 1 of a one-column key, 0 marks a column outside the key, and null means no
        // default value.
        _columnsLoggerInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerInfo.put("loggerType", new TableInfo.Column("loggerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerInfo.put("loggerJson", new TableInfo.Column("loggerJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoggerInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoggerInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoggerInfo = new TableInfo("logger_info", _columnsLoggerInfo, _foreignKeysLoggerInfo, _indicesLoggerInfo);
        final TableInfo _existingLoggerInfo = TableInfo.read(_db, "logger_info");
        if (!_infoLoggerInfo.equals(_existingLoggerInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "logger_info(cn.belrafen.light.log.entity.LoggerEntity).\n"
                  + " Expected:\n" + _infoLoggerInfo + "\n"
                  + " Found:\n" + _existingLoggerInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsLoggerUserInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsLoggerUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerUserInfo.put("user_phone", new TableInfo.Column("user_phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // user_status is the only non-key INTEGER column. A migration that stores it as TEXT would
        // fail this comparison.
        _columnsLoggerUserInfo.put("user_status", new TableInfo.Column("user_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerUserInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoggerUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoggerUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoggerUserInfo = new TableInfo("logger_user_info", _columnsLoggerUserInfo, _foreignKeysLoggerUserInfo, _indicesLoggerUserInfo);
        final TableInfo _existingLoggerUserInfo = TableInfo.read(_db, "logger_user_info");
        if (!_infoLoggerUserInfo.equals(_existingLoggerUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "logger_user_info(cn.belrafen.light.log.entity.CommonLoggerUserEntity).\n"
                  + " Expected:\n" + _infoLoggerUserInfo + "\n"
                  + " Found:\n" + _existingLoggerUserInfo);
        }
        // failed_logger has just the key and one TEXT column.
        final HashMap<String, TableInfo.Column> _columnsFailedLogger = new HashMap<String, TableInfo.Column>(2);
        _columnsFailedLogger.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedLogger.put("failedLogger", new TableInfo.Column("failedLogger", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailedLogger = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailedLogger = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailedLogger = new TableInfo("failed_logger", _columnsFailedLogger, _foreignKeysFailedLogger, _indicesFailedLogger);
        final TableInfo _existingFailedLogger = TableInfo.read(_db, "failed_logger");
        if (!_infoFailedLogger.equals(_existingFailedLogger)) {
          return new RoomOpenHelper.ValidationResult(false, "failed_logger(cn.belrafen.light.log.entity.FailedLoggerEntity).\n"
                  + " Expected:\n" + _infoFailedLogger + "\n"
                  + " Found:\n" + _existingFailedLogger);
        }
        // Reached only when all three tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d93fcbcba890505afd81c424a5cea01b", "af1cb3197786fb597021212329c720f1");
    // The file name comes from the Room builder's configuration. A null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the builder makes the real helper. The callback above runs the create,
    // upgrade and validation steps when the file is opened.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. A write to any table
    // other than the three listed notifies no observer.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logger_info","logger_user_info","failed_logger");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETEs share one transaction. If any of them fails, setTransactionSuccessful is
      // skipped and endTransaction rolls back every deletion.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `logger_info`");
      _db.execSQL("DELETE FROM `logger_user_info`");
      _db.execSQL("DELETE FROM `failed_logger`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure. The full WAL checkpoint copies committed pages into the main
      // file so the VACUUM below can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when this is called inside runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that each required converter was given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LoggerDao.class, LoggerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommonLoggerDao.class, CommonLoggerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FailedLoggerDao.class, FailedLoggerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returned empty: no auto-migration spec is required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations. Arrays.asList() with no arguments yields an empty fixed-size list.
    return Arrays.asList();
  }

  @Override
  public LoggerDao loggerDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // check inside the lock stops two threads from each building one. The same instance is
    // returned for the life of this database object.
    if (cachedLoggerDao != null) {
      return cachedLoggerDao;
    } else {
      synchronized(this) {
        if(cachedLoggerDao == null) {
          cachedLoggerDao = new LoggerDao_Impl(this);
        }
        return cachedLoggerDao;
      }
    }
  }

  @Override
  public CommonLoggerDao commonLoggerDao() {
    // Same double-checked lazy creation as loggerDao.
    if (cachedCommonLoggerDao != null) {
      return cachedCommonLoggerDao;
    } else {
      synchronized(this) {
        if(cachedCommonLoggerDao == null) {
          cachedCommonLoggerDao = new CommonLoggerDao_Impl(this);
        }
        return cachedCommonLoggerDao;
      }
    }
  }

  @Override
  public FailedLoggerDao failedLoggerDao() {
    // Same double-checked lazy creation as loggerDao.
    if (cachedFailedLoggerDao != null) {
      return cachedFailedLoggerDao;
    } else {
      synchronized(this) {
        if(cachedFailedLoggerDao == null) {
          cachedFailedLoggerDao = new FailedLoggerDao_Impl(this);
        }
        return cachedFailedLoggerDao;
      }
    }
  }
}
