/*
 * Reads the stored draft for the activity's uid into the caller's reference box, which is the
 * function's only output.
 */
package com.welvavan.miyu.chat.im.ui

import kotlin.jvm.internal.Ref

internal suspend fun loadMessageDraft(activity: ChatViewActivity, chatMessageDraft: Ref.ObjectRef<String?>) {
    // 聊天草稿
    chatMessageDraft.element = activity.chatListViewModel.getMessageDraft(activity.uid)
}
