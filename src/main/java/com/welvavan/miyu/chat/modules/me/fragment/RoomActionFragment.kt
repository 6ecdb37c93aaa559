/*
 * Shows a ranked event list with a header of tabs, a banner image and the signed-in user's own row
 * pinned outside the list. Loading starts in onActivityCreated with the menu request. Its response
 * builds one tab per menu entry, plays optional audio, sizes the banner and selects the default
 * tab, which calls initData to fetch that tab's ranking. Each ranking response fills the adapter
 * with every entry but the last, which setMydata renders as the user's row; setPrizeList then
 * cycles that row's prizes every three seconds through MyHandler. The claim button calls getPrize,
 * which reloads the ranking, and pull-to-refresh, onFragmentRefresh and error retries also go back
 * through initData.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.github.jdsjlzx.util.LuRecyclerViewUtils
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.customview.dialog.ActionRewardDialog
import com.welvavan.miyu.chat.customview.dialog.ReceiveRewardDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.MatchMenu
import com.welvavan.miyu.chat.model.PrizeListBean
import com.welvavan.miyu.chat.model.RankMatchListData
import com.welvavan.miyu.chat.model.User_Vip_Gift
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomActionFragmentDialog
import com.welvavan.miyu.chat.modules.live.widget.RankRuleDialog
import com.welvavan.miyu.chat.modules.me.RoomActionActivity
import com.welvavan.miyu.chat.modules.me.adapter.RoomActionAdapter
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.FragmentRoomActionBinding
import com.welvavan.miyu.databinding.FragmentRoomActionHeadBinding
import java.lang.ref.WeakReference

/**
 * Hosted either inside RoomActionFragmentDialog or by RoomActionActivity, and several requests and
 * the title update check which one it is. It serves as its own refresh listener for the recycler
 * and as click listener for the header's rule view.
 */
class RoomActionFragment : BaseKtFragment(), OnRefreshListener, View.OnClickListener {

    private lateinit var binding: FragmentRoomActionBinding

    /**
     * Header layout inflated apart from the main layout and added to the list as a header view, so
     * its tabs, line and banner scroll with the rows.
     */
    internal lateinit var binding2: FragmentRoomActionHeadBinding

    /**
     * Event id read from the "id" argument and sent as the id parameter of every ranking and claim
     * request. If no argument is given it stays null and string concatenation appends the text
     * "null".
     */
    private var id: String? = null

    /**
     * Latest ranking response; getPrize reads click_link and showRule reads intro from it. After
     * initData removes the user's own entry, its list holds only the ranked rows.
     */
    private var data: RankMatchListData? = null
    /**
     * The user's own entry, taken from the end of the ranking list; setPrizeList rotates through
     * its prize_list.
     */
    private var dataMe: RankMatchListData.ListBean? = null

    private var adapter: RoomActionAdapter? = null
    private var isPrepared = false
    private var isAddMore = false


    /**
     * Menu response. initData needs its menu links, so no ranking request is made until it has
     * arrived.
     */
    private var dataMenu: MatchMenu? = null
    /**
     * Width of the first tab, measured once in newTitle; -1 means no tab has been measured yet.
     * The line under every tab is positioned from this one width.
     */
    private var mRadioButtonWidth = -1
    /**
     * Index of the selected tab in dataMenu.menu, set by setTabColor before initData builds the
     * URL from it.
     */
    private var nowTablePosition: Int = 0

    /**
     * Drives the prize rotation. It is created with the fragment, so the no-argument Handler uses
     * the Looper of the thread that constructs the fragment.
     */
    private var handler : MyHandler? = MyHandler(this)
    /**
     * Index of the prize setPrizeList shows next; it grows by one on each call and wraps to 0 when
     * it reaches the list size.
     */
    private var positionGift = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Both bindings are inflated without attaching; binding2 only joins the view tree once
        // onActivityCreated adds it as the list header.
        binding = FragmentRoomActionBinding.inflate(inflater, container, false)
        binding2 = FragmentRoomActionHeadBinding.inflate(inflater, container, false)
        addView(binding.root)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only the "id" argument is read; a missing bundle leaves id null.
        arguments?.let {
            val arguments: Bundle? = arguments
            id = arguments!!.getString("id")
        }

