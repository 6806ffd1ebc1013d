package cn.belrafen.light.net

import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.entity.LoginPostEntity
import cn.belrafen.light.entity.LoginUserInfoEntity
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.terminal.basic.Base64
import cn.belrafen.terminal.security.PumpkinAPISignature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.Response

/** The app's Retrofit calls against the stand-in server, through HttpManager's client and its interceptors. */
@RunWith(RobolectricTestRunner::class)
class HttpManagerTest {

    /** A request carries the identity headers and a signature over the values it sends, under the token sent in verify_info. */
    @Test
    fun apiRequestCarriesHeadersAndAMatchingSignature() {
        val response = getApiServiceInstance().getLoginCode("13811110001").execute()
        assertNotNull(response.body())
        val sent = response.raw().request()
        assertEquals(SPUtil.getDeviceId(), sent.header("device_id"))
        assertEquals("31", sent.header("platform"))
        for (name in listOf("channel", "app_version", "signature_nonce", "timestamp", "cid", "verify_info")) assertFalse(name, sent.header(name).isNullOrEmpty())
        val param = PumpkinAPISignature.ApiSignatureParam().setAction("/user/login_code").setFormat(sent.header("format"))
            .setUserId(UserManagerPumpkin.getUserId().toString()).setDeviceId(sent.header("device_id"))
            .setSignatureNonce(sent.header("signature_nonce")).setTimestamp(sent.header("timestamp"))
            .setApiVersion(sent.header("api_version")).setSessionId(sent.header("session_id")).setCid(sent.header("cid"))
        val token = String(Base64.decode(sent.header("verify_info")))
        assertEquals(PumpkinAPISignature.apiSignatureV3("POST", param, sent.header("app_version"), token), sent.header("signature_secret"))
    }

    /** An error code from the server fails the call and reaches ErrorCodeUtils: its 5th digit 1 shows the server's message. */
    @Test
    fun serverErrorCodeReachesErrorCodeUtils() {
        Thread.sleep(2100)                                   // ErrorCodeUtils handles one code each 2 s
        val codes = mutableListOf<String>()
        val post = LoginPostEntity().apply { phone = "13811110002"; code = "000000" }   // no code was issued to this phone
        getApiServiceInstance().getLogin(post).enqueue(object : BaseRetrofitCallBack<LoginUserInfoEntity>() {
            override fun onSuccess(call: Call<LoginUserInfoEntity>, response: Response<LoginUserInfoEntity>, body: LoginUserInfoEntity) {}
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<LoginUserInfoEntity>, throwable: Throwable) { codes.add(errorCode) }
        })
        idleUntil { codes.isNotEmpty() }
        assertEquals(listOf("100110000002"), codes)
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
    }
}
