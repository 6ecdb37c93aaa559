package com.welvavan.miyu.chat.model;

import java.util.List;

/** The announcements shown among the live room cards. */
public class LiveBannerData {
    public List<AnnListBean> ann_list;

    /** One announcement line. */
    public static class AnnListBean {
        public String content;
    }
}
