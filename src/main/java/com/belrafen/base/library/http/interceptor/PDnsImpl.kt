/*
 * Resolves host names for OkHttp through the PDNS resolver when PdnsManager.isNeedAliDnsPrase is
 * set, and through the system resolver otherwise or when the resolver returns no address.
 */
package com.belrafen.base.library.http.interceptor

import android.util.Log

import cn.belrafen.base.util_lib.LogUtil

import com.alibaba.pdns.DNSResolver

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays

import okhttp3.Dns

/**
 * 基于阿里云 PDNS 的 Dns 实现，未开启阿里解析时走系统的 dns 解析
 */
class PDnsImpl : Dns {
    private val tag = PDnsImpl::class.java.simpleName

    /**
     * 阿里云DNS解析器
     */
    private val dnsResolver = DNSResolver.getInstance()

    companion object {
        // One shared instance, created on first access under a lock.
        val INSTANCE: PDnsImpl by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PDnsImpl()
        }
    }


    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): MutableList<InetAddress> {
        if (PdnsManager.isNeedAliDnsPrase) {
            LogUtil.d(PdnsManager.TAG, "PDnsImpl lookup 尝试走阿里的解析")

            val mDnsCache: String? = dnsResolver.getIPV4ByHost(hostname)
            Log.d(PdnsManager.TAG, "阿里解析结果    hostname ： $hostname    mDnsCache IP: $mDnsCache")
            return if (mDnsCache != null) {
                // The resolver gives a single IPv4 string; getAllByName on an IP literal only
                // parses it, so the list holds that one address.
                val address = InetAddress.getAllByName(mDnsCache)
                Arrays.asList<InetAddress>(*address)
            } else {
                Dns.SYSTEM.lookup(hostname)
            }
        } else {
            LogUtil.d(PdnsManager.TAG, "PDnsImpl lookup 不需要解析，直接走系统的dns解析")
            return Dns.SYSTEM.lookup(hostname)
        }

    }
}
