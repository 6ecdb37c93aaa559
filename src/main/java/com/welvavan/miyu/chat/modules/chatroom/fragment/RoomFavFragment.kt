/*
 * Shows one user list page by page through an LRecyclerView wrapping RoomFavAdapter, fetched from
 * the user-info endpoint with the list key and a page number. page is the only cursor: onRefresh
 * resets it to 1, onLoadMore advances it, and initData fetches that page. Page 1 clears the
 * adapter before adding its rows, and later pages append to them. Both outcomes end the refresh
 * indicator, and a failed request or a decoded response also updates the empty/error view.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseLazyFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.FavListData
import com.welvavan.miyu.chat.modules.chatroom.adapter.RoomFavAdapter
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * Paged list of users with their live state (RoomFavAdapter). Argument "type": "fav" (the users
 * the current user follows, the default) or "fans" (its followers). Reloads from page 1 each time
 * it comes back, so a follow changed on a user's page shows.
 */
class RoomFavFragment : BaseLazyFragment(), OnRefreshListener, OnLoadMoreListener {

    private var adapter: RoomFavAdapter? = null
    /**
     * A 1-based cursor that points at the page last requested.
     */
    private var page = 1

    /**
     * One key chooses both the field requested from the server and the list read back from the
     * response.
     */
    private val key get() = if (arguments?.getString("type") == "fans") "fans_list" else "fav_list"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = createView(R.layout.fragment_room_fav, inflater, container, savedInstanceState)
        return rootView
    }

    override fun lazyLoad() {
    }

    override fun initView() {
        super.initView()
        mLRecyclerView = rootView.findViewById(R.id.lrecyclerview)
        mLRecyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = RoomFavAdapter(requireContext(), this)
        mLRecyclerView.adapter = LRecyclerViewAdapter(adapter)
        mLRecyclerView.setOnRefreshListener(this)
        mLRecyclerView.setOnLoadMoreListener(this)
    }

    /**
     * Every resume restarts from page 1, so rows changed while away are reloaded.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    private fun initData() {
        // For example, following users at page 2 gives the query "fav_list&page=2".
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("$key&page=$page"), null, { response ->
            try {
                MySingleton.decodeJson(activity, response)?.let {
                    val data = JSON.parseObject(it.toString(), FavListData::class.java)
                    val list = if (key == "fans_list") data.fans_list else data.fav_list
                    if (page == 1) adapter?.clear()
                    // An empty later page means the end: the cursor goes back for the next load-more.
                    if (list.isNullOrEmpty() && page > 1) page--
                    adapter?.addAll(list)
                    // Passes whether any rows are held, so an empty list shows the empty notice,
                    // whose retry reloads page 1.
                    showErrorView((adapter?.itemCount ?: 0) > 0, getString(R.string.fav_list_empty), R.drawable.kongbai_guanzhu) { onRefresh() }
                }
            } catch (e: Exception) {
                // Errors are only printed, so the refresh indicator below still stops.
                e.printStackTrace()
            }
            mLRecyclerView.refreshComplete()
        }) {
            // A failed later page steps back. For example, a failed page 4 leaves the cursor at 3,
            // so the next load-more asks for 4 again.
            if (page > 1) page--
            mLRecyclerView.refreshComplete()
            showErrorView((adapter?.itemCount ?: 0) > 0) { onRefresh() }
        }
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun onLoadMore() {
        // The cursor moves before the fetch; the fetch's outcome steps it back on an empty or
        // failed page.
        page++
        initData()
    }
}
