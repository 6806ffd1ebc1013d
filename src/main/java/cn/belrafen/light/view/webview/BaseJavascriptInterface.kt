/*
 * Serves as the JavaScript bridge for H5 pages: it answers the page's questions about the app,
 * user, device and channel from app-wide managers, and passes navigation and UI requests on to a
 * BaseWebViewJSCallback registered through setJavascriptInterfaceListener. Most forwarding methods
 * check that listener first and then do nothing or return a fixed default, and many members are
 * empty or return constants. getRefer builds the request context the page needs to sign its own
 * API calls. It calls buildApiSignature, which stores the nonce and timestamp in fields, and then
 * reads those fields back into the JSON it returns, so the two steps must stay in that order.
 */
package cn.belrafen.light.view.webview

import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface

import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.entity.H5ShowTabBarEntity
import cn.belrafen.light.entity.ReferEntity
import cn.belrafen.light.util.ChannelUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.terminal.security.PumpkinAPISignature

import com.google.gson.Gson
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.cid.CidManagerFactory
import com.belrafen.base.library.http.interceptor.SessionManager
import com.belrafen.base.library.http.interceptor.TokenManager
import com.belrafen.base.library.util.AppUtil
import com.belrafen.base.library.util.GsonInstance
import com.belrafen.base.library.util.device.DeviceInfoGetter
import com.belrafen.base.library.web_view.PumpkinJs

import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.UUID

/**
 * description: 注册js代码给H5使用
 */
class BaseJavascriptInterface : PumpkinJs {
    /**
     * Stays null until setJavascriptInterfaceListener runs; each forwarding method below then
     * falls back to no action or to a default such as null, "0", "1" or 0.
     */
    private var jsCallback: BaseWebViewJSCallback? = null
    /**
     * Written on every buildApiSignature call and read right after by getRefer, so the page gets
     * the same nonce that went into the signature; it is set before signing, so it still changes
     * when signing fails and the signature comes back empty.
     */
    private var signNonce: String? = null
    /**
     * Same lifecycle as signNonce, holding the server-time timestamp that was signed.
     */
    private var signTimestamp: String? = null

    override fun getH5Version(): String {
        return "2.0.1"
    }

    override fun getHosterUserId(): String {
        return "0"
    }

    /**
     * 设置js回调
     */
    fun setJavascriptInterfaceListener(mListener: BaseWebViewJSCallback) {
        // Only one listener is kept; a later call replaces the earlier one for every forwarding
        // method.
        jsCallback = mListener
    }

    @JavascriptInterface
    override fun getAppVersion(): String {
        return AppUtil.getVersion()
    }

    @JavascriptInterface
    override fun getVipState(): Int {
        // Always answers -1, whatever the user's state.
        return -1
    }

    /**
     * JS获取userId
     *
     * @return
     */
    @JavascriptInterface
    override fun getUserId(): Int {
        return UserManagerPumpkin.getUserId()
    }

    /**
     * JS获取deviceType
     *
     * @return
     */
    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    override fun getDeviceType(): String {
        return DeviceInfoGetter.getDeviceType()
    }

    /**
     * JS获取deviceInfo
     *
     * @return
     */
    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    override fun getDeviceInfo(): String {
        return DeviceInfoGetter.getDeviceInfo()
    }

    @JavascriptInterface
    override fun getNickName(): String {
        return ""
    }

    @JavascriptInterface
    override fun getBeautifulSnowUser(): String {
        // Serializes the current user through the shared Gson; the !! turns a null Gson instance
        // into a NullPointerException inside the JS call rather than a null result.
        return GsonInstance.getGson()?.toJson(UserManagerPumpkin.getUser())!!
    }

    /**
     * JS获取渠道号
     *
     * @return
     */
    @JavascriptInterface
    override fun getChannel(): String {
        return ChannelUtil.getChannel()
    }

    /**
     * JS获取平台
     *
     * @return
     */
    @JavascriptInterface
    override fun getPlatform(): String {
        // toString makes the page receive the platform value as a string.
        return NetLibrary.platform().toString()
    }

