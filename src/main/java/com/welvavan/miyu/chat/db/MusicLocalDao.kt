/*
 * Room access to the music_local table. insertList replaces any stored song with the same id, so
 * adding a song again updates it instead of failing. Deleting an unknown id changes nothing.
 */
package com.welvavan.miyu.chat.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welvavan.miyu.chat.db.entity.MusicLocalEntity

/** The room playlist, the songs added last first. */
@Dao
interface MusicLocalDao {

    @Query("SELECT * FROM music_local ORDER BY addTime DESC")
    suspend fun getMusicList(): List<MusicLocalEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(list: List<MusicLocalEntity>)

    @Query("DELETE FROM music_local WHERE id = :id")
    suspend fun deleteMusicById(id: Long)
}
