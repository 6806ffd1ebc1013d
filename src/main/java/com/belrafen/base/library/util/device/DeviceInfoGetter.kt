/*
 * Supplies device brand, info and type strings. It picks a phone or TV IDeviceGetter from
 * NetLibrary.platform() on first use. The chosen getter and the info and type results are kept in
 * fields after the first call, so later calls return the same values without asking the getter
 * again.
 */
package com.belrafen.base.library.util.device

import android.os.Build
import com.belrafen.base.library.NetLibrary
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object DeviceInfoGetter {

    private var deviceInfo: String? = null
    private var deviceType: String? = null

    private var deviceGetter:IDeviceGetter?=null;

    /**
     * 按平台选择设备信息获取方式，4、20、21 使用TV版本
     */
    private fun getDeviceGetter():IDeviceGetter{
        if(deviceGetter == null){
            // Platforms 4, 20 and 21 get the TV getter; 1 and every other value get the phone
            // getter.
            deviceGetter = when (NetLibrary.platform()) {
                1 -> {
                    DeviceInfoAph()
                }
                4, 20, 21 -> {
                    DeviceInfoTv()
                }
                else -> {
                    DeviceInfoAph()
                }
            }
        }
        return deviceGetter!!
    }

    /**
     * 获取手机的品牌名称
     * @return 品牌名称
     */
    @Throws(UnsupportedEncodingException::class)
    fun getDeviceBrand(): String {
        var brand : String? = "unknown_brand"
        try {
            brand = Build.BRAND
            if (null == brand) {
                brand = "unknown_brand"
            }
        } catch (t: Exception) {
            //ignore
        }

        // The brand is URL-encoded as UTF-8, so a space becomes "+".
        return URLEncoder.encode(brand, "UTF-8")
    }

    /**
     * 获取设备信息
     * @return 类似  “三星猎户座[Android_2.3.5]”
     */
    @Throws(UnsupportedEncodingException::class)
    fun getDeviceInfo(): String {
        if (deviceInfo == null) {
            // The chosen getter decides the format: the TV getter URL-encodes its result, and the
            // phone getter does not.
            deviceInfo = this.getDeviceGetter().getDevicesInfoStr(Build.MODEL ?: "", Build.VERSION.RELEASE ?: "")
        }
        return deviceInfo!!
    }

    /**
     * 获取设备类型
     *
     * @return 类似：“三星猎户座”
     */
    @Throws(UnsupportedEncodingException::class)
    fun getDeviceType(): String {
        if (deviceType == null) {
            deviceType = this.getDeviceGetter().getDevicesType()
        }
        return deviceType!!
    }
}
