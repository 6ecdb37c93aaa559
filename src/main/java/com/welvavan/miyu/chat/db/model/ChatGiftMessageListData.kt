package com.welvavan.miyu.chat.db.model

/** Answer of `user/info?msg_gift_data`: the current text and state of the gifts of messages. */
data class ChatGiftMessageListData(val msg_gift_data: MutableList<ChatGiftMessageData>?) {
    data class ChatGiftMessageData(
        val chat_text_id: String?,
        val text: String?,
        val state: Int
    )
}