    /**
     * JS获取deviceId
     */
    @JavascriptInterface
    override fun getDeviceUUID(): String? {
        return null
    }

    @JavascriptInterface
    override fun getOsVersion(): String? {
        return null
    }

    @JavascriptInterface
    override fun getPlatformName(): String? {
        return null
    }

    /**
     * JS获取CID
     */
    @JavascriptInterface
    override fun getCid(): String {
        return CidManagerFactory.getCid()
    }


    @JavascriptInterface
    override fun getTerminalCode(): String? {
        // The page gets null when no listener is registered.
        return if (jsCallback != null) jsCallback!!.getTerminalCode() else null
    }

    override fun isFullScreen(): Int {
        return 0
    }

    override fun setFullScreen(fullScreen: Int) {

    }

    @JavascriptInterface
    override fun redeemBtn() {

    }


    override fun payHelperResult(type: Int) {

    }

    override fun openPayHelper() {

    }


    @JavascriptInterface
    override fun closeToHome() {
        if (jsCallback != null) jsCallback!!.closeToHome()
    }

    @JavascriptInterface
    override fun isHiddenNav(isHiddenNav: String) {
        // Unlike its siblings, this calls the listener with no null check, so
        // setJavascriptInterfaceListener must have run before the page calls it, or the call
        // throws.
        jsCallback!!.isHiddenNav(isHiddenNav)
    }

    @JavascriptInterface
    override fun goIndex(index: String?) {

    }

    @JavascriptInterface
    override fun goBack() {
        if (jsCallback != null) jsCallback!!.goBack()
    }

    /**
     * 打开第三方应用或者一个页面
     *
     * @param uri
     */
    @JavascriptInterface
    override fun jumpOtherApp(uri: String) {
        if (jsCallback != null) jsCallback!!.jumpOtherApp(uri)
    }

    @JavascriptInterface
    override fun getP2pToid(): String? {
        return if (jsCallback != null) jsCallback!!.getP2pToid() else null
    }

    /**
     * 打开第三方应用商店
     *
     * @param uri
     */
    @JavascriptInterface
    override fun jumpToAppStore(uri: String) {
        if (jsCallback != null) jsCallback!!.jumpToAppStore(uri)
    }

    /**
     * 判断是否安装某应用
     * @return
     * 1、安装
     * 0、没有安装
     */
    @JavascriptInterface
    override fun isInstallOtherApp(packageName: String): String {
        if (jsCallback != null) {
            // A null answer from the listener counts the same as having no listener.
            val result: String? = jsCallback!!.isInstallOtherApp(packageName)
            if (result != null) return result
        }
        // Defaults to "0", meaning not installed according to the method's own doc, when there is
        // no listener or no answer.
        return "0"
    }

    /**
     * 获取来源页id，没有回调结果时返回 "0"
     */
    @JavascriptInterface
    override fun comeFromPageid(): String {
        if (jsCallback != null) {
            val pageId: String? = jsCallback!!.comeFromPageid()
            if (pageId != null) return pageId
        }
        return "0"
    }

    @JavascriptInterface
    override fun aliPay() {

    }

    @JavascriptInterface
    override fun aliPayTask(payParamsJson: String?) {

    }

    @JavascriptInterface
    override fun aliAutomaticRenewal(productid: String?) {

    }

    @JavascriptInterface
    override fun aliPayOk() {

    }

    @JavascriptInterface
    override fun closePay() {

    }

    @JavascriptInterface
    override fun getMarking(): String? {
        return null
    }

    override fun showHallMovieList() {

    }

    override fun beforePostRequest(url: String?) {

    }

    @JavascriptInterface
    override fun goLogin() {

    }

    @JavascriptInterface
    override fun goPayWebPage() {

    }

    @JavascriptInterface
    override fun toChangeVip() {

    }


    @JavascriptInterface
    override fun wechatAutomatic() {

    }

    @JavascriptInterface
    override fun getInstallation(productionNo: String?): String? {
        return null
    }

    @JavascriptInterface
    override fun writenOffAccount() {

    }

