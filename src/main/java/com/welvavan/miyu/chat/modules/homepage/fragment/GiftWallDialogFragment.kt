/*
 * Shows the full gift wall of one user in a dialog. The title and an empty grid are built first;
 * one request then fills the adapter, and the empty text shows when the answer has no gifts. The
 * page shows only eight gifts, and this dialog shows the whole list.
 */
package com.welvavan.miyu.chat.modules.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.HomepageGiftData
import com.welvavan.miyu.chat.modules.homepage.adapter.GiftWallAdapter
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * A user's gift wall: every gift the user received (user/homepage-gift), with how many. Arguments:
 * "uid" and "name" (the user's nickname).
 */
class GiftWallDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_profile_list, container, false)
        // A missing name gives an empty string in the title.
        root.findViewById<TextView>(R.id.dialog_title).text =
            getString(R.string.gift_wall_title, arguments?.getString("name") ?: "")
        val adapter = GiftWallAdapter()
        val list = root.findViewById<RecyclerView>(R.id.recycler_view)
        // Four columns, the same as the wall on the home page.
        list.layoutManager = GridLayoutManager(context, 4)
        list.adapter = adapter
        val empty = root.findViewById<TextView>(R.id.dialog_empty)
        empty.setText(R.string.gift_wall_empty)
        // A missing uid argument reads as 0 and is still sent as "&uid=0".
        MySingleton.get(context, ApiUtils.getApiUserHomepageGift("&uid=${arguments?.getLong("uid") ?: 0L}")) {
            val data = JSON.parseObject(it.toString(), HomepageGiftData::class.java)
            // A null gift_list leaves the adapter empty, since setData ignores null.
            adapter.setData(data.gift_list)
            // The empty text shows for both a null list and an empty one.
            empty.visibility = if (data.gift_list.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        return root
    }

}
