/*
 * Draws the noble level of one captured chat entity from noble_level, as a composable whose String
 * argument is never read.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.runtime.Composable

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.custom.UserNoble

/**
 * 用户贵族等级
 */
class NobleLevelContent(
    private val item: CommonChatEntity
): @Composable ((String) -> Unit){
    @Composable
    override fun invoke(p1: String) {
        UserNoble(item.noble_level)
    }
}
