/*
 * Holds the logging Room database, which has tables for log records, the logged-in user's info and
 * failed logs. getInstance builds it lazily from the application context on first use, and the
 * three abstract accessors give the DAO for each table.
 */
package cn.belrafen.light.log.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.log.entity.CommonLoggerUserEntity
import cn.belrafen.light.log.entity.FailedLoggerEntity
import cn.belrafen.light.log.entity.LoggerEntity

@Database(
    entities = [LoggerEntity::class, CommonLoggerUserEntity::class, FailedLoggerEntity::class],
    version = 1,
    exportSchema = false
)

abstract class LoggerDatabase : RoomDatabase() {

    companion object {
        @Volatile
        private var instance: LoggerDatabase? = null

        private fun buildDataBase(context: Context): LoggerDatabase {
            // allowMainThreadQueries lets DAO calls run on the UI thread, and the added callback
            // overrides nothing.
            return Room.databaseBuilder(context, LoggerDatabase::class.java, "pumpkin-light-logger-database")
                .allowMainThreadQueries()
                .addCallback(object : RoomDatabase.Callback() {
                }).build()
        }

        fun getInstance(): LoggerDatabase {
            // Double-checked locking skips the lock once the database is built, and the inner
            // check stops two racing threads from both building it.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // Throws if the application is still null, so the first call must come
                        // after it is set.
                        instance = buildDataBase(PumpkinLightApplication.application!!)
                    }
                }
            }
            return instance!!
        }
    }

    abstract fun loggerDao(): LoggerDao

    abstract fun commonLoggerDao(): CommonLoggerDao

    abstract fun failedLoggerDao(): FailedLoggerDao
}
