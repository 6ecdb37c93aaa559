package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.runtime.Composable

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.custom.UserLevel

/**
 * 显示用户财富等级
 */
class WealthLevelContent(
    private val item: CommonChatEntity
): @Composable ((String) -> Unit){
    @Composable
    override fun invoke(p1: String) {
        // Every entity renders with the same fixed size of 28, whatever its wealth_level.
        UserLevel(level = item.wealth_level, size = 28)
    }
}
