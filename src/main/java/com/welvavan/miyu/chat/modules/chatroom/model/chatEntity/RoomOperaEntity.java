package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity;

/** A message the room's operators send to it; the message list shows it in the entry-line style. */
public class RoomOperaEntity extends CommonChatEntity {

    public RoomOperaEntity(String room_id, String type, String data) {
        super(room_id, type, data);
    }
}
