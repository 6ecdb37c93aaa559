package com.welvavan.miyu.chat.model;

import java.util.List;

/**
 * One live room card of a Home live zone: its owner and cover. A card with uid 0 stands for the announcement row.
 * Two cards are equal when they show the same room.
 */
public class IndexUserData {
    public long uid;
    public String nickname;
    public String avatar;
    public String room_cover;
    public String online_count;
    public String list_say;
    public String game_icon;
    public String list_note;
    public List<String> list_tips;

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof IndexUserData && uid != 0 && ((IndexUserData) o).uid == uid);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(uid);
    }
}
