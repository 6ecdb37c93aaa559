/*
 * Handles the result of sending a picture message. A non-null result marks the boxed message as
 * sent, and null marks it as failed. A coroutine on the activity's lifecycle scope then stores and
 * displays the message.
 */
package com.welvavan.miyu.chat.im.ui

import androidx.lifecycle.lifecycleScope
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.db.model.ChatSendSuccessData
import com.welvavan.miyu.chat.im.NIMManger
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class PictureMessageCallback(
    private val message: Ref.ObjectRef<ChatMessageData>,
    private val activity: ChatViewActivity,
) : Function1<ChatSendSuccessData?, Unit> {
    override fun invoke(data: ChatSendSuccessData?) {
        // The box itself is replaced, so the coroutine below reads the updated message rather than
        // the original.
        message.element = if (data != null) {
            // 发送成功
            NIMManger.sendChatPictureMessageSuccess(message.element, data)
        } else {
            // 发送失败
            NIMManger.sendChatMessageFail(message.element)
        }

        activity.lifecycleScope.launch {
            sendPictureMessage(activity, message)
        }
    }
}
