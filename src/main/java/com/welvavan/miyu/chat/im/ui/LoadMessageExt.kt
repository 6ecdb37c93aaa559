/*
 * Runs a message lookup for chatData.uid on Dispatchers.IO inside the given scope and suspends
 * until it finishes. The lookup result is not returned.
 */
package com.welvavan.miyu.chat.im.ui

import com.welvavan.miyu.chat.model.ChatData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 加载聊天信息
 */
suspend fun ChatViewActivity.loadMessage(
    scope: CoroutineScope,
    chatData: ChatData,
) {
    scope.async(Dispatchers.IO) {
        chatListViewModel.getMessageByUid(chatData.uid)
    }.await()
}
