/*
 * Lists the server's songs, marks those already in the local playlist, lets the user pick some and
 * saves the picks. load fetches music/list and indexes each song by id in songs. It then reads the
 * stored playlist and hands both lists to RoomAddMusicAdapter, which holds the current picks in
 * mSelectingDatas. commit sends a collect request for each pick not yet collected and inserts
 * every pick through MusicLocalViewModel. After that it toasts and finishes the activity.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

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
import com.welvavan.miyu.chat.db.entity.MusicLocalEntity
import com.welvavan.miyu.chat.db.model.MusicLocalData
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.chatroom.adapter.RoomAddMusicAdapter
import com.welvavan.miyu.chat.modules.music.model.MusicData
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.viewmodel.MusicLocalViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The songs (`music/list`) to add to the room playlist: the ones already in it can't be picked; the picks are
 * collected (`music/add-collect`) and stored in the playlist (MusicLocalViewModel).
 */
class RoomAddMusicFragment : BaseFragment() {
    private val viewModel: MusicLocalViewModel by viewModel()
    private lateinit var adapter: RoomAddMusicAdapter
    private lateinit var commit: TextView
    /**
     * Fetched songs by id: select-all, the collect check and the lyrics lookup all read from it,
     * and a repeated id keeps the last copy.
     */
    private val songs = mutableMapOf<Long, MusicData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_room_add_music, container, false)
        adapter = RoomAddMusicAdapter(requireContext(), this)
        root.findViewById<RecyclerView>(R.id.add_music_list).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        commit = root.findViewById(R.id.add_music_commit)
        commit.setOnClickListener { commit() }
        root.findViewById<View>(R.id.add_music_all).setOnClickListener {
            // Select-all works over every fetched song, and the button state then follows whatever
            // the adapter actually kept selected.
            adapter.selectAll(songs.values.map { local(it) })
            setCommitBg(adapter.mSelectingDatas.isNotEmpty())
        }
        // Starts disabled because nothing is picked until the user acts.
        setCommitBg(false)
        load()
        return root
    }

    /** The commit button is lit, and works, only while a song is picked. */
    fun setCommitBg(enabled: Boolean) {
        commit.isEnabled = enabled
        commit.setBackgroundResource(if (enabled) R.color.music_button else R.color.music_button_off)
    }

    private fun local(m: MusicData) =
        MusicLocalData(m.id, 0, m.name, m.singer ?: "", null, m.url ?: "", m.duration * 1000, System.currentTimeMillis(), null)

    private fun load() {
        MySingleton.addToRequestQueue(JsonObjectRequest(ApiUtils.getApiMusicList(""), null, { response ->
            val data = MySingleton.decodeJson(context, response) ?: return@JsonObjectRequest
            // A response without "list" is parsed as an empty array, giving no rows instead of
            // failing.
            val list = JSON.parseArray(data.optJSONArray("list")?.toString() ?: "[]", MusicData::class.java)
            list.forEach { songs[it.id] = it }
            (viewLifecycleOwnerLiveData.value ?: return@JsonObjectRequest).lifecycleScope.launch {
                // The stored playlist is converted to the same row type, so the adapter can
                // compare both lists when marking added songs.
                val added = viewModel.getMusicList().map { MusicLocalData(it.id, 0, it.title, it.artist, null, it.url, it.duration, it.addTime, null) }
                adapter.clear()
                adapter.addAll(list.map { local(it) }, added)
            }
        }, {}))
    }

    private fun commit() {
        val picked = adapter.mSelectingDatas.toList()
        for (data in picked) {
            // Only songs known to be collected are skipped; an id missing from songs compares as
            // not 1, so it is still sent.
            if (songs[data.id]?.is_collect == 1) continue
            MySingleton.addToRequestQueue(JsonObjectRequest(ApiUtils.getApiMusicAddCollect("&id=" + data.id), null, { response ->
                MySingleton.decodeJson(context, response)
            }, {}))
        }
        // Collect requests are not awaited; the playlist insert finishes before the toast and
        // before the activity closes.
        lifecycleScope.launch {
            viewModel.insertMusic(picked.map { data ->
                MusicLocalEntity().apply {
                    id = data.id
                    title = data.title ?: ""
                    artist = data.artist
                    url = data.url
                    // Lyrics come from the fetched song, and are null if the id is not in songs.
                    lrc = songs[data.id]?.lrc
                    duration = data.duration
                    addTime = data.addTime
                }
            })
            context?.toast(getString(R.string.music_added))
            activity?.finish()
        }
    }
}
