package com.welvavan.miyu.chat.model;

/** One level of the wealth or live level table: the level, what it takes, and its rate. */
public class LevelItemData {
    public int code;
    public String number_text;
    public String rate_text;
}
