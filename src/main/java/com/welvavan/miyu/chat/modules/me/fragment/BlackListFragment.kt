/*
 * Shows a paged list from the black_list API in an LRecyclerView that wraps BlackListAdapter, with
 * a loading footer. The page field is the shared state: onRefresh resets it to 1, onLoadMore
 * raises it, and initData reads it to build the request and to decide whether to clear the list. A
 * failed or empty page lowers page again, so the next load-more asks for the same page. onResume
 * calls onRefresh, so every return to the fragment reloads from page 1. type, changeType and
 * search pass straight through to the adapter.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.toolbox.JsonObjectRequest
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.BlackListData
import com.welvavan.miyu.chat.modules.me.adapter.BlackListAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.databinding.FragmentCommonKtBinding

class BlackListFragment : BaseKtFragment(), OnRefreshListener, OnLoadMoreListener {
    private lateinit var binding: FragmentCommonKtBinding
    /**
     * Set to true only once the list views are wired, so lazyLoad cannot start a request before
     * then.
     */
    private var isPrepared: Boolean = false
    private var page = 1
    /**
     * Lazy because requireContext needs an attached fragment; it is first used in
     * onActivityCreated.
     */
    private val adapter: BlackListAdapter by lazy { BlackListAdapter(requireContext()) }
    /**
     * Stays null until the footer is inflated in onActivityCreated, hence the safe calls in
     * initData.
     */
    private var footLoadingView: LinearLayout? = null

    val type: BlackListAdapter.Type
        get() = adapter.type

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = FragmentCommonKtBinding.inflate(inflater, container, false)
        addView(binding.root)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.lrecyclerview.layoutManager = LinearLayoutManager(activity)
        val lAdapter = LRecyclerViewAdapter(adapter)
        binding.lrecyclerview.adapter = lAdapter
        binding.lrecyclerview.setHasFixedSize(true)
        binding.lrecyclerview.setOnRefreshListener(this)
        binding.lrecyclerview.setOnLoadMoreListener(this)
        val footer =
            View.inflate(activity, R.layout.layout_recyclerview_footer_loading, null)
        lAdapter.addFooterView(footer)
        footLoadingView = footer.findViewById(R.id.loading_view)

        isPrepared = true
        // Loads here only if the fragment is visible; onResume also triggers a refresh through
        // onRefresh.
        lazyLoad()
    }

    override fun lazyLoad() {
        if (isPrepared && isVisible) {
            initData()
        }
    }

    fun initData() {
        // The full-screen loader appears only when the list is empty, for example on the first
        // load, not over rows already shown.
        if (adapter.itemCount == 0) {
            showLoadingView()
        }

        // The footer spinner is shown only for load-more requests, that is page 2 and up.
        if (page != 1) {
            footLoadingView?.visibility = View.VISIBLE
        }

        val api = ApiUtils.getApiUserInfo("black_list&page=$page")
        val request = JsonObjectRequest(api, null, { response ->
            try {
                val json = MySingleton.decodeJson(activity, response)
                if (json != null) {
                    val data = Gson().fromJson(json.toString(), BlackListData::class.java)
                    // Page 1 replaces the list, so the old rows are cleared before the new ones
                    // are added.
                    if (page == 1) {
                        adapter.clear()
                    }
                    if (data?.black_list != null && !data.black_list.isEmpty()) {
                        adapter.addAll(data.black_list)
                    } else {
                        // An empty later page undoes the increment. For example, load-more moves
                        // page from 2 to 3, page 3 comes back empty, page returns to 2, and the
                        // next load-more asks for 3 again.
                        if (page > 1) {
                            page--
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Both the success and error paths pass whether any rows exist, and the retry reruns
            // initData with the current page.
            showDarkErrorView(adapter.itemCount > 0) {
                initData()
            }

            footLoadingView?.visibility = View.GONE
            // Ends the pull-to-refresh or load-more state on the success path, as the error path
            // does below.
            binding.lrecyclerview.refreshComplete()
        }, { error ->
            if (page != 1) {
                page--
            }

            // page was already lowered above on failure (never below 1), so a retry from the error
            // view asks for the page that failed.
            footLoadingView?.visibility = View.GONE
            hideLoadingView()
            showDarkErrorView(adapter.itemCount > 0) {
                initData()
            }

            binding.lrecyclerview.refreshComplete()
        })
        request.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1.0f)
        val requestQueue = MySingleton.getRequestQueue()
        requestQueue!!.add(request)
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * The increment happens before the request; initData undoes it if that page fails or comes
     * back empty.
     */
    override fun onLoadMore() {
        page++
        initData()
    }

    /**
     * Resetting to page 1 makes the next successful response clear the adapter before the first
     * page is added.
     */
    override fun onRefresh() {
        page = 1
        initData()
    }

    fun changeType() {
        adapter.notifyType()
    }

    fun search(text: String) = adapter.search(text)
}
