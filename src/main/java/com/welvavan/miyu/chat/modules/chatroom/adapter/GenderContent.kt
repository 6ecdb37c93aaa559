/*
 * Draws the gender icon of one captured chat entity as a composable that ignores its String
 * argument.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.custom.UserGender

/**
 * 用户性别图标
 */
class GenderContent(
    private val item: CommonChatEntity
): @Composable ((String) -> Unit) {
    @Composable
    override fun invoke(p1: String) {
        // A 1dp start padding keeps a small gap before the icon.
        UserGender(gender = item.gender, modifier = Modifier.padding(start = 1.dp))
    }
}
