/*
 * Maps a permission string and the screen orientation to a drawable resource id for a tip image:
 * portrait picks the portrait image, any other orientation the landscape one, and unknown
 * permissions give 0.
 */
package cn.belrafen.light.util.permission

import android.content.res.Configuration
import cn.belrafen.light.R

object ConstantsPrivacyPermission {

    /**
     * Permission与图片的对应关系
     */
    fun permissionToTipImg(permissionKey: String, orientation: Int) = when (permissionKey) {
        "android.permission.CALL_PHONE" -> if (orientation == Configuration.ORIENTATION_PORTRAIT) R.mipmap.bg_permission_callphone else R.mipmap.bg_permission_callphone_landscape
        "android.permission.WRITE_EXTERNAL_STORAGE" -> if (orientation == Configuration.ORIENTATION_PORTRAIT) R.mipmap.bg_permission_storage else R.mipmap.bg_permission_storage_landscape

        else -> 0
    }
}
