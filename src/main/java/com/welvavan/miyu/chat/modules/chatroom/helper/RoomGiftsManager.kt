package com.welvavan.miyu.chat.modules.chatroom.helper

import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.modules.session.gift.GiftPickerView

/**
 * Queues of the current room's gift effects (luxury gifts, all-mic gifts, awards) waiting for the
 * effect views, and the gift picker that is open.
 */
object RoomGiftsManager {
    private var roomId = 0L
    private var giftPickerView: GiftPickerView? = null
    private val luxuryList = ArrayDeque<GiftLogData>()
    private val allMicList = ArrayDeque<GiftLogData>()
    private val awardList = ArrayDeque<Any>()

    fun setRoomId(id: Long) {
        roomId = id
    }

    fun getGiftPickerView(): GiftPickerView? = giftPickerView

    fun setGiftPickerView(view: GiftPickerView?) {
        giftPickerView = view
    }

    /** During a rank PK, gift messages of the opponent's room carry another room id and are skipped. */
    fun isRoomRankPkSend(giftModel: GiftLogData?): Boolean {
        val giftRoom = giftModel?.data?.room?.room_id ?: return false
        return RoomRankPkHelper.isPkMode() && giftRoom != roomId
    }

    fun addGiftInfo(giftModel: GiftLogData?) {
        if (giftModel?.data?.effect?.full_effect.isNullOrEmpty()) return
        luxuryList.addLast(giftModel!!)
    }

    /** The user's own gift is shown at once, ahead of the queued ones. */
    fun startMyGiftInfo(giftModel: GiftLogData?) {
        if (giftModel?.data?.effect?.full_effect.isNullOrEmpty()) return
        luxuryList.addFirst(giftModel!!)
    }

    fun startAllMicGift(giftModel: GiftLogData?) {
        if (giftModel != null) allMicList.addLast(giftModel)
    }

    fun addAwardInfo(award: Any?) {
        if (award != null) awardList.addLast(award)
    }

    /** How many of the gift were sent in this combo. */
    fun getGiftComboNumber(giftModel: GiftLogData?): Int {
        val log = giftModel?.data?.gift_log ?: return 1
        return log.combo_number ?: log.combo ?: log.number ?: 1
    }

    fun clearLuxuryList() = luxuryList.clear()

    fun clear() {
        luxuryList.clear()
        allMicList.clear()
        awardList.clear()
        roomId = 0L
    }
}
