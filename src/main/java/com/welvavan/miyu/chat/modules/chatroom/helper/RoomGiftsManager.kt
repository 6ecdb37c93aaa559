package com.welvavan.miyu.chat.modules.chatroom.helper

import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.session.gift.GiftPickerView
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils

/**
 * The current room's gift effects and the gift picker that is open. Each gift shows at once as a combo banner (the
 * user's own in its own row) or, drawn, on the doodle view, with its sound; luxury gifts (a full effect), all-mic gifts
 * and prizes wait in queues that their effect views play one at a time.
 */
object RoomGiftsManager {
    private var roomId = 0L
    private var giftPickerView: GiftPickerView? = null
    private val luxuryList = ArrayDeque<GiftLogData>()
    private val allMicList = ArrayDeque<GiftLogData>()
    private val awardList = ArrayDeque<Any>()
    private var luxuryPlaying = false
    private var allMicPlaying = false
    private var awardPlaying = false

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

    /** Another member's gift. */
    fun addGiftInfo(giftModel: GiftLogData?) {
        giftModel ?: return
        show(giftModel, false)
        if (!giftModel.data?.effect?.full_effect.isNullOrEmpty()) luxuryList.addLast(giftModel)
        playLuxury()
    }

    /** The user's own gift is shown at once, ahead of the queued ones. */
    fun startMyGiftInfo(giftModel: GiftLogData?) {
        giftModel ?: return
        show(giftModel, true)
        if (!giftModel.data?.effect?.full_effect.isNullOrEmpty()) luxuryList.addFirst(giftModel)
        playLuxury()
    }

    fun startAllMicGift(giftModel: GiftLogData?) {
        if (giftModel != null) allMicList.addLast(giftModel)
        playAllMic()
    }

    fun addAwardInfo(award: Any?) {
        if (award != null) awardList.addLast(award)
        playAward()
    }

    /** How many of the gift were sent in this combo. */
    fun getGiftComboNumber(giftModel: GiftLogData?): Int {
        val log = giftModel?.data?.gift_log ?: return 1
        return log.combo_number ?: log.combo ?: log.number ?: 1
    }

    /** The room page's effect view that [voice] or [live] gives, or null when no room page shows. */
    private fun <T> view(voice: (VoiceRoomFragment) -> T?, live: (LiveRoomFragment) -> T?): T? {
        var found: T? = null
        RoomManager.getNowFragment { fragment ->
            found = runCatching {
                when {
                    fragment?.view == null -> null
                    fragment is VoiceRoomFragment -> voice(fragment)
                    fragment is LiveRoomFragment -> live(fragment)
                    else -> null
                }
            }.getOrNull()
        }
        return found
    }

    private fun show(giftModel: GiftLogData, mine: Boolean) {
        val log = giftModel.data?.gift_log ?: return
        if (!log.doodle.isNullOrEmpty()) {
            view({ it.getRoomDoodleGiftView() }, { it.getRoomDoodleGiftView() })?.show(giftModel)
        } else if (mine) {
            view({ it.getRoomMyContinueGiftView() }, { it.getRoomContinueGiftContainerView() })?.show(giftModel)
        } else {
            view({ it.roomContinueGiftContainerView }, { it.getRoomContinueGiftContainerView() })?.show(giftModel)
        }
        if (!log.audio.isNullOrEmpty() && MMKVUtils.getSettingTipsSwitch()) {
            GiftEffectMusicManager.getInstance().StartMusic(AppHelper.mContext, OtherUtils.getFileDomainUrl(log.audio), log.volume ?: 10)
        }
    }

    private fun playLuxury() {
        if (luxuryPlaying) return
        val next = luxuryList.removeFirstOrNull() ?: return
        val view = view({ it.roomLuxuryGiftView }, { it.getRoomLuxuryGiftView() }) ?: return luxuryList.clear()
        luxuryPlaying = true
        view.play(next) {
            luxuryPlaying = false
            playLuxury()
        }
    }

    private fun playAllMic() {
        if (allMicPlaying) return
        val next = allMicList.removeFirstOrNull() ?: return
        val view = view({ it.roomAllMicGiftView }, { it.getRoomAllMicGiftView() }) ?: return allMicList.clear()
        allMicPlaying = true
        view.play(next) {
            allMicPlaying = false
            playAllMic()
        }
    }

    /** A prize in this room shows on the room's award view, one in another room on the other-room view; the winner's open picker shows it too. */
    private fun playAward() {
        if (awardPlaying) return
        val next = awardList.removeFirstOrNull() as? GiftLogData ?: return
        if (next.data?.user?.uid == MMKVUtils.getUid()) giftPickerView?.showMyAwardInfo(next)
        val here = next.data?.room?.room_id == null || next.data.room.room_id == roomId
        val view = if (here) view({ it.roomCommonAwardView }, { it.getRoomCommonAwardView() })
        else view({ it.getRoomCommonOtherAwardView2() }, { it.getRoomCommonOtherAwardView2() })
        if (view == null) return awardList.clear()
        awardPlaying = true
        view.show(next) {
            awardPlaying = false
            playAward()
        }
    }

    fun clearLuxuryList() = luxuryList.clear()

    fun clear() {
        luxuryList.clear()
        allMicList.clear()
        awardList.clear()
        luxuryPlaying = false
        allMicPlaying = false
        awardPlaying = false
        roomId = 0L
    }
}
