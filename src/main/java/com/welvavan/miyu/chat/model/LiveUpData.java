package com.welvavan.miyu.chat.model;

/** A level-up message: the user who went up and the new level. */
public class LiveUpData {
    public User user;

    public static class User {
        public long uid;
        public String nickname;
        public String avatar;
        public Integer live_level;
        public Integer wealth_level;
    }
}
