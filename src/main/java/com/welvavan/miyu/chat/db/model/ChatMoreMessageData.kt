package com.welvavan.miyu.chat.db.model

/** Answer of `user/info?msg_list`: one page of a conversation's messages. */
data class ChatMoreMessageData(val msg_list: MsgList?) {
    data class MsgList(val list: MutableList<ChatMessageData>?)
}
