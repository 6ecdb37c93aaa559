package com.welvavan.miyu.chat.modules.room.Helper

import com.alibaba.fastjson.JSON
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.model.PkInfoData
import com.welvavan.miyu.chat.model.SkillListData
import com.welvavan.miyu.chat.model.TalkUserList
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.greenrobot.eventbus.EventBus

/**
 * Hands the room's real-time (MQTT) messages on: chat lines go to RoomMsgHelper, state changes
 * are posted on the EventBus as a map whose "type" the room views switch on.
 */
object MsgHelper {
    private fun post(type: String, vararg values: Pair<String, Any?>) {
        EventBus.getDefault().post(hashMapOf<String, Any?>("type" to type, *values))
    }

    /** [json] is the whole message; without it [data] is taken as the whole message. */
    fun refreshMessage(type: String?, roomId: String?, data: String?, json: String? = null) =
        RoomMsgHelper.refreshTextListView(type, roomId, json ?: data)

    fun refreshMicList(roomId: String?, data: String?) {
        val info = RoomManager.getRoomStateInfo() ?: return
        if (info.id != roomId) return
        info.talkUserList = JSON.parseObject(data, TalkUserList::class.java) ?: return
        RoomManager.refreshMicListPlay()
        post("update_room_mic_list")
    }

    /** The online list also names the room's song playing (ChatRoomMemberList.room_music). */
    fun refreshUserList(onlineCount: Int, stealthCount: Int, roomId: String?, data: String?) {
        post("update_room_online", "count" to onlineCount, "stealth_count" to stealthCount, "room_id" to roomId, "data" to data)
        post("update_room_music", "room_id" to roomId, "data" to data)
    }

    fun refreshMotion(type: String?, roomId: String?, data: String?) =
        post("update_motion", "motion_type" to type, "room_id" to roomId, "data" to data)

    fun refreshCustomPrize(roomId: String?, data: String?) = post("custom_prize", "room_id" to roomId, "data" to data)

    fun handleToJoinRoom(data: String?, roomId: String?) = post("join_joy_room", "room_id" to roomId, "data" to data)

    fun handleWish(roomId: String?, data: String?) = post("update_wish", "room_id" to roomId, "jsonString" to data)

    fun handleGameUpdate(roomId: String?, data: String?) = post("update_web_game", "room_id" to roomId, "data_type" to data)

    fun handleGameInvite(roomId: String?, data: String?) = post("invite_game", "room_id" to roomId, "data" to data)

    fun handleRoomPk(data: String?) {
        val info = JSON.parseObject(data, PkInfoData::class.java) ?: return
        // a voice room's season PK is its rank PK (the PK bar); the others are the live room's PK page
        if (RoomManager.isVoiceRoom() && info.pk_type?.startsWith("season") == true) return RoomRankPkHelper.update(info)
        RoomPkHelper.initPKInfo(info, true)
    }

    fun handleRoomPkScore(data: String?) {
        val score = JSON.parseObject(data)?.get("pk_score_data") ?: return
        RoomRankPkHelper.updatePkScoreData(score)
    }

    /** The server agreed to the user's mic request: take the seat. */
    fun upUserMic(seat: Int) = BaseRoomHelper.requestOnMic(seat = seat)

    /** The owner or an admin invites this user onto [seat]: asked, and on yes the seat is taken. */
    fun beInvitedMic(seat: Int) {
        val activity = MyApplication.instance.mCurrentActivity ?: return
        PopConfirmView.getInstance().setTitle(activity.getString(R.string.room_invite_mic_title))
            .setText(activity.getString(R.string.room_invite_mic_text))
            .setYesClickListener { BaseRoomHelper.requestOnMic(seat = seat) }
            .show(activity)
    }

    /** A mic request was refused: the user who asked is told, and no longer waits. */
    fun endWantTalk(data: String?) {
        val json = JSON.parseObject(data) ?: return
        if (json.getJSONObject("user")?.getLongValue("uid") != MMKVUtils.getUid()) return
        RoomManager.getRoomStateInfo()?.let { if (it.roomCreateInAction == RoomManager.ROOM_WANT_TALK) it.roomCreateInAction = RoomManager.UNKNOW }
        AppHelper.mContext.toast(json.getString("content"))
    }

