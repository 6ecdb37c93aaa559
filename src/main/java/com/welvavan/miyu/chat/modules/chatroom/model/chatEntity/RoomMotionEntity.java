package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** An emoji motion played on a seat: who played it, its picture and its text (a result, such as a die's). */
public class RoomMotionEntity extends CommonChatEntity {
    private String created_by;
    private String text = "";
    private String cover;

    public RoomMotionEntity(String room_id, String data) {
        super(room_id, "motion", data);
        JSONObject json = JSON.parseObject(data);
        if (json == null) return;
        created_by = json.getString("created_by");
        if (json.getString("text") != null) text = json.getString("text");
        cover = json.getString("cover");
    }

    public String getCreated_by() { return created_by; }

    public String getText() { return text; }

    public String getCover() { return cover; }
}
