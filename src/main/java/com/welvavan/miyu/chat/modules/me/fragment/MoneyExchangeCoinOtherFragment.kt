package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.ExchangeConfigData
import com.welvavan.miyu.chat.modules.me.adapter.MoneyExchangeCoinAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * The exchange form for one uid (oneself or a followed user): who gets the coins, the caller's
 * money balance and the options (exchange_config); the button exchanges the chosen one through
 * pay/exchange. Nothing loads until [setUid] names the user.
 */
class MoneyExchangeCoinOtherFragment : BaseKtFragment() {

    private var uid = 0L
    private lateinit var root: View
    private lateinit var adapter: MoneyExchangeCoinAdapter

    override fun lazyLoad() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_money_exchange_other, container, false)
        adapter = MoneyExchangeCoinAdapter(inflater.context)
        root.findViewById<RecyclerView>(R.id.excharge_recyclerview).apply {
            layoutManager = GridLayoutManager(inflater.context, 3)
            adapter = this@MoneyExchangeCoinOtherFragment.adapter
        }
        root.findViewById<View>(R.id.cancel).setOnClickListener { (parentFragment as? MoneyExchangeCoinFragment)?.showFavFragment() }
        root.findViewById<View>(R.id.btn_exchange).setOnClickListener { exchange() }
        return root
    }

    fun setUid(uid: Long) {
        this.uid = uid
        initData()
    }

    private fun initData() {
        if (uid == 0L) return
        val url = ApiUtils.getApiUserInfo("avatar|nickname|view_money|exchange_config&uid=$uid")
        val request = JsonObjectRequest(url, null, { response ->
            val data = MySingleton.decodeJson(activity, response)?.let { JSON.parseObject(it.toString(), ExchangeConfigData::class.java) }
                ?: return@JsonObjectRequest
            ImageUtil.loadImage(root.findViewById<ImageView>(R.id.avatar), data.avatar, isCircle = true)
            root.findViewById<TextView>(R.id.nickname).text = data.nickname
            root.findViewById<TextView>(R.id.id).text = getString(R.string.app_id, uid.toString())
            root.findViewById<TextView>(R.id.money).text = "我的收益：${data.view_money}花花"
            data.exchange_config?.let { adapter.addAll(it.coin?.list, it.coin?.first ?: 0, it.audio) }
        }, {})
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }

    private fun exchange() {
        val money = adapter.money
        if (money == null) {
            ToastUtils.getInstance().showToast("请选择兑换金额")
            return
        }
        PopLoading.getInstance().show(activity)
        val request = JsonObjectRequest(ApiUtils.getApiPayExchange("&money=$money&to_uid=$uid"), null, { response ->
            PopLoading.getInstance().hide(activity)
            val result = MySingleton.decodeJson(activity, response) ?: return@JsonObjectRequest
            ToastUtils.getInstance().showToast(result.optString("ok_msg", "兑换成功"))
            initData()
        }, { PopLoading.getInstance().hide(activity) })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
