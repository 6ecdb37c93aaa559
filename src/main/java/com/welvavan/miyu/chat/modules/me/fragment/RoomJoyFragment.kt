package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.RoomJoinListData
import com.welvavan.miyu.chat.modules.me.adapter.RoomJoyAdapter
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils

/** The members of the room's entertainment room (room_join_list) on RoomJoyAdapter; the owner deletes one (room/delete-join). */
class RoomJoyFragment : Fragment() {
    val adapter by lazy { RoomJoyAdapter(requireContext(), this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also { it.layoutManager = LinearLayoutManager(it.context); it.adapter = adapter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MySingleton.get(context, ApiUtils.getApiUserInfo("room_join_list")) {
            adapter.clear()
            adapter.addAll(Gson().fromJson(it.toString(), RoomJoinListData::class.java).room_join_list)
        }
    }

    fun deleteJoy(uid: Long, position: Int) {
        val id = RoomManager.roomStateInfo?.id ?: return
        MySingleton.get(context, ApiUtils.getApiRoomDeleteJoin("&to_uid=$uid&id=$id")) { adapter.removeJoy(position) }
    }
}
