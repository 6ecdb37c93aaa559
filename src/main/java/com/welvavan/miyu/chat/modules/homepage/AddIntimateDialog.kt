/*
 * Shows the users the current user follows and lets one be picked for an intimate seat. The view
 * is built first; one request then fills the list, and the empty text shows only when the answer
 * has no users. A tap on a row sends the create request for that seat and uid, then toasts, posts
 * the update and closes.
 */
package com.welvavan.miyu.chat.modules.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.FavListData
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import kotlin.math.roundToInt

/**
 * Opened from an empty intimate seat of the current user. Argument "seat": the seat number. Lists
 * the users the current user follows; a tap puts that user on the seat (user-intimate/create) and
 * posts update_intimate so the page or card reloads.
 */
class AddIntimateDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument gives seat 0, which is then used both in the title and in the create
        // request.
        val seat = arguments?.getInt("seat") ?: 0
        val root = inflater.inflate(R.layout.dialog_profile_list, container, false)
        root.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.intimate_pick, seat)
        val empty = root.findViewById<TextView>(R.id.dialog_empty)
        empty.setText(R.string.intimate_pick_empty)
        val list = root.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        // Only page 1 of the follow list is asked for, so the picker shows just the users on that
        // page.
        MySingleton.get(context, ApiUtils.getApiUserInfo("fav_list&page=1")) {
            // A null fav_list is treated as an empty list, so the adapter always gets a list and
            // the empty text shows.
            val users = JSON.parseObject(it.toString(), FavListData::class.java).fav_list.orEmpty()
            empty.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
            // The adapter is set only when the answer arrives; until then the list has no adapter
            // and shows nothing.
            list.adapter = UserAdapter(users) { user -> add(seat, user.uid) }
        }
        return root
    }

    private fun add(seat: Int, uid: Long) {
        // Read before the request, because getString needs the fragment to be attached and the
        // answer may arrive after that.
        val added = getString(R.string.intimate_added)
        // The uid and seat number go in the query, for example "&to_uid=42&seat=2" for seat 2.
        MySingleton.get(context, ApiUtils.getApiUserInimateCreate("&to_uid=$uid&seat=$seat")) {
            ToastUtils.getInstance().showToast(added)
            EventBusUtils.updateIntimate()
            dismissAllowingStateLoss()
        }
    }


    /** One row a followed user: the nickname; a tap picks it. */
    private class UserAdapter(
        private val users: List<FavListData.FavListBean>,
        private val onPick: (FavListData.FavListBean) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Twelve, passed through getDp and rounded to whole pixels, because setPadding takes
            // integer pixels.
            val pad = 12f.getDp().roundToInt()
            val row = TextView(parent.context).apply {
                // The row is a bare TextView made in code and given the item_nickname id; no
                // layout file is inflated.
                id = R.id.item_nickname
                setPadding(pad, pad, pad, pad)
                textSize = 15f
                setTextColor(0xFF161824.toInt())
            }
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun getItemCount() = users.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = users[position]
            (holder.itemView as TextView).text = user.nickname
            // The listener is set again on each bind, so a recycled row picks the user now at its
            // position.
            holder.itemView.setOnClickListener { onPick(user) }
        }
    }
}
