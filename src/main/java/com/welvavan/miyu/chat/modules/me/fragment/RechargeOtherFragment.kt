/*
 * Shows a recharge page. Once setUid supplies a nonzero id, the page fetches that user's pay
 * configuration, fills the header views and passes coin amounts and pay channels to two adapters.
 * Later, doPay reads back each adapter's selected position to pick an amount and a channel, then
 * hands them to the Alipay, WeChat or H5 helper. A pay click first goes through checkAgreement,
 * which either pays at once or shows a confirm popup. The views and both adapters must exist
 * before a response arrives, because the response handler writes into them.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragment
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.PayConfigData
import com.welvavan.miyu.chat.modules.me.MoneyExchangeCoinActivity
import com.welvavan.miyu.chat.modules.me.adapter.PayAdapter
import com.welvavan.miyu.chat.modules.me.adapter.TypeAdapter
import com.welvavan.miyu.chat.thridparty.pay.AliPayHelper
import com.welvavan.miyu.chat.thridparty.pay.H5PayHelper
import com.welvavan.miyu.chat.thridparty.pay.WeChatPayHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.FragmentChargeOtherBinding
import org.json.JSONObject
import android.graphics.drawable.GradientDrawable

class RechargeOtherFragment : BaseFragment(), View.OnClickListener {

    /**
     * Zero means no user has been set yet; initData and doPay both return early while it is 0.
     */
    private var uid: Long = 0

    private var mPayAdapter: PayAdapter? = null
    private var mTypeAdapter: TypeAdapter? = null
    /**
     * Filled only by the network response; doPay reads the coin and channel lists from here, so a
     * pay click before the response arrives does nothing.
     */
    private var payConfigData: PayConfigData? = null

    private lateinit var binding : FragmentChargeOtherBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding= FragmentChargeOtherBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Amount options are laid out three per row.
        binding.exchargeRecyclerview.layoutManager= GridLayoutManager(activity, 3)
        mPayAdapter = PayAdapter(requireContext())
        // Change animations are switched off and given zero duration, so updating a selection
        // redraws the item in place with no fade; the cast is nullable because the recycler may
        // have no animator.
        val itemAnimator = binding.exchargeRecyclerview.itemAnimator as SimpleItemAnimator?
        if (itemAnimator != null) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0
        }
        binding.exchargeRecyclerview.adapter= mPayAdapter
        binding.exchargeRecyclerview.setHasFixedSize(true)

        binding.typeRecyclerview.layoutManager= LinearLayoutManager(activity)
        // Stays null when the fragment is not attached to an activity; initData and doPay later
        // dereference it with !!.
        mTypeAdapter = activity?.let { TypeAdapter(it) }
        val itemAnimator1 = binding.typeRecyclerview.itemAnimator as SimpleItemAnimator?
        if (itemAnimator1 != null) {
            itemAnimator1.supportsChangeAnimations = false
            itemAnimator1.changeDuration = 0
        }

        binding.jifenChange.background= ImageUtil.createGradient("40B1FA","0478E5",orientation = GradientDrawable.Orientation.TOP_BOTTOM)
        binding.btnPay.background= ImageUtil.createGradient("FF557D","F8144B",orientation = GradientDrawable.Orientation.TOP_BOTTOM)

        binding.typeRecyclerview.adapter= mTypeAdapter
        binding.typeRecyclerview.setHasFixedSize(true)

        binding.jifenChange.setOnClickListener(this)
        binding.agreementText.setOnClickListener(this)
        binding.btnPay.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)

    }

    /**
     * 设置uid并加载数据
     */
    fun setUid(uid: Long) {
        // The id is stored before initData runs, because both the early-return check and the
        // request URL read this field.
        this.uid = uid
        initData()
    }


    private fun initData() {
        // 如果uid为0，不请求下一步数据
        if (uid == 0L) {
            return
        }

        PopLoading.getInstance().show(activity)
        // The keys parameter lists the fields the response should carry, separated by pipes; the
        // listener below reads the matching PayConfigData properties.
        var apiUri="&keys=pay_config|avatar|nickname|day_pay_text|show_pay_exchange" +
                "&created_in_action=page&uid=$uid"

        //平台信息
        arguments?.getString("created_in")?.let {
            apiUri+="&created_in="+it
        }

        val request = JsonObjectRequest(
            ApiUtils.getApiUserInfo(apiUri),
            null, Response.Listener { response: JSONObject? ->
                try {
                    // The loading popup is hidden before decoding, so it still closes if the
                    // parsing below throws.
                    PopLoading.getInstance().hide(activity)
                    val jsonObject = MySingleton.decodeJson(activity, response)
                    if (jsonObject != null) {
                        payConfigData = JSON.parseObject(jsonObject.toString(), PayConfigData::class.java)
                        if (payConfigData != null) {
                            ImageUtil.loadImage(binding.avatar, payConfigData!!.avatar, isCircle = true)
                            binding.nickname.text = payConfigData!!.nickname
                            // app_id is a format string that receives the uid.
                            binding.id.text = String.format(this.resources.getString(R.string.app_id), uid)
                            binding.ann.text = " (" + payConfigData!!.day_pay_text + ") "
                            // The exchange button is shown only when show_pay_exchange is exactly
                            // 1; any other value hides it.
                            binding.jifenChange.visibility = if (payConfigData!!.show_pay_exchange != 1) View.GONE else View.VISIBLE
                            // The checkbox starts ticked only when agree is the string "1"; null
                            // or any other text leaves it unticked.
                            binding.agreementCheckbox.isChecked = TextUtils.equals("1", payConfigData!!.pay_config.agree)
                            // Each adapter gets its list together with the matching first value
                            // from the config.
                            mPayAdapter!!.addAll(payConfigData!!.pay_config.coin.list, payConfigData!!.pay_config.coin.first,payConfigData!!.pay_config.audio)
                            mTypeAdapter!!.addAll(payConfigData!!.pay_config.channel.list, payConfigData!!.pay_config.channel.first)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { PopLoading.getInstance().hide(activity) }
        )
        // Uses a 5000 ms timeout with up to 3 retries; the backoff multiplier of 1.0 keeps the
        // same timeout on every retry.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.requestQueue?.add(request)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The safe cast means a click does nothing when the parent is not a RechargeFragment.
            R.id.cancel -> (parentFragment as? RechargeFragment)?.showFavFragment()
            R.id.jifen_change -> startActivity(Intent(activity, MoneyExchangeCoinActivity::class.java))
            R.id.agreement_text -> openAgreement()
            R.id.btn_pay -> checkAgreement()
        }
    }

    private fun openAgreement() {
        MyWebView.getInstance().setTitle(getResources().getString(R.string.pay_agreement_line)).setUrl(ApiUtils.getApiUserPayAgreement()).show(activity)
    }

    private fun checkAgreement() {
        if (binding.agreementCheckbox.isChecked) {
            doPay()
        } else {
            // When the box is unticked, the popup's no-button reopens the agreement page. Its
            // yes-button ticks the box and calls checkAgreement again, which then goes straight to
            // doPay.
            PopConfirmView.getInstance().setLayoutId(R.layout.customview_popconfirmview_pay_agreement)
                .setText(getResources().getString(R.string.pay_agreement_line_toast))
                .setNoText(getResources().getString(R.string.agreement_re_read))
                .setYesText(getResources().getString(R.string.agreement_read)).setOnNoClickListener { openAgreement() }
                .setYesClickListener {
                    binding.agreementCheckbox.isChecked = true
                    checkAgreement()
                }.show(activity)
        }
    }

    /** 支付流程 */
    private fun doPay() {
        try {
            // Each guard returns silently with no message to the user; they check the user id,
            // then the config, then the coin list, then the channel list.
            if (uid == 0L) return
            if (payConfigData == null) return
            if (payConfigData!!.pay_config == null) return
            if (payConfigData!!.pay_config.coin == null) return
            // Keeps the coin index in range. For example, with 6 amounts, a selected value of 6 or
            // more returns here instead of indexing past the end.
            if (payConfigData!!.pay_config.coin.list.size <= mPayAdapter!!.selected) return
            val rmb = payConfigData!!.pay_config.coin.list[mPayAdapter!!.selected].rmb
            if (payConfigData!!.pay_config.channel == null) return
            if (payConfigData!!.pay_config.channel.list.size == 0) return
            val channel = payConfigData!!.pay_config.channel.list[mTypeAdapter!!.selected]
            // The channel's client string chooses the helper; any other value falls through and no
            // payment starts.
            if (TextUtils.equals(channel.client, "ali_app")) {
                AliPayHelper().startPay(activity, rmb, channel.url, uid)
            } else if (TextUtils.equals(channel.client, "wx_app")) {
                // The helper returns true when WeChat cannot be used, so the payment stops after
                // the helper's toast.
                if (isWXAppInstalled()) {
                    return
                }
                WeChatPayHelper().startPay(activity, rmb, channel, uid)
            } else if (TextUtils.equals(channel.client, "h5")) {
                H5PayHelper().startPay(activity, rmb, channel.url, uid)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


    }

    /**
     * 微信未安装或版本过低时提示并返回true
     */
    private fun isWXAppInstalled(): Boolean {
        // Returns true in two cases, each with its own toast: WeChat is not installed, or its
        // reported API level is below the threshold checked below. It returns false only when both
        // checks pass.
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true)
        if (!api.isWXAppInstalled) {
            ToastUtils.getInstance().showToast(activity, "请先安装微信", 0).show()
            return true
        }
        val wxSdkVersion = api.wxAppSupportAPI
        if (wxSdkVersion < 570425345) {
            ToastUtils.getInstance().showToast(activity, "请先更新微信", 0).show()
            return true
        }
        return false
    }

}
