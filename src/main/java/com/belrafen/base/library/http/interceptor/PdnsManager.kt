/*
 * Holds the switch that decides whether PDnsImpl uses the PDNS resolver, and configures that
 * resolver once. initSdk does nothing unless isNeedAliDnsPrase is already true, so the flag has to
 * be set before the call; after a successful run, isInit blocks repeats.
 */
package com.belrafen.base.library.http.interceptor

import android.app.Application
import android.os.Process

import cn.belrafen.base.util_lib.LogUtil

import com.alibaba.pdns.DNSResolver

/**
 * PDNS管理类
 */
object PdnsManager {

    val TAG = "PdnsManagerTag"

    var isInit = false

    /**
     * Guards initSdk so concurrent calls cannot configure the resolver twice.
     */
    var lock = Any()

    /**
     * 是否使用阿里 Pdns 解析：true 走阿里解析，false 走系统的dns
     */
    var isNeedAliDnsPrase = false


    fun initSdk(application: Application) {
        synchronized(lock) {
            LogUtil.d(TAG, "PdnsManager initSdk   ：  ${Process.myTid()}")
            // Checked before isInit, so a call made while the switch is off leaves isInit false
            // and a later call can still initialize.
            if (!isNeedAliDnsPrase) {
                LogUtil.d(TAG, "PdnsManager initSdk  isNeedAliDnsPrase  is false   return")
                return
            }

            if (isInit) {
                LogUtil.d(TAG, "PdnsManager initSdk  isInit  is true   return")
                return
            }


            //初始化SDK
            DNSResolver.Init(application, "YOUR_PDNS_ACCOUNT_ID")
            //不启用 short 接口
            DNSResolver.setEnableShort(false)

            //开启 IPv6 调度
            DNSResolver.setEnableIPv6(true)

            //开启缓存
            DNSResolver.setEnableCache(true)

            //返回多个ip时开启测速排序
            DNSResolver.setEnableSpeedTest(true)

            //开启定时预解析
            DNSResolver.setEnableSchedulePrefetch(true)

            //设置缓存最大生存时间
            DNSResolver.setMaxTtlCache(3600)

            //设置缓存最大负生存时间，负缓存指域名解析异常时的缓存
            DNSResolver.setMaxNegativeCache(30)

            //设置使用schema类型
            DNSResolver.setSchemaType("https")

            //设置测速端口
            DNSResolver.setSpeedPort(80)

            //设置缓存最大容量
            DNSResolver.getInstance().setMaxCacheSize(100)

            //预解析域名列表
            DNSResolver.getInstance().preLoadDomains("1", list)
            // Set only after every configuration step has run, so an exception partway leaves it
            // false and the next call starts over.
            isInit = true
            LogUtil.d(TAG, "PdnsManager initSdk Success   ：  ${Process.myTid()}")
        }
    }


    /**
     * Host names handed to preLoadDomains during initSdk, the only place they are read.
     */
    val list = arrayOf(
            "oauth-api.media-app.example",
            "open-secret-api-v2.media-app.example",
            "log.media-app.example",
            "upgrade-api.media-app.example",//升级接口
            "terminal-behavior-log.media-app.example",//日志接口
            "upgrade-api.media-app.example:2020",
            "ad-data-upload.film-ads.example",//广告上传
            "ad-api.film-ads.example",
            //图片
            "m-image-v2.media-app.example",
            "screenshot-image.media-app.example",
            "online-resource.oss-storage.example",
            "h-image.media-app.example",
            "s.image.media-app-cn.example"
    )


}
