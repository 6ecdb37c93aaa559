package com.welvavan.miyu.chat.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** One stored chat message; msg_uid is the conversation (the other user), uid the sender. */
@Entity(tableName = "chat_message", indices = {@Index("msg_uid")})
public class ChatMessageEntity {
    @PrimaryKey
    @NonNull
    public String msg_id = "";
    public String chat_text_id;
    public Long msg_uid;
    public long uid;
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
