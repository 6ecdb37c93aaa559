package com.welvavan.miyu.chat.model;

/** The user's invite panel (user/get-partner-money): code, invitees, income from them, the upline and what to share. */
public class InviterData {
    public String invite_code;
    public int invite_count;
    public int contribution_level;
    public String next_level_text;
    public int level_percent;
    public String cumulative_income;
    public String today_income;
    public String money;
    public String intro;
    public UplineBean upline;
    public PartnerShareInfoBean partner_share_info;

    /** The user who invited this one. */
    public static class UplineBean {
        public long uid;
        public String nickname;
        public String avatar;
    }

    /** The invite link to share, with its title, intro and image. */
    public static class PartnerShareInfoBean {
        public String link;
        public String image;
        public String title;
        public String intro;
    }
}
