package com.welvavan.miyu.chat.model;

/** An answer that only reports its status. */
public class StatusData {
    public String status;
}
