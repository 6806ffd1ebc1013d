/*
 * Holds one lazily created BulletScreenManager for the whole process, and clear() drops the
 * reference so the next getManager() builds a new one.
 */
package cn.belrafen.light.function.bullet_screen.manager

/**
 * 低端机
 */
class LowDeviceBulletScreenManager {

    companion object {

        var  bulletScreenManager : BulletScreenManager?= null

        fun getManager(): BulletScreenManager {
            if (bulletScreenManager == null) {
                bulletScreenManager = BulletScreenManager()
            }
            return bulletScreenManager!!
        }

        fun clear(){
            bulletScreenManager = null
        }

    }
}
