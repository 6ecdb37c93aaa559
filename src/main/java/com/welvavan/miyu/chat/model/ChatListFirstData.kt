/*
 * Wraps a chat list page: optional entries, a last_time value and a mutable over string.
 */
package com.welvavan.miyu.chat.model

import com.welvavan.miyu.chat.db.model.ChatListData

data class ChatListFirstData(
    val chat_list: ChatListFirstItemData
) {

    data class ChatListFirstItemData(
        val list: List<ChatListData>?,
        val last_time: Long,
        var over: String?
    )
}
