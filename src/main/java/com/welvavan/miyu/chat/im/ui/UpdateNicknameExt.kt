/*
 * Forwards the uid and nickname held in chatData to chatListViewModel's nickname update and
 * suspends until it returns.
 */
package com.welvavan.miyu.chat.im.ui

import com.welvavan.miyu.chat.model.ChatData

/**
 * 更新昵称
 */
suspend fun ChatViewActivity.updateNickname(chatData: ChatData) {
    chatListViewModel.updateNickname(
        uid = chatData.uid,
        nickname = chatData.nickname
    )
}
