package cn.belrafen.light.logger.vclog.request

import cn.belrafen.light.log.request.ActionLogRequest
import cn.belrafen.light.net.ApiControl

import com.belrafen.base.library.http.HttpManager

import okhttp3.OkHttpClient

/**
 * The log API for VCLogGlobal: the ActionLogRequest service on ApiControl.POST_LOG, built the way
 * ActionLogGlobal builds it (its own OkHttpClient), once, on first use.
 */
object RequestManage {

    private val instance: ActionLogRequest by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HttpManager.getRetrofitInstance(ActionLogRequest::class.java, ApiControl.POST_LOG, OkHttpClient())
    }

    @JvmStatic
    fun getRequestLog(): ActionLogRequest = instance
}
