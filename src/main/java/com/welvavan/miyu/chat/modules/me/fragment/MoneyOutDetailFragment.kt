/*
 * Shows a paged list of money records fetched with Volley and parsed into MoneyListData, with
 * pull-to-refresh and load-more. Pull-to-refresh and onFragmentRefresh reset page to 1, and
 * onLoadMore advances it. Each then calls initData, which requests that page and either replaces
 * the adapter's items (page 1) or appends to them. When a request fails or returns no items, page
 * is stepped back so it keeps pointing at the last page that loaded. Both response paths hide the
 * loading views, show an error view with a retry callback, and end the list's refresh state.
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
import org.json.JSONObject

class MoneyOutDetailFragment : BaseKtFragment(), OnRefreshListener, OnLoadMoreListener {

    private  var footLoadingView: LinearLayout? = null
    private var adapter: DetailMoneyAdapter? = null
    private lateinit var binding: FragmentCommonKtBinding

    private var isNeedRresh = false
    /**
     * One-based page sent to the server; load-more raises it before the request, and it is rolled
     * back on failure.
     */
    private var page = 1

    override fun lazyLoad() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonKtBinding.inflate(inflater, container, false)
        addView(binding.root)
        return binding.root
    }

    /**
     * The list is wired up here rather than in onCreateView, and initData runs only after the
     * adapter exists because the response handlers use adapter!!.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.lrecyclerview.layoutManager = LinearLayoutManager(activity)
        adapter = activity?.let { DetailMoneyAdapter(it) }
        val lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        binding.lrecyclerview.adapter = lRecyclerViewAdapter
        binding.lrecyclerview.setHasFixedSize(true)
        binding.lrecyclerview.setOnRefreshListener(this)
        binding.lrecyclerview.setOnLoadMoreListener(this)
        val foot = View.inflate(activity, R.layout.layout_recyclerview_footer_loading, null)
        lRecyclerViewAdapter.addFooterView(foot)
        // This footer spinner is shown only while a page after the first is loading.
        footLoadingView = foot.findViewById<View>(R.id.loading_view) as LinearLayout
        initData()
    }

    fun initData(){
        // The full loading view appears only when nothing is listed yet, so refreshing a filled
        // list keeps its rows on screen.
        if (adapter?.itemCount == 0) {
            showLoadingView()
        }
        if (page != 1) {
            footLoadingView?.visibility = View.VISIBLE
        }
        val url = ApiUtils.getApiUserInfo("money_list&page=$page")
        val postRequest = JsonObjectRequest(url, null, Response.Listener<JSONObject> { response->
            try {
                // The labelled run lets return@loop skip the empty-result handling while still
                // reaching the footer, error-view and refreshComplete steps after the try.
                run loop@ {
                    hideLoadingView()

                    val `object`= MySingleton.decodeJson(activity, response)
                    if (`object` != null) {
                        val data = JSON.parseObject(`object`.toString(),MoneyListData::class.java)
                        if (data.money_list != null && data.money_list.isNotEmpty()) {
                            // Page 1 replaces the list, so a refresh does not duplicate rows;
                            // later pages append.
                            if (page == 1) {
                                adapter?.clear()
                            }
                            adapter?.addAll(data.money_list)
                            return@loop
                        }
                        // no more items: step back to the last loaded page
                        if (page != 1) {
                            page--
                        } else {
                            // An empty first page clears the old rows so the list shows as empty.
                            adapter?.clear()
                        }
                    } else if (page != 1) {
                        page--
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
                if (page != 1) {
                    page--
                }
            }
            footLoadingView?.visibility = View.GONE
            // The flag tells the error view whether rows exist; its callback retries initData with
            // the current page.
            showDarkErrorView(adapter!!.itemCount > 0) {
                initData()
            }
            // Called on every outcome so the list leaves its refreshing or loading-more state.
            binding.lrecyclerview.refreshComplete()

        }, Response.ErrorListener {
            // For example, if loading page 3 fails, page drops back to 2, so the next load-more
            // asks for page 3 again.
            if (page != 1) {
                page--
            }
            footLoadingView?.visibility = View.GONE
            hideLoadingView()
            showDarkErrorView(adapter!!.itemCount > 0) {
                initData()
            }
            binding.lrecyclerview.refreshComplete()
        })
        postRequest.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1.0f)
        MySingleton.getRequestQueue()?.add(postRequest)
    }

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun onFragmentRefresh() {
        super.onFragmentRefresh()
        isNeedRresh = true
        page = 1
        initData()
    }

    override fun onLoadMore() {
        // Load-more and initData are paired, so page must be raised before the request builds its
        // URL.
        page++
        initData()
    }

}
