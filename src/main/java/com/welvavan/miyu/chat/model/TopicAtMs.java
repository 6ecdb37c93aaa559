package com.welvavan.miyu.chat.model;

/** The last message time the server has for a topic. */
public class TopicAtMs {
    public String topic;
    public String at_ms;
}
