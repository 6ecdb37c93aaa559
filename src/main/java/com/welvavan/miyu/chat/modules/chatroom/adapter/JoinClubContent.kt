/*
 * Draws the club-membership icon for one captured chat entity from its is_join_club value,
 * ignoring the String argument.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.custom.UserAiXin

/**
 * 是否加入公会的图标
 */
class JoinClubContent(
    private val item: CommonChatEntity
): @Composable (String) -> Unit{
    @Composable
    override fun invoke(p1: String) {
        // The 2dp start padding leaves a gap before the icon; the gender icon uses 1dp.
        UserAiXin(item.is_join_club, Modifier.padding(start = 2.dp))
    }

}
