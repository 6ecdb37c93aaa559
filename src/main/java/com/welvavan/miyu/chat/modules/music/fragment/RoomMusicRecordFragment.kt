package com.welvavan.miyu.chat.modules.music.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragment
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.music.RoomMusicManager
import com.welvavan.miyu.chat.modules.music.adapter.RoomMusicAdapter
import com.welvavan.miyu.chat.modules.music.model.MusicData
import com.welvavan.miyu.chat.utils.ApiUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The anchor's room music (arguments "type" "room", "need_init", "room_id"): the song playing with pause / play,
 * stop and the lyrics switch; the collected songs and the room's play history (`music/history`), a row tapped plays.
 */
class RoomMusicRecordFragment : BaseFragment() {
    private lateinit var root: View
    private var showHistory = false
    private val adapter = RoomMusicAdapter(
        { getString(if (showHistory && it.is_collect == 0) R.string.music_collect else if (showHistory) R.string.music_collected else R.string.music_uncollect) },
        { RoomMusicManager.play(it) },
        { collect(it, it.is_collect == 0) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_room_music_record, container, false)
        root.findViewById<RecyclerView>(R.id.music_list).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        view(R.id.music_pause).setOnClickListener {
            if (RoomMusicManager.nowStatus == RoomMusicManager.MusicStatus.Start) RoomMusicManager.pause() else RoomMusicManager.resume()
            updateNow()
        }
        view(R.id.music_stop).setOnClickListener {
            RoomMusicManager.stop()
            updateNow()
        }
        view(R.id.music_words).setOnClickListener {
            RoomMusicManager.showMusicWords = !RoomMusicManager.showMusicWords
            EventBus.getDefault().post(hashMapOf<String, Any?>("type" to "init_room_music_view"))
            updateNow()
        }
        view(R.id.music_add).visibility = View.GONE
        view(R.id.music_tab_collect).setOnClickListener { showTab(false) }
        view(R.id.music_tab_history).setOnClickListener { showTab(true) }
        updateNow()
        if (arguments?.getBoolean("need_init") != false) showTab(false)
        return root
    }

    private fun view(id: Int): TextView = root.findViewById(id)

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        if (!showHistory) load()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** The room's music changed (the song the room plays): the head line, and the history, which it heads. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event !is HashMap<*, *> || event["type"] != "update_room_music") return
        updateNow()
        if (showHistory) load()
    }

    private fun updateNow() {
        val now = RoomMusicManager.nowMusic
        view(R.id.music_now).text = if (now == null) getString(R.string.music_none)
        else getString(R.string.music_now, now.music.name + "-" + now.music.singerSet.joinToString(", "))
        view(R.id.music_pause).setText(if (RoomMusicManager.nowStatus == RoomMusicManager.MusicStatus.Pause) R.string.music_resume else R.string.music_pause)
        view(R.id.music_words).alpha = if (RoomMusicManager.showMusicWords) 1f else 0.5f
    }

    private fun showTab(history: Boolean) {
        showHistory = history
        view(R.id.music_tab_collect).setTextColor(if (history) Color.GRAY else Color.BLACK)
        view(R.id.music_tab_history).setTextColor(if (history) Color.BLACK else Color.GRAY)
        adapter.update(emptyList())
        load()
    }

    /** The collected songs (`music/list?collect=1`) or the room's history (`music/history`), first page. */
    private fun load() {
        val history = showHistory
        val url = if (history) ApiUtils.getApiMusicHistory("&created_in_id=" + arguments?.getString("room_id"))
        else ApiUtils.getApiMusicList("&collect=1")
        MySingleton.addToRequestQueue(JsonObjectRequest(url, null, { response ->
            val data = MySingleton.decodeJson(context, response) ?: return@JsonObjectRequest
            if (history != showHistory || !isAdded) return@JsonObjectRequest
            val list = JSON.parseArray(data.optJSONArray("list")?.toString() ?: "[]", MusicData::class.java)
            adapter.update(list)
            view(R.id.music_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }, {}))
    }

    /** `music/add-collect` or `music/del-collect`: the row shows the song's new state. */
    private fun collect(music: MusicData, add: Boolean) {
        val param = "&id=" + music.id
        val url = if (add) ApiUtils.getApiMusicAddCollect(param) else ApiUtils.getApiMusicDelCollect(param)
        MySingleton.addToRequestQueue(JsonObjectRequest(url, null, { response ->
            MySingleton.decodeJson(context, response) ?: return@JsonObjectRequest
            if (showHistory) {
                music.is_collect = if (add) 1 else 0
                adapter.notifyDataSetChanged()
            } else load()
        }, {}))
    }
}