    @JavascriptInterface
    override fun buyVipType(vipType: String?) {

    }

    @JavascriptInterface
    override fun wxpayOpenSdk(paramters: String?) {

    }

    @JavascriptInterface
    override fun alipayReturn(status: String?) {

    }

    @JavascriptInterface
    override fun callPhone(phoneNumber: String?) {

    }


    @JavascriptInterface
    override fun checkNewAppVersion() {

    }

    @JavascriptInterface
    override fun closeAutomatic() {

    }

    @JavascriptInterface
    override fun getErrorCode(): String? {
        return null
    }


    override fun achivePageClick(action_type: String?, uuid: String?) {

    }

    @JavascriptInterface
    override fun toRedeemVip() {

    }

    override fun closePageWithToast(free_word: String?) {

    }

    @JavascriptInterface
    override fun isInstallAliPayApp(): String? {
        return null
    }

    @JavascriptInterface
    override fun isInstallWeChatApp(): String? {
        return null
    }

    @JavascriptInterface
    override fun wxIntlPay(paramters: String?, signature_secret: String?, signature_nonce: String?) {
    }

    /**
     * 分享
     *
     * @param title            标题
     * @param content          内容
     * @param thumbUrl         分享图片
     * @param shareWillOpenUrl 分享后打开的地址
     * @param shareType        分享类型
     */
    @JavascriptInterface
    override fun showShareWindow(title: String, content: String, thumbUrl: String, shareWillOpenUrl: String, shareType: String) {
        // Only this five-argument overload reaches the listener; the four-argument one does
        // nothing.
        if (jsCallback != null) jsCallback!!.showShareWindow(title, content, thumbUrl, shareWillOpenUrl, shareType)
    }

    @JavascriptInterface
    override fun showShareWindow(title: String?, content: String?, thumUrl: String?, shareWillOpenUrl: String?) {

    }

    @JavascriptInterface
    override fun getSignature_Secret(http_method: String?, action: String?): String? {
        return null
    }

    @JavascriptInterface
    override fun getSignature_Nonce(): String? {
        return null
    }


    /**
     * 弹出红包
     */
    @JavascriptInterface
    override fun showRedBag(showRedBag: String) {
        if (jsCallback != null) jsCallback!!.showRedBag(showRedBag)
    }


    /**
     * 显示或者隐藏状态栏
     *
     * @param hideStatusBar
     */
    @JavascriptInterface
    override fun hideStatusBar(hideStatusBar: String) {
        if (jsCallback != null) jsCallback!!.hideStatusBar(hideStatusBar)
    }

    @JavascriptInterface
    override fun wxpay(productId: String?, xmusicSongImg: String?, xmusicSongName: String?, total_fee: String?) {

    }

    @JavascriptInterface
    override fun setProductDescription(productDescription: String?) {

    }

    @JavascriptInterface
    override fun isSupportHdr(): String? {
        return null
    }


    /**
     * 支付页面显示金额
     *
     * @param playerimgurl 图片地址
     * @param price        金额
     */
    @JavascriptInterface
    override fun setPrice(playerimgurl: String?, price: String?) {

    }

    @JavascriptInterface
    override fun jdPay(productionNo: String?, paramter: String?) {

    }

    @JavascriptInterface
    override fun jdAutomaticPayReturn() {

    }

    @JavascriptInterface
    override fun msgJSInterface(type: String?) {

    }

    @JavascriptInterface
    override fun openWx() {

    }


    override fun clickMessageTab(i: Int) {

    }

    override fun clickLoverFriendHeadBg(backUrl: String?, frienid: String?) {

    }

    override fun joinLoverFriendHall(movieid: String?) {

    }

    @JavascriptInterface
    override fun toAbout() {

    }

    @JavascriptInterface
    override fun mailTo(email: String?) {

    }

    @JavascriptInterface
    override fun submitSuccess() {

    }

    @JavascriptInterface
    override fun jumpPaySuccess() {

    }

