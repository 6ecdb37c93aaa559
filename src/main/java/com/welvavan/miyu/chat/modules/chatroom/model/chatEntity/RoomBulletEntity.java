package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity;

/** A server-wide bullet message that flies across every room. */
public class RoomBulletEntity extends CommonChatEntity {

    public RoomBulletEntity(String room_id, String data) {
        super(room_id, "bullet", data);
    }
}
