/*
 * Draws the ward level of one captured chat entity by passing ward_level to UserWard; the String
 * argument is never used.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.runtime.Composable

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.custom.UserWard

/**
 * 显示用户守护等级
 */
class WardLevelContent(
    private val item: CommonChatEntity
): @Composable ((String) -> Unit) {
    @Composable
    override fun invoke(p1: String) {
        UserWard(item.ward_level)
    }
}
