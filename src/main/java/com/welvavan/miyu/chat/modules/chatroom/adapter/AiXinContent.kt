/*
 * Composable callable that ignores its String argument and draws UserAiXin from the wrapped chat
 * entity's is_join_club flag.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.runtime.Composable

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.custom.UserAiXin

/**
 * 加入粉丝团的爱心标识
 */
class AiXinContent(
    private val item: CommonChatEntity
): @Composable ((String) -> Unit) {
    @Composable
    override fun invoke(p1: String) {
        UserAiXin(isJoinClub = item.is_join_club)
    }
}
