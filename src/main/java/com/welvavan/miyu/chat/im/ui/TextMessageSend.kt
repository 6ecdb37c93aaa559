/*
 * Persists a text message on the IO dispatcher, then refreshes the chat's last message and the
 * chat list. On a successful send it also posts a gift-unread update.
 */
package com.welvavan.miyu.chat.im.ui

import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.db.model.ChatSendSuccessData
import com.welvavan.miyu.chat.utils.EventBusUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.sendTextMessage(
    activity: ChatViewActivity,
    message: Ref.ObjectRef<ChatMessageData>,
    data: ChatSendSuccessData?
) {
    // 插入到数据库
    async(Dispatchers.IO) { insertTextMessage(activity, message) }.await()

    activity.updateChatEnd(message.element)

    activity.updateChatList()

    // 发送成功，更新未读礼物消息
    if (data != null) {
        // The callback passes null when the send fails, so no update is posted in that case.
        EventBusUtils.updateChatGiftUnread()
    }
}
