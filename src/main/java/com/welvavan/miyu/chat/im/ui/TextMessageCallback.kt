/*
 * Handles the result of sending a text or gift message. A non-null result marks the boxed message
 * as sent, taking the gift path when giftId is non-empty, and null marks it as failed. Gift
 * effects are then started from the result, and a lifecycle coroutine stores and displays the
 * message.
 */
package com.welvavan.miyu.chat.im.ui

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.db.model.ChatSendSuccessData
import com.welvavan.miyu.chat.im.NIMManger
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class TextMessageCallback(
    private val message: Ref.ObjectRef<ChatMessageData>,
    private val giftId: String?,
    private val activity: ChatViewActivity,
) : Function1<ChatSendSuccessData?, Unit> {
    override fun invoke(sendMessage: ChatSendSuccessData?) {
        message.element = if (sendMessage != null) {
            // 发送成功
            if (!TextUtils.isEmpty(giftId)) {
                // An empty or null giftId falls through to the plain text success path.
                NIMManger.sendChatGiftMessageSuccess(message.element, sendMessage)
            } else {
                NIMManger.sendChatTextMessageSuccess(message.element, sendMessage)
            }
        } else {
            // 发送失败
            NIMManger.sendChatMessageFail(message.element)
        }

        // 消息带有礼物，触发礼物特效
        sendMessage?.msg?.data?.gift?.let {
            // A single gift is wrapped in a one-element list for the shared effect call.
            activity.updateChatGiftEffect(listOf(it))
        }

        // 礼物列表不为空，触发特效
        sendMessage?.gift_arr?.takeIf { it.isNotEmpty() }?.let {
            // Both effect calls can fire for the same result.
            activity.updateChatGiftEffect(it)
        }

        activity.lifecycleScope.launch {
            sendTextMessage(activity, message, sendMessage)
        }
    }
}
