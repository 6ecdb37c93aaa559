/*
 * Creates the ordered-music Room database for a given user and exposes its DAO. The DAO getter
 * only reads from a database already built by the first method.
 */
package com.welvavan.miyu.chat.di

import android.app.Application
import androidx.room.Room
import com.welvavan.miyu.chat.db.MusicOrderedDao
import com.welvavan.miyu.chat.db.MusicOrderedDatabase

/**
 * 创建用户点歌信息存储数据库(每个用户独属一个, 按userId命名)
 */
object MusicOrderedModule {

    fun provideMusicOrderedDatabase(application: Application, userId: Long): MusicOrderedDatabase {
        // User 7 gets "music_ordered_7.db". Each call builds a new database object, so callers
        // should keep and reuse one per user.
        return Room.databaseBuilder(
            application,
            MusicOrderedDatabase::class.java,
            "music_ordered_$userId.db"
        ).build()
    }

    fun provideMusicOrderedDao(database: MusicOrderedDatabase): MusicOrderedDao {
        return database.musicOrderedDao()
    }
}
