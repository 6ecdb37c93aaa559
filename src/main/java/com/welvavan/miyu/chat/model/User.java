package com.welvavan.miyu.chat.model;

import java.util.List;

/** A user as the user endpoints return it, with the lists and notices some of them carry. */
public class User {
    public long uid;
    public String nickname;
    public String avatar;
    public int gender;
    public String sign;
    public int noble_level;
    public String in_room;
    public String is_live;
    public String room_cover;
    public String room_notice;
    public String room_notice_content;
    public List<User> fav_list;
    public AppNotice app_notice;

    public AppNotice getApp_notice() { return app_notice; }
}
