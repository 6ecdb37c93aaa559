/*
 * Shows a room member's profile card as a dialog and turns its buttons into room actions. When the
 * activity is created, the dialog reads the shared room state from RoomManager: the room id,
 * whether the current user owns the room, and the seat list. It also reads the target uid, seat
 * and PK flag from its arguments. initData then fetches the card through Volley, stores it in
 * mUserCardData, and chooses which menu group to show by comparing the target uid with the room
 * id, the current user's uid and the seat. onClick ignores every click until the card has loaded;
 * after that, each button opens another dialog or screen, or calls a private request method that
 * reports success by toast or by updating RoomManager state. An EventBus subscription, held from
 * onCreate to onDestroy, reloads the card when an intimate-list update arrives.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.AssetUrl
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.TalkUserList
import com.welvavan.miyu.chat.model.UserCardData
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomRankDialog
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.homepage.fragment.GiftWallDialogFragment
import com.welvavan.miyu.chat.modules.homepage.widget.RemarkDialog
import com.welvavan.miyu.chat.modules.me.BindAnchorActivity
import com.welvavan.miyu.chat.modules.me.ContactUsActivity
import com.welvavan.miyu.chat.modules.me.widget.MyAnchorPointDialog
import com.welvavan.miyu.chat.modules.music.RoomMusicManager
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomPkHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.room.manager.TrtcV2Manager
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.DialogRoomUserCardBinding
import com.welvavan.miyu.databinding.ItemIntimateViewBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The dialog is its own click listener for every button, so all actions meet in one `when` on the
 * view id inside onClick.
 */
