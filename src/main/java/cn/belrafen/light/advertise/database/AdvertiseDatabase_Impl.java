/*
 * Holds the local advertisement cache database at schema version 1, with four tables (splash,
 * detail, home and play) keyed by the text column ad_id. createOpenHelper hands the SQLite open
 * helper a callback that creates, drops, opens and validates these tables.
 * createInvalidationTracker registers the same four table names so observers can be told of
 * changes. The four DAO accessors create each DAO at most once, passing this database to it, and
 * share the lock on this object. clearAllTables empties every table in one transaction and then
 * compacts the file.
 */
package cn.belrafen.light.advertise.database;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdvertiseDatabase_Impl extends AdvertiseDatabase {
  // Lazily built DAO instances, one per DAO interface. volatile lets the unlocked null check in
  // each accessor see an object that another thread finished building inside the synchronized
  // block.
  private volatile HomePageAdvertiseDao homeDao;

  private volatile DetailPageAdvertiseDao detailDao;

  private volatile PlayAdvertiseDao playDao;

  private volatile SplashAdvertiseDao splashDao;

  // Wraps the schema callbacks in a RoomOpenHelper and builds a SupportSQLiteOpenHelper from the
  // factory in the configuration, using the configured database name. A null name is the usual
  // Room way to ask for an in-memory database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version that migrations are measured against. The two
    // hash strings passed after the delegate are compared with the value stored in
    // room_master_table when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only the splash table carries logo_url and logo_show_status, so it has 13 columns while
        // each of the other tables has 11.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `splash_advertise_info` (`logo_url` TEXT, `ad_id` TEXT NOT NULL, `cache_status` INTEGER NOT NULL, `image_size` TEXT, `jump_type` INTEGER NOT NULL, `jump_url` TEXT, `cover_url` TEXT, `link_url` TEXT, `resources_type` INTEGER NOT NULL, `skip_video_duration` INTEGER NOT NULL, `title` TEXT, `video_duration` INTEGER NOT NULL, `logo_show_status` INTEGER NOT NULL, PRIMARY KEY(`ad_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `detail_advertise_info` (`ad_id` TEXT NOT NULL, `cache_status` INTEGER NOT NULL, `image_size` TEXT, `jump_type` INTEGER NOT NULL, `jump_url` TEXT, `cover_url` TEXT, `link_url` TEXT, `resources_type` INTEGER NOT NULL, `skip_video_duration` INTEGER NOT NULL, `title` TEXT, `video_duration` INTEGER NOT NULL, PRIMARY KEY(`ad_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_advertise_info` (`ad_id` TEXT NOT NULL, `cache_status` INTEGER NOT NULL, `image_size` TEXT, `jump_type` INTEGER NOT NULL, `jump_url` TEXT, `cover_url` TEXT, `link_url` TEXT, `resources_type` INTEGER NOT NULL, `skip_video_duration` INTEGER NOT NULL, `title` TEXT, `video_duration` INTEGER NOT NULL, PRIMARY KEY(`ad_id`))");
        // link_url comes before cover_url here, unlike the other tables. Validation keys columns
        // by name in a map, so this order does not affect the schema check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `play_advertise_info` (`ad_id` TEXT NOT NULL, `cache_status` INTEGER NOT NULL, `image_size` TEXT, `jump_type` INTEGER NOT NULL, `jump_url` TEXT, `link_url` TEXT, `cover_url` TEXT, `resources_type` INTEGER NOT NULL, `skip_video_duration` INTEGER NOT NULL, `title` TEXT, `video_duration` INTEGER NOT NULL, PRIMARY KEY(`ad_id`))");
        // Room keeps the schema hash in room_master_table under the fixed row id 42. INSERT OR
        // REPLACE overwrites that one row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4e99b294d6d5904519608e371183e74')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `splash_advertise_info`");
        _db.execSQL("DROP TABLE IF EXISTS `detail_advertise_info`");
        _db.execSQL("DROP TABLE IF EXISTS `home_advertise_info`");
        _db.execSQL("DROP TABLE IF EXISTS `play_advertise_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 13 matches the number of columns added below.
        final HashMap<String, TableInfo.Column> _columnsSplashAdvertiseInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsSplashAdvertiseInfo.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column arguments are: name, SQL type, notNull, primary-key position and default value. A
        // position of 1 marks the first, and here only, key column, and 0 means the column is not
        // part of the key. Example: ad_id is (TEXT, notNull true, position 1), while title is
        // (TEXT, notNull false, position 0).
        _columnsSplashAdvertiseInfo.put("ad_id", new TableInfo.Column("ad_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER columns are declared NOT NULL, so a row must supply a value for each of them;
        // TEXT columns other than ad_id accept null.
        _columnsSplashAdvertiseInfo.put("cache_status", new TableInfo.Column("cache_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplashAdvertiseInfo.put("image_size", new TableInfo.Column("image_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplashAdvertiseInfo.put("jump_type", new TableInfo.Column("jump_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplashAdvertiseInfo.put("jump_url", new TableInfo.Column("jump_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplashAdvertiseInfo.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplashAdvertiseInfo.put("link_url", new TableInfo.Column("link_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplashAdvertiseInfo.put("resources_type", new TableInfo.Column("resources_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplashAdvertiseInfo.put("skip_video_duration", new TableInfo.Column("skip_video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplashAdvertiseInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplashAdvertiseInfo.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplashAdvertiseInfo.put("logo_show_status", new TableInfo.Column("logo_show_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that the table has no foreign keys and no indices. A foreign key or
        // index added to the live table would make the equality check below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSplashAdvertiseInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSplashAdvertiseInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSplashAdvertiseInfo = new TableInfo("splash_advertise_info", _columnsSplashAdvertiseInfo, _foreignKeysSplashAdvertiseInfo, _indicesSplashAdvertiseInfo);
        final TableInfo _existingSplashAdvertiseInfo = TableInfo.read(_db, "splash_advertise_info");
        if (! _infoSplashAdvertiseInfo.equals(_existingSplashAdvertiseInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "splash_advertise_info(cn.belrafen.light.advertise.entity.OpenEntity).\n"
                  + " Expected:\n" + _infoSplashAdvertiseInfo + "\n"
                  + " Found:\n" + _existingSplashAdvertiseInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsDetailAdvertiseInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsDetailAdvertiseInfo.put("ad_id", new TableInfo.Column("ad_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailAdvertiseInfo.put("cache_status", new TableInfo.Column("cache_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailAdvertiseInfo.put("image_size", new TableInfo.Column("image_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailAdvertiseInfo.put("jump_type", new TableInfo.Column("jump_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailAdvertiseInfo.put("jump_url", new TableInfo.Column("jump_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailAdvertiseInfo.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailAdvertiseInfo.put("link_url", new TableInfo.Column("link_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailAdvertiseInfo.put("resources_type", new TableInfo.Column("resources_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailAdvertiseInfo.put("skip_video_duration", new TableInfo.Column("skip_video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailAdvertiseInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailAdvertiseInfo.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDetailAdvertiseInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDetailAdvertiseInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetailAdvertiseInfo = new TableInfo("detail_advertise_info", _columnsDetailAdvertiseInfo, _foreignKeysDetailAdvertiseInfo, _indicesDetailAdvertiseInfo);
        final TableInfo _existingDetailAdvertiseInfo = TableInfo.read(_db, "detail_advertise_info");
        if (! _infoDetailAdvertiseInfo.equals(_existingDetailAdvertiseInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "detail_advertise_info(cn.belrafen.light.advertise.entity.DetailPageBannerEntity).\n"
                  + " Expected:\n" + _infoDetailAdvertiseInfo + "\n"
                  + " Found:\n" + _existingDetailAdvertiseInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsHomeAdvertiseInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsHomeAdvertiseInfo.put("ad_id", new TableInfo.Column("ad_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeAdvertiseInfo.put("cache_status", new TableInfo.Column("cache_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeAdvertiseInfo.put("image_size", new TableInfo.Column("image_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeAdvertiseInfo.put("jump_type", new TableInfo.Column("jump_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeAdvertiseInfo.put("jump_url", new TableInfo.Column("jump_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeAdvertiseInfo.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeAdvertiseInfo.put("link_url", new TableInfo.Column("link_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeAdvertiseInfo.put("resources_type", new TableInfo.Column("resources_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeAdvertiseInfo.put("skip_video_duration", new TableInfo.Column("skip_video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeAdvertiseInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeAdvertiseInfo.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeAdvertiseInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeAdvertiseInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeAdvertiseInfo = new TableInfo("home_advertise_info", _columnsHomeAdvertiseInfo, _foreignKeysHomeAdvertiseInfo, _indicesHomeAdvertiseInfo);
        final TableInfo _existingHomeAdvertiseInfo = TableInfo.read(_db, "home_advertise_info");
        if (! _infoHomeAdvertiseInfo.equals(_existingHomeAdvertiseInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "home_advertise_info(cn.belrafen.light.advertise.entity.HomePageBannerEntity).\n"
                  + " Expected:\n" + _infoHomeAdvertiseInfo + "\n"
                  + " Found:\n" + _existingHomeAdvertiseInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayAdvertiseInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsPlayAdvertiseInfo.put("ad_id", new TableInfo.Column("ad_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAdvertiseInfo.put("cache_status", new TableInfo.Column("cache_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAdvertiseInfo.put("image_size", new TableInfo.Column("image_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAdvertiseInfo.put("jump_type", new TableInfo.Column("jump_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAdvertiseInfo.put("jump_url", new TableInfo.Column("jump_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAdvertiseInfo.put("link_url", new TableInfo.Column("link_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAdvertiseInfo.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAdvertiseInfo.put("resources_type", new TableInfo.Column("resources_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAdvertiseInfo.put("skip_video_duration", new TableInfo.Column("skip_video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAdvertiseInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAdvertiseInfo.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayAdvertiseInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayAdvertiseInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayAdvertiseInfo = new TableInfo("play_advertise_info", _columnsPlayAdvertiseInfo, _foreignKeysPlayAdvertiseInfo, _indicesPlayAdvertiseInfo);
        final TableInfo _existingPlayAdvertiseInfo = TableInfo.read(_db, "play_advertise_info");
        if (! _infoPlayAdvertiseInfo.equals(_existingPlayAdvertiseInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "play_advertise_info(cn.belrafen.light.advertise.entity.PlayAdvertiseEntity).\n"
                  + " Expected:\n" + _infoPlayAdvertiseInfo + "\n"
                  + " Found:\n" + _existingPlayAdvertiseInfo);
        }
        // Reached only when all four tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c4e99b294d6d5904519608e371183e74", "780f06f5aed6d2886a5c2b11689e8308");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "splash_advertise_info","detail_advertise_info","home_advertise_info","play_advertise_info");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETE statements share one transaction, so a failure partway leaves every table
      // as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `splash_advertise_info`");
      _db.execSQL("DELETE FROM `detail_advertise_info`");
      _db.execSQL("DELETE FROM `home_advertise_info`");
      _db.execSQL("DELETE FROM `play_advertise_info`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed even when a DELETE throws.
      // The checkpoint and VACUUM still run in that case.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main database file. The cursor
      // is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction. If the caller had an outer transaction
      // open, it is still open here, so the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HomePageAdvertiseDao.class, HomePageAdvertiseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DetailPageAdvertiseDao.class, DetailPageAdvertiseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlayAdvertiseDao.class, PlayAdvertiseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SplashAdvertiseDao.class, SplashAdvertiseDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list, so no automatic migrations are offered.
    return Arrays.asList();
  }

  @Override
  public HomePageAdvertiseDao homeAdvertiseDao() {
    if (homeDao != null) {
      return homeDao;
    } else {
      synchronized(this) {
        if(homeDao == null) {
          homeDao = new HomePageAdvertiseDao_Impl(this);
        }
        return homeDao;
      }
    }
  }

  @Override
  public DetailPageAdvertiseDao detailAdvertiseDao() {
    if (detailDao != null) {
      return detailDao;
    } else {
      synchronized(this) {
        if(detailDao == null) {
          detailDao = new DetailPageAdvertiseDao_Impl(this);
        }
        return detailDao;
      }
    }
  }

  @Override
  public PlayAdvertiseDao playAdvertiseDao() {
    if (playDao != null) {
      return playDao;
    } else {
      synchronized(this) {
        if(playDao == null) {
          playDao = new PlayAdvertiseDao_Impl(this);
        }
        return playDao;
      }
    }
  }

  @Override
  public SplashAdvertiseDao splashAdvertiseDao() {
    if (splashDao != null) {
      return splashDao;
    } else {
      synchronized(this) {
        if(splashDao == null) {
          splashDao = new SplashAdvertiseDao_Impl(this);
        }
        return splashDao;
      }
    }
  }
}
