/*
 * Shows a fan club panel for the user whose uid arrives in the arguments, inside the current room.
 * onCreateView reads the uid and starts the club request (initData), then builds a pager with a
 * list page and, when RoomManager.isAnchor is false, a task page, the viewer's own club request
 * (initMeData) and a tab underline. The asynchronous responses fill the data and dataMe fields and
 * the views, and later clicks read those fields. onClick sends taps to sub-dialogs or to the join,
 * notify and badge requests, and several of these do nothing until their data has arrived.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.utils.PushUtils
import com.welvavan.miyu.chat.model.ClubPanelData
import com.welvavan.miyu.chat.model.ToUserClubPanelData
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomClubListFragment
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomClubTaskFragment
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.index.adapter.IndexFragmentStatePagerAdapter
import com.welvavan.miyu.chat.modules.live.widget.RankRuleDialog
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.DialogRoomClubBinding
import org.json.JSONObject

//主播公会面板
class RoomClubDialog : BaseFragmentDialog(), View.OnClickListener {
    /**
     * Assigned only in onCreateView; every view access, including those in response callbacks,
     * depends on that having run.
     */
    private lateinit var binding: DialogRoomClubBinding
    /**
     * Stays 0 when no "uid" argument is given. It is passed to both pager fragments and into every
     * request URL.
     */
    private var uid: Long = 0
    /**
     * Null until the initData response parses. The create_protect, rule and club_change_name
     * clicks check it and ignore the tap while it is missing.
     */
    private var data: ClubPanelData? = null
    /**
     * Filled only by initMeData, which runs only for non-anchors, so for anchors it stays null.
     * clubNotify also flips its notify flag locally.
     */
    private var dataMe: ToUserClubPanelData? = null
    /**
     * Stays 0 unless initLine ran. onPageScrolled uses 0 to skip moving the underline, so anchors,
     * who have a single page, never move it.
     */
    private var radioButtonWidth = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRoomClubBinding.inflate(inflater, container, false)
        if (arguments != null) {
            uid = requireArguments().getLong("uid")
        }
        // dismiss() does not return from this method, so the requests and the pager below are
        // still set up and the root is still returned.
        if (uid == 0L) {
            dismiss()
        }
        // initData runs before initViewpager, which may call initMeData, so two requests can be in
        // flight and their responses can land in either order. They write different views except
        // createProtect, and each writes that one only for one side of isAnchor.
        initData()
        initViewpager()
        // Every clickable view shares onClick, which switches on the view id.
        binding.clubListBtn.setOnClickListener(this)
        binding.clubTaskBtn.setOnClickListener(this)
        binding.rule.setOnClickListener(this)
        binding.joinClub.setOnClickListener(this)
        binding.viewRoot.setOnClickListener(this)
        binding.topAvatarBg.setOnClickListener(this)
        binding.meRenew.setOnClickListener(this)
        binding.createProtect.setOnClickListener(this)
        binding.meCancelWearBg.setOnClickListener(this)
        binding.clubFail.setOnClickListener(this)
        binding.clubChangeName.setOnClickListener(this)
        binding.remindButton.setOnClickListener(this)
        return binding.root
    }

    /**
     * Makes the underline visible and fixes its start position; the horizontal movement happens
     * later through translationX.
     */
    private fun initLine() {
        binding.buttonLine.visibility = View.VISIBLE
        radioButtonWidth = OtherUtils.dpToPx(68)
        val params = binding.buttonLine.layoutParams as ConstraintLayout.LayoutParams
        // The left margin is half the difference between the 68 dp tab and 19 dp, plus 14 dp. At 2
        // px per dp that is (136 - 38) / 2 + 28 = 77 px. Integer division drops any odd pixel.
        params.setMargins((radioButtonWidth - OtherUtils.dpToPx(19)) / 2 + OtherUtils.dpToPx(14),0, 0,
            OtherUtils.dpToPx(5)
        )
        binding.buttonLine.layoutParams = params
    }

    /**
     * Page 0 is always the club list; page 1, the task page, exists only for non-anchors, so the
     * adapter holds one or two fragments.
     */
    private fun initViewpager() {
        val list = ArrayList<Fragment>()
        val roomClubListFragment = RoomClubListFragment()
        val bundle = Bundle()
        bundle.putLong("uid", uid)
        roomClubListFragment.arguments = bundle
        list.add(roomClubListFragment)
        // Anchors get the rename button. Other users get the task tab, their own club data and the
        // underline.
        if (RoomManager.isAnchor) {
            binding.clubChangeName.visibility = View.VISIBLE
        } else {
            binding.clubTaskBtn.visibility = View.VISIBLE
            initMeData()
            initLine()
            val roomClubTaskFragment = RoomClubTaskFragment()
            val bundle1 = Bundle()
            bundle1.putLong("uid", uid)
            roomClubTaskFragment.arguments = bundle1
            list.add(roomClubTaskFragment)
        }

        //添加fragment
        val adapter = IndexFragmentStatePagerAdapter(childFragmentManager)
        adapter.setFragments(list)
        binding.viewpager.adapter = adapter
        // Keeps the neighbouring page alive, which with at most two pages means both stay created.
        binding.viewpager.offscreenPageLimit = 1
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (radioButtonWidth != 0) {
                    // Offset equals tab width times (page + fraction). At 136 px per tab, halfway
                    // from page 0 to page 1 gives 136 × 0.5 = 68 px.
                    binding.buttonLine.translationX = (radioButtonWidth * position + radioButtonWidth * positionOffset)
                }
            }

            override fun onPageSelected(position: Int) {
                setTabSize(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Anchors open on the list page and others on the task page. The chosen fragment is
        // refreshed directly, and the cast needs both page fragments to extend BaseKtFragment.
        if (RoomManager.isAnchor) {
            binding.viewpager.currentItem = 0
            val fragment = list[0] as BaseKtFragment
            fragment.onFragmentRefresh()
        } else {
            binding.viewpager.currentItem = 1
            val fragment = list[1] as BaseKtFragment
            fragment.onFragmentRefresh()
        }
    }

    /**
     * Checks the tab for the given page and enlarges its text to 16 dp while the other drops to 14
     * dp. Any index other than 0 selects the task tab.
     */
    private fun setTabSize(index: Int) {
        if (index == 0) {
            binding.clubListBtn.isChecked = true
            binding.clubListBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
            binding.clubTaskBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
        } else {
            binding.clubTaskBtn.isChecked = true
            binding.clubListBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
            binding.clubTaskBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
        }
    }

    override fun onStart() {
        dimAmount = 0.3f // 变暗0.3
        super.onStart()
    }

    override fun onClick(v: View) {
        // Detached dialogs ignore taps, since the branches need the activity for intents and its
        // fragment manager.
        if (activity == null) {
            return
        }
        when (v.id) {
            // A tap on the root view, as opposed to the content, closes the panel.
            R.id.view_root -> dismiss()
            R.id.top_avatar_bg -> {
                val intent = Intent(activity, HomepageActivity::class.java)
                intent.putExtra("uid", uid)
                startActivity(intent)
                dismiss()
            }
            // Passes uid and in_club_ward to the protect dialog. It is shown on the activity's
            // fragment manager, not childFragmentManager, because this dialog is dismissed right
            // after.
            R.id.create_protect -> if (data != null && data!!.club_panel != null) {
                val roomProtectDialog = RoomProtectDialog()
                val bundle = Bundle()
                bundle.putLong("uid", uid)
                bundle.putInt("in_club_ward", data!!.club_panel.in_club_ward)
                roomProtectDialog.arguments = bundle
                activity?.supportFragmentManager?.let {
                    roomProtectDialog.show(
                        it,
                        "RoomProtectDialog"
                    )
                }
                dismiss()
            }
            // Opens the rule dialog with the club introduction text from the loaded panel.
            R.id.rule -> if (data != null && data!!.club_panel != null) {
                val rankRuleDialog = RankRuleDialog(activity as Context, data?.club_panel?.club_intro)
                rankRuleDialog.show()
            }
            // Joining and renewing send the same join request; the flag only changes the success
            // toast.
            R.id.join_club -> joinClub(false)
            R.id.me_renew -> joinClub(true)
            R.id.me_cancel_wear_bg -> {
                if (dataMe == null) {
                    return
                }
                if (dataMe!!.to_user_club_panel == null) {
                    return
                }
                // A badge value of 1 means the badge is worn, so removing it asks for confirmation
                // first. Putting it on calls badgeClub at once, and both paths use the same
                // request.
                if (dataMe!!.to_user_club_panel.to_user_club_badge == 1) {
                    //取消佩戴
                    val dialog = RoomCustomDialog()
                    val args = Bundle()
                    args.putString("title", "取消佩戴")
                    args.putString(
                        "content",
                        "点击确定将取消佩戴此主播粉丝牌"
                    )
                    dialog.arguments = args
                    dialog.show(
                        childFragmentManager,
                        "RoomCustomDialog"
                    )
                    dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                        override fun onYesClick() {
                            badgeClub()
                        }
                    })
                } else {
                    //佩戴徽章
                    badgeClub()
                }
            }
            // This button is made visible only for anchors whose club_state is -1. It opens the
            // create dialog on the activity's manager and then closes this panel.
            R.id.club_fail -> {
                val manager = activity?.supportFragmentManager
                if (manager != null) {
                    val dialog = RoomClubCreateDialog()
                    dialog.show(manager, "RoomClubCreateDialog")
                }
                dismiss()
            }
            // clubNotify decides between opening and closing from the loaded notify flag, so the
            // tap is ignored until that panel exists.
            R.id.remind_button -> if (dataMe != null && dataMe!!.to_user_club_panel != null) {
                clubNotify()
            }
            // Sets the page and restyles the tabs directly instead of waiting for onPageSelected.
            R.id.club_list_btn -> {
                binding.viewpager.currentItem = 0
                setTabSize(0)
            }
            R.id.club_task_btn -> {
                binding.viewpager.currentItem = 1
                setTabSize(1)
            }
            // The rename dialog gets the rename price text as "tips". It is shown on
            // childFragmentManager, so this panel stays open underneath.
            R.id.club_change_name -> {
                if (data == null || data!!.club_panel == null) {
                    return
                }
                val roomClubRenameDialog = RoomClubRenameDialog()
                val bundle = Bundle()
                bundle.putString("tips", data?.club_panel?.view_club_rename_coin)
                roomClubRenameDialog.arguments = bundle
                roomClubRenameDialog.show(childFragmentManager, "RoomClubRenameDialog")
            }
            else -> {}
        }
    }

    /**
     * 初始化主播数据
     */
    fun initData() {
        // With no room state, nothing is requested, data stays null and the views keep their
        // layout defaults.
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val url = ApiUtils.getApiUserInfo("club_panel&uid=$uid&room_id=" + roomStateInfo.id)
        val jsonRequest = JsonObjectRequest(url, null, { response: JSONObject? ->
            try {
                // A null result from decodeJson ends the callback before any view changes. A null
                // response throws at !! and is caught below.
                val responseObject = MySingleton.decodeJson(activity, response!!) ?: return@JsonObjectRequest
                data = JSON.parseObject(responseObject.toString(), ClubPanelData::class.java)
                if (data == null) {
                    return@JsonObjectRequest
                }
                val clubPanel = data!!.club_panel ?: return@JsonObjectRequest
                // Non-members see the join label, priced with the first-join coin amount when
                // is_new_join_club is 1 and the regular amount otherwise. Members see the renew
                // label instead, for example view_club_coin "30" gives "续费(30金豆/月)". The join
                // button's visibility is set by initMeData.
                if (clubPanel.is_join_club == 0) {
                    if (clubPanel.is_new_join_club == 1) {
                        binding.joinClub.text = "加入Ta的粉丝团(" + clubPanel.view_first_club_coin + "金豆/月)"
                    } else {
                        binding.joinClub.text = "加入Ta的粉丝团(" + clubPanel.view_club_coin + "金豆/月)"
                    }
                } else {
                    binding.meRenew.text = "续费(" + clubPanel.view_club_coin + "金豆/月)"
                }
                ImageUtil.loadImage(binding.topAvatar, clubPanel.avatar, carBg = true)
                binding.nickname.text = clubPanel.nickname
                // Gender 2 gets the female styling; every other value, including 0, gets the male
                // styling.
                if (clubPanel.gender == 2) {
                    binding.age.setBackgroundResource(R.drawable.nv_bg)
                    binding.sex.setBackgroundResource(R.drawable.icon_grzy_nv)
                    binding.age.setTextColor(resources.getColor(R.color.mainColor))
                } else {
                    binding.age.setBackgroundResource(R.drawable.nan_bg)
                    binding.sex.setBackgroundResource(R.drawable.icon_grzy_nan)
                    binding.age.setTextColor(resources.getColor(R.color.boy_age_color))
                }
                if (RoomManager.isAnchor) {
                    // For anchors, a club_state of -1 shows the club_fail button. Any other state
                    // shows the protect button with the "open" text.
                    if (clubPanel.club_state == -1) {
                        binding.clubFail.visibility = View.VISIBLE
                    } else {
                        binding.clubFail.visibility = View.GONE
                        binding.createProtect.text = resources.getString(R.string.shouhu_open)
                        binding.createProtect.visibility = View.VISIBLE
                    }
                }
                binding.age.text = clubPanel.age
                binding.sign.text = clubPanel.sign
                val liveLevel = clubPanel.live_level
                val wealthLevel = clubPanel.wealth_level
                UserUtils.userLiveLevel(
                    binding.liveLevel,
                    liveLevel
                )
                UserUtils.userLevel(binding.level, wealthLevel)
                // A level of 0 hides that level badge entirely.
                binding.liveLevel.visibility = if (liveLevel == 0) View.GONE else View.VISIBLE
                binding.level.visibility = if (wealthLevel == 0) View.GONE else View.VISIBLE
                binding.clubNumber.text = "(成员" + clubPanel.club_member_count + "人)"
                //公会内容
                binding.clubBg.setImageResource(ImageRes.getHostClubBg(clubPanel.club_level.toInt()))
                binding.clubLevel.text = clubPanel.club_level
                binding.clubName.text = clubPanel.club_name
                // The percent string is shown as it is and truncated for the bar: "42.7" shows
                // "42.7%" and sets progress to 42.
                binding.progressBarText.text = clubPanel.next_club_level_percent + "%"
                binding.progressBar.progress =
                    clubPanel.next_club_level_percent.toDouble().toInt()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }) { }
        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        val requestQueue = MySingleton.requestQueue
        // A null queue means the request is never sent.
        requestQueue?.add(jsonRequest)
    }


    /**
     * 初始化我的数据
     */
    private fun initMeData() {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val url =
            ApiUtils.getApiUserInfo("is_join_club|to_user_club_panel&uid=$uid&room_id=" + roomStateInfo.id)
        val jsonRequest = JsonObjectRequest(url, null, { response: JSONObject? ->
            try {
                val responseObject = MySingleton.decodeJson(activity, response!!) ?: return@JsonObjectRequest
                dataMe = JSON.parseObject(responseObject.toString(), ToUserClubPanelData::class.java)
                // Non-members only get the join button and keep the compact layout. A null dataMe
                // makes join false, so the pager shrink and meLayout below still run before the
                // null check returns.
                val join = dataMe != null && dataMe!!.is_join_club == 0
                if (join) {
                    binding.joinClub.visibility = View.VISIBLE
                    return@JsonObjectRequest
                }
                val params1 = binding.viewpager.layoutParams
                // Shrinks the pager to 205 dp to make room for the member layout shown next.
                params1.height = OtherUtils.dpToPx(205)
                binding.viewpager.layoutParams = params1
                binding.meLayout.visibility = View.VISIBLE
                if (dataMe == null) {
                    return@JsonObjectRequest
                }
                val toUserClubPanel = dataMe!!.to_user_club_panel ?: return@JsonObjectRequest
                val toUserWard = toUserClubPanel.to_user_club_ward
                // A ward above 0 turns the protect button into "renew"; otherwise it reads "open".
                binding.createProtect.text =
                    resources.getString(if (toUserWard > 0) R.string.shouhu_renew else R.string.shouhu_open)
                binding.createProtect.visibility = View.VISIBLE
                ImageUtil.loadImage(binding.meAvatar, toUserClubPanel.avatar, carBg = true)
                binding.meNickname.text = toUserClubPanel.nickname
                if (toUserClubPanel.gender == 2) {
                    binding.meAge.setBackgroundResource(R.drawable.nv_bg)
                    binding.meSex.setBackgroundResource(R.drawable.icon_grzy_nv)
                    binding.meAge.setTextColor(resources.getColor(R.color.mainColor))
                } else {
                    binding.meAge.setBackgroundResource(R.drawable.nan_bg)
                    binding.meSex.setBackgroundResource(R.drawable.icon_grzy_nan)
                    binding.meAge.setTextColor(resources.getColor(R.color.boy_age_color))
                }
                // The notify icon mirrors to_user_club_notify: 1 shows the on image and anything
                // else shows off.
                binding.remindButton.setImageResource(
                    if (toUserClubPanel.to_user_club_notify == 1) R.drawable.xdxh_on else R.drawable.xdxh_off
                )
                binding.meAge.text = toUserClubPanel.age
                // With an empty club name, all badge views are hidden. Otherwise a ward above 0
                // shows the protect badge in place of the club badge.
                if (!TextUtils.isEmpty(toUserClubPanel.to_user_club_name)) {
                    if (toUserWard > 0) {
                        binding.meClubBg.visibility = View.GONE
                        binding.meClubLevel.visibility = View.GONE
                        binding.meClubName.visibility = View.GONE
                        binding.meProtect.visibility = View.VISIBLE
                        binding.meProtectText.visibility = View.VISIBLE
                        // The ward is 1-based, so ward 2 picks getProtectBg()[1]. The label joins
                        // level and name with a space, for example "5 name".
                        binding.meProtect.setImageResource(ImageRes.getProtectBg()[toUserWard - 1])
                        binding.meProtectText.text =
                            toUserClubPanel.to_user_club_level + " " + toUserClubPanel.to_user_club_name
                    } else {
                        binding.meClubBg.visibility = View.VISIBLE
                        binding.meClubLevel.visibility = View.VISIBLE
                        binding.meClubName.visibility = View.VISIBLE
                        binding.meProtect.visibility = View.GONE
                        binding.meProtectText.visibility = View.GONE
                        // The club level string is converted to Int for both the background and
                        // the text colour; a non-numeric level ends the callback through the
                        // catch.
                        binding.meClubBg.setImageResource(ImageRes.getClubBg(toUserClubPanel.to_user_club_level.toInt()))
                        binding.meClubLevel.text = toUserClubPanel.to_user_club_level
                        binding.meClubLevel.setTextColor(
                            ImageRes.getClubTextColor(
                                toUserClubPanel.to_user_club_level.toInt()
                            )
                        )
                        binding.meClubName.text = toUserClubPanel.to_user_club_name
                    }
                } else {
                    binding.meClubBg.visibility = View.GONE
                    binding.meClubLevel.visibility = View.GONE
                    binding.meClubName.visibility = View.GONE
                    binding.meProtect.visibility = View.GONE
                    binding.meProtectText.visibility = View.GONE
                }
                binding.meEndAt.text = toUserClubPanel.to_user_club_end_at_text
                binding.meExpText.text = toUserClubPanel.to_user_club_exp_text
                // Badge 1 gives the remove-badge label and one gradient; any other value gives the
                // wear label and the other gradient.
                binding.meCancelWearBg.background =
                    resources.getDrawable(if (toUserClubPanel.to_user_club_badge == 1) R.drawable.btn_gradient_2fe7b0_22dea5 else R.drawable.btn_gradient_ff725b)
                binding.meCancelWear.text =
                    if (toUserClubPanel.to_user_club_badge == 1) "取消佩戴" else "佩戴徽章"

                //公会内容
                binding.meProgressBarText.text = toUserClubPanel.to_user_club_next_level_percent + "%"
                binding.meProgressBar.progress =
                    toUserClubPanel.to_user_club_next_level_percent.toDouble().toInt()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }) { }
        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        val requestQueue = MySingleton.requestQueue
        requestQueue?.add(jsonRequest)
    }

    /**
     * 加入粉丝团
     */
    private fun joinClub(isRenew: Boolean) {
        val url = ApiUtils.getApiClubJoin("&to_uid=$uid")
        // runCatching swallows every exception, including one from a null response. Success shows
        // a toast, closes the panel and then calls PushUtils.settingPermission with the activity.
        val jsonRequest = JsonObjectRequest(url, null, { response: JSONObject? ->
            runCatching {
                if (MySingleton.decodeJson(activity, response!!) == null) {
                    return@JsonObjectRequest
                }
                ToastUtils.getInstance().showToast(if (isRenew) "续费成功!" else "加入成功!")
                dismiss()
                // 处理是否启动权限
                PushUtils.settingPermission(activity)
            }
        }) { }
        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        val requestQueue = MySingleton.requestQueue
        requestQueue?.add(jsonRequest)
    }


    /**
     * 粉丝通知开启/关闭
     */
    private fun clubNotify() {
        // The flag is read at tap time. When it is 1 the close request is sent; when it is 0 or
        // missing the open request is sent.
        val setNotify = dataMe?.to_user_club_panel?.to_user_club_notify
        val url = if (setNotify != null && setNotify == 1) ApiUtils.getApiClubCloseNotify("&to_uid=$uid")
        else ApiUtils.getApiClubOpenNotify("&to_uid=$uid")
        val jsonRequest = JsonObjectRequest(url, null, { response: JSONObject? ->
            try {
                MySingleton.decodeJson(activity, response!!) ?: return@JsonObjectRequest
                // On success the local flag becomes the opposite of the value captured at tap
                // time, and the icon follows: 1 becomes 0 and shows xdxh_off. No reload happens.
                dataMe?.to_user_club_panel?.to_user_club_notify =
                    if (setNotify != null && setNotify == 1) 0 else 1
                binding.remindButton.setImageResource(
                    if (dataMe?.to_user_club_panel?.to_user_club_notify == 1) R.drawable.xdxh_on else R.drawable.xdxh_off
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }) { }
        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        val requestQueue = MySingleton.requestQueue
        requestQueue?.add(jsonRequest)
    }

    /**
     * 粉丝徽章戴取消
     */
    private fun badgeClub() {
        // The request is the same whether the badge is being worn or removed. On success the panel
        // shows a toast and closes instead of updating the button in place.
        val url = ApiUtils.getApiClubSetBadge("&to_uid=$uid")
        val jsonRequest = JsonObjectRequest(url, null, { response: JSONObject? ->
            runCatching {
                if (MySingleton.decodeJson(activity, response!!) == null) {
                    return@JsonObjectRequest
                }
                ToastUtils.getInstance().showToast("操作成功!")
                dismiss()
            }
        }) { }
        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        val requestQueue = MySingleton.requestQueue
        requestQueue?.add(jsonRequest)
    }

}
