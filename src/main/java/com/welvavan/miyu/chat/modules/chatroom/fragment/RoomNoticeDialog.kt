/*
 * Builds a white dialog with a bold title over a plain text body, both filled from the room's
 * notice fields. The title starts with the room state's cached notice and the body starts empty.
 * One user/info request for the room's id then replaces both from the decoded response. If the
 * request fails, the cached title stays and the body stays blank.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.User
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * Shows the room's notice (topic) and its content to listeners, as the anchor set them in
 * RoomNoticeSettingDialog (user/info room_notice|room_notice_content of the room).
 */
class RoomNoticeDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val info = RoomManager.getRoomStateInfo()
        val title = TextView(inflater.context).apply {
            setTypeface(null, Typeface.BOLD)
            // Filled from cached state, so a title shows before the response arrives.
            text = info?.room_notice
        }
        val content = TextView(inflater.context)
        // The fields are joined with "|", and the room's id is sent as both uid and room_id.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("room_notice|room_notice_content&uid=${info?.id}&room_id=${info?.id}"), null, { response ->
            MySingleton.decodeJson(context, response)?.let {
                val user = JSON.parseObject(it.toString(), User::class.java)
                // The response overwrites the cached title, so the title and content shown come
                // from the same reply.
                title.text = user.room_notice
                content.text = user.room_notice_content
            }
        }) {}
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.addToRequestQueue(request)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            setBackgroundResource(R.color.white)
            addView(title)
            addView(content)
        }
    }
}
