/*
 * Closes the account in two steps. The apply button opens a confirm popup, and only its yes button
 * calls close, which shows a loading popup and sends the close request. If the response decodes,
 * the uid is deleted through UserHelper and UserUtils.logout takes over; on a network error only
 * the error is shown. Both callbacks hide the loading popup.
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.view.View
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.UserHelper
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.utils.UserUtils

/**
 * 注销账号: says what closing the account means; once confirmed, `user/close` ends the account on the server and
 * the app logs out of it and forgets it.
 */
class CancelAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_account)
        findViewById<View>(R.id.item_back).setOnClickListener { finish() }
        findViewById<View>(R.id.me_cancel_account_apply).setOnClickListener { confirm() }
    }

    private fun confirm() {
        // The no button only gets a text; only yes leads on to close.
        PopConfirmView.getInstance()
            .setTitle(getString(R.string.me_cancel_account))
            .setText(getString(R.string.me_cancel_account_confirm))
            .setNoText(getString(R.string.cancel))
            .setYesText(getString(R.string.me_cancel_account_apply))
            .setYesClickListener { close() }
            .show(this)
    }

    private fun close() {
        PopLoading.getInstance().setText("加载中").show(this)
        val request = JsonObjectRequest(ApiUtils.getApiUserClose(""), null, { response ->
            PopLoading.getInstance().hide(this)
            // When decodeJson gives null, nothing more happens and the user stays on this screen,
            // still logged in.
            if (MySingleton.decodeJson(this, response) != null) {
                ToastUtils.getInstance().showToast(this, getString(R.string.me_cancel_account_done))
                // The uid is read before logout because it belongs to the account being forgotten.
                UserHelper.deleteUid(MMKVUtils.getUid())
                UserUtils.logout(this)
            }
        }, { error ->
            PopLoading.getInstance().hide(this)
            MySingleton.showVolleyError(this, error)
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.getRequestQueue()?.add(request)
    }
}
