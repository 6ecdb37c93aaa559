/*
 * Creates the local music Room database for a given user and exposes its DAO. The DAO getter only
 * reads from a database already built by the first method.
 */
package com.welvavan.miyu.chat.di

import android.app.Application
import androidx.room.Room
import com.welvavan.miyu.chat.db.MusicLocalDao
import com.welvavan.miyu.chat.db.MusicLocalDatabase

/**
 * 创建用户本地音乐存储数据库(每个用户独属一个, 按userId命名)
 */
object MusicLocalModule {

    fun provideMusicLocalModuleDatabase(application: Application, userId: Long): MusicLocalDatabase {
        // User 7 gets "music_local_7.db". Each call builds a new database object, so callers
        // should keep and reuse one per user.
        return Room.databaseBuilder(
            application,
            MusicLocalDatabase::class.java,
            "music_local_$userId.db"
        ).build()
    }

    fun provideMusicLocalModuleDao(database: MusicLocalDatabase): MusicLocalDao {
        return database.musicLocalDao()
    }
}
