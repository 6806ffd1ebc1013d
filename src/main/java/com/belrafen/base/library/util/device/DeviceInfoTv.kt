/*
 * TV implementation of IDeviceGetter. It returns URL-encoded strings and substitutes "unknown" for
 * empty inputs.
 */
package com.belrafen.base.library.util.device

import android.os.Build
import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class DeviceInfoTv : IDeviceGetter {

    @Throws(UnsupportedEncodingException::class)
    override fun getDevicesInfoStr(devicesModel: String, info: String): String {
        // For example, model "Box 3" with info 9 encodes to Box+3%5BTV_9%5D, because the brackets
        // are percent-encoded.
        return URLEncoder.encode(
                    (if (TextUtils.isEmpty(devicesModel)) "unknown" else devicesModel) + "[TV_"
                    + (if (TextUtils.isEmpty(info)) "unknown" else info) + "]"
            , "UTF-8")
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getDevicesType(): String {
        return URLEncoder.encode(Build.MODEL, "UTF-8")
    }
}
