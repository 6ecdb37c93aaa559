package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.FavListData
import com.welvavan.miyu.chat.modules.me.adapter.MoneyExchangeCoinFavAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils

/**
 * Whom to exchange coins for: oneself (the button on top) or a followed user (the list, a page
 * of fav_list at a time); the choice goes to the parent MoneyExchangeCoinFragment.
 */
class MoneyExchangeCoinFavFragment : BaseKtFragment(), OnRefreshListener, OnLoadMoreListener {

    private lateinit var list: LRecyclerView
    private lateinit var adapter: MoneyExchangeCoinFavAdapter
    private var page = 1

    override fun lazyLoad() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_money_exchange_fav, container, false)
        list = root.findViewById(R.id.lrecyclerview)
        addView(root.findViewById(R.id.list_holder))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.exchange_me).setOnClickListener {
            (parentFragment as? MoneyExchangeCoinFragment)?.showOtherFragment(MMKVUtils.getUid())
        }
        adapter = MoneyExchangeCoinFavAdapter(requireContext(), this)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = LRecyclerViewAdapter(adapter)
        list.setOnRefreshListener(this)
        list.setOnLoadMoreListener(this)
        initData()
    }

    private fun initData() {
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("fav_list&page=$page"), null, { response ->
            val data = MySingleton.decodeJson(activity, response)?.let { JSON.parseObject(it.toString(), FavListData::class.java) }
            if (page == 1) adapter.clear()
            // An empty later page means the end: the next load asks for it again.
            if (data?.fav_list.isNullOrEmpty()) {
                if (page > 1) page--
            } else {
                adapter.addAll(data!!.fav_list)
            }
            showErrorView(adapter.itemCount > 0, getString(R.string.no_fav_title)) { onRefresh() }
            list.refreshComplete()
        }, {
            if (page > 1) page--
            showErrorView(adapter.itemCount > 0) { initData() }
            list.refreshComplete()
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun onLoadMore() {
        page++
        initData()
    }
}
