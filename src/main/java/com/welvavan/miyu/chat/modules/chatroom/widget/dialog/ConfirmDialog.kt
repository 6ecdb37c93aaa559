/*
 * Shows a centered confirmation dialog about one user. Arguments supply the uid, title, tips,
 * button labels, an optional rule key, an optional progress value and an optional ten-second
 * auto-close. onCreateView copies the arguments into the views, then init() fetches the user's
 * avatar and nickname through the shared request queue. Taps go through onClick: cancel and
 * confirm call their listener and dismiss, while the rule link calls requestRule(), which fetches
 * the rule text and opens it in a RankRuleDialog. Listeners are set through the two setters, and
 * an unset listener is skipped.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.live.widget.RankRuleDialog
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.DialogConfirmBinding

class ConfirmDialog : BaseFragmentDialog() {

    /**
     * One callback type serves both the confirm and the refuse button; which one fires depends on
     * the setter it was passed to.
     */
    interface OnClickConfirmListener {
        fun onclick()
    }

    private lateinit var binding: DialogConfirmBinding
    /**
     * Read from the "uid" argument, used in the user-info query and shown as "(uid)" after the
     * nickname.
     */
    private var uid: String? = null
    /**
     * Sent as the query by requestRule() and also used as the key read from its JSON response; a
     * non-empty value makes the rule link visible.
     */
    private var rule: String? = null
    private var listener: OnClickConfirmListener? = null
    private var listenerRefuse: OnClickConfirmListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogConfirmBinding.inflate(inflater, container, false)
        arguments?.let {
            uid = it.getString("uid")
            binding.title.text = it.getString("title")
            val tips = it.getString("tips", "")
            if (!TextUtils.isEmpty(tips)) {
                binding.tips.text = tips
            }

            val confirm = it.getString("confirm", "")
            val cancel = it.getString("cancel", "")
            rule = it.getString("rule", "")
            val progress = it.getString("progress", "")

            if (!confirm.isNullOrEmpty()) {
                binding.confirm.text = confirm
            }
            if (!cancel.isNullOrEmpty()) {
                binding.cancel.text = cancel
            }
            if (!rule.isNullOrEmpty()) {
                binding.rule.visibility = View.VISIBLE
            }
            if (!progress.isNullOrEmpty()) {
                // Only the integer part before the dot drives the bar. For example, "42.5" gives
                // progress 42 and the text "42.5%". An integer part of 0 leaves the bar hidden and
                // the avatar background shown.
                if (progress.split(".")[0].toInt() != 0) {
                    binding.progress.visibility = View.VISIBLE
                    binding.progressText.visibility = View.VISIBLE
                    binding.progress.progress = progress.split(".")[0].toInt()
                    binding.progressText.text = "$progress%"
                    binding.avatarBg.visibility = View.GONE
                }

            }
            binding.tips.visibility = if (TextUtils.isEmpty(tips)) View.GONE else View.VISIBLE

            val startCount = it.getBoolean("time", false)
            if (startCount) {
                binding.countDownTime.visibility = View.VISIBLE
                val startTime = SystemClock.elapsedRealtime()
                // Counts down from 10 seconds, then closes the dialog
                binding.countDownTime.onChronometerTickListener =
                    Chronometer.OnChronometerTickListener {
                        // Whole seconds left out of 10, with both times floored to seconds first.
                        // For example, a start of 5,300 ms and a tick at 8,100 ms give 10 - (8 -
                        // 5) = 7, shown as "(7s)".
                        val countTime =
                            10 - ((SystemClock.elapsedRealtime() / 1000) - (startTime / 1000))
                        val countHour = (countTime / 3600).toInt()
                        val countMinute = ((countTime - (countHour * 3600)) / 60).toInt()
                        val countSecond =
                            (countTime - (countHour * 3600) - (countMinute * 60)).toInt()
                        val endStr = "(${countSecond}s)"
                        binding.countDownTime.text = endStr

                        // Closes at zero; the negative checks also catch a tick that lands past
                        // zero.
                        if ((countHour == 0 && countMinute == 0 && countSecond == 0) || countHour < 0 || countMinute < 0 || countSecond < 0) {
                            binding.countDownTime.stop()
                            dismiss()
                        }
                    }
                binding.countDownTime.start()
            }
        }

        // Without a uid there is no user to show, so the dialog is dismissed.
        if (uid.isNullOrEmpty()) {
            dismiss()
        }
        binding.rule.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)
        binding.confirmView.setOnClickListener(this)

        init()
        return binding.root
    }

    override fun onStart() {
        dimAmount = 0.3f
        gravity = Gravity.CENTER
        super.onStart()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancel -> {
                listenerRefuse?.onclick()
                dismiss()
            }
            R.id.confirm_view -> {
                listener?.onclick()
                dismiss()
            }
            // Unlike cancel and confirm, the rule link leaves this dialog open.
            R.id.rule -> {
                requestRule()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is lateinit, so the chronometer is stopped only if onCreateView has run.
        if (this::binding.isInitialized) {
            binding.countDownTime.stop()
        }
    }

    private fun init() {
        // Asks only for the avatar and nickname fields of this uid; a failed request is ignored
        // and the views keep their inflated content.
        val url = ApiUtils.getApiUserInfo("avatar|nickname&uid=$uid")
        val jsonRequest =
            JsonObjectRequest(url, null, { response ->
                try {
                    val jObj = MySingleton.decodeJson(activity, response)
                    jObj?.let {
                        ImageUtil.loadImage(binding.avatar, it.getString("avatar"), false, true)
                        binding.nickname.text = it.getString("nickname")
                        binding.id.text = "($uid)"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {

            })

        jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(jsonRequest)
    }

    fun setOnClickConfirmListener(l: OnClickConfirmListener) {
        listener = l
    }

    fun setOnClickRefuseListener(l: OnClickConfirmListener) {
        listenerRefuse = l
    }

    private fun requestRule() {
        val url = ApiUtils.getApiUserInfo(rule)
        val jsonRequest =
            JsonObjectRequest(url, null, { response ->
                try {
                    val jObj = MySingleton.decodeJson(activity, response)
                    jObj?.let {
                        // The rule string is reused as the response key, so the text must come
                        // back under the same name as the query.
                        RankRuleDialog(activity, it.getString(rule)).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {

            })

        jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(jsonRequest)
    }
}
