/*
 * Wraps the conversation-list DAO of a ChatListDatabase in suspend calls, each of which runs its
 * DAO work on the IO dispatcher through io and suspends the caller until that work returns.
 * getAllChatList maps stored rows to ChatListData with ChatListEntityToModel. saveChatList merges
 * server rows into stored ones, and the draft methods keep a draft on the same per-uid rows.
 */
package com.welvavan.miyu.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.welvavan.miyu.chat.db.ChatListDatabase
import com.welvavan.miyu.chat.db.entity.ChatListEntity
import com.welvavan.miyu.chat.db.mapper.ChatListEntityToModel
import com.welvavan.miyu.chat.db.model.ChatListData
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

    suspend fun getAllChatList(): List<ChatListData> = io { dao.getAll().map { ChatListEntityToModel().map(it) } }

    suspend fun getUnreadTotal(): Int = io { dao.getUnreadTotal() }

    /**
     * Stores the server's rows of user/info?chat_list over the stored ones. A stored row whose last
     * message is as new as the server's keeps that message and its unread count; drafts stay.
     */
    suspend fun saveChatList(list: List<ChatListData>) = io {
        list.forEach { row ->
            val stored = dao.getByUid(row.uid)
            // Equal times keep the stored row. For example, stored last_time 500 and server 400
            // keep the stored entity, while server 600 builds a fresh entity from the server row
            // and copies over only the stored draft.
            val entity = stored?.takeIf { it.last_time >= row.lastTime } ?: ChatListEntity().apply {
                uid = row.uid
                unread = row.unRead
                chat_type = row.chatType
                last_time = row.lastTime
                update_time = row.updateTime
                content = row.data.content
                // custom is stored as Gson JSON text, or null when the server row has none.
                custom = row.data.custom?.let { Gson().toJson(it) }
                type = row.data.type
                draft = stored?.draft
            }
            // These four columns come from the server row whichever entity was chosen above.
            entity.nickname = row.nickname
            entity.avatar = row.avatar
            entity.sort = row.sort
            entity.can_sort = row.canSort
            dao.insert(entity)
        }
    }

    suspend fun readAll() = io { dao.readAll() }

    suspend fun updateSort(uid: Long, sort: Int, updateTime: Long) = io { dao.updateSort(uid, sort, updateTime) }

    suspend fun deleteAll() = io { dao.deleteAll() }

    suspend fun getDraft(uid: Long): String? = io { dao.getByUid(uid)?.draft }

    suspend fun getMessageDraft(uid: Long): String? = getDraft(uid)

    suspend fun saveDraft(uid: Long, draft: String?) = io {
        // With no row yet, the new row holds only uid, draft and can_sort = true, and its other
        // columns keep ChatListEntity defaults.
        if (dao.getByUid(uid) == null) {
            dao.insert(ChatListEntity().also { it.uid = uid; it.draft = draft; it.can_sort = true })
        } else {
            dao.saveDraft(uid, draft)
        }
    }

    suspend fun updateAvatar(uid: Long, avatar: String?) = io { dao.updateAvatar(uid, avatar) }

    /**
     * Does nothing when no row exists for uid; otherwise the stored avatar is written back with
     * the new nickname.
     */
    suspend fun updateNickname(uid: Long, nickname: String?) = io {
        dao.getByUid(uid)?.let { dao.updateUserInfo(uid, nickname, it.avatar) }
    }

    suspend fun deleteChatList(uid: Long) = io { dao.delete(uid) }

    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }
}
