/*
 * Builds four launcher shortcuts (viewing history, favorites, scan, offline cache) that each open
 * ModuleJumpActivity. Each carries the "cn.belrafen.cinema.module_jump" action, which
 * ModuleJumpParser routes to DesktopModuleIntentParser, plus the shortcut's index in the
 * SHORT_CUT_INDEX extra. addShortcuts installs them on API 25 and above when no dynamic shortcuts
 * exist. When the first existing shortcut points to a different class, it replaces the whole set.
 */
package cn.belrafen.light.util.module_jump.short_cut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

import androidx.annotation.RequiresApi

import cn.belrafen.light.R
import cn.belrafen.light.activity.ModuleJumpActivity
import cn.belrafen.light.util.module_jump.ModuleJumpConstants

class DynamicShortCutManager{

    /**
     * These four arrays are read in parallel by index. createShortcuts loops over indices 0 to 3,
     * so each array must keep at least four entries in the same order.
     */
    private val shortcutIds = arrayOf(
        "history_cut",
        "collect_cut",
        "scan_cut",
        "downloaded_cut"
    )

    private val shortLabels = arrayOf(
        "观影历史",
        "我的收藏",
        "扫一扫",
        "离线缓存"
    )

    private val longLabels = arrayOf(
        "观影历史",
        "我的收藏",
        "扫一扫",
        "离线缓存"
    )

    private val iconResIds = intArrayOf(
        R.mipmap.icon_short_cut_history,
        R.mipmap.icon_short_cut_collect,
        R.mipmap.icon_short_cut_scan,
        R.mipmap.icon_short_cut_download
    )

    private val targetActivity = ModuleJumpActivity::class.java

    //创建快捷方式
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun createShortcuts(context: Context) : MutableList<ShortcutInfo>{
        val list = mutableListOf<ShortcutInfo>()
        for (i in 0 until 4){
            val builder = ShortcutInfo.Builder(context,shortcutIds[i])
            builder.setShortLabel(shortLabels[i])
            builder.setLongLabel(longLabels[i])
            builder.setIcon(Icon.createWithResource(context,iconResIds[i]))
            val intent = Intent()
            intent.action = "cn.belrafen.cinema.module_jump"
            // The index is the only payload that identifies the target. For example, the scan
            // shortcut carries 2 and the offline cache shortcut carries 3.
            intent.putExtra(ModuleJumpConstants.SHORT_CUT_INDEX,i)
            intent.setClass(context,targetActivity)
            builder.setIntent(intent)
            val shortcutInfo = builder.build()
            list.add(shortcutInfo)
        }
        return list
    }

}

fun addShortcuts(context: Context){
    // Below API 25 nothing happens, which matches the RequiresApi level on createShortcuts.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
        val shortCutManager = context.getSystemService(ShortcutManager::class.java)

        val size = shortCutManager.dynamicShortcuts.size
        // An empty list, as on a first launch, gets the full set installed.
        if(size == 0){
            val shortCutList = DynamicShortCutManager().createShortcuts(context)
            shortCutManager.dynamicShortcuts = shortCutList
            return
        } else {
            // Only the first dynamic shortcut is checked. If it already targets
            // ModuleJumpActivity, the whole set is treated as current.
            val shortcutInfo = shortCutManager.dynamicShortcuts[0] ?: return
            val componentName = shortcutInfo.intent ?: return
            //已指向ModuleJumpActivity的快捷方式无需重建
            if(componentName.component!!.className == ModuleJumpActivity::class.java.name) {
                return
            }

            // Assigning dynamicShortcuts replaces every existing dynamic shortcut with the four
            // new ones.
            shortCutManager.dynamicShortcuts = DynamicShortCutManager().createShortcuts(context)
        }


    }

}
