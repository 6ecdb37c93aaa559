/*
 * Draws the stage icon of one captured chat entity from its expStage value, as a composable that
 * ignores its String argument.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.runtime.Composable

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.custom.UserExpStage

/**
 *  用户阶段图标
 */
class ExpStageContent(
    private val item: CommonChatEntity,
): @Composable ((String) -> Unit){
    @Composable
    override fun invoke(p1: String) {
        UserExpStage(item.expStage)
    }
}
