package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/** A server-wide announcement: its text, placeholders, background and the room it points to. */
public class RoadMsgData implements Serializable {
    public String room_id;
    public String content;
    public List<SystemMsgData.Custom> custom;
    public String background;
    public Long coin;
    public Long length;
}
