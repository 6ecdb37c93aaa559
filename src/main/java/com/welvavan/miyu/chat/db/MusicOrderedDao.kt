/*
 * Room access to the music_ordered table. getMusicList sorts by time in ascending order, so the
 * earliest order comes first. insert replaces a row with the same id, and updateCollect and
 * deleteMusic find their row by that string id.
 */
package com.welvavan.miyu.chat.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welvavan.miyu.chat.db.entity.MusicOrderedEntity

/** The songs ordered in the room, in the order they were paid for. */
@Dao
interface MusicOrderedDao {

    @Query("SELECT * FROM music_ordered ORDER BY time")
    suspend fun getMusicList(): List<MusicOrderedEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: MusicOrderedEntity)

    @Query("DELETE FROM music_ordered WHERE id = :id")
    suspend fun deleteMusic(id: String)

    @Query("DELETE FROM music_ordered")
    suspend fun clearMusic()

    @Query("UPDATE music_ordered SET isCollect = :isCollect WHERE id = :id")
    suspend fun updateCollect(id: String, isCollect: Int)
}
