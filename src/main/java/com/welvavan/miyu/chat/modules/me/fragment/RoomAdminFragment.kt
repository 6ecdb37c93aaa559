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
import com.welvavan.miyu.chat.model.RoomAdmin
import com.welvavan.miyu.chat.modules.chatroom.adapter.RoomKeeperAdapter
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils

/** The room's admins (room_admin) on RoomKeeperAdapter; the owner removes one (room/set-admin, which sets and unsets). */
class RoomAdminFragment : Fragment() {
    val adapter by lazy { RoomKeeperAdapter(requireContext(), this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also { it.layoutManager = LinearLayoutManager(it.context); it.adapter = adapter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MySingleton.get(context, ApiUtils.getApiUserInfo("room_admin")) {
            adapter.clear()
            adapter.addAll(Gson().fromJson(it.toString(), RoomAdmin::class.java).room_admin)
        }
    }

    fun deleteAdmin(uid: Long, position: Int) {
        val id = RoomManager.roomStateInfo?.id ?: return
        MySingleton.get(context, ApiUtils.getApiRoomSetAdmin("&uid=$uid&id=$id")) { adapter.removeAdmin(position) }
    }
}
