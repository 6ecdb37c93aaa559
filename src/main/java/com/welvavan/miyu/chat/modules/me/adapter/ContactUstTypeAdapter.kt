package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.model.ProblemContact
import kotlin.math.roundToInt

/** The kinds a ticket may be (customer/type), one chosen: [mSelected] indexes [mDatas], the first at the start. */
class ContactUstTypeAdapter(private val context: Context) : RecyclerView.Adapter<ContactUstTypeAdapter.ViewHolder>() {
    val mDatas = mutableListOf<ProblemContact>()
    var mSelected = 0

    fun addAll(list: List<ProblemContact>) {
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(context).apply {
        val pad = 6f.getDp().roundToInt()
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { setMargins(pad, pad, pad, pad) }
        setPadding(0, pad, 0, pad)
        gravity = Gravity.CENTER
        textSize = 13f
    })

    override fun getItemCount() = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val selected = position == mSelected
        holder.text.text = mDatas[position].name
        holder.text.setBackgroundResource(if (selected) R.drawable.shape_radius_100_solid_maincolor else R.drawable.shape_radius_100_stroke_1_miancolor)
        holder.text.setTextColor(if (selected) Color.WHITE else ContextCompat.getColor(context, R.color.mainColor))
        holder.text.setOnClickListener {
            val before = mSelected
            mSelected = holder.bindingAdapterPosition
            notifyItemChanged(before)
            notifyItemChanged(mSelected)
        }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
