/*
 * Shows a paged list of money records loaded over Volley, with pull-to-refresh and load-more. page
 * holds the page to fetch: onRefresh resets it to 1 and onLoadMore raises it, then initData builds
 * the URL from it. On reply, page 1 replaces the rows and later pages append. A failed, empty or
 * undecodable later page steps page back, so the next load-more asks for the same page again.
 * onFragmentRefresh only marks a refresh as wanted until onActivityCreated has built the list,
 * which then replays it.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.MoneyListData
import com.welvavan.miyu.chat.modules.me.adapter.DetailMoneyAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.databinding.FragmentCommonKtBinding

class MoneyInDetailFragment: BaseKtFragment(), OnRefreshListener, OnLoadMoreListener {
    private var adapter : DetailMoneyAdapter? = null
    /**
     * Pages start at 1; every branch in initData checks page != 1 to tell a refresh from a
     * load-more.
     */
    private var page = 1
    private var isPrepared = false
    /**
     * Set by onFragmentRefresh and read at the end of onActivityCreated, so a refresh asked for
     * before setup is not lost.
     */
    private var isNeedRresh = false

    private lateinit var binding: FragmentCommonKtBinding
    private var footLoadingView: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCommonKtBinding.inflate(inflater, container, false)
        addView(binding.root)
        return binding.root
    }

    override fun lazyLoad() {
        if (isVisible && isPrepared) { //如果onActivityCreated已经执行完毕
            this.onRefresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.lrecyclerview.layoutManager = LinearLayoutManager(activity)
        // Without an activity the adapter stays null, and LRecyclerViewAdapter wraps whatever is
        // given here to add the footer.
        adapter = if (activity != null) DetailMoneyAdapter(activity!!) else null

        val header2 = LRecyclerViewAdapter(adapter)
        binding.lrecyclerview.adapter = header2


        binding.lrecyclerview.setHasFixedSize(true)
        binding.lrecyclerview.setOnRefreshListener(this)
        binding.lrecyclerview.setOnLoadMoreListener(this)
        val footer = View.inflate(activity, R.layout.layout_recyclerview_footer_loading, null)
        header2.addFooterView(footer)
        footLoadingView = footer.findViewById(R.id.loading_view)

        //这里准备好了
        isPrepared = true

        //通知刷新了,需要刷新
        if (isNeedRresh) {
            // Still gated by isVisible, so a hidden fragment defers the load until lazyLoad runs
            // again.
            lazyLoad()
        }
    }

    fun initData() {
        // The full loading view covers only an empty list, so refreshing over existing rows leaves
        // them visible.
        if (adapter?.itemCount == 0) {
            showLoadingView()
        }

        //最下面的加载更多,第一次不要显示
        if (page != 1) {
            footLoadingView?.visibility = View.VISIBLE
        }

        // Money coming in unless the arguments name another type ("coin") or flow ("out").
        val url = ApiUtils.getApiUserInfo("coin_log_list&page=$page&flow=${arguments?.getString("flow") ?: "in"}&type=${arguments?.getString("type") ?: "money"}")
        //生成请求对象
        val jsonObjectRequest = JsonObjectRequest(url, null, Response.Listener { response ->
            try {
                hideLoadingView()

                val jsonObject = MySingleton.decodeJson(activity, response)
                if (jsonObject != null) {
                    val data = JSON.parseObject(jsonObject.toString(), MoneyListData::class.java)
                    if (data.money_list != null && data.money_list!!.isNotEmpty()) {
                        // Page 1 clears before adding, so a refresh replaces the rows rather than
                        // appending duplicates.
                        if (page == 1) {
                            adapter?.clear()
                        }
                        adapter?.addAll(data.money_list!!)

                    }else {
                        //没有更多数据了
                        if (page != 1) this.page-- else adapter?.clear()
                    }
                } else if (page != 1) this.page--
            } catch (e: Exception) {
                e.printStackTrace()
                if (page != 1) this.page--
            }
            footLoadingView?.visibility = View.GONE
            val isShow = if (adapter != null) adapter!!.itemCount > 0 else null
            // The flag tells the error view whether rows exist, and the retry lambda reruns
            // initData with the current page.
            showErrorView(isShow!!) { this.initData() }
            // Ends the refresh or load-more indicator on both the success and error paths.
            binding.lrecyclerview.refreshComplete()
        }, Response.ErrorListener {
            // A network error rolls the page back just as a parse failure does.
            if (page != 1) this.page--
            footLoadingView?.visibility = View.GONE
            hideLoadingView()
            showErrorView(adapter!!.itemCount > 0) { this.initData() }
            binding.lrecyclerview.refreshComplete()
        })
        //设置超时重试策略
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        //加入请求队列
        MySingleton.requestQueue?.add(jsonObjectRequest)
    }

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun onFragmentRefresh() {
        super.onFragmentRefresh()

        isNeedRresh = true
        // Before setup the flag alone is kept; afterwards the refresh runs at once.
        if (isPrepared) onRefresh()
    }

    override fun onLoadMore() {
        // Incremented before the request, so the callbacks must undo it when the page brings
        // nothing.
        page++
        initData()
    }

}
