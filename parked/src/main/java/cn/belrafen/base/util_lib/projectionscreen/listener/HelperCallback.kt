package cn.belrafen.base.util_lib.projectionscreen.listener

import cn.belrafen.base.util_lib.projectionscreen.bean.DeviceInfo

/**
 * Tool API Callback
 */
class HelperCallback {
    /**
     * Connection lifecycle callbacks. deviceInfo is nullable, so implementations must handle a
     * connect or disconnect reported without device details.
     */
    interface ConnectionInterface {
        /**
         * 设备连接成功
         * @param deviceInfo
         */
        fun onDeviceConnect(deviceInfo: DeviceInfo?, code: Int)

        /**
         * 设备断开连接
         *
         * @param deviceInfo
         */
        fun onDeviceDisconnect(deviceInfo: DeviceInfo?, type: Int, errorCode: Int)

        /**
         * 初始化状态
         *
         * @param isSuccess
         */
        fun onInitStatus(isSuccess: Boolean)
    }

    /**
     * 控制设备状态callback
     */
    interface ControlDeviceInterface {
        /**
         * 设备开始播放
         *
         * @param code
         * @param msg
         */
        fun onDeviceStart(code: Int, msg: String)

        /**
         * 停止播放
         *
         * @param code
         * @param msg
         */
        fun onDeviceStop(code: Int, msg: String)

        /**
         * 播放状态
         *
         * @param isPlaying 是否成功播放，多见于DMR没有media control 渲染器无此功能
         */
        fun onDevicePlayStatus(isPlaying: Boolean)

        /**
         * 设备播放seek
         *
         * @param percent
         * @param position
         * @param duration
         * @param code
         * @param msg
         */
        fun onDeviceSeekTo(percent: Float, position: Long, duration: Long, code: Int, msg: String)

        /**
         * 设置设备音量
         *
         * @param code
         * @param msg
         */
        fun onDeviceVoulume(code: Int, msg: String)

        /**
         * 设备端播放完成
         */
        fun onDevicePlayComplete()
    }

    /**
     * Both the list and its entries are nullable, so implementers must handle a null list as well
     * as null elements while walking the devices found.
     */
    interface DeviceListInterface {
        /**
         * 搜索到的设备变化
         *
         * @param deviceInfoList
         */
        fun onDeviceChanged(deviceInfoList: List<DeviceInfo?>?)
    }
}
