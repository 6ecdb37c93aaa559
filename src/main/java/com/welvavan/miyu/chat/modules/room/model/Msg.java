package com.welvavan.miyu.chat.modules.room.model;

import java.io.Serializable;
import java.util.List;

/** A room switch (start live / end live): the room owner the room now belongs to. */
public class Msg implements Serializable {
    public MsgBean msg;

    public void setMsg(MsgBean msg) { this.msg = msg; }

    public static class MsgBean implements Serializable {
        public String room_id;
        public User user;

        public static class User implements Serializable {
            public String uid;
            public String nickname;
            public String avatar;
            public List<String> room_chat_topic;
        }
    }
}
