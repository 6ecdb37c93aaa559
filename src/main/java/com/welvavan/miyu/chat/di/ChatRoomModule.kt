/*
 * Creates the chat message Room database for a given user and exposes its DAO. Callers build the
 * database first and then pass it to provideChatMessageDao.
 */
package com.welvavan.miyu.chat.di

import android.app.Application
import androidx.room.Room
import com.welvavan.miyu.chat.db.ChatMessageDao
import com.welvavan.miyu.chat.db.ChatMessageDatabase

/**
 * 创建聊天类型记录的数据库(每个用户独属一个, 按userId命名)
 */
object ChatRoomModule {

    fun provideChatMessageDatabase(application: Application, userId: Long): ChatMessageDatabase {
        // User 7 gets "chat_7.db". Each call builds a fresh database object, so callers should
        // keep and reuse one per user.
        return Room.databaseBuilder(
            application,
            ChatMessageDatabase::class.java, "chat_$userId.db"
        ).build()
    }

    fun provideChatMessageDao(database: ChatMessageDatabase): ChatMessageDao {
        return database.chatMessageDao()
    }
}
