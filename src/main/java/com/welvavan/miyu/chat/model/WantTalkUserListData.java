package com.welvavan.miyu.chat.model;

/** The users waiting for the mic in a room (want_talk_user_list). */
public class WantTalkUserListData {

    /** One waiting user: who they are and the badges shown on the row. */
    public static class WantTalkUserListBean {
        public long uid;
        public String nickname;
        public String avatar;
        public String sign;
        public int gender;
        public int noble_level;
        public int wealth_level;
    }
}
