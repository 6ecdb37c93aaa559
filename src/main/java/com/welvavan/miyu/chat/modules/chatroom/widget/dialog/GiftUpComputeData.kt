/*
 * Holds a computed gift selection: shown price, chosen gifts, selected price and status.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

data class GiftUpComputeData(
    val view_price: String,
    val select_gift: List<GiftUpComputeDataSelect>,
    val select_price: String,
    val status: String
)
