/*
 * Fetches the first page of the wish log, parses its "list" array with Gson into WishLogDataItem
 * objects and appends them to the adapter. An empty-notice TextView is shown or hidden from the
 * result. The layout is built in code, with the list given a fixed height.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.WishLogDataItem
import com.welvavan.miyu.chat.modules.chatroom.widget.adapter.RoomWishRecord2Adapter
import com.welvavan.miyu.chat.utils.ApiUtils

/** The records of the room's wish board (`wish/wish-log`): each day's wish gifts and how many arrived. */
class RoomWishDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val adapter = RoomWishRecord2Adapter(context)
        val empty = TextView(context).apply { setText(R.string.room_wish_empty); setPadding(0, 24, 0, 24) }
        // Only page 1 is requested; nothing here loads further pages.
        MySingleton.get(context, ApiUtils.getApiWishWishLog("&page=1")) {
            // A missing "list" parses as "[]", so the result is an empty list and the empty notice
            // shows instead of a parse failure.
            val list = Gson().fromJson(it.optJSONArray("list")?.toString() ?: "[]", Array<WishLogDataItem>::class.java).toList()
            // Until the reply arrives the notice stays visible, because views start out visible.
            empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            adapter.addAll(list)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(36, 36, 36, 36)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply { setText(R.string.room_wish_record); textSize = 16f; setTextColor(Color.BLACK) })
            addView(empty)
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 900))
        }
    }
}
