/*
 * Exposes the new-join badge composable as a static Java field that holds the MengxinImageContent
 * singleton.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import androidx.compose.runtime.Composable

@Suppress("FunctionName", "ktlint:standard:function-naming", "RedundantVisibilityModifier", "ClassName", "ktlint:standard:class-naming")
public object ComposableSingletonsChatMsgListAdapter {
    @JvmField
    public val newJoinBadge: @Composable (String) -> Unit = MengxinImageContent
}
