/*
 * Creates the chat list Room database for one user and hands out its DAO. provideChatListDao needs
 * the database that provideChatListDatabase returned.
 */
package com.welvavan.miyu.chat.di

import android.app.Application
import androidx.room.Room
import com.welvavan.miyu.chat.db.ChatListDao
import com.welvavan.miyu.chat.db.ChatListDatabase

object ChatListRoomModule {
    fun provideChatListDatabase(application: Application, userId: Long): ChatListDatabase {
        // User 42 gets "chat_list_42.db", so each userId has its own file. Each call builds a new
        // database instance.
        return Room.databaseBuilder(
            application,
            ChatListDatabase::class.java, "chat_list_$userId.db"
        ).build()
    }

    fun provideChatListDao(database: ChatListDatabase): ChatListDao {
        return database.chatListDao()
    }
}
