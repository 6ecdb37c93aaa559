package com.welvavan.miyu.chat

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * Asks the server for the newest app version (`user/info?app_version` →
 * `{app_version: {version_code, url}}`) and, when it is newer than this build, offers the
 * download page in a dialog.
 */
object CheckUpdateVersionHelper {

    /** The server answered "update": check and offer the new version. */
    @JvmStatic
    fun checkUpdateByNet(activity: Activity?) = check(activity, false)

    /** The user asked (Me → version): check, and say so when this build is the newest. */
    @JvmStatic
    fun checkUpdateManual(activity: Activity?) = check(activity, true)

    private fun check(activity: Activity?, manual: Boolean) {
        activity ?: return
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("app_version"), null, { response ->
            PopLoading.getInstance().hide(activity)
            val version = MySingleton.decodeJson(activity, response)?.optJSONObject("app_version")
            val url = version?.optString("url").orEmpty()
            if (version != null && url.isNotEmpty() &&
                version.optLong("version_code") > AppHelper.getAppVersionCode()
            ) {
                if (!activity.isFinishing) {
                    AlertDialog.Builder(activity)
                        .setMessage("发现新版本，是否更新？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("更新") { _, _ ->
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                        .show()
                }
            } else if (manual) {
                ToastUtils.getInstance().showToast("已是最新版本")
            }
        }, { PopLoading.getInstance().hide(activity) })
        request.retryPolicy = DefaultRetryPolicy(5000, 1, 1.0f)
        MySingleton.addToRequestQueue(request)
    }
}
