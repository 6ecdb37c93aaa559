package com.welvavan.miyu.chat.modules.room.Helper

import com.welvavan.miyu.chat.model.PkInfoData

/** The voice room's season rank PK: the PK info and the latest score data while it runs. */
object RoomRankPkHelper {
    var pkInfoData: PkInfoData? = null
        private set
    private var pkScoreData: Any? = null

    fun isPkMode(): Boolean = pkInfoData != null

    fun updatePkInfo(info: PkInfoData?) {
        pkInfoData = info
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
