/*
 * Each public function is a one-line wrapper that fixes an event's type string and its extra key
 * names, and all of them go through post, which builds a fresh map and posts it on the default
 * EventBus. The event class is always HashMap, so a subscriber taking HashMap receives every event
 * and has to filter on "type". The type strings and keys written here are what those subscribers
 * read, so renaming one breaks them.
 */
package com.welvavan.miyu.chat.utils

import org.greenrobot.eventbus.EventBus

/**
 * Posts the app's events on the default EventBus as a HashMap whose "type" names the event.
 * Subscribers (rooms, login, chat, gift panel) switch on that type and read the other keys.
 */
object EventBusUtils {

    /**
     * A new map per call means a subscriber that keeps or changes one map does not affect other
     * posts.
     */
    private fun post(type: String, vararg extras: Pair<String, Any?>) {
        val map = HashMap<String, Any?>()
        map["type"] = type
        // Pairs are written after "type", so an extra named "type" would replace it; a later pair
        // with the same key replaces an earlier one, and null values are kept as entries.
        extras.forEach { map[it.first] = it.second }
        EventBus.getDefault().post(map)
    }

    // login
    fun loginSuccess() = post("login_success")
    fun updateLoginUserInfo() = post("update_login_user_info")
    /**
     * The source object travels under the generic "data" key.
     */
    fun loginChange(source: Any?) = post("login_change", "data" to source)
    /**
     * The activity result is forwarded as three separate keys rather than being handled here.
     */
    fun updateQqLoginResult(requestCode: Int, resultCode: Int, data: Any?) =
        post("update_qq_login_result", "requestCode" to requestCode, "resultCode" to resultCode, "data" to data)
    fun updateWeChatLoginStatus(code: String?) = post("update_we_chat_login_status", "code" to code)
    fun authNameSuccess() = post("auth_name_success")
    fun updateTransfer(uid: Long, wealthLevel: Int, percentLevel: String) =
        post("update_transfer", "uid" to uid, "wealthLevel" to wealthLevel, "percentLevel" to percentLevel)

    // chat
    fun mqttMsg(data: Any?) = post("mqtt_msg", "data" to data)
    /**
     * Posts "update_chat" and puts the chat under the key "chat", not "data".
     */
    fun updateChatStart(chat: Any?) = post("update_chat", "chat" to chat)
    fun updateChatList(data: Any?) = post("update_chat_list", "data" to data)
    fun updateChatListDraft(uid: Long, draft: String?) = post("update_chat_list_draft", "uid" to uid, "draft" to draft)
    fun updateChatListRemove(uid: Long) = post("update_chat_list_remove", "uid" to uid)
    fun updateChatRed(isShow: Boolean, isGift: Boolean, uid: Long) =
        post("update_chat_red", "is_show" to isShow, "is_gift" to isGift, "uid" to uid)
    fun updateChatGiftUnread() = post("update_chat_gift_unread")
    fun updateIntimate() = post("update_intimate")
    /**
     * These four av_chat_* events carry the message under "data"; their types are start, cancel,
     * end and refuse.
     */
    fun onNewMessageByChatStart(data: Any?) = post("av_chat_start", "data" to data)
    fun onNewMessageByChatCancel(data: Any?) = post("av_chat_cancel", "data" to data)
    fun onNewMessageByChatEnd(data: Any?) = post("av_chat_end", "data" to data)
    fun onNewMessageByChatRefuse(data: Any?) = post("av_chat_refuse", "data" to data)
    fun removeAudioSign() = post("remove_audio_sign")

    // beauty
    fun beautyFilterDownload(data: String? = null) = post("beauty_filter_download", "data" to data)
    fun beautyStickerDownload(data: String? = null) = post("beauty_sticker_download", "data" to data)
    fun beautySystemMakeUpDownload(data: String? = null) = post("beauty_system_makeup_download", "data" to data)
    fun downLoadConfig() = post("beauty_down_config")

