/*
 * Builds its view in code, with a total line above a fixed-height list backed by
 * RoomBagDetailAdapter, then fires one request for the bag price and the bag log. The response
 * fills the total and replaces the list rows. total and adapter are assigned in onCreateView
 * before load runs, and the response handler depends on that order.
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
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.ext.format3number
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.ListBeanData
import com.welvavan.miyu.chat.modules.me.adapter.RoomBagDetailAdapter
import com.welvavan.miyu.chat.utils.ApiUtils

/** Details of the user's bag: its total value (`bag_item_price`) over the records of what came in and went out (`bag_log_list`). */
class RoomBagDetailDialog : BaseFragmentDialog() {
    /**
     * Assigned in onCreateView before load() is called; the response handler writes to both.
     */
    private lateinit var total: TextView
    private lateinit var adapter: RoomBagDetailAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.gift_panel_bg)
        }
        total = TextView(context).apply {
            setPadding(40, 32, 40, 16)
            setTextColor(Color.WHITE)
            textSize = 16f
        }
        adapter = RoomBagDetailAdapter(context)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RoomBagDetailDialog.adapter
        }
        root.addView(total)
        // The list height is 360dp converted to pixels, for example 1080 px at density 3.
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (360 * resources.displayMetrics.density).toInt()))
        load()
        return root
    }

    private fun load() {
        // Both fields are requested in one call, joined by "|", with page=1 appended; only that
        // first page is ever loaded here.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("bag_item_price|bag_log_list") + "&page=1", null, { response ->
            try {
                // When decodeJson yields null, the handler ends without touching the views.
                val json = MySingleton.decodeJson(activity, response) ?: return@JsonObjectRequest
                val price = json.optString("bag_item_price")
                // An empty or missing price shows "0"; any other value goes through format3number.
                total.text = getString(R.string.bag_detail_total, if (price.isEmpty()) "0" else format3number(price))
                // A missing bag_log_list makes getJSONArray throw into the catch below, which
                // leaves the new total shown and the old rows in place.
                val rows: List<ListBeanData> = Gson().fromJson(json.getJSONArray("bag_log_list").toString(), object : TypeToken<List<ListBeanData>>() {}.type)
                // Clearing before adding makes each response replace the rows instead of appending
                // to them.
                adapter.clear()
                adapter.addAll(rows)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }) { }
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
