/*
 * Keeps the one current room session and drives streaming, chat-topic subscriptions and UI events
 * around it. A room is entered through userRoomIn, changeRoom or fromKillRoom, which store a
 * RoomStateInfo. initRoom or resumeRoom then pick the live or voice fragment by is_live and either
 * act at once or defer the work until that fragment's activity is created. Push and play go
 * through TrtcV2Manager with URLs from getPushUrl and getRoomPlayUrl, topics go through
 * MqttHelper, and screen changes are sent with EventBusUtils. Every method shares the four
 * ViewLive slots from addView and the fragments from initFragment, so both should be set before a
 * room is entered; quiteRoom drops the session and destroys the streaming manager.
 */
package com.welvavan.miyu.chat.modules.room.manager

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.tencent.liteav.beauty.TXBeautyManager
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.ViewLive
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.RoomSlideBean
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.modules.chatroom.fragment.PKRoomFragment
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomGiftsManager
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomStickerGiftView
import com.welvavan.miyu.chat.modules.music.RoomMusicManager
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomPkHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.modules.room.fragments.BaseRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.model.Msg
import com.welvavan.miyu.chat.modules.session.gift.GiftPickerView
import com.welvavan.miyu.chat.thridparty.LMQ.MqttHelper
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.MMKVUtils

object RoomManager {

    const val ROOM_LIVE = "live" // 直播间
    const val ROOM_TALK = "talk" // 闲聊房
    const val ROOM_VOICE = "voice_live" // 语音直播间
    const val ROOM_WANT_TALK = "want_talk" // 等待上麦

    const val ROOM_END_WANT_TALK = "" // 结束等待上麦
    const val UNKNOW = "unknown" // 未知

    /**
     * Video slots in the order addView adds them: index 0 is the main live view, 1 and 2 are the
     * on-mic video views, and 3 is the PK opponent's view. The on-mic loops below run i from 1
     * until size - 1, so with four slots they visit only indices 1 and 2.
     */
    private val mViewLiveList by lazy { mutableListOf<ViewLive>() }
    /**
     * Fragments come from initFragment. initRoom, resumeRoom and the mode switches may end the
     * room through RoomHelper.quiteRoom when the fragment they need is null.
     */
    private var liveRoomFragment: LiveRoomFragment? = null
    private var voiceRoomFragment: VoiceRoomFragment? = null
    private var pkRoomFragment: PKRoomFragment? = null
    /**
     * JvmName renames the property getter so that on the JVM it does not clash with the explicit
     * getRoomStateInfo() function below. Null means no room is set, and nearly every method
     * returns early on null.
     */
    @get:JvmName("roomStateInfoValue")
    var roomStateInfo: RoomStateInfo? = null
    /**
     * Set only through updateRoomCover and reset in quiteRoom; inside this object only
     * getRoomCover reads it.
     */
    private var roomCover: String? = null
    /**
     * Rooms for vertical swiping. userRoomIn seeds it with the entered room only while it is
     * empty, and addSlideRoom adds further entries. getSlideRoomList returns this same list, so
     * changes made by callers show up here.
     */
    private val mSlideList by lazy { mutableListOf<RoomSlideBean>() }

    fun getLiveRoomFragment(): LiveRoomFragment? {
        return liveRoomFragment
    }

    fun getVoiceRoomFragment(): VoiceRoomFragment? {
        return voiceRoomFragment
    }

    fun getPkRoomFragment(): PKRoomFragment? {
        return pkRoomFragment
    }

    fun getRoomStateInfo(): RoomStateInfo? {
        return roomStateInfo
    }

    fun getRoomCover(): String? = roomCover

    /**
     * Replaces the slots instead of appending, so calling it again never leaves earlier views
     * registered. The argument order fixes the index meaning used by getLiveView, getPkView and
     * the on-mic loops.
     */
    fun addView(liveView: ViewLive, playAndPushView1: ViewLive, playAndPushView2: ViewLive, pkView: ViewLive) {
        clearView()
        mViewLiveList.apply {
            add(liveView)
            add(playAndPushView1)
            add(playAndPushView2)
            add(pkView)
        }
    }

    /**
     * Only forgets the slots; their containers and any playback in them are left as they are.
     */
    fun clearView() {
        mViewLiveList.clear()
    }

    /**
     * Null before addView has run or after clearView. getPkView reads index 3 behind the same
     * non-empty check, so it relies on addView having added all four slots.
     */
    fun getLiveView() = if (mViewLiveList.isNotEmpty()) mViewLiveList[0] else null

    private fun getPkView() = if (mViewLiveList.isNotEmpty()) mViewLiveList[3] else null

    /**
     * Every parameter defaults to null, so a call that passes only one fragment also clears the
     * other two.
     */
    fun initFragment(
        liveRoomFragment: LiveRoomFragment? = null, voiceRoomFragment: VoiceRoomFragment? = null,
        pkRoomFragment: PKRoomFragment? = null
    ) {
        this.liveRoomFragment = liveRoomFragment
        this.voiceRoomFragment = voiceRoomFragment
        this.pkRoomFragment = pkRoomFragment
    }

    /**
     * 获取当前直播间fragment
     */
    fun getNowFragment(callback: (BaseRoomFragment?) -> Unit) {
        // Nothing is called back when no room is set. Otherwise is_live 1 picks the live fragment
        // and any other value picks the voice fragment, and the callback may receive null if that
        // fragment was never registered.
        roomStateInfo ?: return
        roomStateInfo?.let {
            if (it.is_live == 1) {
                callback(liveRoomFragment)
            } else {
                callback(voiceRoomFragment)
            }
        }
    }

    /**
     * 开启直播
     */
    fun startLive(msg: Msg) {
        // Turns the current room into the user's own live broadcast. reSubscribe runs first, while
        // room_chat_topic still holds the old topics, so it can compare them with those in msg.
        // The state is then rewritten with the message user's uid and nickname, live mode and mic
        // on. Audio, video, push and microphone start, and initRoom shows the live fragment.
        roomStateInfo ?: return
        roomStateInfo?.let {
            reSubscribe(msg)
            it.apply {
                id = msg.msg.user.uid
                nickname = msg.msg.user.nickname
                is_live = 1
                close_other_room_msg = true
                isMicOn = true
                roomCreateInAction = ROOM_LIVE
            }
            EventBusUtils.hideStartLiveView()
            TrtcV2Manager.startPushAudio()
            TrtcV2Manager.startPushVideo()
            TrtcV2Manager.startPush(getPushUrl(it.room_stream_id))
            TrtcV2Manager.startMicrophone()
            initRoom()
        }
    }

