/*
 * A flat answer object with profile strings, level ints, club badge fields, the viewer's relation
 * to the user (is_fav, is_admin, shut_up_state) and one boolean per allowed action. Only can_lock
 * and can_bind_broker have getters; the other fields are read directly.
 */
package com.welvavan.miyu.chat.model;

import java.util.List;

/** A user's card in the room, with the actions the viewer may take on them. */
public class UserCardData {
    public long uid;
    public String nickname;
    public String remark_name;
    public String avatar;
    public String avatar_frame;
    public String avatar_frame_pro;
    public String background;
    public int gender;
    public String age;
    public String sign;
    public String star_sign;
    public String height;
    public String weight;
    public String job;
    public String city;
    public String distance_text;
    public String day_live_length_text;
    public int show_live_point;
    public int broker_live_point;
    public int live_level;
    public int wealth_level;
    public int noble_level;
    public String in_club_name;
    public String in_club_level;
    public int in_club_ward;
    /**
     * A long here, while User and WardListBean carry in_room as a String, so values from these
     * classes need converting before they can be compared.
     */
    public long in_room;
    public int state;
    public boolean is_fav;
    public int is_admin;
    public int shut_up_state;
    public boolean can_kick;
    public boolean can_shut_up;
    public boolean can_invite_talk;
    public boolean can_mute_seat;
    public boolean can_close_seat;
    public boolean can_lock;
    public boolean can_bind_broker;
    public int show_join_room;
    public String join_room_intro;
    public String room_show_check_in;
    public String check_in_tips;
    public String comment;
    /**
     * Nothing here limits this list to the card's slots or fills it, so it may be null, shorter or
     * longer.
     */
    public List<Intimate> user_intimate_list;

    public boolean isCan_lock() { return can_lock; }

    public boolean isCan_bind_broker() { return can_bind_broker; }

    /** A close friend shown in one of the four card slots. */
    public static class Intimate {
        public long uid;
        public String avatar;
        public String comment;
    }
}
