/*
 * Renders a bar of room controls: follow, fan club, change room, video toggle, mic up/down, PK
 * image and performance. Each control's visibility and image are set from the shared
 * RoomManager.roomStateInfo and from whether the current user is the anchor. Every tap goes
 * through one listener that dispatches by view id to a click handler, and those handlers call
 * BaseRoomHelper or RoomHelper or open a club dialog. After construction, the view is refreshed by
 * HashMap events with a "type" key that arrive from the default EventBus on the main thread.
 * Construction only sets the mic/video row, so the follow, PK and skill parts wait for init() or
 * an "init_room" event.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.NoDoubleClickListener
import com.welvavan.miyu.chat.model.PkInfoData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomClubCreateDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomClubDialog
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.databinding.VoiceRoomConnectMicViewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomVoiceMic @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * One instance serves all seven clickable children registered in initLayout. A view id with no
     * branch here is ignored.
     */
    private val doubleClickListener = object : NoDoubleClickListener(500) {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.room_fav -> clickFav()
                R.id.room_club -> clickClub()
                R.id.change_room -> clickChangeRoom()
                R.id.start_video -> clickStartVideo()
                R.id.up_down_mic_bg -> clickUpDownMic()
                // The PK and performance taps pass only the view's context to RoomHelper and read
                // no room state here.
                R.id.pk_image -> RoomHelper.clickRankPk(context)
                R.id.room_perfermance -> RoomHelper.clickPerformance(context)
            }
        }

    }
    /**
     * Assigned as the first step of initLayout, before EventBus registration, so any event
     * reaching onMessageEvent finds it set.
     */
    private lateinit var binding: VoiceRoomConnectMicViewBinding
    init {
        initLayout(context)
    }

    private fun initLayout(context: Context) {
        // With attachToParent set to true, the inflated children are added directly to this
        // ConstraintLayout.
        binding = VoiceRoomConnectMicViewBinding.inflate(LayoutInflater.from(context), this, true)
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.roomFav.setOnClickListener(doubleClickListener)
        binding.roomClub.setOnClickListener(doubleClickListener)
        binding.changeRoom.setOnClickListener(doubleClickListener)
        binding.startVideo.setOnClickListener(doubleClickListener)
        binding.upDownMicBg.setOnClickListener(doubleClickListener)
        binding.pkImage.setOnClickListener(doubleClickListener)
        binding.roomPerfermance.setOnClickListener(doubleClickListener)
        // If no room state exists yet, this returns without setting the row, and the row stays
        // unset until an "update_room_mic_list" or "change_my_voice_video_status" event arrives.
        updateMicVideoOrChangeRoomStatus()
    }

    /**
     * Returns without touching any view when there is no room state. Otherwise it refreshes the
     * follow/club group, then the PK image from pk_data, then the performance button.
     */
    fun init() {
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        updateFav()
        initPkInfo(roomStateInfo.pk_data)
        updateRoomSkill()
    }

    //0 未开始 1 匹配中 2 结束
    private fun updatePkImage(status: Int) {
        // Only anchors are affected, and only statuses 1 and 2 act, so status 0 or any other value
        // leaves both the image and the flag unchanged. The flag is written into the shared room
        // state so that initPkInfo can later restore the same image. For example, status 1 sets
        // isMatchingPk to true; a later init with null pk_data reads true and calls
        // updatePkImage(1) again.
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        if (RoomManager.isAnchor()) {
            when (status) {
                1 -> {
                    roomStateInfo.isMatchingPk = true
                    ImageUtil.loadImage(binding.pkImage,R.drawable.pk_pipeizhong3)
                }
                2 -> {
                    roomStateInfo.isMatchingPk = false
                    ImageUtil.loadImage(binding.pkImage,R.drawable.pk_pipei4)
                }
            }
        }
    }

    //pk_stage =1 正在匹配 =2 匹配成功 其他为未匹配
    private fun updatePkInfo(pkInfoData: PkInfoData?) {
        // A null payload changes nothing. Both stage 1 and stage 2 hide the image, and other
        // stages leave its visibility as it is.
        pkInfoData ?: return
        when (pkInfoData.pk_stage) {
            1 -> {
                if (binding.pkImage.visibility != View.GONE) {
                    binding.pkImage.visibility = View.GONE
                }
            }
            2 -> {
                if (binding.pkImage.visibility != View.GONE) {
                    binding.pkImage.visibility = View.GONE
                }
            }
        }
    }

    private fun initPkInfo(pkInfoData: PkInfoData?) {
        // Only anchors are affected. The image is shown when there is no PK data, when pk_type is
        // "skill" or "friend", or for any other type at pk_stage 0. Which drawable appears always
        // depends on the saved isMatchingPk flag, never on pk_stage. For example, an unlisted
        // pk_type at pk_stage 1 leaves the image untouched.
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        if (RoomManager.isAnchor()) {
            pkInfoData ?: run {
                binding.pkImage.visibility = View.VISIBLE
                updatePkImage(if (roomStateInfo.isMatchingPk) 1 else 2)
                return
            }
            when (pkInfoData.pk_type) {
                "skill", "friend" -> {
                    binding.pkImage.visibility = View.VISIBLE
                    updatePkImage(if (roomStateInfo.isMatchingPk) 1 else 2)
                }
                else -> {
                    if (pkInfoData.pk_stage == 0) {
                        binding.pkImage.visibility = View.VISIBLE
                        updatePkImage(if (roomStateInfo.isMatchingPk) 1 else 2)
                    }
                }
            }
        }
    }

    private fun updateMicVideoOrChangeRoomStatus() {
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        // This guard covers any call that happens before inflation has assigned the binding.
        if (!::binding.isInitialized) return
        // For an anchor, the up/down mic layout and change room are hidden, and only the video
        // toggle is shown.
        if (RoomManager.isAnchor()) {
            binding.upDownMicLayout.visibility = View.GONE
            binding.startVideo.visibility = View.VISIBLE
            // The toggle shows one of two icons depending on whether video is currently being
            // pushed.
            binding.startVideo.setImageResource(if (!roomStateInfo.isPushVideo()) R.drawable.icon_room_kaiqishipin else R.drawable.icon_room_guanbishipin)
            binding.changeRoom.visibility = View.GONE
        } else {
            binding.upDownMicLayout.visibility = View.VISIBLE
            // For a non-anchor, roomCreateInAction equal to "talk" is treated as being on the mic.
            // The button then offers going down and keeps the video toggle; in any other case it
            // offers going up and the change-room button instead.
            if (roomStateInfo.roomCreateInAction == "talk") {
                binding.upDownMicText.text = context.getString(R.string.room_mic_down)
                binding.startVideo.setImageResource(if (!roomStateInfo.isPushVideo()) R.drawable.icon_room_kaiqishipin else R.drawable.icon_room_guanbishipin)
                binding.startVideo.visibility = View.VISIBLE
                binding.changeRoom.visibility = View.GONE
            } else {
                binding.startVideo.visibility = View.GONE
                binding.upDownMicText.text = context.getString(R.string.room_mic_up)
                binding.changeRoom.visibility = View.VISIBLE
            }
        }
    }

    private fun updateFav() {
        // The anchor always sees the club entry with the room avatar. A non-anchor who is not
        // following sees the follow button with the avatar. A follower sees the club entry only
        // when the room has a club name; if it has none, the whole group is hidden.
        // TextUtils.isEmpty also returns true for a null club_name.
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        val isAnchor = RoomManager.isAnchor()
        if (isAnchor) {
            binding.roomFav.visibility = View.GONE
            binding.roomClub.visibility = View.VISIBLE
            binding.roomFavClubLayout.visibility = View.VISIBLE
            ImageUtil.loadImage(binding.roomFavClubAvatar, roomStateInfo.avatar, isCircle = true)
            binding.roomClub.text = "粉丝"
        } else {
            if (roomStateInfo.is_fav()) {
                if (TextUtils.isEmpty(roomStateInfo.club_name)) {
                    binding.roomClub.visibility = View.GONE
                    binding.roomFav.visibility = View.GONE
                    binding.roomFavClubLayout.visibility = View.GONE
                } else {
                    binding.roomFav.visibility = View.GONE
                    binding.roomClub.visibility = View.VISIBLE
                    binding.roomFavClubLayout.visibility = View.VISIBLE
                    ImageUtil.loadImage(binding.roomFavClubAvatar, roomStateInfo.avatar, isCircle = true)
                    // A null user fails this comparison, so that user gets the label with the
                    // leading plus, the same as a user whose is_join_club is not 1.
                    if (roomStateInfo.user?.is_join_club == 1) {
                        binding.roomClub.text = "粉丝"
                    } else {
                        binding.roomClub.text = "+粉丝"
                    }
                }
            } else {
                binding.roomClub.visibility = View.GONE
                binding.roomFav.visibility = View.VISIBLE
                binding.roomFavClubLayout.visibility = View.VISIBLE
                ImageUtil.loadImage(binding.roomFavClubAvatar, roomStateInfo.avatar, isCircle = true)
            }
        }
    }

    fun updateRoomSkill() {
        // Anchors always see the performance button. Other users see it only when skill_list is
        // non-null and has at least one entry.
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        val isAnchor = RoomManager.isAnchor()
        if (isAnchor) {
            binding.roomPerfermance.visibility = View.VISIBLE
        } else {
            val skill_list =
                roomStateInfo.skill_list ?: run { binding.roomPerfermance.visibility = View.GONE;return }
            if (skill_list.isNotEmpty()) {
                binding.roomPerfermance.visibility = View.VISIBLE
            } else {
                binding.roomPerfermance.visibility = View.GONE
            }
        }
    }

    /**
     * Only the outer follow/club group is hidden. The next updateFav call makes it visible again
     * wherever its rules allow.
     */
    private fun updateFavFromNext() {
        if (::binding.isInitialized) {
            binding.roomFavClubLayout.visibility = View.GONE
        }
    }

    private fun clickUpDownMic() {
        // A user marked "talk" asks to leave the mic directly. Otherwise the request to join is
        // sent only after the audio permission callback fires, and only if the current fragment is
        // a LiveRoomFragment or a VoiceRoomFragment; for any other fragment nothing happens.
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        if (roomStateInfo.roomCreateInAction == "talk") {
            BaseRoomHelper.requestDownMic()
        } else {
            RoomManager.getNowFragment {
                if (it is LiveRoomFragment || it is VoiceRoomFragment) {
                    PermissionUtils.requestPermissionAudio(it) {
                        BaseRoomHelper.requestOnMic()
                    }
                }
            }
        }
    }

    private fun clickStartVideo() {
        // When the room id equals the stored uid, -1 is passed to switchVideo. Otherwise the
        // user's own seat number is passed, found by the first seat_list entry whose uid matches.
        // If the list is null or the user holds no seat, nothing is sent.
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        if (roomStateInfo.id.toLong() == MMKVUtils.uid) {
            RoomHelper.switchVideo(-1)
        } else {
            val talkUserList = roomStateInfo.talkUserList ?: return
            talkUserList.seat_list?.let {
                for (data in it) {
                    if (data.uid == MMKVUtils.uid) {
                        RoomHelper.switchVideo(data.seat)
                        break
                    }
                }
            }
        }
    }

    private fun clickChangeRoom() {
        // The check is needed because context, typed as Context, may not be an activity; when it
        // is not, taps on this control do nothing.
        if (context is AppCompatActivity) {
            OtherUtils.clickAnimation(binding.changeRoom)
            BaseRoomHelper.requestChangeRoom(context)
        }
    }

    private fun clickClub() {
        if (context is AppCompatActivity) {
            val roomStateInfo = RoomManager.roomStateInfo ?: return
            // With no club name, only the anchor gets the create dialog, and other users' taps do
            // nothing. When a club exists, anyone can open the club dialog, which receives the
            // room id under "uid".
            if (TextUtils.isEmpty(roomStateInfo.club_name)) {
                if (RoomManager.isAnchor()) {
                    val createDialog = RoomClubCreateDialog()
                    // context is a platform getter, so Kotlin cannot smart-cast it after the
                    // check, which is why the explicit cast is repeated.
                    createDialog.show((context as AppCompatActivity).supportFragmentManager, "RoomClubCreateDialog")
                }
            } else {
                val roomClubDialog = RoomClubDialog()
                val bundle = Bundle()
                bundle.putLong("uid", roomStateInfo.id.toLong())
                roomClubDialog.arguments = bundle
                roomClubDialog.show((context as AppCompatActivity).supportFragmentManager, "RoomClubDialog")
            }
        }
    }

    private fun clickFav() {
        if (context is AppCompatActivity) {
            // The tap animation runs before the follow request. The UI is then refreshed by a
            // later "update_anchor_fav" event, not by this handler.
            OtherUtils.clickAnimation(binding.roomFav)
            BaseRoomHelper.requestFavAnchor()
        }
    }

    /**
     * Because the parameter is Any?, every event posted to the default bus reaches this method,
     * and anything that is not a HashMap is ignored. Live rooms, or a missing room state, skip all
     * handling. runCatching absorbs exceptions, so a missing or mistyped "is_show", "status" or
     * "is_destroy" value makes its cast throw, and only that event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        event ?: return
        runCatching {
            // The lambda passed to runCatching is inline, so this return leaves onMessageEvent
            // itself.
            val roomStateInfo = RoomManager.roomStateInfo ?: return@onMessageEvent
            if (RoomManager.isLiveRoom()) return@onMessageEvent
            if (event is HashMap<*, *>) {
                when (event["type"]) {
                    "update_rank_pk_info" -> {
                        if (event["data"] is PkInfoData) {
                            (event["data"] as PkInfoData).let {
                                updatePkInfo(it)
                            }
                        }
                    }
                    "clear_room_cache" -> clearCache()
                    "init_room" -> {
                        init()
                    }
                    "update_room_club_name" -> {
                        updateFav()
                    }
                    "update_fav_from_next" -> {
                        updateFavFromNext()
                    }
                    "update_room_mic_list" -> {
                        updateMicVideoOrChangeRoomStatus()
                    }
                    "change_my_voice_video_status" -> {
                        updateMicVideoOrChangeRoomStatus()
                    }
                    "update_web_game_view" -> {
                        // Video is ended only when the web game view is being shown while video is
                        // being pushed. Hiding the game view, or not pushing video, leaves video
                        // as it is.
                        val isShow = event["is_show"] as Boolean
                        if (isShow && roomStateInfo.isPushVideo()) {
                            BaseRoomHelper.requestEndVideo()
                        }
                    }
                    "update_rank_pk_image" -> {//status 0 未开始 1 匹配中 2 结束
                        val status = event["status"] as Int
                        updatePkImage(status)
                    }
                    "update_rank_pk_end" -> {
                        // When is_destroy is true, the image reset and the isMatchingPk write are
                        // skipped. The visibility line below still runs either way, showing the
                        // image to anchors and hiding it from everyone else.
                        val isDestroy = event["is_destroy"] as Boolean
                        if (!isDestroy) {
                            updatePkImage(2)
                        }
                        binding.pkImage.visibility = if (RoomManager.isAnchor()) View.VISIBLE else View.GONE
                    }
                    "update_room_skill" -> {
                        updateRoomSkill()
                    }
                    "update_anchor_fav" -> {//关注
                        updateFav()
                    }
                }
            }
        }
    }


    /**
     * Unregistering here stops bus events from reaching the view once it has left the window.
     */
    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
        clearCache()
    }

    fun clearCache() {

    }

}