    /**
     * 用户进入直播间
     */
    fun userRoomIn(info: RoomStateInfo, isStartLive: Boolean = false) {
        // Tears down the previous room before the new state is stored. With isStartLive the video
        // slots and the local push keep running, because the user goes on to broadcast from this
        // screen.
        clearLastRoomInfo(isStartLive)
        // For the user's own room the order matters: isMicOn is read from the incoming is_live
        // before is_live is overwritten from isStartLive. Example: own room arriving with is_live
        // 1 and isStartLive false ends with isMicOn true, is_live 0 and roomCreateInAction
        // ROOM_VOICE.
        if (info.id == MMKVUtils.getUid().toString()) {
            info.close_other_room_msg = true
            info.isMicOn = info.is_live == 1
            info.is_live = if (isStartLive) 1 else 0
            info.roomCreateInAction = if (info.is_live == 1) ROOM_LIVE else ROOM_VOICE
            //直播或者语音直播创建
            TrtcV2Manager.init(AppHelper.mContext)
        }
        roomStateInfo = info
        // Adds the entered room only when the slide list is still empty, so a list already filled
        // by addSlideRoom is kept as it is.
        if (mSlideList.size == 0) {
            val roomSlideBean = RoomSlideBean()
            roomSlideBean.id = info.id
            roomSlideBean.room_cover = info.room_cover
            mSlideList.add(roomSlideBean)
        }
        // When starting a live, initRoom is left to startLive, which calls it after the streams
        // are started.
        if (isStartLive) {
            return
        }
        initRoom()
    }

    /**
     * 进入上下滑直播房
     */
    fun changeRoom(info: RoomStateInfo) {
        // Same as userRoomIn, minus isStartLive handling and minus initRoom. The state is swapped
        // and is_live is kept as received, but nothing here shows or streams the room; initRoom or
        // resumeRoom does that.
        RoomHelper.quiteBeforeRoom()
        clearLastRoomInfo(false)
        if (info.id == MMKVUtils.getUid().toString()) {
            info.close_other_room_msg = true
            info.isMicOn = info.is_live == 1
            info.roomCreateInAction = if (info.is_live == 1) ROOM_LIVE else ROOM_VOICE
            //直播或者语音直播创建
            TrtcV2Manager.init(AppHelper.mContext)
        }
        roomStateInfo = info
    }

    /**
     * 添加上下滑直播房
     */
    fun addSlideRoom(data: RoomSlideBean, index: Int = -1) {
        // An index of -1 appends. Any other value inserts at that position and shifts later
        // entries, so it must lie between 0 and the list size.
        if (index != -1) {
            mSlideList.add(index, data)
        } else {
            mSlideList.add(data)
        }
    }

    fun updateRoomCover(cover: String? = null) {
        roomCover = cover
    }

    fun getSlideRoomList(): MutableList<RoomSlideBean> {
        return mSlideList
    }

    /**
     * 清除上一次进直播间数据
     */
    private fun clearLastRoomInfo(isStartLive: Boolean) {
        // Stops everything tied to the previous room: topic subscriptions, cached room events,
        // gift and sticker state, effect and room music, any running PK and open room dialogs.
        // Slot containers are emptied and painted black, and local push is stopped, only when no
        // live is being started.
        MqttHelper.unSubscribe()
        EventBusUtils.clearRoomCache()
        GiftPickerView.clear()
        RoomStickerGiftView.clear()
        GiftEffectMusicManager.getInstance().stop()
        RoomMusicManager.destory()
        if (!isStartLive) {
            mViewLiveList.forEach {
                it.container.apply {
                    removeAllViews()
                    setBackgroundColor(
                        ContextCompat.getColor(
                            AppHelper.mContext, R.color.black
                        )
                    )
                }
            }
            stopPushOnMic()
        }
        EventBusUtils.endRoomPk()
        EventBusUtils.hideRoomDialog()
        RoomPkHelper.pkComplete()
        RoomPkHelper.clearTopic()
        RoomRankPkHelper.pkEnd()
        RoomGiftsManager.clear()
    }

    /**
     * 初始化房间信息
     */
    fun initRoom() {
        // Shows and connects the room for the current mode. If the needed fragment is null, the
        // room is quit and the bare return leaves initRoom itself from inside the inline run, so
        // roomInFinish is not sent. If the fragment's activity exists, the work runs now;
        // otherwise the same work is registered with setFragmentOnActivityCreated and the fragment
        // is shown right after.
        roomStateInfo ?: return
        roomStateInfo?.run {
            if (is_live == 1) {
                if (liveRoomFragment == null) {
                    RoomHelper.quiteRoom()
                    return
                }
                if (liveRoomFragment?.onActivityCreated == true) {
                    //直播间
                    EventBusUtils.showLiveFragment()
                    EventBusUtils.showRoomCover(room_cover)
                    room_chat_topic?.run {
                        MqttHelper.subscribe(this as ArrayList<String>)
                    }
                    // Only viewers play the room stream into slot 0. The anchor's own picture
                    // comes from its local preview and push, which startLive or startLivePreview
                    // start.
                    if (!TextUtils.equals(id, MMKVUtils.getUid().toString())) {
                        TrtcV2Manager.startPlay(
                            AppHelper.mContext, getLiveView(), id.toLong(),
                            getRoomPlayUrl(room_stream_id)
                        )
                    }
                    initRoomLiveData()
                } else {
                    // Deferred copy of the immediate live branch, except that showLiveFragment is
                    // sent once after the callback is registered, not inside it.
                    liveRoomFragment?.setFragmentOnActivityCreated {
                        EventBusUtils.showRoomCover(room_cover)
                        room_chat_topic?.run {
                            MqttHelper.subscribe(this as ArrayList<String>)
                        }
                        if (!TextUtils.equals(id, MMKVUtils.getUid().toString())) {
                            TrtcV2Manager.startPlay(
                                AppHelper.mContext, getLiveView(), id.toLong(),
                                getRoomPlayUrl(room_stream_id)
                            )
                        }
                        initRoomLiveData()
                    }
                    EventBusUtils.showLiveFragment()
                }
            } else {
                if (voiceRoomFragment == null) {
                    RoomHelper.quiteRoom()
                    return
                }
                // In voice mode the anchor pushes the room stream, with audio following isMicOn.
                // Everyone else plays the room stream with no view, so only its audio is heard.
                val isAnchor = TextUtils.equals(id, MMKVUtils.getUid().toString())
                if (voiceRoomFragment?.onActivityCreated == true) {
                    EventBusUtils.showVoiceFragment()
                    if (isAnchor) {
                        TrtcV2Manager.startMicrophone()
                        TrtcV2Manager.startPush(getPushUrl(room_stream_id))
                        if (isMicOn) {
                            TrtcV2Manager.startPushAudio()
                        } else {
                            TrtcV2Manager.stopPushAudio()
                        }
                    } else {
                        TrtcV2Manager.startPlay(
                            AppHelper.mContext, null, id.toLong(),
                            getRoomPlayUrl(room_stream_id)
                        )
                    }
                    room_chat_topic?.run {
                        MqttHelper.subscribe(this as ArrayList<String>)
                    }
                    initRoomVoiceData()
                } else {
                    // Deferred copy of the immediate voice branch; here the audio on/off call
                    // comes before startPush rather than after it.
                    voiceRoomFragment?.setFragmentOnActivityCreated {
                        if (isAnchor) {
                            TrtcV2Manager.startMicrophone()
                            if (isMicOn) {
                                TrtcV2Manager.startPushAudio()
                            } else {
                                TrtcV2Manager.stopPushAudio()
                            }
                            TrtcV2Manager.startPush(getPushUrl(room_stream_id))
                        } else {
                            TrtcV2Manager.startPlay(
                                AppHelper.mContext, null, id.toLong(),
                                getRoomPlayUrl(room_stream_id)
                            )
                        }
                        room_chat_topic?.run {
                            MqttHelper.subscribe(this as ArrayList<String>)
                        }
                        initRoomVoiceData()
                    }
                    EventBusUtils.showVoiceFragment()
                }
            }
        }

        // Reached whenever a room was set and the needed fragment exists, even if the real work is
        // still waiting for the fragment callback.
        EventBusUtils.roomInFinish()
    }

