/*
 * Room access to the chat_list table, with one row per conversation keyed by uid. Whole rows are
 * written through insert, which replaces any row that has the same uid. The update queries change
 * single columns in place.
 */
package com.welvavan.miyu.chat.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.welvavan.miyu.chat.db.entity.ChatListEntity;

import java.util.List;

@Dao
public interface ChatListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChatListEntity entity);

    /**
     * Returns null when no row has that uid.
     */
    @Query("SELECT * FROM chat_list WHERE uid = :uid")
    ChatListEntity getByUid(long uid);

    /** Pinned rows first, then the newest. */
    @Query("SELECT * FROM chat_list ORDER BY sort DESC, last_time DESC")
    List<ChatListEntity> getAll();

    /**
     * SUM over no rows is NULL, so COALESCE makes an empty table count as 0.
     */
    @Query("SELECT COALESCE(SUM(unread), 0) FROM chat_list")
    int getUnreadTotal();

    @Query("UPDATE chat_list SET unread = 0")
    void readAll();

    /**
     * getAll sorts by sort in descending order, so a larger value here moves the row up the list.
     */
    @Query("UPDATE chat_list SET sort = :sort, update_time = :updateTime WHERE uid = :uid")
    void updateSort(long uid, int sort, long updateTime);

    @Query("DELETE FROM chat_list")
    void deleteAll();

    @Query("UPDATE chat_list SET draft = :draft WHERE uid = :uid")
    void saveDraft(long uid, String draft);

    @Query("UPDATE chat_list SET avatar = :avatar WHERE uid = :uid")
    void updateAvatar(long uid, String avatar);

    @Query("UPDATE chat_list SET nickname = :nickname, avatar = :avatar WHERE uid = :uid")
    void updateUserInfo(long uid, String nickname, String avatar);

    @Query("DELETE FROM chat_list WHERE uid = :uid")
    void delete(long uid);
}
