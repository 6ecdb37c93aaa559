/*
 * Turns a chosen amount into a WeChat payment. The query string is built first, a loading popup
 * covers the order request made over Volley, and the answer's fields are copied into a PayReq that
 * is handed to the WeChat SDK. The popup is hidden on both the success and the error path; nothing
 * here waits for the payment's outcome.
 */
package com.welvavan.miyu.chat.thridparty.pay

import android.app.Activity
import android.widget.Toast
import com.android.volley.toolbox.JsonObjectRequest
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.PayConfigData
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.EncryptionHelper
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * WeChat channel: the channel's url makes the order (price, the receiving user, -1 = oneself, and
 * the current room, with the signed params) and answers WeChat's pay request, which is handed to
 * WeChat. The server credits the coins once WeChat has been paid; nothing is credited here.
 */
class WeChatPayHelper {

    fun startPay(
        activity: Activity?,
        price: String?,
        channel: PayConfigData.PayConfigBean.ChannelBean.ChannelListBean?,
        toUid: Long
    ) {
        // Returning here when the channel or its url is missing is what lets channel!! below hold.
        if (activity == null || channel?.url.isNullOrEmpty()) return
        // Starts with '&' because it is appended directly after the getApiCommon string; price
        // "6", toUid 42 and no room give "&rmb=6&to_uid=42".
        var param = "&rmb=$price"
        if (toUid != -1L) param += "&to_uid=$toUid"
        RoomManager.getRoomStateInfo()?.let { param += "&room_id=${it.id}" }
        PopLoading.getInstance().show(activity)
        val request = JsonObjectRequest(channel!!.url + EncryptionHelper.getApiCommon(param, false) + param, null, { response ->
            PopLoading.getInstance().hide(activity)
            // When decodeJson gives null, the request ends here and no pay request is sent.
            val order = MySingleton.decodeJson(activity, response) ?: return@JsonObjectRequest
            val req = PayReq().apply {
                appId = order.optString("appid")
                partnerId = order.optString("partnerid")
                prepayId = order.optString("prepayid")
                packageValue = order.optString("package")
                nonceStr = order.optString("noncestr")
                timeStamp = order.optString("timestamp")
                sign = order.optString("sign")
            }
            val api = WXAPIFactory.createWXAPI(activity, req.appId, true)
            api.registerApp(req.appId)
            // sendReq is false when the request could not be handed to WeChat, so the user is told
            // to install it.
            if (!api.sendReq(req)) {
                ToastUtils.getInstance().showToast(activity, "请先安装微信", Toast.LENGTH_SHORT).show()
            }
        }, { PopLoading.getInstance().hide(activity) })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
