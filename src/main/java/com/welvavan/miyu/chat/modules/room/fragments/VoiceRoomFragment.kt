/*
 * Hosts the voice room screen: it inflates the layout, obtains the many overlay effect views
 * through RoomViewHelper, and feeds them from room state and events. Each overlay getter keeps the
 * instance it gets in a nullable field. Code that only forwards to an overlay (lifecycle calls,
 * close_voice_video) acts only on one that a getter has already obtained.
 * RoomManager.getRoomStateInfo() is the shared source of room data: horn and road banners are
 * parsed from its JSON strings and filtered before display. EventBus registration spans
 * onCreateView to onDestroy, and HashMap events with a type key drive background, cover and video
 * changes.
 */
package com.welvavan.miyu.chat.modules.room.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomHornEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomRoadEntity
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomAllMicGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomCommonAwardView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomCommonOtherAwardView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomContinueGiftContainerView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomDoodleGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomFullFlyContainerView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomIslandBigView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomIslandSmallView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomLaBaView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomLevelUpView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomLuxuryGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomLuxuryPaodaoView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomMyContinueGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomNobleView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomPkAniView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomProtectView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomVoicePkView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomVoiceVideoView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomVoiceView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomWebGameView
import com.welvavan.miyu.chat.modules.room.FragmentOnActivityCreated
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomViewHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.room.widgets.StartLiveLayout
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.FragmentVoiceRoomBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Callers that need the layout ready can check onActivityCreated, or set a
 * FragmentOnActivityCreated before the view is created. The callback fires on each onViewCreated.
 */
class VoiceRoomFragment : BaseRoomFragment() {
    /**
     * Set in onCreateView; every getter below reads it, so calling any of them before the view is
     * created throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentVoiceRoomBinding
    private var mRoomDoodleGiftView: RoomDoodleGiftView? = null
    /**
     * Passes the cached view (null on the first call) together with its binding view to
     * RoomViewHelper, and caches whatever comes back. Each overlay getter below follows this
     * pattern with its own field and binding view.
     */
    fun getRoomDoodleGiftView(): RoomDoodleGiftView? {
        mRoomDoodleGiftView =
            RoomViewHelper.getRoomDoodleGiftView(mRoomDoodleGiftView, binding.doodleGiftView)
        return mRoomDoodleGiftView
    }

    private var mRoomLevelUpView: RoomLevelUpView? = null

    val roomLevelUpView: RoomLevelUpView?
        get() {
            mRoomLevelUpView =
                RoomViewHelper.getRoomLevelUpView(mRoomLevelUpView, binding.levelUpView)
            return mRoomLevelUpView
        }

    private var mRoomAllMicGiftView: RoomAllMicGiftView? = null

    val roomAllMicGiftView: RoomAllMicGiftView?
        get() {
            mRoomAllMicGiftView =
                RoomViewHelper.getRoomAllMicGiftView(mRoomAllMicGiftView, binding.allmicGiftView)
            return mRoomAllMicGiftView
        }

    private var mRoomLuxuryGiftView: RoomLuxuryGiftView? = null

    val roomLuxuryGiftView: RoomLuxuryGiftView?
        get() {
            mRoomLuxuryGiftView =
                RoomViewHelper.getRoomLuxuryGiftView(mRoomLuxuryGiftView, binding.luxuryGiftView)
            return mRoomLuxuryGiftView
        }

    private var mRoomIslandBigView: RoomIslandBigView? = null

    val roomIslandBigView: RoomIslandBigView?
        get() {
            mRoomIslandBigView =
                RoomViewHelper.getRoomIslandBigView(mRoomIslandBigView, binding.islandBigView)
            return mRoomIslandBigView
        }

    private var mRoomIslandSmallView: RoomIslandSmallView? = null

    val roomIslandSmallView: RoomIslandSmallView?
        get() {
            mRoomIslandSmallView = RoomViewHelper.getRoomIslandSmallView(
                mRoomIslandSmallView,
                binding.islandSmallView
            )
            return mRoomIslandSmallView
        }

    private var mRoomContinueGiftContainerView: RoomContinueGiftContainerView? = null

    val roomContinueGiftContainerView: RoomContinueGiftContainerView?
        get() {
            mRoomContinueGiftContainerView =
                RoomViewHelper.getRoomContinueGiftContainerView(
                    mRoomContinueGiftContainerView,
                    binding.continueGiftContainer
                )
            return mRoomContinueGiftContainerView
        }

    private var mRoomLuxuryPaodaoView: RoomLuxuryPaodaoView? = null

    val roomLuxuryPaodaoView: RoomLuxuryPaodaoView?
        get() {
            mRoomLuxuryPaodaoView =
                RoomViewHelper.getRoomLuxuryPaodaoView(
                    mRoomLuxuryPaodaoView,
                    binding.luxuryPaodao
                )
            return mRoomLuxuryPaodaoView
        }

