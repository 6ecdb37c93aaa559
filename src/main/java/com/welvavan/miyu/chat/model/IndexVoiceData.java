package com.welvavan.miyu.chat.model;

import java.util.List;

/** One voice room row of a Home voice zone: the room, its owner and who talks on its mics. Rows of one room are equal. */
public class IndexVoiceData {
    public long uid;
    public String avatar;
    public int gender;
    public String room_title;
    public int room_lock;
    public String sign;
    public String online_count;
    public String game_icon;
    public int live_level;
    public int wealth_level;
    public List<TalkUser> list_talk_user;

    /** One user on a mic of the room. */
    public static class TalkUser {
        public long uid;
        public String avatar;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IndexVoiceData && ((IndexVoiceData) o).uid == uid;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(uid);
    }
}
