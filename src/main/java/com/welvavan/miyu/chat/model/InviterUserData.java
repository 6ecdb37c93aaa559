/*
 * Holds the list of users the current user invited. Each InviterUserBean is a flat row of profile,
 * level, room and club fields, with distance and last online time already given as text.
 */
package com.welvavan.miyu.chat.model;

import java.util.List;

/** The users the current user has invited. */
public class InviterUserData {
    public List<InviterUserBean> inviter_user;

    /**
     * Returns the list field itself, not a copy, so a caller's changes show in this object.
     */
    public List<InviterUserBean> getInviter_user() { return inviter_user; }

    public static class InviterUserBean {
        public long uid;
        public String nickname;
        public String avatar;
        public int gender;
        public String sign;
        public int live_level;
        public int wealth_level;
        public int noble_level;
        public String in_room;
        public String is_live;
        public String room_cover;
        public String in_club_name;
        public String in_club_level;
        /**
         * in_club_ward is an int, while the club name and level are strings.
         */
        public int in_club_ward;
        public String distance_text;
        public String last_online_at_text;
    }
}
