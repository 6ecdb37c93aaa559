/*
 * Keeps ordered-song records in a per-user database that opens on the first DAO call, using the
 * uid from MMKVUtils at that moment. Every suspend method goes through getDatabase, so all calls
 * share that one instance. It stays tied to the same uid until clearDatabase drops it, and the
 * next call then reopens it with the current uid.
 */
package com.welvavan.miyu.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.welvavan.miyu.chat.db.MusicOrderedDatabase
import com.welvavan.miyu.chat.db.entity.MusicOrderedEntity
import com.welvavan.miyu.chat.di.MusicOrderedModule
import com.welvavan.miyu.chat.net.remote.ApiService
import com.welvavan.miyu.chat.utils.MMKVUtils

// 已点音乐

class MusicOrderedViewModel(
    private val apiRepository: ApiService,
    application: Application
) : AndroidViewModel(application) {


    /**
     * Null before first use and after clearDatabase.
     */
    private var database: MusicOrderedDatabase? = null

    private fun getDatabase(): MusicOrderedDatabase{
        if(database == null){
            // Keyed by uid, so a user switch needs clearDatabase first.
            database  = MusicOrderedModule.provideMusicOrderedDatabase(getApplication(), MMKVUtils.getUid())
        }
        return database as MusicOrderedDatabase
    }

    fun clearDatabase(){
        database = null
    }

    //查询所有
    suspend fun getMusicList() = getDatabase().musicOrderedDao().getMusicList()

    //添加一条记录
    suspend fun insertMusic(data: MusicOrderedEntity) = getDatabase().musicOrderedDao().insert(data)

    //删除一条记录
    suspend fun deleteMusic(id:String) = getDatabase().musicOrderedDao().deleteMusic(id)

    //清空记录
    suspend fun clearMusic() = getDatabase().musicOrderedDao().clearMusic()


    //更新点歌是否收藏
    suspend fun updateCollect(id: String, isCollect: Int ) = getDatabase().musicOrderedDao().updateCollect(id, isCollect)

}