    /**
     * Switches the current room from voice to live mode when msg announces it, without leaving the
     * room. Unlike clearLastRoomInfo, it keeps the MQTT subscriptions, which reSubscribe adjusts,
     * and keeps the video slots. It quits only when there is neither a floating room window nor a
     * live fragment.
     */
    fun initLiveRoomFromVoice(msg: Msg) {
        roomStateInfo ?: return
        roomStateInfo?.run {
            if (!RoomHelper.showRoomFloat && liveRoomFragment == null) {
                RoomHelper.quiteRoom()
                return
            }
            // If the owner's camera was shown in an on-mic slot, that slot and playback state are
            // cleared before the owner moves to the main view.
            if (id.toLong() == playVideoByUid) {
                stopPlayVideoOnMic(playVideoByUid)
            }
            GiftEffectMusicManager.getInstance().stop()
            RoomGiftsManager.clear()
            RoomStickerGiftView.clear()
            EventBusUtils.clearRoomCache()
            GiftPickerView.clear()
            EventBusUtils.endRoomPk()
            EventBusUtils.hideRoomDialog()
            RoomRankPkHelper.pkEnd()
            RoomPkHelper.pkComplete()
            reSubscribe(msg)
            // The user's own on-mic video push stops in live mode, and room audio is then unmuted
            // through isMuteRoomAudio.
            stopPushVideoOnMic()
            is_live = 1
            isMuteRoomAudio = false
            switchAudio(isMuteRoomAudio)
            if (liveRoomFragment?.onActivityCreated == true) {
                EventBusUtils.showLiveFragment()
                initRoomLiveData(true)
                // Viewers restart the owner's stream so it now renders into slot 0. stopPlay first
                // drops the earlier view-less playback of the same uid.
                if (!TextUtils.equals(id, MMKVUtils.getUid().toString())) {
                    TrtcV2Manager.stopPlay(id.toLong())
                    TrtcV2Manager.startPlay(
                        AppHelper.mContext, getLiveView(), id.toLong(),
                        getRoomPlayUrl(room_stream_id)
                    )
                }
            } else {
                liveRoomFragment?.setFragmentOnActivityCreated {
                    initRoomLiveData(true)
                    if (!TextUtils.equals(id, MMKVUtils.getUid().toString())) {
                        TrtcV2Manager.stopPlay(id.toLong())
                        TrtcV2Manager.startPlay(
                            AppHelper.mContext, getLiveView(), id.toLong(),
                            getRoomPlayUrl(room_stream_id)
                        )
                    }
                }
                EventBusUtils.showLiveFragment()
            }
        }
    }

    /**
     * Reverse switch, from live to voice. For the anchor, roomCreateInAction becomes ROOM_VOICE
     * and the camera preview stops. Gift, PK and dialog state is cleared, topics are adjusted by
     * reSubscribe, and is_live becomes 0 before the voice data is loaded with isFromLive true,
     * which skips the local room-in message.
     */
    fun initVoiceRoomFromLive(msg: Msg) {
        roomStateInfo ?: return
        roomStateInfo?.run {
            if (!RoomHelper.showRoomFloat && voiceRoomFragment == null) {
                RoomHelper.quiteRoom()
                return
            }
            if (MMKVUtils.getUid() == id.toLong()) {
                roomStateInfo?.roomCreateInAction = ROOM_VOICE
                TrtcV2Manager.stopPreview()
            }
            GiftEffectMusicManager.getInstance().stop()
            RoomGiftsManager.clear()
            RoomStickerGiftView.clear()
            EventBusUtils.clearRoomCache()
            GiftPickerView.clear()
            EventBusUtils.endRoomPk()
            EventBusUtils.hideRoomDialog()
            RoomRankPkHelper.pkEnd()
            RoomPkHelper.pkComplete()
            reSubscribe(msg)
            is_live = 0
            if (voiceRoomFragment?.onActivityCreated == true) {
                EventBusUtils.showVoiceFragment()
                initRoomVoiceData(true)
            } else {
                voiceRoomFragment?.setFragmentOnActivityCreated {
                    initRoomVoiceData(true)
                }
                EventBusUtils.showVoiceFragment()
            }
        }
    }

    /**
     * 加载直播相关可能需要初始化的数据
     */
    private fun initRoomLiveData(isFromVoice: Boolean = false) {
        // isFromVoice is true for a mode switch; then showLocalRoomIn is skipped because the user
        // stayed in the same room.
        roomStateInfo ?: return
        roomStateInfo?.run {
            isRoomIning = false
            EventBusUtils.initRoom()
            liveRoomFragment?.initRoadView()
            liveRoomFragment?.initHornView()
            if (!isFromVoice) {
                RoomHelper.showLocalRoomIn()
            }
            RoomGiftsManager.setRoomId(id.toLong())
            // 切换房间时可能会存在pk的数据 需要初始化pk的数据
            if (pk_data?.pk_user_list?.isNotEmpty() == true && (pk_data?.pk_type == "friend" ||
                        pk_data?.pk_type == "skill")
            ) {
                // initPKInfo comes first because startPlayPkVideo plays nothing unless
                // RoomPkHelper.isPKMode() is true. Only PK data with at least one user and type
                // friend or skill is restored here.
                RoomPkHelper.initPKInfo(pk_data!!, false)
                startPlayPkVideo(true)
            }
        }
    }

