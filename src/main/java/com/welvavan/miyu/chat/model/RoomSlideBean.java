package com.welvavan.miyu.chat.model;

/** A room in the swipe list: its id and cover. */
public class RoomSlideBean {
    public String id;
    public String room_cover;
}
