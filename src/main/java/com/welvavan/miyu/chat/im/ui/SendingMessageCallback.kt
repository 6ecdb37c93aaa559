/*
 * A send callback that ignores its result and does nothing.
 */
package com.welvavan.miyu.chat.im.ui

import com.welvavan.miyu.chat.db.model.ChatSendSuccessData

internal object SendingMessageCallback : Function1<ChatSendSuccessData?, Unit> {
    override fun invoke(chatSendSuccessData: ChatSendSuccessData?) {}
}
