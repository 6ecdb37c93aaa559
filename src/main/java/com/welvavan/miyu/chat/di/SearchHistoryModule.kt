/*
 * Creates the search history Room database for a given user and exposes its DAO. The DAO getter
 * only reads from a database already built by the first method.
 */
package com.welvavan.miyu.chat.di

import android.app.Application
import androidx.room.Room
import com.welvavan.miyu.chat.db.SearchHistoryDao
import com.welvavan.miyu.chat.db.SearchHistoryDatabase

/**
 * 创建用户搜索历史存储数据库(每个用户独属一个, 按userId命名)
 */
object SearchHistoryModule {

    fun provideSearchHistoryDatabase(application: Application, userId: Long): SearchHistoryDatabase {
        // User 7 gets "search_history_7.db". Each call builds a new database object, so callers
        // should keep and reuse one per user.
        return Room.databaseBuilder(
            application,
            SearchHistoryDatabase::class.java,
            "search_history_$userId.db"
        ).build()
    }

    fun provideSearchHistoryDao(database: SearchHistoryDatabase): SearchHistoryDao {
        return database.searchHistoryDao()
    }
}
