/*
 * Room database storing UserEntity rows, handed out as one lazily built, process-wide instance.
 * getInstance uses double-checked locking, so callers share the same database and its UserInfoDao.
 */
package cn.belrafen.light.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.entity.UserEntity

@Database(entities = [UserEntity::class], version = 1, exportSchema = false)
abstract class UserInfoDatabase : RoomDatabase() {

    abstract fun userInfoDao(): UserInfoDao

    companion object {
        /**
         * Volatile lets a thread that skips the lock still see an instance fully published by
         * another thread.
         */
        @Volatile
        private var instance: UserInfoDatabase? = null

        private fun buildDataBase(context: Context): UserInfoDatabase {
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
            return Room.databaseBuilder(
                context,
                UserInfoDatabase::class.java,
                "pumpkin-light-database"
            ).allowMainThreadQueries().addCallback(object : RoomDatabase.Callback() {}).build()
        }

        fun getInstance(): UserInfoDatabase {
            var database = instance
            if (database == null) {
                synchronized(this) {
                    // Re-reading inside the lock stops a second waiting thread from building
                    // another database.
                    database = instance
                    if (database == null) {
                        // PumpkinLightApplication.application must be set before the first call,
                        // or the !! throws.
                        database = buildDataBase(PumpkinLightApplication.application!!)
                        instance = database
                    }
                }
            }
            return database!!
        }
    }
}