    /**
     * 加载语音相关可能需要初始化的数据
     */
    private fun initRoomVoiceData(isFromLive: Boolean = false) {
        // Voice counterpart of initRoomLiveData. It leaves isRoomIning and PK data untouched.
        roomStateInfo ?: return
        roomStateInfo?.run {
            EventBusUtils.showRoomBackgroundCover()
            EventBusUtils.initRoom()
            voiceRoomFragment?.initRoadView()
            voiceRoomFragment?.initHornView()
            if (!isFromLive) {
                RoomHelper.showLocalRoomIn()
            }
            RoomGiftsManager.setRoomId(id.toLong())
        }
    }

    /**
     * 恢复语音相关数据
     */
    private fun resumeRoomVoiceData() {
        // Restores on-mic video when the voice fragment comes back. A nonzero playVideoByUid is
        // replayed from the room stream when it is the owner, otherwise from that user's seat
        // stream. If that user holds no seat, nothing is played, but the video view is still
        // shown. The user's own video push restarts when isPushVideo is set.
        roomStateInfo ?: return
        roomStateInfo?.run {
            EventBusUtils.showRoomBackgroundCover()
            EventBusUtils.initRoom(true)
            if (playVideoByUid != 0L) {
                //播放视频用户是房主
                if (playVideoByUid == id.toLong()) {
                    startPlayVideoOnMic(playVideoByUid, getRoomPlayUrl(room_stream_id))
                }
                //播放视频用户不是房主 遍历播放视频用户信息 取到streamId播放视频
                else {
                    talkUserList?.seat_list?.find { it.uid == playVideoByUid }?.let {
                        startPlayVideoOnMic(playVideoByUid, getRoomPlayUrl(it.stream_id))
                    }
                }
                EventBusUtils.showVideoView()
            }
            if (isPushVideo) {
                startPushVideoOnMic()
                EventBusUtils.showVideoView()
            }
        }
    }

    /**
     * Restores a room after the process was killed. A non-null info replaces the stored state; a
     * null one keeps what is stored. The anchor re-inits streaming, resets camera and video push,
     * starts the mic and push with audio only if isMicOn, and pushes video in live mode or when
     * isPushVideo is set. A viewer republishes only when found in a seat, through
     * startPushAudioOnMic. Both then re-subscribe to the room's topics.
     */
    fun fromKillRoom(info: RoomStateInfo?) {
        info?.run {
            roomStateInfo = info
        }
        roomStateInfo ?: return
        roomStateInfo?.run {
            when (TextUtils.equals(id, MMKVUtils.getUid().toString())) {
                true -> {
                    TrtcV2Manager.init(AppHelper.mContext)
                    TrtcV2Manager.stopCamera()
                    TrtcV2Manager.stopPushVideo()
                    TrtcV2Manager.startMicrophone()
                    if (isMicOn) {
                        TrtcV2Manager.startPushAudio()
                    }
                    TrtcV2Manager.startPush(getPushUrl(room_stream_id))
                    if (is_live == 1) {
                        TrtcV2Manager.startPushVideo()
                    } else {
                        if (isPushVideo) {
                            TrtcV2Manager.startPushVideo()
                        }
                    }
                }

                else -> {
                    val anchorInMic = talkUserList?.seat_list?.find { it.uid == MMKVUtils.getUid() }
                    anchorInMic?.let {
                        TrtcV2Manager.init(AppHelper.mContext)
                        TrtcV2Manager.stopCamera()
                        TrtcV2Manager.stopPushVideo()
                        startPushAudioOnMic()
                        if (is_live != 1) {
                            if (isPushVideo) {
                                TrtcV2Manager.startPushVideo()
                            }
                        }
                    }
                }
            }
            room_chat_topic?.run {
                MqttHelper.subscribe(this as ArrayList<String>)
            }
        }
    }

    /**
     * Reattaches media when returning to a room still held here. A null fragment quits the room
     * only while RoomHelper.showRoomFloat is set. In live mode the anchor resumes its preview in
     * slot 0, a viewer restarts the owner's stream there, and PK playback is restored with
     * isResume so old PK players stop first. Voice mode defers to resumeRoomVoiceData.
     */
    fun resumeRoom() {
        roomStateInfo ?: return
        roomStateInfo?.run {
            val isAnchor = TextUtils.equals(id, MMKVUtils.getUid().toString())
            if (is_live == 1) {
                if (RoomHelper.showRoomFloat) {
                    if (liveRoomFragment == null) {
                        RoomHelper.quiteRoom()
                        return
                    }
                }
                if (liveRoomFragment?.onActivityCreated == true) {
                    EventBusUtils.showLiveFragment()
                    if (isAnchor) {
                        TrtcV2Manager.resumePreview(getLiveView())
                    } else {
                        TrtcV2Manager.stopPlay(id.toLong())
                        TrtcV2Manager.startPlay(
                            AppHelper.mContext, getLiveView(), id.toLong(),
                            getRoomPlayUrl(room_stream_id)
                        )
                    }
                    EventBusUtils.initRoom(true)
                    if (pk_data?.pk_user_list?.isNotEmpty() == true && (pk_data?.pk_type == "friend" ||
                                pk_data?.pk_type == "skill")
                    ) {
                        RoomPkHelper.initPKInfo(pk_data!!, false)
                        startPlayPkVideo(true)
                    }
                } else {
                    liveRoomFragment?.setFragmentOnActivityCreated {
                        if (isAnchor) {
                            TrtcV2Manager.resumePreview(getLiveView())
                        } else {
                            TrtcV2Manager.stopPlay(id.toLong())
                            TrtcV2Manager.startPlay(
                                AppHelper.mContext, getLiveView(), id.toLong(),
                                getRoomPlayUrl(room_stream_id)
                            )
                        }
                        EventBusUtils.initRoom(true)
                        if (pk_data?.pk_user_list?.isNotEmpty() == true && (pk_data?.pk_type == "friend" ||
                                    pk_data?.pk_type == "skill")
                        ) {
                            RoomPkHelper.initPKInfo(pk_data!!, false)
                            startPlayPkVideo(true)
                        }
                    }
                    EventBusUtils.showLiveFragment()
                }
            } else {
                if (RoomHelper.showRoomFloat) {
                    if (voiceRoomFragment == null) {
                        RoomHelper.quiteRoom()
                        return
                    }
                }
                if (voiceRoomFragment?.onActivityCreated == true) {
                    EventBusUtils.showVoiceFragment()
                    resumeRoomVoiceData()
                } else {
                    voiceRoomFragment?.setFragmentOnActivityCreated {
                        resumeRoomVoiceData()
                    }
                    EventBusUtils.showVoiceFragment()
                }
            }
        }
    }

