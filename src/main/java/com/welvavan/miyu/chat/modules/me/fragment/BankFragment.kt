/*
 * Collects a bank card number, and optionally an Alipay id, and submits them to the server as the
 * user's payout account. When it opens, the fragment loads the user's masked real name and ID
 * number. The load runs in one of two modes, chosen by the "change" argument. The normal mode also
 * checks real-name status and any bank card already on record. The submit button is enabled only
 * while the card field has text. A successful submit asks the hosting BankActivity to switch to
 * its success fragment.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.android.volley.RequestQueue
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseLazyFragment
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.AuthSuccessData
import com.welvavan.miyu.chat.modules.me.AuthNameActivity
import com.welvavan.miyu.chat.modules.me.BankActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.FragmentBankBinding
import org.json.JSONObject

/**
 * 银行卡
 */
class BankFragment : BaseLazyFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; every later method reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var binding : FragmentBankBinding

    /**
     * Inflates without attaching to the container; the fragment manager attaches the returned
     * root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBankBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires the card-number watcher, the starting backgrounds and the click handlers, then starts
     * one of the two loads. A missing arguments bundle or a missing "change" key both count as
     * false, so initData runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.itemBankcardEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps itemSetting usable only while the card field has text. Empty text disables it
            // and gives it the dim background and white30 text. Any text enables it and gives it
            // the other background and white text.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    binding.itemSetting.setEnabled(false)
                    binding.itemSetting.background =
                        ImageUtil.createBackground("26FFFFFF", null, 0f, 22f)
                    binding.itemSetting.setTextColor(ContextCompat.getColor(requireContext(), R.color.white30))
                    return
                }

                if (TextUtils.isEmpty(binding.itemBankcardEdit.getText().toString())) {
                    binding.itemSetting.setEnabled(false)
                    binding.itemSetting.background =
                        ImageUtil.createBackground("26FFFFFF", null, 0f, 22f)
                    binding.itemSetting.setTextColor(ContextCompat.getColor(requireContext(), R.color.white30))
                } else {
                    binding.itemSetting.background =
                        ImageUtil.createBackground("FF3758", null, 0f, 22f)
                    binding.itemSetting.setEnabled(true)
                    binding.itemSetting.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                }
            }
        })

        // Gives the button and the two id rows the same background the watcher uses for the
        // empty-card state, before the user types anything.
        binding.itemSetting.background = ImageUtil.createBackground("26FFFFFF", null, 0f, 22f)
        binding.itemBankcardId.background = ImageUtil.createBackground("26FFFFFF", null, 0f, 22f)
        binding.itemAlipayId.background = ImageUtil.createBackground("26FFFFFF", null, 0f, 22f)

        binding.itemSetting.setOnClickListener(this)
        // This text also becomes the web view title when the agreement link is tapped in onClick.
        binding.itemAgreement.text = "《" + resources.getString(R.string.app_name) + "服务协议》"
        binding.itemAgreement.setOnClickListener(this)
        binding.itemAgreePrivate.setOnClickListener(this)
        val isChange = arguments?.getBoolean("change", false) ?: false
        if (isChange) {
            initChange()
        } else {
            initData()
        }
    }

    override fun lazyLoad() {

    }

    /**
     * Handles only the three views registered in onActivityCreated; any other id falls through and
     * does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_agreement -> {
                // Opens the service agreement URL in MyWebView, titled with the itemAgreement text
                // built in onActivityCreated.
                val url: String = ApiUtils.getApiUserServiceAgreement()

                MyWebView.getInstance()
                    .setTitle(binding.itemAgreement.text.toString())
                    .setNoReplaceUrl(url)
                    .show(activity)
            }

            R.id.item_agree_private -> {
                val url: String = ApiUtils.getApiUserPrivacyAgreement()

                MyWebView.getInstance()
                    .setTitle(resources.getString(R.string.login_private))
                    .setNoReplaceUrl(url)
                    .show(activity)
            }

            // Repeats the watcher's rule: with an empty card field it shows a toast and sends no
            // request.
            R.id.item_setting -> {
                if (TextUtils.isEmpty(binding.itemBankcardEdit.getText().toString())) {
                    ToastUtils.getInstance().showToast("请输入银行卡号！")
                    return
                }

                commitChecked()
            }
        }
    }

    /**
     * Normal mode. It requests the name, the ID number, any bound bank id and the auth flag. It
     * either redirects the user, hands off to the success screen, or fills the masked identity
     * rows. On a network error, the error view's retry callback calls initData again.
     */
    private fun initData() {
        val url: String = ApiUtils.getApiUserInfo( "&keys=card_name|card_id|bank_id|is_auth")
        val request =
            JsonObjectRequest(url, null, { response ->

                try {
                    val data: JSONObject? = MySingleton.decodeJson(activity, response)
                    if (data != null) {
                        val authSuccessData = JSON.parseObject<AuthSuccessData?>(
                            data.toString(), AuthSuccessData::class.java
                        )
                        if (authSuccessData != null) {
                            // Any value other than 1 opens AuthNameActivity and finishes the host
                            // when it is a BankActivity. Returning early skips showing
                            // itemBankLayout.
                            if (authSuccessData.is_auth != 1) {
                                startActivity(Intent(getContext(), AuthNameActivity::class.java))
                                if (activity is BankActivity) {
                                    (activity as BankActivity).finish()
                                }
                                return@JsonObjectRequest
                            }
                            // A bank id already on record means a card is bound. The method clears
                            // the input and asks the host to show the success fragment; nothing
                            // else is filled in.
                            if (!TextUtils.isEmpty(authSuccessData.bank_id)) {
                                if (activity is BankActivity) {
                                    binding.itemBankcardEdit.setText("")
                                    (activity as BankActivity).showBankSuccessFragment()
                                }
                                return@JsonObjectRequest
                            }
                            // Name and ID number pass through OtherUtils masking before they are
                            // formatted into the string resources.
                            binding.itemNickname.text =
                                String.format(
                                    resources.getString(R.string.bank_card_name),
                                    OtherUtils.secretName(authSuccessData.card_name)
                                )
                            binding.itemIdcard.text = String.format(
                                resources.getString(R.string.id_card),
                                OtherUtils.secretIdCard(authSuccessData.card_id)
                            )
                        }
                        // Shown whenever decodeJson returns data, even if parsing produced null.
                        // If decodeJson returns null, nothing in the layout changes.
                        binding.itemBankLayout.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                showErrorView(false) { view ->
                    initData()
                }
            })
        // All three requests in this class build a policy with these same values.
        val retryPolicy: RetryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        request.retryPolicy = retryPolicy
        val requestQueue: RequestQueue? = MySingleton.getRequestQueue()
        // When the queue is null, the request is never sent and neither callback runs.
        requestQueue?.add(request)
    }

    /**
     * Change mode. It asks only for the name and the ID number and does no auth or bound-card
     * check. This lets the user enter a new card even when one is already on record. Errors retry
     * through initChange.
     */
    private fun initChange() {
        val url: String = ApiUtils.getApiUserInfo( "&keys=card_name|card_id")
        val request =
            JsonObjectRequest(url, null, { response ->
                try {
                    val data: JSONObject? = MySingleton.decodeJson(activity, response)
                    if (data != null) {
                        val authSuccessData = JSON.parseObject<AuthSuccessData?>(
                            data.toString(), AuthSuccessData::class.java
                        )
                        if (authSuccessData != null) {
                            binding.itemNickname.text =
                                String.format(
                                    resources.getString(R.string.bank_card_name),
                                    OtherUtils.secretName(authSuccessData.card_name)
                                )
                            binding.itemIdcard.text = String.format(
                                resources.getString(R.string.id_card),
                                OtherUtils.secretIdCard(authSuccessData.card_id)
                            )
                        }
                        // As in initData, this becomes visible whenever decodeJson returns data.
                        binding.itemBankLayout.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                showErrorView(false) { view ->
                    initChange()
                }
            })
        val retryPolicy: RetryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        request.retryPolicy = retryPolicy
        val requestQueue: RequestQueue? = MySingleton.getRequestQueue()
        requestQueue?.add(request)
    }

    /**
     * Sends the card number, and the Alipay id when one is given, as query parameters. A
     * server-accepted response shows a toast and switches the host to the success fragment.
     */
    private fun commitChecked() {
        // Uri.encode escapes the raw input. For example, "6222 01" becomes "&bank_id=6222%2001".
        var params = "&bank_id=" + Uri.encode(binding.itemBankcardEdit.getText().toString())
        // ali_id is appended only when the Alipay field is non-empty; otherwise only bank_id is
        // sent.
        if (!TextUtils.isEmpty(binding.itemAlipayEdit.getText().toString())) {
            params += "&ali_id=" + Uri.encode(binding.itemAlipayEdit.getText().toString())
        }

        val url: String = ApiUtils.getApiAuthCreateBank(params)
        val request =
            JsonObjectRequest(url, null, { response ->

                try {
                    // Success needs decodeJson to return data. A null result shows no toast and
                    // stays on this screen.
                    val data: JSONObject? = MySingleton.decodeJson(activity, response)
                    if (data != null) {
                        ToastUtils.getInstance().showToast("提交成功!")
                        if (activity is BankActivity) {
                            (activity as BankActivity).showBankSuccessFragment()
                        }
                    }
                } catch (e: Exception) {
                    // An exception during decoding or the fragment switch shows the same failure
                    // toast as a network error.
                    e.printStackTrace()
                    ToastUtils.getInstance().showToast("提交失败，请重新再试!")
                }
            }, { error -> ToastUtils.getInstance().showToast("提交失败，请重新再试!") })
        val retryPolicy: RetryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        request.retryPolicy = retryPolicy
        // As in the loads, a null queue means the submit is silently dropped.
        val requestQueue: RequestQueue? = MySingleton.getRequestQueue()
        requestQueue?.add(request)
    }

}
