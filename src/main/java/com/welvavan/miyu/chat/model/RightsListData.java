package com.welvavan.miyu.chat.model;

/** A right that a level brings. */
public class RightsListData {
    public String title;
    public String content;
}
