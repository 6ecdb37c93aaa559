package com.welvavan.miyu.chat.modules.chatroom.module;

/** The room's music state: the song playing. */
public class ChatRoomMemberList {
    public String room_music;
}
