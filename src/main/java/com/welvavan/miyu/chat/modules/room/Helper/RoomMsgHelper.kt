/*
 * Turns raw room push messages into chat-list entries and runs their side effects.
 * refreshTextListView is the entry point. getChatEntity builds an entity through ChatEntityFactory
 * and triggers animations, level, energy-ball, coin and room-switch updates. It returns null for
 * messages that must not appear as a chat row. pkMsg and otherMsg then drop messages that belong
 * to another room or are hidden. notifyRefreshListView inserts, merges or replaces the entry in
 * the room's shared nowRoomMsg list and posts the change through EventBusUtils.
 */
package com.welvavan.miyu.chat.modules.room.Helper

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomGiftsManager
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.AwardChatEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.ChatEntityFactory
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.GiftChatEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.PackGiftEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomAlertEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomBulletEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomEndTalkEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomHornEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomInEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomLiveUpEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomMotionEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomRoadEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomTextEntity
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomLevelUpView
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomStickerGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomPerformanceDialog
import com.welvavan.miyu.chat.modules.room.floating.FloatManager
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.room.model.Msg
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * description:房间消息处理
 */
object RoomMsgHelper {
    /**
     * 刷新房间消息列表数据
     */
    fun notifyRefreshListView(msg: CommonChatEntity?) {
        // A null message posts no event at all, unlike the branches below that post with a null
        // data source.
        if (msg == null) return

        val s = RoomManager.getRoomStateInfo() ?: return

        // The list lives in the current RoomStateInfo and is mutated in place, so every index
        // posted below refers to this same list after the change.
        val list = s.nowRoomMsg as MutableList<CommonChatEntity>

        // Stays -1 unless the message is inserted before a trailing room_in row; a non-negative
        // value is the insert position.
        var lastIndex = -1 //插入数据位置
        // Stays -1 unless an existing row was overwritten; a non-negative value is the replaced
        // position. When both indexes are -1, the message was appended or not added at all.
        var addIndex = -1 //替换数据位置
        // Set to null when the message is deliberately left out of the list, so listeners receive
        // the indexes with no row to show.
        var noticeDataSource: CommonChatEntity? = msg //本地刷新列表数据

        // On an empty list every message is simply appended, including custom_prize, and no like
        // count is refreshed.
        if (list.isEmpty()){
            list.add(msg)
        }else {
            // The last four rows are the only window searched for a gift to merge with; each
            // lookup is null when the list is shorter.
            val lastMag = list[list.size - 1]
            val lastBeforeMag = if (list.size >= 2) list[list.size - 2] else null
            val lastBeforeMag3 = if (list.size >= 3) list[list.size - 3] else null
            val lastBeforeMag4 = if (list.size >= 4) list[list.size - 4] else null

            if (TextUtils.equals(msg.type, "room_in")) { //进入房间
                // Consecutive entrances collapse into one row only when the previous entrance has
                // room_show_in 0. In that case the new room_in overwrites it at size - 1. For a
                // list of 6, it overwrites index 5.
                if (TextUtils.equals(lastMag.type, "room_in")) {
                    val inLastMsg = lastMag as RoomInEntity
                    if (inLastMsg.room_show_in == 0) {//入场提示(0无，1飘屏）
                        addIndex = list.size - 1
                        list[addIndex] = msg
                    } else {
                        list.add(msg)
                    }
                } else {
                    list.add(msg)
                }
                // Entrance messages carry the room's like count, so the live-room like display is
                // refreshed from them.
                if (msg is RoomInEntity) {
                    refreshThumbUp(msg.like_Count?.toInt() ?: 0)
                }

            } else if (TextUtils.equals(msg.type, "gift_log")) {//礼物
                if (msg is GiftChatEntity) {
                    // The newest matching row wins: the last row is checked first and the
                    // fourth-last row last. Example: with 10 rows and a match only at the
                    // second-last, index 8 is overwritten and addIndex is 8.
                    if (isSameUserGiftMsg(lastMag, msg)) {
                        addIndex = list.size - 1
                        list[addIndex] = msg
                    } else if (isSameUserGiftMsg(lastBeforeMag, msg)) {
                        addIndex = list.size - 2
                        list[addIndex] = msg
                    } else if (isSameUserGiftMsg(lastBeforeMag3, msg)) {
                        addIndex = list.size - 3
                        list[addIndex] = msg
                    } else if (isSameUserGiftMsg(lastBeforeMag4, msg)) {
                        addIndex = list.size - 4
                        list[addIndex] = msg
                    } else {
                        list.add(msg)
                    }
                    refreshThumbUp(msg.giftModel?.data?.gift_log?.like_count?.toInt() ?: 0)
                } else {
                    // A gift_log that is not a GiftChatEntity is not added, but the event is still
                    // posted with -1, -1 and null.
                    noticeDataSource = null
                }
            } else if (TextUtils.equals(msg.type, "pack_gift_log")) { //礼物包
                if (msg is PackGiftEntity) {
                    // Pack gifts use the same four-row look-back, but matching compares the whole
                    // gift_logs contents instead of a combo count.
                    if (isSameUserPackGiftMsg(lastMag, msg)) {
                        addIndex = list.size - 1
                        list[addIndex] = msg
                    } else if (isSameUserPackGiftMsg(lastBeforeMag, msg)) {
                        addIndex = list.size - 2
                        list[addIndex] = msg
                    } else if (isSameUserPackGiftMsg(lastBeforeMag3, msg)) {
                        addIndex = list.size - 3
                        list[addIndex] = msg
                    } else if (isSameUserPackGiftMsg(lastBeforeMag4, msg)) {
                        addIndex = list.size - 4
                        list[addIndex] = msg
                    } else {
                        list.add(msg)
                    }
                    refreshThumbUp(msg.giftModel?.data?.gift_log?.like_count?.toInt() ?: 0)
                } else {
                    noticeDataSource = null
                }
            } else if (TextUtils.equals(msg.type, "group_gift_log")) {//全麦礼物
                // Group gifts are merged even when the entity is not a GiftChatEntity. The like
                // count is only refreshed when it is one.
                if (isSameAllUserGiftMsg(lastMag, msg)) {
                    addIndex = list.size - 1
                    list[addIndex] = msg
                } else if (isSameAllUserGiftMsg(lastBeforeMag, msg)) {
                    addIndex = list.size - 2
                    list[addIndex] = msg
                } else if (isSameAllUserGiftMsg(lastBeforeMag3, msg)) {
                    addIndex = list.size - 3
                    list[addIndex] = msg
                } else if (isSameAllUserGiftMsg(lastBeforeMag4, msg)) {
                    addIndex = list.size - 4
                    list[addIndex] = msg
                } else {
                    list.add(msg)
                }
                if (msg is GiftChatEntity){
                    refreshThumbUp(msg.giftModel?.data?.gift_log?.like_count?.toInt() ?: 0)
                }
            } else if (TextUtils.equals(msg.type, "custom_prize") && msg is AwardChatEntity) {//大奖
                // A missing room_id becomes 0L, whose string form "0" only matches a room whose id
                // is "0".
                val down = msg.awardModel?.data?.room?.room_id ?: 0L
                if (TextUtils.equals(down.toString(), s.id)) {
                    refreshThumbUp(msg.awardModel?.data?.gift_log?.like_count?.toInt() ?: 0)
                }
                // Prize messages never become a list row when the list is non-empty; they only
                // refresh likes for the current room.
                noticeDataSource = null
            } else {
                // A trailing entrance row is kept at the bottom by inserting before it. Example: 5
                // rows with the last being room_in gives an insert at index 4; the entrance moves
                // to index 5 and lastIndex is 4.
                if (TextUtils.equals(lastMag.type, "room_in")) {
                    lastIndex = list.size - 1
                    list.add(lastIndex, msg)
                } else {
                    list.add(msg)
                }
                if (TextUtils.equals(msg.type, "room_text")) {
                    if (msg is RoomTextEntity) {
                        refreshThumbUp(msg.like_Count?.toInt() ?: 0)
                    }
                }
            }
        }

        //刷新
        EventBusUtils.addNewRoomMsg(addIndex, lastIndex, noticeDataSource)
    }

