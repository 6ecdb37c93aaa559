/*
 * Data record holding a coin string and an integer flag, plus optional audio, a Prize list and
 * text.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

data class GiftUpResultData(
    val view_coin: String,
    val up_audio: String?,
    val is_up: Int,
    val prize: List<Prize>?,
    val text: String?
)
