package com.welvavan.miyu.chat.model;

/** One task that raises the anchor's split rate, with its progress. */
public class RateTaskListBean {
    public String title;
    public String rate_text;
    public String percent;
}
