/*
 * Loads one user's home page and draws it, and sends the follow, remark, seat and navigation
 * actions that start from it. Two requests run on their own: the page data goes into mData and is
 * drawn by setData, which calls the badge, room, seat and dynamic helpers; the gift answer fills
 * the gift grid. Any action that changes server state (follow, remark, a seat update from
 * EventBus) calls initData again, which redraws the whole page. Until the first answer arrives
 * mData is null, and the handlers that need it do nothing. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.welvavan.miyu.chat.modules.homepage

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.google.android.material.chip.Chip
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.PopMenuView
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.model.HomepageData
import com.welvavan.miyu.chat.model.HomepageGiftData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.fav.FansActivity
import com.welvavan.miyu.chat.modules.fav.FavActivity
import com.welvavan.miyu.chat.modules.homepage.adapter.GiftWallAdapter
import com.welvavan.miyu.chat.modules.homepage.fragment.GiftWallDialogFragment
import com.welvavan.miyu.chat.modules.homepage.widget.RemarkDialog
import com.welvavan.miyu.chat.modules.me.ContactUsActivity
import com.welvavan.miyu.chat.modules.me.EditInformationActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.ActivityHomepageBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A user's home page (user/page?name=homepage): profile, counts, follow and chat, the room the
 * user is in, intimate seats, dynamics and the gift wall. Extras: "uid" (the user shown) and
 * "created_in" ("room" when opened from a room, passed on with a follow).
 */
class HomepageActivity : BaseActivity(), View.OnClickListener {

