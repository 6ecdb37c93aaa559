/*
 * Builds an entry line and falls back to a default entry text when content is null or empty.
 */
package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity;

/** A user entering the room. */
public class RoomInEntity extends CommonChatEntity {

    public RoomInEntity(String room_id, String data) {
        super(room_id, "room_in", data);
        if (getContent() == null || getContent().isEmpty()) setContent(" 进入了房间");
    }
}
