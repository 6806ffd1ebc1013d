/*
 * Keeps one shared DataProvider in the companion object, which itself implements DataProvider by
 * forwarding each call to the stored provider. init replaces the stored provider. Until init is
 * called, or after null is passed, every getter returns null.
 */
package com.belrafen.pumpkin_log

class LoggerCommonDataGetter {
    /**
     * The provider that init receives; each getter may return null.
     */
    interface DataProvider {
        fun getIp(): String?
        fun getUserState(): Int?
        fun getBoxNumber(): String? //当前盒子号
        fun getTotalMemory(): String? //系统总内存
        fun isLowRamDeviceValue(): String? //是否是低内存手机
        fun getFreeMemory() : String?  //当前可用内存

        fun getIspName(): String? //运营商名字

        // 设备类型
        fun getTerminal_category() : String?
    }

    companion object : DataProvider {
        /**
         * Shared by every caller of the companion. A later init call overwrites it, so only one
         * provider is ever active.
         */
        private var dataProvider: DataProvider? = null

        fun init(provider: DataProvider?) {
            dataProvider = provider
        }

        override fun getIp(): String? {
            return dataProvider?.getIp()
        }

        override fun getUserState(): Int? {
            return dataProvider?.getUserState()
        }

        override fun getBoxNumber(): String? {
            return dataProvider?.getBoxNumber()
        }

        override fun getTotalMemory(): String? {
            return dataProvider?.getTotalMemory()
        }

        override fun isLowRamDeviceValue(): String? {
            return dataProvider?.isLowRamDeviceValue()
        }

        override fun getFreeMemory(): String? {
            return dataProvider?.getFreeMemory()
        }

        override fun getIspName(): String? {
            return dataProvider?.getIspName()
        }

        // 设备类型
        override fun getTerminal_category(): String? {
            return dataProvider?.getTerminal_category()
        }
    }
}
