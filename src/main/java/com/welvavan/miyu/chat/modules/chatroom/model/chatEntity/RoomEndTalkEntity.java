package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** A user being taken off the mic: who, and the title and text they are shown. */
public class RoomEndTalkEntity extends CommonChatEntity {
    private long to_id;
    private String title;
    private String to_user_msg;

    public RoomEndTalkEntity(String room_id, String data) {
        super(room_id, "end_talk", data);
        JSONObject json = JSON.parseObject(data);
        if (json == null) return;
        to_id = json.getLongValue("to_id");
        title = json.getString("title");
        to_user_msg = json.getString("to_user_msg");
    }

    public long getTo_id() { return to_id; }

    public String getTitle() { return title; }

    public String getTo_user_msg() { return to_user_msg; }
}