    @JavascriptInterface
    override fun jumpOtherPage(uri: String) {
        if (jsCallback != null) jsCallback!!.jumpOtherPage(uri)
    }

    @JavascriptInterface
    override fun jumpOtherAppWithoutActTask(uri: String?) {

    }

    @JavascriptInterface
    override fun jumpSystemBrowser(url: String?) {

    }

    @JavascriptInterface
    override fun contactCustomer(type: Int) {

    }

    /**
     * 是否显示返回按钮
     *
     * @return 0:不显示,1:显示
     */
    @JavascriptInterface
    override fun showNavBackBtn(): Int {
        // Without a listener it answers 0, which the doc above defines as hiding the back button.
        return if (jsCallback != null) {
            jsCallback!!.showNavBackBtn()
        } else 0
    }

    override fun saveImageToLocal(flagName: String?, base64Url: String?) {

    }


    @JavascriptInterface
    override fun isAppUrlInstance(url: String): String {
        if (jsCallback != null) {
            val appUrlInstance: String? = jsCallback!!.isAppUrlInstance(url)
            // A null answer from the listener falls through to the default below.
            if (appUrlInstance != null) return appUrlInstance
        }
        // Defaults to "1" here, the opposite of the "0" fallback used by isInstallOtherApp and
        // comeFromPageid.
        return "1"
    }

    @JavascriptInterface
    override fun showTabbar(json: String) {
        // The JSON is parsed before the listener check, so bad JSON throws even when no listener
        // would receive the result; an empty string makes fromJson return null, which the non-null
        // declared type rejects with an exception.
        val entity: H5ShowTabBarEntity = Gson().fromJson(json, H5ShowTabBarEntity::class.java)
        if (jsCallback != null) {
            jsCallback!!.showTabbar(entity.showTabbar)
        }
    }

    @JavascriptInterface
    override fun openSinaBlog(sinsBlogUrl: String?) {

    }

    @JavascriptInterface
    override fun downloadImage(url: String?) {

    }

    /**
     * 导航栏返回按钮
     */
    @JavascriptInterface
    override fun onH5NavBack() {

    }


    @JavascriptInterface
    override fun closeThisPage() {
        if (jsCallback != null) jsCallback!!.closeThisPage()
    }

