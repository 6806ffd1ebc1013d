/*
 * Phone implementation of IDeviceGetter: the info string is the model plus the Android release,
 * and the type is the raw model.
 */
package com.belrafen.base.library.util.device

import android.os.Build

class DeviceInfoAph : IDeviceGetter {

    /**
     * Ignores both arguments and reads Build directly.
     */
    override fun getDevicesInfoStr(devicesModel: String, info: String): String {
        return getModelAndVersion()
    }

    override fun getDevicesType(): String {
        return Build.MODEL ?: ""
    }


    /**
     * 获取手机型号和版本信息
     * @return 名称[系统版本]  如：三星猎户座[Android_2.3.5]
     */
    private fun getModelAndVersion(): String {
        val model = Build.MODEL
        var version = Build.VERSION.RELEASE
        // For example, model A5 with release 6.0 gives A5[Android_6.0].
        if (!version.contains("Android_")) {
            version = "Android_$version"
        }
        return "$model[$version]"
    }
}
