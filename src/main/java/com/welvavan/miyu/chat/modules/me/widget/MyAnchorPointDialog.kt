package com.welvavan.miyu.chat.modules.me.widget

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.me.addButton
import com.welvavan.miyu.chat.modules.me.fragment.MyAnchorFragment
import com.welvavan.miyu.chat.modules.me.simpleDialogContent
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
        val root = inflater.context.simpleDialogContent(args.getString("title") ?: "", "经纪人权重") { dismissAllowingStateLoss() } as LinearLayout
        val edit = EditText(inflater.context).apply {
            id = R.id.anchor_point_edit
            inputType = InputType.TYPE_CLASS_NUMBER
            setText("${args.getInt("select")}")
        }
        root.addView(edit, 2)
        root.addButton(R.id.anchor_point_save, "保存") {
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
