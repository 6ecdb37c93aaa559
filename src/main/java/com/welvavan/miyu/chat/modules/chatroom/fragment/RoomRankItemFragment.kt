/*
 * Shows one ranking board in a pull-to-refresh list, loaded over Volley from the endpoint path
 * passed in the fragment arguments. The path picks the mode: "room/user-list" loads page by page
 * and adds a loading footer for load-more. Any other path returns a single list whose last entry
 * fills the header row about the current user, with a prize button or a rules link. Loading waits
 * until onActivityCreated has built the adapter and set isPrepared, then starts from the isRefresh
 * argument, from lazyLoad when visible, or from a refresh deferred through isNeedRresh. The shared
 * page counter is raised by load-more and lowered again when a page comes back empty or fails.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.github.jdsjlzx.util.LuRecyclerViewUtils
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.customview.dialog.ReceiveRewardDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.PrizeBean
import com.welvavan.miyu.chat.model.RankListBean
import com.welvavan.miyu.chat.model.User_Vip_Gift
import com.welvavan.miyu.chat.modules.chatroom.adapter.RoomRankItemAdapter
import com.welvavan.miyu.chat.modules.live.widget.RankRuleDialog
import com.welvavan.miyu.chat.modules.rank.activity.RankActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.databinding.FragmentRoomRankItemBinding

class RoomRankItemFragment : BaseKtFragment(), OnRefreshListener, OnLoadMoreListener {
    private lateinit var binding: FragmentRoomRankItemBinding

    private var adapter: RoomRankItemAdapter? = null
    /**
     * Endpoint path from the "link" argument, always compared as link.toString(), so a missing
     * argument becomes the text "null" and takes the non-paged branch.
     */
    private var link: String? = null
    /**
     * Prize endpoint saved from the last list reply in setMydata; getPrize does nothing while it
     * is still null.
     */
    private var clickLink: String? = null
    /**
     * Sent as uid, created_in_id, room_id and id together in every list request; getLong gives 0
     * when the argument is absent.
     */
    private var uid: Long = 0

    /**
     * 1-based page of the user list: onRefresh and onFragmentRefresh reset it to 1, onLoadMore
     * raises it, and empty or failed pages lower it again.
     */
    private var page = 1
    /**
     * Assigned only in user-list mode, so in other modes the safe calls that show or hide it do
     * nothing.
     */
    private var footLoadingView: LinearLayout? = null
    /**
     * Set at the end of onActivityCreated; until then lazyLoad ignores calls because the list and
     * adapter are not wired yet.
     */
    private var isPrepared = false
    /**
     * Records that onFragmentRefresh asked for data, so onActivityCreated can replay lazyLoad once
     * setup is done.
     */
    private var isNeedRresh = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoomRankItemBinding.inflate(inflater, container, false)
        addView(binding.root)

        // Inside RankActivity the header row switches to a dark background with white text, and
        // the rank number is drawn at 20% opacity.
        if (activity is RankActivity) {
            binding.rankMeLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color202436
                )
            )
            binding.itemNickname.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            binding.itemSign.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white50
                )
            )
            binding.itemRank.alpha = 0.2f
        }

        return binding.root
    }

    override fun lazyLoad() {
        // isVisible keeps a fragment that is not on screen from loading, and isPrepared keeps
        // early calls from reaching the adapter before it exists.
        if (isVisible && isPrepared) {
            initData()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        binding.lrecyclerview.layoutManager = LinearLayoutManager(activity)
        adapter = activity?.let { RoomRankItemAdapter(it, this) }

        // The wrapper adapter hosts the footer around RoomRankItemAdapter, which holds the ranking
        // rows.
        val mLRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        binding.lrecyclerview.adapter = mLRecyclerViewAdapter
        binding.lrecyclerview.setHasFixedSize(true)
        binding.lrecyclerview.setOnRefreshListener(this)

        var isRefresh = false
        arguments?.let {
            it.run {
                link = getString("link")
                uid = getLong("uid")
                isRefresh = getBoolean("isRefresh", false)
            }
        }


        // Only the user list supports load-more; other endpoints lose the footer so nothing shows
        // below the ranking.
        if (TextUtils.equals("room/user-list", link.toString())) {
            binding.lrecyclerview.setOnLoadMoreListener(this)
            val footerView = View.inflate(
                activity,
                R.layout.layout_recyclerview_footer_loading,
                null
            )
            mLRecyclerViewAdapter.addFooterView(footerView)
            footLoadingView = footerView.findViewById(R.id.loading_view)
        } else {
            LuRecyclerViewUtils.removeFooterView(binding.lrecyclerview)
        }

        // Must follow the adapter and argument setup above, since lazyLoad and initData read link,
        // uid and the adapter.
        isPrepared = true

        if (isNeedRresh) {
            lazyLoad()
        }

        if (isRefresh) {
            initData()
        }
    }


    /**
     * 加载数据
     */
    fun initData() {
        // The full-screen loading view appears only while the list is empty; later reloads keep
        // the old rows on screen.
        if (adapter?.itemCount == 0) {
            showLoadingView()
        }

        // A page above 1 means load-more, so progress shows in the footer instead.
        if (page != 1) {
            footLoadingView?.visibility = View.VISIBLE
        }

        // Example: uid 42 gives "&uid=42&created_in_id=42&room_id=42&id=42", plus "&page=3" on the
        // third user-list page.
        var action = "&uid=$uid&created_in_id=$uid&room_id=$uid&id=$uid"
        if (TextUtils.equals("room/user-list", link.toString())) {
            action += "&page=$page"
        }
        val url = ApiUtils.getApiCommonAction(link.toString(), action)


        val request = JsonObjectRequest(url, null,
            { response ->
                try {
                    // Hidden before decoding, so the loading view is gone even if parsing throws
                    // below.
                    hideLoadingView()
                    val baseBean = MySingleton.decodeJson(activity, response)
                    if (baseBean != null) {
                        val resultBean =
                            JSON.parseObject(baseBean.toString(), RankListBean.RankBean::class.java)
                        if (TextUtils.equals("room/user-list", link.toString())) {

                            var topRankBean: MutableList<RankListBean.RankBean.ListBean>? = null
                            // A non-empty user list hides the personal header row; an empty reply
                            // leaves its visibility as it was.
                            if (resultBean.user_list != null && resultBean.user_list.size > 0) {
                                topRankBean = resultBean.user_list
                                binding.rankMeLayout.visibility = View.GONE
                            }

                            // A first page replaces the list; later pages append to it.
                            if (page == 1) {
                                adapter?.clear()
                            }

                            if (topRankBean.isNullOrEmpty()) {
                                //手动还原页码
                                if (page != 1) {
                                    // Example: page 3 returns nothing, page drops back to 2, so
                                    // the next onLoadMore asks for page 3 again instead of
                                    // skipping to 4.
                                    --page
                                } else {
                                    adapter?.clear()
                                }
                            } else {
                                adapter?.addAll(topRankBean, RoomRankItemAdapter.Type.USER_LIST)
                            }


                        } else {
                            var topRankBean: MutableList<RankListBean.RankBean.ListBean>? = null
                            if (resultBean.list != null && resultBean.list.size > 0) {
                                topRankBean = resultBean.list

                                // Outside the user list, the server puts the caller's own entry
                                // last in the list. It fills the "me" row and is then removed, so
                                // it never appears among the ranked rows. A one-element list
                                // therefore becomes empty, and the list below is simply cleared.
                                val mydata = topRankBean[topRankBean.size - 1]
                                setMydata(mydata, resultBean)

                                topRankBean.removeAt(topRankBean.size - 1)
                            }

                            // Non-paged boards are always replaced whole, so a reply without a
                            // list leaves the ranking empty.
                            adapter?.clear()
                            if (!topRankBean.isNullOrEmpty()) {
                                adapter?.addAll(topRankBean, RoomRankItemAdapter.Type.OTHER)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Runs after success, empty data and caught parse errors alike, so the footer and
                // refresh spinner are stopped in every case.
                footLoadingView?.visibility = View.GONE

                // The base class error view gets whether rows exist and uses initData as its retry
                // action; RankActivity gets the dark variant.
                if (activity is RankActivity) {
                    showDarkErrorView(adapter?.itemCount!! > 0) { initData() }
                } else {
                    showErrorView(adapter?.itemCount!! > 0) { initData() }
                }

                binding.lrecyclerview.refreshComplete()
            }
        ) { volleyError ->
            if (TextUtils.equals("room/user-list", link.toString())) {
                // A failed load-more page undoes the increment so the same page is asked for next
                // time.
                if (page != 1) {
                    --page
                }
            }

            footLoadingView?.visibility = View.GONE

            hideLoadingView()
            if (activity is RankActivity) {
                showDarkErrorView(adapter?.itemCount!! > 0) { initData() }
            } else {
                showErrorView(adapter?.itemCount!! > 0) { initData() }
            }

            binding.lrecyclerview.refreshComplete()
        }

        // Passes 3 as the retry argument, where getPrize passes 0.
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        val queue = MySingleton.getRequestQueue()
        queue?.add(request)
    }

    /**
     * 填充个人排名数据
     */
    private fun setMydata(mydata: RankListBean.RankBean.ListBean?, resultBean: RankListBean.RankBean?) {
        // Either null skips the whole header update, keeping the previous values and clickLink.
        if (mydata == null || resultBean == null) return

        clickLink = resultBean.click_link
        binding.tips.visibility =
            if (TextUtils.isEmpty(resultBean.tips)) View.GONE else View.VISIBLE
        binding.tips.text = resultBean.tips

        binding.itemRank.text = mydata.rank

        val avatar_frame = mydata.avatar_frame
        val avatar_frame_pro = mydata.avatar_frame_pro
        ImageUtils.setAvatarFrame(
            avatar_frame,
            avatar_frame_pro,
            binding.itemAvatarFrame,
            binding.itemAvatarBg
        )

        // Ranks are compared as strings, so only the exact texts "1", "2" and "3" get a medal
        // image and tinted number; any other text hides the image.
        if (TextUtils.equals(mydata.rank, "1")) {
            binding.itemRankImage.visibility = View.VISIBLE
            binding.itemRankImage.setImageResource(R.drawable.paihang_diyi)
            binding.itemRank.setTextColor(resources.getColor(R.color.colorFFBBBB))
        } else if (TextUtils.equals(mydata.rank, "2")) {
            binding.itemRankImage.visibility = View.VISIBLE
            binding.itemRankImage.setImageResource(R.drawable.paihang_dier)
            binding.itemRank.setTextColor(resources.getColor(R.color.colorCCE6FF))
        } else if (TextUtils.equals(mydata.rank, "3")) {
            binding.itemRankImage.visibility = View.VISIBLE
            binding.itemRankImage.setImageResource(R.drawable.paihang_disan)
            binding.itemRank.setTextColor(resources.getColor(R.color.colorFFE9D7))
        } else {
            binding.itemRank.setTextColor(resources.getColor(R.color.colorE9EDF8))
            binding.itemRankImage.visibility = View.GONE
        }


        // Gender 2 selects icon_grzy_nv; every other value, 0 included, falls back to
        // icon_grzy_nan.
        if (mydata.gender == 2) {
            binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }

        if (!TextUtils.isEmpty(mydata.in_club_name)) {
            // A positive in_club_ward replaces the club badge with a ward badge; ward 1 reads
            // protectBg[0], so each ward indexes one below its value.
            if (mydata.in_club_ward > 0) {

                binding.itemClubBg.visibility = View.GONE
                binding.itemClubLevel.visibility = View.GONE
                binding.itemClubName.visibility = View.GONE

                binding.itemProtect.visibility = View.VISIBLE
                binding.itemProtectText.visibility = View.VISIBLE
                binding.itemProtect.setImageResource(ImageRes.protectBg[mydata.in_club_ward - 1])
                binding.itemProtectText.text = mydata.in_club_level + " " + mydata.in_club_name
            } else {
                binding.itemProtect.visibility = View.GONE
                binding.itemProtectText.visibility = View.GONE

                binding.itemClubBg.visibility = View.VISIBLE
                binding.itemClubLevel.visibility = View.VISIBLE
                binding.itemClubName.visibility = View.VISIBLE
                // in_club_level is parsed to Int to choose both the badge background and the text
                // color, while the raw string is shown as the level text.
                binding.itemClubBg.setImageResource(ImageRes.getClubBg(mydata.in_club_level.toInt()))
                binding.itemClubLevel.text = mydata.in_club_level
                binding.itemClubLevel.setTextColor(
                    ImageRes.getClubTextColor(
                        mydata.in_club_level.toInt()
                    )
                )
                binding.itemClubName.text = mydata.in_club_name
            }
        } else {
            binding.itemClubBg.visibility = View.GONE
            binding.itemClubLevel.visibility = View.GONE
            binding.itemClubName.visibility = View.GONE
            binding.itemProtect.visibility = View.GONE
            binding.itemProtectText.visibility = View.GONE
        }


        // Noble levels index imageNoble from 1, so level 1 uses the first image.
        if (mydata.noble_level > 0) {//有贵族
            binding.itemNoble.setImageResource(ImageRes.imageNoble[mydata.noble_level - 1])
            binding.itemNoble.visibility = View.VISIBLE

        } else {
            binding.itemNoble.visibility = View.GONE
        }

        binding.itemNickname.text = mydata.nickname
        binding.itemSign.text = mydata.text
        // A button text wins over the rules link; without one, the rules link shows only if the
        // board has an intro.
        if (!TextUtils.isEmpty(mydata.button_text)) {
            binding.itemRule.visibility = View.GONE
            binding.itemBtn.visibility = View.VISIBLE
            binding.itemBtn.text = mydata.button_text
            // Only button_click equal to "1" makes the button tappable; any other value leaves it
            // disabled at half opacity.
            binding.itemBtn.alpha = if ("1" == mydata.button_click) 1f else 0.5f
            binding.itemBtn.isEnabled = "1" == mydata.button_click
            // The click sends this entry's rank to getPrize, which uses the clickLink saved above.
            binding.itemBtn.setOnClickListener { getPrize(mydata.rank) }
        } else {
            if (!TextUtils.isEmpty(resultBean.intro)) {
                binding.itemBtn.visibility = View.GONE
                binding.itemRule.visibility = View.VISIBLE
                binding.itemRule.setOnClickListener {
                    RankRuleDialog(activity, resultBean.intro).show()
                }
            } else {
                binding.itemBtn.visibility = View.GONE
                binding.itemRule.visibility = View.GONE
            }
        }

        ImageUtil.loadImage(binding.itemAvatar, mydata.avatar, circle = true)
        binding.itemAvatarBg.visibility = View.VISIBLE
    }


    /**
     * Pull-to-refresh always restarts at the first page, so a successful reply clears the list
     * before adding rows.
     */
    override fun onRefresh() {
        page = 1
        initData()
    }

    /**
     * Load-more events from other endpoints are ignored, leaving page at 1.
     */
    override fun onLoadMore() {
        if (TextUtils.equals("room/user-list", link.toString())) {
            ++page
            initData()
        }
    }

    /**
     * Goes through lazyLoad, so nothing loads while not visible or before setup; isNeedRresh lets
     * onActivityCreated run it later.
     */
    override fun onFragmentRefresh() {
        super.onFragmentRefresh()
        page = 1
        isNeedRresh = true
        lazyLoad()
    }


    /**
     * Claims the reward for a rank by calling clickLink with "&rank=<rank>"; does nothing until a
     * list reply has supplied clickLink.
     */
    fun getPrize(rank: String?) {
        if (clickLink != null && rank != null) {
            val action = "&rank=$rank"
            val url = ApiUtils.getApiCommonAction(clickLink!!, action)

            // Network errors are reported through MySingleton.showVolleyError and do not reload
            // the board.
            val request = JsonObjectRequest(url, null, { response ->
                try {
                    val baseBean = MySingleton.decodeJson(activity, response)
                    if (baseBean != null) {
                        val resultBean: User_Vip_Gift = JSON.parseObject(
                            baseBean.toString(),
                            User_Vip_Gift::class.java
                        )
                        // The reward dialog opens only for status "ok" in any letter case with a
                        // non-empty prize list; the board reloads after every decoded reply, so
                        // the button state updates even when the claim is refused.
                        if ("ok".equals(resultBean.status, ignoreCase = true)) {
                            val awardInfo = resultBean.prize
                            if (!awardInfo.isNullOrEmpty()) {
                                showPopupWindow(awardInfo)
                            }
                        }

                        //刷新
                        initData()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }, { volleyError ->
                MySingleton.showVolleyError(context, volleyError)
            })

            request.retryPolicy = DefaultRetryPolicy(
                5000,
                0,
                1.0f
            )
            MySingleton.getRequestQueue()?.add(request)
        }
    }


    /**
     * Shows the claimed prizes in a ReceiveRewardDialog on the current activity.
     */
    private fun showPopupWindow(awardInfos: List<PrizeBean>) {
        ReceiveRewardDialog(activity, awardInfos).show()
    }
}
