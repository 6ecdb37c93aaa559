package com.welvavan.miyu.chat.thridparty.pay

import android.app.Activity
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

/**
 * Web payment: opens the channel's pay page from the server in the app's web view, with the
 * price, the receiving user (to_uid -1 = oneself, left out) and the current room. The page and the
 * server do the paying; nothing is credited here.
 */
class H5PayHelper {

    fun startPay(activity: Activity?, price: String?, url: String?, toUid: Long) {
        if (activity == null || url.isNullOrEmpty()) return
        var param = "rmb=$price"
        if (toUid != -1L) param += "&to_uid=$toUid"
        RoomManager.getRoomStateInfo()?.let { param += "&room_id=${it.id}" }
        val payUrl = url + (if (url.contains("?")) "&" else "?") + param
        MyWebView.getInstance().setPayUrl(payUrl).show(activity)
    }
}
