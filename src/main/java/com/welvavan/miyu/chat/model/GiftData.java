package com.welvavan.miyu.chat.model;

import com.alibaba.fastjson.JSONObject;

/** The answer to a gift send: the sender's new balance and the PK score it changed. */
public class GiftData {
    public long created_at_ms;
    public String room_id;
    public Data data;

    public long getCreated_at_ms() { return created_at_ms; }

    public String getRoom_id() { return room_id; }

    public Data getData() { return data; }

    public static class Data {
        public User user;
        public JSONObject pk_score_data;

        public User getUser() { return user; }

        public JSONObject getPk_score_data() { return pk_score_data; }
    }

    public static class User {
        public long uid;
        public String view_coin;

        public String getView_coin() { return view_coin; }
    }
}