    /**
     * 退出App
     */
    @JavascriptInterface
    override fun quitApp() {
        if (jsCallback != null) {
            jsCallback!!.quitApp()
        }
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    override fun logout() {
        if (jsCallback != null) {
            jsCallback!!.logout()
        }
    }

    @JavascriptInterface
    override fun clearUser() {
        if (jsCallback != null) {
            jsCallback!!.clearUser()
        }
    }

    @JavascriptInterface
    override fun canSlideBack(canSlideBack: String) {
        if (jsCallback != null) {
            jsCallback!!.canSlideBack(canSlideBack)
        }
    }

    @JavascriptInterface
    override fun dealErrorCode(dealErrorCode: String) {
        if (jsCallback != null) {
            jsCallback!!.dealErrorCode(dealErrorCode)
        }
    }

    @JavascriptInterface
    override fun AlipayAuthorization(json: String) {
        if (jsCallback != null) {
            // The page calls the capitalized name AlipayAuthorization, and the listener method it
            // reaches is alipayAuthorization.
            jsCallback!!.alipayAuthorization(json)
        }
    }


    /**
     * 获取接口签名
     */
    private fun buildApiSignature(method: String?, action: String): String {
        // Collects the signing inputs into an ApiSignatureParam and hands it to apiSignatureV3
        // with the HTTP method, app version and token. Only the three listed checked exceptions
        // are caught, and each one gives an empty string, so getRefer then sends "" as
        // signature_secret; any other exception reaches the caller.
        try {
            val app_version = AppUtil.getVersion()
            val api_version = "5.1.9"
            // A new random UUID on every call, so two getRefer calls never share a nonce.
            val sign_nonce = UUID.randomUUID().toString()
            // Uses server time instead of the device clock, so a wrong clock on the phone does not
            // change the signed timestamp.
            val sign_timestamp = ServerDateUtils.getServerTime().toString()
            signNonce = sign_nonce
            signTimestamp = sign_timestamp
            // Adds a leading slash when it is missing: "user/info" becomes "/user/info",
            // "/user/info" stays as it is, and an empty action becomes "/".
            val sign_actinon: String = if (action.startsWith("/")) action else "/$action"
            val cid = CidManagerFactory.getCid()
            val deviceId = NetLibrary.deviceId
            val sessionId = SessionManager.getSessionId()
            val api_signature_param: PumpkinAPISignature.ApiSignatureParam = PumpkinAPISignature.ApiSignatureParam()
            api_signature_param.setAction(sign_actinon)
                .setApiVersion(api_version)
                .setCid(cid)
                .setDeviceId(deviceId)
                .setFormat("JSON")
                .setSessionId(sessionId)
                .setUserId(UserManagerPumpkin.getUserId().toString())
                .setSignatureNonce(sign_nonce)
                .setTimestamp(sign_timestamp)
                .setAppVersion(app_version)
            // method is passed through as received, which may be the empty string when getRefer
            // got no params.
            return PumpkinAPISignature.apiSignatureV3(method, api_signature_param, app_version, TokenManager.getToken())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 给Js提供刷新签名与规则的代码
     *
     * @param params
     */
    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    override fun getRefer(params: String): String {
        // params is expected to be JSON carrying url and method; when it is empty, action stays ""
        // and method stays "", so the signature covers "/" with an empty method.
        var action = params
        val gson = Gson()
        var method: String? = ""
        if (!TextUtils.isEmpty(action)) {

            // json解析
            val entity: ReferEntity = gson.fromJson(action, ReferEntity::class.java)
            // The url field from the JSON replaces the raw params string as the action that gets
            // signed.
            action = entity.url      // url
            method = entity.method   // get/post
        }

        // This must run before the map is filled, because signature_nonce and timestamp below read
        // the fields that this call sets.
        val signature = buildApiSignature(method, action)

        // Values are nullable because some sources can return null; Gson with default settings
        // leaves out map entries whose value is null, so such keys are missing from the JSON
        // rather than present as null.
        val hashMap = HashMap<String, String?>()
        hashMap["channel"] = ChannelUtil.getChannel()
        hashMap["user_id"] = UserManagerPumpkin.getUserId().toString()
        hashMap["app_version"] = AppUtil.getVersion()
        hashMap["platform"] = NetLibrary.platform().toString()
        hashMap["platform_name"] = NetLibrary.channelName
        hashMap["device_id"] = NetLibrary.deviceId
        hashMap["device_info"] = DeviceInfoGetter.getDeviceInfo()
        hashMap["device_type"] = DeviceInfoGetter.getDeviceType()
        // Matches the api_version that buildApiSignature signs, so the page reports the same
        // version that was signed.
        hashMap["api_version"] = "5.1.9"
        hashMap["session_id"] = SessionManager.getSessionId()
        hashMap["cid"] = CidManagerFactory.getCid()
        hashMap["signature_secret"] = signature
        hashMap["signature_nonce"] = signNonce
        hashMap["timestamp"] = signTimestamp
        // os_version and device_version both carry the SDK level as a string, for example "33" on
        // such a device.
        hashMap["os_version"] = Build.VERSION.SDK_INT.toString()
        hashMap["os"] = "Android"
        // A second put for device_type with the same value replaces the first, so the key appears
        // only once in the JSON.
        hashMap["device_type"] = DeviceInfoGetter.getDeviceType()
        hashMap["device_version"] = Build.VERSION.SDK_INT.toString()

        hashMap["app_type"] = "LIGHTNING_APH"
        //判断是否是未青少年过滤
        if (SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH", true)) {
            hashMap["user_type"] = "pureMode"
        } else {
            hashMap["user_type"] = if (TeenagersConfigWithService.isOpenTeenagersMode()) "teenager" else "standard"
        }
        // HashMap does not keep insertion order, so the key order in the JSON can vary and the
        // page has to read values by key.
        return gson.toJson(hashMap)
    }
}
