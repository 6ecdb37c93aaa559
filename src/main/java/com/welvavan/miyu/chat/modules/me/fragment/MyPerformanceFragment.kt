package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.welvavan.miyu.chat.modules.me.addLine

/**
 * The performances the anchor offers in the room. Argument "list": the room's skill list.
 */
class MyPerformanceFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val list = arguments?.getParcelableArrayList<Parcelable>("list")
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        root.addLine("共${list?.size ?: 0}个表演")
        return root
    }
}