    // room screens
    fun initRoom(isDestroy: Boolean = false) = post("init_room", "is_destroy" to isDestroy)
    fun clearRoomCache() = post("clear_room_cache")
    fun roomInFinish() = post("room_in_finish")
    fun hideRoomDialog() = post("hide_room_dialog")
    fun showLiveFragment() = post("show_live_fragment")
    fun showVoiceFragment() = post("show_voice_fragment")
    fun showRoomCover(cover: String?) = post("show_room_cover", "cover" to cover)
    /**
     * Posts "show_room_background" with no cover value, unlike showRoomCover.
     */
    fun showRoomBackgroundCover() = post("show_room_background")
    fun showStartLiveView(isFromLive: Boolean = true) = post("show_start_live_view", "isFromLive" to isFromLive)
    fun hideStartLiveView() = post("hide_start_live_view")
    fun showWebGameFloating() = post("show_web_game_floating")
    /**
     * The type is "update_web_game", not a name built from updateRoomGame.
     */
    fun updateRoomGame(data: Any?) = post("update_web_game", "data" to data)
    fun changeAnchorFont() = post("change_anchor_font")
    fun refreshRoomMsgUnreadCount() = post("refresh_room_msg_unread_count")
    fun updateRoomCleanStatus() = post("update_room_clean_status")
    fun updateRoomNotice() = post("update_room_notice")
    fun updateRoomLock() = post("update_room_lock")
    fun updateRoomLevel() = post("update_room_level")
    fun updateRoomEnergyBall() = post("update_room_energy_ball")
    fun roomSignInSuccess() = post("room_sign_in_success")
    fun updateAnchorFav() = post("update_anchor_fav")
    fun updateFavFromNext() = post("update_fav_from_next")
    fun updateLaBa() = post("update_la_ba")
    /**
     * The gift id goes under "data", not a key named after it.
     */
    fun clickWishGift(giftId: Any?) = post("click_wish_gift", "data" to giftId)
    /**
     * time defaults to null, which still puts a "time" key in the map.
     */
    fun updateGiftPickerCoins(coins: String?, time: Long? = null) =
        post("update_gift_picker_coins", "data" to coins, "time" to time)

    // room messages
    fun addNewRoomMsg(addIndex: Int, lastIndex: Int, data: Any?) =
        post("add_new_room_msg", "add_index" to addIndex, "last_index" to lastIndex, "data" to data)
    fun addNewRoomFullFly(entity: Any?) = post("add_new_room_full_fly", "data" to entity)
    fun addNewRoomUserIn(entity: Any?) = post("add_new_room_user_in", "data" to entity)
    fun showNextRoomUserIn() = post("show_next_room_user_in")
    fun resetLuxury() = post("reset_luxury")

    // mics and video
    fun updateMicStatus() = post("update_mic_status")
    fun updateRoomMicList() = post("update_room_mic_list")
    /**
     * uid is boxed as a Long and volume as an Int, so subscribers have to cast each to that exact
     * type.
     */
    fun updateSeatVolume(uid: Long, volume: Int) = post("update_seat_volume", "uid" to uid, "volume" to volume)
    fun updateUpDownMicStatus() = post("update_up_down_mic_status")
    fun updateRoomLiveMicStatus() = post("update_room_live_mic_status")
    fun changeMyVoiceVideoStatus(status: Boolean) = post("change_my_voice_video_status", "status" to status)
    fun clickVoiceVideoIcon(seat: Int) = post("click_voice_video_icon", "seat" to seat)
    fun clickAnchorVideo() = post("click_anchor_video")
    fun showVideoView() = post("show_video_view")
    fun hideVideoView() = post("hide_video_view")
    fun openVoiceVideo() = post("open_voice_video")
    fun closeVoiceVideo() = post("close_voice_video")

    // pk
    fun endRoomPk() = post("end_room_pk")
    fun clickRoomPkLive(isShow: Boolean) = post("click_room_pk_live", "is_show" to isShow)
    /**
     * The Boolean named isClose is posted under "status", so true there means close.
     */
    fun closeRoomPkVideo(isClose: Boolean) = post("close_room_pk_video", "status" to isClose)
    fun updatePkScoreInfo(data: Any?) = post("update_pk_score_info", "data" to data)
    /**
     * Posts "update_rank_pk_info" with the data under "data".
     */
    fun updateRankPkScoreData(data: Any?) = post("update_rank_pk_info", "data" to data)
    fun updateRankPkImage(status: Int) = post("update_rank_pk_image", "status" to status)
    fun updateRankPkLocation(isShow: Boolean = true) = post("update_rank_pk_location", "is_show" to isShow)
    fun updateInvitePkTime(time: Long) = post("update_invite_pk_time", "time" to time)
    /**
     * percent and pic are passed on as given, with no type or null check.
     */
    fun updateRoomPkEnergyBall(percent: Any?, pic: Any?, isShow: Boolean) =
        post("update_room_pk_energy_ball", "percent" to percent, "pic" to pic, "is_show" to isShow)
}
