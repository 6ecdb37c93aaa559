/*
 * Gives suspend access to locally stored music entries in the injected database; each method
 * forwards straight to its DAO and must be called from a coroutine.
 */
package com.welvavan.miyu.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.welvavan.miyu.chat.db.MusicLocalDatabase
import com.welvavan.miyu.chat.db.entity.MusicLocalEntity
import com.welvavan.miyu.chat.net.remote.ApiService

/**
 * The database arrives ready-made through the constructor, so nothing is opened lazily here.
 */
class MusicLocalViewModel(
    private val apiRepository: ApiService,
    private val database: MusicLocalDatabase,
    application: Application
) : AndroidViewModel(application) {

    //查询所有
    suspend fun getMusicList() = database.musicLocalDao().getMusicList()

    //插入多个
    suspend fun insertMusic(list: List<MusicLocalEntity>) = database.musicLocalDao().insertList(list)

    //按id删除
    suspend fun deleteMusicById(id:Long) = database.musicLocalDao().deleteMusicById(id)

}
