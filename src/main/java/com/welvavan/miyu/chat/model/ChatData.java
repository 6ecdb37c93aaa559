package com.welvavan.miyu.chat.model;

import java.util.List;

/** The chat partner's profile shown at the top of a private chat. */
public class ChatData {
    public long uid;
    public String nickname;
    public String avatar;
    public int gender;
    public String sign;
    public int state;
    public String msg_gift_tips;
    public MsgFirstGift msg_first_gift;
    public String in_msg_intro;
    public String room_show_check_in;
    public String check_in_tips;
    public int live_level;
    public int wealth_level;
    public int noble_level;
    public String in_room;
    public String is_live;
    public String in_club_name;
    public String in_club_level;
    public int in_club_ward;
    public List<DynamicPicsBean> dynamic_pics;
    public String star_sign;
    public String height;
    public String weight;
    public String job;

    /** The gift offered for the first message. */
    public static class MsgFirstGift {
        public String id;
        public String pic;
    }
}
