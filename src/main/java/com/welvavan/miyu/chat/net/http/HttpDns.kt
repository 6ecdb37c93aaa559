package com.welvavan.miyu.chat.net.http

import android.content.Context
import android.net.Uri
import com.welvavan.miyu.chat.utils.MMKVUtils
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * Picks and checks the API / asset domains. Every domain comes from the app's settings: the
 * stored domain and file domain and the server's white-domain list (MMKVUtils), plus the values
 * the start page hands over in [DOMAIN] / [FILE_DOMAIN] / [NOBLE_DOMAIN].
 *
 * With https domains known, their host names are looked up ahead of use ([getApiIp]) and
 * DomainHelper takes the first that resolved; otherwise ("system DNS") the stored domain is used
 * as it is.
 */
object HttpDns {

    @JvmField
    var DOMAIN: String? = null

    @JvmField
    var FILE_DOMAIN: String? = null

    @JvmField
    var NOBLE_DOMAIN: String? = null

    /** Host names of the first two https API / asset domains ("" when fewer are known). */
    @JvmField
    val TRUE_API_DOMAINS = arrayOf("", "")

    @JvmField
    val TRUE_ASSET_DOMAINS = arrayOf("", "")

    /** Host name -> looked-up address. */
    @JvmField
    val mApiAddrMap = ConcurrentHashMap<String, String>()

    @JvmField
    val mAssetAddrMap = ConcurrentHashMap<String, String>()

    /** Time (ms) of the last look-up. */
    @get:JvmName("apiTimeValue")
    @Volatile
    var apiTime = 0L
        private set

    fun getApiTime() = apiTime

    private var inited = false
    private var systemDns = true
    private var switches = 0

    fun init(context: Context, channel: String) {
        inited = true
        checkIsSystemDns(channel)
        getDefaultDomain(null)
    }

    fun isInited() = inited

    fun isSystemDns() = systemDns

    /**
     * Refreshes the host lists from the settings; system DNS is used when no https API domain
     * is known. Every channel follows the same rule.
     */
    fun checkIsSystemDns(channel: String): Boolean {
        fill(TRUE_API_DOMAINS, apiDomains())
        fill(TRUE_ASSET_DOMAINS, listOf(MMKVUtils.getFileDomain(), FILE_DOMAIN))
        systemDns = TRUE_API_DOMAINS[0].isEmpty()
        return systemDns
    }

    /** Stores the first known domain when none is stored yet, then calls [callback]. */
    fun getDefaultDomain(callback: (() -> Unit)?) {
        if (MMKVUtils.getDomain().isNullOrEmpty()) {
            apiDomains().firstOrNull()?.let {
                MMKVUtils.saveDomain(it, FILE_DOMAIN ?: MMKVUtils.getFileDomain())
            }
        }
        callback?.invoke()
    }

    /**
     * Switches the stored domain to the next known one and calls [callback] to check it. After
     * every known domain has been tried once the round ends without a callback.
     */
    fun changeDomain(callback: () -> Unit) {
        val domains = apiDomains()
        if (domains.size < 2 || switches >= domains.size) {
            switches = 0
            return
        }
        switches++
        val next = domains[(domains.indexOf(MMKVUtils.getDomain()) + 1) % domains.size]
        MMKVUtils.saveDomain(next, FILE_DOMAIN ?: MMKVUtils.getFileDomain())
        mApiAddrMap.clear()
        callback()
    }

    /** After a network change: back to the start page's domain and fresh look-ups. */
    fun resetDomain() {
        switches = 0
        DOMAIN?.takeIf { it.isNotEmpty() }?.let {
            MMKVUtils.saveDomain(it, FILE_DOMAIN ?: MMKVUtils.getFileDomain())
        }
        mApiAddrMap.clear()
        mAssetAddrMap.clear()
        apiTime = 0L
    }

    /** Looks up the API and asset hosts from [index] on, off the calling thread. */
    fun getApiIp(index: Int) {
        apiTime = System.currentTimeMillis()
        val api = TRUE_API_DOMAINS.drop(index).filter { it.isNotEmpty() }
        val asset = TRUE_ASSET_DOMAINS.drop(index).filter { it.isNotEmpty() }
        thread(isDaemon = true) {
            api.forEach { host -> lookup(host)?.let { mApiAddrMap[host] = it } }
            asset.forEach { host -> lookup(host)?.let { mAssetAddrMap[host] = it } }
        }
    }

    private fun lookup(host: String): String? =
        runCatching { InetAddress.getByName(host).hostAddress }.getOrNull()

    private fun apiDomains(): List<String> =
        (listOf(MMKVUtils.getDomain(), DOMAIN) + (MMKVUtils.getWhiteDomain() ?: emptySet()))
            .filterNotNull().filter { it.isNotEmpty() }.distinct()

    private fun fill(target: Array<String>, domains: List<String?>) {
        val hosts = domains.filterNotNull().filter { it.startsWith("https://") }
            .mapNotNull { Uri.parse(it).host }.distinct()
        for (i in target.indices) target[i] = hosts.getOrElse(i) { "" }
    }
}
