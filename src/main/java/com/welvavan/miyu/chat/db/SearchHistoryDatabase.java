/*
 * Room database holding only the search_history table at schema version 1, reached through
 * searchHistoryDao.
 */
package com.welvavan.miyu.chat.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.welvavan.miyu.chat.db.entity.SearchHistoryEntity;

/** One user's search history. */
@Database(entities = {SearchHistoryEntity.class}, version = 1, exportSchema = false)
public abstract class SearchHistoryDatabase extends RoomDatabase {
    public abstract SearchHistoryDao searchHistoryDao();
}
