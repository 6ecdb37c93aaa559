package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity;

/** A horn (speaker) message, shown for end_in seconds. */
public class RoomHornEntity extends CommonChatEntity {

    public RoomHornEntity(String room_id, String data) {
        super(room_id, "room_speaker", data);
    }
}
