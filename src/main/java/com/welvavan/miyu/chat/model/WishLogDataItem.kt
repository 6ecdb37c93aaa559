package com.welvavan.miyu.chat.model

/** A day of a room's wish board (`wish/wish-log`): its date, its picture and the wish gifts received that day. */
data class WishLogDataItem(
    val date: String?,
    val wish_pic: String?,
    val send_gift_List: List<WishSendGiftListData>?
)
