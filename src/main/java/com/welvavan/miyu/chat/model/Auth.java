package com.welvavan.miyu.chat.model;

/** The identity card photos already uploaded. */
public class Auth {
    public String card_front;
    public String card_back;
}
