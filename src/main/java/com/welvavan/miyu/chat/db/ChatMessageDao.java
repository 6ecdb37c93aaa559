/*
 * Room access to the chat_message table, paged per conversation by time, newest first. getBefore
 * returns only rows strictly older than the given time, so passing the oldest time already loaded
 * gives the next older page without repeating a row.
 */
package com.welvavan.miyu.chat.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.welvavan.miyu.chat.db.entity.ChatMessageEntity;

import java.util.List;

@Dao
public interface ChatMessageDao {

    /**
     * A message whose msg_id is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChatMessageEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ChatMessageEntity> entities);

    /** Newest first. */
    @Query("SELECT * FROM chat_message WHERE msg_uid = :uid ORDER BY time DESC LIMIT :limit")
    List<ChatMessageEntity> getLatest(long uid, int limit);

    /** Newest first, older than :time. */
    @Query("SELECT * FROM chat_message WHERE msg_uid = :uid AND time < :time ORDER BY time DESC LIMIT :limit")
    List<ChatMessageEntity> getBefore(long uid, long time, int limit);

    /**
     * Only rows with state 1 count, and the query returns null when the conversation has none.
     */
    @Query("SELECT chat_text_id FROM chat_message WHERE msg_uid = :uid AND state = 1 ORDER BY time DESC LIMIT 1")
    String getLastChatTextId(long uid);

    /** Marks the messages received from :uid as read. */
    @Query("UPDATE chat_message SET is_read = 1 WHERE msg_uid = :uid AND uid = :uid")
    void updateRead(long uid);

    @Query("DELETE FROM chat_message WHERE msg_uid = :uid")
    void deleteAll(long uid);
}
