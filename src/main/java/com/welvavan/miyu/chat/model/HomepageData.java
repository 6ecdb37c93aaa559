package com.welvavan.miyu.chat.model;

import java.util.List;

/** A user's home page (user/page?name=homepage): the card's fields plus counts, tags and the photos of its dynamics. */
public class HomepageData extends UserCardData {
    public String fav_count;
    public String fans_count;
    public String is_live;
    public String last_online_at_text;
    public List<String> label;
    public int dynamic_count;
    public List<DynamicPicsBean> dynamic_pics;
}
