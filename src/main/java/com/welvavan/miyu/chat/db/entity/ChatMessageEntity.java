package com.welvavan.miyu.chat.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** One stored chat message; uid is the conversation (the other user). */
@Entity(tableName = "chat_message", indices = {@Index("uid")})
public class ChatMessageEntity {
    @PrimaryKey
    @NonNull
    public String msg_id = "";
    public String chat_text_id;
    public long uid;
    public Long msg_uid;
    public long to_uid;
    public long time;
    public Integer state;
    public String content;
    public String type;
    public String url;
    public Long duration;
    public String filename;
    /** The gift as JSON, or null. */
    public String gift;
    public boolean is_read;
}
