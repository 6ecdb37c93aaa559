package com.welvavan.miyu.chat.modules.music

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.modules.me.widget.MyRoomSelectMusicDialog
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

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
    var showMusicWords = false
    var urlWords: String? = null
        private set

    /** Opens the anchor's music list (local and ordered songs). */
    fun showMusic() {
        val activity = MyApplication.instance.mCurrentActivity as? AppCompatActivity ?: return
        val dialog = MyRoomSelectMusicDialog()
        dialog.arguments = Bundle().apply { putString("room_id", RoomManager.getRoomStateInfo()?.id) }
        dialog.show(activity.supportFragmentManager, "MyRoomSelectMusicDialog")
    }

    /** The room's music ends: nothing is playing any more. */
    fun destory() {
        nowMusic = null
        urlWords = null
        nowStatus = MusicStatus.Empty
    }
}
