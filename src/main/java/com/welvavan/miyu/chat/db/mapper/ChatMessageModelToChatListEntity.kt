package com.welvavan.miyu.chat.db.mapper

import com.google.gson.Gson
import com.welvavan.miyu.chat.db.entity.ChatListEntity
import com.welvavan.miyu.chat.db.model.ChatListData
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.im.NIMManger

/**
 * Builds the conversation row of [sender] (the other user) after [ChatMessageData] arrived or
 * was sent, on top of the stored row [chatListData] (sort, type and draft are kept).
 * [unread] true means the conversation is being read right now (it is open, or the message is
 * our own), so the unread count is cleared; otherwise it goes up by one.
 */
class ChatMessageModelToChatListEntity(
    private val sender: Long,
    private val avatar: String?,
    private val nickname: String?,
    private val chatListData: ChatListData?,
    private val unread: Boolean
) {
    fun map(message: ChatMessageData) = ChatListEntity().apply {
        uid = sender
        avatar = this@ChatMessageModelToChatListEntity.avatar ?: chatListData?.avatar
        nickname = this@ChatMessageModelToChatListEntity.nickname ?: chatListData?.nickname
        sort = chatListData?.sort ?: 0
        unread = if (this@ChatMessageModelToChatListEntity.unread) 0 else (chatListData?.unRead ?: 0) + 1
        chat_type = chatListData?.chatType ?: "chat"
        can_sort = chatListData?.canSort ?: true
        last_time = message.time
        update_time = message.time
        content = NIMManger.getMessageSummary(message)
        custom = chatListData?.data?.custom?.let { Gson().toJson(it) }
        type = message.data.type
        draft = chatListData?.data?.draft
    }
}
