/*
 * Wraps one anchor's fan club panel in a single club_panel object. The nested class mixes int
 * fields (join state, ward, club state, levels) with text that is shown as it arrives, such as
 * coin prices, member count and next level percent.
 */
package com.welvavan.miyu.chat.model;

/** The anchor's fan club panel. */
public class ClubPanelData {
    public ClubPanel club_panel;

    public static class ClubPanel {
        /**
         * The join values are ints, not booleans, so callers compare them with numbers.
         */
        public int is_join_club;
        public int is_new_join_club;
        public String view_first_club_coin;
        public String view_club_coin;
        public String view_club_rename_coin;
        public String club_intro;
        public int in_club_ward;
        public int club_state;
        public String avatar;
        public String nickname;
        public int gender;
        public String age;
        public String sign;
        public int live_level;
        public int wealth_level;
        public String club_member_count;
        public String club_level;
        public String club_name;
        /**
         * The percent arrives as text, so any progress display must parse it before use.
         */
        public String next_club_level_percent;
    }
}
