package cn.belrafen.light.util

import cn.belrafen.light.entity.H5Entity
import cn.belrafen.light.net.getMqttClientInstance
import com.belrafen.base.library.util.CacheThreadExecutor

//更新的标记
var updateState = false

//H5配置的标记
var h5ConfigState = false


/**
 * 关于 绑定 push 的标记
 */
var bindPushState = false


/**
 * Runs on the executor. Because each call makes a new ConfGetterUtil, only bindPushState prevents
 * repeated requests.
 */
fun bindPush() { CacheThreadExecutor.submit{

    val cgu = ConfGetterUtil()
    if(!bindPushState) cgu.bindPush()


} }


/**
 * 获取 h5配置与更新配置 启动 MQTT 并处理 push
 */
fun getConf() { CacheThreadExecutor.submit{

    // Requests start in this order: H5 config, update, MQTT, then push. Each request is
    // asynchronous, so only their starts follow this order.
    val cgu = ConfGetterUtil()
    //获取 h5的配置信息
    if(!h5ConfigState) cgu.getH5Config()

    //关于自动更新的配置
    if(!updateState) cgu.getUpdate()

    //启动 MQTT 长链接
    getMqttClientInstance().initMqtt()

    /**
     * 关于获取 push 相关是否开启与是否 关闭
     */


    if(!bindPushState) cgu.bindPush()

} }


fun getSplashConfig() { CacheThreadExecutor.submit{

    val cgu = ConfGetterUtil()
    //获取 h5的配置信息
    if(!h5ConfigState) cgu.getH5Config()


    //启动 MQTT 长链接
    getMqttClientInstance().initMqtt()

    /**
     * 关于获取 push 相关是否开启与是否 关闭
     */
    if(!bindPushState) cgu.bindPush()

} }


/**
 * 提供单独的更新接口
 * 如果没有处理过 才进行更新的处理
 */
fun getUpdateConfig(function: ((update: Boolean) -> Unit)? = null) { CacheThreadExecutor.submit{
    val cgu = ConfGetterUtil()
    // While updateState is true, nothing is requested and the callback is never invoked.
    if(!updateState) cgu.getUpdate { update ->
        function?.invoke(update)
    }
} }

/**
 * 提供 WebConfig 请求接口
 */
fun getWebConfig(function: (H5Entity.() -> Unit)? = null) { CacheThreadExecutor.submit{
    val cgu = ConfGetterUtil()
    // Once an H5 fetch succeeds, h5ConfigState is true and later callbacks are skipped.
    if(!h5ConfigState) cgu.getH5Config { web ->
        function?.invoke(web)
    }
} }