    private var mRoomLabaView: RoomLaBaView? = null

    fun getRoomLabaView(): RoomLaBaView? {
        mRoomLabaView =
            RoomViewHelper.getRoomLabaView(mRoomLabaView, binding.llRoomHorn)
        return mRoomLabaView
    }

    private var mRoomCommonAwardView1: RoomCommonAwardView? = null

    val roomCommonAwardView: RoomCommonAwardView?
        get() {
            // Uses binding.commonAwardView, while getRoomCommonOtherAwardView2 uses
            // binding.commonAwardView1 and getRoomCommonOtherAwardView3 uses
            // binding.commonAwardView2, so the field suffixes do not match the layout names.
            mRoomCommonAwardView1 =
                RoomViewHelper.getRoomCommonAwardView(mRoomCommonAwardView1, binding.commonAwardView)
            return mRoomCommonAwardView1
        }

    private var mRoomCommonOtherAwardView2: RoomCommonOtherAwardView? = null

    fun getRoomCommonOtherAwardView2(): RoomCommonOtherAwardView? {
        // This getter and the next call the same helper method but bind different layout views, so
        // each slot keeps its own instance.
        mRoomCommonOtherAwardView2 =
            RoomViewHelper.getRoomCommonOtherAwardView(
                mRoomCommonOtherAwardView2,
                binding.commonAwardView1
            )
        return mRoomCommonOtherAwardView2
    }

    private var mRoomCommonOtherAwardView3: RoomCommonOtherAwardView? = null

    fun getRoomCommonOtherAwardView3(): RoomCommonOtherAwardView? {
        mRoomCommonOtherAwardView3 =
            RoomViewHelper.getRoomCommonOtherAwardView(
                mRoomCommonOtherAwardView3,
                binding.commonAwardView2
            )
        return mRoomCommonOtherAwardView3
    }

    private var mRoomProtectView: RoomProtectView? = null
    fun getRoomProtectView(): RoomProtectView? {
        mRoomProtectView =
            RoomViewHelper.getRoomProtectView(mRoomProtectView, binding.protectView)
        return mRoomProtectView
    }

    private var mRoomNobleView: RoomNobleView? = null
    fun getRoomNobleView(): RoomNobleView? {
        mRoomNobleView =
            RoomViewHelper.getRoomNobleView(mRoomNobleView, binding.nobleView)
        return mRoomNobleView
    }

    private var mRoomPkAniView: RoomPkAniView? = null
    fun getRoomPkAniView(): RoomPkAniView? {
        mRoomPkAniView =
            RoomViewHelper.getRoomPkAniView(mRoomPkAniView, binding.pkAniView)
        return mRoomPkAniView
    }

    private var mRoomWebGameView: RoomWebGameView? = null
    fun getRoomWebGameView(): RoomWebGameView? {
        mRoomWebGameView =
            RoomViewHelper.getRoomWebGameView(mRoomWebGameView, binding.webGameView)
        return mRoomWebGameView
    }

    /**
     * True only once getRoomWebGameView has returned a non-null view, so callers can test for it
     * without creating it.
     */
    fun isRoomWebGameViewInit(): Boolean {
        return mRoomWebGameView != null
    }

    private var mRoomMyContinueGiftView: RoomMyContinueGiftView? = null
    fun getRoomMyContinueGiftView(): RoomMyContinueGiftView? {
        mRoomMyContinueGiftView =
            RoomViewHelper.getRoomMyContinueGiftView(
                mRoomMyContinueGiftView,
                binding.myGiftContainer
            )
        return mRoomMyContinueGiftView
    }

    private var mRoomVoiceVideoView: RoomVoiceVideoView? = null
    fun getRoomVoiceVideoView(): RoomVoiceVideoView? {
        mRoomVoiceVideoView =
            RoomViewHelper.getRoomVoiceVideoView(
                mRoomVoiceVideoView,
                binding.voiceVideoHeadView
            )
        return mRoomVoiceVideoView
    }

    private var mRoomVoicePkView: RoomVoicePkView? = null
    /**
     * True only once getRoomVoicePkView has returned a non-null view; checking does not create it.
     */
    fun isRoomVoicePkViewInit(): Boolean {
        return mRoomVoicePkView != null
    }

    fun getRoomVoicePkView(): RoomVoicePkView? {
        mRoomVoicePkView =
            RoomViewHelper.getRoomVoicePkView(
                mRoomVoicePkView,
                binding.voicePkView
            )
        return mRoomVoicePkView
    }