        binding.lrecyclerview.layoutManager = LinearLayoutManager(activity)
        val animator = binding.lrecyclerview.itemAnimator as SimpleItemAnimator?
        if (animator != null) {
            // With change animations off, a changed row is rebound in place instead of being
            // cross-faded between two holders, so updates don't flicker.
            animator.supportsChangeAnimations = false
            animator.changeDuration = 0
        }
        // The adapter is only created while the fragment has an activity; later calls go through
        // adapter?. and do nothing while it is null.
        adapter = activity?.let { RoomActionAdapter(it, this) }
        val lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        binding.lrecyclerview.adapter = lRecyclerViewAdapter
        binding.lrecyclerview.setHasFixedSize(true)

        binding2.rule.setOnClickListener(this)

        // Adding the header here makes the tabs and banner the first row of the list.
        lRecyclerViewAdapter.addHeaderView(binding2.root)

        // The built-in footer is removed; paging is handled by the scroll listener below instead.
        LuRecyclerViewUtils.removeFooterView(binding.lrecyclerview)
        binding.lrecyclerview.setOnRefreshListener(this)
        binding.lrecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // On any scroll state change while the list cannot scroll further down, asks the
                // adapter to show its next batch. The flag is set and cleared around that
                // synchronous call.
                if (!isAddMore && !recyclerView.canScrollVertically(1)) {
                    isAddMore = true
                    adapter?.showNext()
                    isAddMore = false
                }
            }
        })
        isPrepared = true
        // Called last because the menu response writes into binding2 and selects a tab that calls
        // initData, and both need the adapter and header set up above.
        initMenu()
    }

    /**
     * Places the indicator line under the first tab, with a left margin of half of what remains
     * after 16 dp is taken from the tab width. With a tab 120 px wide and 16 dp as 48 px, the
     * margin is (120 - 48) / 2 = 36 px; setTabColor then shifts the line by whole tab widths.
     */
    private fun initLine(){
        val params = binding2.line.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins((mRadioButtonWidth - OtherUtils.dpToPx(16)) / 2, 0, 0, OtherUtils.dpToPx(2))
        binding2.line.layoutParams = params
    }


    private fun initMenu() {
        // Fetches the menu for this event: title, tabs with their links, the default tab, audio
        // and banner.
        val urlMenu = ApiUtils.getApiUserInfo("match_menu")
        val requestMenu: JsonObjectRequest =
            object : JsonObjectRequest(urlMenu, null, {
                try {
                    // The loading view is hidden before parsing, so even an unparsable response
                    // clears it.
                    hideLoadingView()
                    // decodeJson may return null; then nothing is built and the header stays
                    // empty.
                    val jsonObject = MySingleton.decodeJson(
                        activity,
                        it
                    )
                    if (jsonObject != null) {
                        val data = Gson().fromJson(
                            jsonObject.getString("match_menu"),
                            MatchMenu::class.java
                        )
                        dataMenu = data
                        if (data != null) {
                            //configure title
                            val parent = this.parentFragment
                            // The title goes to the hosting dialog when this fragment is nested in
                            // one, else to RoomActionActivity; in any other host it is dropped.
                            if (parent is RoomActionFragmentDialog) {
                                parent.setRoomTitle(data.title)
                            } else if (activity is RoomActionActivity) {
                                (activity as RoomActionActivity).setRoomTitle(data.title)
                            }

                            //menu
                            if (data.menu != null) {
                                // A tab is added per menu entry, and initLine and setTabColor run
                                // after each addition. setTabColor only matches once the tab at
                                // index data.first exists, and each match selects that tab and
                                // calls initData.
                                for (i in data.menu) {
                                    binding2.fragementTab.addView(newTitle(i.name))
                                    initLine()
                                    setTabColor(data.first)
                                }
                            }
                            //audio
                            if (!TextUtils.isEmpty(data.audio)) {
                                // When hosted by RoomActionActivity, the music only starts if that
                                // activity is not finishing; in any other host it starts
                                // unconditionally.
                                if (activity is RoomActionActivity) {
                                    if (!(activity as RoomActionActivity).isFinishing) {
                                        GiftEffectMusicManager.getInstance()
                                            .StartMusic(requireActivity(), data.audio, 10)
                                    }
                                } else {
                                    GiftEffectMusicManager.getInstance()
                                        .StartMusic(requireActivity(), data.audio, 10)
                                }
                            }
                            //header
                            if (!TextUtils.isEmpty(data.header)) {
                                binding2.topImage.visibility = View.VISIBLE
                                ImageUtil.loadImageBitmap(
                                    activity,
                                    data.header
                                ) { bitmap ->
                                    if (binding2 != null) {
                                        // Scales the banner to the screen width and keeps its
                                        // aspect ratio: a 750 x 1000 bitmap on a 1080 px wide
                                        // screen gets 1000 * (1080 / 750) = 1440 px. A bitmap
                                        // height of zero falls back to 466 dp.
                                        val imageHeight: Int =
                                            if (bitmap.height == 0) OtherUtils.dpToPx(466) else {
                                                (bitmap.height * (OtherUtils.getScreenWidth(
                                                    context
                                                )
                                                    .toFloat() / bitmap.width)).toInt()
                                            }
                                        var param = binding2.topImage.layoutParams
                                        param.height = imageHeight
                                        binding2.topImage.layoutParams = param
                                        binding2.topImage.setImageBitmap(bitmap)

                                        // The user block is pulled up so it overlaps the banner's
                                        // lower 14 dp; with a 1440 px banner its top margin is
                                        // 1440 px minus 14 dp.
                                        val params =
                                            binding2.topLayout.layoutParams as ConstraintLayout.LayoutParams
                                        params.setMargins(
                                            0,
                                            imageHeight - OtherUtils.dpToPx(14),
                                            0,
                                            0
                                        )
                                        binding2.topLayout.layoutParams = params
                                    }
                                }
                            } else {
                                // Without a banner the top block sits flush at the top.
                                val params =
                                    binding2.topLayout.layoutParams as ConstraintLayout.LayoutParams
                                params.setMargins(0, 0, 0, 0)
                                binding2.topLayout.layoutParams = params
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while building the header is only printed. Tabs added before
                    // it stay, and no ranking may be loaded.
                    e.printStackTrace()
                }
            }, {
                // On failure, the error view's retry repeats the whole menu request.
                hideLoadingView()
                showErrorView(false) {
                    initMenu()
                }
            }) {}
        // Uses the project's DefaultRetryPolicy with 5000, 3 and 1.0f; getPrize passes 0 as the
        // second argument instead.
        requestMenu.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // If requestQueue is null, the request is not sent and no error view appears.
        MySingleton.requestQueue?.add(requestMenu)
    }

    /**
     * Inflates one tab label into the header's tab container without attaching it; the caller adds
     * it.
     */
    private fun newTitle(lable: String?): TextView {
        val layoutInflater = LayoutInflater.from(activity)
        val title =
            layoutInflater.inflate(R.layout.index_textview, binding2.fragementTab, false) as TextView
        title.text = lable
        // A click finds the tab's index by identity among the container's children, so the index
        // matches the menu entry added at that position.
        title.setOnClickListener { view ->
            val childCount = binding2.fragementTab.childCount
            for (i in 0 until childCount) {
                if (view === binding2.fragementTab.getChildAt(i)) {
                    setTabColor(i)
                    break
                }
            }
        }
        // Measuring with zero specs (UNSPECIFIED) gives the label's natural width before layout;
        // only the first tab's width is kept.
        title.measure(0, 0)
        if (mRadioButtonWidth == -1) {
            mRadioButtonWidth = title.measuredWidth
        }
        return title
    }

    /**
     * Colours the tab at position black and the rest black30, moves the line under it and reloads.
     * A position outside the tabs greys every tab and loads nothing.
     */
    private fun setTabColor(position: Int) {
        val childCount = binding2.fragementTab.childCount
        for (i in 0 until childCount) {
            if (position == i) {
                // Stored before initData so the request uses this tab's link.
                nowTablePosition = position

                (binding2.fragementTab.getChildAt(i) as TextView).setTextColor(
                    resources.getColor(
                        R.color.black
                    )
                )
                // The line moves by whole tab widths: with 120 px tabs, position 2 shifts it 240
                // px from its starting margin.
                binding2.line.translationX = (mRadioButtonWidth * position).toFloat()

                initData()
            } else {
                (binding2.fragementTab.getChildAt(i) as TextView).setTextColor(
                    resources.getColor(
                        R.color.black30
                    )
                )
            }
        }
    }

    /**
     * Loads the selected tab's ranking. The loading view only shows while the adapter is empty, so
     * refreshing a filled list keeps its rows on screen.
     */
    fun initData() {
        if (adapter != null && adapter!!.getItemCount() == 0) {
            showLoadingView()
        }
        // Example: with id 7 inside a room whose state id is 55, the params become
        // &id=7&created_in=room&created_in_id=55&room_id=55; outside a room dialog only &id=7 is
        // sent.
        var params = "&id=" + id
        //房间内的请求需要增加调用参数
        val parent = this.parentFragment
        if (parent is RoomActionFragmentDialog) {
            RoomManager.getRoomStateInfo()?.let {
                params = "$params&created_in=room&created_in_id=" + it.id + "&room_id=" + it.id
            }
        }
        // Nothing is requested until the menu has arrived.
        if (null != dataMenu && null != dataMenu!!.menu) {
            // runCatching swallows failures in building or queuing the request, such as a
            // nowTablePosition outside the menu list; then no request is sent.
            runCatching {
                val url = ApiUtils.getApiCommonAction(dataMenu!!.menu.get(nowTablePosition).link, params)
                val request: JsonObjectRequest =
                    object : JsonObjectRequest(url, null, {
                        try {
                            hideLoadingView()
                            val jsonObject = MySingleton.decodeJson(
                                activity,
                                it
                            )
                            if (jsonObject != null) {
                                val data = JSON.parseObject(
                                    jsonObject.toString(),
                                    RankMatchListData::class.java
                                )
                                this.data = data
                                if (data != null) {
                                    // The adapter is cleared only when the response parses to
                                    // non-null data, so a null parse keeps the old rows.
                                    adapter?.clear()
                                    if (null != data.list && data.list.isNotEmpty()) {
                                        // The server's last entry is the user's own. With four
                                        // entries, the first three go to the adapter and the
                                        // fourth to setMydata. removeAt changes data.list itself,
                                        // so this.data keeps only the ranked rows.
                                        val list = data.list
                                        //自己的和我的分开
                                        setMydata(list.get(list.size - 1), this.data)
                                        list.removeAt(list.size - 1)
                                        adapter?.addAll(list)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // An exception here, including one thrown from setMydata, skips the
                            // rest of this block but still completes the refresh below.
                            e.printStackTrace()
                        }
                        binding.lrecyclerview.refreshComplete()
                        // Tells the error view whether any rows exist, with initData as its retry.
                        showErrorView(adapter?.getItemCount()!! > 0) {
                            initData()
                        }

                    }, { error ->
                        hideLoadingView()
                        // A failed request also ends the pull-to-refresh spinner before showing
                        // the error view with a retry.
                        binding.lrecyclerview.refreshComplete()
                        showErrorView(false) {
                            initData()
                        }
                    }) {}
                request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
                MySingleton.requestQueue?.add(request)
            }
        }
    }

    /**
     * Fills the pinned row with the user's entry and does nothing unless both the entry and the
     * response are non-null. rank and in_club_level arrive as strings.
     */
    private fun setMydata(data: RankMatchListData.ListBean?, topRankBean: RankMatchListData?) {

        if (null != data && null != topRankBean) {
            //基础数据
            dataMe = data
            binding.itemRank.text = data.rank
            binding.tips.visibility = if(TextUtils.isEmpty(topRankBean.tips)) View.GONE else  View.VISIBLE
            binding.tips.text = topRankBean.tips
            val avatar_frame = data.avatar_frame
            val avatar_frame_pro = data.avatar_frame_pro
            ImageUtils.setAvatarFrame(avatar_frame, avatar_frame_pro, binding.itemAvatarFrame, binding.itemAvatarBg)
            //排名不同的数据
            if (TextUtils.equals(data.rank, "1")) {
                // Ranks "1" to "3" get a medal image and their own text colour; any other rank,
                // including an empty one, hides the image.
                binding.itemRankImage.visibility = View.VISIBLE
                binding.itemRankImage.setImageResource(R.drawable.paihang_diyi)
                binding.itemRank.setTextColor(resources.getColor(R.color.colorFFBBBB))
            } else if (TextUtils.equals(data.rank, "2")) {
                binding.itemRankImage.visibility = View.VISIBLE
                binding.itemRankImage.setImageResource(R.drawable.paihang_dier)
                binding.itemRank.setTextColor(resources.getColor(R.color.colorCCE6FF))
            } else if (TextUtils.equals(data.rank, "3")) {
                binding.itemRankImage.visibility = View.VISIBLE
                binding.itemRankImage.setImageResource(R.drawable.paihang_disan)
                binding.itemRank.setTextColor(resources.getColor(R.color.colorFFE9D7))
            } else {
                binding.itemRank.setTextColor(resources.getColor(R.color.colorE9EDF8))
                binding.itemRankImage.visibility = View.GONE
            }

//性别
            if (data.gender == 2) {
                binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
            } else {
                binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
            }
            if (!TextUtils.isEmpty(data.in_club_name)) {
                // A positive in_club_ward replaces the club badge with a protection badge indexed
                // from 1, so ward 1 uses protectBg[0].
                if (data.in_club_ward > 0) {
                    binding.itemClubBg.visibility = View.GONE
                    binding.itemClubLevel.visibility = View.GONE
                    binding.itemClubName.visibility = View.GONE

                    binding.itemProtect.visibility = View.VISIBLE
                    binding.itemProtectText.visibility = View.VISIBLE
                    binding.itemProtect.setImageResource(ImageRes.protectBg[data.in_club_ward - 1])
                    binding.itemProtectText.text = data.in_club_level + " " + data.in_club_name
                } else {
                    binding.itemProtect.visibility = View.GONE
                    binding.itemProtectText.visibility = View.GONE

                    binding.itemClubBg.visibility = View.VISIBLE
                    binding.itemClubLevel.visibility = View.VISIBLE
                    binding.itemClubName.visibility = View.VISIBLE
                    // A non-numeric in_club_level makes toInt throw, which stops this method part
                    // way; initData's catch then prints it.
                    binding.itemClubBg.setImageResource(ImageRes.getClubBg(data.in_club_level.toInt()))
                    binding.itemClubLevel.text = data.in_club_level
                    binding.itemClubLevel.setTextColor(
                        ImageRes.getClubTextColor(
                            data.in_club_level.toInt()
                        )
                    )

                    binding.itemClubName.text = data.in_club_name
                }
            } else {
                binding.itemClubBg.visibility = View.GONE
                binding.itemClubLevel.visibility = View.GONE
                binding.itemClubName.visibility = View.GONE

                binding.itemProtect.visibility = View.GONE
                binding.itemProtectText.visibility = View.GONE
            }
            // noble_level is also indexed from 1: level 3 uses imageNoble[2].
            if (data.noble_level > 0) {
                binding.itemNoble.setImageResource(ImageRes.imageNoble[data.noble_level - 1])
                binding.itemNoble.visibility = View.VISIBLE
            } else {
                binding.itemNoble.visibility = View.GONE
            }
            //昵称
            binding.itemNickname.text = data.nickname
            //排名
            binding.itemSubDescrible.text = data.text
            //礼物
            if (data.prize_list != null && data.prize_list.isNotEmpty()) {
                // Switch animations and a click that opens the full prize list are only set when
                // prizes exist; setPrizeList sets the same click again.
                binding.itemGiftSwitcher.setInAnimation(
                    context,
                    R.anim.anim_enter_from_top
                )
                binding.itemGiftSwitcher.setOutAnimation(
                    context,
                    R.anim.anim_exit_to_bottom
                )
                binding.itemGiftSwitcher.setOnClickListener { v: View? ->
                    showGiftView(
                        data.prize_list
                    )
                }

            }
            // Called for every entry, so the rotation either starts or hides the prize views when
            // the list is empty.
            setPrizeList()
            //等级
            val user_liv_level = data.live_level
            val user_level = data.wealth_level
            UserUtils.userLiveLevel(binding.itemUserLiveLevel, user_liv_level)
            UserUtils.userLevel(binding.itemUserLevel, user_level)

            // A level of 0 hides its badge after the badge has been set.
            binding.itemUserLiveLevel.visibility =
                if (user_liv_level == 0) View.GONE else View.VISIBLE
            binding.itemUserLevel.visibility =
                if (user_level == 0) View.GONE else View.VISIBLE


            // The action area shows one of three states. With button_text set, it shows a claim
            // button, enabled and opaque only when button_click is "1" and at half alpha
            // otherwise. Without it, it shows a rule link when the response has intro, and
            // otherwise nothing.
            if (!TextUtils.isEmpty(data.button_text)){
                binding.itemRule.visibility = View.GONE
                binding.itemBtn.visibility = View.VISIBLE
                binding.itemBtn.text = data.button_text

                binding.itemBtn.setAlpha(if ("1" == data.button_click) 1.0f else 0.5f)
                binding.itemBtn.isEnabled = "1" == data.button_click

                binding.itemBtn.setOnClickListener {
                    // The claim sends the user's rank string to getPrize.
                    getPrize(data.rank)
                }
            } else if (!TextUtils.isEmpty(topRankBean.intro)){
                binding.itemBtn.visibility = View.GONE
                binding.itemRule.visibility = View.VISIBLE

                binding.itemRule.setOnClickListener {
                    RankRuleDialog(activity, topRankBean.intro).show()
                }
            } else {
                binding.itemBtn.visibility = View.GONE
                binding.itemRule.visibility = View.GONE
            }


            //头像
            ImageUtil.loadImage(
                binding.itemAvatar,
                data.avatar,
                false,
                true,
                0f
            )
            // Set visible after setAvatarFrame, so it ends visible for every rendered entry.
            binding.itemAvatarBg.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the current prize and schedules the next call. It returns at once before any user
     * entry exists; with no prizes it hides both prize views and schedules nothing, which ends the
     * rotation.
     */
    private fun setPrizeList() {
        val dataMe = this.dataMe ?: return
        if (null == dataMe.prize_list || dataMe.prize_list.isEmpty()) {
            binding.itemGiftSwitcher.visibility = View.GONE
            binding.itemGiftBg.visibility = View.GONE
        } else {
            // Wraps the index: with three prizes it shows 0, 1 and 2, then resets to 0 on the
            // fourth call.
            if (positionGift >= dataMe.prize_list.size) {
                positionGift = 0
            }
            binding.itemGiftBg.visibility = View.VISIBLE
            binding.itemGiftSwitcher.visibility = View.VISIBLE
            // The image goes to itemGift or itemGift1 depending on which child the switcher
            // currently displays, and the bitmap is set whenever its load calls back. The
            // displayed child is not changed here.
            if (binding.itemGiftSwitcher.getDisplayedChild() == 0) {
                ImageUtil.loadImageBitmap(
                    context,
                    dataMe.prize_list.get(positionGift).pic
                ) { resource ->
                    binding.itemGift.setImageDrawable(BitmapDrawable(resource))
                }
            } else {
                ImageUtil.loadImageBitmap(
                    context,
                    dataMe.prize_list.get(positionGift).pic
                ) { resource ->
                    binding.itemGift1.setImageDrawable(BitmapDrawable(resource))
                }
            }
            // Advances to the next prize and queues MESSAGE_WHAT_START_SCROLL after
            // MESSAGE_WHAT_DELAYED (3000 ms). MyHandler turns that message into next().
            positionGift++
            handler?.removeMessages(MESSAGE_WHAT_START_SCROLL)
            handler?.sendEmptyMessageDelayed(MESSAGE_WHAT_START_SCROLL, MESSAGE_WHAT_DELAYED.toLong())
            binding.itemGiftSwitcher.setOnClickListener { v: View? ->
                showGiftView(
                    dataMe.prize_list
                )
            }
        }
    }

    /**
     * Entry point for MyHandler's timed message; each call re-runs setPrizeList, which queues the
     * next one.
     */
    private fun next() {
        setPrizeList()
    }

    /**
     * Claims the reward for rank. It needs a loaded response with a click_link, or nothing is
     * sent, and it adds the same room parameters as initData plus rank.
     */
    fun getPrize(rank: String?) {
        if (null != data && !TextUtils.isEmpty(data!!.click_link)) {

            var params = "&rank=" + rank + "&id=" + id
            //房间内的请求需要增加调用参数
            val parent = this.parentFragment
            if (parent is RoomActionFragmentDialog) {
                RoomManager.getRoomStateInfo()?.let {
                    params = "$params&created_in=room&created_in_id=" + it.id + "&room_id=" + it.id
                }
            }
            val url = ApiUtils.getApiCommonAction(data?.click_link, params)
            val request: JsonObjectRequest =
                object : JsonObjectRequest(url, null, {
                    try {
                        val jsonObject = MySingleton.decodeJson(
                            activity,
                            it
                        )
                        if (jsonObject != null) {
                            val data = JSON.parseObject(
                                jsonObject.toString(),
                                User_Vip_Gift::class.java
                            )
                            // A reward dialog only appears for status "ok" in any letter case with
                            // a non-empty prize list.
                            if ("ok".equals(data.status, ignoreCase = true)) {
                                if (null != data.prize && data.prize.isNotEmpty()) {
                                    activity?.let {
                                        ReceiveRewardDialog(it, data.prize).show()
                                    }
                                }
                            }
                            // The ranking is reloaded after any decodable response, whatever its
                            // status, so the button state comes back from the server.
                            initData()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, {
                    // A network error only shows a message and does not reload.
                    MySingleton.showVolleyError(
                        context,
                        it
                    )
                }) {}
            // The second argument is 0 here, unlike the 3 used for loading.
            request.setRetryPolicy(DefaultRetryPolicy(5000, 0, 1.0f))
            MySingleton.requestQueue?.add(request)
        }
    }

    /**
     * Opens the reward list dialog; skipped while detached from an activity.
     */
    fun showGiftView(listBeans: List<PrizeListBean>) {
        activity?.let {
            ActionRewardDialog(it, listBeans).show()
        }
    }

    /**
     * Reloads through the base class's refresh hook, alongside pull-to-refresh in onRefresh.
     */
    override fun onFragmentRefresh() {
        super.onFragmentRefresh()
        initData()
    }


    /**
     * Only the header's rule view is registered with this listener.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.rule) {
            showRule()
        }
    }

    /**
     * Shows the response's intro text, if any, in a rule dialog; before a ranking has loaded it
     * does nothing.
     */
    fun showRule() {
        if (null != data) {
            if (!TextUtils.isEmpty(data!!.intro)) {
                RankRuleDialog(activity, data!!.intro).show()
            }
        }
    }


    override fun onStop() {
        super.onStop()

        // Only acts once the menu has loaded: it stops the music when the menu had audio and then
        // calls adapter.destroy.
        dataMenu?.let {
            if (!TextUtils.isEmpty(it.audio)) {
                GiftEffectMusicManager.getInstance().stop()
            }
            adapter?.destroy()
        }
    }

    /**
     * Pull-to-refresh reloads the selected tab.
     */
    override fun onRefresh() {
        initData()
    }


    /**
     * Message code and delay for the prize rotation; the delay is in milliseconds, as passed to
     * sendEmptyMessageDelayed.
     */
    companion object{
        const val MESSAGE_WHAT_START_SCROLL = 1001
        const val MESSAGE_WHAT_DELAYED = 3000
    }


    /**
     * Holds the fragment through a WeakReference so a queued message does not keep it alive; if
     * the fragment has been collected, the message is dropped.
     */
    private class MyHandler(fragment: RoomActionFragment?) : Handler() {
        private val mFragment: WeakReference<RoomActionFragment?>

        init {
            mFragment = WeakReference(fragment)
        }

        override fun handleMessage(msg: Message) {
            val fragment = mFragment.get() ?: return
            when (msg.what) {
                // Only MESSAGE_WHAT_START_SCROLL is handled; other codes are ignored.
                MESSAGE_WHAT_START_SCROLL -> fragment.next()
            }
        }
    }

    /**
     * Left empty; loading begins in onActivityCreated through initMenu instead.
     */
    override fun lazyLoad() {

    }

}