    /**
     * Starts the PK opponent's stream in slot 3 and returns a one-entry map from that opponent's
     * uid to its play URL, which refreshMicListPlay merges into its play list. It takes the first
     * PK user whose uid differs from the room id and returns right after it, even when getPkView()
     * gives null. Example: room id "10" and PK users "10" and "22" give {22: URL for user 22's
     * live_code}. It returns null outside PK mode or when no such user exists.
     */
    private fun startPlayPkVideo(isResume: Boolean = false): MutableMap<Long, String>? {
        if (RoomPkHelper.isPKMode()) {
            roomStateInfo?.let { info ->
                info.pk_data?.pk_user_list?.forEach {
                    if (it.uid != info.id) {
                        val pkRoomPlayUrl = getRoomPlayUrl(it.live_code)
                        val pkUrlList: MutableMap<Long, String> = mutableMapOf()
                        pkUrlList[it.uid.toLong()] = pkRoomPlayUrl
                        getPkView()?.let { pkViewLive ->
                            pkViewLive.visibility = View.VISIBLE
                            if (isResume) {
                                TrtcV2Manager.stopPlay(it.uid.toLong())
                            }
                            TrtcV2Manager.startPlay(
                                AppHelper.mContext, pkViewLive, it.uid.toLong(), pkRoomPlayUrl
                            )
                            // Keeps an earlier video mute of this opponent in effect each time the
                            // stream is replayed.
                            if (info.muteVideoUser.contains(it.uid.toLong())) {
                                TrtcV2Manager.stopPlayVideo(it.uid.toLong())
                            } else {
                                TrtcV2Manager.startPlayVideo(it.uid.toLong())
                            }
                        }
                        return pkUrlList
                    }
                }
            }
        }

        return null
    }

    /**
     * 断开webGame后恢复直播间画面
     */
    fun resumeLiveFromWebGame() {
        // Returns without action when slot 0 does not exist. The anchor resumes its local preview
        // there; others restart the owner's stream into it, with stopPlay first as in resumeRoom.
        roomStateInfo?.run {
            val liveView = getLiveView() ?: return
            if (isAnchor()) {
                TrtcV2Manager.resumePreview(liveView)
            } else {
                TrtcV2Manager.stopPlay(id.toLong())
                TrtcV2Manager.startPlay(
                    AppHelper.mContext, liveView, id.toLong(),
                    getRoomPlayUrl(room_stream_id)
                )
            }
        }
    }

    fun switchAudio(isMute: Boolean) {
        TrtcV2Manager.switchAudio(isMute)
    }

    /**
     * Clears cover and state and frees each slot. The slots stay registered, so a later room
     * reuses them without addView; TrtcV2Manager.destroy then releases streaming.
     */
    fun quiteRoom() {
        roomCover = null
        roomStateInfo = null
        mViewLiveList.forEach {
            it.setFree()
        }
        TrtcV2Manager.destroy()
    }

    fun stopCamera() {
        TrtcV2Manager.stopCamera()
    }

    fun resumeCamera() {
        TrtcV2Manager.startCamera(true)
        TrtcV2Manager.setRenderMirror(true)
    }

    /**
     * Hides the start-live view in every case. Slot 0 is hidden and the preview stopped only when
     * slot 0 exists.
     */
    fun stopVoicePreview() {
        EventBusUtils.hideStartLiveView()
        getLiveView()?.apply {
            visibility = View.GONE
            TrtcV2Manager.stopPreview()
        }
    }

    /**
     * Refused with a toast while the user pushes on-mic video. Otherwise the current fragment,
     * when non-null, is passed to StartVoicePreviewFragmentHandler.
     */
    fun startVoicePreview() {
        roomStateInfo ?: return
        roomStateInfo?.apply {
            if (isPushVideo) {
                val msgText = AppHelper.mContext.resources
                    .getString(R.string.toast_start_live_close_video)
                AppHelper.mContext.toast(msgText)
                return
            }
            getNowFragment { it?.let(StartVoicePreviewFragmentHandler) }
        }
    }

    /**
     * Calls TrtcV2Manager.init before starting the camera preview in slot 0. With no slots
     * registered, nothing runs, not even init.
     */
    fun startLivePreview() {
        getLiveView()?.let {
            it.visibility = View.VISIBLE
            TrtcV2Manager.init(AppHelper.mContext)
            TrtcV2Manager.startPreview(it, AppHelper.mContext)
        }
    }

    /**
     * 重启预览
     */
    fun restartLivePreview() {
        // Restarts the camera only where one is in use: the owner of a live room, or any user
        // pushing on-mic video in a voice room. Every other state leaves the camera alone.
        roomStateInfo ?: return
        roomStateInfo?.apply {
            if (id == MMKVUtils.getUid().toString() && is_live == 1) {
                TrtcV2Manager.stopCamera()
                TrtcV2Manager.startCamera()
            }
            //语音模式直播间
            else if (is_live == 0 && isPushVideo) {
                TrtcV2Manager.stopCamera()
                TrtcV2Manager.startCamera()
            }
        }
    }