    private var roomFullFlyContainerView: RoomFullFlyContainerView? = null
    fun getRoomFlyView(): RoomFullFlyContainerView? {
        roomFullFlyContainerView =
            RoomViewHelper.getRoomFlyView(roomFullFlyContainerView, binding.fullFlyView)
        return roomFullFlyContainerView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the fragment manager adds the root to the container.
        // The touch listener below consumes a touch only when the seats cannot scroll either way
        // and the fragment has an activity, whatever that activity's onTouchEvent returns. The
        // copied event is always recycled.
        binding = FragmentVoiceRoomBinding.inflate(inflater, container, false);
        // The seats scroll only while the views under them leave them too little room; until then a drag on them
        // reaches the activity, which slides to another room (in screen coordinates, as the slide moves the seats).
        (binding.voiceSeatView.parent as View).setOnTouchListener { seats, event ->
            !seats.canScrollVertically(1) && !seats.canScrollVertically(-1)
                && MotionEvent.obtain(event).apply { setLocation(event.rawX, event.rawY) }.let { copy ->
                    try { activity?.onTouchEvent(copy) != null } finally { copy.recycle() }
                }
        }
        // Guarded because onCreateView can run again on the same instance when its view is
        // recreated, and EventBus throws on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The status spacer is set up only when no black layout is needed. It is sized to the
        // status bar height, then hidden again unless the device is Samsung or has a notch, so it
        // stays visible only in that case.
        if (OtherUtils.needBlackLayout(context).not()) {
            val layoutParams = binding.statusView.layoutParams
            layoutParams.height = OtherUtils.getStatusBarHeight(context)
            binding.statusView.visibility = View.VISIBLE
            binding.statusView.layoutParams = layoutParams
            if (OtherUtils.isSamsung().not() && OtherUtils.hasNotchScreen(activity).not()) {
                binding.statusView.visibility = View.GONE
            }
        }
        // A view that already has a parent cannot be added to the fragment container, so any
        // existing parent is detached first.
        val parent = binding.root.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(binding.root)
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before notifying, so a listener that reads onActivityCreated already sees true.
        onActivityCreated = true
        fragmentOnActivityCreated?.onActivityCreated()
    }

    /**
     * Called only from onViewCreated. A listener set after that gets no call and must check
     * onActivityCreated instead.
     */
    private var fragmentOnActivityCreated: FragmentOnActivityCreated? = null
    fun setFragmentOnActivityCreated(fragmentOnActivityCreated: FragmentOnActivityCreated?) {
        this.fragmentOnActivityCreated = fragmentOnActivityCreated
    }

    var onActivityCreated = false
        private set

    /**
     * Zero until the container has been through a measure pass.
     */
    fun getViewHeight(): Int {
        return binding.container.measuredHeight
    }

    /**
     * While the start-live layout is visible, back only stops the voice preview and leaves the
     * room open. Otherwise the room is floated through RoomHelper and then through the activity.
     */
    override fun onBackPressed() {
        if ((activity as BaseRoomActivity).hasStartLiveLayout()) {
            val startLiveLayout: StartLiveLayout? =
                (activity as BaseRoomActivity).startLiveLayout
            if (startLiveLayout != null && startLiveLayout.visibility == View.VISIBLE) {
                RoomManager.stopVoicePreview()
                return
            }
        }
        RoomHelper.floatRoom()
        if (activity is BaseRoomActivity) {
            (activity as BaseRoomActivity).floatRoom()
        }
    }

    /**
     * Does nothing without room state; once loaded, the bitmap replaces the room background image.
     */
    private fun showRoomBackgroundCover() {
        val roomStateInfo = RoomManager.getRoomStateInfo()
        if (roomStateInfo == null) {
            return
        }
        ImageUtil.loadImageBitmap(activity, roomStateInfo.room_background) { bitmap ->
            binding.ivVoiceRoomBg.setImageBitmap(bitmap)
        }
    }

    /**
     * Same as showRoomBackgroundCover, but loads the web game's background from game_data.
     */
    private fun showRoomWebGameBackgroundCover() {
        val roomStateInfo = RoomManager.getRoomStateInfo()
        if (roomStateInfo == null) {
            return
        }
        ImageUtil.loadImageBitmap(activity, roomStateInfo.game_data.background) { bitmap ->
            binding.ivVoiceRoomBg.setImageBitmap(bitmap)
        }
    }


    fun initHornView() {
        // runCatching swallows parse or access errors, so a malformed room_speaker simply shows no
        // horn. Because runCatching is inline, the return inside it leaves initHornView.
        runCatching {
            val roomInfo = RoomManager.getRoomStateInfo()
            if (roomInfo == null) {
                return;
            }
            val room_speaker = roomInfo.room_speaker
            val room_speaker_end_in = roomInfo.room_speaker_end_in
            if (TextUtils.isEmpty(room_speaker).not()) {
                var jsonObject: JSONObject? = JSON.parseObject(room_speaker)
                // Only a payload with a data key becomes a horn; that value is passed on as a
                // string together with the room id.
                if (jsonObject != null && jsonObject["data"] != null) {
                    val entity = RoomHornEntity(
                        roomInfo.id.toString(),
                        jsonObject.getString("data")
                    )
                    entity.end_in = room_speaker_end_in
                    showHorn(entity)
                }
            }
        }
    }

