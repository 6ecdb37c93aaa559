/*
 * Shows the recharge panel: each time the fragment resumes it fetches the user's pay
 * configuration, fills the header views, and loads the coin packages (a three-column grid) and the
 * pay channels (a vertical list) into their adapters. The parsed response is kept in
 * payConfigData, which both the pay button path and clickWebPay read. Pressing pay first passes
 * through checkAgreement, then doPay picks the selected package and channel and hands the price to
 * the helper that matches the channel's client string. Until a response has arrived, payConfigData
 * is null and both pay paths do nothing.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragment
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.PayConfigData
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomRechargeDialog
import com.welvavan.miyu.chat.modules.me.CoinDetailActivity
import com.welvavan.miyu.chat.modules.me.MoneyExchangeCoinActivity
import com.welvavan.miyu.chat.modules.me.RechargeActivity
import com.welvavan.miyu.chat.modules.me.adapter.PayAdapter
import com.welvavan.miyu.chat.modules.me.adapter.TypeAdapter
import com.welvavan.miyu.chat.thridparty.pay.AliPayHelper
import com.welvavan.miyu.chat.thridparty.pay.GooglePayHelper
import com.welvavan.miyu.chat.thridparty.pay.H5PayHelper
import com.welvavan.miyu.chat.thridparty.pay.WeChatPayHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.FragmentChargeMeBinding

/**
 * Handles its own clicks through onClick, so every clickable view is registered with this fragment
 * as the listener.
 */
class RechargeMeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Holds the coin packages; its selected index chooses the price in doPay.
     */
    private var mPayAdapter: PayAdapter? = null
    /**
     * Holds the pay channels; its selected index chooses the channel in doPay.
     */
    private var mTypeAdapter: TypeAdapter? = null
    /**
     * Replaced on every successful load; stays null until the first response is parsed.
     */
    private var payConfigData: PayConfigData? = null
    private lateinit var binding: FragmentChargeMeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChargeMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Both adapters are created here, before onResume starts a request, and the response handler
     * later dereferences them with !!.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // mPayAdapter
        binding.exchargeRecyclerview.layoutManager = GridLayoutManager(activity, 3)
        mPayAdapter = PayAdapter(requireContext())
        // Turning off change animations lets a changed row, such as a new selection, redraw in
        // place without the default cross-fade.
        val itemAnimator = binding.exchargeRecyclerview.itemAnimator as SimpleItemAnimator?
        if (itemAnimator != null) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0
        }
        binding.exchargeRecyclerview.adapter = mPayAdapter
        binding.exchargeRecyclerview.setHasFixedSize(true) // 优化性能

        // mTypeAdapter
        binding.typeRecyclerview.layoutManager = LinearLayoutManager(activity)
        // Stays null when the fragment has no activity; the response handler would then throw and
        // only print the stack trace.
        mTypeAdapter = activity?.let { TypeAdapter(it) }
        val typeItemAnimator = binding.typeRecyclerview.itemAnimator as SimpleItemAnimator?
        if (typeItemAnimator != null) {
            typeItemAnimator.supportsChangeAnimations = false
            typeItemAnimator.changeDuration = 0
        }
        // Colors are hex strings without a leading '#', and the radius is 0.
        binding.jifenChange.background = ImageUtil.createGradient("40B1FA", "0478E5", 0f, GradientDrawable.Orientation.TOP_BOTTOM)
        binding.btnPay.background = ImageUtil.createGradient("FF557D", "F8144B", 0f, GradientDrawable.Orientation.TOP_BOTTOM)
        binding.typeRecyclerview.adapter = mTypeAdapter
        binding.typeRecyclerview.setHasFixedSize(true) // 优化性能

        binding.jifenChange.setOnClickListener(this)
        binding.agreementText.setOnClickListener(this)
        binding.coin.setOnClickListener(this)
        binding.btnPay.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The data reloads on every resume, so the balance and lists refresh after returning from
        // the exchange, detail or payment screens.
        initData()
    }

    private fun initData() {
        // For example, with created_in "room" the query suffix becomes
        // "&name=pay_panel&created_in_action=page&created_in=room".
        var createdInAction = "&name=pay_panel&created_in_action=page"

        // 参数中带有created_in时附加到请求参数
        val createdIn = arguments?.getString("created_in")
        if (createdIn != null) {
            createdInAction += "&created_in=$createdIn"
        }

        // With a null body, Volley sends this as a GET. The trailing empty lambda is the error
        // listener, so failed requests are ignored and the old views stay as they are.
        val request = JsonObjectRequest(
            ApiUtils.getApiUserPage(createdInAction),
            null,
            { response ->
                try {
                    // A null result leaves every view and adapter unchanged.
                    val data = MySingleton.decodeJson(activity, response)
                    if (data != null) {
                        payConfigData = JSON.parseObject(data.toString(), PayConfigData::class.java)
                        if (payConfigData != null) {
                            ImageUtil.loadImage(binding.avatar, payConfigData!!.avatar, false, true, 0f)
                            binding.nickname.text = payConfigData!!.nickname
                            // Shows the daily text inside parentheses padded with spaces, e.g. "
                            // (text) ".
                            binding.ann.text = " (" + payConfigData!!.day_pay_text + ") "
                            binding.coin.text = payConfigData!!.view_coin
                            //显示还是不显示兑换按钮
                            binding.jifenChange.visibility = if (payConfigData!!.show_pay_exchange == 1) View.VISIBLE else View.GONE

                            // When the list is empty the banner is hidden. Otherwise it is only
                            // initialized and its visibility is not touched, so a banner hidden by
                            // an earlier load stays hidden.
                            if(payConfigData!!.pay_ad==null || payConfigData!!.pay_ad.size==0){
                                binding.bannerLayout.visibility = View.GONE
                            }else{
                                binding.bannerLayout.initView(payConfigData!!.pay_ad)
                            }


                            // 如果web_pay不为空且name不为空，更新外层的web支付名称
                            if(payConfigData!!.pay_config.web_pay!=null && !payConfigData!!.pay_config.web_pay.name.isNullOrEmpty()){
                                // The web pay name goes to whichever host is present,
                                // RechargeActivity or a parent RoomRechargeDialog; with neither
                                // host it is dropped.
                                if (activity is RechargeActivity) {
                                    (activity as RechargeActivity).updateWebName(payConfigData!!.pay_config.web_pay.name)
                                } else if (parentFragment is RoomRechargeDialog) {
                                    (parentFragment as RoomRechargeDialog).updateWebName(payConfigData!!.pay_config.web_pay.name)
                                }
                            }

                            MMKVUtils.saveUserCoin(payConfigData!!.view_coin) // 储存金币数
                            // The box starts checked only when agree is exactly "1"; any other
                            // value, including null, leaves it unchecked.
                            binding.agreementCheckbox.isChecked = TextUtils.equals("1", payConfigData!!.pay_config.agree)
                            mPayAdapter!!.addAll(payConfigData!!.pay_config.coin.list, payConfigData!!.pay_config.coin.first, payConfigData!!.pay_config.audio)
                            // Each addAll also receives the config's first value together with the
                            // list.
                            mTypeAdapter!!.addAll(payConfigData!!.pay_config.channel.list, payConfigData!!.pay_config.channel.first)
                            // The cached balance, the header text and the gift picker all receive
                            // the same view_coin value.
                            EventBusUtils.updateGiftPickerCoins(payConfigData!!.view_coin)
                        }
                    }
                } catch (ex: Exception) {
                    // Any failure during parsing or binding stops the remaining steps, so the
                    // views may be left partly updated.
                    ex.printStackTrace()
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000 /*timeout*/,
            3 /*retry count*/,
            1f /*backoff multiplier*/
        )
        // If the queue is null, the request is never sent and nothing is reported.
        MySingleton.requestQueue?.add(request)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.jifen_change -> {
                startActivity(Intent(activity, MoneyExchangeCoinActivity::class.java))
            }
            R.id.agreement_text -> { openAgreement() }
            R.id.coin -> { startActivity(Intent(activity, CoinDetailActivity::class.java)) }
            R.id.btn_pay -> { checkAgreement() }
            else -> {}
        }
    }

    /**
     * 外部调用：打开web支付
     */
    fun clickWebPay() {
        // This does nothing before the first load, or when the web pay entry has no name.
        val webPay = payConfigData?.let { it.pay_config.web_pay }
        if (webPay != null && !webPay.name.isNullOrEmpty()) {
            OpenWebpage(webPay.url)
        }
    }

    /**
     * 打开充值协议链接
     */
    private fun openAgreement() {
        MyWebView.getInstance()
            .setTitle(resources.getString(R.string.pay_agreement_line))
            .setUrl(ApiUtils.getApiUserPayAgreement())
            .show(activity)
    }

    /**
     * 检查充值协议
     */
    private fun checkAgreement() {
        // Choosing the confirm option checks the box and then calls this method again, which now
        // goes straight to doPay.
        if (binding.agreementCheckbox.isChecked) {
            doPay()
        } else {
            PopConfirmView.getInstance()
                .setLayoutId(R.layout.customview_popconfirmview_pay_agreement)
                .setText(resources.getString(R.string.pay_agreement_line_toast))
                .setNoText(resources.getString(R.string.agreement_re_read))
                .setYesText(resources.getString(R.string.agreement_read))
                .setOnNoClickListener { openAgreement() }
                .setYesClickListener {
                    binding.agreementCheckbox.isChecked = true
                    checkAgreement()
                }
                .show(activity)
        }
    }

    /**
     * 启动充值流程
     */
    private fun doPay() {
        try {
            // The selected package index must be below the package count; otherwise nothing
            // happens. For example, with 6 packages the allowed indices are 0 to 5.
            if (payConfigData != null && payConfigData!!.pay_config != null && payConfigData!!.pay_config.coin != null && payConfigData!!.pay_config.coin.list.size > mPayAdapter!!.selected) {
                val price = payConfigData!!.pay_config.coin.list[mPayAdapter!!.selected].rmb
                if (payConfigData!!.pay_config.channel != null && payConfigData!!.pay_config.channel.list.size != 0) {
                    // The channel index is taken from the type adapter's current selection. An
                    // exception thrown here is caught below and only printed.
                    val model = payConfigData!!.pay_config.channel.list[mTypeAdapter!!.selected]
                    // A client string that matches none of these branches starts no payment. Every
                    // branch passes -1 as the last argument.
                    when (model.client) {
                        "h5" -> H5PayHelper().startPay(activity, price, model.url, -1)
                        "wx_app" -> if (!isWXAppInstalled) {
                            // WeChat pay starts only when the check below returns false, meaning
                            // WeChat is installed and new enough.
                            WeChatPayHelper().startPay(activity, price, model, -1)
                        }
                        "ali_app" -> AliPayHelper().startPay(activity, price, model.url, -1)
                        "google_app" -> GooglePayHelper.startPay(activity, price, model, -1)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Opens the link in an app that can handle a VIEW intent and falls back to the in-app
     * MyWebView pay page; without an activity nothing happens.
     */
    private fun OpenWebpage(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = uri
        // 优先跳外部浏览器,没有则弹出内部
        activity?.let {
            if (intent.resolveActivity(it.packageManager) != null) {
                it.startActivity(intent)
            } else {
                MyWebView.getInstance().setPayUrl(url).show(it)
            }
        }
    }

    // 微信未安装或版本过低时提示并返回true
    private val isWXAppInstalled: Boolean
        get() {
            // Despite its name, this returns true in the failure cases (not installed, or the
            // supported API level is below the threshold) after showing a toast, and false when
            // WeChat is usable.
            val wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
            if (!wxApi.isWXAppInstalled) {
                ToastUtils.getInstance().showToast(activity, "请先安装微信", Toast.LENGTH_SHORT).show()
                return true
            } else if (wxApi.wxAppSupportAPI < 0x22000001) {
                ToastUtils.getInstance().showToast(activity, "请先更新微信", Toast.LENGTH_SHORT).show()
                return true
            }
            return false
        }
}
