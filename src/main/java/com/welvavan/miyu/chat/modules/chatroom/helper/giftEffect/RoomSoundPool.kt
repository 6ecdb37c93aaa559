package com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect

import android.content.Context
import android.media.MediaPlayer

/** Short room sounds (gift sends, machines, coin effects), from a raw resource or a URL. */
object RoomSoundPool {
    private val players = mutableMapOf<String, MediaPlayer>()

    /** Plays the raw sound [rawId] under [name]; a sound of the same name playing is restarted. */
    fun startSound(context: Context?, name: String, loop: Int, rawId: Int, volume: Float, onComplete: (() -> Unit)?) {
        context ?: return
        val player = runCatching { MediaPlayer.create(context, rawId) }.getOrNull() ?: return
        play(name, player, loop, volume, onComplete)
    }

    /** Plays the sound at [url]. */
    fun startSound(context: Context?, url: String, loop: Int) {
        context ?: return
        val player = MediaPlayer()
        runCatching {
            player.setDataSource(url)
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
        }.onFailure { player.release(); return }
        play(url, player, loop, 1f, null, false)
    }

    private fun play(name: String, player: MediaPlayer, loop: Int, volume: Float, onComplete: (() -> Unit)?, start: Boolean = true) {
        players.remove(name)?.release()
        players[name] = player
        player.isLooping = loop != 0
        player.setVolume(volume, volume)
        player.setOnCompletionListener {
            if (players[name] === it) players.remove(name)
            it.release()
            onComplete?.invoke()
        }
        if (start) player.start()
    }

    fun stopAll() {
        players.values.forEach { runCatching { it.stop() }; it.release() }
        players.clear()
    }
}
