/*
 * Defines the app's Room database, which has eight entity tables at schema version 5, and hands
 * out one shared instance built on first use. Each migration object creates one table. Room chains
 * them, so a file left at version 1 runs 1→2, 2→3, 3→4 and 4→5 in that order when it is opened.
 * getInstance owns the singleton: it builds the database once through buildDataBase, which
 * registers every migration. Room generates the DAO accessors, so callers reach all tables through
 * the returned instance.
 */
package com.belrafen.pumpkin_log.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.belrafen.base.library.NetLibrary
import com.belrafen.pumpkin_log.database.resource_show.ResourceShowDao
import com.belrafen.pumpkin_log.database.resource_show.ResourceShowEntity
import com.belrafen.pumpkin_log.database.top_message.TopMessageDao
import com.belrafen.pumpkin_log.database.top_message.TopMessageEntity
import com.belrafen.pumpkin_log.database.track_remind.TrackRemindInfoDao
import com.belrafen.pumpkin_log.database.track_remind.TrackRemindInfoEntity
import com.belrafen.pumpkin_log.entity.CommonLoggerUserEntity
import com.belrafen.pumpkin_log.entity.FailedLoggerEntity
import com.belrafen.pumpkin_log.entity.LoggerEntity
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity
import com.belrafen.pumpkin_log.entity.SaveFileEntity

/**
 * 说明：定义用来保存日志信息的Database
 */
@Database(entities = [LoggerEntity::class,CommonLoggerUserEntity::class,FailedLoggerEntity::class,TrackRemindInfoEntity::class,ResourceShowEntity::class,TopMessageEntity::class,PdsTaskStoreEntity::class,SaveFileEntity::class]
    , version = 5, exportSchema = false)
/**
 * The version must equal the end version of the last migration. If an entity is added or changed,
 * bump the version and add a matching migration, or Room will throw when it opens an older file.
 * exportSchema = false means Room writes no schema JSON.
 */
abstract class LoggerDatabase : RoomDatabase() {

    abstract fun commonLoggerDao(): CommonLoggerDao

    abstract fun loggerDao(): LoggerDao

    abstract fun failedLoggerDao(): FailedLoggerDao


    abstract fun getTrackRemindInfoDao(): TrackRemindInfoDao

    abstract fun getResourceShowDao(): ResourceShowDao

    abstract fun getTopMessageDao(): TopMessageDao


    abstract fun getPdsFileStoreDao(): PdsFileStoreDao
    abstract fun getSaveFileDao(): SaveFileDao

    companion object {
        /**
         * Volatile makes a value written inside the synchronized block visible to threads that
         * read it on the lock-free path in getInstance.
         */
        @Volatile
        private var instance: LoggerDatabase? = null

        /**
         * 版本1到版本2的升级
         */
        private val MIGRATION_1_2= object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room checks the table against the entity after a migration runs and throws if
                // the columns, types, nullability or primary key differ. This SQL must stay in
                // step with ResourceShowEntity.
                database.execSQL("CREATE TABLE `ResourceShowEntity` (`currentTimes` INTEGER NOT NULL, `user_id` TEXT, `activity_id` TEXT, `show_times` INTEGER NOT NULL, PRIMARY KEY(`currentTimes`))")
            }
        }
        /**
         * 版本2到版本3的升级
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `TopMessageEntity` (`show_time` INTEGER NOT NULL, `message` TEXT, PRIMARY KEY(`show_time`))")
            }
        }
        /**
         * 版本3到版本4的升级
         */

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Only taskId is NOT NULL here. Every other column may hold null, and the entity's
                // fields must declare the same nullability or Room's post-migration check fails.
                database.execSQL("CREATE TABLE IF NOT EXISTS `pds_task_table` (`taskId` TEXT NOT NULL, `driverId` TEXT, `createTime` INTEGER, `progress` INTEGER, `state` INTEGER, `parentFileId` TEXT, `filePath` TEXT, `fileName` TEXT, `fileShowUrl` TEXT, `fileType` TEXT, `category` TEXT, `size` INTEGER, `fileId` TEXT, `downloadProgress` INTEGER, PRIMARY KEY(`taskId`))")
           }
        }


        /**
         * 版本4到版本5的升级
         */
        private val MIGRATION_4_5= object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `save_file_table` (" +
                        "`id` TEXT NOT NULL, " +
                        "`filePath` TEXT, " +
                        "PRIMARY KEY(`id`)" +
                        ")")
           }
        }


        /**
         * 构建数据库
         */
        private fun buildDataBase(context: Context): LoggerDatabase {
            // Every instance opens this one file name, so all DAOs share the same tables.
            return Room.databaseBuilder(context, LoggerDatabase::class.java, "pumpkin-light-logger-database")

                    /**
                     * 允许在主线程中进行查询
                     */
                    .allowMainThreadQueries()

                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)

                    .addCallback(object : RoomDatabase.Callback() {})
                    .build()
        }


        /**
         * 获取数据库单例
         */
        fun getInstance(): LoggerDatabase {
            // The first check skips the lock once the database exists. The second check, inside
            // the lock, stops two threads that both saw null from each building their own
            // database.
            return instance ?: synchronized(this) {
                // This reads NetLibrary.applicationContext, so that context must be usable before
                // the first call to getInstance.
                instance ?: buildDataBase(NetLibrary.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
