package com.welvavan.miyu.chat.model;

/** An invitation from one user to another to join the room. */
public class ToJoinRoomData {
    public UserBean user;
    public UserBean to_user;

    public static class UserBean {
        public long uid;
        public String nickname;
        public String avatar;
    }
}
