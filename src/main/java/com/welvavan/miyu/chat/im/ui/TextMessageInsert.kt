/*
 * Maps the boxed text message to a database entity and stores it through the chat view model, the
 * same way the picture path does.
 */
package com.welvavan.miyu.chat.im.ui

import com.welvavan.miyu.chat.db.mapper.ChatMessageModelToEntity
import com.welvavan.miyu.chat.db.model.ChatMessageData
import kotlin.jvm.internal.Ref

internal suspend fun insertTextMessage(activity: ChatViewActivity, message: Ref.ObjectRef<ChatMessageData>) {
    val chatMessageEntity = ChatMessageModelToEntity().map(message.element)

    // 插入数据库
    activity.chatViewModel.insertMessage(chatMessageEntity)
}
