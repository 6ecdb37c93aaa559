/*
 * Draws the club ward icon for one captured chat entity; UserClubWard gets the ward, level and
 * club name together, and the String argument goes unused.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.runtime.Composable

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.custom.UserClubWard

/**
 * 公会守护图标
 */
class ClubWardContent(
    private val item: CommonChatEntity
): @Composable ((String) -> Unit) {
    @Composable
    override fun invoke(p1: String) {
        UserClubWard(item.in_club_ward, item.in_club_level, item.in_club_name)
    }
}
