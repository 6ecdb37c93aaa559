/*
 * Reuses the music record layout as a pay-to-request list: player controls and tabs are hidden,
 * the song list is fetched once when the view is built, and both adapter callbacks lead to order.
 * Order asks the server to play the song in the room given by the "uid" argument, and closes the
 * dialog once the reply decodes.
 */
package com.welvavan.miyu.chat.modules.music.dialog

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
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.music.adapter.RoomMusicAdapter
import com.welvavan.miyu.chat.modules.music.model.MusicData
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * For listeners: the songs (`music/list`) with their prices; one tapped is requested from the anchor of the room
 * (arguments "uid") through `music/play`, paid in coins.
 */
class RoomSelectMusicDialog : BaseFragmentDialog() {
    private val adapter = RoomMusicAdapter({ getString(R.string.coin_price, it.price.toString()) }, ::order, ::order)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_room_music_record, container, false)
        // Each id must exist in the layout, or the lookup returns null and this line throws.
        for (id in intArrayOf(R.id.music_pause, R.id.music_stop, R.id.music_words, R.id.music_add, R.id.music_tab_collect, R.id.music_tab_ordered, R.id.music_tab_history)) {
            root.findViewById<View>(id).visibility = View.GONE
        }
        root.findViewById<TextView>(R.id.music_now).text = getString(R.string.music_pay_title)
        root.findViewById<RecyclerView>(R.id.music_list).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        MySingleton.addToRequestQueue(JsonObjectRequest(ApiUtils.getApiMusicList(""), null, { response ->
            val data = MySingleton.decodeJson(context, response) ?: return@JsonObjectRequest
            // A reply without "list" parses as an empty array, so the list is cleared; a failed
            // decode or request leaves it as it was.
            adapter.update(JSON.parseArray(data.optJSONArray("list")?.toString() ?: "[]", MusicData::class.java))
        }, {}))
        return root
    }

    private fun order(music: MusicData) {
        // When arguments exist but lack "uid", getLong gives 0, so the request carries room_id=0.
        val roomId = arguments?.getLong("uid") ?: return
        // For room 12 and song 5 the query part passed is "&room_id=12&id=5".
        MySingleton.addToRequestQueue(JsonObjectRequest(ApiUtils.getApiMusicPlay("&room_id=$roomId&id=${music.id}"), null, { response ->
            MySingleton.decodeJson(context, response) ?: return@JsonObjectRequest
            context?.toast(getString(R.string.music_pay_done))
            // The reply may arrive after the fragment's state is saved, which a plain dismiss
            // would not allow.
            dismissAllowingStateLoss()
        }, {}))
    }
}
