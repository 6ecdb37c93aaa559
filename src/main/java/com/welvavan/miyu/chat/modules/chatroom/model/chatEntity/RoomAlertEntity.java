package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity;

/** A warning from the staff to one user. */
public class RoomAlertEntity extends CommonChatEntity {
    private final String msgContent;

    public RoomAlertEntity(String room_id, String data) {
        super(room_id, "alert", data);
        msgContent = getContent();
    }

    public String getMsgContent() { return msgContent; }
}
