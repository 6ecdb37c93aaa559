package com.welvavan.miyu.chat.model;

import java.util.List;

/** The gifts a user received (user/homepage-gift), one row per gift. */
public class HomepageGiftData {
    public List<GiftBean> gift_list;
    public long gift_count;

    public static class GiftBean {
        public long gift_id;
        public String name;
        public String image;
        public long price;
        public long number;
    }
}
