package com.welvavan.miyu.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.welvavan.miyu.chat.db.ChatListDatabase
import com.welvavan.miyu.chat.db.entity.ChatListEntity
import com.welvavan.miyu.chat.db.mapper.ChatListEntityToModel
import com.welvavan.miyu.chat.db.mapper.ChatMessageModelToChatListEntity
import com.welvavan.miyu.chat.db.model.ChatListData
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.model.ChatData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The logged-in user's conversation list, read and written off the main thread. */
class ChatListViewModel(
    private val database: ChatListDatabase,
    application: Application
) : AndroidViewModel(application) {

    private val dao get() = database.chatListDao()

    suspend fun getMessageByUid(uid: Long): ChatListEntity? = io { dao.getByUid(uid) }

    suspend fun insertMessage(entity: ChatListEntity) = io { dao.insert(entity) }

    suspend fun getChatList(uid: Long): ChatListData? =
        io { dao.getByUid(uid)?.let { ChatListEntityToModel().map(it) } }

    /** Stores [last] (the newest message shown in the open chat) as the row of [chatData]. */
    suspend fun insertChatList(chatData: ChatData, chatListData: ChatListData?, last: ChatMessageData): ChatListData =
        io {
            val entity = ChatMessageModelToChatListEntity(
                chatData.uid, chatData.avatar, chatData.nickname, chatListData, true
            ).map(last)
            dao.insert(entity)
            ChatListEntityToModel().map(entity)
        }

    suspend fun getDraft(uid: Long): String? = io { dao.getByUid(uid)?.draft }

    suspend fun getMessageDraft(uid: Long): String? = getDraft(uid)

    suspend fun saveDraft(uid: Long, draft: String?) = io {
        if (dao.getByUid(uid) == null) {
            dao.insert(ChatListEntity().also { it.uid = uid; it.draft = draft; it.can_sort = true })
        } else {
            dao.saveDraft(uid, draft)
        }
    }

    suspend fun updateAvatar(uid: Long, avatar: String?) = io { dao.updateAvatar(uid, avatar) }

    suspend fun updateNickname(uid: Long, nickname: String?) = io {
        dao.getByUid(uid)?.let { dao.updateUserInfo(uid, nickname, it.avatar) }
    }

    suspend fun updateUserInfo(data: ChatData) = io { dao.updateUserInfo(data.uid, data.nickname, data.avatar) }

    suspend fun deleteChatList(uid: Long) = io { dao.delete(uid) }

    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }
}
