/*
 * Flattens a ChatMessageData into a chat_message row. The nested data fields become columns, and
 * the gift object is stored as Gson JSON, or null when there is no gift.
 */
package com.welvavan.miyu.chat.db.mapper

import com.google.gson.Gson
import com.welvavan.miyu.chat.db.entity.ChatMessageEntity
import com.welvavan.miyu.chat.db.model.ChatMessageData

class ChatMessageModelToEntity {
    fun map(message: ChatMessageData) = ChatMessageEntity().apply {
        msg_id = message.msg_id
        chat_text_id = message.chat_text_id
        uid = message.uid
        msg_uid = message.msg_uid
        to_uid = message.toUid
        time = message.time
        state = message.state
        content = message.data.content
        type = message.data.type
        url = message.data.url
        duration = message.data.duration
        filename = message.data.filename
        gift = message.data.gift?.let { Gson().toJson(it) }
    }
}
