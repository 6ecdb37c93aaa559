/*
 * Builds a name form in code (title, text field, save button) and sends the trimmed name through
 * the request built by saveUrl. If MySingleton.decodeJson returns a result, the dialog stores the
 * name on the room state, posts an EventBus map of type update_room_club_name, shows a toast, asks
 * a parent RoomClubDialog to reload and closes. A network error only shows a toast. Subclasses
 * change the request and the heading by overriding saveUrl and title.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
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
import com.welvavan.miyu.chat.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/** Lets the anchor create a club (fan group) for the room: a name, then `club/create`. */
open class RoomClubCreateDialog : BaseFragmentDialog() {
    /** The request that saves [name] as the club's name. */
    protected open fun saveUrl(name: String) = ApiUtils.getApiClubCreate("&club_name=" + Uri.encode(name))

    /**
     * Open so a subclass can supply its own heading; it is read once, when the view is built.
     */
    protected open val title get() = getString(R.string.room_club_create)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val input = EditText(context).apply {
            id = R.id.club_name_input
            setHint(R.string.room_club_name_hint)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply { text = title })
            addView(input)
            addView(Button(context).apply {
                id = R.id.club_name_save
                setText(R.string.room_club_name_save)
                // The name is trimmed but not checked, so an empty name is still sent.
                setOnClickListener { save(input.text.toString().trim()) }
            })
        }
    }

    private fun save(name: String) {
        val request = JsonObjectRequest(saveUrl(name), null, { response ->
            if (MySingleton.decodeJson(context, response) != null) {
                RoomManager.getRoomStateInfo()?.club_name = name
                // Posted after the state update, so a subscriber that reads the room state sees
                // the new name.
                EventBus.getDefault().post(hashMapOf<String, Any?>("type" to "update_room_club_name"))
                ToastUtils.getInstance().showToast("操作成功!")
                (parentFragment as? RoomClubDialog)?.initData()
                // Allows state loss because the response can arrive after the host has saved its
                // state.
                dismissAllowingStateLoss()
            }
        }) { ToastUtils.getInstance().showToast("操作失败!") }
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        // With a null queue the request is not sent and neither callback runs.
        MySingleton.requestQueue?.add(request)
    }
}
