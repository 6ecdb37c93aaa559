/*
 * Builds a panel in code: a centered title over a RecyclerView whose rows come from
 * MicListAdapter. onCreateView creates the adapter first and then calls initData. initData fetches
 * the want-talk list and, on a decoded response, replaces the adapter's contents. A failed request
 * or an undecodable response leaves the list empty, held open at its 120 dp minimum height.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.R
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.WantTalkUserListData
import com.welvavan.miyu.chat.modules.chatroom.adapter.MicListAdapter
import com.welvavan.miyu.chat.utils.ApiUtils

/** The anchor's mic queue: users asking to go on mic, loaded from room/want-talk-user-list. */
class ConnectDialogFragment : BaseFragmentDialog() {
    /**
     * Nullable because it is only created in onCreateView; the response callback uses safe calls,
     * so a late response against a missing adapter does nothing.
     */
    private var adapter: MicListAdapter? = null

    /** A white panel at the bottom: its title over the requests' rows. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val dp = context.resources.displayMetrics.density
        val list = RecyclerView(context)
        list.id = R.id.mic_queue_list
        list.layoutManager = LinearLayoutManager(context)
        list.minimumHeight = (120 * dp).toInt()
        // The adapter must exist before initData runs, since the response callback writes into it;
        // every new view therefore starts a fresh fetch.
        adapter = MicListAdapter(context, this)
        list.adapter = adapter
        initData()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.white)
            setPadding(0, (12 * dp).toInt(), 0, (12 * dp).toInt())
            addView(TextView(context).apply {
                setText(R.string.room_mic_queue_title)
                setTextColor(ContextCompat.getColor(context, R.color.color202436))
                textSize = 16f
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, (8 * dp).toInt())
            })
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun initData() {
        val request = JsonObjectRequest(ApiUtils.getApiRoomWantTalkUserList(""), null, { response ->
            runCatching {
                // A null decode ends the callback and keeps the current rows; runCatching also
                // swallows any parse or cast failure in the lines below.
                val rst = MySingleton.decodeJson(context, response) ?: return@runCatching
                // Clearing before adding makes each load replace the rows instead of appending
                // duplicates.
                adapter?.clear()
                // optString gives the array back as text, which fastjson then parses into
                // WantTalkUserListBean rows.
                adapter?.addAll(JSON.parseArray(rst.optString("want_talk_user_list"), WantTalkUserListData.WantTalkUserListBean::class.java))
            }
        }) {}
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        // If the shared queue is null, the request is dropped and the panel stays empty.
        MySingleton.requestQueue?.add(request)
    }
}
