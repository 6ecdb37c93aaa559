/*
 * Holds gift settings: coins shown, selection limit, optional rule and tips.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

data class GiftUpData(
    val view_coin: String,
    val max_select: Int,
    val rule: String?,
    val tips: String?
)