    fun showHorn(roomHornEntity: RoomHornEntity?) {
        if (roomHornEntity == null) {
            return;
        }
        // end_in is in seconds, so 15 becomes 15000 ms. Multiplying by a Long keeps the product in
        // Long range.
        val millis = roomHornEntity.end_in * 1000L
        // The horn is shown and the update event posted only when the horn view was obtained.
        getRoomLabaView()?.let {
            it.visibility = View.VISIBLE
            it.showHorn(roomHornEntity, millis)
            EventBusUtils.updateLaBa()
        }
    }


    /**
     * 初始化房间跑道信息
     */
    fun initRoadView() {
        // Parse or display errors are swallowed and leave no road shown.
        runCatching {
            val roomInfo = RoomManager.getRoomStateInfo()
            if (roomInfo == null) {
                return;
            }
            val room_road = roomInfo.room_road
            if (TextUtils.isEmpty(room_road).not()) {
                var jsonObject: JSONObject? = JSON.parseObject(room_road)
                // A road needs a room_id; the whole parsed object is serialized back and stored
                // alongside that id.
                if (jsonObject != null && jsonObject["room_id"] != null) {
                    val room_id = jsonObject.getString("room_id")
                    showRoad(RoomRoadEntity(room_id, jsonObject.toString()))
                }
            }
        }
    }

    /**
     * 显示跑道信息
     */
    fun showRoad(roomRoadEntity: RoomRoadEntity?) {
        // Errors here are swallowed, so a failed road is silently dropped.
        runCatching {
            if (roomRoadEntity == null) return@runCatching
            val roomInfo = RoomManager.getRoomStateInfo() ?: return@runCatching
            // The filters apply in order. close_all_paodao drops every road. close_paodao drops
            // roads from other rooms unless their coin reaches 1000000, so 500000 is dropped and
            // 1000000 goes on. A road from another room is also dropped while PK mode is at
            // pk_stage 1. Roads from this room pass both later checks.
            if (roomInfo.isClose_all_paodao) return@runCatching
            if (roomInfo.isClose_paodao && !TextUtils.equals(roomInfo.id, roomRoadEntity.room_id)) {
                if (roomRoadEntity.coin < 1000000) return@runCatching
            }
            if (!TextUtils.equals(roomInfo.id, roomRoadEntity.room_id)) {
                if (RoomRankPkHelper.isPkMode() && RoomRankPkHelper.pkInfoData?.pk_stage == 1) return@runCatching
            }
            // The getter obtains the paodao view through RoomViewHelper on first use.
            roomLuxuryPaodaoView?.addChatEntity(roomRoadEntity)
        }
    }

    /**
     * Read straight from the binding, not cached like the overlays.
     */
    val roomVoiceView: RoomVoiceView
        get() = binding.voiceSeatView

    /**
     * Registration lasts until the fragment itself is destroyed, so events that arrive between
     * onDestroyView and onDestroy still act on the last binding.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Receives events of every type on the main thread. Anything that is not a HashMap is ignored,
     * and so is every event while there is no room state or is_live equals 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event == null) return
        runCatching {
            val roomStateInfo = RoomManager.getRoomStateInfo() ?: return@runCatching
            if (roomStateInfo.is_live == 1) return@runCatching
            if (event is HashMap<*, *>) {
                val type: Any? = event["type"]
                if (type == "show_room_background") {
                    showRoomBackgroundCover()
                } else if (type == "show_room_web_game_background") {
                    showRoomWebGameBackgroundCover()
                } else if (type == "update_voice_black_cover") {
                    // A missing or non-Boolean status throws; runCatching swallows it and the
                    // cover keeps its current state.
                    val show = event["status"] as Boolean
                    binding.blackCover.visibility = if (show) View.VISIBLE else View.GONE
                } else if (type == "open_voice_video") {
                    binding.ivVoiceRoomBg.visibility = View.GONE
                    // Hides the room background so the video view shows, and creates that view on
                    // first use.
                    getRoomVoiceVideoView()?.show()
                } else if (type == "close_voice_video") {
                    binding.ivVoiceRoomBg.visibility = View.VISIBLE
                    // Uses the field rather than the getter, so closing never creates the video
                    // view; if it was never opened, only the background changes.
                    mRoomVoiceVideoView?.visibility = View.GONE
                } else {
                    // Every other type, including a missing one, is passed to showUserIn together
                    // with the whole map.
                    showUserIn(type, event)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwarded only if the noble view was obtained earlier; onResume follows the same rule.
        mRoomNobleView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mRoomNobleView?.onResume()
    }
}
