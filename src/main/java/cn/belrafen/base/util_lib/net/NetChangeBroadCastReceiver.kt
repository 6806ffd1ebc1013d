package cn.belrafen.base.util_lib.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Registered by NetworkUtil.initNetWorkMonitor; passes each connectivity change on as a state.
 */
class NetChangeBroadCastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            NetworkUtil.dispatchNetWorkState(NetworkUtil.getNetState())
        }
    }
}