class RoomUserCardDialog : BaseFragmentDialog(), View.OnClickListener {
    /**
     * Inflated in onCreateView. Every other method reads views through it, so none of them may run
     * before onCreateView.
     */
    private lateinit var binding: DialogRoomUserCardBinding
    /**
     * Holds the room id parsed from the shared room state. The code compares this id with user
     * uids to decide whether the card belongs to the room owner.
     */
    private var mRoomId: Long = 0
    /**
     * The seat the card was opened for, read from the "seat" argument. The value -1 means the user
     * is not on a seat; getSeatData and the menu logic both test for that value.
     */
    var mSeat = 0
    /**
     * The uid whose card is shown, read from the "uid" argument. It is used in every request and
     * every self-check against MMKVUtils.getUid().
     */
    private var mUid: Long = 0
    /**
     * True when the room id string equals the current user's uid string, that is, when the viewer
     * owns the room. It does not describe the person on the card.
     */
    private var mIsAnchor = false
    /**
     * Taken from the "pk_anchor" argument. The PK menu is chosen by this flag only when neither
     * earlier menu branch in initData matches.
     */
    private var mIsClickRoomPkAnchor = false
    /**
     * A snapshot of the seat list taken in onActivityCreated. Seat changes after that moment are
     * not seen by getSeatData.
     */
    private var seatDataMap: List<TalkUserList.SeatData>? = null
    /**
     * Stays null until the first successful card response. onClick reads it as a gate, so all
     * buttons are inert before it is set.
     */
    private var mUserCardData: UserCardData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check keeps a second registration from throwing if onCreate runs again
        // for the same instance. onDestroy undoes it with the mirrored check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogRoomUserCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after the view exists. It fills the room fields first, because initData builds its
     * query from mRoomId and renders its menus from mIsAnchor and seatDataMap.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If no room state is present, mRoomId stays 0 and mIsAnchor stays false. initData's
        // response handler then returns early, because it also needs the room state.
        val stateInfo = RoomManager.roomStateInfo
        if(stateInfo != null) {
            // Example: a room whose id is "1001", opened by the logged-in uid 1001, gives
            // mIsAnchor = true.
            mIsAnchor = (stateInfo.id == MMKVUtils.getUid().toString())
            // The same id string is reused as a number. Because of this, `mUid == mRoomId` later
            // means "the card belongs to the room owner".
            mRoomId = stateInfo.id.toLong()
            val talkUserList = stateInfo.talkUserList
            seatDataMap = talkUserList?.seat_list
        }
        // Without arguments, no card is requested and mUserCardData stays null. The listeners
        // below are still attached, but each click then does nothing.
        if (arguments != null) {
            mUid = requireArguments().getLong("uid")
            // The default -1 marks a user who is not on a seat. kickOut only adds a seat parameter
            // when the value is above 0.
            mSeat = requireArguments().getInt("seat", -1)
            mIsClickRoomPkAnchor = requireArguments().getBoolean("pk_anchor", false)
            // initData is called before AppHelper.initLocate. The first card request therefore
            // uses whatever coordinates LocateHelper already holds.
            initData()
            AppHelper.initLocate(this)
        }
        // All buttons share this dialog as their listener. The four intimate seat views are not
        // wired here; initIntimate wires them once card data arrives.
        binding.root.setOnClickListener(this)
        binding.itemAvatar.setOnClickListener(this)
        binding.itemAvatarFrame.setOnClickListener(this)
        binding.itemReport.setOnClickListener(this)
        binding.itemGiftWall.setOnClickListener(this)
        binding.itemRank.setOnClickListener(this)
        binding.like.setOnClickListener(this)
        binding.itemNicknameEdit.setOnClickListener(this)
        binding.itemIdCopy.setOnClickListener(this)
        binding.itemGift.setOnClickListener(this)
        binding.itemAnchorGift.setOnClickListener(this)
        binding.itemFav.setOnClickListener(this)
        binding.itemAnchorFav.setOnClickListener(this)
        binding.itemAt.setOnClickListener(this)
        binding.itemGag.setOnClickListener(this)
        binding.itemKick.setOnClickListener(this)
        binding.itemAdmin.setOnClickListener(this)
        binding.itemSignIn.setOnClickListener(this)
        binding.itemAnchorChat.setOnClickListener(this)
        binding.itemChat.setOnClickListener(this)
        binding.itemVideoChat.setOnClickListener(this)
        binding.itemMicDown.setOnClickListener(this)
        binding.itemMicProhibit.setOnClickListener(this)
        binding.itemMicClose.setOnClickListener(this)
        binding.itemStartVideo.setOnClickListener(this)
        binding.itemCloseVoice.setOnClickListener(this)
        binding.itemMicInvite.setOnClickListener(this)
        binding.itemAnchorStartLive.setOnClickListener(this)
        binding.itemAnchorHomepage.setOnClickListener(this)
        binding.itemCloseMic.setOnClickListener(this)
        binding.itemPkFav.setOnClickListener(this)
        binding.itemPkChat.setOnClickListener(this)
        binding.itemPkRoom.setOnClickListener(this)
        binding.itemPkGift.setOnClickListener(this)
        binding.btnCloseVideo.setOnClickListener(this)
        binding.btnCloseAudio.setOnClickListener(this)
        binding.btnCloseAll.setOnClickListener(this)
        binding.itemPerformance.setOnClickListener(this)
        binding.itemRemoveScore.setOnClickListener(this)
        binding.itemEnterJoy.setOnClickListener(this)
        binding.bindAnchor.setOnClickListener(this)
        binding.itemLock.setOnClickListener(this)
        binding.livePoint.setOnClickListener(this)
        binding.itemRoomGame.setOnClickListener(this)
    }

    override fun onStart() {
        // The zero is written before super.onStart() runs, so it is already in place for whatever
        // that call does with the dim amount.
        dimAmount = 0.0f
        super.onStart()
    }

    /**
     * Maps seat numbers 1 to 4 onto the four intimate slot views. Any other number, such as 0 or
     * 5, falls back to seat1.
     */
    private fun getSeatView(seat: Int): ItemIntimateViewBinding {
        return if (seat == 1) binding.seat1 else if (seat == 2) {
            binding.seat2
        } else if (seat == 3) {
            binding.seat3
        } else if (seat == 4) {
            binding.seat4
        } else {
            binding.seat1
        }
    }

    /**
     * Dispatches on the view id. Branches that end in `return` leave the whole method, because the
     * `let` lambda is inline. The other branches decide for themselves whether and when to
     * dismiss.
     */
    override fun onClick(viewClick: View) {
        // Inside this block, `it` is the loaded card data. The confirm callbacks in this block
        // capture that snapshot, except the entertainment-room callback, which re-reads the field.
        mUserCardData?.let {
            when (viewClick.id) {
                // The avatar, the avatar frame and the anchor homepage button all open the same
                // profile screen for mUid, tagged as opened from the room.
                R.id.item_avatar, R.id.item_anchor_homepage,
                R.id.item_avatar_frame -> {
                    val intent = Intent(activity, HomepageActivity::class.java)
                    intent.putExtra("uid", mUid)
                    intent.putExtra("created_in", "room")
                    startActivity(intent)
                    dismiss()
                    return
                }
                // showRemarks installs a listener that reloads the card on success. The card is
                // dismissed right after the remark dialog is shown.
                R.id.item_nickname_edit -> {
                    showRemarks()
                    dismiss()
                    return
                }
                // Copies the numeric uid as plain text with no label. The toast text comes from a
                // string resource.
                R.id.item_id_copy -> {
                    val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText(null, mUid.toString())
                    clipboard.setPrimaryClip(clip)
                    ToastUtils.getInstance().showToast(resources.getString(R.string.invite_copy_code_tips))
                    dismiss()
                    return
                }
                // Three checks run in order: you cannot @ yourself; a gender-2 user whose in_room
                // differs from this room is refused; and nothing opens while the dialog tagged
                // RoomMonsterDialog is showing.
                R.id.item_at -> {
                    if (mUid == MMKVUtils.getUid()) {
                        toast(requireContext(), resources.getString(R.string.do_at_tips))
                        return
                    }
                    if (it.gender == 2 && mRoomId != it.in_room) { //2表示女
                        ToastUtils.getInstance()
                            .showToast(context, "TA当前不在此房间中，不能@TA")
                        return
                    }
                    // The lookup is by tag in the activity's fragment manager. Any fragment under
                    // that tag that is not a RoomMonsterDialog counts as absent.
                    val fragment = activity?.supportFragmentManager?.findFragmentByTag("RoomMonsterDialog")
                    if(fragment !is RoomMonsterDialog) {
                        RoomHelper.showRoomInputDialog(activity as Context, mUid.toString(), it.nickname)
                        dismiss()
                    }else{
                        ToastUtils.getInstance().showToast(context, "年兽发言不能@TA")
                        return
                    }
                }
                // The gift wall gets the uid and the display nickname, and the card dismisses
                // right after.
                R.id.item_gift_wall -> {
                    //打开礼物墙
                    val dialog = GiftWallDialogFragment()
                    val data = Bundle()
                    data.putLong("uid", mUid)
                    data.putString("name", it.nickname)
                    dialog.arguments = data
                    activity?.supportFragmentManager?.let { it1 ->
                        dialog.show(it1, "GiftWallDialogFragment")
                    }
                    dismiss()
                }
                // The rank dialog opens on the "in_room_exp" list for this uid. It is shown with
                // an empty tag, so it cannot later be found by tag.
                R.id.item_rank -> {
                    val rankDialog = RoomRankDialog()

                    val data = Bundle()
                    data.putLong("uid", mUid)
                    data.putString("selectType", "in_room_exp")
                    rankDialog.arguments = data
                    activity?.let { activity ->
                        activity.supportFragmentManager.let {
                            rankDialog.show(it, "")
                        }
                    }
                    dismiss()
                }
                // The three chat buttons, one in each menu group, share one path: block self-chat,
                // stop if the activity is gone or finishing, then open an IM session with the
                // nickname and avatar.
                R.id.item_anchor_chat, R.id.item_chat, R.id.item_pk_chat -> {
                    if (mUid == MMKVUtils.getUid()) {
                        toast(requireContext(), resources.getString(R.string.do_chat_tips))
                        return
                    }
                    if (activity == null || requireActivity().isFinishing) return
                    if (mUid != MMKVUtils.getUid()) {
                        NIMManger.startActivity(activity as Context, mUid, it.nickname, it.avatar)
                        dismiss()
                    }
                }
                // The card's current is_fav value chooses between unfollowing and following. The
                // card dismisses before the response, so the buttons are not re-rendered here;
                // RoomHelper is told the new state on success.
                R.id.item_fav, R.id.item_anchor_fav, R.id.item_pk_fav -> {
                    if (MMKVUtils.getUid() == mUid) {
                        ToastUtils.getInstance()
                            .showToast(activity as Context, resources.getString(R.string.do_fav_tips))
                        return
                    }
                    if (it.is_fav) {
                        // 取消关注
                        doCancelFav()
                    } else {
                        // 关注
                        doFav()
                    }
                    dismiss()
                }
                // This path is for people who are not the room's anchor, so it asks first. The
                // confirm dialog lives in childFragmentManager and this card dismisses only after
                // confirm; cancelling leaves the card open.
                R.id.item_pk_gift, R.id.item_gift -> {
                    val dialog = ConfirmDialog()
                    val data = Bundle()
                    data.putString("uid", mUid.toString())
                    data.putString("title", "是否确定给ta送礼？")
                    data.putString("tips", "对方不是本房间主播，确定给ta送礼么？")
                    dialog.arguments = data
                    // The listener is attached after show(). This works because the callback only
                    // fires later, on a user tap.
                    dialog.show(childFragmentManager, "ConfirmDialog")
                    dialog.setOnClickConfirmListener(object : ConfirmDialog.OnClickConfirmListener {
                        override fun onclick() {
                            RoomHelper.clickGiftView(mUid, it.nickname, it.avatar)
                            dismiss()
                        }
                    })
                }
                // The anchor's gift button skips the confirm step that the path above uses.
                R.id.item_anchor_gift -> {
                    RoomHelper.clickGiftView(mUid, it.nickname, it.avatar)
                    dismiss()
                }
                // The card is dismissed only when clickSign invokes the trailing callback.
                R.id.item_sign_in -> {
                    RoomHelper.clickSign(context, mUid == MMKVUtils.getUid(), it.check_in_tips, mUid.toString()
                    ) { dismiss() }
                }
                // If the seat lookup fails, the method returns without dismissing. Otherwise it
                // asks to take down whoever currently occupies mSeat; that may not be mUid.
                R.id.item_mic_down -> {
                    getSeatData()?.let { seatData ->
                        BaseRoomHelper.requestDownMic(seatData.uid, mSeat)
                    } ?: return
                    dismiss()
                }
                // Turning the mic on starts pushing audio before the flag flips. For the room
                // owner, turning it off asks first, and the audio stop, the flag, the event and the
                // music teardown wait for "yes".
                R.id.item_close_mic -> {
                    // This needs the live room state because the toggle reads and flips isMicOn on
                    // it directly.
                    val stateInfo = RoomManager.roomStateInfo
                    if(stateInfo == null) return
                    // Every path flips isMicOn by negation rather than setting a value. The flag
                    // therefore stays correct only while each path changes the audio push exactly
                    // once.
                    if (stateInfo.isMicOn) {
                        // The prompt is shown for the room owner's own card only. Any other user
                        // who opens this button turns the mic off at once.
                        if (mUid == mRoomId) {
                            PopConfirmView.getInstance()
                                .setTitle("提示").setText("是否关闭麦克风。")
                                .setYesClickListener { TrtcV2Manager.stopPushAudio()
                                    stateInfo.isMicOn = !stateInfo.isMicOn
                                    EventBusUtils.updateMicStatus()
                                    RoomMusicManager.destory()
                                }.show(context)
                        } else {
                            TrtcV2Manager.stopPushAudio()
                            stateInfo.isMicOn = !stateInfo.isMicOn
                            EventBusUtils.updateMicStatus()
                        }
                    } else {
                        TrtcV2Manager.startPushAudio()
                        stateInfo.isMicOn = !stateInfo.isMicOn
                        EventBusUtils.updateMicStatus()
                    }
                    // dismiss runs right after the prompt appears. The "yes" callback therefore
                    // runs after the card is gone, and it only touches room state and managers,
                    // not this dialog's views.
                    dismiss()
                }
                // Mutes or unmutes local playback of mUid's mic, keyed by membership in
                // muteAudioUser.
                R.id.item_close_voice -> {
                    val stateInfo = RoomManager.roomStateInfo
                    if(stateInfo == null) return
                    // If mUid is already in the muted set, playback resumes with no prompt.
                    if (stateInfo.muteAudioUser.contains(mUid)) {
                        RoomManager.startPlayAudioOnMic(mUid)
                    } else {
                        // A confirmation is asked only when a non-owner mutes the room owner. The
                        // owner, or anyone muting a seated guest, mutes directly.
                        if (mUid == mRoomId && !mIsAnchor) {
                            PopConfirmView.getInstance()
                                .setTitle(resources.getString(R.string.tips))
                                .setText(resources.getString(R.string.room_close_voice))
                                .setYesClickListener { RoomManager.stopPlayAudioOnMic(mUid) }
                                .show(activity as Context)
                        } else {
                            RoomManager.stopPlayAudioOnMic(mUid)
                        }
                    }
                    dismiss()
                }
                // There are three cases. The owner on their own card, with the room not live,
                // toggles their own video (seat -1). Anyone else on the owner's card sends the
                // anchor-video event. For seated users, the seat owner toggles their own video,
                // and others can only click when the seat has video == 1.
                R.id.item_start_video -> {
                    val stateInfo = RoomManager.roomStateInfo
                    if(stateInfo == null) return

                    // Example: the owner taps their own card while is_live is 0, so
                    // switchVideo(-1) runs. With is_live = 1 the case falls through to the seat
                    // lookup.
                    if (mIsAnchor && mUid == mRoomId && stateInfo.is_live != 1) {
                        RoomHelper.switchVideo(-1)
                    } else if (mUid == mRoomId && stateInfo.is_live != 1) {
                        EventBusUtils.clickAnchorVideo()
                    } else {
                        // If mSeat does not match any seat in the snapshot, the method returns
                        // without dismissing the card.
                        val seatData = getSeatData() ?: return
                        if (seatData.uid == MMKVUtils.getUid()) {
                            RoomHelper.switchVideo(mSeat)
                        } else if (1 == seatData.video) {
                            EventBusUtils.clickVoiceVideoIcon(mSeat)
                        }
                    }
                    dismiss()
                }
                // Starts a one-to-one call with mUid through the shared call controller.
                R.id.item_video_chat -> {
                    AvChatViewController.get().startCall(context, mUid)
                    dismiss()
                }
                // Sends a request to invite mUid onto a seat. The visibility rules in initData
                // show this button only for users who are off the mic.
                R.id.item_mic_invite -> {
                    BaseRoomHelper.requestInviteMic(mUid)
                    dismiss()
                }
                // The seat data and this dialog are handed to RoomManager inside a
                // MicProhibitAction. A missing seat returns early without dismissing.
                R.id.item_mic_prohibit -> {
                    val seatData = getSeatData() ?: return
                    RoomManager.getNowFragment(MicProhibitAction(seatData, this))
                    dismiss()
                }
                // Self-kick only shows a toast. For anyone else, kickOut runs only after "yes" in
                // the popup.
                R.id.item_kick -> {
                    if (mUid == MMKVUtils.getUid()) {
                        toast(requireContext(), resources.getString(R.string.kick_tips))
                    } else {
                        PopConfirmView.getInstance().setTitle("踢出房间").setText("是否将此人踢出房间？")
                            .setYesClickListener { kickOut() }.show(activity as Context)
                    }
                    // The card is dismissed in both cases, so the confirmation popup outlives it,
                    // and kickOut's own dismiss call finds the card already closed.
                    dismiss()
                }
                // Sends a request to close the seat number itself, not the user on it.
                R.id.item_mic_close -> {
                    BaseRoomHelper.requestCloseSeat(activity as Context, mSeat)
                    dismiss()
                }
                // The current admin state is passed to setAdmin, where it only picks the toast
                // text. The request URL carries no target state.
                R.id.item_admin -> {
                    val isAdmin = it.is_admin == 1
                    val title = if (isAdmin) "是否取消管理员" else "是否设置成管理员"
                    PopConfirmView.getInstance().setTitle("管理员").setText(title + "?")
                        .setYesClickListener { setAdmin(isAdmin) }.show(activity as Context)
                    dismiss()
                }
                R.id.item_gag -> {
                    // Any shut_up_state above 0 counts as gagged. The negation passes the desired
                    // state to setTempMute, whereas setAdmin receives the current state.
                    val isGag = it.shut_up_state > 0
                    val title = if (isGag) "是否解除对此人禁言" else "是否对此人禁言"
                    PopConfirmView.getInstance().setTitle("禁言").setText(title + "?")
                        .setYesClickListener { setTempMute(!isGag) }.show(activity as Context)
                    dismiss()
                }
                // The intimate slots reach this `when` only because initIntimate set this dialog
                // as their listener. The card stays open after clickSeat.
                R.id.seat_1 -> {
                    clickSeat(1)
                    return
                }
                R.id.seat_2 -> {
                    clickSeat(2)
                    return
                }
                R.id.seat_3 -> {
                    clickSeat(3)
                    return
                }
                R.id.seat_4 -> {
                    clickSeat(4)
                    return
                }
                // These three PK buttons send both flags each time, using 1 for open and 0 for
                // closed; updateAudioVideo decodes them the same way. This button flips video and
                // keeps audio as it is. Example: video open and audio open sends video=0, audio=1.
                R.id.btn_close_video -> {
                    val stateInfo = RoomManager.roomStateInfo
                    if(stateInfo == null) return
                    // Unlike the two buttons below, this check tests context rather than activity.
                    // Outside PK mode, the card simply closes.
                    if (RoomPkHelper.isPKMode() && context is BaseRoomActivity) {
                        updateAudioVideo(if (stateInfo.isClosePkVideo) 1 else 0,
                            if (stateInfo.closePkAudioUid != 0L) 0 else 1, true, false
                        )
                    }
                    dismiss()
                }
                // This flips audio and keeps video. Example: video closed (isClosePkVideo true)
                // and audio open (closePkAudioUid 0) sends video=0, audio=0.
                R.id.btn_close_audio -> {
                    val stateInfo = RoomManager.roomStateInfo
                    if(stateInfo == null) return
                    if (RoomPkHelper.isPKMode() && activity is BaseRoomActivity) {
                        updateAudioVideo(if (!stateInfo.isClosePkVideo) 1 else 0,
                            if (stateInfo.closePkAudioUid != 0L) 1 else 0, false, true
                        )
                    }
                    dismiss()
                }
                // The request opens both streams only when both are already closed. Any mixed or
                // fully open state sends 0, 0 and closes both.
                R.id.btn_close_all -> {
                    val stateInfo = RoomManager.roomStateInfo
                    if(stateInfo == null) return
                    if (RoomPkHelper.isPKMode() && activity is BaseRoomActivity) {
                        if (stateInfo.isClosePkVideo && stateInfo.closePkAudioUid != 0L) {
                            updateAudioVideo(1, 1, true, true)
                        } else {
                            updateAudioVideo(0, 0, true, true)
                        }
                    }
                    dismiss()
                }
                R.id.item_performance -> {
                    // The owner, viewing their own card with no skills configured, gets the setup
                    // dialog. Viewing your own card otherwise shows your own performance. Any
                    // other card shows that user's performance for their uid and nickname. Each
                    // dialog goes into the host activity's fragment manager through a cast of
                    // context.
                    RoomManager.roomStateInfo?.also { stateInfo ->
                        if (stateInfo.getSkill_list().isEmpty() && mUid == MMKVUtils.getUid() && stateInfo.id.toLong() == MMKVUtils.getUid()) {
                            val dialog = SettingPerformanceDialog()
                            (context as AppCompatActivity).let { act ->
                                dialog.show(act.supportFragmentManager, "SettingPerformanceDialog")
                            }
                        } else {
                            if (mUid == MMKVUtils.getUid()) {
                                val dialog = MyPerformanceDialog()
                                (context as AppCompatActivity).let { act ->
                                    dialog.show(act.supportFragmentManager, "MyPerformanceDialog")
                                }
                            } else {
                                val dialog = AnchorPerformanceDialog()
                                val data = Bundle()
                                data.putLong("uid", mUid)
                                data.putString("name", it.nickname)
                                dialog.arguments = data

                                (context as AppCompatActivity).let { act ->
                                    dialog.show(act.supportFragmentManager, "AnchorPerformanceDialog")
                                }
                            }
                        }
                    }
                    // The card is dismissed even when no room state exists and nothing was shown.
                    dismiss()
                }
                // removeScore dismisses the card itself before it sends its request.
                R.id.item_remove_score -> {
                    removeScore()
                }
                // Outside a voice room this button does nothing, and the card stays open.
                R.id.item_anchor_start_live -> {
                    if (RoomManager.isVoiceRoom()) {
                        RoomManager.startVoicePreview()
                        dismiss()
                    }
                }
                // The uid comes from the card data, not from mUid, and is passed as a string.
                R.id.bind_anchor -> {
                    if(context is AppCompatActivity) {
                        val intent = Intent(context, BindAnchorActivity::class.java)
                        intent.putExtra("avatar", it.avatar)
                        intent.putExtra("uid", it.uid.toString())
                        intent.putExtra("nickname", it.nickname)
                        startActivity(intent)
                    }
                    dismiss()
                }
                // The wording and confirm label depend on show_join_room: 1 offers to join, and
                // any other value offers to quit. The card stays open until the chosen request
                // method dismisses it.
                R.id.item_enter_joy -> {
                    if(context is AppCompatActivity) {
                        val dialog = ConfirmDialog()
                        val data = Bundle()
                        data.putString("uid", mUid.toString())
                        data.putString("title", if(it.show_join_room == 1) "是否加入Ta娱乐房？" else "是否确认退出Ta的娱乐房？")
                        data.putString("tips", it.join_room_intro)
                        data.putString("confirm", if(it.show_join_room == 1) "确认加入" else "确认")
                        dialog.arguments = data
                        (context as AppCompatActivity).supportFragmentManager.let { fm ->
                            dialog.show(fm, "ConfirmDialog")
                        }

                        dialog.setOnClickConfirmListener(object : ConfirmDialog.OnClickConfirmListener {
                            override fun onclick() {
                                // This re-reads the field at tap time instead of the captured
                                // `it`. A reload between showing the dialog and confirming
                                // therefore decides with the newer data.
                                if(mUserCardData!!.show_join_room == 1) {
                                    setRoomToJoin()
                                }else{
                                    setQuitJoin()
                                }
                            }
                        })
                    }
                }
                // RoomLockDialog receives the uid, a title and the raw state. A state of -1
                // selects the unblock wording. This card is not dismissed here.
                R.id.item_lock -> {
                    if(context is AppCompatActivity) {
                        val dialog = RoomLockDialog()
                        val data = Bundle()
                        data.putString("uid", mUid.toString())
                        data.putString("title", if(it.state == -1) "是否为Ta解封？" else "是否封禁ta？")
                        data.putInt("state", it.state)
                        dialog.arguments = data
                        (context as AppCompatActivity).supportFragmentManager.let { fm ->
                            dialog.show(fm, "RoomLockDialog")
                        }

                    }
                }
                // The weight dialog is preselected with the card's current broker_live_point. The
                // card closes only when the host is an AppCompatActivity.
                R.id.live_point -> {
                    if(context is AppCompatActivity) {
                        val dialog = MyAnchorPointDialog()
                        val data = Bundle()
                        data.putString("title", it.nickname)
                        data.putInt("select", it.broker_live_point)
                        data.putLong("uid", it.uid)
                        dialog.arguments = data
                        (context as AppCompatActivity).supportFragmentManager.let { fm ->
                            dialog.show(fm, "MyAnchorPointDialog")
                        }

                        dismiss()
                    }
                }
                // The card is dismissed immediately. The invite result arrives later as a toast or
                // a Volley error message.
                R.id.item_room_game -> {
                   inviteGame()
                    dismiss()
                }
                // The card stays open. initLike fetches a prompt text first and only then shows a
                // confirm dialog.
                R.id.like -> initLike(it)
                R.id.item_report -> {
                    // The report type follows mIsAnchor, which describes the viewer's ownership of
                    // the room, not the person on the card.
                    activity?.let { ContactUsActivity.startIntent(it,if(mIsAnchor) "room" else "user", mUid, true) }
                    dismiss()
                }
            }
        }
    }
    /**
     * 请求用户名片数据并刷新界面
     */
    private fun initData() {

        // The query starts with "&" because ApiUtils.getApiUserPage receives these pairs and forms
        // the URL. The request is tagged as a user card opened in this room.
        var params = "&name=card&uid=" + mUid +
            "&from_track=user_card&created_in=room&created_in_id=" +
                    mRoomId
        // Coordinates are added only when at least one of them is positive. For example, 0.0 and
        // 0.0, the value before any location fix, sends none.
        if (LocateHelper.LATITUDE > 0.0 || LocateHelper.LONGITUDE > 0.0) {
            params += "&x=" + LocateHelper.LATITUDE + "&y=" + LocateHelper.LONGITUDE
        }
        val url = ApiUtils.getApiUserPage(params)

        // The request body is null, and the error listener at the end is empty, so failures after
        // Volley's retries leave the card blank.
        val stringRequest: JsonObjectRequest = JsonObjectRequest(
            url, null,
            { response ->
                try {
                    // requireDialog is evaluated when the response arrives. Any throw from it or
                    // from the rendering below ends in the Throwable catch, and the views keep
                    // whatever state they reached.
                    val jsonObject = MySingleton.decodeJson(context,
                        response,
                        requireDialog()
                    )
                    if (jsonObject != null) {
                        val stateInfo = RoomManager.roomStateInfo
                        // Without room state the response is dropped before mUserCardData is set,
                        // so the card's buttons stay inert.
                        if(stateInfo == null) return@JsonObjectRequest
                        val data = JSON.parseObject(jsonObject.toString(), UserCardData::class.java)
                        // The field is set before rendering. initIntimate, called next, and every
                        // later click read this field.
                        mUserCardData = data
                        if (data != null) {
                            // The background is loaded with two rounded corners (8f, 8f) and two
                            // square corners (0f, 0f).
                            ImageUtil.loadImage(binding.itemAvatar, data.avatar, false, true, 0f)
                            ImageUtil.loadImage(binding.layoutBg, data.background, 8f, 8f, 0f, 0f, false)

                            initIntimate()
                            // When a remark exists, it replaces the main name and the real
                            // nickname moves into the side label. Without one, the label is left
                            // in its layout state.
                            if (!TextUtils.isEmpty(data.remark_name)) {
                                binding.itemNickname.text = data.remark_name
                                binding.itemNicknameRemark.text = "(昵称:" + data.nickname + ")"
                                binding.itemNicknameRemark.setVisibility(View.VISIBLE)
                            }else {
                                binding.itemNickname.text = data.nickname
                            }

                            // 今日开播
                            if(!TextUtils.isEmpty(data.day_live_length_text)) {
                                binding.itemCardDayLiveLengthText.setVisibility(View.VISIBLE)
                                binding.itemCardDayLiveLengthText.text = data.day_live_length_text
                            }

                            binding.itemId.text = String.format(resources.getString(R.string.app_id), mUid)
                            // The location row hides only when both parts are empty. Example: city
                            // "A" and distance "3km" gives "A·3km", and a distance alone gives
                            // "·3km".
                            if(TextUtils.isEmpty(data.city) && TextUtils.isEmpty(data.distance_text)) {
                                binding.itemLocation.setVisibility(View.GONE)
                            } else {
                                binding.itemLocation.text = "${if(TextUtils.isEmpty(data.city)) "" else data.city}${
                                    if(TextUtils.isEmpty(data.distance_text)) "" else "·" + data.distance_text}"
                                binding.itemLocation.setVisibility(View.VISIBLE)
                            }
                            //是否隐藏经纪人权重
                            if(data.show_live_point == 1) {
                                // A show_live_point of 1 shows the weight value on a disabled
                                // button, and 2 shows a clickable label that opens the weight
                                // dialog. Any other value leaves the view as the layout defines
                                // it.
                                binding.livePoint.setVisibility(View.VISIBLE)
                                binding.livePoint.setEnabled(false)
                                binding.livePoint.text = "经纪人权重:" + data.broker_live_point
                            }else if(data.show_live_point == 2){
                                binding.livePoint.setVisibility(View.VISIBLE)
                                binding.livePoint.text = "经纪人权重"
                            }
                            // 绑定主播功能
                            binding.bindAnchor.visibility = if(data.isCan_bind_broker) View.VISIBLE else View.GONE

                            // The frame resource id and the pro id are passed together, and
                            // ImageUtils decides what to draw.
                            val resId = data.avatar_frame
                            val proId = data.avatar_frame_pro
                            ImageUtils.setAvatarFrame(resId, proId, binding.itemAvatarFrame, null)

                            //点亮等级
                            UserUtils.userLiveLevel(binding.itemLiveLevel, data.live_level)
                            //用户等级
                            UserUtils.userLevel(binding.itemLevel, data.wealth_level)
                            // 年龄、性别、星座、身高体重信息、职业
                            if (data.gender == 2) {
                                // Gender 2 gets one badge style; every other value, including 0,
                                // gets the other.
                                binding.itemAge.setBackgroundResource(R.drawable.nv_bg)
                                binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
                                binding.itemAge.setTextColor(resources.getColor(R.color.mainColor))
                            } else {
                                binding.itemAge.setBackgroundResource(R.drawable.nan_bg)
                                binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
                                binding.itemAge.setTextColor(resources.getColor(R.color.boy_age_color))
                            }
                            // 贵族、公会、家族
                            if (data.noble_level > 0) { //贵族
                                // Noble levels are 1-based against a 0-based array. Level 3 reads
                                // imageNoble[2].
                                binding.itemNoble.setImageResource(ImageRes.imageNoble[data.noble_level - 1])
                                binding.itemNoble.setVisibility(View.VISIBLE)
                            } else {
                                binding.itemNoble.setVisibility(View.GONE)
                            }
                            // The club badge is set here and then set again in the block below.
                            // The second block also decides between the plain club badge and the
                            // guard badge, so its result is what remains on screen.
                            if (!TextUtils.isEmpty(data.in_club_name)) {
                                binding.itemClubBg.setVisibility(View.VISIBLE)
                                binding.itemClubLevel.setVisibility(View.VISIBLE)
                                binding.itemClubName.setVisibility(View.VISIBLE)
                                // in_club_level is a string parsed to an int. A non-numeric value
                                // throws, the outer catch absorbs it, and everything below stays
                                // unrendered.
                                binding.itemClubBg.setImageResource(ImageRes.getClubBg(Integer.parseInt(data.in_club_level)))
                                binding.itemClubLevel.setText(data.in_club_level)
                                binding.itemClubLevel.setTextColor(ImageRes.getClubTextColor(Integer.parseInt(data.in_club_level)))
                                binding.itemClubName.setText(data.in_club_name)
                            }else{
                                binding.itemClubBg.setVisibility(View.GONE)
                                binding.itemClubLevel.setVisibility(View.GONE)
                                binding.itemClubName.setVisibility(View.GONE)
                            }
                            if (!TextUtils.isEmpty(data.in_club_name)) {
                                // A positive in_club_ward replaces the three club views with the
                                // guard badge and a "level name" text.
                                if (data.in_club_ward > 0) {
                                    binding.itemClubBg.setVisibility(View.GONE)
                                    binding.itemClubLevel.setVisibility(View.GONE)
                                    binding.itemClubName.setVisibility(View.GONE)
                                    binding.itemProtect.setVisibility(View.VISIBLE)
                                    binding.itemProtectText.setVisibility(View.VISIBLE)
                                    // The ward value is 1-based, just like the noble level. A ward
                                    // of 2 reads protectBg[1].
                                    binding.itemProtect.setImageResource(ImageRes.protectBg[data.in_club_ward - 1])
                                    binding.itemProtectText.setText(data.in_club_level + " " + data.in_club_name)
                                } else {
                                    binding.itemProtect.setVisibility(View.GONE)
                                    binding.itemProtectText.setVisibility(View.GONE)
                                    binding.itemClubBg.setVisibility(View.VISIBLE)
                                    binding.itemClubLevel.setVisibility(View.VISIBLE)
                                    binding.itemClubName.setVisibility(View.VISIBLE)

                                    binding.itemClubBg.setImageResource(ImageRes.getClubBg(Integer.parseInt(data.in_club_level)))
                                    binding.itemClubLevel.setText(data.in_club_level)
                                    binding.itemClubLevel.setTextColor(ImageRes.getClubTextColor(Integer.parseInt(data.in_club_level)))
                                    binding.itemClubName.setText(data.in_club_name)
                                }
                            }else{
                                binding.itemClubBg.setVisibility(View.GONE)
                                binding.itemClubLevel.setVisibility(View.GONE)
                                binding.itemClubName.setVisibility(View.GONE)
                                binding.itemProtect.setVisibility(View.GONE)
                                binding.itemProtectText.setVisibility(View.GONE)
                            }

                            // 年龄、性别、星座
                            binding.itemAge.text = data.age
                            // Each optional profile field hides itself when empty, so the row
                            // collapses to the fields the server sent.
                            binding.itemStarSign.text = data.star_sign
                            binding.itemStarSign.setVisibility(if (TextUtils.isEmpty(data.star_sign)) View.GONE else View.VISIBLE)
                            // Units are appended only to non-empty values, so a missing height
                            // never shows "cm" alone.
                            if (!TextUtils.isEmpty(data.height)) {
                                binding.itemHeight.text = data.height + "cm"
                            }
                            binding.itemHeight.setVisibility(if (TextUtils.isEmpty(data.height)) View.GONE else View.VISIBLE)
                            if (!TextUtils.isEmpty(data.weight)) {
                                binding.itemWeight.text = data.weight + "kg"
                            }
                            binding.itemWeight.setVisibility(if (TextUtils.isEmpty(data.weight)) View.GONE else View.VISIBLE)
                            binding.itemJob.text = data.job
                            binding.itemJob.setVisibility(if (TextUtils.isEmpty(data.job)) View.GONE else View.VISIBLE)
                            binding.itemSign.text = data.sign
                            binding.itemSign.setVisibility(if (TextUtils.isEmpty(data.sign)) View.GONE else View.VISIBLE)

                            //是否显示签到按钮
                            if(TextUtils.equals("1", data.room_show_check_in)) {
                                // Only the exact string "1" shows the sign-in button; any other
                                // text hides it.
                                binding.itemSignIn.visibility = View.VISIBLE
                            }else {
                                binding.itemSignIn.visibility = View.GONE
                            }

                            // This runs before the menu branches, which may override
                            // itemAnchorHomepage afterwards.
                            setFavState(data.is_fav) // 是否关注


                            // The report, remark and like buttons appear only on other people's
                            // cards.
                            if (mUid == MMKVUtils.getUid()) {
                                binding.itemReport.visibility = View.GONE
                                binding.itemNicknameEdit.visibility = View.GONE
                                binding.like.visibility = View.GONE
                            } else {
                                binding.like.visibility = View.VISIBLE
                                ImageUtil.setWebp(binding.like, AssetUrl.nearLike2())

                                binding.itemReport.visibility = View.VISIBLE
                                binding.itemNicknameEdit.visibility = View.VISIBLE
                            }

                            // 个人、主播菜单
                            if (mIsAnchor && mUid == mRoomId) { //点击主播
                                // This case is the viewer's own card when the viewer owns the
                                // room. The anchor layout opens with labels in the first-person
                                // wording.
                                binding.itemGiftWall.text = resources.getString(R.string.my_gift_collect)
                                binding.itemPerformance.text = resources.getString(R.string.my_performance)

                                binding.itemClickAnchorLayout.visibility = View.VISIBLE // 展开主播菜单
                                binding.itemClickUserLayout.visibility = View.GONE
                                binding.itemClickAdminLayout.visibility = View.GONE
                                binding.itemClickUserOnmicLayout.visibility = View.GONE

                                // 主播麦上有"关闭麦克风"选项
                                binding.itemCloseMic.visibility = View.VISIBLE
                                // The label reflects the current mic flag. The item_close_mic
                                // branch of onClick flips that same flag.
                                binding.itemCloseMic.text = resources.getString(if (stateInfo.isMicOn)
                                    R.string.room_mic_anchor_close else R.string.room_mic_anchor_open)
                                // Outside a voice room, or whenever a game URL is set, the owner
                                // gets a homepage button instead of start-live and video controls.
                                if (!RoomManager.isVoiceRoom() || !TextUtils.isEmpty(stateInfo.getGame_url())) {
                                    binding.itemAnchorHomepage.visibility = View.VISIBLE
                                    // 开启预览，只有在语音房才支持
                                    binding.itemStartVideo.visibility = View.GONE
                                    binding.itemStartVideoLine.visibility = View.GONE
                                } else {
                                    binding.itemAnchorStartLive.visibility = View.VISIBLE

                                    binding.itemStartVideo.visibility = View.VISIBLE
                                    binding.itemStartVideoLine.visibility = View.VISIBLE
                                    binding.itemStartVideo.text = resources.getString(if (stateInfo.isPushVideo)
                                        R.string.room_video_close else R.string.room_video_open)
                                }

                            } else if (mUid == mRoomId) { // 点击的是麦上主播
                                // This case is the room owner's card seen by someone else. The
                                // anchor layout shows, with per-viewer playback controls instead
                                // of broadcast controls.
                                binding.itemClickAnchorLayout.visibility = View.VISIBLE // 展开主播菜单
                                binding.itemClickUserLayout.visibility = View.GONE
                                binding.itemClickAdminLayout.visibility = View.GONE
                                binding.itemClickUserOnmicLayout.visibility = View.GONE

                                // The label says "open" when mUid is in muteAudioUser, which
                                // matches the toggle in the item_close_voice branch.
                                binding.itemCloseVoice.visibility = View.VISIBLE
                                binding.itemCloseVoice.text = resources.getString(if (stateInfo.muteAudioUser.contains(mUid))
                                    R.string.room_volume_open else R.string.room_volume_close)

                                if (RoomManager.isVoiceRoom()) {
                                    val talkUserList = stateInfo.talkUserList
                                    val master_seat_data = talkUserList?.master_seat_data
                                    // The video row appears only when the master seat reports
                                    // video == 1. A missing talk list or master seat counts as no
                                    // video.
                                    val isOpen = (talkUserList != null && master_seat_data != null
                                            && master_seat_data.video == 1)

                                    if (isOpen) {
                                        binding.itemStartVideo.visibility = View.VISIBLE
                                        binding.itemStartVideoLine.visibility = View.VISIBLE
                                        // The label says "close" while the owner's video is the
                                        // one being played, that is, when playVideoByUid equals
                                        // the room id.
                                        binding.itemStartVideo.text = resources.getString(if (stateInfo.playVideoByUid == stateInfo.id.toLong())
                                            R.string.room_video_close else R.string.room_video_open)
                                    } else {
                                        binding.itemStartVideo.visibility = View.GONE
                                        binding.itemStartVideoLine.visibility = View.GONE
                                    }
                                }else {
                                    binding.itemStartVideo.visibility = View.GONE
                                    binding.itemStartVideoLine.visibility = View.GONE
                                }
                                // 是否有邀请加入娱乐房权限（1：可以邀请、2：可以退出）
                                if (RoomManager.isVoiceRoom() && (data.show_join_room == 1 || data.show_join_room == 2)) {
                                    // Both 1 and 2 show the button, and 2 switches the label to
                                    // the quit wording. This branch is the only place it is made
                                    // visible.
                                    binding.itemEnterJoy.visibility = View.VISIBLE
                                    binding.itemEnterJoy.text = if (data.show_join_room == 2) "退出娱乐房" else "加入娱乐房"
                                }else{
                                    binding.itemEnterJoy.visibility = View.GONE
                                }
                                // 是否能锁号(后台控制是否展示)
                                binding.itemLock.visibility = if(data.isCan_lock) View.VISIBLE else View.GONE
                                // The label is set even when the button is hidden, so its text is
                                // already right if the button is later shown.
                                binding.itemLock.text = if(data.state == -1) "解封账号" else "封禁账号"
                            } else if (mIsClickRoomPkAnchor) { // pk 点击某个主播
                                // This case is reached only when the card is not the room owner's.
                                // The owner check above wins even if pk_anchor is true.
                                binding.itemClickRoomPkLayout.visibility = View.VISIBLE // 展开交战房主播菜单
                                binding.pkCloseLayout.visibility = View.VISIBLE

                                // The labels read the PK fields that updateAudioVideo writes,
                                // where isClosePkVideo true or a non-zero closePkAudioUid means
                                // closed.
                                binding.btnCloseVideo.text = resources.getString(if (stateInfo.isClosePkVideo)
                                    R.string.room_open_video else R.string.room_close_video)
                                binding.btnCloseAudio.text = resources.getString(if (stateInfo.closePkAudioUid != 0L)
                                    R.string.room_open_audio else R.string.room_close_audio)

                                // The "open all" label appears only when both are closed, which
                                // matches the decision in the btn_close_all branch.
                                if (stateInfo.isClosePkVideo && stateInfo.closePkAudioUid != 0L) {
                                    binding.btnCloseAll.text = resources.getString(R.string.room_open_all)
                                } else {
                                    binding.btnCloseAll.text = resources.getString(R.string.room_close_all)
                                }
                            } else if (mUid == MMKVUtils.getUid()) { // 点击个人
                                // This case is the viewer's own card when the viewer does not own
                                // the room.
                                binding.itemGiftWall.text = resources.getString(R.string.my_gift_collect)
                                binding.itemPerformance.text = resources.getString(R.string.my_performance)

                                binding.itemClickAnchorLayout.visibility = View.GONE
                                binding.itemClickUserLayout.visibility = View.VISIBLE // 展开个人菜单
                                binding.itemClickAdminLayout.visibility = View.GONE
                                binding.itemReport.visibility = View.GONE

                                // The viewer counts as seated only when the seat given in the
                                // arguments is occupied by the viewer's own uid in the snapshot.
                                var isSeat = false
                                val seatData = getSeatData()
                                if (seatData != null) {
                                    isSeat = seatData.uid == MMKVUtils.getUid()
                                }
                                if (isSeat) { // 个人在麦上
                                    binding.itemClickUserOnmicLayout.visibility = View.VISIBLE // 显示麦上用户菜单

                                    binding.itemCloseMic.visibility = View.VISIBLE
                                    binding.itemMicDown.visibility = View.VISIBLE
                                    binding.itemCloseMic.text = resources.getString(if (stateInfo.isMicOn)
                                        R.string.room_mic_anchor_close else R.string.room_mic_anchor_open)

                                    // Score removal and video preview are shown only in voice
                                    // rooms without a game URL.
                                    if (RoomManager.isVoiceRoom() && TextUtils.isEmpty(stateInfo.getGame_url())) {
                                        binding.itemRemoveScore.visibility = View.VISIBLE
                                        binding.itemRemoveScoreLine.visibility = View.VISIBLE
                                        // 语音房开启预览，只有在语音房才支持
                                        binding.itemStartVideo.visibility = View.VISIBLE
                                        binding.itemStartVideoLine.visibility = View.VISIBLE
                                        binding.itemStartVideo.text = resources.getString(if (stateInfo.isPushVideo)
                                            R.string.room_video_close else R.string.room_video_open)
                                    }
                                }
                            } else { // 点击麦下
                                // This case is another member who is not the owner. The admin
                                // toggle shows only when the viewer owns the room, which is known
                                // because the room id equals the viewer's uid.
                                binding.itemAdmin.visibility = if (mRoomId == MMKVUtils.getUid()) View.VISIBLE else View.GONE
                                binding.itemAdmin.text = resources.getString(if (data.is_admin == 1)
                                    R.string.manager_cancel else R.string.manager_set)

                                // Kick and gag visibility come straight from server permission
                                // flags on the card, not from local role checks.
                                binding.itemKick.visibility = if (data.can_kick) View.VISIBLE else View.GONE
                                binding.itemGag.visibility = if (data.can_shut_up) View.VISIBLE else View.GONE
                                binding.itemGag.text = resources.getString(if (data.shut_up_state > 0)
                                    R.string.gag_cancel else R.string.gag_set)

                                binding.itemLock.visibility = if(data.isCan_lock) View.VISIBLE else View.GONE
                                binding.itemLock.text = if(data.state == -1) "解封账号" else "封禁账号"

                                binding.itemClickAnchorLayout.visibility = View.GONE
                                binding.itemClickUserLayout.visibility = View.VISIBLE // 展开个人菜单
                                // The admin layout follows the kick button. It is visible exactly
                                // when the server allows a kick, whatever the gag permission says.
                                binding.itemClickAdminLayout.visibility = binding.itemKick.visibility // 管理员菜单

                                // The -1 seat means the user is off the mic, so the seat controls
                                // hide and only invite may show.
                                if (mSeat == -1) { // 点击的麦下
                                    binding.itemMicProhibit.visibility = View.GONE
                                    binding.itemMicClose.visibility = View.GONE
                                    binding.itemMicDown.visibility = View.GONE
                                    // In voice rooms, either the owner or a viewer with
                                    // can_invite_talk may invite. In other rooms only the owner
                                    // may. Example: a non-owner with can_invite_talk in a video
                                    // room sees no invite.
                                    binding.itemMicInvite.visibility =
                                        if (RoomManager.isVoiceRoom())
                                            if (mIsAnchor || data.can_invite_talk) View.VISIBLE else View.GONE
                                        else if (mIsAnchor) View.VISIBLE else View.GONE

                                    binding.itemStartVideo.visibility = View.GONE
                                    binding.itemStartVideoLine.visibility = View.GONE

                                    binding.itemCloseVoice.visibility = View.GONE
                                    binding.itemCloseVoiceLine.visibility = View.GONE
                                } else { // 点击麦上成员
                                    // The on-mic layout opens for the owner or for anyone with
                                    // kick permission. Otherwise the buttons set below stay inside
                                    // a hidden layout.
                                    if (mIsAnchor || data.can_kick) {
                                        binding.itemClickUserOnmicLayout.setVisibility(View.VISIBLE)
                                    }

                                    // If mSeat does not match any seat in the snapshot, none of
                                    // the seat buttons are configured and they keep their layout
                                    // defaults.
                                    val seatData = getSeatData()
                                    if (seatData != null) {
                                        // Seat mute 1 means the seat is already muted, so the
                                        // label offers to lift it.
                                        if (data.can_mute_seat) {
                                            binding.itemMicProhibit.text = resources.getString(
                                                if (seatData.mute == 1) R.string.room_mic_prohibit_open else R.string.room_mic_prohibit
                                            )
                                            binding.itemMicProhibit.visibility = View.VISIBLE
                                        }

                                        binding.itemCloseVoice.visibility = View.VISIBLE

                                        binding.itemCloseVoice.text = resources.getString(
                                            if (stateInfo.muteAudioUser.contains(mUid))
                                            R.string.room_volume_open else R.string.room_volume_close
                                        )
                                        // Seat closing also needs a voice room, on top of the
                                        // server flag.
                                        binding.itemMicClose.visibility =
                                            if (data.can_close_seat && RoomManager.isVoiceRoom()) View.VISIBLE else View.GONE // 是否允许封麦
                                        binding.itemMicInvite.visibility = View.GONE
                                        // The mic-down button follows the same rule as the on-mic
                                        // layout above.
                                        binding.itemMicDown.visibility = if (mIsAnchor || data.can_kick) View.VISIBLE else View.GONE

                                        if (1 == seatData.video) {
                                            binding.itemStartVideo.visibility = View.VISIBLE
                                            binding.itemStartVideoLine.visibility = View.VISIBLE
                                            // The label says "close" only when this seat's uid is
                                            // the one being played. An empty seat's uid 0 never
                                            // matches.
                                            binding.itemStartVideo.text = resources.getString(
                                                if (stateInfo.playVideoByUid == seatData.uid
                                                    && seatData.uid != 0L) R.string.room_video_close
                                                else R.string.room_video_open
                                            )
                                        }
                                    }
                                }

                            }

                        }

                    } // end jsonObject
                } catch (e: Throwable) {
                }
            }
        ) { }

        // Every request in this dialog uses this same policy object setup. The request is dropped
        // when the shared queue is null.
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * Fills the four intimate slots from the card's user_intimate_list. This runs only inside
     * initData's success path, after mUserCardData is set.
     */
    private fun initIntimate() {
        mUserCardData?.let {
            // Slot clicks are wired here rather than in onActivityCreated. They reach onClick as
            // seat_1 to seat_4.
            for (i in 1..4) getSeatView(i).getRoot().setOnClickListener(this)
            // On your own card, all four slots first show as empty placeholders so that you can
            // fill them. Filled entries then overwrite them below.
            if (mUid == MMKVUtils.getUid()) {
                for (i in 1..4) {
                    val seatView = getSeatView(i)
                    seatView.root.visibility = View.VISIBLE
                    seatView.itemSeatBg.visibility = View.VISIBLE
                    seatView.itemAvatar.visibility = View.GONE
                    seatView.itemAvatarBg.visibility = View.GONE
                    seatView.itemTip.visibility = View.GONE
                }
            }
            // List index i fills slot i + 1. Example: an entry at index 2 fills seat3 and takes
            // intimateBg[2].
            val intimateDataList = it.user_intimate_list
            if (intimateDataList != null) {
                var index = 0
                while (index < intimateDataList.size) {
                    val data = intimateDataList[index]
                    // An entry with uid 0 is skipped. On your own card, that slot keeps its
                    // placeholder; on others' cards, it keeps its layout state.
                    if (data.uid != 0L) {
                        val seatView = getSeatView(index + 1)
                        seatView.root.visibility = View.VISIBLE
                        seatView.itemSeatBg.visibility = View.GONE
                        seatView.itemAvatar.visibility = View.VISIBLE
                        seatView.itemAvatarBg.visibility = View.VISIBLE
                        seatView.itemTip.visibility = View.VISIBLE
                        ImageUtil.loadImage(seatView.itemAvatar, data.avatar, false, true, 0f)
                        seatView.itemTip.setBackgroundResource(ImageRes.intimateBg[index])
                        seatView.itemTip.text = data.comment
                    }
                    index++
                }
            }
        }
    }

    /**
     * Resolves which user sits in the tapped slot and hands the choice to RoomHelper, together
     * with whether this is the viewer's own card.
     */
    private fun clickSeat(seat: Int) {
        mUserCardData?.let {
            var otherUid: Long = 0
            // A uid is looked up only when the list has at least 4 entries. Example: with 3
            // entries, even seat 1 passes otherUid 0.
            if (it.user_intimate_list != null
                && !it.user_intimate_list!!.isEmpty()
                && it.user_intimate_list!!.size >= 4
            ) {
                otherUid = it.user_intimate_list!![seat - 1].uid
            }
            RoomHelper.clickIntimateSeat(context, seat, mUid == MMKVUtils.getUid(), otherUid)
        }
    }

    /**
     * Finds the seat entry whose seat number equals mSeat by a linear scan of the snapshot.
     */
    private fun getSeatData(): TalkUserList.SeatData? {
        // Null is returned for the off-mic value -1, a missing list, an empty list, or no match.
        // Every caller treats null as "not seated".
        if (seatDataMap == null || mSeat == -1) {
            return null
        }
        if (seatDataMap!!.isEmpty()) return null
        for (subSeatData in seatDataMap!!) {
            if (subSeatData.seat == mSeat) {
                return subSeatData
            }
        }
        return null
    }

    /**
     * Unfollows mUid. The card has already been dismissed by the time the response arrives, so the
     * callback uses the application context instead of this fragment's context.
     */
    private fun doCancelFav() {

        var params = "&to_uid=" + mUid +
                    "&room_id=" + mRoomId + "&created_in=room&created_in_id=" +
                    mRoomId
        // The same location rule as initData applies: coordinates are sent only if one of them is
        // positive.
        if (LocateHelper.LATITUDE > 0.0 || LocateHelper.LONGITUDE > 0.0) {
            params += "&x=" + LocateHelper.LATITUDE + "&y=" + LocateHelper.LONGITUDE
        }
        val url = ApiUtils.getApiUserFavDelete(params)

        val stringRequest: JsonObjectRequest = JsonObjectRequest(
            url,
            null,
            { response ->
                try {
                    val jsonObject = MySingleton.decodeJson(AppHelper.mContext, response)
                    if (jsonObject != null) {
                        // RoomHelper is told the new state only when decodeJson returns an object.
                        // Other responses change nothing locally.
                        RoomHelper.updateFavAnchorStatus(false, mUid)

                        ToastUtils.getInstance()
                            .showToast(AppHelper.mContext,
                                AppHelper.mContext.getResources().getString(R.string.do_fav_tips_cancel), 0
                            ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ) { }

        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * Mirrors doCancelFav, using the create endpoint, a true status and the success toast.
     */
    private fun doFav() {

        var params = "&to_uid=" + mUid +
                    "&room_id=" + mRoomId + "&created_in=room&created_in_id=" +
                    mRoomId
        if (LocateHelper.LATITUDE > 0.0 || LocateHelper.LONGITUDE > 0.0) {
            params += "&x=" + LocateHelper.LATITUDE + "&y=" + LocateHelper.LONGITUDE
        }
        val url = ApiUtils.getApiUserFavCreate(params)

        val stringRequest: JsonObjectRequest = JsonObjectRequest(
            url,
            null,
            { response ->
                try {
                    val jsonObject = MySingleton.decodeJson(AppHelper.mContext, response)
                    if (jsonObject != null) {
                        // This passes true where doCancelFav passes false. The two methods differ
                        // only in this flag, the endpoint and the toast text.
                        RoomHelper.updateFavAnchorStatus(true, mUid)
                        ToastUtils.getInstance().showToast(
                            AppHelper.mContext, AppHelper.mContext.getResources().getString(R.string.do_fav_tips_ok), 0
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ) { }
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * Sends the gag request. isMute is the desired state, and it only chooses the toast text,
     * because the URL carries only the uid and the room id.
     */
    private fun setTempMute(isMute: Boolean) {
        // Calling dismiss here again is harmless. The onClick branch for gag has already dismissed
        // the card before the confirmation's "yes" handler can run.
        dismiss()

        val url = ApiUtils.getApiRoomShutUp(
            "&uid=" + mUid +
                    "&id=" + mRoomId + "&room_id=" + mRoomId)
        val stringRequest: JsonObjectRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    val jsonObject = MySingleton.decodeJson(
                        AppHelper.mContext,
                        response
                    )
                    if (jsonObject != null) {
                        ToastUtils.getInstance().showToast(
                            AppHelper.mContext, if (isMute) "禁言成功" else "已取消禁言"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { }
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * Kicks mUid out of the room and adds the seat when the user is seated.
     */
    private fun kickOut() {
        dismiss()
        var url = "&uid=" + mUid +
                    "&room_id=" + mRoomId + "&id=" +
                    mRoomId
        // Example: seat 3 adds "&seat=3". The off-mic value -1, or 0, adds nothing.
        if (mSeat > 0) {
            url += "&seat=$mSeat"
        }
        url = ApiUtils.getApiRoomKick(url)
        val stringRequest: JsonObjectRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    val jsonObject = MySingleton.decodeJson(AppHelper.mContext, response)
                    if (jsonObject != null) {
                        ToastUtils.getInstance()
                            .showToast(AppHelper.mContext, "踢出成功！", 0).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { }
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * Sends the admin toggle. isAdmin is the state before the change, so true produces the
     * "removed" toast and false the "set" toast.
     */
    private fun setAdmin(isAdmin: Boolean) {
        dismiss()
        val url = ApiUtils.getApiRoomSetAdmin(
            "&uid=" + mUid +
                    "&id=" + mRoomId)
        val stringRequest: JsonObjectRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    val jsonObject = MySingleton.decodeJson(
                        AppHelper.mContext,
                        response
                    )
                    if (jsonObject != null) {
                        ToastUtils.getInstance().showToast(
                            AppHelper.mContext, if (isAdmin) "取消管理员成功" else "设置管理员成功", 0
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { }
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * Sends the join-entertainment-room request for mUid. The decoded result is discarded, so no
     * local state changes here.
     */
    private fun setRoomToJoin() {
        dismiss()
        val url = ApiUtils.getApiRoomToJoin(
            "&to_uid=" + mUid +
                    "&id=" + mRoomId)
        val stringRequest: JsonObjectRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    MySingleton.decodeJson(AppHelper.mContext, response)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { }
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * The counterpart to setRoomToJoin, using the quit endpoint with the same parameters and the
     * same discarded result.
     */
    private fun setQuitJoin() {
        dismiss()
        val url = ApiUtils.getApiRoomQuitJoin(
            "&to_uid=" + mUid +
                    "&id=" + mRoomId)
        val stringRequest: JsonObjectRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    MySingleton.decodeJson(AppHelper.mContext, response)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { }
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * Sends the seat-score removal for the whole room. Only the room id is sent, not mUid or the
     * seat.
     */
    private fun removeScore() {
        dismiss()
        val url = ApiUtils.getApiRoomRemoveSeatScore(
            "&id=" + mRoomId)
        val stringRequest: JsonObjectRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    MySingleton.decodeJson(AppHelper.mContext, response)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { }
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * Sends the PK open or close flags, where 1 means open and 0 means closed, and mirrors them
     * into room state on success. The two booleans choose which local players are restarted or
     * stopped.
     */
    private fun updateAudioVideo(
        closeVideo: Int, closeAudio: Int,
        isNeedUpdateVideo: Boolean, isNeedUpdateAudio: Boolean
    ) {
        // This stateInfo is captured now and written in the callback. A state object replaced in
        // between does not receive the update.
        val stateInfo = RoomManager.roomStateInfo
        if (stateInfo == null) return

        val url = ApiUtils.getApiRoomSetPkVideo(
            "&uid=" + mUid + "&id=" +
                    mRoomId + "&video=" + closeVideo + "&audio=" + closeAudio)
        val stringRequest: JsonObjectRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    val jsonObject = MySingleton.decodeJson(AppHelper.mContext, response)
                    // State changes only when decodeJson returns an object. A failed request
                    // leaves the PK flags and players as they were.
                    if (jsonObject != null) {
                        //关闭pk房音视频
                        stateInfo.isClosePkVideo = closeVideo == 0
                        // Closed audio is recorded as the closed uid, and open audio as 0.
                        // Example: closeAudio 0 for uid 42 stores 42.
                        stateInfo.closePkAudioUid = if (closeAudio == 0) mUid else 0L

                        // Local playback follows the flag just written, so this order of
                        // assignment before the branch is required.
                        if (isNeedUpdateAudio) {
                            if (stateInfo.closePkAudioUid != 0L) {
                                RoomManager.stopPlayAudioOnPk(mUid)
                            } else {
                                RoomManager.startPlayAudioOnPk(mUid)
                            }
                        }
                        if (isNeedUpdateVideo) {
                            if (stateInfo.isClosePkVideo) {
                                RoomManager.stopPlayVideoForPk(mUid)
                            } else {
                                RoomManager.startPlayVideoForPk(mUid)
                            }
                            // Other views learn the new video state through the event bus. This
                            // fires only when video was part of the update.
                            EventBusUtils.closeRoomPkVideo(closeVideo == 0)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { }
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * Fetches the prompt text for the like dialog, then shows a confirm dialog whose listener
     * handles the actual like.
     */
    private fun initLike(data: UserCardData) {
        // The field name is passed as the first query segment, and the target uid comes from the
        // card data.
        val url = ApiUtils.getApiUserInfo("msg_gift_text&to_uid=${data.uid}")
        val stringRequest: JsonObjectRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    // decodeJson is given the activity as its context, unlike the other callbacks,
                    // which use the application context.
                    val jsonObject = MySingleton.decodeJson(activity as Context, response)
                    if (jsonObject != null) {
                        if(context is AppCompatActivity) {
                            // The prompt text becomes the dialog's tips line. If the key is
                            // missing, an exception ends in the empty catch and no dialog appears.
                            val msg_gift_text = jsonObject.getString("msg_gift_text")

                            val dialog = ConfirmDialog()
                            val bundle = Bundle()
                            bundle.putString("uid", data.uid.toString())
                            bundle.putString("title", "你喜欢ta吗?")
                            bundle.putString("tips", msg_gift_text)
                            dialog.arguments = bundle
                            (context as AppCompatActivity).supportFragmentManager.let { fm ->
                                dialog.show(fm, "ConfirmDialog")
                            }

                            // `this` refers to the card dialog here, because Kotlin lambdas do not
                            // rebind `this`.
                            dialog.setOnClickConfirmListener(LikeConfirmListener(this, data))
                        }
                    }
                } catch (e: Throwable) {
                }
            }) { }
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * This is the only request here with an error listener. The success toast is shown only when
     * decodeJson returns a result.
     */
    private fun inviteGame() {
        // Without room state, no invite is sent and the card, already dismissed in onClick, gives
        // no feedback.
        val stateInfo = RoomManager.roomStateInfo
        if(stateInfo == null) return

        // The game id comes from the room's current game. When game_data is null, the string
        // template writes the literal text "null".
        val url = ApiUtils.getApiRoomInviteGame(
            "&id=${stateInfo.id}&uid=${mUid}&game_id=${stateInfo.game_data?.id}")
        val stringRequest: JsonObjectRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    // The toast shows only when decodeJson returns an object. A network failure
                    // goes to showVolleyError instead.
                    if (MySingleton.decodeJson(AppHelper.mContext, response) != null) {
                        ToastUtils.getInstance().showToast("邀请成功!")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            { error -> MySingleton.showVolleyError(AppHelper.mContext, error)
        })
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // Access the RequestQueue through your singleton class.
        MySingleton.requestQueue?.add(stringRequest)
    }

    /**
     * Swaps the follow buttons of all three menu groups against the anchor homepage button. When
     * followed, homepage shows; when not followed, the follow buttons show.
     */
    private fun setFavState(isFav: Boolean) {
        if (isFav) {
            binding.itemAnchorFav.visibility = View.GONE
            binding.itemAnchorHomepage.visibility = View.VISIBLE
            binding.itemFav.visibility = View.GONE
            binding.itemPkFav.visibility = View.GONE
        } else {
            binding.itemAnchorFav.visibility = View.VISIBLE
            binding.itemAnchorHomepage.visibility = View.GONE
            binding.itemFav.visibility = View.VISIBLE
            binding.itemPkFav.visibility = View.VISIBLE
        }
    }

    /**
     * 备注点击
     */
    private fun showRemarks(){
        // The current remark, or "" when none is loaded, prefills the remark dialog.
        val dialog = RemarkDialog()
        val data = Bundle()
        data.putString("remark_name", mUserCardData?.remark_name ?: "")
        data.putLong("uid", mUid)
        dialog.arguments = data

        activity?.let { activity ->
            activity.supportFragmentManager.let {
                dialog.show(it, "RemarkDialog")
            }
        }

        // After a remark is saved, the card is fetched again so that the name line picks up the
        // new remark.
        dialog.setOnRemarksSuccessListener {
            initData()
        }
    }
    /**
     * 接收事件总线通知
     *
     * @param event message事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        // Only HashMap events whose "type" entry is "update_intimate" trigger a reload. Every
        // other event that reaches this catch-all subscriber is ignored.
        event ?: return
        try{
            if(event is HashMap<*, *>) {
                if(event["type"] == "update_intimate") {
                    initData()
                }
            }
        }catch (e: Throwable) {
        }
    }

    /**
     * This mirrors onCreate. The instance is unregistered, so the bus stops delivering to a
     * destroyed dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
