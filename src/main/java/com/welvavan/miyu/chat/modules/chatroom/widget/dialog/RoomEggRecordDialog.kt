/*
 * Shows the first page of the user's wheel-history records as white text rows in a fixed-height
 * scroll area. The request is queued while the view is built, and its response later fills the
 * rows container, which is already attached. Each record becomes one line of time, cost, name and
 * count. Errors and malformed responses leave the list blank, with no message.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils

/** The user's blind box draws (`game/wheel-history`): when, which box, what was won. */
class RoomEggRecordDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val request = JsonObjectRequest(ApiUtils.getApiGameWheelHistory("&page=1"), null, { response ->
            runCatching {
                // A missing list or a null from decodeJson returns early, leaving any existing
                // rows untouched.
                val list = MySingleton.decodeJson(context, response)?.optJSONArray("list") ?: return@runCatching
                rows.removeAllViews()
                // An empty list shows a single placeholder row instead.
                if (list.length() == 0) rows.addView(row(rows, "暂无记录"))
                for (i in 0 until list.length()) {
                    val draw = list.getJSONObject(i)
                    // For example, created_at_text "10:00", cost 20, name "box" and number 2 give
                    // "10:00  20金币  box x2".
                    rows.addView(row(rows, "${draw.optString("created_at_text")}  ${draw.optString("cost")}金币  ${draw.optString("name")} x${draw.optInt("number")}"))
                }
            }
        }) {}
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(36, 36, 36, 36)
            setBackgroundColor(0xFF1E2C4D.toInt())
            addView(row(this, "砸蛋记录").apply { textSize = 16f })
            // The scroll area is 900 px tall whatever the screen density.
            addView(ScrollView(context).apply { addView(rows) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 900))
        }
    }

    private fun row(parent: ViewGroup, line: String) = TextView(parent.context).apply {
        text = line
        setTextColor(Color.WHITE)
        setPadding(0, 12, 0, 12)
    }
}
