/*
 * Drives the room music screen from RoomMusicManager's shared play state and three tabbed song
 * lists. onCreateView wires the controls: each one changes RoomMusicManager and then redraws the
 * head line through updateNow. Tab taps and onResume go through showTab, which empties the list
 * and calls load. load reads the chosen tab's source (one of two view-model stores, or the history
 * request) and shows the result only if that tab is still selected. EventBus messages arrive only
 * between onStart and onStop; they redraw the head line and reload the ordered or history list.
 */
package com.welvavan.miyu.chat.modules.music.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragment
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.me.RoomAddMusicActivity
import com.welvavan.miyu.chat.modules.music.RoomMusicManager
import com.welvavan.miyu.chat.modules.music.adapter.RoomMusicAdapter
import com.welvavan.miyu.chat.modules.music.model.MusicData
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.viewmodel.MusicLocalViewModel
import com.welvavan.miyu.chat.viewmodel.MusicOrderedViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The anchor's room music (arguments "type" "room", "need_init", "room_id"): the song playing with pause / play,
 * stop and the lyrics switch; three lists, a row tapped plays: the playlist (MusicLocalViewModel, filled by
 * RoomAddMusicActivity), the songs listeners paid for (MusicOrderedViewModel) and the room's play history
 * (`music/history`), whose rows are collected and uncollected (`music/add-collect`, `music/del-collect`).
 */
class RoomMusicRecordFragment : BaseFragment() {
    private val localViewModel: MusicLocalViewModel by viewModel()
    private val orderedViewModel: MusicOrderedViewModel by viewModel()
    private lateinit var root: View
    /**
     * Index into TABS: 0 is the playlist, 1 the ordered songs, and any other value (2) the room's
     * history.
     */
    private var tab = TAB_LOCAL
    /** The ordered store's id of each ordered row's song. */
    private val orderedIds = mutableMapOf<MusicData, String>()
    /**
     * The adapter takes three callbacks: the row button's label, the row tap, and the row button's
     * action. On the playlist the button removes the song. On the other tabs it collects a song
     * whose is_collect is 0 and uncollects it otherwise.
     */
    private val adapter = RoomMusicAdapter(
        { getString(if (tab == TAB_LOCAL) R.string.music_remove else if (it.is_collect == 0) R.string.music_collect else R.string.music_collected) },
        ::play,
        { if (tab == TAB_LOCAL) remove(it) else collect(it, it.is_collect == 0) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_room_music_record, container, false)
        root.findViewById<RecyclerView>(R.id.music_list).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        view(R.id.music_pause).setOnClickListener {
            // Any status other than Start resumes, so a stopped song is passed to resume too.
            if (RoomMusicManager.nowStatus == RoomMusicManager.MusicStatus.Start) RoomMusicManager.pause() else RoomMusicManager.resume()
            updateNow()
        }
        view(R.id.music_stop).setOnClickListener {
            RoomMusicManager.stop()
            updateNow()
        }
        view(R.id.music_words).setOnClickListener {
            RoomMusicManager.showMusicWords = !RoomMusicManager.showMusicWords
            // The room's music view rebuilds from this event so the lyrics switch takes effect
            // there.
            EventBus.getDefault().post(hashMapOf<String, Any?>("type" to "init_room_music_view"))
            updateNow()
        }
        view(R.id.music_add).setOnClickListener { startActivity(Intent(context, RoomAddMusicActivity::class.java)) }
        TABS.forEachIndexed { i, id -> view(id).setOnClickListener { showTab(i) } }
        updateNow()
        return root
    }

    private fun view(id: Int): TextView = root.findViewById(id)

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a second onStart from registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /** Back from adding songs, the playlist shows them. */
    override fun onResume() {
        super.onResume()
        showTab(tab)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** The room's song changed, or a listener ordered one: the head line and the list it touches. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        // Every event type on the bus reaches this method, so all maps other than these two types
        // are ignored here.
        if (event !is HashMap<*, *> || (event["type"] != "update_room_music" && event["type"] != "music_pay")) return
        updateNow()
        // The playlist lives on the device and these messages do not change it, so only the
        // ordered and history lists are reloaded.
        if (tab != TAB_LOCAL) load()
    }

    private fun updateNow() {
        val now = RoomMusicManager.nowMusic
        view(R.id.music_now).text = if (now == null) getString(R.string.music_none)
        else getString(R.string.music_now, now.music.name + "-" + now.music.singerSet.joinToString(", "))
        // The button reads "resume" only while paused; when the song is playing or stopped it
        // reads "pause".
        view(R.id.music_pause).setText(if (RoomMusicManager.nowStatus == RoomMusicManager.MusicStatus.Pause) R.string.music_resume else R.string.music_pause)
        view(R.id.music_words).alpha = if (RoomMusicManager.showMusicWords) 1f else 0.5f
    }

