/*
 * Holds the ads and the user rows of a follow screen. One row type, FavListBean, serves both
 * fav_list and fans_list, but only fav_ad and fav_list have getters.
 */
package com.welvavan.miyu.chat.model;

import java.util.List;

/** The users the current user follows (or its followers, fans_list), with the ads shown above them. */
public class FavListData {
    public List<ListAdBean> fav_ad;
    public List<FavListBean> fav_list;
    /**
     * fans_list has no getter, so code reads it straight from the field.
     */
    public List<FavListBean> fans_list;

    /**
     * Returns the field itself, not a copy, so changes made through the returned list show in this
     * object.
     */
    public List<ListAdBean> getFav_ad() { return fav_ad; }

    public List<FavListBean> getFav_list() { return fav_list; }

    public static class FavListBean {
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
        public String in_club_name;
        public String in_club_level;
        public int in_club_ward;
        public String last_online_at_text;
        /**
         * Each row carries its own button label and click value, so the button can differ from
         * user to user.
         */
        public String button_text;
        public String button_click;
    }
}
