/*
 * Sets up and feeds two Aliyun SLS uploaders: a LogProducerClient that sends app action logs, and
 * an SLSAdapter with the crash reporter plugin. initSdk runs once. It first applies the token
 * values saved in the "SlsLog" SharedPreferences, then builds the producer config and client,
 * queues a token request, and starts the crash reporter. When the token request finishes, either
 * the server values (if all six are present, and they are also saved) or the saved copy go through
 * updateParam into the shared endpoint, project, logstore and credential fields. updateSdkParams
 * then pushes those fields into both SDK objects. sendSlsLog and updateUserId only have an effect
 * after initSdk has created the client and the adapter.
 */
package cn.belrafen.light.util

import android.content.Context
import android.text.TextUtils

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.entity.AliLogTokenEntity
import cn.belrafen.light.entity.UserSlsLogBean
import cn.belrafen.light.net.ApiControl
import cn.belrafen.light.net.SlsRequest
import cn.belrafen.light.util.user.UserManagerPumpkin

import com.alibaba.fastjson.JSON
import com.aliyun.sls.android.SLSAdapter
import com.aliyun.sls.android.SLSConfig
import com.aliyun.sls.android.plugin.crashreporter.SLSCrashReporterPlugin
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.aliyun.sls.android.scheme.Scheme
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.util.AppUtil

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One instance holds one set of SLS parameters and the SDK objects built from them; every builder
 * method reads the fields below rather than taking arguments, so updateParam must run before a
 * builder for it to see new values.
 */
class AliSlsLogUtils {
    /**
     * Only initSdk sets this; until then createLocalTokenEntity yields all-null fields,
     * saveTokenToLocal stores nothing and initSlsConfig throws inside its try.
     */
    private var context: Context? = null
    var slsAdapter: SLSAdapter? = null
    var configCrash: SLSConfig? = null

    var client: LogProducerClient? = null
    var config: LogProducerConfig? = null
    /**
     * Set on the first initSdk call and never cleared, so later calls return early whatever tag
     * they pass.
     */
    private var sdkInitialized = false
    /**
     * True while a token call is in flight; both callbacks clear it before handling the result, so
     * a requestSlsToken made in the meantime is dropped, not queued.
     */
    private var requestingToken = false

    /**
     * Credentials stay nullable because updateParam turns empty strings into null.
     */
    var accesskeyid: String? = null
    var accesskeysecret: String? = null
    var securityToken: String? = null

    private val logTag = "ali_pumpkin_light_log_tag"
    /**
     * These three start empty and keep their previous value when an incoming value is null, but
     * not when it is an empty string.
     */
    var endpoint = ""
    var project = ""
    var logstore = ""
    var plugin_app_id = "YOUR_SLS_PLUGIN_APP_ID"

    /**
     * Retrofit service for ApiControl.SLS_LOG; its aliToken property gives the raw-body Call used
     * for the token request.
     */
    private val slsRequest = HttpManager.getRetrofitInstance(SlsRequest::class.java, ApiControl.SLS_LOG)

    /**
     * The same keys are used to write (saveTokenToLocal) and read (createLocalTokenEntity) the
     * "SlsLog" preferences, so renaming one breaks the saved-copy fallback.
     */
    private val endpointKey = "endpoint"
    private val projectKey = "project"
    private val logstoreKey = "logstore"
    private val accessKeyIdKey = "accesskeyid"
    private val accessKeySecretKey = "accesskeysecret"
    private val securityTokenKey = "securityToken"
    private val pluginAppIdKey = "plugin_app_id"

    // keeps secret values out of the log output
    private fun maskSecret(value: String?): String? = if (TextUtils.isEmpty(value)) value else "***"

