/*
 * Keeps one Room database in memory for the advertisement tables: the open, detail-page banner,
 * home-page banner and play entities. Callers reach the four DAOs through getInstance, which
 * builds the database lazily from the application context.
 */
package cn.belrafen.light.advertise.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.advertise.entity.DetailPageBannerEntity
import cn.belrafen.light.advertise.entity.HomePageBannerEntity
import cn.belrafen.light.advertise.entity.OpenEntity
import cn.belrafen.light.advertise.entity.PlayAdvertiseEntity

@Database(
    entities = [
        OpenEntity::class,
        DetailPageBannerEntity::class,
        HomePageBannerEntity::class,
        PlayAdvertiseEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class AdvertiseDatabase : RoomDatabase() {

    abstract fun splashAdvertiseDao(): SplashAdvertiseDao

    abstract fun detailAdvertiseDao(): DetailPageAdvertiseDao

    abstract fun homeAdvertiseDao(): HomePageAdvertiseDao

    abstract fun playAdvertiseDao(): PlayAdvertiseDao

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var instance: AdvertiseDatabase? = null

        private fun buildDatabase(context: Context): AdvertiseDatabase =
            Room.databaseBuilder(
                context,
                AdvertiseDatabase::class.java,
                "pumpkin-light-advertise-database"
            )
                .addCallback(object : RoomDatabase.Callback() {})
                .build()

        /**
         * Double-checked locking: after the first build, calls return without synchronizing. It
         * needs PumpkinLightApplication.application to be set already, or the !! throws.
         */
        fun getInstance(): AdvertiseDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(PumpkinLightApplication.application!!).also { instance = it }
            }
    }
}
