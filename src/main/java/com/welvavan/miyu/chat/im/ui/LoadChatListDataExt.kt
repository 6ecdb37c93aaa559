/*
 * Looks up the conversation for the activity's own uid and, when one is found, maps it into the
 * caller's holder. A null result leaves it untouched.
 */
package com.welvavan.miyu.chat.im.ui

import com.welvavan.miyu.chat.db.mapper.ChatListEntityToModel
import com.welvavan.miyu.chat.db.model.ChatListData
import kotlin.jvm.internal.Ref

/**
 * 加载会话列表数据
 * @param chatListData 所属会话列表缓存
 */
suspend fun ChatViewActivity.loadChatListData(chatListData: Ref.ObjectRef<ChatListData>) =
    chatListViewModel.getMessageByUid(uid = uid)?.let {
        chatListData.element = ChatListEntityToModel().map(it)
    }
