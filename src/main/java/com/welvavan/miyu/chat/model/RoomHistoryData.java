package com.welvavan.miyu.chat.model;

/** A room's owner as found by id. */
public class RoomHistoryData {

    public static class RoomHistoryBean {
        public long uid;
        public String nickname;
        public String avatar;
    }
}
