/*
 * Turns a server-supplied play URL into the URL the player should use and delivers it through the
 * callback. Play.getPlayUrl resolves the URL, and its play_type chooses the result: an Ali PCDN
 * address, a Titan P2P VOD URL, or the original URL for any other type or when an exception is
 * caught.
 */
package cn.belrafen.player.util

import cn.belrafen.base.util_lib.ServerDateUtils

import com.edge.pcdn.PcdnManager

import titan.sdk.android.TitanSDKCore

object P2pUrlGetter {

    fun getP2pPlayUrl(playerUrlFromServer: String, listener: (String) -> Unit) {
        /**
         *这个是P2P的播放的时候需要调用的方法.会使用不同的类型来mix url
         */
        try {
            val playUrl: MutableMap<String, String> = Play.getPlayUrl(playerUrlFromServer, ServerDateUtils.getServerTime(), true, false, true) as MutableMap<String, String>
            // A missing key turns into the string "null", which matches neither type, so the
            // original URL is used.
            val playType: String = playUrl["play_type"].toString()
            val playUrlValue = playUrl["play_url"].toString()
            if (playType == "ALI_PCDN") {
                // Each branch initialises its SDK before asking it for a URL.
                SDKManager.initPCDN()
                val pcdnUrl = PcdnManager.PCDNAddress("vod", playUrlValue)
                listener.invoke(pcdnUrl)
            } else if (playType == "TITAN_P2P") {
                SDKManager.initTaiwuSDK()
                val vodUrl = TitanSDKCore.getVodUrl(playUrlValue, "{\"SCHED_BOOT_LEN\":5000000,\"SCHED_BOOT_TIMEOUT\":2500}")
                listener.invoke(vodUrl)
            } else {
                //其他类型,使用原地址正常播放
                listener.invoke(playerUrlFromServer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listener.invoke(playerUrlFromServer)
        }
    }

}
