package com.welvavan.miyu.chat.modules.music

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.db.entity.MusicOrderedEntity
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.modules.me.widget.MyRoomSelectMusicDialog
import com.welvavan.miyu.chat.modules.music.lrc.model.LyricsMsg
import com.welvavan.miyu.chat.modules.music.model.MusicData
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.viewmodel.MusicOrderedViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The anchor's background music in the room: the song playing, its state and lyrics. */
object RoomMusicManager {
    sealed class MusicStatus {
        object Empty : MusicStatus()
        object Start : MusicStatus()
        object Pause : MusicStatus()
    }

    class Song(val name: String?, val singerSet: Set<String>)
    class NowMusic(val music: Song, val url: String)

    var nowStatus: MusicStatus = MusicStatus.Empty
        private set
    var nowMusic: NowMusic? = null
        private set
    /** Whether the lyrics line is shown, and the lyrics file of the song playing. */
    var showMusicWords = true
    var urlWords: String? = null
        private set

    private var player: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())

    /** While a song plays, its position goes to the lyrics line twice a second. */
    private val lyricsTick = object : Runnable {
        override fun run() {
            val p = player ?: return
            postLyrics(if (nowStatus == MusicStatus.Start) "play" else "pause", runCatching { p.currentPosition.toLong() }.getOrDefault(0))
            if (nowStatus == MusicStatus.Start) handler.postDelayed(this, 500)
        }
    }

    init {
        EventBus.getDefault().register(this)
    }

    /** Opens the anchor's music list (local and ordered songs). */
    fun showMusic() {
        val activity = MyApplication.instance.mCurrentActivity as? AppCompatActivity ?: return
        val dialog = MyRoomSelectMusicDialog()
        dialog.arguments = Bundle().apply { putString("room_id", RoomManager.getRoomStateInfo()?.id) }
        dialog.show(activity.supportFragmentManager, "MyRoomSelectMusicDialog")
    }

    /** The anchor plays [music] in the room: the player starts it, and `music/play` tells the room. */
    fun play(music: MusicData) {
        val roomId = RoomManager.getRoomStateInfo()?.id ?: return
        val url = music.url ?: return
        release()
        val p = MediaPlayer()
        val volume = MMKVUtils.getRoomMusicAccompanyVolume() / 100f
        try {
            p.setDataSource(url)
            p.setVolume(volume, volume)
            p.setOnPreparedListener {
                it.start()
                handler.post(lyricsTick)
            }
            p.setOnCompletionListener { if (player === it) playNext() }
            p.prepareAsync()
        } catch (e: Exception) {
            p.release()
            stop()
            MyApplication.instance.toast("歌曲无法播放")
            return
        }
        player = p
        nowMusic = NowMusic(Song(music.name, setOfNotNull(music.singer)), url)
        urlWords = music.lrc
        nowStatus = MusicStatus.Start
        EventBus.getDefault().post(hashMapOf<String, Any?>("type" to "init_room_music_view"))
        request(roomId, music.id)
    }

    fun pause() {
        if (nowStatus != MusicStatus.Start) return
        runCatching { player?.pause() }
        nowStatus = MusicStatus.Pause
    }

    fun resume() {
        if (nowStatus != MusicStatus.Pause) return
        runCatching { player?.start() }
        nowStatus = MusicStatus.Start
        handler.removeCallbacks(lyricsTick)
        handler.post(lyricsTick)
    }

    /** The anchor stops the music: the room's music label goes back to its entry. */
    fun stop() {
        val roomId = RoomManager.getRoomStateInfo()?.id
        destory()
        if (roomId != null) request(roomId, 0)
    }

    private fun request(roomId: String, id: Long) {
        val request = JsonObjectRequest(ApiUtils.getApiMusicPlay("&room_id=$roomId&id=${if (id == 0L) "" else id}"), null, { response ->
            MySingleton.decodeJson(MyApplication.instance, response)
        }, {})
        MySingleton.addToRequestQueue(request)
    }

    private fun postLyrics(status: String, time: Long) {
        EventBus.getDefault().post(LyricsMsg().apply {
            this.status = status
            currentTime = time
            musicUrl = nowMusic?.url
        })
    }

    private fun release() {
        handler.removeCallbacks(lyricsTick)
        player?.let { runCatching { it.stop() }; it.release() }
        player = null
    }

    /** The room's music ends: nothing is playing any more. */
    fun destory() {
        release()
        if (nowStatus != MusicStatus.Empty) postLyrics("stop", 0)
        nowMusic = null
        urlWords = null
        nowStatus = MusicStatus.Empty
    }

    /** The store of the songs listeners ordered, as the room screen (or the one in front) holds it. */
    private fun ordered(): Pair<AppCompatActivity, MusicOrderedViewModel>? {
        val activity = MyApplication.instance.mCurrentActivity ?: return null
        return activity to activity.getViewModel<MusicOrderedViewModel>()
    }

    /** The song ordered first plays (and leaves the ordered list); with none, the music stops. */
    private fun playNext() {
        val (activity, store) = ordered() ?: return stop()
        activity.lifecycleScope.launch {
            val next = store.getMusicList().firstOrNull() ?: return@launch stop()
            store.deleteMusic(next.id)
            play(MusicData().apply { id = next.musicId; name = next.name; singer = next.singer; url = next.url; lrc = next.lrc })
        }
    }

    /** A listener paid for a song (`music_pay`): the anchor's device adds it to the ordered songs, and plays it when nothing else plays. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event !is HashMap<*, *> || event["type"] != "music_pay" || !RoomManager.isAnchor) return
        if (RoomManager.getRoomStateInfo()?.id != event["room_id"]) return
        val data = JSON.parseObject(event["data"] as? String) ?: return
        val (activity, store) = ordered() ?: return
        activity.toast("${data.getString("nickname")}点了《${data.getString("name")}》")
        activity.lifecycleScope.launch {
            store.insertMusic(MusicOrderedEntity().apply {
                id = data.getString("uid") + "_" + System.currentTimeMillis()
                musicId = data.getLongValue("id")
                name = data.getString("name")
                singer = data.getString("singer")
                url = data.getString("url")
                lrc = data.getString("lrc")
                nickname = data.getString("nickname")
                isCollect = data.getIntValue("is_collect")
                time = System.currentTimeMillis()
            })
            if (nowStatus == MusicStatus.Empty) playNext()
        }
    }
}
