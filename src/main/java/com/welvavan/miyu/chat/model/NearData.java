/*
 * Holds the users near the current user. Each row carries profile and level fields, a distance
 * already formatted as text and the photos of the user's posts as DynamicPicsBean entries.
 */
package com.welvavan.miyu.chat.model;

import java.util.List;

/** The users near the current user. */
public class NearData {
    public List<NearBean> near;

    public List<NearBean> getNear() { return near; }

    public static class NearBean {
        public long uid;
        public String nickname;
        public String avatar;
        public int gender;
        /**
         * age is a String here, unlike the int age in MeData.
         */
        public String age;
        public String sign;
        public int live_level;
        public int wealth_level;
        public int noble_level;
        public String in_room;
        public String is_live;
        public String distance_text;
        public List<DynamicPicsBean> dynamic_pics;
    }
}
