/*
 * Holds the answer that lists the anchors bound to a broker. The outer class only wraps the list,
 * and each entry is a flat row of public fields whose names match the answer's keys, so a renamed
 * field no longer lines up with its key.
 */
package com.welvavan.miyu.chat.model;

import java.util.List;

/** The anchors bound to the current broker (user/info broker_host_list), with their state and the broker's share. */
public class BrokerHostListData {
    /**
     * As an object field it stays null until a value is set, so callers need to check it before
     * iterating.
     */
    public List<BrokerHostListBean> broker_host_list;

    public static class BrokerHostListBean {
        public long uid;
        public String nickname;
        public String avatar;
        public String avatar_frame;
        public String avatar_frame_pro;
        public int gender;
        public String sign;
        public int live_level;
        public int wealth_level;
        public int noble_level;
        public int live_point;
        /**
         * in_room and is_live are strings, not ints or booleans like gender and the levels, so
         * checks on them compare text.
         */
        public String in_room;
        public String is_live;
        public String in_club_name;
        public String in_club_level;
        public int in_club_ward;
        public String day_live_length_text;
        /**
         * Both broker fee values are Strings, so neither can be added up or compared as a number
         * without parsing first.
         */
        public String broker_fee_money_text;
        public String broker_fee_money_sum;
    }
}
