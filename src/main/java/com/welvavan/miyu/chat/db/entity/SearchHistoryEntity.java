package com.welvavan.miyu.chat.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One searched word of the user's search history, with the time it was last searched. */
@Entity(tableName = "search_history")
public class SearchHistoryEntity {
    @PrimaryKey
    @NonNull
    public String name = "";
    public long time;

    public SearchHistoryEntity() {
    }

    public SearchHistoryEntity(@NonNull String name, long time) {
        this.name = name;
        this.time = time;
    }
}
