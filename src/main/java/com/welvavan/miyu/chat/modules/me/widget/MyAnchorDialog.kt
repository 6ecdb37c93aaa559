package com.welvavan.miyu.chat.modules.me.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * One of the broker's anchors: its live record and point, which the broker may set
 * (MyAnchorPointDialog). Arguments: "title" (the anchor's nickname) and "uid".
 */
class MyAnchorDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = arguments?.getString("title") ?: ""
        val uid = arguments?.getLong("uid") ?: 0L
        val root = inflater.inflate(R.layout.dialog_my_anchor, container, false)
        root.findViewById<TextView>(R.id.anchor_title).text = title
        root.findViewById<View>(R.id.anchor_close).setOnClickListener { dismissAllowingStateLoss() }
        MySingleton.get(context, ApiUtils.getApiUserInfo("first_live_at_text|day_live_length_text|broker_live_point&uid=$uid")) {
            val info = root.findViewById<ViewStub>(R.id.anchor_info).inflate()
            info.findViewById<TextView>(R.id.anchor_first_live).text = "首次开播：" + it.optString("first_live_at_text")
            info.findViewById<TextView>(R.id.anchor_day_live).text = "连续开播：" + it.optString("day_live_length_text")
            val point = info.findViewById<TextView>(R.id.anchor_point_set)
            point.text = "经纪人权重：" + it.optInt("broker_live_point")
            point.setOnClickListener { _ ->
                val dialog = MyAnchorPointDialog()
                dialog.arguments = Bundle().apply {
                    putString("title", title)
                    putInt("select", it.optInt("broker_live_point"))
                    putLong("uid", uid)
                }
                dialog.show(parentFragmentManager, "MyAnchorPointDialog")
                dismissAllowingStateLoss()
            }
        }
        return root
    }
}