    private fun showTab(index: Int) {
        tab = index
        TABS.forEachIndexed { i, id -> view(id).setTextColor(if (i == index) Color.BLACK else Color.GRAY) }
        // Rows from the previous tab are cleared at once, so they never show under the new tab's
        // heading while its load runs.
        adapter.update(emptyList())
        load()
    }

    private fun show(list: List<MusicData>) {
        adapter.update(list)
        view(R.id.music_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun load() {
        // The tab is captured at launch, so a slow result for a tab the user has since left is
        // dropped instead of filling the wrong list.
        val shown = tab
        when (shown) {
            TAB_LOCAL -> viewLifecycleOwner.lifecycleScope.launch {
                val list = localViewModel.getMusicList().map { e ->
                    MusicData().apply { id = e.id; name = e.title; singer = e.artist; url = e.url; lrc = e.lrc; is_collect = 1 }
                }
                // Playlist rows are marked collected (1), which gives the row button its remove
                // label.
                if (tab == shown) show(list)
            }
            TAB_ORDERED -> viewLifecycleOwner.lifecycleScope.launch {
                // The map is rebuilt on every ordered load. MusicData does not override equals, so
                // each key is the exact row object being shown.
                orderedIds.clear()
                val list = orderedViewModel.getMusicList().map { e ->
                    MusicData().apply { id = e.musicId; name = e.name; singer = e.singer; url = e.url; lrc = e.lrc; is_collect = e.isCollect }
                        .also { orderedIds[it] = e.id }
                }
                if (tab == shown) show(list)
            }
            else -> MySingleton.addToRequestQueue(JsonObjectRequest(ApiUtils.getApiMusicHistory("&created_in_id=" + arguments?.getString("room_id")), null, { response ->
                val data = MySingleton.decodeJson(context, response) ?: return@JsonObjectRequest
                // isAdded drops replies that arrive after the fragment has left. A reply with no
                // "list" shows as an empty list.
                if (tab == shown && isAdded) show(JSON.parseArray(data.optJSONArray("list")?.toString() ?: "[]", MusicData::class.java))
            }, {}))
        }
    }

    /** A row tapped plays; an ordered song leaves the ordered list as it starts. */
    private fun play(music: MusicData) {
        RoomMusicManager.play(music)
        // Only rows from the ordered tab have an entry here, so playlist and history rows stop
        // after playing.
        val id = orderedIds[music] ?: return
        // Uses the fragment's scope rather than the view's, so the delete still runs if the view
        // is torn down first.
        lifecycleScope.launch {
            orderedViewModel.deleteMusic(id)
            if (tab == TAB_ORDERED) load()
        }
    }

    /** Out of the playlist, the device's own list (MusicLocalViewModel); the song's collect mark is its history row's. */
    private fun remove(music: MusicData) {
        lifecycleScope.launch {
            localViewModel.deleteMusicById(music.id)
            load()
        }
    }

    /** `music/add-collect` or `music/del-collect`: the row shows the song's new state. */
    private fun collect(music: MusicData, add: Boolean) {
        request(if (add) ApiUtils.getApiMusicAddCollect("&id=" + music.id) else ApiUtils.getApiMusicDelCollect("&id=" + music.id)) {
            // The local row object changes only after the server accepts the change;
            // notifyDataSetChanged then refreshes the label that is built from is_collect.
            music.is_collect = if (add) 1 else 0
            adapter.notifyDataSetChanged()
            // On the ordered tab the store row is updated too, so the next load keeps the new
            // mark.
            val id = orderedIds[music] ?: return@request
            lifecycleScope.launch { orderedViewModel.updateCollect(id, music.is_collect) }
        }
    }

    /**
     * Network errors are ignored, and a failed decode or a detached fragment skips done, so the UI
     * stays as it was.
     */
    private fun request(url: String, done: () -> Unit = {}) {
        MySingleton.addToRequestQueue(JsonObjectRequest(url, null, { response ->
            MySingleton.decodeJson(context, response) ?: return@JsonObjectRequest
            if (isAdded) done()
        }, {}))
    }

    companion object {
        private const val TAB_LOCAL = 0
        private const val TAB_ORDERED = 1
        private val TABS = intArrayOf(R.id.music_tab_collect, R.id.music_tab_ordered, R.id.music_tab_history)
    }
}
