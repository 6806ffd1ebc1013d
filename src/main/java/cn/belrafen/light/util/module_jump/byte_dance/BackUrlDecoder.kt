/*
 * Maps the scheme of a return url to a fixed back-button label and sends the label, together with
 * the parsed Uri, to the listener. Null or empty urls, urls without a scheme and unknown schemes
 * produce no callback.
 */
package cn.belrafen.light.util.module_jump.byte_dance

import android.net.Uri

import cn.belrafen.base.util_lib.LogUtil

/**
 * 字节系的解析工具类
 * 直接解析返回URI
 */
class BackUrlDecoder(var listener : ParserResultListener) {
    val TAG = "ModuleJump_Function"
    val byteCode1 = "snssdk143"
    val byteCode2 = "snssdk35"
    val byteCode3 = "snssdk32"
    val byteCode4 = "snssdk1128"
    val byteCode5 = "snssdk2329"
    val byteCode6 = "snssdk1112"

    interface ParserResultListener {
        fun onSetBackText(text : String, backUri : Uri)
    }

    fun parserBackUrl(url : String?){
        if(url == null || url.isEmpty()) return
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return
        LogUtil.d(TAG,"parserBackUrl scheme:$scheme")
        // Matching is exact and case-sensitive. For example, scheme snssdk32 yields a label, while
        // any other scheme yields the empty string and is dropped below.
        val resultString: String = when (scheme) {
            byteCode1 -> {
                "返回今日头条"
            }
            byteCode2 -> {
                "返回今日头条lite"
            }
            byteCode3 -> {
                "返回西瓜视频"
            }
            byteCode4 -> {
                "返回抖音"
            }
            byteCode5 -> {
                "返回lite"
            }
            byteCode6 -> {
                "返回火山小视频"
            }
            else -> {
                ""
            }
        }
        if(resultString.isNotEmpty()) {
            listener.onSetBackText(resultString,uri)
        }
    }
}
