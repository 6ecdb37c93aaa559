/*
 * Club task page. Each load requests club_task_list for the "uid" argument and rebuilds a vertical
 * list inside a ScrollView. Each row shows the title and prize text on the left and a done state
 * on the right.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils

/** Page of the club panel listing the viewer's club tasks in the club of the user in arguments "uid" (`club_task_list`). */
class RoomClubTaskFragment : BaseKtFragment() {
    /**
     * Container rebuilt from scratch on each successful response.
     */
    private lateinit var rows: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(rows) }
    }

    override fun lazyLoad() = onFragmentRefresh()

    override fun onFragmentRefresh() {
        val uid = arguments?.getLong("uid") ?: return
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("club_task_list&uid=$uid"), null, { response ->
            runCatching {
                // A null decode or no task array leaves the current rows in place.
                val tasks = MySingleton.decodeJson(context, response)?.optJSONArray("club_task_list") ?: return@runCatching
                // Old rows are removed first, so a refresh replaces the list instead of appending
                // to it.
                rows.removeAllViews()
                for (i in 0 until tasks.length()) {
                    val task = tasks.getJSONObject(i)
                    // Only done == 1 counts as finished; a missing or any other value shows
                    // unfinished in grey.
                    val done = task.optInt("done") == 1
                    rows.addView(LinearLayout(rows.context).apply {
                        setPadding(24, 20, 24, 20)
                        addView(TextView(context).apply {
                            text = "${task.optString("title")}  ${task.optString("prize_text")}"
                            setTextColor(Color.parseColor("#333333"))
                        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                        addView(TextView(context).apply {
                            text = if (done) "已完成" else "未完成"
                            setTextColor(Color.parseColor(if (done) "#FF2FE7B0" else "#999999"))
                        })
                    })
                }
            }
        }) {}
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
