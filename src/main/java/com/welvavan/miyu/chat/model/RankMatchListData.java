package com.welvavan.miyu.chat.model;

import java.util.List;

/**
 * One tab of an event ranking: its rules (intro), tips, the link that claims a place's prizes, and the places, the
 * caller's own last.
 */
public class RankMatchListData {
    public String intro;
    public String tips;
    public String click_link;
    public List<ListBean> list;

    public static class ListBean {
        public String rank;
        public String avatar;
        public String avatar_frame;
        public String avatar_frame_pro;
        public String nickname;
        public int gender;
        public String text;
        public String in_club_name;
        public String in_club_level;
        public int in_club_ward;
        public int noble_level;
        public int live_level;
        public int wealth_level;
        public List<PrizeListBean> prize_list;
        public String button_text;
        public String button_click;
    }
}
