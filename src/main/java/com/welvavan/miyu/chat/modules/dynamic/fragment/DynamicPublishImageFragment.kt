package com.welvavan.miyu.chat.modules.dynamic.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.modules.dynamic.activity.DynamicPublishActivity
import kotlin.math.roundToInt

/**
 * First page of publishing a dynamic: the media choice. Back closes the screen, next goes to the
 * edit page.
 */
class DynamicPublishImageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val pad = 16f.getDp().roundToInt()
        val bar = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        fun item(label: String, weight: Float, gravity: Int, onClick: () -> Unit) =
            bar.addView(TextView(context).apply {
                text = label
                textSize = 16f
                setTextColor(Color.WHITE)
                this.gravity = gravity
                setPadding(pad, pad, pad, pad)
                setOnClickListener { onClick() }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight))
        item("‹", 1f, Gravity.START) { requireActivity().finish() }
        item("下一步", 1f, Gravity.END) {
            (requireActivity() as DynamicPublishActivity).setFragmentPosition(1)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
        }
    }
}
