package com.welvavan.miyu.chat.model

/** A wish gift on a room's wish board (the room's `wish_data`): how many the anchor got today of the number wished. */
data class Wish(
    val gift_id: Int,
    val name: String?,
    val pic: String?,
    val number: Int,
    val total: Int
)
