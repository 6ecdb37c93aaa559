/*
 * Shows a list of events fetched page by page, with pull-to-refresh and load-more. onViewCreated
 * wraps the event adapter in an LRecyclerViewAdapter, adds a loading footer, registers this
 * fragment as the refresh and load-more listener, then makes the first request. Refresh resets the
 * shared page counter to 1 and load-more increments it, and both call initData, which requests
 * that page through the view model. The first page replaces the list and later pages append to it.
 */
package com.welvavan.miyu.chat.modules.rank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.model.EventListData
import com.welvavan.miyu.chat.modules.rank.adapter.EventAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.viewmodel.RepositoryViewModel
import com.welvavan.miyu.databinding.FragmentCommonKtBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

//<活动>
class EventFragment : BaseKtFragment(),OnRefreshListener,OnLoadMoreListener {
    private lateinit var binding: FragmentCommonKtBinding    //当前布局
    private val adapter by lazy {
        EventAdapter(requireContext())
    }   //列表适配器

    private val viewModel by viewModel<RepositoryViewModel>()        //请求模块

    /**
     * Changed before each request; a load-more that returns no list moves it back, so the next
     * scroll asks for the same page again.
     */
    private var page = 1    //列表页数
    private var footLoadingView: LinearLayout? = null       //上拉加载布局

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = FragmentCommonKtBinding.inflate(inflater,container,false)
        addView(binding!!.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.lrecyclerview.layoutManager = LinearLayoutManager(activity)
        val lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        binding!!.lrecyclerview.adapter = lRecyclerViewAdapter
        binding!!.lrecyclerview.setHasFixedSize(true)
        binding!!.lrecyclerview.setOnRefreshListener(this)
        binding!!.lrecyclerview.setOnLoadMoreListener(this)

        // The footer stays hidden except while a page after the first is loading.
        val footView = View.inflate(requireContext(), R.layout.layout_recyclerview_footer_loading, null)
        lRecyclerViewAdapter.addFooterView(footView)
        footLoadingView = footView.findViewById(R.id.loading_view)

        initData()
    }

    //请求活动列表数据
    private fun initData() {
        // The full-screen loading view appears only for an empty list, such as on first load;
        // later pages use the footer instead.
        if (adapter.itemCount == 0){
            showLoadingView()
        }
        if (page != 1){
            footLoadingView?.visibility = View.VISIBLE
        }
        val apiUserInfo = ApiUtils.getApiUserInfo("event_list&page=${page}")

        viewModel.requestRepository(apiUserInfo, EventListData::class.java, {
            hideLoadingView()
            if (it?.event_list != null){
                // When page is 1 (first load or refresh) old items are cleared first; any other
                // page is appended.
                if (page == 1){
                    adapter.clear()
                }
                adapter.addAll(it!!.event_list)
            }else{
                // For example, load-more raised page from 3 to 4; a null list brings it back to 3.
                if (page != 1){
                    page--
                }
            }
            footLoadingView?.visibility = View.GONE
            // Passes whether the list already holds items, plus a retry action that re-runs
            // initData with the current page.
            showDarkErrorView(adapter.itemCount > 0) {
                initData()
            }
            // Runs after both branches, so the refresh indicator stops whether or not a list came
            // back.
            binding.lrecyclerview.refreshComplete()
        })
    }

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun onLoadMore() {
        page++
        initData()
    }
    override fun lazyLoad() {

    }
}
