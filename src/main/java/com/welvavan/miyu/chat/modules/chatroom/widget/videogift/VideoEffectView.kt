package com.welvavan.miyu.chat.modules.chatroom.widget.videogift

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view that plays a gift's or a mount's effect video over a screen (the home page's pet, the room's luxury
 * gifts). Here it is a plain stand-in for the alpha-video renderer: it decodes and draws nothing, and reports the play
 * as its callers expect (PLAYING at once, END after [DURATION_MS] unless looping) so the effects around it run.
 */
class VideoEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class PlayState { PLAYING, END }

    private var listener: ((PlayState) -> Unit)? = null
    private val end = Runnable {
        val l = listener
        listener = null
        l?.invoke(PlayState.END)
    }

    /** Plays the effect file at [path], over and over when [loop]; [listener] hears it start and end. */
    fun playVideoEffect(path: String?, loop: Boolean, listener: (PlayState) -> Unit) {
        stop()
        this.listener = listener
        listener(PlayState.PLAYING)
        if (!loop) postDelayed(end, DURATION_MS)
    }

    fun stop() {
        removeCallbacks(end)
        listener = null
    }

    companion object {
        const val DURATION_MS = 3000L
    }
}
