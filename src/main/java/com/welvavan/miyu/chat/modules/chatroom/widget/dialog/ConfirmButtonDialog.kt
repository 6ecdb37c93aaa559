/*
 * Shows a titled message with a toggle button and a confirm button, all set up from the dialog's
 * arguments. Tapping the toggle sends a request to offUrl when the toggle is on and to onUrl when
 * it is off, with the uid appended as an id parameter. Only a response that decodes successfully
 * flips the stored state and swaps the button background. Confirm closes the dialog, and quick
 * repeat taps on either button are ignored.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.DialogConfirmButtonBinding

class ConfirmButtonDialog : BaseFragmentDialog(), View.OnClickListener {
    private lateinit var binding: DialogConfirmButtonBinding

    private var uid:String? =null
    /**
     * Read from arguments with off as the default, and changed only after a decoded response, so
     * it tracks the last toggle that was accepted.
     */
    private var isButtonOn = false
    private var onUrl:String? = null
    private var offUrl: String? =null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogConfirmButtonBinding.inflate(inflater, container, false)
        arguments?.let {
            uid = it.getString("uid")
            isButtonOn = it.getBoolean("isButtonOn", false)
            onUrl = it.getString("onUrl", "")
            offUrl = it.getString("offUrl", "")
            binding.title.text = it.getString("title")
            binding.content.text = it.getString("content", "")
            binding.button.setBackgroundResource(if (isButtonOn)  R.drawable.xdxh_on else R.drawable.xdxh_off)
        }

        // Missing arguments leave these fields null, and absent URLs come back as empty strings,
        // so either case closes the dialog. The listeners and the view are still set up after this
        // check.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(onUrl) || TextUtils.isEmpty(offUrl)) dismiss()

        binding.confirm.setOnClickListener(this)
        binding.button.setOnClickListener(this)
        return binding.root
    }

    override fun onStart() {
        dimAmount = 0.3F
        gravity = Gravity.CENTER
        super.onStart()
    }

    override fun onClick(view: View) {
        if (OtherUtils.isFastDoubleClick()) {
            return
        }
        when (view.id) {
            R.id.button -> {
                openSeatScore()
            }
            R.id.confirm -> {
                dismiss()
            }
        }
    }

    private fun openSeatScore() {
        val params = "&id=$uid"
        // The trailing empty lambda is the error listener, so a failed request leaves the state
        // and the background as they were.
        val request = JsonObjectRequest(
            ApiUtils.getApiCommonAction(if (isButtonOn) offUrl else onUrl, params),
            null,
            { response ->
                try {
                    // decodeJson may return null, and in that case the state is not flipped.
                    MySingleton.decodeJson(context, response)?.run {
                        isButtonOn = !isButtonOn
                        binding.button.setBackgroundResource(if (isButtonOn)  R.drawable.xdxh_on else R.drawable.xdxh_off)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) {

            }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3, 1f)
        // If no request queue is available, the request is never sent.
        MySingleton.getRequestQueue()?.add(request)
    }

}
