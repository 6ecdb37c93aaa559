package com.welvavan.miyu.chat.model;

import java.io.Serializable;

/** A reward item; bag_notice "1" means it went into the bag. */
public class PrizeBean implements Serializable {
    public String name;
    public String pic;
    public String number;
    public String bag_notice;

    public String getBag_notice() { return bag_notice; }
}
