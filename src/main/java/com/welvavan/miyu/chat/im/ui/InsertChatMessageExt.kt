/*
 * Turns an incoming chat message into a chat-list entity, stores it through chatListViewModel,
 * then refreshes the caller's conversation holder from that same entity.
 */
package com.welvavan.miyu.chat.im.ui

import com.welvavan.miyu.chat.db.mapper.ChatListEntityToModel
import com.welvavan.miyu.chat.db.mapper.ChatMessageModelToChatListEntity
import com.welvavan.miyu.chat.db.model.ChatListData
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.model.ChatData
import kotlin.jvm.internal.Ref

/**
 *  插入[ChatMessageData]对应的聊天内容到数据库缓存
 */
suspend fun ChatViewActivity.insertChatMessage(
    chatData: ChatData,
    chatListData: Ref.ObjectRef<ChatListData>,
    message: ChatMessageData
) {
    // The mapper reads chatListData.element before it is replaced below. Sender is the activity's
    // own uid and the entry is marked unread. If the insert throws, the holder keeps its old
    // value.
    val chatMessageEntity = ChatMessageModelToChatListEntity(
        sender = uid,
        avatar = chatData.avatar,
        nickname = chatData.nickname,
        chatListData = chatListData.element,
        unread = true
    ).map(message)
    // 更新数据库缓存
    chatListViewModel.insertMessage(chatMessageEntity)
    // 更新聊天信息
    chatListData.element = ChatListEntityToModel().map(chatMessageEntity)
}
