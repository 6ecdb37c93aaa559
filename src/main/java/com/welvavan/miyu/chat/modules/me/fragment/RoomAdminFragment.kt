package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.RoomAdmin
import com.welvavan.miyu.chat.modules.chatroom.adapter.RoomKeeperAdapter
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * A room's admins (argument "uid", the room id) on RoomKeeperAdapter: chat with one, or in delete
 * mode take its admin role away (room/set-admin, which switches the role).
 */
class RoomAdminFragment : Fragment() {
    private val adapter by lazy { RoomKeeperAdapter(requireContext(), this) }
    private lateinit var empty: TextView
    private val roomId get() = arguments?.getString("uid") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_room_admin, container, false)
        empty = view.findViewById(R.id.room_admin_empty)
        view.findViewById<RecyclerView>(R.id.room_admin_list).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        load()
        return view
    }

    /** Flips the rows between chat and delete. */
    fun notifyType() = adapter.notifyType()

    private fun load() {
        request(ApiUtils.getApiUserInfo("room_admin_list&uid=$roomId")) { json ->
            val list = JSON.parseObject(json.toString(), RoomAdmin::class.java).room_admin_list
            adapter.clear()
            adapter.addAll(list)
            empty.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun deleteAdmin(uid: Long, position: Int) {
        request(ApiUtils.getApiRoomSetAdmin("&uid=$uid&id=$roomId")) {
            adapter.removeAdmin(position)
            if (adapter.itemCount == 0) empty.visibility = View.VISIBLE
        }
    }

    private fun request(url: String, then: (org.json.JSONObject) -> Unit) {
        val request = JsonObjectRequest(url, null, { response ->
            if (isAdded) MySingleton.decodeJson(context, response)?.let(then)
        }) { error -> if (isAdded) MySingleton.showVolleyError(context, error) }
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
