/*
 * Forwards the chat's uid and avatar to the chat list view model's avatar update.
 */
package com.welvavan.miyu.chat.im.ui

import com.welvavan.miyu.chat.model.ChatData

internal suspend fun updateChatAvatar(activity: ChatViewActivity, chatData: ChatData) {
    activity.chatListViewModel.updateAvatar(chatData.uid, chatData.avatar)
}
