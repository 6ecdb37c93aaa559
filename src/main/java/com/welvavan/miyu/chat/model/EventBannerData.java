package com.welvavan.miyu.chat.model;

import java.util.List;

/** The ads shown above the event list. */
public class EventBannerData {
    public List<ListAdBean> event_list_ad;
}
