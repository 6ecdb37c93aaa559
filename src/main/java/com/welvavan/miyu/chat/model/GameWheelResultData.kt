package com.welvavan.miyu.chat.model

import java.io.Serializable

/** One blind box draw (game/wheel-result): the prizes won, the box's rare gifts and the coins left. */
data class GameWheelResultData(
    val prize: List<Prize>?,
    val pool_gift_list: List<BlindBoxData.BlindBoxHideDataItem>?,
    val view_coin: String
) {
    data class Prize(
        val id: Int,
        val name: String,
        val pic: String,
        val price: String?,
        val number: Int,
        val bag_notice: String?
    ) : Serializable
}