    /**
     * 刷新聊天列表
     */
    fun refreshTextListView(type: String?, room_id: String?, data: String?) {
        // Messages without a type or payload are ignored before any parsing or side effects.
        if (type == null) return
        if (data == null) return

        // May return null both for parse failures and for messages that were fully handled as
        // effects only. In either case nothing is listed and the unread count is untouched.
        val entity = getChatEntity(type, room_id, data) //房间信息
        if (entity != null) {
            // The PK filter runs before the general filter. Either one returning true drops the
            // message after getChatEntity has already run its side effects.
            if (pkMsg(entity)) return//pk状态过滤消息
            if (otherMsg(entity)) return

            //刷新列表
            notifyRefreshListView(entity)
            // Runs only for messages that reached the list update, even if the list update itself
            // left the message out.
            EventBusUtils.refreshRoomMsgUnreadCount()
        }
    }

    /**
     * 数据类型转换
     */
    private fun getChatEntity(type: String, room_id: String?, data: String): CommonChatEntity? {
        // Everything is inside one try block, so any cast or number-parse failure below is printed
        // and the method returns null.
        try {
            val s: RoomStateInfo = RoomManager.getRoomStateInfo() ?: return null
            // The room id is parsed with toLong() further down and compared with user uids. A
            // non-numeric id throws and ends in the catch, giving null.
            val roomState = s.id ?: return null

            // The factory result decides all of the type casts below. A type whose entity class
            // differs from the cast makes the method return null through the catch.
            val entity: CommonChatEntity = ChatEntityFactory.createChatEntity(type, room_id, data) ?: return null

            if (TextUtils.equals(type, "gift_log") ||
                TextUtils.equals(type, "pack_gift_log")
            ) { //礼物、礼物包

                // Both gift types expose the same giftModel and isOnlyUpdateMoney fields. Any
                // entity that is not a GiftChatEntity is assumed to be a PackGiftEntity.
                val giftModel = if (entity is GiftChatEntity) entity.giftModel else (entity as PackGiftEntity).giftModel
                val isOnlyUpdateMoney = if (entity is GiftChatEntity) entity.isOnlyUpdateMoney else (entity as PackGiftEntity).isOnlyUpdateMoney

                if (giftModel != null) {
                    // Money-only gift updates never produce a chat row. At most they update the
                    // anchor level when the recipient uid equals the room id.
                    if (isOnlyUpdateMoney) {
                        val toUser = giftModel.data?.to_user
                        if (toUser?.next_live_level_percent != null) {
                            if (toUser.uid == roomState.toLong()) {
                                s.live_level = toUser.live_level ?: 0
                                s.next_live_level_percent = toUser.next_live_level_percent
                                EventBusUtils.updateRoomLevel()
                            }
                        }
                        return null
                    }
                    //礼物卡皮肤播放
                    if (!RoomHelper.showRoomFloat) {
                        // A rank-PK gift stops processing entirely, so no sticker, energy-ball or
                        // level update follows and nothing is listed.
                        if (RoomGiftsManager.isRoomRankPkSend(giftModel)) return null

                        // Gift animation and the performance dialog are skipped while the room is
                        // minimised to the floating window. Stickers below are added either way.
                        RoomGiftsManager.addGiftInfo(giftModel)

                        //守护等特效
                        showSkillDialog(giftModel)
                    }

                    //贴纸效果
                    RoomStickerGiftView.addSticker(giftModel)

                    //1v1:最后-->更新能量球
                    val userTo = giftModel.data?.to_user
                    val ballPercent = giftModel.data?.room?.ball_percent
                    val ballPic = giftModel.data?.room?.ball_pic

                    // The recipient counts as this room's owner when their uid equals the numeric
                    // room id.
                    val isMe = (userTo != null && userTo.uid == roomState.toLong())

                    // In 1v1 PK, a gift to this room updates this side's PK ball (flag true) and
                    // the room ball. A gift to the opponent anchor updates only the other side
                    // (flag false). Gifts to anyone else change no ball.
                    if (RoomPkHelper.isPKMode()) { //1v1
                        if (isMe) {
                            //更新左右能量球数据
                            EventBusUtils.updateRoomPkEnergyBall(ballPercent, ballPic, true)
                            updateRoomBall(ballPercent, ballPic)
                        } else {
                            if (TextUtils.equals(userTo?.uid.toString(), RoomManager.pkAnchorId)) {
                                EventBusUtils.updateRoomPkEnergyBall(ballPercent, ballPic, false)
                            }
                        }
                    } else {
                        //正常情况，更新能量球进度
                        if (isMe) {
                            updateRoomBall(ballPercent, ballPic)
                        }
                    }

                    //更新主播等级
                    if (userTo?.next_live_level_percent != null) {
                        // The level fields in RoomStateInfo are overwritten before the event, so
                        // listeners reading the room state see the new values.
                        if (userTo.uid == roomState.toLong()) {
                            s.live_level = userTo.live_level ?: 0
                            s.next_live_level_percent = userTo.next_live_level_percent
                            EventBusUtils.updateRoomLevel()
                        }
                    }
                }
            }

            if (TextUtils.equals(type, "group_gift_log")) { //全麦礼物
                // The cast assumes group gifts always come as GiftChatEntity; a different class
                // ends in the catch.
                val giftModel = (entity as GiftChatEntity).giftModel

                if (!RoomHelper.showRoomFloat) {
                    RoomGiftsManager.startAllMicGift(giftModel)
                }

                //更新进度
                val toUser = giftModel?.data?.to_user
                // The energy ball moves only when the group gift's to_user is this room's owner.
                if (toUser != null && toUser.uid == roomState.toLong()) {
                    val ballPercent = giftModel?.data?.room?.ball_percent
                    updateRoomBall(ballPercent, giftModel?.data?.room?.ball_pic)
                }
            }

            if (TextUtils.equals(type, "custom_prize")) { //大奖
                if (!RoomHelper.showRoomFloat) {
                    //大奖效果
                    RoomGiftsManager.addAwardInfo((entity as AwardChatEntity).awardModel)
                }

                //更新金币
                if (entity.getUid() == MMKVUtils.getUid()) {
                    val awardModel = (entity as AwardChatEntity).awardModel
                    val viewCoin = awardModel?.data?.user?.view_coin ?: "0"
                    val createdAtMs = awardModel?.created_at_ms
                    EventBusUtils.updateGiftPickerCoins(viewCoin, createdAtMs)
                }
            }

            //结束直播，返回语音房
            if (TextUtils.equals(type, "room_end_live")) {
                // Only an end-of-live notice from this room's owner is handled, and such a notice
                // is always listed. Notices with any other uid produce nothing.
                if (entity.getUid() == roomState.toLong()) {
                    // Non-anchor viewers are moved to the voice room using a Msg rebuilt from the
                    // raw payload. The anchor stays where it is.
                    if (!RoomManager.isAnchor()) {
                        val msg = Msg()
                        msg.msg = JSON.parseObject(data, Msg.MsgBean::class.java)

                        RoomManager.initVoiceRoomFromLive(msg)
                    }
                } else {
                    return null
                }
                // Returning here skips every later type check for this message.
                return entity
            }

            //全服弹幕
            if (TextUtils.equals(type, "bullet")) {
                if (entity is RoomBulletEntity) {
                    if (!RoomHelper.showRoomFloat) {
                        RoomManager.getNowFragment { fragment ->
                            when(fragment) {
                                is LiveRoomFragment -> fragment.getRoomFlyView()
                                is VoiceRoomFragment -> fragment.getRoomFlyView()
                            }
                        }

                        // The full-server bullet is posted only when not in the floating window.
                        // It still falls through and is returned for listing.
                        EventBusUtils.addNewRoomFullFly(entity as RoomBulletEntity)
                    }
                }
            }

            //喇叭
            if (TextUtils.equals(type, "room_speaker")) {
                if (entity is RoomHornEntity) {
                    if (!RoomHelper.showRoomFloat) {
                        // end_in is forced to 60 on every horn before it is shown, overriding any
                        // parsed value.
                        entity.end_in = 60
                        showHorn(entity)
                    }
                }
            }

            //贵族、宠物等进入
            if (TextUtils.equals(type, "room_in")) {
                if (entity is RoomInEntity) {
                    if (!RoomHelper.showRoomFloat) {
                        // A fly-in entrance is shown only for flagged visitors (room_show_in 1, a
                        // noble level or a pet video). It must be someone other than the current
                        // user and in this room. The entity is listed regardless.
                        if (entity.room_show_in == 1 || entity.noble_level > 0 || !TextUtils.isEmpty(entity.pet_video)) {
                            if (MMKVUtils.getUid() != entity.uid) { //非自己
                                if (TextUtils.equals(roomState, entity.room_id)) {
                                    EventBusUtils.addNewRoomUserIn(entity)
                                }
                            }
                        }
                    }
                }
            }

            //主播升级
            if (TextUtils.equals(type, "live_level_up")) {
                // An anchor level-up for this room is shown as an animation instead of a chat row.
                // A level-up from another room falls through and is listed.
                if (TextUtils.equals(roomState, entity.getRoom_id()) && entity is RoomLiveUpEntity) {
                    showLevelUp(entity)
                    return null
                }
            }

            //财富等级升级
            if (TextUtils.equals(type, "wealth_level_up")) {
                if (TextUtils.equals(roomState, entity.getRoom_id()) && entity is RoomLiveUpEntity) {
                    // A wealth level-up is animated only for the anchor or the user who levelled.
                    // Everyone else gets it as a normal chat row.
                    if (RoomManager.isAnchor() || entity.uid == MMKVUtils.getUid()) {
                        showLevelUp(entity)
                        return null
                    }
                }
            }

            //全服公告
            if (TextUtils.equals(type, "room_road")) {
                if (!RoomHelper.showRoomFloat) {
                    // Road notices are never listed; they are only shown when the room is not
                    // floating.
                    showRoad(entity as RoomRoadEntity)
                }
                return null
            }

            //警告
            if (TextUtils.equals(type, "alert")) {
                if (room_id != null) {
                    // The alert's room_id field holds the target user's uid here. A non-numeric
                    // value throws and ends in the catch, still returning null.
                    if (room_id.toLong() == MMKVUtils.getUid()) {
                        RoomHelper.showLiveWarningDialog((entity as RoomAlertEntity).msgContent)
                    }
                }
                return null
            }

            // @xxx消息
            if (TextUtils.equals(type, "room_user_at")) {
                return null
            }

            // A mute addressed to the current user with non-empty text also removes them from the
            // mic. The notice itself is still listed.
            if (TextUtils.equals(type, "end_talk")) { //禁言
                val endTalk = entity as RoomEndTalkEntity
                if (endTalk.to_id == MMKVUtils.getUid()) {
                    val content = endTalk.to_user_msg
                    val title = endTalk.title
                    if (!TextUtils.isEmpty(content)) {
                        RoomHelper.kickUserDownMic(content, title)
                    }
                }
            }

            if (TextUtils.equals(type, "room_kick")) { //踢出房间
                // Own try block, so a failure while leaving the room is printed and the kick
                // notice is still returned for listing.
                try {
                    if (entity.getUid() == MMKVUtils.getUid()) {
                        ToastUtils.getInstance().showToast(AppHelper.mContext, entity.getContent())
                        // Rooms entered in talk mode release the mic before quitting. Afterwards,
                        // the floating window is closed if the room was minimised.
                        if (s.roomCreateInAction == "talk") BaseRoomHelper.requestDownMic()
                        RoomHelper.quiteRoom()
                        if (RoomHelper.showRoomFloat) {
                            FloatManager.get().close(AppHelper.mContext)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //开播
            if (TextUtils.equals(type, "start_live")) {
                // Non-anchor viewers switch from the voice room to the live room using the raw
                // payload; the notice is listed either way.
                if (!RoomManager.isAnchor()) {
                    val msg = Msg()
                    msg.setMsg(JSON.parseObject(data, Msg.MsgBean::class.java))
                    RoomManager.initLiveRoomFromVoice(msg)
                }
            }

            //表情
            if (TextUtils.equals(type, "motion")) {
                val motionContent = (entity as RoomMotionEntity).text
                // Motions with empty text are dropped; all other types that reach this point are
                // returned for listing.
                if (motionContent.isEmpty()) {
                    return null
                }
            }

            return entity
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 过滤消息
     */
    private fun otherMsg(entity: CommonChatEntity): Boolean {
        // Returns true to drop the message. Without room state or a type, nothing is dropped.
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return false

        val type = entity.type ?: return false
        when (type) {
            "text" -> { //广播通知
                if (TextUtils.equals(entity.room_id, "broadcast")) {
                    if (TextUtils.equals(entity.data_type, "gift_skill")) {
                        // Broadcast gift-skill texts are dropped only when the room has closed
                        // other performance messages.
                        if (roomStateInfo.isClose_other_performance_msg) return true
                    }
                }
            }
            "room_speaker" -> { //对判断跨房间对象送的是否是本房间喇叭信息
                // Horns and prizes whose in_room differs from this room's id are dropped, so
                // cross-room notices never reach this list.
                if (!TextUtils.equals(entity.in_room, roomStateInfo.id.toString())) return true
            }
            "gift_log" -> { //礼物
                val entity = (entity as GiftChatEntity)
                // Gifts marked "hide" or "0" in msg_show still ran their effects in getChatEntity
                // but are not listed.
                if (TextUtils.equals(entity.giftModel?.data?.gift_log?.msg_show, "hide") || TextUtils.equals(entity.giftModel?.data?.gift_log?.msg_show, "0")) return true
            }
            "pack_gift_log" -> { //礼物包
                val entity = entity as PackGiftEntity
                if (TextUtils.equals(entity.giftModel?.data?.gift_log?.msg_show, "hide") || TextUtils.equals(entity.giftModel?.data?.gift_log?.msg_show, "0")) return true
            }
            "custom_prize" -> { //对判断跨房间对象送的是否是本房间大奖信息
                if (!TextUtils.equals(entity.in_room, roomStateInfo.id.toString())) return true
            }
        }

        return false
    }

    /**
     * pk状态过滤消息
     */
    private fun pkMsg(entity: CommonChatEntity): Boolean {
        // Returns true to drop. Without room state, nothing is dropped.
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return false

        if (RoomPkHelper.isPKMode()) { //1v1状态
            when (entity.type) {
                "text" -> { //广播显示，其他文本只在对应房间显示
                    // In 1v1 PK, broadcast texts always pass and other texts pass only from this
                    // room. room_in and user_fav pass only from this room; every other type
                    // passes.
                    if (TextUtils.equals(entity.room_id, "broadcast")) return false
                    if (!TextUtils.equals(entity.room_id, roomStateInfo.id)) return true
                }
                "room_in", "user_fav" -> { //只在对应房间显示
                    if (!TextUtils.equals(entity.room_id, roomStateInfo.id)) return true
                }
            }
        } else if (RoomRankPkHelper.isPkMode()) { //榜单pk状态
            val type = entity.type
            if (type == "text" || type == "room_text") {
                // In rank PK, broadcast text and room_text messages pass immediately.
                if (TextUtils.equals(entity.room_id, "broadcast")) return false
            }
            // Messages from this room always pass, whether or not the type is in the listed set.
            if (TextUtils.equals(entity.room_id, roomStateInfo.id)) {
                if (entity.type != null &&
                    (entity.type == "room_text" ||
                            entity.type == "custom_prize" ||
                            entity.type == "gift_log") &&
                    RoomRankPkHelper.pkInfoData != null
                ) {
                    RoomRankPkHelper.pkInfoData!!.pk_stage
                    return false
                }
            } else {
                // Messages from other rooms are dropped only while PK data exists and pk_stage is
                // non-zero; at stage 0 they pass.
                if (RoomRankPkHelper.pkInfoData != null && RoomRankPkHelper.pkInfoData!!.pk_stage != 0) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * 判断是否同一用户发送的礼物
     *
     * - 同一用户 + 送了该用户1个礼物 + 礼物id相同
     */
    private fun isSameUserGiftMsg(msg1: CommonChatEntity?, msg2: CommonChatEntity?): Boolean {
        if (msg1 == null || msg2 == null) return false

        // Merging needs the same sender and both rows to be gift_log. The new message must be a
        // fresh single gift (combo_new "0", combo 1) with the same recipient and gift id.
        if (msg1.getUid() == msg2.getUid() && TextUtils.equals(msg1.type, "gift_log") && TextUtils.equals(msg2.type, "gift_log")) {
            val msg2GiftEntity = msg2 as GiftChatEntity
            if (msg2GiftEntity.giftModel?.data?.gift_log?.combo_new == "0" && msg2GiftEntity.giftModel?.data?.gift_log?.combo == 1) {
                if (msg2GiftEntity.giftModel?.data?.to_user?.uid == (msg1 as GiftChatEntity).giftModel?.data?.to_user?.uid) {
                    return msg2GiftEntity.giftModel?.data?.gift_log?.gift_id == msg1.giftModel?.data?.gift_log?.gift_id
                }
            }
        }

        return false
    }

    /**
     * 判断是否同一用户发送的礼物包
     */
    private fun isSameUserPackGiftMsg(msg1: CommonChatEntity?, msg2: CommonChatEntity?): Boolean {
        if (msg1 == null || msg2 == null) return false

        // Two pack-gift rows match when the sender and recipient agree and both gift_logs lists
        // are non-empty. The lists must also be the same size, with the older one containing every
        // item of the newer.
        if (msg1.getUid() == msg2.getUid() && TextUtils.equals(msg1.type, "pack_gift_log") && TextUtils.equals(msg2.type, "pack_gift_log")) {
            val entity1 = msg1 as PackGiftEntity
            val entity2 = msg2 as PackGiftEntity
            if (entity1.giftModel?.data?.to_user?.uid == entity2.giftModel?.data?.to_user?.uid) {
                if (!entity1.giftModel?.data?.gift_logs.isNullOrEmpty()) {
                    if (!entity2.giftModel?.data?.gift_logs.isNullOrEmpty()) {
                        if (entity1.giftModel?.data?.gift_logs?.size == entity2.giftModel?.data?.gift_logs?.size) {
                            // Equality of the items depends on the element type's equals. With
                            // duplicates, [a, a, b] and [a, b, b] also pass, since both have size
                            // 3 and each item is present.
                            if (entity1.giftModel?.data?.gift_logs!!.containsAll(entity2.giftModel?.data?.gift_logs!!)) {
                                return true
                            }
                        }
                    }
                }
            }
        }

        return false
    }

    /**
     * 是否是同一个全麦礼物（相同的用户同一个礼物 + 1个礼物 + 礼物id相同 + 状态一样）
     */
    private fun isSameAllUserGiftMsg(msg1: CommonChatEntity?, msg2: CommonChatEntity?): Boolean {
        if (msg1 == null || msg2 == null) return false

        // Group gifts follow the same fresh-single-gift rule as gift_log, but compare the whole
        // recipient group instead of one recipient.
        if (msg1.getUid() == msg2.getUid() && TextUtils.equals(msg1.type, "group_gift_log") && TextUtils.equals(msg2.type, "group_gift_log")) {
            val msg2GiftEntity = msg2 as GiftChatEntity
            if (msg2GiftEntity.giftModel?.data?.gift_log?.combo_new == "0" && msg2GiftEntity.giftModel?.data?.gift_log?.combo == 1) {
                val lastMsgGiftEntity = msg1 as GiftChatEntity
                // Both group lists must be present; a missing group on either side means no merge.
                if (lastMsgGiftEntity.giftModel?.data?.group != null && msg2GiftEntity.giftModel?.data?.group != null) {
                    if (isGroupSame(lastMsgGiftEntity.giftModel?.data?.group!!, msg2GiftEntity.giftModel?.data?.group!!)) {
                        return msg2GiftEntity.giftModel?.data?.gift_log?.gift_id == lastMsgGiftEntity.giftModel?.data?.gift_log?.gift_id
                    }
                }
            }
        }

        return false
    }

    /**
     * 判断全麦礼物 用户信息是否一致
     */
    private fun isGroupSame(groupList1: List<GiftLogData.Data.Group>, groupList2: List<GiftLogData.Data.Group>): Boolean {
        // Same size plus every item of the second list found in the first. Order is ignored, and
        // duplicates can make unequal multisets compare as the same.
        if (groupList1.size == groupList2.size) {
            for (item in groupList2) {
                if (!groupList1.contains(item)) {
                    return false
                }
            }
        } else return false
        return true
    }

    /**
     * 刷新点赞
     *
     * - 刷新直播间点赞数
     */
    private fun refreshThumbUp(count: Int) {
        // Only live rooms show a like count; voice-room fragments ignore it.
        RoomManager.getNowFragment { fragment ->
            if (fragment is LiveRoomFragment) {
                fragment.refreshThumbUp(count)
            }
        }
    }

    /**
     * 更新能量球进度
     */
    private fun updateRoomBall(ballPercent: String?, ballPic: String?) {
        RoomHelper.updateBall(ballPercent, ballPic)
    }

    /**
     * 显示等级升级
     */
    private fun showLevelUp(data: RoomLiveUpEntity) {
        // The view is set inside the callback. It is used only if getNowFragment has run the
        // callback by the time showLevelUp is called on it.
        var roomLevelUpView: RoomLevelUpView? = null
        RoomManager.getNowFragment { fragment ->
            when(fragment) {
                is LiveRoomFragment -> roomLevelUpView = fragment.getRoomLevelUpView()
                is VoiceRoomFragment -> roomLevelUpView = fragment.roomLevelUpView
            }
        }
        roomLevelUpView?.showLevelUp(data)
    }

    /**
     * 显示送特殊礼物相关玩法
     */
    private fun showSkillDialog(model: GiftLogData?) {
        val giftLogData = model ?: return
        // The performance dialog appears only for gifts sent to the current user. The gift must
        // have no video and non-empty skill content.
        if (giftLogData.data?.to_user?.uid == MMKVUtils.getUid()) { //送自己
            if (TextUtils.isEmpty(giftLogData.data?.gift_log?.video) &&
                !TextUtils.isEmpty(giftLogData.data?.gift_log?.skill_content)
            ) {
                //表演类型需要弹窗
                val activity = MyApplication.getInstance().mCurrentActivity ?: return
                val dialog = RoomPerformanceDialog(activity)
                val user = giftLogData.data?.user ?: return
                dialog.setContent(
                    user.avatar,
                    user.wealth_level ?: 0,
                    user.nickname,
                    giftLogData.data?.gift_log?.skill_content
                )
                dialog.upDate(giftLogData.data?.gift_log?.skill_content)
                dialog.show()
            }
        }
    }

    /**
     * 显示喇叭
     */
    private fun showHorn(data: RoomHornEntity) {
        // Fragments that are neither live nor voice rooms show nothing.
        RoomManager.getNowFragment { fragment ->
            if (fragment is LiveRoomFragment) {
                fragment.showHorn(data)
            } else if (fragment is VoiceRoomFragment) {
                fragment.showHorn(data)
            }
        }
    }

    /**
     * 显示全服公告
     */
    private fun showRoad(data: RoomRoadEntity) {
        // As with horns, only live and voice room fragments can show the road notice.
        RoomManager.getNowFragment { fragment ->
            if (fragment is LiveRoomFragment) {
                fragment.showRoad(data)
            }else if (fragment is VoiceRoomFragment) {
                fragment.showRoad(data)
            }
        }
    }
}
