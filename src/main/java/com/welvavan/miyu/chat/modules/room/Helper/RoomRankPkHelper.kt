package com.welvavan.miyu.chat.modules.room.Helper

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.PkInfoData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.EventBusUtils
import org.greenrobot.eventbus.EventBus

/**
 * The voice room's season rank PK: the PK info and the latest score data while it runs; the room's PK bar
 * (RoomVoicePkView), its start and result notice (RoomPkAniView) and the countdown.
 */
object RoomRankPkHelper {
    var pkInfoData: PkInfoData? = null
        private set
    private var pkScoreData: Any? = null

    fun isPkMode(): Boolean = pkInfoData != null

    /** A running PK (room/in's pk_data, or its start): the bar shows it; one just starting is announced and timed. */
    fun updatePkInfo(info: PkInfoData?) {
        val starting = pkInfoData == null && info?.pk_stage == 1
        pkInfoData = info
        if (starting) RoomHelper.startPkTimeCount(info!!.end_in)
        val fragment = RoomManager.getVoiceRoomFragment() ?: return
        fragment.getRoomVoicePkView()?.show(info)
        if (starting) {
            fragment.getRoomPkAniView()?.play(AppHelper.mContext.getString(R.string.pk_start))
        }
    }

    /** A season PK's pk_data message in a voice room: its start, its scores, and its end with the winner. */
    fun update(info: PkInfoData) {
        if (info.pk_stage == 1) updatePkInfo(info)
        EventBusUtils.updateRankPkScoreData(info)
        if (info.pk_stage != 1 && pkInfoData != null) {
            RoomHelper.stopPkTimeCount()
            val winner = info.pk_user_list?.firstOrNull { it.uid == info.winner.toString() }
            RoomManager.getVoiceRoomFragment()?.getRoomPkAniView()?.play(
                if (winner == null) AppHelper.mContext.getString(R.string.pk_draw) else AppHelper.mContext.getString(R.string.pk_win, winner.nickname)
            )
            pkEnd()
            EventBus.getDefault().post(hashMapOf<String, Any?>("type" to "update_rank_pk_end", "is_destroy" to false))
        }
    }

    fun getPkScoreData(): Any? = pkScoreData

    fun updatePkScoreData(data: Any?) {
        if (data != null) pkScoreData = data
    }

    fun pkEnd() {
        pkInfoData = null
        pkScoreData = null
    }
}
