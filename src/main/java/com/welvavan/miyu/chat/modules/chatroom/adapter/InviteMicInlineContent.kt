/*
 * Draws the anchor's invite-to-mic button as bold white text with a soft dark shadow, sized to sit
 * in an inline text slot. The String argument is not used. A tap runs InviteMicClick with the same
 * item, adapter and position, so the row that holds the button is the one updated.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.extra.dp2sp

//内置邀请连麦样式
class InviteMicInlineContent(
    private val item: CommonChatEntity,
    private val adapter: ChatMsgListAdapter,
    private val position: Int
) : @Composable (String) -> Unit {
    @Composable
    override fun invoke(it: String) {
        // A new InviteMicClick is built on each composition, but it keeps nothing beyond these
        // three values, so every copy acts the same.
        Text(
            text = stringResource(id = R.string.msg_anchor_invite_mic),
            modifier = Modifier.clickable(onClick = InviteMicClick(item, adapter, position)),
            fontSize = dp2sp(14f),
            color = colorResource(id = R.color.white),
            fontWeight = FontWeight.Bold,
            style = TextStyle(
                shadow = Shadow(
                    color = colorResource(id = R.color.black50),
                    offset = Offset(x = 1f, y = 1f),
                    blurRadius = 2f
                )
            )
        )
    }
}
