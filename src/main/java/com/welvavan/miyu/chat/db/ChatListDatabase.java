/*
 * Room database holding only the chat_list table at schema version 1, reached through chatListDao.
 */
package com.welvavan.miyu.chat.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.welvavan.miyu.chat.db.entity.ChatListEntity;

/** One user's conversation list. */
@Database(entities = {ChatListEntity.class}, version = 1, exportSchema = false)
public abstract class ChatListDatabase extends RoomDatabase {
    public abstract ChatListDao chatListDao();
}
