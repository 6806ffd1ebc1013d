/*
 * Picks the manager for an activity: on API 21 and above it comes from a
 * DefaultBulletScreenManager ViewModel obtained through the activity, and below that from the
 * shared LowDeviceBulletScreenManager instance.
 */
package cn.belrafen.light.function.bullet_screen.manager

import android.os.Build

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

class BulletScreenManagerCreate {

    companion object {

        fun getInstance(activity: AppCompatActivity): BulletScreenManager {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewModelProvider(activity).get(DefaultBulletScreenManager::class.java).manager
            } else LowDeviceBulletScreenManager.getManager()
        }

        /**
         * Only the older-device path holds a shared instance to drop.
         */
        fun clear(){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                LowDeviceBulletScreenManager.clear()
            }
        }

    }
}
