package com.welvavan.miyu.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.welvavan.miyu.chat.db.ChatMessageDatabase
import com.welvavan.miyu.chat.db.entity.ChatMessageEntity
import com.welvavan.miyu.chat.db.mapper.ChatMessageModelToEntity
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.db.model.ChatSendSuccessData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The logged-in user's stored chat messages, read and written off the main thread. Pages are
 * [PAGE] messages, newest first.
 */
class ChatMessageViewModel(
    private val database: ChatMessageDatabase,
    application: Application
) : AndroidViewModel(application) {

    private val dao get() = database.chatMessageDao()

    suspend fun insertMessage(entity: ChatMessageEntity) = io { dao.insert(entity) }

    suspend fun insertMessages(list: List<ChatMessageData>) =
        io { dao.insertAll(list.map { ChatMessageModelToEntity().map(it) }) }

    /** The newest page of the conversation with [uid]. */
    suspend fun getLocalMessage(uid: Long): List<ChatMessageData> =
        io { dao.getLatest(uid, PAGE).map { it.toModel() } }

    /** The page before the oldest of [messageList] (the list shown, oldest first). */
    suspend fun getMoreMessage(uid: Long, messageList: List<ChatMessageData>): List<ChatMessageData> =
        io { dao.getBefore(uid, messageList.firstOrNull()?.time ?: Long.MAX_VALUE, PAGE).map { it.toModel() } }

    /** chat_text_id of the newest message the server has, or null. */
    suspend fun getLastChatTextId(uid: Long): String? = io { dao.getLastChatTextId(uid) }

    suspend fun updateRead(uid: Long) = io { dao.updateRead(uid) }

    suspend fun deleteAllMessage(uid: Long) = io { dao.deleteAll(uid) }

    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    private fun ChatMessageEntity.toModel() = ChatMessageData(
        msg_id, chat_text_id ?: "", msg_uid, uid, to_uid, time, state,
        ChatMessageData.ChatMessageItemData(
            content, type ?: "", url, duration, filename,
            gift?.let { Gson().fromJson(it, ChatSendSuccessData.GiftArrData::class.java) }
        )
    )

    private companion object {
        const val PAGE = 20
    }
}
