/*
 * Fetches the room's check-in list when the view is created and shows it as numbered text rows in
 * a ScrollView. If the response carries make_check_in_coin, the value goes to the parent, but only
 * when the parent is a RoomSignRankDialog. runCatching swallows any failure while reading the
 * response, which leaves the rows as they were.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomSignRankDialog
import com.welvavan.miyu.chat.utils.ApiUtils

/** The room's sign-in (check-in) list, loaded from room/check-in-list. */
class RoomSignRankFragment : androidx.fragment.app.Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val request = JsonObjectRequest(ApiUtils.getApiRoomCheckInList(""), null, { response ->
            runCatching {
                // A null decode ends the callback with no rows added.
                val data = MySingleton.decodeJson(context, response) ?: return@runCatching
                // the room's owner is offered an extra sign-in at its price
                if (data.has("make_check_in_coin")) (parentFragment as? RoomSignRankDialog)?.updateSignInfo(data.getLong("make_check_in_coin"))
                // Without a list, the rows are left untouched rather than cleared.
                val list = data.optJSONArray("list") ?: return@runCatching
                // Clearing first keeps a repeated load from stacking duplicate rows.
                rows.removeAllViews()
                for (i in 0 until list.length()) {
                    val item = list.getJSONObject(i)
                    rows.addView(TextView(rows.context).apply {
                        setPadding(24, 16, 24, 16)
                        // The rank is the array index plus one; for example, the first entry with
                        // number 3 reads "1  name  3次", and missing fields give empty text or 0.
                        text = "${i + 1}  ${item.optString("nickname")}  ${item.optInt("number")}次"
                    })
                }
            }
        }) {}
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
        return ScrollView(inflater.context).apply { addView(rows) }
    }
}