    /**
     * Builds a token entity from the saved copy; operate_result is always set, and each field is
     * null when context is null or the key was never saved.
     */
    private fun createLocalTokenEntity() = AliLogTokenEntity().apply {
        val local = AliLogTokenEntity.OperateResultBean()
        operate_result = local.apply {
            end_point = this@AliSlsLogUtils.context?.let { getSlsLocalData(it, "SlsLog", endpointKey) }
            sls_project = this@AliSlsLogUtils.context?.let { getSlsLocalData(it, "SlsLog", projectKey) }
            sls_logstore = this@AliSlsLogUtils.context?.let { getSlsLocalData(it, "SlsLog", logstoreKey) }
            access_key_id = this@AliSlsLogUtils.context?.let { getSlsLocalData(it, "SlsLog", accessKeyIdKey) }
            access_key_secret = this@AliSlsLogUtils.context?.let { getSlsLocalData(it, "SlsLog", accessKeySecretKey) }
            security_token = this@AliSlsLogUtils.context?.let { getSlsLocalData(it, "SlsLog", securityTokenKey) }
        }
    }

    /**
     * Asynchronous; neither callback retries. Every outcome ends in updateSdkParams, with either
     * fresh or saved values.
     */
    private fun requestSlsToken(isResetToken: Boolean) {
        LogUtil.d(logTag, "getSlsToken     isResetToken   :   $isResetToken   isRequestNet   :   $requestingToken")
        if (requestingToken) {
            LogUtil.d(logTag, "getSlsToken  return")
            return
        }
        requestingToken = true
        val call = slsRequest.aliToken
        // enqueue returns at once, so initClient goes on to set the interceptor before any token
        // arrives.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LogUtil.d(logTag, "请求失败   ：   $t")
                requestingToken = false
                // A network failure falls back to the saved copy, which may be all nulls on a
                // first run.
                val result = createLocalTokenEntity()
                updateSdkParams(result)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                LogUtil.d(logTag, "请求成功   ：   " + android.os.Process.myTid())
                requestingToken = false
                var entity: AliLogTokenEntity? = null
                try {
                    // A null body throws here; the catch logs it and entity stays null, so the
                    // finally block takes the local fallback.
                    val result = response.body()!!.string()
                    LogUtil.d(logTag, "请求成功   ：   " + result.length)
                    entity = JSON.parseObject(result, AliLogTokenEntity::class.java)
                    // The token is stored only after the completeness check in the finally block,
                    // so a parsed response with empty fields leaves the saved copy as it is.
                } catch (e: Exception) {
                    LogUtil.d(logTag, "解析异常   ：   $e")
                } finally {
                    // All six values must be non-empty; for example, a response with
                    // security_token "" discards every server value and applies the saved copy
                    // instead.
                    if ((entity == null || entity.operate_result == null || TextUtils.isEmpty(entity.operate_result.end_point) || TextUtils.isEmpty(entity.operate_result.sls_project) || TextUtils.isEmpty(entity.operate_result.sls_logstore) || TextUtils.isEmpty(entity.operate_result.access_key_id) || TextUtils.isEmpty(entity.operate_result.access_key_secret) || TextUtils.isEmpty(entity.operate_result.security_token))) {
                        LogUtil.d(logTag, "finally   entity is null")
                        val result = createLocalTokenEntity()
                        updateSdkParams(result)
                    } else {
                        // Saved before being applied, so the next start's initSdk begins with
                        // these values.
                        saveTokenToLocal(entity)
                        updateSdkParams(entity)
                    }
                }
            }
        })
    }

    /**
     * Copies the current fields into a new SLSConfig along with the user id, channel and a
     * "build_code" custom field. If this throws, configCrash keeps its earlier value, which is
     * null on the first run.
     */
    private fun initCrashConfig() {
        try {
            LogUtil.d(logTag, "initCrashConfig   endpoint   ：   $endpoint\n accesskeyid   :   $accesskeyid\n  accesskeysecret :   ${maskSecret(accesskeysecret)}  \n  pluginAppId   :  $plugin_app_id \n  project  :   $project")
            configCrash = SLSConfig(context).apply {
                this.endpoint = this@AliSlsLogUtils.endpoint
                this.accessKeyId = this@AliSlsLogUtils.accesskeyid
                this.accessKeySecret = this@AliSlsLogUtils.accesskeysecret
                this.pluginLogproject = this@AliSlsLogUtils.project
                this.securityToken = this@AliSlsLogUtils.securityToken
                this.pluginAppId = this@AliSlsLogUtils.plugin_app_id
                this.debuggable = true
                this.userId = UserManagerPumpkin.getUserId().toString()
                this.channel = ChannelUtil.getChannel()
                addCustom("build_code", AppUtil.getAppVersionCode().toString())
            }
        } catch (e: Exception) {
            LogUtil.d(logTag, "initCrashConfig    Exception   ：  $e")
        }
    }

    private fun initCrashReporter() {
        try {
            LogUtil.d(logTag, "crash崩溃上报初始化")
            initCrashConfig()
            // If initCrashConfig failed on first use, configCrash is null and this throws, so the
            // catch skips the adapter setup; updateSdkParams later creates the adapter instead.
            LogUtil.d(logTag, "userId   :    " + configCrash!!.userId)
            LogUtil.d(logTag, "configCrash   endpoint   ：   $endpoint\n accesskeyid   :   $accesskeyid\n  accesskeysecret :   ${maskSecret(accesskeysecret)}  \n  pluginAppId   :  $plugin_app_id \n  project  :   $project")
            // The plugin is added before init so it is active when the adapter starts.
            slsAdapter = SLSAdapter.getInstance()
            slsAdapter?.addPlugin(SLSCrashReporterPlugin())
            slsAdapter?.init(configCrash)
        } catch (e: Exception) {
            LogUtil.d(logTag, "crash崩溃上报初始化异常：$e")
        } finally {
            LogUtil.d(logTag, "crash崩溃上报初始化完成")
        }
    }

    /**
     * Builds the producer config from the current fields. Logs are persisted under filesDir in
     * log.dat, capped at 10 files of 1024*1024*10 = 10,485,760 bytes each and 65536 logs.
     */
    private fun initSlsConfig() {
        try {
            LogUtil.d(logTag, "initSlsConfig   endpoint   ：   $endpoint\n accesskeyid   :   $accesskeyid\n  accesskeysecret :   ${maskSecret(accesskeysecret)}  \n  pluginAppId   :  $plugin_app_id \n  project  :   $project")
            config = LogProducerConfig(endpoint, project, logstore, accesskeyid, accesskeysecret, securityToken).apply {
                setTopic("APH_LIGHTING")
                setPersistent(1)
                // context!! throws if initSdk has not run; the catch leaves config unchanged.
                val path = context!!.filesDir.toString() + "/log.dat"
                LogUtil.d(logTag, "path    ：   $path")
                setPersistentFilePath(path)
                setPersistentMaxFileCount(10)
                setPersistentMaxFileSize(1024 * 1024 * 10)
                setPersistentMaxLogCount(65536)
                setDropDelayLog(0)
                setDropUnauthorizedLog(0)
            }
        } catch (e: Exception) {
            LogUtil.d(logTag, "initSlsConfig    Exception   ：  $e")
        }
    }

    /**
     * Order matters: the config must exist before the client, and the token request needs the
     * client's config already built so updateSdkParams can reset it.
     */
    private fun initClient() {
        try {
            initSlsConfig()
            client = LogProducerClient(config)
            requestSlsToken(true)
            // Runs for each log the client adds, appending every key of the default Scheme map to
            // that log.
            client!!.setAddLogInterceptor { addSchemeContent(this@AliSlsLogUtils, it) }
        } catch (e: LogProducerException) {
            LogUtil.d(logTag, "初始化异常  LogProducerException   ：   $e")
            e.printStackTrace()
        } catch (e: Exception) {
            LogUtil.d(logTag, "初始化异常   Exception ：   $e")
        }
    }

    /**
     * The only call passes this instance, so the scheme is built from this instance's context.
     */
    private fun addSchemeContent(sls: AliSlsLogUtils, log: Log) {
        val scheme = Scheme.createDefaultScheme(sls.context)
        val map = scheme.toMap()
        for ((key, value) in map) {
            log.putContent(key, value)
        }
    }

    /**
     * Writes all six token values in one commit; a null entity writes nothing.
     */
    private fun saveTokenToLocal(entity: AliLogTokenEntity?) {
        if (entity != null) {
            val map = HashMap<String, String>()
            // A non-null entity with a null operate_result throws here; onResponse only calls
            // this after checking every field.
            map[endpointKey] = entity.operate_result.end_point
            map[projectKey] = entity.operate_result.sls_project
            map[logstoreKey] = entity.operate_result.sls_logstore
            map[accessKeyIdKey] = entity.operate_result.access_key_id
            map[accessKeySecretKey] = entity.operate_result.access_key_secret
            map[securityTokenKey] = entity.operate_result.security_token
            context?.let { saveSlsLocalData(it, "SlsLog", map) }
        }
    }

    /**
     * Applies new credentials to the existing config and adapter only. Unlike updateSdkParams, it
     * does not push endpoint, project or logstore, and it does not create missing objects: a null
     * config or adapter throws and is only logged.
     */
    private fun resetSdk(entity: AliLogTokenEntity) {
        try {
            updateParam(entity)
            LogUtil.d(logTag, "resetSdk    初始化参数   endpoint   ：   $endpoint\n project   :   $project\n  logstore :   $logstore  \n  accesskeyid   :  $accesskeyid \n  accesskeysecret  :   ${maskSecret(accesskeysecret)}\n    securityToken   :   ${maskSecret(securityToken)}")
            config!!.resetSecurityToken(accesskeyid, accesskeysecret, securityToken)
            slsAdapter!!.resetSecurityToken(accesskeyid, accesskeysecret, securityToken)
        } catch (e: Exception) {
            LogUtil.d(logTag, "resetSdk    异常   :   $e")
        }
    }

    /**
     * Called from both token callbacks. It updates the fields and then creates whatever SDK object
     * is still missing, so a failed earlier setup gets another attempt here.
     */
    private fun updateSdkParams(entity: AliLogTokenEntity) {
        updateParam(entity)
        LogUtil.d(logTag, "updateSdkParams    初始化参数   endpoint   ：   $endpoint\n project   :   $project\n  logstore :   $logstore  \n  accesskeyid   :  $accesskeyid \n  accesskeysecret  :   ${maskSecret(accesskeysecret)}\n    securityToken   :   ${maskSecret(securityToken)}")

        // config is null here only if initSlsConfig failed during initClient.
        if (config == null) {
            initSlsConfig()
        }
        config?.apply {
            resetSecurityToken(this@AliSlsLogUtils.accesskeyid, this@AliSlsLogUtils.accesskeysecret, this@AliSlsLogUtils.securityToken)
            setEndpoint(this@AliSlsLogUtils.endpoint)
            setProject(this@AliSlsLogUtils.project)
            setLogstore(this@AliSlsLogUtils.logstore)
        }

        // Covers the case where initCrashReporter threw before creating the adapter; configCrash
        // is rebuilt only if it was never built.
        if (slsAdapter == null) {
            slsAdapter = SLSAdapter.getInstance()
            slsAdapter?.addPlugin(SLSCrashReporterPlugin())
            if (configCrash == null) {
                initCrashConfig()
            }
            slsAdapter?.init(configCrash)
        }
        // Unlike initCrashReporter, this is not wrapped in a try, so an SDK exception here reaches
        // the Retrofit callback.
        slsAdapter!!.resetProject(endpoint, project, logstore)
        slsAdapter!!.resetSecurityToken(accesskeyid, accesskeysecret, securityToken)
    }

    /**
     * Entry point. Only the first call does any work; tag is used only in the log lines.
     */
    fun initSdk(context: Context, tag: String) {
        if (sdkInitialized) {
            LogUtil.d(logTag, "$tag    initSdk    初始化参数返回 ")
            return
        }
        sdkInitialized = true
        this.context = context

        LogUtil.d(logTag, "$tag    initSdk    初始化参数   endpoint   ：   $endpoint\n project   :   $project\n  logstore :   $logstore  \n  accesskeyid   :  $accesskeyid \n  accesskeysecret  :   ${maskSecret(accesskeysecret)}\n    securityToken   :   ${maskSecret(securityToken)}")

        // With null this applies the local copy, so the client and crash reporter are first set
        // up with the values last saved.
        updateParam(null)
        // The client comes first and the crash reporter second; both start with the saved values
        // applied just above.
        initClient()
        initCrashReporter()
    }

    /**
     * commit writes synchronously; its boolean result is ignored.
     */
    fun saveSlsLocalData(context: Context, name: String?, map: Map<String, String>) {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        for ((key, value) in map) {
            editor.putString(key, value)
        }
        editor.commit()
    }

    /**
     * Returns null for a key that was never saved.
     */
    fun getSlsLocalData(context: Context, name: String?, key: String?): String? {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null)
    }

    /**
     * Builds one log from the bean and adds it through the client. A null bean still sends the
     * content, with the bean fields left null. If initSdk has not created the client, the log is
     * dropped and nothing is queued.
     */
    fun sendSlsLog(content: String, actionBean: UserSlsLogBean?) {
        val log = Log()
        log.putContent("content", content)
        // toString on a null value gives the text "null", so action and build_code carry "null"
        // while the other bean fields pass real nulls.
        log.putContent("action", actionBean?.action.toString())
        log.putContent("action_id", actionBean?.action_id)
        log.putContent("action_content", actionBean?.action_content)
        log.putContent("user_id", actionBean?.user_id)
        log.putContent("page_type", actionBean?.page_type)
        log.putContent("channel_id", actionBean?.channel_id)
        log.putContent("device_id", actionBean?.device_id)
        log.putContent("device_info", actionBean?.device_info)
        log.putContent("platform", actionBean?.platform)
        log.putContent("platform_name", actionBean?.platform_name)
        log.putContent("session_id", actionBean?.session_id)
        log.putContent("build_code", actionBean?.version_code.toString())
        if (client != null) {
            LogUtil.d(logTag, "send log : $content")
            LogUtil.d(logTag, "send log    actionbean  :  $actionBean")
            val result = client!!.addLog(log, 0)
            LogUtil.d(logTag, String.format("%s %s", result, result.isLogProducerResultOk))
        } else {
            LogUtil.d(logTag, "client is null, not send")
        }
    }

    /**
     * With a null entity this recurses once with the saved copy, which is never null, so the
     * recursion stops after one level.
     */
    fun updateParam(entity: AliLogTokenEntity?) {
        // a null entity applies the local copy; values missing there keep the current parameters
        if (entity == null) {
            updateParam(createLocalTokenEntity())
        }
        if (entity != null) {
            // Throws if a non-null entity has no operate_result; createLocalTokenEntity always
            // sets it.
            entity.operate_result!!.apply {
                this@AliSlsLogUtils.endpoint = end_point ?: this@AliSlsLogUtils.endpoint
                this@AliSlsLogUtils.project = sls_project ?: this@AliSlsLogUtils.project
                this@AliSlsLogUtils.logstore = sls_logstore ?: this@AliSlsLogUtils.logstore
                // Unlike the three fields above, credentials are overwritten even by null, then
                // empty strings become null. For example, access_key_id "" leaves accesskeyid
                // null.
                this@AliSlsLogUtils.accesskeyid = access_key_id
                this@AliSlsLogUtils.accesskeysecret = access_key_secret
                this@AliSlsLogUtils.securityToken = security_token
                this@AliSlsLogUtils.accesskeyid = if (TextUtils.isEmpty(accesskeyid)) null else accesskeyid
                this@AliSlsLogUtils.accesskeysecret = if (TextUtils.isEmpty(accesskeysecret)) null else accesskeysecret
                this@AliSlsLogUtils.securityToken = if (TextUtils.isEmpty(securityToken)) null else securityToken
            }
        }
    }

    /**
     * Takes effect only once the crash reporter is set up; before that the call is just logged,
     * and the user id comes from the one UserManagerPumpkin gave when the config was built.
     */
    fun updateUserId(user_id: String) {
        LogUtil.d(logTag, "updateUserId   :  $user_id")
        try {
            if (slsAdapter != null && configCrash != null) {
                LogUtil.d(logTag, "updateUserId   continue   :  $user_id")
                configCrash!!.userId = user_id
                slsAdapter!!.updateConfig(configCrash)
            }
        } catch (e: Exception) {
            LogUtil.d(logTag, "updateUserId  Exception  :  $e")
        }
    }
}
