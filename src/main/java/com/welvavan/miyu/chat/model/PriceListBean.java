package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/** The prices of a dress-up item, one per number of days; first is the chosen one. */
public class PriceListBean implements Serializable {
    public int first;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String day;
        public String text;
        public long price;
    }
}
