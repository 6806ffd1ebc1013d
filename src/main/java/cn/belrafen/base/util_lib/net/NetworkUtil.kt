/*
 * Reports the device's connectivity as a small integer code and passes changes on to registered
 * listeners. getNetState and isNetWorkConnected query ConnectivityManager through the application
 * context from UtilLibrary, while isWifi uses a context passed in by the caller.
 * initNetWorkMonitor records the current code and registers a NetChangeBroadCastReceiver for
 * connectivity broadcasts. dispatchNetWorkState, visible within the module, compares each reported
 * code with the recorded one and notifies listeners only on a change.
 */
package cn.belrafen.base.util_lib.net

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import cn.belrafen.base.util_lib.UtilLibrary

@SuppressLint("MissingPermission")
object NetworkUtil {
    /**
     * 网络状态
     */
    annotation class NetWorkState

    /**
     * 网络状态改变监听
     */
    interface OnNetWorkStateChange {
        fun onNetWorkStateChanged(@NetWorkState netWorkState: Int)
    }

    private val netWorkStateListeners = ArrayList<OnNetWorkStateChange>()
    /**
     * -1 matches none of the codes 0, 1 or 2, so a dispatch made before initNetWorkMonitor always
     * notifies listeners.
     */
    private var currentNetState = -1

    /**
     * 注册网络状态变化监听器
     *
     * @param netWorkStateChangeListener 变化监听器
     */
    fun addNetWorkStateChangeListener(netWorkStateChangeListener: OnNetWorkStateChange) {
        // Duplicate registrations are ignored, so each listener is called at most once per change.
        if (netWorkStateListeners.contains(netWorkStateChangeListener)) return
        netWorkStateListeners.add(netWorkStateChangeListener)
    }

    /**
     * 移除网络变化监听器
     *
     * @param netWorkStateChangeListener 变化监听器
     */
    fun removeNetWorkStateChangeListener(netWorkStateChangeListener: OnNetWorkStateChange) {
        netWorkStateListeners.remove(netWorkStateChangeListener)
    }

    /**
     * 获取当前网络状态
     *
     * @return 0: WiFi, 1: 其他网络, 2: 无网络
     */
    @NetWorkState
    fun getNetState(): Int {
        val connectivityManager = UtilLibrary.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network maps to 2, and any type other than TYPE_WIFI maps to 1.
        val networkInfo = connectivityManager.activeNetworkInfo ?: return 2
        return if (networkInfo.type == ConnectivityManager.TYPE_WIFI) 0 else 1
    }

    val isNetWorkConnected: Boolean
        /**
         * 当前是否处于网络连接状态
         */
        get() {
            val connectivityManager = UtilLibrary.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo ?: return false
            // An active network that is present still returns false when isAvailable reports it
            // unusable.
            return networkInfo.isAvailable
        }

    /**
     * The first non-loopback IPv4 address of this device, or "" when there is none (used by the
     * log package, which called this as logger.utils.NetworkUtil).
     */
    @JvmStatic
    fun getLocalIPV4Address(): String {
        try {
            // Interfaces and their addresses are checked in enumeration order, and the first IPv4
            // address that is not loopback wins. Any exception from the enumeration falls through
            // to "".
            for (networkInterface in java.net.NetworkInterface.getNetworkInterfaces()) {
                for (address in networkInterface.inetAddresses) {
                    if (!address.isLoopbackAddress && address is java.net.Inet4Address) return address.hostAddress ?: ""
                }
            }
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Whether the active network is WiFi; false without a context or a network.
     */
    @JvmStatic
    fun isWifi(context: Context?): Boolean {
        // A null context, or a service that is not a ConnectivityManager, returns false through
        // the safe cast.
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * 初始化网络状态监听
     */
    fun initNetWorkMonitor() {
        // Seeding the state here means a later dispatch that reports the same network does not
        // notify listeners.
        currentNetState = getNetState()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        val netChangeBroadCastReceiver = NetChangeBroadCastReceiver()
        UtilLibrary.getApp().registerReceiver(netChangeBroadCastReceiver, intentFilter)
    }

    /**
     * 分发当前的网络状态
     */
    internal fun dispatchNetWorkState(@NetWorkState netWorkState: Int) {
        if (netWorkState == currentNetState) {
            return
        } else {
            currentNetState = netWorkState
        }
        // Iterating over a copy lets a listener add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        for (netWorkStateChange in netWorkStateListeners.toList()) {
            netWorkStateChange.onNetWorkStateChanged(netWorkState)
        }
    }
}
