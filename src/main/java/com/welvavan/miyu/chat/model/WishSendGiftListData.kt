package com.welvavan.miyu.chat.model

/** A wish gift of a day's board: its picture, how many arrived, state 1 once as many as wished arrived. */
data class WishSendGiftListData(
    val pic: String?,
    val number: Int,
    val state: Int
)
