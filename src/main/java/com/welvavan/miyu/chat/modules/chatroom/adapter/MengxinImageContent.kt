/*
 * A stateless singleton that draws the new-join drawable and ignores its String argument; its
 * contentDescription is empty.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.welvavan.miyu.R

/**
 * 萌新内置图片
 */
object MengxinImageContent : @Composable (String) -> Unit {
    @Composable
    override fun invoke(it: String) {
        Image(
            painter = painterResource(id = R.drawable.mengxin),
            contentDescription = "",
        )
    }
}
