package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import org.greenrobot.eventbus.EventBus

/**
 * The owner edits the voice room: arguments "type" "room_password" sets the room password (an
 * empty one removes it), "room_name" sets the room title.
 */
class RoomVoiceEditDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val input = EditText(context)
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        layout.addView(input)
        layout.addView(Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener { save(input.text.toString().trim()) }
        })
        return layout
    }

    private fun save(value: String) {
        val info = RoomManager.getRoomStateInfo() ?: return
        val isPassword = arguments?.getString("type") == "room_password"
        val url = when {
            !isPassword -> ApiUtils.getApiUserSettingCreate("&key=room_title&value=" + Uri.encode(value))
            value.isEmpty() -> ApiUtils.getApiRoomRemovePassword("&id=${info.id}")
            else -> ApiUtils.getApiRoomSetPassword("&id=${info.id}&password=" + Uri.encode(value))
        }
        val request = JsonObjectRequest(url, null, { response ->
            if (MySingleton.decodeJson(context, response) != null) {
                val type = when {
                    !isPassword -> "update_room_name"
                    value.isEmpty() -> "remove_room_password"
                    else -> "update_room_password"
                }
                EventBus.getDefault().post(hashMapOf<String, Any?>("type" to type))
                dismissAllowingStateLoss()
            }
        }) {}
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
