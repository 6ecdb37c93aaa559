package com.welvavan.miyu.chat.model;

/** The current user's rights in the room. */
public class Room_User_Info {
    public int is_admin;
}
