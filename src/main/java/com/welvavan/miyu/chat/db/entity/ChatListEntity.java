package com.welvavan.miyu.chat.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One conversation row of the chat list, keyed by the other user's uid. */
@Entity(tableName = "chat_list")
public class ChatListEntity {
    @PrimaryKey
    public long uid;
    public String nickname;
    public String avatar;
    public int sort;
    public int unread;
    public String chat_type;
    public boolean can_sort;
    public long last_time;
    public long update_time;
    public String content;
    /** The custom entries as JSON, or null. */
    public String custom;
    public String type;
    public String draft;
}
