package com.welvavan.miyu.chat.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.welvavan.miyu.chat.db.entity.ChatListEntity;

@Dao
public interface ChatListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChatListEntity entity);

    @Query("SELECT * FROM chat_list WHERE uid = :uid")
    ChatListEntity getByUid(long uid);

    @Query("UPDATE chat_list SET draft = :draft WHERE uid = :uid")
    void saveDraft(long uid, String draft);

    @Query("UPDATE chat_list SET avatar = :avatar WHERE uid = :uid")
    void updateAvatar(long uid, String avatar);

    @Query("UPDATE chat_list SET nickname = :nickname, avatar = :avatar WHERE uid = :uid")
    void updateUserInfo(long uid, String nickname, String avatar);

    @Query("DELETE FROM chat_list WHERE uid = :uid")
    void delete(long uid);
}
