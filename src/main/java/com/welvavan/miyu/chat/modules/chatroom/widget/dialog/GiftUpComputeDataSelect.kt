/*
 * Describes one chosen gift by id, name and picture.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

data class GiftUpComputeDataSelect(
    val id: String,
    val name: String,
    val pic: String
)
