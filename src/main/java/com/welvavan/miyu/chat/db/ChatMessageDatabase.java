/*
 * Room database holding only the chat_message table at schema version 1, reached through
 * chatMessageDao.
 */
package com.welvavan.miyu.chat.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.welvavan.miyu.chat.db.entity.ChatMessageEntity;

/** One user's stored chat messages. */
@Database(entities = {ChatMessageEntity.class}, version = 1, exportSchema = false)
public abstract class ChatMessageDatabase extends RoomDatabase {
    public abstract ChatMessageDao chatMessageDao();
}
