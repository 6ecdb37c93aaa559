package com.welvavan.miyu.chat.model;

import java.util.List;

/** Where and how to connect to the message broker, and the topics to subscribe. */
public class ChatServerData {
    public String type;
    public String server;
    public String client_id;
    public String username;
    public String password;
    public List<String> topic;
    public String iv;
    public String random;

    @Override
    public String toString() {
        return "ChatServerData{type=" + type + ", server=" + server + ", client_id=" + client_id + ", topic=" + topic + "}";
    }
}
