package com.welvavan.miyu.chat.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A song a listener paid for in the anchor's room (`music_pay`), waiting to be played; isCollect 1 once collected. */
@Entity(tableName = "music_ordered")
public class MusicOrderedEntity {
    @PrimaryKey
    @NonNull
    public String id = "";
    public long musicId;
    public String name;
    public String singer;
    public String url;
    public String lrc;
    public String nickname;
    public int isCollect;
    public long time;
}
