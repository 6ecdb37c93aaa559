/*
 * Data record for one prize: a notice, id, name, number string, picture string and an untyped
 * price value.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

data class Prize(
    val bag_notice: String,
    val id: Int,
    val name: String,
    val number: String,
    val pic: String,
    val view_price: Any
)