    /** Free mic was switched ("free_talk" carries "1" or "0"). */
    fun handleRoomMic(json: String?) {
        RoomManager.getRoomStateInfo()?.free_talk = JSON.parseObject(json)?.getString("data")
        post("update_room_mic_list", "data" to json)
    }
    /** The room's new title, notice or lock ("1" locked, "0" open) goes into the room state, which the views redraw from. */
    fun handleRoomTitle(data: String?) {
        data?.let { RoomManager.getRoomStateInfo()?.room_title = it }
        post("update_room_name", "data" to data)
    }

    fun handleRoomNotice(data: String?) {
        data?.let { RoomManager.getRoomStateInfo()?.room_notice = it }
        post("update_room_notice", "data" to data)
    }

    fun handleRoomLock(data: String?) {
        data?.let { RoomManager.getRoomStateInfo()?.room_lock = it }
        post("update_room_lock", "data" to data)
    }
    /** [json] is the whole `club_name` message; its data names the room's club. */
    fun handleClubName(json: String?) {
        val message = JSON.parseObject(json) ?: return
        val info = RoomManager.getRoomStateInfo()
        if (info != null && info.id == message.getString("room_id")) info.club_name = message.getJSONObject("data")?.getString("club_name")
        post("update_room_club_name", "data" to json)
    }
    /** The room's new background: into the room state, and the voice room redraws it. */
    fun handleRoomBackground(data: String?) {
        RoomManager.getRoomStateInfo()?.room_background = data
        post("show_room_background")
    }
    fun handleMusicPay(roomId: String?, data: String?) = post("music_pay", "room_id" to roomId, "data" to data)
    fun handleReborn(data: String?) = post("user_reborn", "data" to data)
    fun handleProtect(roomId: String?, data: String?) = post("ward", "room_id" to roomId, "data" to data)
    fun handleLiveLevel(json: String?) = post("live_level", "data" to json)
    fun handleJoinClub(json: String?) = post("join_club", "data" to json)
    /** [json] is the whole `room_show_seat_score` message: into the room state, and the seats redraw their scores. */
    fun handleRoomShowSeatScore(json: String?) {
        val message = JSON.parseObject(json) ?: return
        val info = RoomManager.getRoomStateInfo()
        if (info != null && info.id == message.getString("room_id")) info.room_show_seat_score = message.getIntValue("data")
        post("room_show_seat_score", "data" to json)
        post("update_room_mic_list")
    }
    fun handleRoomMonster(data: String?) = post("monster_data", "data" to data)
    fun handleFps(roomId: String?, data: String?) = post("live_fps", "room_id" to roomId, "data" to data)
    fun handleLiveBitrate(roomId: String?, data: String?) = post("live_bitrate", "room_id" to roomId, "data" to data)
    fun handleMinLiveBitrate(roomId: String?, data: String?) = post("min_live_bitrate", "room_id" to roomId, "data" to data)
    fun handleResolution(roomId: String?, data: String?) = post("live_resolution", "room_id" to roomId, "data" to data)
    fun handlePKMsg(type: String?, data: String?) = post(type ?: "pk_apply", "data" to data)
    fun handleInvitePk(data: String?, roomId: String?) = post("skill_pk_apply", "room_id" to roomId, "data" to data)
    /** The anchor's performances changed: the room's list becomes the message's. */
    fun handleRoomSkill(json: String?) {
        val message = JSON.parseObject(json)
        val info = RoomManager.getRoomStateInfo()
        if (info != null && info.id == message?.getString("room_id")) {
            info.skill_list = JSON.parseArray(message.getJSONObject("data")?.getString("skill_list") ?: "[]", SkillListData::class.java)
        }
        post("skill_list", "data" to json)
    }
    fun handleToMakeDownLineTask(data: String?) = post("make_downline_task", "data" to data)
    fun handleRoomOffVolume(data: String?) = post("room_off_volume", "data" to data)

    /** A user opened a noble: the room page shows its banner (not while the room is floated). */
    fun handleNoble(roomId: String?, data: String?) {
        if (RoomHelper.showRoomFloat) return
        val entity = CommonChatEntity(roomId, "noble", data ?: return)
        RoomManager.getNowFragment { fragment ->
            when (fragment) {
                is LiveRoomFragment -> fragment.getRoomNobleView()
                is VoiceRoomFragment -> fragment.getRoomNobleView()
                else -> null
            }?.showNoble(entity)
        }
    }
}
