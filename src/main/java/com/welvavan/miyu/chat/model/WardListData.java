/*
 * Lists the current user's guards as flat rows. ToWardListData's rows extend WardListBean, so any
 * field added here also reaches them.
 */
package com.welvavan.miyu.chat.model;

import java.util.List;

/** The users guarding the current user (user/info ward_list), strongest guard first. */
public class WardListData {
    public List<WardListBean> ward_list;

    public static class WardListBean {
        public String rank;
        public long uid;
        public String nickname;
        public String avatar;
        public int gender;
        public String text;
        public int noble_level;
        public int ward_level;
        /**
         * in_room and is_live are strings here, unlike the long in_room in UserCardData.
         */
        public String in_room;
        public String is_live;
        public String in_club_name;
        public String in_club_level;
        public int in_club_ward;
    }
}