    /**
     * Turns on the user's on-mic video. The first free slot among indices 1 and 2 (uid 0) is
     * claimed with the user's uid, made big and visible, and gets the preview and video push. If
     * another user's video is playing, that user's slot is made small. Each bare return leaves the
     * whole method because apply is inline, so at most one slot is claimed; if both slots are
     * taken, only the flag and events change.
     */
    fun startPushVideoOnMic() {
        roomStateInfo ?: return
        roomStateInfo?.apply {
            isPushVideo = true
            EventBusUtils.showVideoView()
            EventBusUtils.changeMyVoiceVideoStatus(true)
            if (mViewLiveList.isEmpty()) return
            // Example with four slots: i runs 1 and 2. If slot 1 holds uid 22 and slot 2 holds uid
            // 0, slot 2 becomes the user's and is made big, and slot 1 becomes small if 22 is
            // playVideoByUid.
            for (i in 1 until mViewLiveList.size - 1) {
                mViewLiveList[i].apply {
                    if (uid != 0L) {
                        return@apply
                    }
                    uid = MMKVUtils.getUid()
                    isBigView = true
                    visibility = View.VISIBLE
                    TrtcV2Manager.stopPushVideo()
                    TrtcV2Manager.startPreview(this, AppHelper.mContext)
                    TrtcV2Manager.startPushVideo()
                    if (playVideoByUid != 0L) {
                        //当别人视频播放框改成小视图时
                        for (i in 1 until mViewLiveList.size - 1) {
                            mViewLiveList[i].apply {
                                if (uid == playVideoByUid) {
                                    isBigView = false
                                    return
                                }
                            }
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Reverse of startPushVideoOnMic. The user's slot is freed, camera and video push stop, and
     * the slot of a video still being played is made big again. The video view stays visible while
     * playVideoByUid is nonzero.
     */
    fun stopPushVideoOnMic() {
        roomStateInfo ?: return
        roomStateInfo?.apply {
            isPushVideo = false
            if (playVideoByUid != 0L) {
                EventBusUtils.showVideoView()
            } else {
                EventBusUtils.hideVideoView()
            }
            EventBusUtils.changeMyVoiceVideoStatus(false)
            if (mViewLiveList.isEmpty()) return
            for (i in 1 until mViewLiveList.size - 1) {
                mViewLiveList[i].apply {
                    if (uid != MMKVUtils.getUid()) {
                        return@apply
                    }
                    setFree()
                    TrtcV2Manager.stopCamera()
                    TrtcV2Manager.stopPushVideo()
                    if (playVideoByUid != 0L) {
                        for (i in 1 until mViewLiveList.size - 1) {
                            mViewLiveList[i].apply {
                                if (uid == playVideoByUid) {
                                    isBigView = true
                                    return
                                }
                            }
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Acts only when needShow is true. The anchor previews its camera in the given view. A viewer
     * replays the owner's stream there only in a live room, and gets nothing in a voice room.
     */
    fun startPushVideoOnWebGame(liveView: ViewLive, needShow: Boolean) {
        roomStateInfo ?: return
        roomStateInfo?.apply {
            if (needShow) {
                if (isAnchor()) {
                    TrtcV2Manager.startPreview(liveView, AppHelper.mContext)
                } else {
                    if (isLiveRoom()) {
                        TrtcV2Manager.stopPlay(id.toLong())
                        TrtcV2Manager.startPlay(
                            AppHelper.mContext, liveView, id.toLong(),
                            getRoomPlayUrl(room_stream_id)
                        )
                    }
                }
            }
        }
    }

    /**
     * Stops microphone and push. If video was being pushed, isPushVideo is cleared, the camera
     * stops and BaseRoomHelper.requestEndVideo is called. The video view then stays only while
     * someone else's video is playing.
     */
    fun stopPushOnMic() {
        roomStateInfo ?: return
        roomStateInfo?.apply {
            TrtcV2Manager.stopMicrophone()
            TrtcV2Manager.stopPush()
            if (isPushVideo) {
                isPushVideo = false
                TrtcV2Manager.stopCamera()
                BaseRoomHelper.requestEndVideo()
            }
            if (playVideoByUid != 0L) {
                EventBusUtils.showVideoView()
            } else {
                EventBusUtils.hideVideoView()
            }
            EventBusUtils.changeMyVoiceVideoStatus(false)
        }
    }

    /**
     * Publishes the user's own stream, my_stream_id, not the room stream. Audio is pushed only
     * when isMicOn is true and the user's seat does not have mute 1; with no seat found, the user
     * counts as unmuted. Example: isMicOn true and seat mute 1 lead to stopPushAudio and then
     * startPush, so the stream goes out without audio.
     */
    fun startPushAudioOnMic() {
        roomStateInfo ?: return
        roomStateInfo?.apply {
            TrtcV2Manager.init(AppHelper.mContext)
            TrtcV2Manager.startMicrophone()
            val isMute = talkUserList?.seat_list?.find { it.uid == MMKVUtils.getUid() }?.mute == 1
            if (isMicOn && !isMute) {
                TrtcV2Manager.startPushAudio()
            } else {
                TrtcV2Manager.stopPushAudio()
            }
            TrtcV2Manager.startPush(getPushUrl(my_stream_id))
        }
    }

    /**
     * Unlike stopPlayVideoOnMic, no slot or playVideoByUid state is changed here.
     */
    fun stopPlayVideoForPk(uid: Long?) {
        roomStateInfo ?: return
        if (uid != null) {
            TrtcV2Manager.stopPlayVideo(uid)
        }
    }

    /**
     * Replays the stream of the first PK user other than the room owner into slot 3, then starts
     * video for uid. The stream comes from pk_data, not from the uid argument. With no pk_data,
     * only startPlayVideo runs.
     */
    fun startPlayVideoForPk(uid: Long?) {
        roomStateInfo ?: return
        if (uid != null) {
            roomStateInfo?.pk_data?.run {
                for (item in pk_user_list) {
                    if (item.uid != roomStateInfo?.id) {
                        TrtcV2Manager.startPlay(
                            AppHelper.mContext,
                            getPkView(), item.uid.toLong(), getRoomPlayUrl(item.live_code)
                        )
                        break
                    }
                }
            }
            TrtcV2Manager.startPlayVideo(uid)
        }
    }

    /**
     * A uid of 0 is ignored. playVideoByUid is reset to 0 whichever uid is given. The slot holding
     * uid is freed and, if the user is pushing video, the user's own slot is made big.
     * stopPlayVideo is issued even when no slot held uid.
     */
    fun stopPlayVideoOnMic(uid: Long?) {
        roomStateInfo ?: return
        uid?.let {
            if (it == 0L) {
                return
            }
            roomStateInfo?.playVideoByUid = 0L
            for (i in 1 until mViewLiveList.size - 1) {
                val viewLive = mViewLiveList[i]
                if (viewLive.uid != it) {
                    continue
                }
                viewLive.setFree()
                if (roomStateInfo?.isPushVideo == true) {
                    for (j in 1 until mViewLiveList.size - 1) {
                        val myViewLive = mViewLiveList[j]
                        if (myViewLive.uid == MMKVUtils.getUid()) {
                            myViewLive.isBigView = true
                            break
                        }
                    }
                }
                break
            }
            TrtcV2Manager.stopPlayVideo(it)
        }
    }

    /**
     * Shows uid's stream in the first slot among 1 and 2 that is not the user's own, freeing
     * whatever that slot held. playVideoByUid is recorded only in a voice room. When the user is
     * also pushing video, the user's own slot is made small so the played one is the big view. If
     * every slot is the user's own, only startPlayVideo runs.
     */
    fun startPlayVideoOnMic(uid: Long?, streamId: String?) {
        roomStateInfo ?: return
        if (uid == null || streamId == null) {
            return
        }
        //语音房 更新playVideoByUid
        if (isVoiceRoom()) {
            roomStateInfo?.playVideoByUid = uid
        }
        for (i in 1 until mViewLiveList.size - 1) {
            val viewLive = mViewLiveList[i]
            if (viewLive.uid == MMKVUtils.getUid()) {
                continue
            }
            viewLive.setFree()
            viewLive.uid = uid
            viewLive.isBigView = true
            viewLive.visibility = View.VISIBLE
            TrtcV2Manager.stopPlay(uid)
            TrtcV2Manager.startPlay(
                AppHelper.mContext, viewLive,
                uid, streamId
            )
            if (roomStateInfo?.isPushVideo == true) {
                for (j in 1 until mViewLiveList.size - 1) {
                    val myViewLive = mViewLiveList[j]
                    if (myViewLive.uid == MMKVUtils.getUid()) {
                        myViewLive.isBigView = false
                        break
                    }
                }
            }
            break
        }
        TrtcV2Manager.startPlayVideo(uid)
    }

    /**
     * Records uid in muteAudioUser, once only, so refreshMicListPlay mutes it again after
     * rebuilding playback.
     */
    fun stopPlayAudioOnMic(uid: Long?) {
        roomStateInfo ?: return
        uid?.let {
            if (roomStateInfo?.muteAudioUser?.contains(it) == false) {
                roomStateInfo?.muteAudioUser?.add(it)
            }
            TrtcV2Manager.stopPlayAudio(it)
        }
    }

    /**
     * Removes uid from muteAudioUser so the next refresh no longer mutes it.
     */
    fun startPlayAudioOnMic(uid: Long?) {
        roomStateInfo ?: return
        uid?.let {
            if (roomStateInfo?.muteAudioUser?.contains(it) == true) {
                roomStateInfo?.muteAudioUser?.remove(it)
            }
            TrtcV2Manager.startPlayAudio(it)
        }
    }

    /**
     * PK audio toggles are not recorded in muteAudioUser; after a refresh, a PK user is muted
     * again only through closePkAudioUid.
     */
    fun stopPlayAudioOnPk(uid: Long?) {
        uid?.let {
            TrtcV2Manager.stopPlayAudio(it)
        }
    }

    fun startPlayAudioOnPk(uid: Long?) {
        uid?.let {
            TrtcV2Manager.startPlayAudio(it)
        }
    }

    /**
     * Rebuilds the whole play set and hands it to TrtcV2Manager.refreshMicListPlay as a map from
     * uid to play URL. Every seated uid other than 0 is included, the user's own seat too. The
     * owner's stream is added for viewers in live mode, or in voice mode when the master seat is
     * online and is not the user. PK mode adds the opponent from startPlayPkVideo. Afterwards push
     * audio, recorded mutes and the video view are applied again.
     */
    fun refreshMicListPlay() {
        val micList = roomStateInfo?.talkUserList?.seat_list ?: return

        val curRoomInfo = roomStateInfo ?: return

        val playList: MutableMap<Long, String> = mutableMapOf()
        // Example: seats uid 5 with stream s5, uid 0, and uid 7 with stream s7 give {5: URL(s5),
        // 7: URL(s7)}. If playVideoByUid is 7 and seat 7 has video 0, that video is stopped.
        micList.forEach {
            if (it.uid != 0L) {
                val streamId = it.stream_id
                playList[it.uid] = getRoomPlayUrl(streamId)
                if (it.uid == curRoomInfo.playVideoByUid) {
                    if (it.video != 1) {
                        stopPlayVideoOnMic(it.uid)
                    }
                }
            }
        }
        if (curRoomInfo.is_live == 1) {
            if (MMKVUtils.getUid().toString() != curRoomInfo.id) {
                playList[curRoomInfo.id.toLong()] = getRoomPlayUrl(curRoomInfo.room_stream_id)
            }
            if (RoomPkHelper.isPKMode()) {
                val map = startPlayPkVideo()
                if (!map.isNullOrEmpty()) {
                    for ((key, value) in map) {
                        playList[key] = value
                    }
                }
            } else {
                getPkView()?.visibility = View.GONE
            }
        } else {
            // A played video whose user now holds no seat is stopped. The owner is left out here
            // because the owner's video is checked against master_seat_data below.
            if (curRoomInfo.playVideoByUid != 0L &&
                curRoomInfo.playVideoByUid != curRoomInfo.id.toLong()
            ) {
                val ids = arrayListOf<Long>().apply {
                    micList.forEach {
                        add(it.uid)
                    }
                }
                if (ids.contains(curRoomInfo.playVideoByUid).not()) {
                    stopPlayVideoOnMic(curRoomInfo.playVideoByUid)
                }
            }
            curRoomInfo.talkUserList?.master_seat_data?.run {
                if (this.online == 1 && MMKVUtils.getUid() != this.uid) {
                    playList[curRoomInfo.id.toLong()] =
                        getRoomPlayUrl(curRoomInfo.room_stream_id)
                }
            }
            // The owner's video stops when the master seat is offline, when its video flag is not
            // 1, or, through the elvis branch, when there is no master seat data at all.
            if (curRoomInfo.playVideoByUid == curRoomInfo.id.toLong()) {
                curRoomInfo.talkUserList?.master_seat_data?.run {
                    if (this.online != 1 || this.video != 1) {
                        stopPlayVideoOnMic(curRoomInfo.id.toLong())
                    }
                } ?: stopPlayVideoOnMic(curRoomInfo.id.toLong())
            }
        }

        TrtcV2Manager.refreshMicListPlay(playList, AppHelper.mContext)

        //这里要用micList 房主有可能没上麦
        micList.find { it.uid == MMKVUtils.getUid() }?.let {
            // The user's own seat decides push audio: seat mute 1 forces it off, otherwise isMicOn
            // decides. If the user holds no seat, push audio is left unchanged and updateMicStatus
            // is not sent.
            if (it.mute == 1) {
                TrtcV2Manager.stopPushAudio()
            } else {
                if (curRoomInfo.isMicOn) {
                    TrtcV2Manager.startPushAudio()
                } else {
                    TrtcV2Manager.stopPushAudio()
                }
            }
            EventBusUtils.updateMicStatus()
        }
        // Audio mutes recorded by stopPlayAudioOnMic, and the PK uid in closePkAudioUid, are
        // applied again after the refresh.
        curRoomInfo.muteAudioUser.forEach {
            TrtcV2Manager.stopPlayAudio(it)
        }
        if (curRoomInfo.closePkAudioUid != 0L) {
            TrtcV2Manager.stopPlayAudio(curRoomInfo.closePkAudioUid)
        }
        // The video area is hidden only in voice mode, with no played video and no own video push.
        if (curRoomInfo.is_live != 1 && curRoomInfo.playVideoByUid == 0L && curRoomInfo.isPushVideo.not()) {
            EventBusUtils.hideVideoView()
        }
    }

    /**
     * Brings MQTT subscriptions from the current topics to those in msg. Old null: subscribe to
     * all new ones. New null: unsubscribe from all old ones. Both present: unsubscribe old-only
     * topics and subscribe new-only ones, leaving shared ones alone; e.g. old [a, b] and new [b,
     * c] unsubscribe [a] and subscribe [c]. When old topics existed, the stored list becomes
     * msg's, null included.
     */
    private fun reSubscribe(msg: Msg) {
        roomStateInfo?.run {
            //当前没有话题 进新直播间获取到了
            if (room_chat_topic == null) {
                if (msg.msg.user.room_chat_topic != null) {
                    MqttHelper.subscribe(msg.msg.user.room_chat_topic as ArrayList<String>)
                    room_chat_topic = msg.msg.user.room_chat_topic
                }
            } else {
                if (msg.msg.user.room_chat_topic == null) {
                    //当前有话题 进新直播间没有话题了
                    MqttHelper.unSubscribe(room_chat_topic as ArrayList<String>)
                } else {
                    //当前有话题 切换房间也有话题 取差集订阅普通话题
                    val ids = arrayListOf<String>()
                    room_chat_topic?.forEach {
                        if (msg.msg.user.room_chat_topic?.contains(it) == false) {
                            ids.add(it)
                        }
                    }
                    MqttHelper.unSubscribe(ids)
                    val ids1 = arrayListOf<String>()
                    msg.msg.user.room_chat_topic?.forEach {
                        if (room_chat_topic?.contains(it) == false) {
                            ids1.add(it)
                        }
                    }
                    MqttHelper.subscribe(ids1)
                }
                room_chat_topic = msg.msg.user.room_chat_topic
            }
        }
    }

    fun getBeautyManager(): TXBeautyManager = TrtcV2Manager.getBeautyManager()

    /**
     * Needs room state whose live_play_prefix and live_play_suffix are non-null, since both are
     * asserted with !!. Without room state, the initial value of playUrl is returned unchanged.
     */
    fun getRoomPlayUrl(streamId: String): String {
        var playUrl = ""
        roomStateInfo?.run {
            playUrl = getPlayUrl(this.live_play_prefix!!, streamId, this.live_play_suffix!!)
        }
        return playUrl
    }

    /**
     * Builds the push URL for streamId, carrying the app id, user id and signature read from
     * MMKVUtils as query parameters.
     */
    private fun getPushUrl(streamId: String): String {
        var pushUrl = ""
        pushUrl = "trtc://cloud.tencent.com/push/" + streamId +
                "?sdkappid=" + MMKVUtils.getTslSdkAppId() +
                "&userId=" + MMKVUtils.getUid() +
                "&usersig=" + MMKVUtils.getTslSign()

        return pushUrl
    }

    /**
     * A prefix starting with "trtc" gets the stream id plus the same app id, user id and signature
     * query as a push URL, and suffix is ignored. Any other prefix is joined as
     * prefix/streamId+suffix; e.g. prefix P, stream abc and suffix .flv give P/abc.flv.
     * substring(0, 4) requires a prefix of at least four characters.
     */
    private fun getPlayUrl(
        prefix: String, streamId: String, suffix: String
    ): String {
        var playUrl = ""
        val isTrtcMode = prefix.substring(0, 4) == "trtc"
        if (isTrtcMode) {
            playUrl = prefix + "/" + streamId +
                    "?sdkappid=" + MMKVUtils.getTslSdkAppId() +
                    "&userId=" + MMKVUtils.getUid() +
                    "&usersig=" + MMKVUtils.getTslSign()
        } else {
            playUrl = prefix + "/" + streamId + suffix
        }
        return playUrl
    }

    /**
     * Closes the room's dialogs by fragment tag only when context is an AppCompatActivity; any
     * other context is ignored. Tags with no matching fragment are skipped by dismissDialog.
     */
    fun hideRoomDialog(context: Context) {
        if (context is AppCompatActivity) {
            dismissDialog(context, "RoomNoticeDialog")
            dismissDialog(context, "RoomNoticeSettingDialog")
            dismissDialog(context, "RoomShareDialog")
            dismissDialog(context, "RoomUserCardDialog")

            dismissDialog(context, "RoomTaskFragmentDialog")
            dismissDialog(context, "RoomRankDialog")
            dismissDialog(context, "RoomClubDialog")
            dismissDialog(context, "RoomCloseMsgDialog")
            dismissDialog(context, "NobleFragmentDialog")

            dismissDialog(context, "RoomBlindBoxDialog")
            dismissDialog(context, "RoomEggRecordDialog")
            dismissDialog(context, "OtherGameDialog")
            dismissDialog(context, "MyGameDialog")
            dismissDialog(context, "RoomMotionDialog")
            dismissDialog(context, "RoomWishDialog")
            dismissDialog(context, "RoomCardGameDialog")

            dismissDialog(context, "RoomMixGiftDialog")
            dismissDialog(context, "RoomMoreFragmentDialog")
            dismissDialog(context, "InputTextMsgDialog")
            dismissDialog(context, "AnchorPerformanceDialog")
        }
    }

    // Property forms of the checks below, for the callers that read them as properties.
    val isLiveRoom: Boolean @JvmName("isLiveRoomValue") get() = isLiveRoom()
    /**
     * Each getter here has its own JvmName because its default JVM name would match the function
     * of the same name, which Kotlin rejects as a clash.
     */
    val isVoiceRoom: Boolean @JvmName("isVoiceRoomValue") get() = isVoiceRoom()
    val isAnchor: Boolean @JvmName("isAnchorValue") get() = isAnchor()
    val pkAnchorId: String? @JvmName("pkAnchorIdValue") get() = getPkAnchorId()
    val beautyManager: TXBeautyManager @JvmName("beautyManagerValue") get() = getBeautyManager()

    fun isLiveRoom(): Boolean {
        return roomStateInfo?.is_live == 1
    }

    fun isVoiceRoom(): Boolean {
        // Voice means any set room whose is_live is not 1, so with no room both isLiveRoom and
        // isVoiceRoom are false.
        return roomStateInfo != null && roomStateInfo?.is_live != 1
    }

    fun isAnchor(): Boolean {
        // With no room the left side is null, so the result is false. A set id must parse as a
        // number, or toLong throws.
        return roomStateInfo?.id?.toLong() == MMKVUtils.getUid()
    }

    /**
     * Only during a PK in either helper: returns the uid of the first PK user that differs from
     * the room id, or null.
     */
    fun getPkAnchorId(): String? {
        var pkAnchorId: String? = null
        roomStateInfo?.run {
            if (RoomPkHelper.isPKMode() || RoomRankPkHelper.isPkMode()) {
                pk_data?.run {
                    pkAnchorId = this.pk_user_list?.find { roomStateInfo?.id != it.uid }?.uid
                }
            }
        }
        return pkAnchorId
    }

    /**
     * dismissAllowingStateLoss lets the dismissal go ahead even after the activity has saved its
     * state. Fragments that are not a DialogFragment are left alone.
     */
    private fun dismissDialog(activity: AppCompatActivity, tag: String) {
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag)
        if (dialog is DialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
