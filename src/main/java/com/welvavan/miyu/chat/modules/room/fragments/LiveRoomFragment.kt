/*
 * Hosts the main layout of a live room: it inflates the binding, subscribes to EventBus for the
 * fragment's lifetime, and exposes the room's overlay widgets to other code through getters that
 * fill nullable fields on first use. Room announcements flow in from RoomManager's current room
 * state, through initRoadView and initHornView, which parse JSON into entities and pass them to
 * showRoad and showHorn, which filter them and hand them to their widgets. Code that needs the
 * view must either wait for onActivityCreated or register a FragmentOnActivityCreated listener,
 * which runs once in onViewCreated. Map events received while the room is live toggle the game
 * background or are forwarded to showUserIn.
 */
package com.welvavan.miyu.chat.modules.room.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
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
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomMicView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomNobleView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomPkAniView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomProtectView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomUserList
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomWebGameView
import com.welvavan.miyu.chat.modules.room.FragmentOnActivityCreated
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomViewHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.FragmentLiveRoomBinding
import java.util.HashMap
import java.util.Random
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveRoomFragment : BaseRoomFragment() {

    lateinit var binding: FragmentLiveRoomBinding

    /**
     * Each nullable widget field below is a cache that only the matching getter fills, by storing
     * whatever RoomViewHelper returns for it; until that getter runs, the field stays null.
     */
    private var mRoomLabaView: RoomLaBaView? = null
    private var mRoomLuxuryPaodaoView: RoomLuxuryPaodaoView? = null

    private var mRoomLuxuryGiftView: RoomLuxuryGiftView? = null
    private var mRoomContinueGiftContainerView: RoomContinueGiftContainerView? = null
    private var mRoomDoodleGiftView: RoomDoodleGiftView? = null
    private var mRoomAllMicGiftView: RoomAllMicGiftView? = null
    private var mRoomIslandBigView: RoomIslandBigView? = null
    private var mRoomIslandSmallView: RoomIslandSmallView? = null

    private var mRoomCommonAwardView1: RoomCommonAwardView? = null
    private var mRoomCommonOtherAwardView2: RoomCommonOtherAwardView? = null
    private var mRoomCommonOtherAwardView3: RoomCommonOtherAwardView? = null

    private var mRoomLevelUpView: RoomLevelUpView? = null

    private var mRoomNobleView: RoomNobleView? = null

    private var mRoomProtectView: RoomProtectView? = null

    private var mRoomPkAniView: RoomPkAniView? = null

    private var roomWebGameView: RoomWebGameView? = null

    private var roomFullFlyContainerView: RoomFullFlyContainerView? = null

    /**
     * Set to true in onViewCreated and never reset here, so callers can tell whether the view
     * already exists before deciding to register a listener.
     */
    var onActivityCreated: Boolean = false
        private set

    /**
     * Pending callbacks that wait for the view; onViewCreated runs them once each and then empties
     * the list.
     */
    private val mFragmentOnActivityCreatedList =
        mutableListOf<FragmentOnActivityCreated>()

    fun setFragmentOnActivityCreated(fragmentOnActivityCreated: FragmentOnActivityCreated?) {
        if (fragmentOnActivityCreated != null) {
            mFragmentOnActivityCreatedList.add(fragmentOnActivityCreated)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLiveRoomBinding.inflate(inflater, container, false)

        // The guard keeps a second onCreateView on the same instance from registering twice;
        // onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        var needHook = OtherUtils.needBlackLayout(context)
        if (!needHook) {
            //需要设置状态栏的高度
            val lp = binding.statusView.layoutParams
            lp.height = OtherUtils.getStatusBarHeight(context)
            binding.statusView.visibility = View.VISIBLE
            binding.statusView.layoutParams = lp
            // The bar is kept visible only on Samsung devices or notched screens; on the other
            // devices it is hidden after its height has been set.
            if (!OtherUtils.isSamsung() && !OtherUtils.hasNotchScreen(activity)) {
                binding.statusView.visibility = View.GONE
            }
        }

        // The binding is inflated with attachToRoot false, but if the root still has a parent it
        // is detached, because Android refuses to add a view that already has a parent.
        val parent = binding.root.parent
        if (parent is ViewGroup) {
            parent.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is set before the callbacks run, so a callback that checks onActivityCreated
        // already sees true.
        onActivityCreated = true
        for (fragmentOnActivityCreated in mFragmentOnActivityCreatedList) {
            fragmentOnActivityCreated.onActivityCreated()
        }
        // Clearing means each listener runs at most once; listeners added after this point stay in
        // the list until onViewCreated runs again.
        mFragmentOnActivityCreatedList.clear()
    }

    /**
     * The result is 0 until the container has gone through a measure pass, and reading binding
     * before onCreateView throws because it is lateinit.
     */
    fun getViewHeight(): Int {
        return binding.container.measuredHeight
    }

    override fun onBackPressed() {
        // While the start-live layout is visible, back leaves the room entirely; in every other
        // case the room is minimised instead.
        if ((activity as BaseRoomActivity).hasStartLiveLayout()) {
            val mStartLiveLayout = (activity as BaseRoomActivity).startLiveLayout
            if (mStartLiveLayout != null && mStartLiveLayout.visibility == View.VISIBLE) {
                RoomHelper.quiteRoom()
                return
            }
        }
        RoomHelper.floatRoom()
        // 房间最小化
        if (activity is BaseRoomActivity) {
            (activity as BaseRoomActivity).floatRoom()
        }
    }

    private fun showRoomWebGameBackgroundCover() {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // The bitmap loads asynchronously, so the cover becomes visible only when the callback
        // delivers it; if there is no room state, nothing is loaded.
        ImageUtil.loadImageBitmap(activity, roomStateInfo.game_data.background) { resource ->
            binding.gameBg.visibility = View.VISIBLE
            binding.gameBg.setImageBitmap(resource)
        }
    }

    fun refreshThumbUp(count: Int) {
        if (count == 0) {
            return
        }

        // Calls made before onCreateView are dropped rather than throwing on the uninitialised
        // binding.
        if (::binding.isInitialized) {
            // hearts are added in batches of three, then the remainder
            val num = count / 3
            // Example: count 7 gives num 2 and lastNum 1, so three hearts are shown twice and then
            // one heart, each batch followed by a pause; count 2 gives num 0 and goes to the else
            // branch.
            val lastNum = count % 3
            // The coroutine is tied to the fragment's lifecycle, so pending batches are cancelled
            // when the fragment is destroyed.
            lifecycleScope.launch {
                if (num > 0) {
                    for (i in 0 until num) {
                        val job = async {
                            repeat(3) {
                                binding.heartLayout.setFavourtHeight()
                                binding.heartLayout.addFavor()
                            }
                            // nextInt(150) yields 0 to 149, so each pause lasts 150 to 299 ms.
                            delay(150 + Random().nextInt(150).toLong())
                        }
                        // Awaiting each async block right away makes the batches run one after
                        // another rather than in parallel.
                        job.await()
                    }
                    // When count is a multiple of three, lastNum is 0, so this block adds no
                    // hearts and only waits.
                    val job = async {
                        repeat(lastNum) {
                            binding.heartLayout.setFavourtHeight()
                            binding.heartLayout.addFavor()
                        }
                        delay(150 + Random().nextInt(150).toLong())
                    }
                    job.await()
                } else {
                    val job = async {
                        repeat(lastNum) {
                            binding.heartLayout.setFavourtHeight()
                            binding.heartLayout.addFavor()
                        }
                        delay(150 + Random().nextInt(150).toLong())
                    }
                    job.await()
                }
            }
        }
    }

    fun initRoadView() {
        // Any parse or field error is swallowed, so a malformed room_road just leaves no road
        // shown.
        try {
            val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
            val road = roomStateInfo.room_road
            if (!TextUtils.isEmpty(road)) {
                val jsonObj = JSON.parseObject(road)
                // Only objects with a room_id become entries; the entity keeps that id plus the
                // whole JSON text.
                if (jsonObj != null && jsonObj["room_id"] != null) {
                    val roomEntity = RoomRoadEntity(
                        jsonObj.getString("room_id"),
                        jsonObj.toString()
                    )
                    showRoad(roomEntity)
                }
            }
        } catch (_: Throwable) {
        }
    }

    fun initHornView() {
        try {
            // Builds the speaker entry from the room state, keyed by the current room's id and
            // carrying only the JSON's data field as text.
            val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
            val horn = roomStateInfo.room_speaker
            val endIn = roomStateInfo.room_speaker_end_in
            if (!TextUtils.isEmpty(horn)) {
                val jsonObj = JSON.parseObject(horn)
                if (jsonObj != null && jsonObj["data"] != null) {
                    val entityHorn = RoomHornEntity(
                        roomStateInfo.id.toString(),
                        jsonObj.getString("data")
                    )
                    // end_in comes from room_speaker_end_in in the room state, not from the parsed
                    // JSON.
                    entityHorn.end_in = endIn
                    showHorn(entityHorn)
                }
            }
        } catch (_: Throwable) {
        }
    }

    fun showHorn(commonRoomEntity: RoomHornEntity?) {
        if (commonRoomEntity == null) {
            return
        }
        // end_in is in seconds; for example, 30 becomes 30000 ms for the horn view.
        val delayMillis = commonRoomEntity.end_in * 1000L
        val roomLabaView = getRoomLabaView()
        if (roomLabaView != null) {
            roomLabaView.visibility = View.VISIBLE
            roomLabaView.showHorn(commonRoomEntity, delayMillis)
            // The update event is posted only when a horn view exists to show the entry.
            EventBusUtils.updateLaBa()
        }
    }

    fun showRoad(commonRoomEntity: RoomRoadEntity?) {
        try {
            if (commonRoomEntity == null) {
                return
            }

            val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
            // This filters the entry: all road entries are dropped when isClose_all_paodao is set.
            if (roomStateInfo.isClose_all_paodao) return
            // With isClose_paodao set, entries from other rooms are kept only at 1000000 coins or
            // more; for example, 500000 from another room is dropped, 1000000 is shown, and
            // entries from the current room always pass.
            if (roomStateInfo.isClose_paodao
                && !TextUtils.equals(
                    roomStateInfo.id,
                    commonRoomEntity.room_id
                )
                && commonRoomEntity.coin < 1000000L
            ) {
                return
            }

            // In rank PK mode, entries from other rooms are also dropped while pkInfoData reports
            // pk_stage 1.
            if (!TextUtils.equals(
                    roomStateInfo.id,
                    commonRoomEntity.room_id
                ) && RoomRankPkHelper.isPkMode()
            ) {
                val pkInfoData = RoomRankPkHelper.pkInfoData
                if (pkInfoData != null && pkInfoData.pk_stage == 1) return
            }

            val roomPaodaoView = getRoomLuxuryPaodaoView()
            roomPaodaoView?.addChatEntity(commonRoomEntity)
        } catch (_: Throwable) {
        }
    }

    private fun hideRoomWebGameBackgroundCover() {
        binding.gameBg.visibility = View.GONE
    }

    fun getRoomMicView(): RoomMicView = binding.micView

    fun getRoomUserList(): RoomUserList = binding.usersContainer
    /**
     * Every getter below passes its cached field and the matching binding view to RoomViewHelper,
     * then stores the result back into the field, so later calls pass the cached value.
     */
    fun getRoomDoodleGiftView() =
        RoomViewHelper.getRoomDoodleGiftView(mRoomDoodleGiftView, binding.doodleGiftView)
            .apply { mRoomDoodleGiftView = this }

    fun getRoomLevelUpView() =
        RoomViewHelper.getRoomLevelUpView(mRoomLevelUpView, binding.levelUpView)
            .apply { mRoomLevelUpView = this }

    fun getRoomAllMicGiftView() =
        RoomViewHelper.getRoomAllMicGiftView(mRoomAllMicGiftView, binding.allmicGiftView)
            .apply { mRoomAllMicGiftView = this }

    fun getRoomLuxuryGiftView() =
        RoomViewHelper.getRoomLuxuryGiftView(mRoomLuxuryGiftView, binding.luxuryGiftView)
            .apply { mRoomLuxuryGiftView = this }

    fun getRoomIslandBigView() =
        RoomViewHelper.getRoomIslandBigView(mRoomIslandBigView, binding.islandBigView)
            .apply { mRoomIslandBigView = this }

    fun getRoomIslandSmallView() =
        RoomViewHelper.getRoomIslandSmallView(mRoomIslandSmallView, binding.islandSmallView)
            .apply { mRoomIslandSmallView = this }

    fun getRoomContinueGiftContainerView() =
        RoomViewHelper.getRoomContinueGiftContainerView(
            mRoomContinueGiftContainerView,
            binding.continueGiftContainer
        ).apply { mRoomContinueGiftContainerView = this }

    fun getRoomLuxuryPaodaoView() =
        RoomViewHelper.getRoomLuxuryPaodaoView(mRoomLuxuryPaodaoView, binding.luxuryPaodao)
            .apply { mRoomLuxuryPaodaoView = this }

    fun getRoomLabaView() =
        RoomViewHelper.getRoomLabaView(mRoomLabaView, binding.llRoomHorn)
            .apply { mRoomLabaView = this }

    fun getRoomCommonAwardView() =
        RoomViewHelper.getRoomCommonAwardView(mRoomCommonAwardView1, binding.commonAwardView)
            .apply { mRoomCommonAwardView1 = this }

    fun getRoomCommonOtherAwardView2() =
        RoomViewHelper.getRoomCommonOtherAwardView(mRoomCommonOtherAwardView2, binding.commonAwardView1)
            .apply { mRoomCommonOtherAwardView2 = this }

    fun getRoomCommonOtherAwardView3() =
        RoomViewHelper.getRoomCommonOtherAwardView(mRoomCommonOtherAwardView3, binding.commonAwardView2)
            .apply { mRoomCommonOtherAwardView3 = this }

    fun getRoomProtectView() =
        RoomViewHelper.getRoomProtectView(mRoomProtectView, binding.protectView)
            .apply { mRoomProtectView = this }

    fun getRoomNobleView() =
        RoomViewHelper.getRoomNobleView(mRoomNobleView, binding.nobleView)
            .apply { mRoomNobleView = this }

    fun getRoomPkAniView() =
        RoomViewHelper.getRoomPkAniView(mRoomPkAniView, binding.pkAniView)
            .apply { mRoomPkAniView = this }

    fun getRoomWebGameView() =
        RoomViewHelper.getRoomWebGameView(roomWebGameView, binding.webGameView)
            .apply { roomWebGameView = this }

    fun getRoomFlyView() =
        RoomViewHelper.getRoomFlyView(roomFullFlyContainerView, binding.fullFlyView)
            .apply { roomFullFlyContainerView = this }

    /**
     * This is true only after getRoomWebGameView has been called and returned a view; the binding
     * itself is not inspected.
     */
    fun isRoomWebGameViewInit(): Boolean {
        return roomWebGameView != null
    }

    /**
     * Receives every posted event type on the main thread; events that are not HashMaps are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event == null) {
            return
        }
        try {
            val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
            // Events are ignored unless the room state has is_live equal to 1, or when there is no
            // room state at all.
            if (roomStateInfo.is_live != 1) {
                return
            }
            if (event is HashMap<*, *>) {
                // The map's type key selects the action; any other type, including a missing one,
                // goes to showUserIn along with the whole map.
                val type = event["type"]
                if (type == "show_room_web_game_background") {
                    showRoomWebGameBackgroundCover()
                } else if (type == "hide_room_web_game_background") {
                    hideRoomWebGameBackgroundCover()
                } else {
                    showUserIn(type, event)
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while handling an event are printed instead of being passed on to
            // EventBus.
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // The noble view hears about pause and resume only if getRoomNobleView has created it;
        // otherwise the null field skips the call.
        mRoomNobleView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mRoomNobleView?.onResume()
    }

    override fun onDestroy() {
        // This pairs with the registration in onCreateView, so the fragment stops receiving events
        // once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
