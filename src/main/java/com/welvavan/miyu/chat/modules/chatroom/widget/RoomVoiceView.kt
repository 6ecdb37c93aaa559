/*
 * Draws the voice-room stage: the anchor seat, eight guest seats, the horizontal audience strip
 * and the room header, all rebuilt from the shared state returned by
 * RoomManager.getRoomStateInfo(). Updates arrive as EventBus HashMap events, and onMessageEvent
 * dispatches each one by its "type" string to an update method. A paged HTTP request fills the
 * audience list, and pushed user lists replace it through the Handler. A weakly-held Handler
 * carries delayed work: user-list refreshes, and turning off a seat's volume animation 2000 ms
 * after the last loud report, using message code seat + 100 for guest seats and 99 for the anchor.
 * View tags on each seat cache the uid, avatar URL, noble and ward levels last drawn, so repeated
 * refreshes redraw only what changed.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.AssetUrl
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.PkInfoData
import com.welvavan.miyu.chat.model.TalkUserList
import com.welvavan.miyu.chat.model.ToJoinRoomData
import com.welvavan.miyu.chat.modules.chatroom.adapter.AudienceAdapter
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomRankDialog
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomMotionEntity
import com.welvavan.miyu.chat.modules.chatroom.module.ChatRoomMemberList
import com.welvavan.miyu.chat.modules.chatroom.module.UserListData
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomTaskFragmentDialog
import com.welvavan.miyu.chat.modules.music.RoomMusicManager
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.RoomVoiceGridItemBinding
import com.welvavan.miyu.databinding.VoiceRoomSeatViewBinding
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Long presses on the eight seat roots come here through onLongClick. Taps go through the shared
 * doubleClickListener.
 */
class RoomVoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(
        context,
        attrs,
        defStyleAttr
    ), View.OnLongClickListener {


    /**
     * Created in initLayout. It reaches this view only through a WeakReference, and clearCache
     * removes its queued messages.
     */
    private var mMyHandler: MyHandler? = null

    /**
     * 上麦人数
     */
    private var seatUserNumber = 0

    /**
     * 最高分人数
     */
    private var seatScoreNumber = 0

    /**
     * Highest seat score found by the last setTalkList pass. It is reset to 0 at the start of
     * every pass.
     */
    private var seatScoreBig = 0f

    /**
     * Smallest non-zero seat score from the same pass. It stays 0 when every occupied seat scores
     * 0.
     */
    private var seatScoreSmall = 0f

    private var audienceAdapter: AudienceAdapter? = null
    /**
     * Last audience page requested. fetchData raises it for "load more" and lowers it again when
     * that request fails. Both fetchData(false) and a Handler-driven list refresh reset it to 1.
     */
    private var audiencePage = 1
    /**
     * True while a "load more" request started by the scroll listener is in flight. It blocks a
     * second such request and makes Handler-driven list refreshes skip. Both Volley callbacks
     * clear it.
     */
    private var audienceLoading = false
    /**
     * Raw JSON of the last pushed user list handed to the Handler. An identical string arriving
     * later is dropped in updateUserList.
     */
    private var audienceJsonData: String? = null
    /**
     * Time in ms of the last scroll of the audience strip. Pushed user lists arriving within
     * MESSAGE_TIME_REFRESH_USER_LIST of it are ignored, so the list is not replaced while it is
     * being scrolled.
     */
    private var audienceScrollTime: Long = 0
    /**
     * One listener instance is shared by every clickable control set up in initLayout, init,
     * updateTransfer, initSignIn, updateFav and setUserSeat.
     */
    private val doubleClickListener = DoubleClickListener(this)
    internal lateinit var binding: VoiceRoomSeatViewBinding
    /**
     * Inflated lazily from roomMusicStub by getRoomMusicView. It is null until first needed.
     */
    private var roomMusicView: RoomMusicView? = null
    /**
     * Inflated lazily from roomEnergyBallStub. updateBall leaves it uninflated while the ball
     * percentage is 0.
     */
    private var energyBall: RoomEnergyBallView? = null
    /**
     * Last member list parsed from the audience response or from an "update_room_music" event.
     * updateMusic reads its room_music and hides the music label while this is null.
     */
    private var chatRoomMemberList: ChatRoomMemberList? = null

    private var roomGameView: RoomGameView? = null

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below the fields above. initLayout uses doubleClickListener and audienceAdapter, which would
     * still be null if the block moved up.
     */
    init {
        initLayout(context)
    }


    private fun initLayout(context: Context) {
        // Inflates with this view as parent and attaches the result, so every child view exists
        // before the listeners below are set.
        binding = VoiceRoomSeatViewBinding.inflate(LayoutInflater.from(context), this, true)
        mMyHandler = MyHandler(this)

        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)


        binding.roomAudienceRecyclerview.setRightGradient(true)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.roomAudienceRecyclerview.layoutManager = layoutManager
        audienceAdapter = AudienceAdapter(context)
        binding.roomAudienceRecyclerview.adapter = audienceAdapter

        (binding.roomAudienceRecyclerview.itemAnimator as SimpleItemAnimator?)?.apply {
            this.supportsChangeAnimations = false
            this.changeDuration = 0
        }
        binding.roomAudienceRecyclerview.itemAnimator = null
        binding.roomAudienceRecyclerview.setHasFixedSize(true)
        binding.roomAudienceRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Stamps every scroll so that updateUserList can hold back pushed lists for 5000
                // ms afterwards.
                audienceScrollTime = System.currentTimeMillis()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page when the last item is visible after a scroll-state change.
                // For example, with 20 items and last visible position 19, 19 + 1 == 20, so
                // fetchData(true) runs once. audienceLoading then stays true until the response or
                // the error clears it.
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = binding.roomAudienceRecyclerview.adapter!!.itemCount
                if (lastPosition + 1 == itemCount) {
                    if (!audienceLoading) {
                        audienceLoading = true
                        fetchData(true)
                    }
                }
            }
        })


        // Measuring here lets getSeatSize and getAnchorAvatarSize return a measured width before
        // the first layout pass.
        measureSeat()
        setUserSeat()


        binding.roomOnline.setOnClickListener(doubleClickListener)
        binding.anchorTask.setOnClickListener(doubleClickListener)
        binding.topRightMenu.setOnClickListener(doubleClickListener)
        binding.anchorClub.setOnClickListener(doubleClickListener)
        binding.notice.setOnClickListener(doubleClickListener)
        binding.musicName.setOnClickListener(doubleClickListener)
        binding.anchorVideoIcon.setOnClickListener(doubleClickListener)
        binding.anchorAvatar.setOnClickListener(doubleClickListener)
        binding.topAnchorAvatar.setOnClickListener(doubleClickListener)
    }

    override fun onLongClick(v: View): Boolean {

        // Each seat root maps to its 1-based seat number. Any other id falls through without
        // action.
        when (v.id) {
            R.id.seat1 -> longClickSeatView(1)
            R.id.seat2 -> longClickSeatView(2)
            R.id.seat3 -> longClickSeatView(3)
            R.id.seat4 -> longClickSeatView(4)
            R.id.seat5 -> longClickSeatView(5)
            R.id.seat6 -> longClickSeatView(6)
            R.id.seat7 -> longClickSeatView(7)
            R.id.seat8 -> longClickSeatView(8)
        }


        // Returning true consumes the long press, so the same touch does not also deliver a click
        // to the seat.
        return true
    }


    /**
     * Rebuilds the whole view from the current room state and does nothing when there is no room
     * state. It is also reached through the "init_room" event.
     */
    fun init() {
        val data = RoomManager.getRoomStateInfo() ?: return

        (context as BaseRoomActivity).updateFragmentStatus()

        // Loads page 1 of the audience list. This call does not set audienceLoading.
        fetchData(false)

        binding.roomGameViewPager.initGame()

        updateAnchorAvatar(data.avatar)
        binding.anchorNickname.text = data.nickname
        // The room id string is parsed to Long for the app_id format, so a non-numeric id throws
        // here.
        binding.roomId.text = String.format(resources.getString(R.string.app_id), data.id.toLong())
        binding.roomName.text = data.room_title

        // A room id equal to the signed-in uid marks the current user as room owner. Only the
        // owner gets the lock, name-editing and anchor-mic controls.
        if (TextUtils.equals(data.id, MMKVUtils.getUid().toString())) {
            binding.roomLock.setOnClickListener(doubleClickListener)
            binding.roomName.setOnClickListener(doubleClickListener)
            binding.anchorMic.setOnClickListener(doubleClickListener)
            binding.anchorMic.visibility = VISIBLE
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // first.
            val drawable = context.resources.getDrawable(R.drawable.yyf_bianji)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding.roomName.setCompoundDrawables(null, null, drawable, null)
            // The owner's own view always shows the anchor as present.
            setMasterOnline(true)
            updateAnchorMicStatus()
        }

        // show_rate_panel == 1 selects the rate label. Any other value selects the extra-task
        // label.
        if (data.show_rate_panel == 1) {
            binding.anchorTask.text = resources.getString(R.string.room_task_rate)
        } else {
            binding.anchorTask.text = resources.getString(R.string.room_task_extra)
        }


        BaseRoomHelper.requestRoomPassword(context)

        binding.game.init()

        updateLockState()

        //初始化麦位
        for (i in 1..8) removeSeat(i)
        // All eight seats are reset to the empty look before the mic list is requested, so no
        // earlier seat state stays on screen until updateMicList redraws them.
        BaseRoomHelper.requestMicList(null)
        //初始化PK
        initPkData(data.pk_data)
        initSignIn()

        updateNotice()
        updateFav()
        updateBall()
        updateMusic()
        updateTransfer()

        //初始化歌词
        if (RoomMusicManager.nowStatus != RoomMusicManager.MusicStatus.Empty && RoomMusicManager.nowStatus != RoomMusicManager.MusicStatus.Pause) {
            // Lyrics are set up only while the music status is neither Empty nor Pause and the
            // room shows paid music. The lyrics URL is passed only when showMusicWords is set;
            // otherwise null is passed.
            if (data.isShow_music_pay) {
                getRoomMusicView()?.initLyricsView(if (RoomMusicManager.showMusicWords) RoomMusicManager.urlWords else null)
            }
        }

    }


    /**
     * 更新财富转换
     */
    private fun updateTransfer() {
        // Only the room owner's view changes here; for other users the transfer controls keep
        // their layout visibility. The image is picked by income_stage, with index 0 when the user
        // object is null.
        val data = RoomManager.getRoomStateInfo() ?: return
        if (data.id == MMKVUtils.getUid().toString()) {
            if (data.show_income_stage == 1) {
                binding.transfer.visibility = VISIBLE
                binding.transferText.visibility = VISIBLE
                binding.transfer.setImageResource(ImageRes.transferUserLiveLevel[data.user?.income_stage ?: 0])
                binding.transfer.setOnClickListener(doubleClickListener)
            } else {
                binding.transfer.visibility = GONE
                binding.transferText.visibility = GONE
            }
        }
    }

    /**
     * 主播麦克风状态
     */
    private fun updateAnchorMicStatus() {
        // Mic on shows the "close" label at half opacity. Mic off shows the "open" label fully
        // opaque. Without room state nothing changes.
        val nowStatus = RoomManager.getRoomStateInfo()?.isMicOn ?: return
        binding.anchorMic.text = resources.getString(if (nowStatus) R.string.room_mic_anchor_close else R.string.room_mic_anchor_open)
        binding.anchorMic.alpha = if (nowStatus) 0.5F else 1F
    }


    private fun measureSeat() {
        // measure(0, 0) passes MeasureSpec UNSPECIFIED for both axes, so each view reports the
        // size it wants regardless of its parent.
        binding.seat1.seatLayout.measure(0, 0)
        binding.anchorAvatar.measure(0, 0)
    }

    /**
     * Returns the width of seat 1, which stands for every guest seat. It measures again when the
     * last measurement gave 0, and falls back to 52dp if the width is still 0.
     */
    fun getSeatSize(): Int {
        val layout = binding.seat1.seatLayout
        return if (layout.measuredWidth != 0) {
            layout.measuredWidth
        } else {
            measureSeat()
            if (layout.measuredWidth != 0) {
                layout.measuredWidth
            } else {
                OtherUtils.dpToPx(52)
            }
        }
    }

    /**
     * Same approach for the anchor avatar, with an 85dp fallback.
     */
    fun getAnchorAvatarSize(): Int {
        return if (binding.anchorAvatar.measuredWidth != 0) {
            binding.anchorAvatar.measuredWidth
        } else {
            measureSeat()
            if (binding.anchorAvatar.measuredWidth != 0) {
                binding.anchorAvatar.measuredWidth
            } else {
                OtherUtils.dpToPx(85)
            }
        }
    }

    /**
     * Returns the anchor avatar's screen position in a new [x, y] array.
     */
    fun getAnchorSeatLocation(): IntArray {
        val loc = IntArray(2)
        binding.anchorAvatar.getLocationOnScreen(loc)
        return loc
    }

    /**
     * Returns a guest seat's screen position. Positions outside 1..8 resolve to seat 1 through
     * getSeatView.
     */
    fun getUserSeatLocation(position: Int): IntArray {
        val loc = IntArray(2)
        getSeatView(position).seatLayout.getLocationOnScreen(loc)
        return loc
    }

    /**
     * The leave background and the leave text are always shown or hidden together.
     */
    private fun setMasterOnline(online: Boolean) {
        if (online) {
            binding.anchorLeaveBg.visibility = GONE
            binding.anchorLeaveText.visibility = GONE
        } else {
            binding.anchorLeaveBg.visibility = VISIBLE
            binding.anchorLeaveText.visibility = VISIBLE
        }
    }

    /**
     * Only PK data whose pk_type starts with "season" is applied. For example, "season_x" yields
     * "season" from substring(0, 6). Null or shorter types are skipped before substring could
     * throw. The score data object is fetched before updatePkInfo runs, and that object is what
     * gets posted.
     */
    private fun initPkData(pkInfoData: PkInfoData?) {
        val scoreData = RoomRankPkHelper.getPkScoreData()
        if (pkInfoData == null) return
        val pkType = pkInfoData.pk_type
        if (pkType != null && pkType.length >= 6) {
            val leftValue = pkType.substring(0, 6)
            if (TextUtils.equals(leftValue, "season")) {
                RoomRankPkHelper.updatePkInfo(pkInfoData)
                EventBusUtils.updateRankPkScoreData(scoreData)
            }
        }
    }

    /**
     * room_show_check_in must be exactly "1". Otherwise the sign-in icon is hidden and gets no
     * click listener.
     */
    private fun initSignIn() {
        val data = RoomManager.getRoomStateInfo() ?: return
        val showSignIn = TextUtils.equals("1", data.room_show_check_in)
        if (showSignIn) {
            ImageUtil.setWebp(binding.userSignIn, AssetUrl.checkIn())
            binding.userSignIn.setOnClickListener(doubleClickListener)
        } else {
            binding.userSignIn.visibility = GONE
        }
    }

    /**
     * 是否加密
     */
    private fun updateLockState() {
        if (!this::binding.isInitialized) return
        val data = RoomManager.getRoomStateInfo() ?: return
        // room_lock "0" shows icon_hw_suo_on; any other value, null included, shows
        // icon_hw_suo_off1. The password events in onMessageEvent set these same two icons
        // directly.
        val lockStatus = data.room_lock
        binding.roomLock.setImageResource(if (TextUtils.equals(lockStatus, "0")) R.drawable.icon_hw_suo_on else R.drawable.icon_hw_suo_off1)
    }

    private fun updateNotice() {
        if (!this::binding.isInitialized) return
        val data = RoomManager.getRoomStateInfo() ?: return
        val notice = data.room_notice
        val isAnchor = TextUtils.equals(MMKVUtils.getUid().toString(), data.id)
        // For the owner the notice is always visible. An empty topic shows the "设置话题" prompt at
        // wrap width with the marquee off, and a non-empty topic scrolls as a marquee. Other users
        // see nothing when the topic is empty.
        if (isAnchor) {
            binding.notice.visibility = VISIBLE

            if (notice.isEmpty()) {
                binding.notice.text = "设置话题"
                if (binding.notice.ellipsize != null) binding.notice.ellipsize = null
                binding.notice.isSelected = false
                val layoutParams = binding.notice.layoutParams
                layoutParams.width = LayoutParams.WRAP_CONTENT
            } else {
                val layoutParams = binding.notice.layoutParams
                // Topics longer than 7 characters get a fixed 100dp width, because a marquee only
                // scrolls text wider than its view. For example, an 8-character topic is held to
                // 100dp and scrolls, while a 5-character one wraps to its own width.
                if (notice.length > 7) {
                    layoutParams.width = OtherUtils.dpToPx(100)
                } else {
                    layoutParams.width = LayoutParams.WRAP_CONTENT
                }
                binding.notice.text = notice
                binding.notice.ellipsize = TextUtils.TruncateAt.MARQUEE
                // Selecting the TextView is what starts its marquee. Wherever the marquee is
                // removed, selection is cleared as well.
                binding.notice.isSelected = true
            }

        } else {
            if (notice.isEmpty()) {
                binding.notice.visibility = GONE
                if (binding.notice.ellipsize != null) binding.notice.ellipsize = null
                binding.notice.isSelected = false
            } else {
                val layoutParams = binding.notice.layoutParams
                if (notice.length > 7) {
                    layoutParams.width = OtherUtils.dpToPx(100)
                } else {
                    layoutParams.width = LayoutParams.WRAP_CONTENT
                }
                binding.notice.visibility = VISIBLE
                binding.notice.text = notice
                binding.notice.ellipsize = TextUtils.TruncateAt.MARQUEE
                binding.notice.isSelected = true
            }
        }
    }

    /**
     * At 0 the stub is not inflated: only an already inflated ball is reset. Any other value
     * inflates the stub on first use and then sets the progress and the image.
     */
    private fun updateBall() {
        val data = RoomManager.getRoomStateInfo() ?: return
        if (data.ball_percent.toInt() == 0) {
            energyBall?.setProgress(data.ball_percent.toInt(), data.ball_pic)
            return
        }
        getRoomEnergyBallView()?.setProgress(data.ball_percent.toInt(), data.ball_pic)
    }

    /**
     * 房间音乐
     */
    private fun updateMusic() {
        // With no song playing, the label offers "播放音乐" to an anchor whose user has show_music ==
        // 1, and "点歌" to a non-anchor when paid music is shown. It is hidden otherwise. With a
        // song playing, the label shows the song name.
        val data = RoomManager.getRoomStateInfo() ?: return
        if (chatRoomMemberList != null) {
            if (TextUtils.isEmpty(chatRoomMemberList!!.room_music)) {
                if (RoomManager.isAnchor() && data.user?.show_music == 1) {
                    binding.musicName.visibility = VISIBLE
                    binding.musicName.text = "播放音乐"
                } else if (!RoomManager.isAnchor() && data.isShow_music_pay) {
                    binding.musicName.visibility = VISIBLE
                    binding.musicName.text = "点歌"
                } else {
                    binding.musicName.visibility = GONE
                    binding.musicName.text = ""
                }
                if (binding.musicName.ellipsize != null) {
                    binding.musicName.ellipsize = null
                    binding.musicName.isSelected = false
                }
            } else {
                binding.musicName.visibility = VISIBLE
                // The title and marquee are reset only when the name differs from the one shown,
                // so a repeated refresh with the same song leaves the scrolling text undisturbed.
                if (!TextUtils.equals(chatRoomMemberList!!.room_music, binding.musicName.text)) {
                    binding.musicName.ellipsize = TextUtils.TruncateAt.MARQUEE
                    binding.musicName.isSelected = true
                    binding.musicName.text = chatRoomMemberList!!.room_music
                }
            }
        } else {
            binding.musicName.visibility = GONE
        }
    }

    /**
     * 用户麦位大小
     */
    private fun setUserSeat() {
        // Each guest cell is sized from a fifth of the screen width. Example: on a 1080 px screen
        // widthPx is 216. If 20dp is 60 px, the avatar frame is 5 × (216 − 60) / 3 = 260 px
        // square. If 18dp is 54 px, the root is 5 × 162 / 3 = 270 px wide.
        val widthPx = OtherUtils.getScreenWidth(context) / 5
        for (i in 1..8) {
            val view = getSeatView(i)

            val micLayoutParams = view.micLayout.layoutParams
            micLayoutParams.width = widthPx
            micLayoutParams.height = widthPx
            view.micLayout.layoutParams = micLayoutParams

            view.nickname.maxWidth = widthPx

            val frameLayoutParams = view.avatarFrame.layoutParams
            frameLayoutParams.height = (5 * (widthPx - OtherUtils.dpToPx(20))) / 3
            frameLayoutParams.width = (5 * (widthPx - OtherUtils.dpToPx(20))) / 3
            val layoutParams = view.root.layoutParams
            val redParams = (5 * (widthPx - OtherUtils.dpToPx(18))) / 3
            layoutParams.width = redParams

            // Every seat root shares the click listener and sends long presses to onLongClick. Its
            // video icon calls clickVideoIcon with the seat number captured by the loop.
            view.root.setOnClickListener(doubleClickListener)
            view.root.setOnLongClickListener(this)
            view.videoIcon.setOnClickListener {
                clickVideoIcon(i)
            }
        }
    }

    /**
     * Finds this seat number in seat_list. A closed seat (close == 1) goes to the empty-seat
     * long-press handling even on a tap. An occupied seat opens the user card. An open empty seat
     * goes to onEmptySeatClicked. Nothing happens if the seat is not in the list.
     */
    internal fun clickSeatView(seat: Int) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val mSeatList = roomStateInfo.talkUserList?.seat_list ?: return
        for (seatData: TalkUserList.SeatData in mSeatList) {
            if (seatData.seat != seat) continue
            if (seatData.close == 1) {
                RoomHelper.longClickEmptySeat(context, seat, seatData)
            } else {
                if (seatData.uid != 0L) {
                    RoomHelper.showRoomUserCardDialog(seatData.uid, seat)
                } else {
                    //点击空麦
                    RoomHelper.onEmptySeatClicked(context, seat, seatData)
                }
            }
            break
        }
    }


    /**
     * Unlike a tap, a long press ignores close. Any seat with a user opens the card, and any empty
     * seat goes to longClickEmptySeat.
     */
    private fun longClickSeatView(seat: Int) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val mSeatList = roomStateInfo.talkUserList?.seat_list ?: return
        for (seatData: TalkUserList.SeatData in mSeatList) {
            if (seatData.seat != seat) continue
            if (seatData.uid != 0L) {
                RoomHelper.showRoomUserCardDialog(seatData.uid, seat)
            } else {
                RoomHelper.longClickEmptySeat(context, seat, seatData)
            }
            break
        }
    }


    /**
     * The anchor always sees the club control, showing club_name or a default label. A favouriting
     * user sees the club when a name exists and a disabled label otherwise. A non-favouriting user
     * sees the enabled add-favourite label, which is the only case that attaches the click
     * listener.
     */
    private fun updateFav() {
        val data = RoomManager.getRoomStateInfo() ?: return
        val isAnchor = RoomManager.isAnchor()
        if (isAnchor) {
            binding.anchorLabel.visibility = GONE
            binding.anchorClub.visibility = VISIBLE
            if (!TextUtils.isEmpty(data.club_name)) {
                binding.anchorClub.text = data.club_name
            } else {
                binding.anchorClub.text = context.resources.getString(R.string.room_club_anchor)
            }
        } else {
            if (data.is_fav) {
                if (!TextUtils.isEmpty(data.club_name)) {
                    binding.anchorLabel.visibility = GONE
                    binding.anchorClub.visibility = VISIBLE
                    binding.anchorClub.text = data.club_name
                } else {
                    binding.anchorClub.visibility = GONE
                    binding.anchorLabel.visibility = VISIBLE
                    binding.anchorLabel.text = context.resources.getText(R.string.room_club_anchor)
                    binding.anchorLabel.isEnabled = false
                }
            } else {
                binding.anchorClub.visibility = GONE
                binding.anchorLabel.visibility = VISIBLE
                binding.anchorLabel.text = context.resources.getText(R.string.room_add_fav_1)
                binding.anchorLabel.isEnabled = true
                binding.anchorLabel.setOnClickListener(doubleClickListener)
            }
        }
    }


    /**
     * The URL kept in the avatar tag prevents reloading the same image on every refresh. A new URL
     * is loaded into both anchor avatars and written back into the room state. A null or empty URL
     * returns before anything changes, frames included. Called with only an avatar, as from init,
     * both frame arguments are null.
     */
    private fun updateAnchorAvatar(avatar: String?, avatar_frame: String? = null, avatar_frame_pro: String? = null) {
        if (avatar.isNullOrEmpty()) return
        val data = RoomManager.getRoomStateInfo() ?: return
        if (!TextUtils.equals(binding.anchorAvatar.tag as String?, avatar)) {
            binding.anchorAvatar.tag = avatar
            binding.topAnchorAvatar.tag = avatar
            data.avatar = avatar
            ImageUtil.loadImage(binding.anchorAvatar, avatar, false, true)
            ImageUtil.loadImage(binding.topAnchorAvatar, avatar, false, true)
        }

        ImageUtils.setAvatarFrame(avatar_frame, avatar_frame_pro, binding.topAnchorAvatarFrame, binding.topAnchorAvatarBg)
        ImageUtils.setAvatarFrame(avatar_frame, avatar_frame_pro, binding.anchorAvatarFrame, binding.anchorAvatarBg)
    }

    /**
     * imageNoble is indexed by noble_level − 1, so level 1 uses entry 0. Level 0 or a missing user
     * hides both badges.
     */
    private fun updateAnchorNoble(masterSeat: TalkUserList.MasterSeatDataBean?) {
        if (masterSeat != null && masterSeat.user != null && masterSeat.user.noble_level > 0) {
            binding.anchorNoble.visibility = VISIBLE
            binding.topAnchorNoble.visibility = VISIBLE
            binding.anchorNoble.setImageResource(ImageRes.imageNoble[masterSeat.user.noble_level - 1])
            binding.topAnchorNoble.setImageResource(ImageRes.imageNoble[masterSeat.user.noble_level - 1])
        } else {
            binding.anchorNoble.visibility = GONE
            binding.topAnchorNoble.visibility = GONE
        }
    }

    /**
     * Entry point for pushed user lists. A list is queued for the Handler only if it parses,
     * differs from the last queued JSON, has a non-null user_list and arrives more than 5000 ms
     * after the last scroll. For example, after a scroll at 10 000 ms, a list at 14 000 ms is
     * dropped. Because audienceJsonData was not updated, the same list resent at 16 000 ms is
     * accepted.
     */
    fun updateUserList(data: String?) {
        val userListData: UserListData? = JSON.parseObject(data, UserListData::class.java)
        if (userListData != null) {
            if (!TextUtils.equals(audienceJsonData, data)) {
                if (System.currentTimeMillis() - audienceScrollTime > MESSAGE_TIME_REFRESH_USER_LIST) {
                    if (userListData.user_list != null) {
                        val message = Message.obtain()
                        message.what = MESSAGE_WHAT_REFRESH_USER_LIST
                        val bundle = Bundle()
                        bundle.putSerializable("data", userListData)
                        message.data = bundle
                        mMyHandler?.sendMessage(message)
                        audienceJsonData = data
                    }
                }
            }
        }
    }

    /**
     * Runs on the Handler and is skipped entirely while a page request is loading. If the first
     * user's uid equals the room id, that entry feeds the anchor avatar and is removed before the
     * adapter is updated. The strip hides when nothing remains. audiencePage returns to 1, so the
     * next scroll-to-end asks for page 2.
     */
    private fun updateUserList(msg: Message) {
        if (!audienceLoading) {
            if (msg.data != null && msg.data["data"] != null) {
                val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
                val userListData = msg.data.getSerializable("data") as UserListData?
                if (userListData != null && userListData.user_list != null) {
                    if (userListData.user_list != null && userListData.user_list.size > 0) {
                        if (TextUtils.equals(userListData.user_list.get(0).uid.toString(), roomStateInfo.id)) {
                            val user = userListData.user_list.get(0)
                            updateAnchorAvatar(user.avatar, user.avatar_frame, user.avatar_frame_pro)
                            userListData.user_list.removeAt(0)
                        }
                        audienceAdapter?.update(userListData.user_list)
                        binding.roomAudienceRecyclerview.visibility = if (userListData.user_list.size > 0) VISIBLE else GONE
                    }
                }
            }
            audiencePage = 1
        }
    }

    /**
     * Sets the speaking size: 6dp margins and a frame of 5 × (screen/5 − 18dp) / 3. With the
     * figures from setUserSeat that is 270 px, against 260 px with 7dp margins in
     * updateSeatSizeSmall.
     */
    private fun updateSeatSizeBig(seat: Int) {
        val view = getSeatView(seat)
        val mSeatLayoutParams = view.seatLayout.layoutParams as RelativeLayout.LayoutParams
        mSeatLayoutParams.setMargins(OtherUtils.dpToPx(6), OtherUtils.dpToPx(6), OtherUtils.dpToPx(6), OtherUtils.dpToPx(6))
        view.seatLayout.layoutParams = mSeatLayoutParams

        val mAvatarFrameParams = view.avatarFrame.layoutParams
        mAvatarFrameParams.height =
            (5 * (OtherUtils.getScreenWidth(context) / 5 - OtherUtils.dpToPx(18))) / 3
        mAvatarFrameParams.width =
            (5 * (OtherUtils.getScreenWidth(context) / 5 - OtherUtils.dpToPx(18))) / 3
        view.avatarFrame.layoutParams = mAvatarFrameParams
    }

    /**
     * Sets the resting size, matching the frame size set in setUserSeat. Used by removeSeat and
     * closeAnimation.
     */
    private fun updateSeatSizeSmall(seat: Int) {
        val view = getSeatView(seat)
        val mSeatLayoutParams = view.seatLayout.layoutParams as RelativeLayout.LayoutParams
        mSeatLayoutParams.setMargins(OtherUtils.dpToPx(7), OtherUtils.dpToPx(7), OtherUtils.dpToPx(7), OtherUtils.dpToPx(7))
        view.seatLayout.layoutParams = mSeatLayoutParams

        val mAvatarFrameParams = view.avatarFrame.layoutParams
        mAvatarFrameParams.height =
            5 * (OtherUtils.getScreenWidth(context) / 5 - OtherUtils.dpToPx(20)) / 3
        mAvatarFrameParams.width =
            5 * (OtherUtils.getScreenWidth(context) / 5 - OtherUtils.dpToPx(20)) / 3
        view.avatarFrame.layoutParams = mAvatarFrameParams
    }

    /**
     * At rest the anchor seat is 78dp with a 112dp frame. While speaking it grows to 90dp with a
     * 129dp frame.
     */
    private fun updateAnchorSeatSizeBig() {
        val mSeatLayoutParams = binding.anchorSeatLayout.layoutParams
        mSeatLayoutParams.width = OtherUtils.dpToPx(90)
        mSeatLayoutParams.height = OtherUtils.dpToPx(90)
        binding.anchorSeatLayout.layoutParams = mSeatLayoutParams
        val mAvatarFrameParams = binding.anchorAvatarFrame.layoutParams
        mAvatarFrameParams.width = OtherUtils.dpToPx(129)
        mAvatarFrameParams.height = OtherUtils.dpToPx(129)
        binding.anchorAvatarFrame.layoutParams = mAvatarFrameParams
    }

    private fun updateAnchorSeatSizeSmall() {
        val mSeatLayoutParams = binding.anchorSeatLayout.layoutParams
        mSeatLayoutParams.width = OtherUtils.dpToPx(78)
        mSeatLayoutParams.height = OtherUtils.dpToPx(78)
        binding.anchorSeatLayout.layoutParams = mSeatLayoutParams
        val mAvatarFrameParams = binding.anchorAvatarFrame.layoutParams
        mAvatarFrameParams.width = OtherUtils.dpToPx(112)
        mAvatarFrameParams.height = OtherUtils.dpToPx(112)
        binding.anchorAvatarFrame.layoutParams = mAvatarFrameParams
    }

    /**
     * Maps 1..8 to the seat bindings. Any other number, 0 included, falls back to seat 1.
     */
    internal fun getSeatView(seat: Int): RoomVoiceGridItemBinding {
        return when (seat) {
            1 -> binding.seat1
            2 -> binding.seat2
            3 -> binding.seat3
            4 -> binding.seat4
            5 -> binding.seat5
            6 -> binding.seat6
            7 -> binding.seat7
            8 -> binding.seat8
            else -> binding.seat1
        }
    }

    /**
     * A ViewStub can be inflated only once, so the first result is kept and returned on later
     * calls. On an exception this returns null and callers skip their update.
     */
    private fun getRoomEnergyBallView(): RoomEnergyBallView? {
        try {
            if (energyBall == null) {
                energyBall = binding.roomEnergyBallStub.inflate() as RoomEnergyBallView?
                energyBall?.visibility = VISIBLE
            }
            return energyBall
        } catch (e: Exception) {
            e.stackTrace
        }
        return null
    }


    /**
     * Same one-time inflation for the music view.
     */
    fun getRoomMusicView(): RoomMusicView? {
        try {
            if (roomMusicView == null) {
                roomMusicView = binding.roomMusicStub.inflate() as RoomMusicView
            }
            return roomMusicView
        } catch (e: Exception) {
            e.stackTrace
        }

        return null
    }


    /**
     * 点击了房间任务
     */
    internal fun clickAnchorTask() {
        // Plays the click animation on the task label. The task dialog opens only when the context
        // is an AppCompatActivity.
        val view: View = binding.anchorTask
        OtherUtils.clickAnimation(view)
        if (context is AppCompatActivity) {
            val fragmentDialog = RoomTaskFragmentDialog()
            fragmentDialog.show(
                (context as AppCompatActivity).supportFragmentManager,
                "RoomTaskFragmentDialog"
            )
        }

    }


    /**
     * 点击了在线人数
     */
    internal fun clickOnline() {
        // Opens the rank dialog on the "in_room_user" tab, passing the room id under the "uid"
        // key.
        if (context is AppCompatActivity) {
            val data = RoomManager.getRoomStateInfo() ?: return
            val roomRankDialog = RoomRankDialog()
            val bund = Bundle()
            bund.putLong("uid", data.id.toLong())
            bund.putString("selectType", "in_room_user")
            roomRankDialog.arguments = bund
            roomRankDialog.show((context as AppCompatActivity).supportFragmentManager, "RoomRankDialog")
        }
    }

    /**
     * 点击了主播视频
     */
    internal fun clickAnchorVideoIcon() {
        // The owner cannot toggle the anchor video from here. playVideo is true when the anchor's
        // uid is the one currently being played, and it is passed to requestOpenVideo together
        // with a ClickAnchorVideoIcon callback.
        val mMyInfo = RoomManager.getRoomStateInfo() ?: return
        val mSeatList = mMyInfo.talkUserList?.seat_list ?: return
        if (mMyInfo.id == MMKVUtils.getUid().toString()) return
        val uid = mMyInfo.id.toLong()
        val playVideo = mMyInfo.playVideoByUid == uid
        BaseRoomHelper.requestOpenVideo(
            context,
            uid, playVideo,
            ClickAnchorVideoIcon(
                playVideo,
                uid, this, mMyInfo, mSeatList
            )
        )
    }


    /**
     * Reads the seat by index seat − 1, so seat_list must be ordered with seat n at index n − 1;
     * for example, seat 3 reads element 2. Returns when the seat has no stream_id or belongs to
     * the current user. playVideo is true only for an occupied seat whose uid is being played.
     */
    internal fun clickVideoIcon(seat: Int) {
        val mMyInfo = RoomManager.getRoomStateInfo() ?: return
        val mSeatList = mMyInfo.talkUserList?.seat_list ?: return

        val seatData = mSeatList.get(seat - 1)

        if (seatData != null) {

            val uid = seatData.uid
            val streamId = mSeatList.get(seat - 1).stream_id ?: return
            if (uid == MMKVUtils.getUid()) return
            val playVideo = uid == mMyInfo.playVideoByUid && uid != 0L
            BaseRoomHelper.requestOpenVideo(
                context,
                uid, playVideo,
                ClickVideoIcon(
                    playVideo,
                    uid, this, seat, mMyInfo, mSeatList, streamId
                )
            )
        }

    }

    /**
     * Redraws only the current user's own seat icon, stopping at the first seat that carries their
     * uid.
     */
    private fun updateMyVideoIcon() {
        val mMyInfo = RoomManager.getRoomStateInfo() ?: return
        val mSeatList = mMyInfo.talkUserList?.seat_list ?: return
        for (data: TalkUserList.SeatData in mSeatList) {
            if (data.uid == MMKVUtils.getUid()) {
                updateVideoIcon(data)
                break
            }
        }
    }


    /**
     * For an occupied seat with video == 1, the icon is shown. It uses the close image when this
     * uid is being played or is the current user pushing video, and the open image otherwise. With
     * video off, the icon is shown only for the current user while pushing. Empty seats hide it.
     */
    private fun updateVideoIcon(data: TalkUserList.SeatData) {

        val mMyInfo = RoomManager.getRoomStateInfo() ?: return
        val seat = data.seat
        val uid = data.uid

        val videoIcon = getSeatView(seat).videoIcon

        if (uid != 0L) {
            val isVideo = uid == mMyInfo.playVideoByUid
            if (data.video == 1) {
                videoIcon.visibility = VISIBLE
                if (isVideo) videoIcon.setImageResource(R.drawable.icon_guanshipin)
                else if (mMyInfo.isPushVideo && uid == MMKVUtils.getUid()) videoIcon.setImageResource(R.drawable.icon_guanshipin)
                else videoIcon.setImageResource(R.drawable.icon_kaishipin)
            } else {
                if (uid == MMKVUtils.getUid() && mMyInfo.isPushVideo) {
                    videoIcon.setImageResource(R.drawable.icon_guanshipin)
                    videoIcon.visibility = VISIBLE
                } else {
                    videoIcon.setImageResource(R.drawable.icon_kaishipin)
                    videoIcon.visibility = GONE
                }
            }
        } else {
            videoIcon.visibility = GONE
        }
    }

    /**
     * Anchor counterpart of updateVideoIcon, driven by the master seat's online and video flags.
     * While the anchor is online, an audio mute shows the anchorCloseVolume badge. While offline,
     * both icons hide, and the leave overlay is shown to other users but never to the owner.
     */
    private fun setHostIcon(mMasterOnline: Boolean, mPushStreaming: Boolean) {


        val mMyInfo = RoomManager.getRoomStateInfo() ?: return
        val uid = mMyInfo.id.toLong()
        val playVideo = mMyInfo.playVideoByUid == uid

        if (mMasterOnline) {
            val anchorMuteAudio = mMyInfo.muteAudioUser.contains(uid)
            binding.anchorLeaveBg.visibility = if (anchorMuteAudio) VISIBLE else GONE
            binding.anchorCloseVolume.visibility = if (anchorMuteAudio) VISIBLE else GONE

            if (mPushStreaming) {
                binding.anchorVideoIcon.visibility = VISIBLE
                if (playVideo) binding.anchorVideoIcon.setImageResource(R.drawable.icon_guanshipin)
                else if (mMyInfo.isPushVideo && uid == MMKVUtils.getUid()) binding.anchorVideoIcon.setImageResource(R.drawable.icon_guanshipin)
                else binding.anchorVideoIcon.setImageResource(R.drawable.icon_kaishipin)
            } else {
                if (uid == MMKVUtils.getUid() && mMyInfo.isPushVideo) {
                    binding.anchorVideoIcon.setImageResource(R.drawable.icon_guanshipin)
                    binding.anchorVideoIcon.visibility = VISIBLE
                } else {
                    binding.anchorVideoIcon.setImageResource(R.drawable.icon_kaishipin)
                    binding.anchorVideoIcon.visibility = GONE
                }
            }
            setMasterOnline(true)
        } else {
            binding.anchorCloseVolume.visibility = GONE
            binding.anchorVideoIcon.visibility = GONE
            if (MMKVUtils.getUid() != mMyInfo.id.toLong()) {
                setMasterOnline(false)
            }
        }
    }

    /**
     * Only a VoiceRoomFragment is acted on. Its video view is requested, this view hides, and the
     * open-video event is posted.
     */
    internal fun showVideoView() {
        RoomManager.getNowFragment {
            if (it is VoiceRoomFragment) {
                it.getRoomVoiceVideoView()
                this.visibility = GONE
                EventBusUtils.openVoiceVideo()
            }
        }
    }

    /**
     * This view becomes visible again only when game_url is null or empty, so a running web game
     * keeps it hidden. The close-video event is posted either way.
     */
    internal fun hideVideoView() {
        val mMyInfo = RoomManager.getRoomStateInfo() ?: return
        val mGameUrl = mMyInfo.game_url
        this.visibility = if (mGameUrl.isNullOrEmpty()) VISIBLE else GONE
        EventBusUtils.closeVoiceVideo()
    }

    /**
     * Seat -1 marks the anchor when opening the user card.
     */
    internal fun clickAnchorAvatar() {
        val mMyInfo = RoomManager.getRoomStateInfo() ?: return
        RoomHelper.showRoomUserCardDialog(mMyInfo.id.toLong(), -1)
    }

    /**
     * The favourite request is sent only when the host is a BaseRoomActivity.
     */
    internal fun clickAnchorLabel() {
        if (context is BaseRoomActivity) {
            BaseRoomHelper.requestFavAnchor()
        }
    }

    /**
     * Passes whether the current user is the anchor, along with the room's check-in tips and id.
     */
    internal fun clickSign() {
        val data = RoomManager.getRoomStateInfo() ?: return
        RoomHelper.clickSign(context, RoomManager.isAnchor(), data.check_in_tips, data.id)
    }


    /**
     * A view that already has an animation is left alone, so repeated loud volume reports do not
     * restart the rotation.
     */
    private fun startRotateAnimation(view: View?) {
        if (view == null || context == null) return
        if (view.animation != null) return
        val rotate: Animation? = AnimationUtils.loadAnimation(context, R.anim.anim_room_talk_rotate)
        if (rotate != null) {
            view.startAnimation(rotate)
        }
    }

    /**
     * Same rule for the red-background fade.
     */
    private fun startAlphaAnimation(view: View?) {
        if (view == null || context == null) return
        if (view.animation != null) return
        val rotate: Animation? = AnimationUtils.loadAnimation(context, R.anim.anim_red_seat_show)
        if (rotate != null) {
            view.startAnimation(rotate)
        }
    }

    /**
     * Returns a seat to its empty look. It hides the mute badges and clears the noble, avatar,
     * score and ward tags, so the next occupant is redrawn in updateSeatInfo. It also stops
     * animations, cancels the seat's pending close message (seat + 100), and resets ward and frame
     * through updateAvatarBg with level 0.
     */
    private fun removeSeat(seat: Int) {
        val view: RoomVoiceGridItemBinding = getSeatView(seat)
        view.micClose.visibility = GONE
        view.micCloseBg.visibility = GONE
        view.volumeClose.visibility = GONE
        view.noble.setImageDrawable(null)
        view.noble.visibility = GONE
        view.noble.tag = ""
        view.avatar.visibility = INVISIBLE
        view.avatar.tag = ""
        view.avatarBg.visibility = GONE
        view.nickname.text = ""
        view.nickname.setCompoundDrawables(
            null,
            null,
            null,
            null
        )
        view.seatBg.visibility = VISIBLE
        view.micAnimBg.visibility = GONE
        updateSeatSizeSmall(seat)

        OtherUtils.stopViewAnimation(view.avatar)
        OtherUtils.stopViewAnimation(view.redAnimBg)
        OtherUtils.stopViewAnimation(view.avatarFrame)
        OtherUtils.stopViewAnimation(view.seatWard)

        mMyHandler?.removeMessages(seat + 100)
        view.redAnimBg.visibility = GONE

        view.seatScoreWebp.tag = ""
        view.seatScoreWebp.visibility = GONE
        view.seatScore.visibility = GONE

        view.motion.reset(false)

        view.seatWard.tag = ""
        RoomHelper.updateAvatarBg(
            0,
            null,
            null,
            view.seatWard,
            view.avatarFrame,
            null
        )
    }


    /**
     * 更新声音
     */
    private fun updateSeatVolume(uid: Long, volume: Int) {
        // Volume counts as 0 when the uid is the current user with the mic off, or when the uid is
        // in muteAudioUser; the condition reads (self && mic off) || muted. The anchor is
        // recognised by uid equal to the room id and is handled before the seat loop.
        val data = RoomManager.getRoomStateInfo() ?: return
        val mList = data.talkUserList ?: return

        if (uid == data.id.toLong()) {
            // 动画判定规则（本人静音、后台静音）
            var volumeResult = volume
            if (uid == MMKVUtils.getUid() && !data.isMicOn || data.muteAudioUser.contains(uid)) volumeResult = 0
            if (volumeResult > 0) {
                updateAnchorSeatSizeBig()
                binding.anchorAvatarBg.visibility = GONE
                binding.anchorAnimBg.visibility = VISIBLE
                binding.anchorRedAnimBg.visibility = VISIBLE
                startRotateAnimation(binding.anchorAvatar)
                startRotateAnimation(binding.anchorAvatarFrame)
                startAlphaAnimation(binding.anchorRedAnimBg)

                // Each loud report cancels the pending close and schedules a new one 2000 ms
                // ahead, so the animation lasts until 2 s after the last loud report. For example,
                // reports at 0, 500 and 900 ms close it at 2900 ms.
                mMyHandler?.removeMessages(WHAT_CLOSE_ANCHOR_ANIMATION)
                mMyHandler?.sendEmptyMessageDelayed(WHAT_CLOSE_ANCHOR_ANIMATION, MSG_CLOSE_ANIMATION_DELAYED)
            } else {
                closeAnchorAnimation()
            }
            return
        }

        for (seatData: TalkUserList.SeatData in mList.seat_list) {
            if (uid == seatData.uid) {
                val seat = seatData.seat
                // 动画判定规则（麦位被禁麦、本人静音、后台静音）
                var volumeResult = if (seatData.mute == 1) 0 else volume
                if (uid == MMKVUtils.getUid() && !data.isMicOn || data.muteAudioUser.contains(uid)) volumeResult = 0
                val view = getSeatView(seat)
                // Guest seats also count as silent when the seat is muted (mute == 1). They use
                // message code seat + 100, for example 103 for seat 3, which MyHandler maps back
                // with msg.what − 100.
                if (volumeResult > 0) {
                    updateSeatSizeBig(seat)
                    view.avatarBg.visibility = GONE
                    view.micAnimBg.visibility = VISIBLE
                    view.redAnimBg.visibility = VISIBLE
                    startRotateAnimation(view.avatar)
                    startRotateAnimation(view.avatarFrame)
                    startRotateAnimation(view.seatWard)
                    startAlphaAnimation(view.redAnimBg)

                    mMyHandler?.removeMessages(seat + 100)
                    mMyHandler?.sendEmptyMessageDelayed(seat + 100, MSG_CLOSE_ANIMATION_DELAYED)
                } else {
                    closeAnimation(seat)
                }
                // Only the first seat holding this uid is animated.
                break
            }
        }
    }

    /**
     * Undoes updateSeatSizeBig and the speaking visuals. The plain avatarBg returns only when
     * neither the ward nor the frame is visible.
     */
    private fun closeAnimation(seat: Int) {
        val view: RoomVoiceGridItemBinding = getSeatView(seat)
        mMyHandler?.removeMessages(seat + 100)
        updateSeatSizeSmall(seat)
        view.avatarBg.visibility = if (view.seatWard.visibility == VISIBLE || view.avatarFrame.visibility == VISIBLE) GONE else VISIBLE
        view.micAnimBg.visibility = GONE
        view.redAnimBg.visibility = GONE
        OtherUtils.stopViewAnimation(view.avatar)
        OtherUtils.stopViewAnimation(view.avatarFrame)
        OtherUtils.stopViewAnimation(view.redAnimBg)
        OtherUtils.stopViewAnimation(view.seatWard)
    }

    /**
     * Anchor version of closeAnimation. avatarBg returns only when the frame is hidden.
     */
    private fun closeAnchorAnimation() {
        mMyHandler?.removeMessages(WHAT_CLOSE_ANCHOR_ANIMATION)
        updateAnchorSeatSizeSmall()
        binding.anchorAnimBg.visibility = GONE
        binding.anchorRedAnimBg.visibility = GONE
        binding.anchorAvatarBg.visibility =
            if (binding.anchorAvatarFrame.visibility == VISIBLE) GONE else VISIBLE
        OtherUtils.stopViewAnimation(binding.anchorAvatar)
        OtherUtils.stopViewAnimation(binding.anchorAvatarFrame)
        OtherUtils.stopViewAnimation(binding.anchorRedAnimBg)
    }


    /**
     * 更新麦位列表
     */
    private fun setTalkList() {
        // Makes two passes over seat_list. The first, run only when room_show_seat_score == 1,
        // collects the number of occupied seats, the top score, how many seats tie at it, and the
        // smallest non-zero score. For example, scores 5, 3, 8 give 3, 8, 1 and 3. The second pass
        // redraws each seat and relies on those finished totals.
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val mStateList: TalkUserList = roomStateInfo.talkUserList ?: return
        val mList = mStateList.seat_list ?: return

        seatScoreNumber = 0
        seatUserNumber = 0
        seatScoreBig = 0.0f
        seatScoreSmall = 0.0f

        for (data: TalkUserList.SeatData in mList) {

            if (data.uid != 0L && roomStateInfo.room_show_seat_score == 1) {
                seatUserNumber++
                val value = data.user.seat_score.toFloat()
                // seatScoreSmall starts at the first non-zero score and never exceeds
                // seatScoreBig. A score reaching the >= branch therefore cannot be a new minimum,
                // so only the else branch lowers it.
                if (seatScoreSmall == 0.0f && value != 0.0f) {
                    seatScoreSmall = value
                }
                if (value >= seatScoreBig) {
                    if (seatScoreBig == value) {
                        seatScoreNumber++
                    } else {
                        seatScoreNumber = 1
                    }
                    seatScoreBig = value
                } else {
                    if (value != 0.0f && value < seatScoreSmall) {
                        seatScoreSmall = value
                    }
                }
            }
        }

        for (data: TalkUserList.SeatData in mList) {

            val view = getSeatView(data.seat)

            // The video icon is updated for every seat, closed ones included, before the close
            // branch skips the rest of the loop body.
            updateVideoIcon(data)


            val mute = data.mute == 1
            // A closed seat shows the locked avatar. The continue skips the badge logic below,
            // whose badges removeSeat has already hidden.
            if (data.close == 1) {
                closeSeat(data.seat)
                continue
            } else {
                if (data.uid == 0L) {
                    removeSeat(data.seat)
                } else {
                    updateSeatInfo(data)
                }
            }

            // An empty but muted seat shows the muted placeholder avatar instead of the empty
            // background.
            if (mute && data.uid == 0L) {
                view.avatar.setImageResource(R.drawable.yuyin_wutouxiangjinmai)
                view.avatar.tag = ""
                view.avatar.visibility = VISIBLE
                view.seatBg.visibility = INVISIBLE
            }
            val muteAudio = roomStateInfo.muteAudioUser.contains(data.uid)
            // micClose shows for a muted, occupied seat. micCloseBg shows for that case or for an
            // audio-muted uid. volumeClose shows only for an audio-muted uid on a seat that is not
            // both muted and occupied. For example, an occupied seat with mute 0 and its uid in
            // muteAudioUser shows micCloseBg and volumeClose.
            view.micClose.visibility = if (mute && data.uid != 0L) VISIBLE else GONE
            view.micCloseBg.visibility = if ((mute && data.uid != 0L) || muteAudio) VISIBLE else GONE
            view.volumeClose.visibility = if (!(mute && data.uid != 0L) && muteAudio) VISIBLE else GONE
        }
    }


    /**
     * removeSeat runs first, then the locked icon is drawn. The avatar tag is set to "" so the
     * next occupant's avatar loads.
     */
    private fun closeSeat(seat: Int) {
        val view: RoomVoiceGridItemBinding = getSeatView(seat)
        removeSeat(seat)
        view.avatar.setImageResource(R.drawable.icon_yyl_fengjin)
        view.avatar.tag = ""
        view.avatar.visibility = VISIBLE
        view.seatBg.visibility = INVISIBLE
    }

    /**
     * 更新座位信息
     */
    private fun updateSeatInfo(data: TalkUserList.SeatData?) {
        // root.tag holds the uid last drawn. When the uid differs, the tag is cleared and the
        // animation closed, so the full branch below redraws everything. When it matches, only
        // fields whose cached tag or text differ are touched. A seat with no user object returns
        // after the reset.
        if (data == null) return
        val info = RoomManager.getRoomStateInfo() ?: return
        val view: RoomVoiceGridItemBinding = getSeatView(data.seat)
        if (!TextUtils.equals(view.root.tag as String?, data.uid.toString())) {
            view.root.tag = ""
            closeAnimation(data.seat)
        }
        val user: TalkUserList.SeatData.User = data.user ?: return
        if (!TextUtils.equals(view.root.tag as String?, user.uid.toString())) {
            view.root.tag = data.uid.toString()

            view.nickname.text = user.nickname
            ImageUtil.loadImage(view.avatar, user.avatar, false, true)
            view.avatar.tag = user.avatar
            view.avatar.visibility = VISIBLE
            view.avatarBg.visibility = VISIBLE
            view.seatBg.visibility = INVISIBLE
            if (user.noble_level > 0) {
                view.noble.visibility = VISIBLE
                view.noble.setImageResource(ImageRes.imageNoble[user.noble_level - 1])
            } else {
                view.noble.visibility = GONE
            }
            view.noble.tag = user.noble_level.toString()
            view.seatWard.tag = user.ward_level.toString()
            RoomHelper.updateAvatarBg(
                user.ward_level,
                user.avatar_frame,
                user.avatar_frame_pro,
                view.seatWard,
                view.avatarFrame,
                view.avatarBg
            )

            if (info.room_show_seat_score == 1) {
                if (user.seat_score.toFloat() > 0) {
                    view.seatScore.text = user.seat_score
                    view.seatScore.compoundDrawablePadding = OtherUtils.dpToPx(2)
                } else {
                    view.seatScore.text = ""
                    view.seatScore.compoundDrawablePadding = 0
                }
            }
        } else {
            // On this partial path, an empty nickname or avatar URL never overwrites what is
            // shown.
            if (user.nickname.isNotEmpty() && !TextUtils.equals(view.nickname.text, user.nickname)) {
                view.nickname.text = user.nickname
            }
            if (user.avatar.isNotEmpty() && !TextUtils.equals(view.avatar.tag as String?, user.avatar)) {
                ImageUtil.loadImage(view.avatar, user.avatar, false, true)
                view.avatar.tag = user.avatar
                view.avatar.visibility = VISIBLE
                view.seatBg.visibility = INVISIBLE
            }
            if (!TextUtils.equals(view.noble.tag as String?, user.noble_level.toString())) {
                if (user.noble_level > 0) {
                    view.noble.visibility = VISIBLE
                    view.noble.setImageResource(ImageRes.imageNoble[user.noble_level - 1])
                } else {
                    view.noble.visibility = GONE
                }
                view.noble.tag = user.noble_level.toString()
            }
            // Ward and frame are redrawn when the ward level changed, or when the frame tag
            // matches neither avatar_frame nor avatar_frame_pro.
            if (!TextUtils.equals(view.seatWard.tag as String?, user.ward_level.toString()) ||
                !TextUtils.equals(view.avatarFrame.tag as String?, user.avatar_frame) && !TextUtils.equals(
                    view.avatarFrame.tag as String?,
                    user.avatar_frame_pro
                )
            ) {
                view.seatWard.tag = user.ward_level.toString()
                RoomHelper.updateAvatarBg(
                    user.ward_level,
                    user.avatar_frame,
                    user.avatar_frame_pro,
                    view.seatWard,
                    view.avatarFrame,
                    view.avatarBg
                )
            }

            if (view.seatScore.text != user.seat_score) {
                if (info.room_show_seat_score == 1) {
                    if (user.seat_score.toFloat() > 0) {
                        view.seatScore.text = user.seat_score
                        view.seatScore.compoundDrawablePadding = OtherUtils.dpToPx(2)
                    } else {
                        view.seatScore.text = ""
                        view.seatScore.compoundDrawablePadding = 0
                    }
                }
            }
        }

        // The big marker needs more than one occupied seat, a non-zero top score held by exactly
        // one seat, and this user's score equal to it. Otherwise the small marker goes to seats
        // scoring the smallest non-zero score. For example, with 8, 8, 3 there is no crown, and
        // the seat scoring 3 gets the small marker. The tag stops the webp reloading on every
        // refresh.
        if (info.room_show_seat_score == 1) {
            if (view.seatScore.visibility != VISIBLE) {
                view.seatScore.visibility = VISIBLE
            }
            if (seatUserNumber != 1 && seatScoreBig != 0.0f && seatScoreNumber == 1 && seatScoreBig == user.seat_score.toFloat()) {
                if (!TextUtils.equals(view.seatScoreWebp.tag as String?, "big")) {
                    view.seatScoreWebp.setImageResource(R.drawable.seat_score_huangguan)
                    ImageUtil.setWebp(view.seatScoreWebp, AssetUrl.seatScoreHuangguan())
                    view.seatScoreWebp.tag = "big"
                    view.seatScoreWebp.visibility = VISIBLE
                }
            } else if (seatUserNumber != 1 && seatScoreSmall != 0.0f && seatScoreSmall == user.seat_score.toFloat()) {
                if (!TextUtils.equals(view.seatScoreWebp.tag as String?, "small")) {
                    view.seatScoreWebp.setImageResource(R.drawable.seat_score_cao)
                    ImageUtil.setWebp(view.seatScoreWebp, AssetUrl.seatScoreCao())
                    view.seatScoreWebp.tag = "small"
                    view.seatScoreWebp.visibility = VISIBLE
                }
            } else {
                if (view.seatScoreWebp.visibility != GONE) {
                    view.seatScoreWebp.tag = ""
                    view.seatScoreWebp.visibility = GONE
                }
            }
        } else {
            if (view.seatScoreWebp.visibility != GONE) {
                view.seatScoreWebp.tag = ""
                view.seatScoreWebp.visibility = GONE
            }
            if (view.seatScore.visibility != GONE) {
                view.seatScore.visibility = GONE
            }
        }
    }

    /**
     * Motions are ignored while a video is played or a web game shows. A created_by equal to the
     * room id goes to the anchor. Otherwise it goes to the first seat whose uid string matches,
     * and it is dropped when no seat matches.
     */
    private fun updateMotion(motion_type: String?, room_id: String?, data: String?) {
        val info = RoomManager.getRoomStateInfo() ?: return
        if (info.playVideoByUid != 0L || !info.game_url.isNullOrEmpty()) return
        val entity = RoomMotionEntity(room_id, data)
        val uid = entity.created_by

        if (TextUtils.equals(info.id, uid)) {
            binding.anchorMotion.setMotion(motion_type, room_id, data)
            return
        }

        val mList = info.talkUserList?.seat_list ?: return
        for (i: TalkUserList.SeatData in mList) {
            if (TextUtils.equals(i.uid.toString(), uid)) {
                getSeatView(i.seat).motion.setMotion(motion_type, room_id, data)
                return
            }
        }


    }

    private fun updateWish(room_id: String?, jsonString: String?) {
        if (!this::binding.isInitialized) return
        // Forwards the room id and wish JSON unchanged to the wish view.
        binding.roomWish.updateWish(room_id, jsonString)
    }

    private fun updateGame(dateType: String?) {
        if (!this::binding.isInitialized) return
        // Forwards the data type unchanged to the game view.
        binding.game.updateGame(dateType)

    }

    /**
     * Only the invited user, whose uid equals to_user.uid, sees the dialog, and only inside a
     * BaseRoomActivity. Both listeners wrap the same parsed invitation. Data missing user or
     * to_user is ignored.
     */
    private fun joinJoyRoom(joinData: String?) {
        val toJoinRoomData = JSON.parseObject(joinData, ToJoinRoomData::class.java)
        if (toJoinRoomData != null && toJoinRoomData.user != null && toJoinRoomData.to_user != null) {
            if (MMKVUtils.getUid() == toJoinRoomData.to_user.uid) {
                if (context !is BaseRoomActivity) return
                val confirmDialog = ConfirmDialog()
                val bundle = Bundle()
                bundle.putString("uid", toJoinRoomData.user.uid.toString())
                bundle.putString("title", "是否同意Ta加入娱乐房？")
                bundle.putString("cancel", "拒绝")
                bundle.putString("confirm", "同意")
                bundle.putBoolean("time", true)
                confirmDialog.arguments = bundle
                confirmDialog.show(
                    (context as BaseRoomActivity?)!!.supportFragmentManager,
                    "ConfirmDialog"
                )

                confirmDialog.setOnClickRefuseListener(JoinJoyRoomRefuse(toJoinRoomData))
                confirmDialog.setOnClickConfirmListener(JoinJoyRoomConfirm(toJoinRoomData))

            }
        }
    }

    /**
     * Anchor state comes from master_seat_data: online == 1 and video == 1, and a null master seat
     * counts as offline without video. The guest seats are redrawn last, by setTalkList.
     */
    private fun updateMicList() {
        val info = RoomManager.getRoomStateInfo() ?: return
        val masterSeat: TalkUserList.MasterSeatDataBean? = info.talkUserList.master_seat_data
        val mMasterOnline = masterSeat != null && masterSeat.online == 1
        val mPushStreaming = masterSeat != null && masterSeat.video == 1

        updateAnchorNoble(masterSeat)
        setHostIcon(mMasterOnline, mPushStreaming)

        setTalkList()
    }

    /**
     * more = true continues paging only when the adapter already has items; otherwise it restarts
     * at page 1, which sends no page parameter. For example, after page 2, a scroll-to-end
     * requests "&page=3". On failure the page drops back to 2, so the next attempt asks for page 3
     * again.
     */
    private fun fetchData(more: Boolean) {
        val data = RoomManager.getRoomStateInfo() ?: return
        audienceAdapter?.let { adapter ->
            var params = "&id=" + data.id
            if (more && adapter.itemCount > 0) {
                audiencePage++
                params = "$params&page=$audiencePage"
            } else {
                audiencePage = 1
            }
            val newUrl = ApiUtils.getApiRoomUserListData(params)
            val mRequest =
                JsonObjectRequest(newUrl, null, { response ->
                    audienceLoading = false
                    // A null result from decodeJson changes nothing. Parse exceptions are caught
                    // and printed.
                    try {
                        val responseData: JSONObject? = MySingleton.decodeJson(
                            context, response
                        )
                        if (responseData != null) {
                            val userListData = JSON.parseObject(responseData.toString(), UserListData::class.java)
                            // the list also names the room's song playing, as user_list_data does
                            chatRoomMemberList = JSON.parseObject(responseData.toString(), ChatRoomMemberList::class.java)
                            updateMusic()
                            if (userListData != null && userListData.user_list != null && userListData.user_list.size > 0) {
                                // A fresh load clears the adapter first, while a "more" load
                                // appends. Only page 1 is checked for the anchor as first entry:
                                // for [anchor, A, B], the anchor avatar updates and A and B are
                                // added. An empty user_list leaves the adapter and the online
                                // count unchanged.
                                if (!more) adapter.clear()
                                if (audiencePage == 1 && TextUtils.equals(userListData.user_list.get(0).uid.toString(), data.id)) {
                                    val user = userListData.user_list.get(0)
                                    updateAnchorAvatar(user.avatar, user.avatar_frame, user.avatar_frame_pro)
                                    userListData.user_list.removeAt(0)
                                }
                                adapter.addAll(userListData.user_list)
                                binding.roomAudienceRecyclerview.visibility = if (userListData.user_list.size > 0) VISIBLE else GONE
                                binding.roomOnline.text = userListData.online_count
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }) { volleyError ->
                    audienceLoading = false
                    // Undoes the page increment so a failed "more" request can be retried for the
                    // same page.
                    if (more && audiencePage > 1) audiencePage--
                    volleyError.printStackTrace()
                }
            mRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
            MySingleton.requestQueue?.add(mRequest)
        }
    }

    /**
     * Runs on the main thread. Any exception in the block, such as a map value of the wrong type
     * failing a cast, is caught by runCatching and the event is dropped. The return inside the
     * inline lambda leaves onMessageEvent itself, so nothing is handled without room state or when
     * is_live == 1. Only HashMap events are read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event == null) return
        kotlin.runCatching {
            val mMyInfo = RoomManager.getRoomStateInfo() ?: return
            if (mMyInfo.is_live == 1) return
            if (event is HashMap<*, *>) {
                when (event["type"] as String?) {
                    "clear_room_cache" -> {
                        // 清除缓存
                        clearCache()
                    }
                    "update_room_notice" -> {
                        //话题更新
                        updateNotice()
                    }
                    "update_room_name" -> {
                        //主题更新
                        binding.roomName.text = mMyInfo.room_title
                    }
                    "init_room" -> {
                        init()
                    }
                    "update_room_lock" -> {
                        //更新房间状态
                        updateLockState()
                    }
                    "update_room_club_name" -> {
                        //更新收藏状态与俱乐部
                        updateFav()
                    }
                    "update_room_online" -> {
                        //更新房间在线人数和在线用户列表
                        val count = event["count"] as Int
                        val data = event["data"] as? String
                        // The count must be an Int. The pushed list then passes through the
                        // duplicate and scroll filters in updateUserList.
                        binding.roomOnline.text = count.toString()
                        updateUserList(data)
                    }
                    "remove_room_password" -> {
                        //清除房间密码
                        binding.roomLock.setImageResource(R.drawable.icon_hw_suo_on)
                    }
                    "update_room_password" -> {
                        //更新房间密码
                        binding.roomLock.setImageResource(R.drawable.icon_hw_suo_off1)
                    }
                    "update_mic_status" -> {
                        //更新主播麦克风状态
                        updateAnchorMicStatus()
                    }
                    "update_anchor_fav" -> {
                        //更新房主收藏状态
                        updateFav()
                    }
                    "update_seat_volume" -> {
                        //更新声音
                        updateSeatVolume(event["uid"] as Long, event["volume"] as Int)
                    }
                    "update_room_music" -> {
                        //更新房间音乐
                        chatRoomMemberList = JSON.parseObject(event["data"] as? String, ChatRoomMemberList::class.java)
                        updateMusic()
                    }
                    "update_room_mic_list" -> {
                        //更新麦位
                        updateMicList()
                    }
                    "click_voice_video_icon" -> {
                        //点击麦位视频
                        val seat = event["seat"] as Int
                        // Seat 0 stands for the anchor.
                        if (seat == 0) {
                            clickAnchorVideoIcon()
                        } else {
                            clickVideoIcon(seat)
                        }
                    }
                    "change_my_voice_video_status" -> {
                        //切换成功
                        updateMyVideoIcon()
                    }
                    "show_video_view" -> {
                        //显示视频View
                        showVideoView()
                    }
                    "hide_video_view" -> {
                        //隐藏视频View
                        hideVideoView()
                    }
                    "join_joy_room" -> {
                        //娱乐房邀请
                        joinJoyRoom(event["data"] as? String)
                    }
                    "room_sign_in_success" -> {
                        //签到成功
                        binding.userSignIn.visibility = GONE
                    }
                    "update_room_energy_ball" -> {
                        updateBall()
                    }
                    "update_web_game" -> {
                        //更新游戏
                        val dateType = event["data_type"] as? String
                        updateGame(dateType)
                    }
                    "init_room_music_view" -> {
                        getRoomMusicView()?.initLyricsView(if (RoomMusicManager.showMusicWords) RoomMusicManager.urlWords else null)
                    }
                    "click_anchor_video" -> {
                        clickAnchorVideoIcon()
                    }
                    "click_wish_gift" -> RoomHelper.clickGiftView(isWish = true, wishId = event["data"] as? Int ?: 0)
                    "update_wish" -> {
                        //更新心愿板
                        val room_id = event["room_id"] as? String
                        updateWish(room_id, event["jsonString"] as? String)
                    }
                    "update_motion" -> {
                        //更新秀场头像动态
                        val motion_type = event["motion_type"] as? String
                        val room_id = event["room_id"] as? String
                        val data = event["data"] as? String
                        updateMotion(motion_type, room_id, data)
                    }
                    "update_web_game_view" -> {
                        val show = event["is_show"] as Boolean
                        // This view shows only when the game is hidden and no video is being
                        // played or pushed.
                        this.visibility = if (!show && mMyInfo.playVideoByUid == 0L && !mMyInfo.isPushVideo) VISIBLE else GONE
                    }
                    "long_click_room_seat" -> {
                        // 长按麦位
                        longClickSeatView(event["seat"] as Int)
                    }
                    "update_transfer" -> {
                        // The uid is compared as a string with the room id, so only the owner's
                        // transfer display is refreshed.
                        val uid = event["uid"] as Long?
                        if (mMyInfo.id == uid.toString()) {
                            updateTransfer()
                        }
                    }
                    "click_room_seat" -> {
                        clickSeatView(event["seat"] as Int)
                    }

                }
            }
        }
    }

    /**
     * After detaching, no more events reach this view. clearCache then drops all Handler messages,
     * so no delayed animation close or list refresh runs against it.
     */
    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
        clearCache()
    }

    /**
     * Also run for "clear_room_cache". Handler messages are removed before the binding check. It
     * stops both marquees, resets the energy ball only if it was inflated, hides the music label
     * and resets every motion.
     */
    private fun clearCache() {
        mMyHandler?.removeCallbacksAndMessages(null)
        if (!this::binding.isInitialized) return
        if (binding.notice.ellipsize != null) binding.notice.ellipsize = null
        binding.notice.isSelected = false
        energyBall?.setProgress(0)

        if (binding.musicName.ellipsize != null) binding.musicName.ellipsize = null
        binding.musicName.isSelected = false
        binding.musicName.text = ""
        binding.musicName.visibility = GONE

        binding.anchorMotion.reset(false)
        for (i in 1..8) {
            getSeatView(i).motion.reset(false)
        }
    }

    /**
     * Handler() without a Looper binds to the looper of the thread that constructs it. Messages
     * are ignored when the view has been collected or no room state exists. In a live room, all
     * pending messages are dropped.
     */
    private class MyHandler(roomVoiceView: RoomVoiceView) : Handler() {
        private val mRoomVoiceView: WeakReference<RoomVoiceView> = WeakReference(roomVoiceView)
        override fun handleMessage(msg: Message) {
            val roomVoiceView = mRoomVoiceView.get() ?: return
            RoomManager.getRoomStateInfo() ?: return
            if (RoomManager.isLiveRoom()) {
                removeCallbacksAndMessages(null)
                return
            }

            when (msg.what) {
                MESSAGE_WHAT_REFRESH_USER_LIST -> roomVoiceView.updateUserList(msg)
                WHAT_CLOSE_ANCHOR_ANIMATION -> roomVoiceView.closeAnchorAnimation()
                // Guest-seat codes map back to their seat number; for example, 101 becomes seat 1.
                WHAT_CLOSE_ANIMATION_1, WHAT_CLOSE_ANIMATION_2, WHAT_CLOSE_ANIMATION_3, WHAT_CLOSE_ANIMATION_4,
                WHAT_CLOSE_ANIMATION_5, WHAT_CLOSE_ANIMATION_6, WHAT_CLOSE_ANIMATION_7, WHAT_CLOSE_ANIMATION_8,
                -> roomVoiceView.closeAnimation(msg.what - 100)
            }
        }

    }

    /**
     * Message codes do not overlap: 99 for the anchor, 101–108 for the guest seats as seat + 100,
     * and 1000 for list refreshes. 5000 ms is the hold-off after a scroll, and 2000 ms is how long
     * a volume animation lasts after the last loud report.
     */
    companion object {

        private const val MESSAGE_WHAT_REFRESH_USER_LIST = 1000
        private const val MESSAGE_TIME_REFRESH_USER_LIST = 5000
        private const val WHAT_CLOSE_ANCHOR_ANIMATION = 99
        private const val WHAT_CLOSE_ANIMATION_1 = 101
        private const val WHAT_CLOSE_ANIMATION_2 = 102
        private const val WHAT_CLOSE_ANIMATION_3 = 103
        private const val WHAT_CLOSE_ANIMATION_4 = 104
        private const val WHAT_CLOSE_ANIMATION_5 = 105
        private const val WHAT_CLOSE_ANIMATION_6 = 106
        private const val WHAT_CLOSE_ANIMATION_7 = 107
        private const val WHAT_CLOSE_ANIMATION_8 = 108

        private const val MSG_CLOSE_ANIMATION_DELAYED = 2000L

    }


}
