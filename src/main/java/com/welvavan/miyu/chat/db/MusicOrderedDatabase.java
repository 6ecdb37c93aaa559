package com.welvavan.miyu.chat.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.welvavan.miyu.chat.db.entity.MusicOrderedEntity;

/** One user's songs ordered by the listeners of the room. */
@Database(entities = {MusicOrderedEntity.class}, version = 1, exportSchema = false)
public abstract class MusicOrderedDatabase extends RoomDatabase {
    public abstract MusicOrderedDao musicOrderedDao();
}
