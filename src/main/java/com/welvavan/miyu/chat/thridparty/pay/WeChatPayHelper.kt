package com.welvavan.miyu.chat.thridparty.pay

import android.app.Activity
import android.widget.Toast
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvavan.miyu.chat.model.PayConfigData
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * WeChat channel. Without WeChat installed the user is asked to install it. No WeChat merchant
 * order is placed by this build, so the channel then reports that it is unavailable; nothing is
 * ever paid or credited here.
 */
class WeChatPayHelper {

    fun startPay(
        activity: Activity?,
        price: String?,
        channel: PayConfigData.PayConfigBean.ChannelBean.ChannelListBean?,
        toUid: Long
    ) {
        if (activity == null) return
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true)
        val text = if (!api.isWXAppInstalled) "请先安装微信" else "微信支付暂不可用"
        ToastUtils.getInstance().showToast(activity, text, Toast.LENGTH_SHORT).show()
    }
}
