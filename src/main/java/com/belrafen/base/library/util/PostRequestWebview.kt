/*
 * Keeps POST bodies keyed by URL fragments so that WebView request interception can attach them to
 * outgoing requests.
 */
package com.belrafen.base.library.util

import cn.belrafen.base.util_lib.LogUtil
import java.util.HashMap

object PostRequestWebview {

    private  val TAG = "PostRequestWebviewTag"

    var url:String=""

    var data:String=""

    var cacheMap =HashMap<String,String>()

    /**
     * 添加webview post的请求数据
     *
     */
    fun addRequestData(key:String,value:String){
        LogUtil.d(TAG,"---addRequestData  key--->$key   value--->$value")
        // A repeated key replaces the earlier value.
        cacheMap.put(key,value)
    }


    fun getRequestData(url:String):String{
        var resultString=""
        // Matches when the key is a substring of the URL. If several keys match, the last one
        // visited wins. No match gives an empty string.
        cacheMap.keys.forEach {
            if (url.contains(it)){
                resultString = cacheMap[it]?:""
                LogUtil.d(TAG,"---getRequestDta  key--->$it   value--->$resultString")
            }
        }
        return resultString
    }

}
