package com.welvavan.miyu.chat.thridparty.pay

import android.app.Activity
import android.widget.Toast
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * Alipay channel. The app carries no Alipay SDK, so the pay page the server gives for the channel
 * is opened as a web payment; without one, the user is told Alipay is not available.
 */
class AliPayHelper {

    fun startPay(activity: Activity?, price: String?, url: String?, toUid: Long) {
        if (activity == null) return
        if (url.isNullOrEmpty()) {
            ToastUtils.getInstance().showToast(activity, "请先安装支付宝", Toast.LENGTH_SHORT).show()
            return
        }
        H5PayHelper().startPay(activity, price, url, toUid)
    }
}
