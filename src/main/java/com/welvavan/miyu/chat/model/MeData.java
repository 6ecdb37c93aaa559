/*
 * Gathers the Me tab's data in one flat object: profile text, and balances and rules kept as
 * strings, beside numeric levels and stages. Several values whose names read like flags, such as
 * show_withdraw, is_broker, has_phone, is_auth and has_bank, are ints, not booleans.
 */
package com.welvavan.miyu.chat.model;

import java.util.List;

/** The "Me" tab summary of the current user. */
public class MeData {
    public String nickname;
    public String avatar;
    public String avatar_frame;
    public String avatar_frame_pro;
    public String background;
    public int gender;
    public int age;
    public String sign;
    public String city;
    public String height;
    public String weight;
    public String view_coin;
    public String view_money;
    public String coin_rule;
    public String money_rule;
    public String fav_count;
    public String follow_count;
    public int show_withdraw;
    public int show_rate_panel;
    /**
     * my_ad is a list of lists, so the ads come split into groups, each inner list being one group
     * of ListAdBean.
     */
    public List<List<ListAdBean>> my_ad;
    public int is_broker;
    public int is_ticket;
    /**
     * staff_uid is a String, whereas the uid fields of the other models here are long.
     */
    public String staff_uid;
    public int noble_level;
    public int live_level;
    public int wealth_level;
    public int exp_stage;
    public int income_stage;
    public String income_name;
    public String rate_tips;
    public String task_tips;
    public String auth_tips;
    public String bank_tips;
    public int has_phone;
    public int is_auth;
    public int has_bank;
}
