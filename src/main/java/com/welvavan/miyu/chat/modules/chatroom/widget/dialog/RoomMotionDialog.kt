/*
 * Shows a four-column grid of motions in a white RecyclerView, filled from the user info request
 * for motion_list. The adapter is created first and shared by the response callback and the grid,
 * so items appear whenever the response arrives. Taps are handled inside RoomMotionAdapter, which
 * is given this dialog.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.MotionListData
import com.welvavan.miyu.chat.modules.chatroom.widget.adapter.RoomMotionAdapter
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * The room's motions (the bottom bar's 表情): the grid of user/info motion_list; a tap plays one on the
 * sender's seat for every member (RoomMotionAdapter sends room/motion and closes the dialog).
 */
class RoomMotionDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = RoomMotionAdapter(requireContext(), this)
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("motion_list"), null, { response ->
            MySingleton.decodeJson(context, response)?.let {
                // fastjson maps the decoded object to MotionListData. The list passed to addAll is
                // null when parsing yields null or the field is absent.
                adapter.addAll(JSON.parseObject(it.toString(), MotionListData::class.java)?.motion_list)
            }
        }, {})
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // With a null queue nothing is requested and the grid stays empty.
        MySingleton.getRequestQueue()?.add(request)
        return RecyclerView(inflater.context).apply {
            setBackgroundResource(R.color.white)
            // Four motions per row.
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
        }
    }
}
