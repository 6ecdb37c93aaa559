/*
 * Club member page. On the first lazy load or a refresh it requests page 1 of club_member_list for
 * the "uid" argument, replaces rows with the returned objects and rebinds the adapter, which reads
 * rows directly. After each response, showErrorView gets whether any rows exist plus a note and a
 * retry that repeats the request.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemJoinClubListBinding
import org.json.JSONObject

/** Page of the club panel listing the members of the club of the user in arguments "uid" (`club_member_list`). */
class RoomClubListFragment : BaseKtFragment() {
    /**
     * Raw member objects from the last successful response, in server order; the adapter indexes
     * into this list.
     */
    private val rows = mutableListOf<JSONObject>()
    /**
     * Set in onCreateView; the response handler uses it, so loading relies on the view having been
     * created first.
     */
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemJoinClubListBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun getItemCount() = rows.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val row = rows[position]
                val b = ItemJoinClubListBinding.bind(holder.itemView)
                ImageUtil.loadImage(b.itemAvatar, row.optString("avatar"), carBg = true)
                b.itemNickname.text = row.optString("nickname")
                // A missing or non-numeric club_level falls back to 1: "3" gives level 3 and ""
                // gives 1. The level picks the background, the text color and the label.
                val level = row.optString("club_level").toIntOrNull() ?: 1
                b.itemClubBg.setImageResource(ImageRes.getClubBg(level))
                b.itemClubLevel.text = level.toString()
                b.itemClubLevel.setTextColor(ImageRes.getClubTextColor(level))
                b.itemClubName.text = row.optString("club_name")
                b.itemExpText.text = row.optString("exp_text")
            }
        }
        // the empty-list note is laid over this frame, not inside the list
        return FrameLayout(inflater.context).apply { addView(list) }
    }

    override fun lazyLoad() = onFragmentRefresh()

    override fun onFragmentRefresh() {
        // Without arguments no request is made; with arguments but no "uid" key, getLong gives 0.
        val uid = arguments?.getLong("uid") ?: return
        // Only page 1 is requested, so the list never holds more than one page.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("club_member_list&uid=$uid&page=1"), null, { response ->
            runCatching {
                // A null decode or a missing array returns early, leaving the old rows and the
                // error view untouched.
                val members = MySingleton.decodeJson(context, response)?.optJSONArray("club_member_list") ?: return@runCatching
                // Clearing first makes each refresh replace the list rather than append to it.
                rows.clear()
                for (i in 0 until members.length()) rows.add(members.getJSONObject(i))
                list.adapter?.notifyDataSetChanged()
                // The first argument tells showErrorView whether rows exist; the lambda runs this
                // same load again.
                showErrorView(rows.isNotEmpty(), "还没有成员") { onFragmentRefresh() }
            }.onFailure { showErrorView(rows.isNotEmpty(), "加载失败") { onFragmentRefresh() } }
        }) { showErrorView(rows.isNotEmpty(), "加载失败") { onFragmentRefresh() } }
        // Allows a 5000 ms timeout and 3 retries.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
