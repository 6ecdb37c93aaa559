/*
 * Loads the bound phone once in onCreate and sends both buttons through PhoneBandActivity.sendCode
 * with that phone, so the code screen's result comes back here. Until the user/info reply arrives
 * the phone is empty and both buttons do nothing.
 */
package com.welvavan.miyu.chat.modules.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.login.PhoneCodeActivity
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * 更换手机: shows the bound phone (user/info phone). Changing it first checks a code sent to it (PhoneCodeActivity
 * check, then PhoneBandActivity binds the new one); unbinding takes a code sent to it (PhoneCodeActivity del_phone).
 */
class PhoneModifyBandActivity : BaseActivity() {

    private lateinit var phoneLine: TextView
    /**
     * Empty until the user/info reply; sendCode checks it before every request.
     */
    private var phone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_modify_band)
        findViewById<View>(R.id.item_back).setOnClickListener { finish() }
        phoneLine = findViewById(R.id.me_phone_now)
        // Shows the label with an empty number until the reply fills it in.
        phoneLine.text = String.format(getString(R.string.me_phone_now), "")
        findViewById<View>(R.id.me_phone_change).setOnClickListener { sendCode(PhoneCodeActivity.FROM_TYPE_CHECK) }
        findViewById<View>(R.id.me_phone_unbind).setOnClickListener { sendCode(PhoneCodeActivity.FROM_TYPE_UNBIND) }
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("phone"), null, { response ->
            MySingleton.decodeJson(this, response)?.let {
                // optString gives an empty string when the field is absent, which keeps both
                // buttons inert.
                phone = it.optString("phone")
                phoneLine.text = String.format(getString(R.string.me_phone_now), phone)
            }
        }, { error -> MySingleton.showVolleyError(this, error) })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getRequestQueue()?.add(request)
    }

    private fun sendCode(type: String) {
        // Taps made before the phone has loaded are dropped without any message.
        if (phone.isNotEmpty()) PhoneBandActivity.sendCode(this, type, phone)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code screen has opened PhoneBandActivity for the next step.
        if (requestCode == PhoneCodeActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) finish()
    }
}
