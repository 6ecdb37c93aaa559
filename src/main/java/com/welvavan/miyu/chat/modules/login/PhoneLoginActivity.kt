/*
 * Lets the user enter an 11-character phone number, asks the server to send a login SMS code, then
 * opens the code-entry screen. A text watcher keeps the clear button's visibility and the send
 * button's enabled state and colour in step with the trimmed input. A tap on send checks the
 * length and the network again. sendSms then disables the button, shows a loading pop-up and sends
 * a signed Volley GET. A response that showErrorCode does not flag leads to
 * startPhoneCodeActivity, and a RESULT_OK from that screen finishes this one.
 */
package com.welvavan.miyu.chat.modules.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.volley.toolbox.JsonObjectRequest
import com.ishumei.smantifraud.SmAntiFraud
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.ext.hideSoftIInput
import com.welvavan.miyu.chat.ext.isConnectedNetwork
import com.welvavan.miyu.chat.ext.md5
import com.welvavan.miyu.chat.ext.showSoftIInput
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ActivityPhoneLoginBinding

/**
 * 手机号登录
 */
class PhoneLoginActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityPhoneLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val back = binding.back
        val backLayoutParams = back.layoutParams as ConstraintLayout.LayoutParams
        // A top margin equal to the status-bar height keeps the back button below the status bar.
        backLayoutParams.topMargin = OtherUtils.getStatusBarHeight(this)
        back.layoutParams = backLayoutParams
        back.setOnClickListener(this)
        binding.phoneCode.setOnClickListener(this)
        binding.clearPhone.setOnClickListener(this)


        binding.editPhone.background = ImageUtil.createBackground("F7F7F7", null, 0f, 30f)

        // Runs once before the watcher is attached, so the initial button state matches any text
        // already in the field.
        updatePhoneCodeStatus()

        binding.editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Only leading and trailing whitespace is trimmed, so a field holding only spaces
                // counts as empty and hides the clear button.
                binding.clearPhone.visibility =
                    if (binding.editPhone.text.toString().trim().isEmpty()) View.GONE else View.VISIBLE

                updatePhoneCodeStatus()
            }
        })

        binding.editPhone.postDelayed({
            showSoftIInput(binding.editPhone)
        }, 500)
    }

    /**
     * 更新获取验证码按钮的状态
     */
    private fun updatePhoneCodeStatus(isEnabled: Boolean = binding.editPhone.text.toString().trim().length == 11) {
        // The default argument is evaluated on each call. For example, "13800000000" has 11
        // characters and enables the button, while "138 0000 0000" trims to 13 characters with its
        // inner spaces and stays disabled.
        binding.phoneCode.isEnabled = isEnabled
        if (isEnabled) {
            binding.phoneCode.background = ImageUtil.createBackground("FF3758", null, 0f, 22f)
        } else {
            // The 4D prefix is the same red at alpha 0x4D (77 of 255), about 30%, used for the
            // disabled look.
            binding.phoneCode.background = ImageUtil.createBackground("4DFF3758", null, 0f, 22f)
        }
    }

    private fun sendSms() {
        // The button is disabled before the request is queued. Both callbacks call
        // updatePhoneCodeStatus() with no argument, which re-enables it only if the field still
        // holds 11 characters.
        updatePhoneCodeStatus(false)
        // Seconds, not milliseconds. The same value goes into the time parameter and into the
        // signed string, so both must come from this one variable.
        val curTime = System.currentTimeMillis() / 1000
        val phone = binding.editPhone.text.toString().trim()
        PopLoading.getInstance().show(this)
        // The key parameter is the MD5 of a fixed prefix followed by the phone and then the time.
        // For phone 13800000000 at time 1000, the hashed string is the prefix plus
        // "138000000001000".
        val getSms = ApiUtils.getApiUserSms(
            "&type=login&phone=$phone&time=$curTime&key=" +
                    ("SMS_SIGN_KEY_PLACEHOLDER" + phone + curTime).md5() + "&smei_id=" + SmAntiFraud.getDeviceId() +
                    "&sm_id=" + AppHelper.getSmid()
        )
        val request = JsonObjectRequest(getSms, null,
            { response ->
                try {
                    updatePhoneCodeStatus()
                    PopLoading.getInstance().hide(this)
                    // Only a false result from showErrorCode moves on to the code screen.
                    if (!MySingleton.showErrorCode(this, response)) {
                        startPhoneCodeActivity()
                    }
                } catch (throwable: Throwable) {
                }
            },
            { error ->
                updatePhoneCodeStatus()
                PopLoading.getInstance().hide(this)
                // On a network error, the Volley error is reported first and a generic retry toast
                // is shown after it.
                MySingleton.showVolleyError(this, error)
                ToastUtils.getInstance().showToast(this, "获取验证码失败，请重试")
            })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        // The !! throws if the shared request queue has not been created before this screen sends.
        MySingleton.requestQueue!!.add(request)
    }

    private fun startPhoneCodeActivity() {
        hideSoftIInput(binding.editPhone)
        val intent = Intent(this, PhoneCodeActivity::class.java)
        intent.putExtra("from_type", "login")
        // The phone is read from the field again here, after the response arrives, so an edit made
        // during the request changes the number passed on.
        intent.putExtra("phone_num", binding.editPhone.text.toString().trim())
        if (getIntent() != null) {
            // user_select is passed through unchanged and defaults to false when this activity was
            // started without it.
            intent.putExtra("user_select", getIntent().getBooleanExtra("user_select", false))
        }
        // This request code is the one onActivityResult checks before finishing.
        startActivityForResult(intent, PhoneCodeActivity.REQUEST_CODE)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
            R.id.phone_code -> {
                // The same 11-character trimmed-length rule as the button state guards the send.
                if (binding.editPhone.text.toString().trim().length == 11) {
                    if (isConnectedNetwork(this)) {
                        sendSms()
                    } else {
                        toast(this, resources.getString(R.string.toast_network_unavailable))
                    }
                } else {
                    toast(this, resources.getString(R.string.toast_phone_login_edit))
                }
            }

            R.id.clear_phone -> {
                // Setting empty text fires the watcher, which hides this clear button and disables
                // the send button.
                binding.editPhone.setText("")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code matches startPhoneCodeActivity. A successful code screen also closes
        // this one, so back does not return to phone entry.
        if (requestCode == PhoneCodeActivity.REQUEST_CODE && resultCode == RESULT_OK) finish()
    }
}