    /**
     * The binding is inflated on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityHomepageBinding.inflate(layoutInflater) }
    /**
     * One adapter for the whole activity; each gift answer replaces its rows.
     */
    private val giftAdapter = GiftWallAdapter()
    /**
     * The shown user's uid, or 0 when the extra is missing or is not a number.
     */
    private var mUid = 0L
    /**
     * The last parsed page answer, replaced on each reload.
     */
    private var mData: HomepageData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Callers pass the uid as a Long, ADHelper passes the ad's id.
        mUid = intent.extras?.get("uid")?.toString()?.toLongOrNull() ?: 0L
        // The follow and chat bar is hidden on the user's own page.
        binding.homepageBottom.root.visibility = if (isSelf()) View.GONE else View.VISIBLE
        // Four columns, so the eight gifts the page keeps fill two rows.
        binding.recyclerViewGiftWall.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerViewGiftWall.adapter = giftAdapter
        listOf(
            binding.homepageBack, binding.homepageEditMore, binding.copyHomepageId, binding.homepageNickname,
            binding.homepageFavListLayout, binding.homepageFansLayout, binding.homepageToRoomText,
            binding.homepageDynamicLayout, binding.homepageGiftLayout,
            binding.homepageBottom.homepageFollow, binding.homepageBottom.homepageChat
        ).forEach { it.setOnClickListener(this) }
        // The list index is zero-based and seat numbers start at 1, so seat1 gives clickSeat(1).
        seats().forEachIndexed { i, seat -> seat.root.setOnClickListener { clickSeat(i + 1) } }
        // Registered before the requests, so a seat update posted while they are loading still
        // triggers a reload.
        EventBus.getDefault().register(this)
        // The two requests are independent, and either answer may arrive first.
        initData()
        initGift()
    }

    /**
     * The page counts as the current user's own when its uid matches the stored uid.
     */
    private fun isSelf() = mUid == MMKVUtils.getUid()

    private fun seats() = listOf(binding.seat1, binding.seat2, binding.seat3, binding.seat4)


    private fun initData() {
        // Called again after a follow, a remark or a seat change; each answer redraws every part
        // of the page.
        MySingleton.get(this, ApiUtils.getApiUserPage("&name=homepage&uid=$mUid")) {
            // mData is replaced before drawing, so click handlers read the new state.
            mData = JSON.parseObject(it.toString(), HomepageData::class.java)
            setData()
        }
    }

    private fun initGift() {
        MySingleton.get(this, ApiUtils.getApiUserHomepageGift("&uid=$mUid")) {
            val data = JSON.parseObject(it.toString(), HomepageGiftData::class.java)
            // gift_count is the total taken from the answer, not the number of gifts shown.
            binding.homepageGiftTitle.text = getString(R.string.homepage_gift_wall, data.gift_count)
            // The page shows the first two rows; the whole wall opens in GiftWallDialogFragment.
            giftAdapter.setData(data.gift_list?.take(8))
        }
    }

    private fun setData() {
        val data = mData ?: return
        binding.homepageNicknameTop.text = data.nickname
        binding.homepageNickname.text = data.nickname
        // The remark line shows only when remark_name is set; its text is written in either case.
        binding.homepageRemark.visibility = if (TextUtils.isEmpty(data.remark_name)) View.GONE else View.VISIBLE
        binding.homepageRemark.text = getString(R.string.homepage_remark, data.remark_name)
        binding.homepageId.text = String.format(getString(R.string.app_id), data.uid)
        binding.homepageAge.text = data.age
        // Gender 2 gets the nv badge and mainColor; any other value, including 0, gets the nan
        // badge.
        if (data.gender == 2) {
            binding.homepageAge.setBackgroundResource(R.drawable.nv_bg)
            binding.homepageAge.setTextColor(resources.getColor(R.color.mainColor))
        } else {
            binding.homepageAge.setBackgroundResource(R.drawable.nan_bg)
            binding.homepageAge.setTextColor(resources.getColor(R.color.boy_age_color))
        }
        if (data.noble_level > 0) {
            // Levels start at 1 and the array at 0, so level 3 uses imageNoble[2]; the level must
            // not exceed the array's size.
            binding.homepageNoble.setImageResource(ImageRes.imageNoble[data.noble_level - 1])
            binding.homepageNoble.visibility = View.VISIBLE
        } else {
            binding.homepageNoble.visibility = View.GONE
        }
        UserUtils.userLevel(binding.homepageWealthLevel, data.wealth_level)
        UserUtils.userLiveLevel(binding.homepageLiveLevel, data.live_level)
        setClub(data)
        ImageUtil.loadImage(binding.homepageAvatar, data.avatar, isSetPlaceholder = true)
        // With no background value the image is not loaded again, so the view keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(data.background)) ImageUtil.loadImage(binding.homepageBg, data.background)
        ImageUtils.setAvatarFrame(data.avatar_frame, data.avatar_frame_pro, binding.itemAvatarFrame, binding.homepageAvatarBg)
        binding.homepageFavCount.text = data.fav_count
        binding.homepageFansCount.text = data.fans_count
        binding.homepageLastOnline.text = data.last_online_at_text
        showInfo(binding.homepageLocation, data.city)
        showInfo(binding.homepageStarSign, data.star_sign)
        // For example a height of "170" shows "170cm"; an empty value passes null, which hides the
        // field.
        showInfo(binding.homepageHeight, if (TextUtils.isEmpty(data.height)) null else data.height + "cm")
        showInfo(binding.homepageWeight, if (TextUtils.isEmpty(data.weight)) null else data.weight + "kg")
        showInfo(binding.homepageJob, data.job)
        // Old chips are removed first, so a reload does not add the labels twice.
        binding.homepageLabel.removeAllViews()
        data.label?.forEach { binding.homepageLabel.addView(Chip(this).apply { text = it }) }
        binding.homepageLabelLayout.visibility = if (data.label.isNullOrEmpty()) View.GONE else View.VISIBLE
        showInfo(binding.homepageSign, data.sign)
        setRoom(data)
        setIntimate(data)
        setDynamic(data)
        // The follow button's text follows is_fav from the latest answer.
        binding.homepageBottom.homepageFollow.text = getString(if (data.is_fav) R.string.homepage_faved else R.string.do_fav_tips)
    }

    /**
     * Sets the text, and hides the view when the text is null or empty.
     */
    private fun showInfo(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    /** The club badge, or the guard badge when the user guards the club's anchor. */
    private fun setClub(data: HomepageData) {
        // With no club name the whole badge is hidden and nothing else in it is set.
        if (TextUtils.isEmpty(data.in_club_name)) {
            binding.homepageClubProtectLayout.visibility = View.GONE
            return
        }
        binding.homepageClubProtectLayout.visibility = View.VISIBLE
        // A positive ward shows the guard badge and hides the club badge parts; ward 1 uses
        // protectBg[0].
        val ward = data.in_club_ward > 0
        binding.itemProtect.visibility = if (ward) View.VISIBLE else View.GONE
        binding.itemProtectText.visibility = if (ward) View.VISIBLE else View.GONE
        binding.homepageClubBg.visibility = if (ward) View.GONE else View.VISIBLE
        binding.homepageClubLevel.visibility = if (ward) View.GONE else View.VISIBLE
        binding.homepageClubName.visibility = if (ward) View.GONE else View.VISIBLE
        if (ward) {
            binding.itemProtect.setImageResource(ImageRes.protectBg[data.in_club_ward - 1])
            // For example level "3" and name "Stars" give "3 Stars".
            binding.itemProtectText.text = data.in_club_level + " " + data.in_club_name
        } else {
            // in_club_level is text here; toInt throws NumberFormatException if it is not a
            // number.
            binding.homepageClubBg.setImageResource(ImageRes.getClubBg(data.in_club_level.toInt()))
            binding.homepageClubLevel.text = data.in_club_level
            binding.homepageClubLevel.setTextColor(ImageRes.getClubTextColor(data.in_club_level.toInt()))
            binding.homepageClubName.text = data.in_club_name
        }
    }

    /** The room the user is in, with a button that enters it. */
    private fun setRoom(data: HomepageData) {
        // An in_room of 0 means the user is in no room, and every room view is hidden.
        val inRoom = if (data.in_room != 0L) View.VISIBLE else View.GONE
        listOf(
            binding.homepageRoom, binding.homepageInRoomAvatarBg, binding.homepageInRoomAvatar,
            binding.homepageInRoomNickname, binding.homepageInRoomText, binding.homepageToRoomText
        ).forEach { it.visibility = inRoom }
        if (data.in_room == 0L) return
        ImageUtil.loadImage(binding.homepageInRoomAvatar, data.avatar, isSetPlaceholder = true)
        binding.homepageInRoomNickname.text = data.nickname
        // An is_live of exactly "1" shows the living text; any other value shows the in-room text.
        binding.homepageInRoomText.text = getString(
            if (TextUtils.equals(data.is_live, "1")) R.string.rank_item_living else R.string.homepage_in_room
        )
    }

    /**
     * Four fixed seats: entry i of user_intimate_list fills seat i + 1. On the user's own page an
     * empty seat shows its add sign; on another's it is hidden.
     */
    private fun setIntimate(data: HomepageData) {
        seats().forEachIndexed { i, seat ->
            val entry = data.user_intimate_list?.getOrNull(i)
            val filled = entry != null && entry.uid != 0L
            // INVISIBLE rather than GONE keeps a hidden seat's space in the row.
            seat.root.visibility = if (filled || isSelf()) View.VISIBLE else View.INVISIBLE
            seat.itemSeatBg.visibility = if (filled) View.GONE else View.VISIBLE
            seat.itemAvatar.visibility = if (filled) View.VISIBLE else View.GONE
            seat.itemAvatarBg.visibility = if (filled) View.VISIBLE else View.GONE
            seat.itemTip.visibility = if (filled) View.VISIBLE else View.GONE
            if (filled) {
                // filled has already checked that entry is not null.
                ImageUtil.loadImage(seat.itemAvatar, entry!!.avatar, false, true, 0f)
                // The tip background depends on the seat's position, not on who sits there.
                seat.itemTip.setBackgroundResource(ImageRes.intimateBg[i])
                seat.itemTip.text = entry.comment
            }
        }
    }

    private fun clickSeat(seat: Int) {
        val data = mData ?: return
        // Seat numbers are 1-based, so seat 2 reads list index 1; a missing entry gives uid 0.
        val uid = data.user_intimate_list?.getOrNull(seat - 1)?.uid ?: 0L
        // On another user's page a tap on an empty seat does nothing; on one's own page an empty
        // seat passes uid 0.
        if (uid == 0L && !isSelf()) return
        RoomHelper.clickIntimateSeat(this, seat, isSelf(), uid)
    }

    private fun setDynamic(data: HomepageData) {
        // At most four pictures are shown; for example two pictures show slots 1 and 2 and leave
        // slots 3 and 4 invisible.
        val pics = data.dynamic_pics.orEmpty()
        val images = listOf(
            binding.homepageDynamicImage1, binding.homepageDynamicImage2,
            binding.homepageDynamicImage3, binding.homepageDynamicImage4
        )
        images.forEachIndexed { i, image ->
            image.visibility = if (i < pics.size) View.VISIBLE else View.INVISIBLE
            if (i < pics.size) ImageUtil.loadImage(image, OtherUtils.getFileUrl(pics[i].photo), radius = 4f)
        }
        binding.homepageDynamicTitle.text = getString(R.string.homepage_dynamic_count, data.dynamic_count)
        // The no-data layout is driven by dynamic_count, not by how many pictures came back.
        binding.homepageDynamicNoDataLayout.visibility = if (data.dynamic_count == 0) View.VISIBLE else View.GONE
    }

    /**
     * Flips the follow state shown in mData: a followed user gets the delete request, any other
     * the create request.
     */
    private fun doFav() {
        val data = mData ?: return
        var params = "&to_uid=$mUid"
        // For example "&to_uid=42&created_in=room" when the page was opened from a room; without
        // the extra only to_uid is sent.
        intent.getStringExtra("created_in")?.let { params += "&created_in=$it" }
        val isFav = !data.is_fav
        MySingleton.get(this, if (isFav) ApiUtils.getApiUserFavCreate(params) else ApiUtils.getApiUserFavDelete(params)) {
            // RoomHelper is told the new state first; the page then reloads so the button and
            // counts come from the server.
            RoomHelper.updateFavAnchorStatus(isFav, mUid)
            ToastUtils.getInstance().showToast(getString(if (isFav) R.string.do_fav_tips_ok else R.string.do_fav_tips_cancel))
            initData()
        }
    }

    /**
     * On one's own page this opens the profile editor; on another's page it shows the remark and
     * report menu.
     */
    private fun showMore() {
        if (isSelf()) {
            startActivity(Intent(this, EditInformationActivity::class.java))
            return
        }
        PopMenuView.getInstance()
            .addMenu(R.color.black60, getString(R.string.homepage_menu_remark)) { showRemark() }
            .addMenu(R.color.black60, getString(R.string.homepage_menu_report)) {
                // The report is filed through ContactUsActivity as a "user" report on this uid.
                ContactUsActivity.startIntent(this, "user", mUid, true)
            }
            .addCancelMenu()
            .setBgColor(R.color.white)
            .show(this)
    }

    private fun showRemark() {
        val dialog = RemarkDialog()
        val data = Bundle()
        // Before the first answer the dialog opens with an empty remark.
        data.putString("remark_name", mData?.remark_name ?: "")
        data.putLong("uid", mUid)
        dialog.arguments = data
        dialog.show(supportFragmentManager, "RemarkDialog")
        // The listener is set after show; it is only called once a save succeeds, and then it
        // reloads the page so the new remark shows.
        dialog.setOnRemarksSuccessListener { initData() }
    }

    override fun onClick(v: View) {
        // Read once; it may be null before the first answer, and the branches that use it check
        // for that.
        val data = mData
        when (v.id) {
            R.id.homepage_back -> finish()
            R.id.homepage_edit_more -> showMore()
            // A nickname tap edits the remark only on another user's page.
            R.id.homepage_nickname -> if (!isSelf()) showRemark()
            R.id.copy_homepage_id -> {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copied text is the uid from the intent, not the uid in the answer.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, mUid.toString()))
                ToastUtils.getInstance().showToast(getString(R.string.invite_copy_code_tips))
            }
            // The lists are the current user's own: they open from its own page.
            R.id.homepage_fav_list_layout -> if (isSelf()) startActivity(Intent(this, FavActivity::class.java))
            R.id.homepage_fans_layout -> if (isSelf()) startActivity(Intent(this, FansActivity::class.java))
            // Entering a room needs a loaded answer and a non-zero room id.
            R.id.homepage_to_room_text -> if (data != null && data.in_room != 0L) {
                RoomHelper.enterRoom(this, data.in_room.toString(), mUid)
            }
            R.id.homepage_dynamic_layout -> {
                startActivity(Intent(this, HomePageDynamicDetailActivity::class.java).putExtra("uid", mUid))
            }
            R.id.homepage_gift_layout -> {
                val dialog = GiftWallDialogFragment()
                val args = Bundle()
                args.putLong("uid", mUid)
                // The nickname is null before the first answer; the dialog then shows an empty
                // name.
                args.putString("name", data?.nickname)
                dialog.arguments = args
                dialog.show(supportFragmentManager, "GiftWallDialogFragment")
            }
            R.id.homepage_follow -> doFav()
            R.id.homepage_chat -> if (data != null) NIMManger.startActivity(this, mUid, data.nickname, data.avatar)
        }
    }

    /** A seat changed (added in AddIntimateDialog, or taken down): the page reloads. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        // Only a HashMap whose "type" is "update_intimate" reloads the page; any other event is
        // ignored.
        if (event is HashMap<*, *> && event["type"] == "update_intimate") initData()
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
