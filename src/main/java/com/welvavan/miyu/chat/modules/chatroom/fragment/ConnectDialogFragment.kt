package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.WantTalkUserListData
import com.welvavan.miyu.chat.modules.chatroom.adapter.MicListAdapter
import com.welvavan.miyu.chat.utils.ApiUtils

/** The anchor's mic queue: users asking to go on mic, loaded from room/want-talk-user-list. */
class ConnectDialogFragment : BaseFragmentDialog() {
    private var adapter: MicListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        adapter = MicListAdapter(inflater.context, this)
        list.adapter = adapter
        initData()
        return list
    }

    fun initData() {
        val request = JsonObjectRequest(ApiUtils.getApiRoomWantTalkUserList(""), null, { response ->
            runCatching {
                val rst = MySingleton.decodeJson(context, response) ?: return@runCatching
                adapter?.clear()
                adapter?.addAll(JSON.parseArray(rst.optString("want_talk_user_list"), WantTalkUserListData.WantTalkUserListBean::class.java))
            }
        }) {}
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
