package com.welvavan.miyu.chat.modules.me.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.me.addButton
import com.welvavan.miyu.chat.modules.me.addLine
import com.welvavan.miyu.chat.modules.me.simpleDialogContent
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * One of the broker's anchors: its live record and point, which the broker may set
 * (MyAnchorPointDialog). Arguments: "title" (the anchor's nickname) and "uid".
 */
class MyAnchorDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = arguments?.getString("title") ?: ""
        val uid = arguments?.getLong("uid") ?: 0L
        val root = inflater.context.simpleDialogContent(title, null) { dismissAllowingStateLoss() } as LinearLayout
        MySingleton.get(context, ApiUtils.getApiUserInfo("first_live_at_text|day_live_length_text|broker_live_point&uid=$uid")) {
            root.addLine("首次开播：" + it.optString("first_live_at_text"))
            root.addLine("连续开播：" + it.optString("day_live_length_text"))
            root.addButton(R.id.anchor_point_set, "经纪人权重：" + it.optInt("broker_live_point")) {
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
