/*
 * Lets the user type a phone number and request a code for it. A text watcher keeps the clear
 * button and the code button in step with the input. The shared sendCode signs the request and
 * shows a loading popup; on a good reply it starts PhoneCodeActivity for a result. That result
 * returns to whichever activity passed itself in, and PhoneModifyBandActivity also calls sendCode.
 */
package com.welvavan.miyu.chat.modules.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.ext.md5
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.login.PhoneCodeActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ActivityMeBandPhoneBinding

/** 绑定手机: the new phone gets a code, PhoneCodeActivity (bind) checks it and binds the phone. */
class PhoneBandActivity : BaseActivity() {

    /**
     * Set once in onCreate; every listener and updateCodeButton read views through it.
     */
    private lateinit var binding: ActivityMeBandPhoneBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeBandPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.itemBack.setOnClickListener { finish() }
        binding.btnClearPhone.setOnClickListener { binding.etInputPhone.setText("") }
        binding.etInputPhone.doAfterTextChanged { updateCodeButton() }
        binding.btnGetVerificationCode.setOnClickListener {
            sendCode(this, PhoneCodeActivity.FROM_TYPE_BIND, binding.etInputPhone.text.toString().trim())
        }
        // Runs once so the buttons match the field before the first edit: an empty field hides the
        // clear button and disables the code button.
        updateCodeButton()
    }

    private fun updateCodeButton() {
        val phone = binding.etInputPhone.text.toString().trim()
        binding.btnClearPhone.visibility = if (phone.isEmpty()) View.GONE else View.VISIBLE
        // Only a trimmed length of exactly 11 enables it: 10 or 12 characters leave it disabled,
        // and the background below switches on the same test.
        binding.btnGetVerificationCode.isEnabled = phone.length == 11
        binding.btnGetVerificationCode.background =
            ImageUtil.createBackground(if (phone.length == 11) "FF3758" else "4DFF3758", radius = 22f)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for the code screen's request code means the bind finished, so it is passed
        // on to whoever started this screen.
        if (requestCode == PhoneCodeActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        /**
         * Has the server send the code of [type] (bind: to [phone]; check and del_phone: to the phone already bound),
         * then opens PhoneCodeActivity in that mode, for a result.
         */
        fun sendCode(activity: Activity, type: String, phone: String) {
            // Seconds, not milliseconds: 12_345_678 ms becomes 12345. The same value goes into
            // both the time parameter and the signed key.
            val time = System.currentTimeMillis() / 1000
            // The key is the md5 of a fixed prefix, the phone and the time joined. The phone is
            // hashed in every mode, though only bind sends it.
            var params = "&type=$type&time=$time&key=" + "SMS_SIGN_SALT$phone$time".md5() + "&sm_id=${AppHelper.smid}"
            if (TextUtils.equals(type, PhoneCodeActivity.FROM_TYPE_BIND)) params += "&phone=$phone"
            PopLoading.getInstance().show(activity)
            val request = JsonObjectRequest(ApiUtils.getApiUserSmsBind(params), null, { response ->
                PopLoading.getInstance().hide(activity)
                // The code screen opens only when showErrorCode returns false for the reply;
                // otherwise the user stays here.
                if (!MySingleton.showErrorCode(activity, response)) {
                    val intent = Intent(activity, PhoneCodeActivity::class.java)
                        .putExtra(PhoneCodeActivity.PHONE_NUM, phone)
                        .putExtra(PhoneCodeActivity.FROM_TYPE, type)
                    activity.startActivityForResult(intent, PhoneCodeActivity.REQUEST_CODE)
                }
            }, {
                PopLoading.getInstance().hide(activity)
                ToastUtils.getInstance().showToast(activity, "获取验证码失败，请重试")
            })
            request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
            MySingleton.getRequestQueue()?.add(request)
        }
    }
}
