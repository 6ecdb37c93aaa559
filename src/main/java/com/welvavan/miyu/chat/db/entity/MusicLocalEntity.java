package com.welvavan.miyu.chat.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A song the anchor added to the room playlist on this device (RoomAddMusicFragment), with its file and lyrics. */
@Entity(tableName = "music_local")
public class MusicLocalEntity {
    @PrimaryKey
    public long id;
    @NonNull
    public String title = "";
    @NonNull
    public String artist = "";
    @NonNull
    public String url = "";
    public String lrc;
    public long duration;
    public long addTime;
}
