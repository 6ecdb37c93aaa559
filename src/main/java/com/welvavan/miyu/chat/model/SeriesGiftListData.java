package com.welvavan.miyu.chat.model;

import java.util.List;

/** The gifts of the star (series) tab. */
public class SeriesGiftListData {
    public List<GiftListBean> series_gift_list;

    public List<GiftListBean> getSeries_gift_list() { return series_gift_list; }
}
