/*
 * Draws the club level for one chat entity, captured at construction, as a composable callback
 * whose String argument is never read.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.runtime.Composable

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.custom.UserClubLevel

/**
 * 显示公会等级
 */
class ClubLevelContent(
    private val item: CommonChatEntity
): @Composable ((String) -> Unit) {
    @Composable
    override fun invoke(p1: String) {
        UserClubLevel(item.in_club_level, item.in_club_name)
    }
}
