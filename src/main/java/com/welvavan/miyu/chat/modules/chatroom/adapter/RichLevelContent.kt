/*
 * Draws the rich level of one captured chat entity as a 24dp clickable image; each click runs
 * RequestRuleClick, which calls the adapter's requestRule.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity

/**
 * 显示富豪等级
 */
class RichLevelContent(
    private val item: CommonChatEntity,
    private val adapter: ChatMsgListAdapter
): @Composable ((String) -> Unit) {
    @Composable
    override fun invoke(p1: String) {
        // rich_level is one-based: level 1 picks entry 0 of ImageRes.richLevel, so it must be at
        // least 1 and no greater than that table's size.
        Image(
            painter = painterResource(id = ImageRes.richLevel[item.rich_level - 1]),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .clickable(
                    onClick = RequestRuleClick(adapter)
                ),
        )
    }
}
