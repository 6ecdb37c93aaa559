/*
 * Shows the user's withdrawal panel and handles a withdrawal request. Each resume fetches the
 * panel from the server, stores it in withdrawPanelData, and fills the amount, fee text, rules,
 * task list and agreement links from it. Tapping withdraw goes through checkPrivacy, which may
 * first ask the user to accept the agreements. It then shows a yes/no dialog, and only its yes
 * sends the create request. A successful create shows any ok_msg and reloads the panel, so the
 * shown figures follow the server after each withdrawal.
 */
package com.welvavan.miyu.chat.modules.me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.customview.PopInfoView
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.WithdrawPanel
import com.welvavan.miyu.chat.modules.me.adapter.RateTaskAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityMeExchargeBinding

class ExchargeActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityMeExchargeBinding
    /**
     * Holds the last panel parsed from the server. It stays null until a load succeeds, and while
     * it is null checkPrivacy runs the withdraw action without any agreement check.
     */
    private var withdrawPanelData: WithdrawPanel? = null
    /**
     * Nullable list adapter for the withdrawal tasks, filled again on every panel load.
     */
    private var adapter: RateTaskAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusTextBlack(false)
        super.onCreate(savedInstanceState)
        binding = ActivityMeExchargeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //设置标题栏
        val params = binding.title.layoutParams as ConstraintLayout.LayoutParams
        // Sets the title bar's top margin to the status bar height, so the title starts below that
        // height.
        params.topMargin = OtherUtils.getStatusBarHeight(this)
        binding.title.layoutParams = params

        //recyclerView的适配器设置
        val mLinearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = mLinearLayoutManager
        (binding.recyclerView.itemAnimator as SimpleItemAnimator?)?.let {
            // Turning off change animations keeps updated rows from cross-fading when the list is
            // refilled.
            it.supportsChangeAnimations = false
            //设置更新动画播放时间为0
            it.changeDuration = 0
        }
        adapter = RateTaskAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)

        //点击事件设置
        binding.detail.setOnClickListener(this)
        binding.back.setOnClickListener(this)
        binding.withdrawCash.setOnClickListener(this)
        binding.jifenChange.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate means returning from the detail or exchange screen
        // fetches fresh values.
        initData()
    }

    private fun initData() {
        val jsonObjectRequest = JsonObjectRequest(
            ApiUtils.getApiUserPage("&name=withdraw_panel"),
            null,
            { response ->
                try {
                    // When decoding yields null, nothing on screen changes and withdrawPanelData
                    // keeps its previous value.
                    val result = MySingleton.decodeJson(this, response)
                    if (result != null) {
                        withdrawPanelData = JSON.parseObject(result.toString(), WithdrawPanel::class.java)
                        withdrawPanelData?.let {
                            binding.withdrawTitle.text = it.withdraw_title
                            binding.moneyText.text = it.rmb
                            binding.withdrawText.text = String.format(resources.getString(R.string.withdraw_text), it.withdraw_fee_rate)
                            binding.ruleText.text = it.withdraw_intro

                            //初始化提现任务列表
                            adapter?.clear()
                            adapter?.addAll(it.withdraw_task_list)
                            // The line3 view is shown only when there is at least one task.
                            if (it.withdraw_task_list.isNullOrEmpty()) {
                                binding.line3.visibility = View.GONE
                            } else {
                                binding.line3.visibility = View.VISIBLE
                            }
                            // Only the value 1 shows the exchange entry; any other value hides it.
                            binding.jifenChange.visibility = if (it.show_pay_exchange == 1) View.VISIBLE else View.GONE

                            //初始化协议
                            it.withdraw_notice?.let { withdrawNotice ->
                                if (withdrawNotice.notice.isNullOrEmpty()) {
                                    // With no notices, no spans are built and the checkbox and
                                    // text keep whatever visibility they already had.
                                    return@let
                                } else {
                                    binding.privacyCheckbox.visibility = View.VISIBLE
                                    binding.privacyText.visibility = View.VISIBLE
                                }

                                //添加协议超链接
                                var index = 8
                                val privacyText = SpannableString("我已阅读并同意 " + TextUtils.join(",", withdrawNotice.notice.map { it.name }))
                                for (i in withdrawNotice.notice.indices) {
                                    privacyText.setSpan(
                                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.mainColor)), index, index + withdrawNotice.notice[i].name.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    // Each clickable span opens the web view for its own notice,
                                    // using the i captured in this iteration.
                                    privacyText.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            MyWebView.getInstance()
                                                .setTitle(withdrawNotice.notice[i].name)
                                                .setNoReplaceUrl(withdrawNotice.notice[i].url)
                                                .show(this@ExchargeActivity)
                                        }

                                        // Paints link text in the main colour with no underline,
                                        // matching the colour span set just above.
                                        override fun updateDrawState(ds: TextPaint) {
                                            super.updateDrawState(ds)
                                            ds.color = ContextCompat.getColor(this@ExchargeActivity, R.color.mainColor)
                                            ds.isUnderlineText = false
                                        }
                                    }, index, index + withdrawNotice.notice[i].name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                    // The extra 1 skips the comma that TextUtils.join put between
                                    // names.
                                    index += withdrawNotice.notice[i].name.length + 1
                                }
                                binding.privacyText.text = privacyText
                                // LinkMovementMethod is what lets the ClickableSpans receive taps
                                // inside the TextView.
                                binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
                                // A transparent highlight keeps a tapped link from showing a
                                // coloured background.
                                binding.privacyText.highlightColor = Color.TRANSPARENT
                                // The server value replaces the checkbox state on every load, so a
                                // tick made by the user is reset on resume.
                                binding.privacyCheckbox.isChecked = withdrawNotice.isPrivacy_checked
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            {
            })
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.requestQueue?.add(jsonObjectRequest)
    }

    private fun initExcharge() {
        val jsonObjectRequest = JsonObjectRequest(
            ApiUtils.getApiWithdrawCreate(),
            null,
            { response ->
                try {
                    val result = MySingleton.decodeJson(this, response)
                    if (result != null) {
                        // The message dialog appears only when ok_msg is present and non-empty.
                        if (result.has("ok_msg") && !TextUtils.isEmpty(result.getString("ok_msg"))) {
                            PopInfoView.getInstance()
                                .setText(result.getString("ok_msg"))
                                .setYesText(("我知道了"))
                                .show(this)
                        }
                        // Reloading after a decoded response refreshes the amount and tasks,
                        // whether or not a message was shown.
                        initData()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            {
            })
        // The create request passes 0 as the second policy argument, where the panel load passes
        // 3.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.requestQueue?.add(jsonObjectRequest)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
            R.id.detail -> startActivity(Intent(this, MoneyDetailActivity::class.java))
            R.id.jifen_change -> startActivity(Intent(this, MoneyExchangeCoinActivity::class.java))
            // Withdrawal runs in a fixed order: agreement check, then the confirmation dialog,
            // then the create request.
            R.id.withdraw_cash -> checkPrivacy { exChargeCash() }
        }
    }

    private fun exChargeCash() {
        val dialog = RoomCustomDialog()
        val args = Bundle()
        args.putString("title", "提示")
        args.putString("content", "您是否确定提现?")
        dialog.arguments = args
        dialog.show(supportFragmentManager, "RoomCustomDialog")
        // Only the yes button is wired, so closing the dialog any other way sends nothing.
        dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
            override fun onYesClick() {
                initExcharge()
            }
        })
    }

    private fun checkPrivacy(listener: () -> Unit) {
        // When the panel or its withdraw_notice is null, the elvis branch runs the action without
        // asking.
        withdrawPanelData?.withdraw_notice?.let { withdrawNotice ->
            if (withdrawNotice.notice.isNullOrEmpty() || binding.privacyCheckbox.isChecked) {
                // Because let is inline, this return leaves checkPrivacy itself, so the popup
                // below is not shown.
                listener()
                return
            }

            //显示弹窗
            PopConfirmView.getInstance()
                .setLayoutId(R.layout.customview_popconfirmview_pay_agreement)
                .setText("请确认已阅读并同意\n " + TextUtils.join("、", withdrawNotice.notice.map { it.name }))
                .setNoText(resources.getString(R.string.agreement_re_read))
                .setYesText(resources.getString(R.string.agreement_read))
                .setOnNoClickListener(View.OnClickListener { MyWebView.getInstance().setTitle(withdrawNotice.notice[0].name).setNoReplaceUrl(withdrawNotice.notice[0].url).show(this) })
                .setYesClickListener(View.OnClickListener {
                    // Accepting ticks the checkbox so later taps skip the popup until a reload
                    // resets it. The no button opens only the first notice, which exists because
                    // the empty case returned above.
                    binding.privacyCheckbox.isChecked = true
                    listener()
                })
                .show(this)
        } ?: listener()
    }
}
