/*
 * Shows a paged list of voice entries from a user-info API, keyed by a params string taken from
 * the fragment arguments or from setNewData. onActivityCreated wires the avatar click, the list,
 * its adapter and a loading footer, then calls initData. Refresh sets page to 1 and load-more
 * raises it. Both then call initData, which sends a Volley JSON request and adds the array found
 * under the mParams key to the adapter. The shared page counter is lowered again after an empty,
 * refused or failed response above page 1, so the next load-more asks for the same page. No
 * request is made while mParams is null or empty.
 */
package com.welvavan.miyu.chat.modules.index

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseLazyFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.IndexVoiceData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.index.adapter.IndexVoiceAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.databinding.FragmentVoiceItemBinding
import org.json.JSONObject

class IndexVoiceItemFragment : BaseLazyFragment(), OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Page sent to the API: onRefresh resets it to 1, onLoadMore raises it before initData runs,
     * and the failure paths lower it when it is above 1.
     */
    private var page = 1

    private lateinit var binding: FragmentVoiceItemBinding

    private lateinit var indexVoiceAdapter: IndexVoiceAdapter
    private lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    private lateinit var loadingView: LinearLayout
    /**
     * Sent as the keys query value and also used as the field name for reading the array out of
     * the decoded response.
     */
    private var mParams: String? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = FragmentVoiceItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Arguments are read only when setNewData has not already set a value, so a value set
        // earlier is not overwritten.
        if (mParams == null) {
            val bundle = arguments
            if (bundle != null) {
                mParams = bundle.getString("params")
            }
        }

        ImageUtil.loadImage(binding.myAvatar, MMKVUtils.userAvatar, isCircle = true)
        binding.myRoomBg.setOnClickListener {
            // The room is entered only inside the permission callback and only when AppHelper
            // reports the face library installed; the room id is the user's own uid as a string.
            PermissionUtils.requestPermissionAnchor(this) {
                if (AppHelper.isFaceUnityInstall(requireContext())) {
                    RoomHelper.enterRoom(context, MMKVUtils.getUid().toString())
                }
            }
        }

        binding.lrvOneToOneList.setOnRefreshListener(this)
        binding.lrvOneToOneList.setOnRefreshListener(this)
        binding.lrvOneToOneList.setOnLoadMoreListener(this)
        binding.lrvOneToOneList.layoutManager = LinearLayoutManager(activity)

        indexVoiceAdapter = IndexVoiceAdapter(activity!!)
        mLRecyclerViewAdapter = LRecyclerViewAdapter(indexVoiceAdapter)
        binding.lrvOneToOneList.setAdapter(mLRecyclerViewAdapter)

        setScrollTop()

        (binding.lrvOneToOneList.itemAnimator as SimpleItemAnimator?)?.let {
            // With change animations off and a zero duration, updated rows redraw in place without
            // a cross-fade.
            it.supportsChangeAnimations = false
            it.changeDuration = 0
        }
        binding.lrvOneToOneList.setHasFixedSize(true)

        val footView = View.inflate(
                activity, R.layout.layout_recyclerview_footer_loading,
                                   null
        )
        mLRecyclerViewAdapter.addFooterView(footView)
        loadingView = footView.findViewById(R.id.loading_view)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the footer gets a 49dp bottom margin,
        // converted to pixels.
        val layoutParams1 = ViewGroup.LayoutParams(-1, -2)
        val layoutParams2 = LinearLayout.LayoutParams(layoutParams1)
        layoutParams2.setMargins(0, 0, 0, OtherUtils.dpToPx(49))
        loadingView.setLayoutParams(layoutParams2)

        initData()
    }

    override fun onFragmentRefresh() {
        onRefresh()
        // onRefresh only queues a request, so this scroll happens before the new first page
        // arrives.
        if (indexVoiceAdapter.getItemCount() > 0) {
            binding.lrvOneToOneList.scrollToPosition(0)
        }
    }

    /**
     * Empty strings are ignored; a non-empty value replaces the key and reloads from page 1.
     */
    fun setNewData(params: String) {
        if (!TextUtils.isEmpty(params)) {
            mParams = params
            onRefresh()
        }
    }

    fun initData() {
        if (TextUtils.isEmpty(mParams)) {
            return
        }
        // The footer spinner shows only for pages after the first.
        if (page != 1) {
            loadingView.visibility = View.VISIBLE
        }
        // For example, mParams "voice" on page 2 appends "&keys=voice&page=2" to the API URL.
        val url = ApiUtils.getApiUserInfo("&keys=" + mParams + "&page=" + page)
        val request = JsonObjectRequest(
                url, null,
                Response.Listener<JSONObject> { response ->
                    try {
                        val obj = MySingleton.decodeJson(activity, response)
                        if (obj != null) {
                            val list = JSON.parseArray(
                                    obj.getString(mParams),
                                                       IndexVoiceData::class.java
                            )
                            // Clearing inside the response keeps the old rows visible until page 1
                            // has actually arrived.
                            if (page == 1) {
                                indexVoiceAdapter.clear()
                            }
                            if (list == null || list.size == 0) {
                                // Nothing returned: step back so the next load requests this page again
                                if (page != 1) {
                                    page--
                                }
                            }
                            else {
                                indexVoiceAdapter.addAll(list)
                            }
                            // Passes whether any rows exist, plus a retry action that reruns
                            // initData with the current page.
                            showErrorView(indexVoiceAdapter.getItemCount() > 0) { initData() }
                        } else if (page != 1) {
                            // A refused page is rolled back as a failed one is.
                            page--
                        }
                    }
                    catch (e: Exception) {
                        // A parse error is only logged; page is not rolled back on this path.
                        e.printStackTrace()
                    }
                    // Runs after both success and a caught exception, so the refresh header and
                    // footer always stop.
                    binding.lrvOneToOneList.refreshComplete()
                    loadingView.visibility = View.GONE
                },
                Response.ErrorListener { error ->
                    if (page != 1) {
                        page--
                    }
                    binding.lrvOneToOneList.refreshComplete()
                    loadingView.visibility = View.GONE
                    showErrorView(indexVoiceAdapter.getItemCount() > 0) { initData() }
                }
        )

        request.setRetryPolicy(
                DefaultRetryPolicy(
                        5000,
                        3, 1.0f
                )
        )
        // Nothing is queued while requestQueue is null.
        MySingleton.requestQueue?.add(request)
    }

    override fun onRefresh() {
        page = 1
        initData()
    }

    override fun onLoadMore() {
        // For example, page goes from 2 to 3 and returns to 2 if page 3 comes back empty or fails.
        page += 1
        initData()
    }

    override fun lazyLoad() {

    }

}
