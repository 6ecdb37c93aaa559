/*
 * Loads the user's bound bank card details with one Volley request and shows them in the binding's
 * text rows. Once the host activity is created, initData sends the request. On success, each field
 * goes through an OtherUtils helper and a resource format string before it is displayed. On a
 * network error, the error view is shown, and its retry callback runs initData again. lazyLoad
 * does nothing here, so the load is started only from onActivityCreated.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseLazyFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.AuthSuccessData
import com.welvavan.miyu.chat.modules.me.BankActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.FragmentBankSuccessBinding

/**
 * Description: 已绑定银行卡信息展示界面
 */
class BankSuccessFragment : BaseLazyFragment() {
    private lateinit var binding: FragmentBankSuccessBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBankSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * onActivityCreated runs after onCreateView, so binding is already inflated when initData and
     * the click listener use it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()

        binding.itemChange.setOnClickListener {
            // The type check means a click does nothing when the fragment sits in any other host
            // activity.
            if (activity is BankActivity) {
                (activity as BankActivity).showBankChangeFragment()
            }
        }
    }

    private fun initData() {
        // The keys list names exactly the four fields that AuthSuccessData is read for below:
        // card_name, card_id, bank_id and ali_id.
        val api = ApiUtils.getApiUserInfo("&keys=card_name|card_id|bank_id|ali_id")
        val request = JsonObjectRequest(api, null, { response ->
            try {
                val json = MySingleton.decodeJson(activity, response)
                // If decodeJson returns null, the rows keep their layout defaults and no error
                // view is shown.
                if (json != null) {
                    val data = JSON.parseObject(json.toString(), AuthSuccessData::class.java)
                    if (data != null) {
                        var format = resources.getString(R.string.bank_card_name)
                        binding.itemNickname.text = String.format(format, OtherUtils.secretName(data.card_name))
                        format = resources.getString(R.string.id_card)
                        binding.itemIdcard.text = String.format(format, OtherUtils.secretIdCard(data.card_id))
                        format = resources.getString(R.string.bank_id)
                        binding.itemBankid.text = String.format(format, OtherUtils.secretBankId(data.bank_id))
                        // TextUtils.isEmpty is true for both null and "", so either value hides
                        // the row.
                        if (TextUtils.isEmpty(data.ali_id)) {
                            binding.itemAli.visibility = View.GONE
                        } else {
                            binding.itemAli.text = "支付宝账号：" + OtherUtils.secretAliPayId(data.ali_id)
                            binding.itemAli.visibility = View.VISIBLE
                        }
                    }
                }
            } catch (e: Exception) {
                // A parse or binding failure is only logged, and the error view is not shown for
                // it.
                e.printStackTrace()
            }
        }, { error ->
            showErrorView(false) { this@BankSuccessFragment.initData() }
        })
        request.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1.0f)
        val requestQueue = MySingleton.getRequestQueue()
        requestQueue?.add(request)
    }

    /**
     * Left empty because loading is started from onActivityCreated instead.
     */
    override fun lazyLoad() {

    }
}
