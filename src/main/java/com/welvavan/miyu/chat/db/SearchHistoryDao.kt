package com.welvavan.miyu.chat.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welvavan.miyu.chat.db.entity.SearchHistoryEntity

/** The search history, newest first; searching a word again moves it to the top. */
@Dao
interface SearchHistoryDao {

    @Query("SELECT * FROM search_history ORDER BY time DESC")
    suspend fun getHistoryList(): List<SearchHistoryEntity>

    @Query("DELETE FROM search_history WHERE name = :name")
    suspend fun deleteHistory(name: String)

    @Query("DELETE FROM search_history")
    suspend fun clearHistory()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(data: SearchHistoryEntity)
}
