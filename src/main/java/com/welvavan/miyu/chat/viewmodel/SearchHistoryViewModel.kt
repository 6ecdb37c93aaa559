/*
 * Gives suspend access to search-history records in the injected database; every method forwards
 * straight to its DAO, so ordering, duplicate handling and threading are whatever that DAO
 * defines.
 */
package com.welvavan.miyu.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.welvavan.miyu.chat.db.SearchHistoryDatabase
import com.welvavan.miyu.chat.db.entity.SearchHistoryEntity
import com.welvavan.miyu.chat.net.remote.ApiService

/**
 * The shared database comes from the constructor rather than being opened per user.
 */
class SearchHistoryViewModel(
    private val apiRepository: ApiService,
    private val database: SearchHistoryDatabase,
    application: Application
) : AndroidViewModel(application) {

    //查询所有
    suspend fun getSearchHistory() = database.searchHistoryDao().getHistoryList()

    //删除一条记录
    suspend fun deleteHistory(name:String) = database.searchHistoryDao().deleteHistory(name)

    //清空记录
    suspend fun clearHistory() = database.searchHistoryDao().clearHistory()

    //插入一条记录
    suspend fun insertHistory(data: SearchHistoryEntity) = database.searchHistoryDao().insertHistory(data)

}
