package com.belrafen.base.library.util.device

/** How DeviceInfoGetter reads the device's description on one kind of platform. */
interface IDeviceGetter {
    fun getDevicesInfoStr(devicesModel: String, info: String): String
    fun getDevicesType(): String
}
