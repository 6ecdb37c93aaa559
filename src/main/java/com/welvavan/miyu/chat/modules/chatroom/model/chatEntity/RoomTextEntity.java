package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity;

/** A chat text sent in the room. */
public class RoomTextEntity extends CommonChatEntity {

    public RoomTextEntity(String room_id, String data) {
        super(room_id, "room_text", data);
    }
}
