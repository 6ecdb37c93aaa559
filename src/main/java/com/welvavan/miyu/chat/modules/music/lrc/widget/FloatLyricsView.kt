package com.welvavan.miyu.chat.modules.music.lrc.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.android.volley.toolbox.StringRequest
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.music.lrc.model.LyricsMsg
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The line of the room song's lyrics over the music bar: the .lrc loaded, the line at the player's time (LyricsMsg). */
class FloatLyricsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    /** The lines by their start time in ms, in order. */
    private var lines: List<Pair<Long, String>> = emptyList()
    private var lyricsUrl: String? = null

    fun load(url: String?) {
        if (url == lyricsUrl) return
        lyricsUrl = url
        lines = emptyList()
        text = ""
        if (url.isNullOrEmpty()) return
        MySingleton.addToRequestQueue(StringRequest(url, { body -> if (url == lyricsUrl) lines = parse(body) }, {}))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLyrics(msg: LyricsMsg) {
        text = if (msg.status == "stop") "" else lines.lastOrNull { it.first <= msg.currentTime }?.second ?: ""
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    companion object {
        private val TIME = Regex("""\[(\d+):(\d+(?:\.\d+)?)]""")

        /** "[mm:ss.xx]text" lines; a line with several times stands at each. */
        fun parse(lrc: String): List<Pair<Long, String>> = lrc.lines().flatMap { line ->
            val text = line.replace(TIME, "").trim()
            TIME.findAll(line).map { (it.groupValues[1].toLong() * 60_000 + (it.groupValues[2].toDouble() * 1000).toLong()) to text }.toList()
        }.sortedBy { it.first }
    }
}
