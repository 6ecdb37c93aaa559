/*
 * Picks base URLs for API and asset requests. When the online flag is set, it uses a stored or
 * HttpDns-resolved domain; otherwise it uses a fixed test host. It also builds the common query
 * parameters.
 */
package com.welvavan.miyu.chat.utils

import android.text.TextUtils
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.net.http.HttpDns

object DomainHelper {

    val host: String get() {
        return if (MMKVUtils.getOnline()) getOnlineHost() else "http://test-api.example/" // 测试环境
        }

    /**
     * 正式环境
     */
    private fun getOnlineHost(): String {
        var domain = MMKVUtils.getDomain()
        // With system DNS, the stored domain is used as it is. If it is empty, only a
        // default-domain lookup is started, so an empty string can be returned.
        if (HttpDns.isSystemDns()) {
            if (TextUtils.isEmpty(domain))
                HttpDns.getDefaultDomain(null)
        } else {
            if (!MMKVUtils.isNobleDomain()) {
                // Prefers the first API domain that has a non-empty resolved address, then the
                // second. If the first is unresolved, getApiIp(0) is called again only once the
                // last lookup is at least 60 seconds old.
                if (!TextUtils.isEmpty(HttpDns.mApiAddrMap[HttpDns.TRUE_API_DOMAINS[0]])) {
                    domain = "https://${HttpDns.TRUE_API_DOMAINS[0]}/"
                } else {
                    if (!TextUtils.isEmpty(HttpDns.mApiAddrMap[HttpDns.TRUE_API_DOMAINS[1]])) {
                        domain = "https://${HttpDns.TRUE_API_DOMAINS[1]}/"
                    }
                    if (HttpDns.getApiTime() <= System.currentTimeMillis() - 60 * 1000) {
                        HttpDns.getApiIp(0)
                    }
                }
            }
        }
        return domain ?: ""
    }

    /**
     * 获取资源文件域名
     */
    val assetHost: String get() {
        var fileDomain = MMKVUtils.getFileDomain()
        if (HttpDns.isSystemDns()) {
            if (TextUtils.isEmpty(fileDomain))
                HttpDns.getDefaultDomain(null)
        } else {
            if (!TextUtils.isEmpty(HttpDns.mAssetAddrMap[HttpDns.TRUE_ASSET_DOMAINS[0]])) {
                fileDomain = "https://${HttpDns.TRUE_ASSET_DOMAINS[0]}/"
            } else {
                if (!TextUtils.isEmpty(HttpDns.mAssetAddrMap[HttpDns.TRUE_ASSET_DOMAINS[1]])) {
                    fileDomain = "https://${HttpDns.TRUE_ASSET_DOMAINS[1]}/"
                }
                // The asset path is throttled by the API lookup time, not by a separate asset
                // time.
                if (HttpDns.getApiTime() <= System.currentTimeMillis() - 60 * 1000) {
                    HttpDns.getApiIp(0)
                }
            }
        }
        return fileDomain?:""
    }

    /**
     * 获取拼接公共参数
     */
    val apiCommonBeforeLogin: String get() {
        // Produces a query string starting with "?", carrying the platform, version code, channel
        // and version name, to be appended to a request path.
        return String.format(
            "?p=%s&v=%s&c=%s&vs=%s",
            "android", AppHelper.getAppVersionCode(), AppHelper.getChannelName(), AppHelper.getAppVersionName()
        )
    }
}
