package com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect

import android.content.Context
import android.media.MediaPlayer

/** Plays the music of a full-screen gift effect; one effect sound at a time. */
class GiftEffectMusicManager private constructor() {
    private var player: MediaPlayer? = null

    /** Plays [url] at [volume] tenths of full volume, replacing the sound playing. */
    fun StartMusic(context: Context?, url: String?, volume: Int) {
        if (context == null || url.isNullOrEmpty()) return
        stop()
        val p = MediaPlayer()
        runCatching {
            p.setDataSource(url)
            val v = volume.coerceIn(0, 10) / 10f
            p.setVolume(v, v)
            p.setOnPreparedListener { it.start() }
            p.setOnCompletionListener { if (player === it) stop() }
            p.prepareAsync()
            player = p
        }.onFailure { p.release() }
    }

    fun stop() {
        player?.let { runCatching { it.stop() }; it.release() }
        player = null
    }

    fun stopAll() = stop()

    companion object {
        private val shared by lazy { GiftEffectMusicManager() }

        @JvmStatic
        fun getInstance(): GiftEffectMusicManager = shared
    }
}
