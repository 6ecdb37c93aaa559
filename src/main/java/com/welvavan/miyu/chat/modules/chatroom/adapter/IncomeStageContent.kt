/*
 * Draws the income stage of one captured chat entity by passing its incomeStage to
 * UserIncomeStage; the String argument is ignored.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.runtime.Composable

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.compose.custom.UserIncomeStage

/**
 * 收入等级
 */
class IncomeStageContent(
    private val item: CommonChatEntity
): @Composable ((String) -> Unit){
    @Composable
    override fun invoke(p1: String) {
        UserIncomeStage(item.incomeStage)
    }
}
