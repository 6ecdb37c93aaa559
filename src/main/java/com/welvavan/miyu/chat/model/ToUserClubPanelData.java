/*
 * The current user's fan-club panel for an anchor. is_join_club sits outside the panel object, and
 * the panel holds level, name, expiry, experience and progress as strings next to int flags.
 */
package com.welvavan.miyu.chat.model;

/** The current user's own standing in the anchor's fan club. */
public class ToUserClubPanelData {
    public int is_join_club;
    public ToUserClubPanel to_user_club_panel;

    public static class ToUserClubPanel {
        public int to_user_club_ward;
        public int to_user_club_notify;
        public int to_user_club_badge;
        public String to_user_club_level;
        public String to_user_club_name;
        public String to_user_club_end_at_text;
        public String to_user_club_exp_text;
        public String to_user_club_next_level_percent;
        public String avatar;
        public String nickname;
        public int gender;
        public String age;
    }
}
