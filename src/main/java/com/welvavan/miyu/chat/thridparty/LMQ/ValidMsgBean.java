package com.welvavan.miyu.chat.thridparty.LMQ;

/**
 * Visibility part of a custom MQTT message: hide 1 shows it only to the users in show_uid,
 * otherwise everyone but the users in hide_uid sees it (uid lists as text).
 */
public class ValidMsgBean {
    public int hide;
    public String hide_uid;
    public String show_uid;
}
