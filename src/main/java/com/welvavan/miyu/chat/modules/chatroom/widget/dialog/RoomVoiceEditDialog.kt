/*
 * Builds its form in code: a title, one EditText set up by the "type" argument, and an OK button.
 * save picks one of three endpoints from the mode and the trimmed input. On a decoded reply it
 * writes the value into RoomManager's room state object and posts a map whose "type" names the
 * change: update_room_name, remove_room_password or update_room_password.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import org.greenrobot.eventbus.EventBus

/**
 * The owner edits the voice room: arguments "type" "room_password" sets the room password (four
 * digits; an empty one removes it), "room_name" sets the room title (user/set room_title). The new
 * value goes into the room state before the views are told to redraw.
 */
class RoomVoiceEditDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val info = RoomManager.getRoomStateInfo()
        // Any other "type", or none at all, falls through to title editing.
        val isPassword = arguments?.getString("type") == "room_password"
        val input = EditText(context).apply {
            id = R.id.room_edit_input
            if (isPassword) {
                hint = getString(R.string.room_password_hint)
                inputType = InputType.TYPE_CLASS_NUMBER
                // Number input plus a four-character filter limits what can be typed to at most
                // four digits.
                filters = arrayOf(InputFilter.LengthFilter(4))
                // Prefills the current value; with no room state the field starts empty.
                setText(info?.roomPassword)
            } else {
                hint = getString(R.string.room_title_hint)
                setText(info?.room_title)
            }
        }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            setBackgroundResource(R.color.white)
        }
        layout.addView(TextView(context).apply {
            setText(if (isPassword) R.string.room_speek_dialog_set_room_key else R.string.room_speek_dialog_setting_rename)
        })
        layout.addView(input)
        layout.addView(Button(context).apply {
            id = R.id.room_edit_ok
            setText(android.R.string.ok)
            // The text is trimmed, so a field of only spaces counts as empty and, in password
            // mode, removes the password.
            setOnClickListener { save(input.text.toString().trim()) }
        })
        return layout
    }

    private fun save(value: String) {
        // Without room state nothing is sent and the dialog stays open.
        val info = RoomManager.getRoomStateInfo() ?: return
        // The mode is read again from the arguments rather than captured from onCreateView.
        val isPassword = arguments?.getString("type") == "room_password"
        // Title mode is tested first, so an empty title still goes to user/set with an empty value
        // and never reaches the remove-password branch.
        val url = when {
            // Uri.encode keeps spaces, "&" or "=" in the value from breaking the query string.
            !isPassword -> ApiUtils.getApiUserSet("&id=${info.id}&key=room_title&value=" + Uri.encode(value))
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
                if (isPassword) {
                    // room_lock is kept as a string flag: "0" when the password was cleared, "1"
                    // otherwise.
                    info.roomPassword = value
                    info.room_lock = if (value.isEmpty()) "0" else "1"
                } else {
                    info.room_title = value
                }
                // The event is posted only after the fields above are updated, so a receiver
                // reading the room state sees the new value.
                EventBus.getDefault().post(hashMapOf<String, Any?>("type" to type))
                dismissAllowingStateLoss()
            }
        }) { error -> MySingleton.showVolleyError(context, error) }
        // 5000 ms timeout, up to 3 retries, no growth in the timeout between tries.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
