/*
 * Maps the boxed picture message to a database entity and stores it through the chat view model;
 * the picture send step calls it on the IO dispatcher.
 */
package com.welvavan.miyu.chat.im.ui

import com.welvavan.miyu.chat.db.mapper.ChatMessageModelToEntity
import com.welvavan.miyu.chat.db.model.ChatMessageData
import kotlin.jvm.internal.Ref

internal suspend fun insertPictureMessage(activity: ChatViewActivity, message: Ref.ObjectRef<ChatMessageData>) {
    val chatMessageEntity = ChatMessageModelToEntity().map(message.element)

    // 插入数据库
    activity.chatViewModel.insertMessage(chatMessageEntity)
}
