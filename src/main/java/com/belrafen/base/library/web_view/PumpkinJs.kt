/*
 * Declares, in one Kotlin interface, every call an H5 page can make on the app. Functions that
 * return a String, String? or Int hand values back to the page, and Unit functions carry the
 * page's commands. Every parameter is a String or an Int, so structured data such as payParamsJson
 * or the json of showTabbar travels as text. A parameter typed String? may be null, so an
 * implementer must handle that case.
 */
package com.belrafen.base.library.web_view

/**
 * The JS bridge that PumpkinBaseWebView accepts: every method the app's interface object
 * (BaseJavascriptInterface) offers to H5 pages.
 */
interface PumpkinJs {
    fun getH5Version(): String
    fun getHosterUserId(): String
    fun getAppVersion(): String
    fun getVipState(): Int
    fun getUserId(): Int
    fun getDeviceType(): String
    fun getDeviceInfo(): String
    fun getNickName(): String
    fun getBeautifulSnowUser(): String
    fun getChannel(): String
    fun getPlatform(): String
    fun getDeviceUUID(): String?
    fun getOsVersion(): String?
    fun getPlatformName(): String?
    fun getCid(): String
    fun getTerminalCode(): String?
    fun isFullScreen(): Int
    fun setFullScreen(fullScreen: Int)
    fun redeemBtn()
    fun payHelperResult(type: Int)
    fun openPayHelper()
    fun closeToHome()
    fun isHiddenNav(isHiddenNav: String)
    fun goIndex(index: String?)
    fun goBack()
    fun jumpOtherApp(uri: String)
    fun getP2pToid(): String?
    fun jumpToAppStore(uri: String)
    /**
     * Yes-or-no answers such as this one, isAppUrlInstance, isSupportHdr and the two isInstall
     * members come back as strings, so the page compares text, not booleans.
     */
    fun isInstallOtherApp(packageName: String): String
    fun comeFromPageid(): String
    fun aliPay()
    fun aliPayTask(payParamsJson: String?)
    fun aliAutomaticRenewal(productid: String?)
    fun aliPayOk()
    fun closePay()
    fun getMarking(): String?
    fun showHallMovieList()
    fun beforePostRequest(url: String?)
    fun goLogin()
    fun goPayWebPage()
    fun toChangeVip()
    fun wechatAutomatic()
    fun getInstallation(productionNo: String?): String?
    fun writenOffAccount()
    fun buyVipType(vipType: String?)
    fun wxpayOpenSdk(paramters: String?)
    fun alipayReturn(status: String?)
    fun callPhone(phoneNumber: String?)
    fun checkNewAppVersion()
    fun closeAutomatic()
    fun getErrorCode(): String?
    fun achivePageClick(action_type: String?, uuid: String?)
    fun toRedeemVip()
    fun closePageWithToast(free_word: String?)
    fun isInstallAliPayApp(): String?
    fun isInstallWeChatApp(): String?
    fun wxIntlPay(paramters: String?, signature_secret: String?, signature_nonce: String?)
    /**
     * showShareWindow is overloaded: this form takes five non-null strings, including shareType,
     * and the next form takes four nullable strings without it.
     */
    fun showShareWindow(title: String, content: String, thumbUrl: String, shareWillOpenUrl: String, shareType: String)
    fun showShareWindow(title: String?, content: String?, thumUrl: String?, shareWillOpenUrl: String?)
    /**
     * Takes an HTTP method and an action. wxIntlPay above has parameters named signature_secret
     * and signature_nonce, which match this member and getSignature_Nonce.
     */
    fun getSignature_Secret(http_method: String?, action: String?): String?
    fun getSignature_Nonce(): String?
    fun showRedBag(showRedBag: String)
    fun hideStatusBar(hideStatusBar: String)
    fun wxpay(productId: String?, xmusicSongImg: String?, xmusicSongName: String?, total_fee: String?)
    fun setProductDescription(productDescription: String?)
    fun isSupportHdr(): String?
    fun setPrice(playerimgurl: String?, price: String?)
    fun jdPay(productionNo: String?, paramter: String?)
    fun jdAutomaticPayReturn()
    fun msgJSInterface(type: String?)
    fun openWx()
    fun clickMessageTab(i: Int)
    fun clickLoverFriendHeadBg(backUrl: String?, frienid: String?)
    fun joinLoverFriendHall(movieid: String?)
    fun toAbout()
    fun mailTo(email: String?)
    fun submitSuccess()
    fun jumpPaySuccess()
    fun jumpOtherPage(uri: String)
    fun jumpOtherAppWithoutActTask(uri: String?)
    fun jumpSystemBrowser(url: String?)
    fun contactCustomer(type: Int)
    /**
     * Of all the members whose names start with show, only this one returns a value to the page;
     * the others return Unit.
     */
    fun showNavBackBtn(): Int
    fun saveImageToLocal(flagName: String?, base64Url: String?)
    fun isAppUrlInstance(url: String): String
    fun showTabbar(json: String)
    fun openSinaBlog(sinsBlogUrl: String?)
    fun downloadImage(url: String?)
    fun onH5NavBack()
    fun closeThisPage()
    fun quitApp()
    fun logout()
    fun clearUser()
    fun canSlideBack(canSlideBack: String)
    fun dealErrorCode(dealErrorCode: String)
    fun AlipayAuthorization(json: String)
    fun getRefer(params: String): String
}
