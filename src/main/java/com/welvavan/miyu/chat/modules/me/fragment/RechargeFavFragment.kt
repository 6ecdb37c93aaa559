/*
 * Shows a paged list of favourites, fetched from the user-info API, in a pull-to-refresh list with
 * a loading footer. onActivityCreated wraps the adapter in LRecyclerViewAdapter, registers this
 * fragment for refresh and load-more, starts location and makes the first request. initData builds
 * the query from the shared page counter and the last known coordinates. onRefresh resets page to
 * 1 and onLoadMore increments it before calling initData. Page 1 replaces the rows and later pages
 * append; an empty, failed or errored later page steps page back by one.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.User
import com.welvavan.miyu.chat.modules.me.adapter.RechargeFavAdapter
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.databinding.FragmentCommonKtBinding

class RechargeFavFragment : BaseKtFragment(), OnRefreshListener, OnLoadMoreListener {

    private lateinit var binding: FragmentCommonKtBinding

    private var mAdapter: RechargeFavAdapter? = null
    /**
     * One-based page counter, shared by refresh, load-more and the rollbacks in the response
     * callbacks.
     */
    private var page = 1
    private var footLoadingView: LinearLayout? = null

    override fun lazyLoad() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCommonKtBinding.inflate(inflater, container, false)
        addView(binding.root)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.lrecyclerview.layoutManager = LinearLayoutManager(activity)
        mAdapter = activity?.let { RechargeFavAdapter(it, this) }
        val lRecyclerViewAdapter = LRecyclerViewAdapter(mAdapter)
        binding.lrecyclerview.adapter = lRecyclerViewAdapter
        binding.lrecyclerview.setHasFixedSize(true)
        binding.lrecyclerview.setOnRefreshListener(this)
        binding.lrecyclerview.setOnLoadMoreListener(this)
        val view = View.inflate(
            activity,
            R.layout.layout_recyclerview_footer_loading,
            null
        )
        lRecyclerViewAdapter.addFooterView(view)
        // Footer spinner that initData shows only while fetching pages after the first.
        footLoadingView = view.findViewById<View>(R.id.loading_view) as LinearLayout?


        AppHelper.initLocate(this, false)


        initData()
    }

    fun initData() {
        // Full-screen loading appears only when the list is empty, so a refresh with existing rows
        // keeps them visible.
        if (mAdapter!!.itemCount == 0) {
            showLoadingView()
        }
        if (page != 1) {
            footLoadingView?.setVisibility(View.VISIBLE)
        }

        var finalUrl = "fav_list&page=$page"

        // Coordinates are added only if either one is positive. For example, page 2 at latitude
        // 31.2 and longitude 121.4 gives "fav_list&page=2&x=31.2&y=121.4".
        if (LocateHelper.LATITUDE > 0 || LocateHelper.LONGITUDE > 0) {
            finalUrl = finalUrl + "&x=${LocateHelper.LATITUDE}&y=${LocateHelper.LONGITUDE}"
        }

        var jsonObjectRequest: JsonObjectRequest =
            JsonObjectRequest(ApiUtils.getApiUserInfo(finalUrl), null, { response ->
                try {
                    hideLoadingView()

                    var resultObject = MySingleton.decodeJson(activity, response)

                    // If decoding yields null the rows are untouched, but the footer, error view
                    // and refresh state below are still updated.
                    resultObject?.let {
                        var userData: User? =
                            JSON.parseObject(resultObject.toString(), User::class.java)

                        // Clearing waits for the response, so old rows stay on screen during a
                        // refresh.
                        if (page == 1) {
                            mAdapter!!.clear()
                        }

                        if (userData != null && userData.fav_list != null && userData.fav_list.size != 0) {
                            mAdapter!!.addAll(userData.fav_list)
                        } else {
                            // 已经加载结束了。。。。
                            if (page != 1) {
                                // An empty later page marks the end, so page returns to the last
                                // page that had data and the next load-more asks for the same page
                                // again.
                                page -= 1
                            }
                        }


                    }




                    footLoadingView?.setVisibility(View.GONE)
                    // Passes whether rows exist, the empty-list title and a retry that re-runs
                    // initData with the current page.
                    showDarkErrorView(mAdapter!!.getItemCount() > 0, resources.getString(R.string.no_fav_title)) {
                        initData()
                    }

                    // Ends the pull-to-refresh indicator; the catch and error paths also call
                    // this.
                    binding.lrecyclerview.refreshComplete()

                } catch (err: Exception) {
                    err.printStackTrace()
                    // A parse or update exception rolls page back just like an empty page.
                    if (page != 1) {
                        page -= 1
                    }
                    footLoadingView?.setVisibility(View.GONE)
                    binding.lrecyclerview.refreshComplete()
                }

            }, { error ->
                hideLoadingView()


                // Network error: undo the page increment so the failed page can be requested
                // again.
                if (page != 1) {
                    page -= 1
                }

                footLoadingView?.setVisibility(View.GONE)

                hideLoadingView()
                showDarkErrorView(mAdapter!!.getItemCount() > 0) { initData() }
                binding.lrecyclerview.refreshComplete()

            })


        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getRequestQueue()!!.add(jsonObjectRequest)
    }

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun onLoadMore() {
        // Incremented before the request; the callbacks undo this when no new rows arrive.
        page++
        initData()
    }

}
