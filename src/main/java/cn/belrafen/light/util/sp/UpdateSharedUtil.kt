package cn.belrafen.light.util.sp

import cn.belrafen.base.util_lib.shared.SharedInstance

/**
 * How often the user postponed the update to one version (the server's species, a version code).
 * Each version has its own count, so a newer version prompts again from 0.
 */
object UpdateSharedUtil {
    private fun key(species: Int) = "UPDATE_CANCEL_COUNT_$species"

    fun getCount(species: Int): Int {
        return SharedInstance.getInt(key(species), 0)
    }

    fun onUserCancelUpdate(species: Int) {
        SharedInstance.putInt(key(species), getCount(species) + 1)
    }
}
