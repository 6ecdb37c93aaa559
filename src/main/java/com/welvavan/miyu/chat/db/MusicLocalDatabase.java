/*
 * Room database holding only the music_local table at schema version 1, reached through
 * musicLocalDao.
 */
package com.welvavan.miyu.chat.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.welvavan.miyu.chat.db.entity.MusicLocalEntity;

/** One user's room playlist. */
@Database(entities = {MusicLocalEntity.class}, version = 1, exportSchema = false)
public abstract class MusicLocalDatabase extends RoomDatabase {
    public abstract MusicLocalDao musicLocalDao();
}
