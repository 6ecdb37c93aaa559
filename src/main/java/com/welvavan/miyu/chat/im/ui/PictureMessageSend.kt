/*
 * Persists a picture message on the IO dispatcher, then refreshes the chat's last message and the
 * chat list.
 */
package com.welvavan.miyu.chat.im.ui

import com.welvavan.miyu.chat.db.model.ChatMessageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.sendPictureMessage(
    activity: ChatViewActivity,
    message: Ref.ObjectRef<ChatMessageData>
) {
    // 插入到数据库
    async(Dispatchers.IO) { insertPictureMessage(activity, message) }.await()

    // This runs only after the await, so the view shows the message that was just stored.
    activity.updateChatEnd(message.element)

    activity.updateChatList()
}
