/*
 * Turns a stored chat_list row into the ChatListData the screens use. Null text columns become
 * empty strings, and the custom JSON column is parsed back into a list.
 */
package com.welvavan.miyu.chat.db.mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welvavan.miyu.chat.db.entity.ChatListEntity
import com.welvavan.miyu.chat.db.model.ChatListData

class ChatListEntityToModel {
    fun map(entity: ChatListEntity) = ChatListData(
        uid = entity.uid,
        nickname = entity.nickname ?: "",
        avatar = entity.avatar ?: "",
        sort = entity.sort,
        unRead = entity.unread,
        chatType = entity.chat_type ?: "",
        canSort = entity.can_sort,
        lastTime = entity.last_time,
        updateTime = entity.update_time,
        data = ChatListData.ChatListItemData(
            content = entity.content,
            custom = entity.custom?.let {
                // The TypeToken keeps the list's element type at runtime for Gson. A null custom
                // column stays null rather than becoming an empty list.
                Gson().fromJson<List<ChatListData.ChatListItemData.ChatListCustomData>>(
                    it, object : TypeToken<List<ChatListData.ChatListItemData.ChatListCustomData>>() {}.type
                )
            },
            type = entity.type ?: "",
            draft = entity.draft
        )
    )
}
