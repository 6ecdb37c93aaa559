package com.welvavan.miyu.chat.modules.me.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.me.fragment.MyAnchorFragment
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * A broker sets an anchor's live point (broker/set-broker-point). Arguments: "title" (the anchor's
 * nickname), "select" (the current point) and "uid".
 */
class MyAnchorPointDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = arguments ?: Bundle()
        val root = inflater.inflate(R.layout.dialog_my_anchor_point, container, false)
        root.findViewById<TextView>(R.id.anchor_title).text = args.getString("title") ?: ""
        root.findViewById<View>(R.id.anchor_close).setOnClickListener { dismissAllowingStateLoss() }
        val edit = root.findViewById<EditText>(R.id.anchor_point_edit)
        edit.setText("${args.getInt("select")}")
        root.findViewById<View>(R.id.anchor_point_save).setOnClickListener {
            val url = ApiUtils.getApiBrokerSetBrokerPoint("&to_uid=${args.getLong("uid")}&live_point=${edit.text.toString().trim()}")
            MySingleton.get(context, url) {
                ToastUtils.getInstance().showToast("权重已设置")
                // the broker's anchor list behind shows the new point
                parentFragmentManager.fragments.filterIsInstance<MyAnchorFragment>().forEach { list -> list.initData() }
                dismissAllowingStateLoss()
            }
        }
        return root
    }
}
