/*
 * Shows recharge packages in a three-column grid and tracks which one is selected. Each cell shows
 * a price in yuan, a formatted coin amount and an image chosen by position. addAll replaces the
 * whole list, the starting selection and an optional sound path. A tap stores the tapped position
 * in selected, plays that sound if it is non-empty, and redraws every cell so only the selected
 * one shows its frame.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.common.util.ScreenUtil
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.model.PayConfigData.PayConfigBean.CoinBean.ListBean
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.RoomSoundPool
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.LayoutRechargeGridItemBinding

class PayAdapter(private val context: Context) : RecyclerView.Adapter<PayAdapter.ViewHolder>() {
    /**
     * Backing list; selected is an index into it, so it follows the order of the list last passed
     * to addAll.
     */
    private val mDatas = ArrayList<ListBean>()

    /**
     * -1 means nothing is selected; only addAll and a cell tap change it.
     */
    var selected = -1
        private set
    private var audio: String? = null

    fun clear() {
        if (mDatas.size != 0) {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * A null list changes nothing, not even the selection or sound; otherwise the old items are
     * dropped first, so this replaces rather than appends.
     */
    fun addAll(list: List<ListBean>?, selected: Int, audio: String?) {
        if (list == null) return
        clear()
        this.audio = audio
        this.selected = selected
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: LayoutRechargeGridItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.coin.setStroke(Color.parseColor("#970023"))
            binding.money.setStroke(Color.parseColor("#970023"))
            // Three items per row; item and selection frame keep their aspect ratios
            val layoutParams = binding.root.layoutParams as GridLayoutManager.LayoutParams
            // With a 1080px-wide screen at density 3, 12dp is 36px, so width = (1080 - 36) / 3 =
            // 348 and height = 348 * 128 / 116 = 384 after integer division.
            val width = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(12F)) / 3
            val height = width * 128 / 116
            layoutParams.width = width
            layoutParams.height = height
            val params = binding.selectedImage.layoutParams as ConstraintLayout.LayoutParams
            // The selection image is sized larger than the cell in both directions, e.g. 408 x 462
            // for a 348 x 384 cell.
            params.width = width * 136 / 116
            params.height = height * 154 / 128
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutRechargeGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        holder.binding.money.text = "¥${bean.rmb}"
        holder.binding.coin.text = OtherUtils.formateW(bean.coin)

        if (position == selected)
            holder.binding.selectedImage.visibility = View.VISIBLE
        else holder.binding.selectedImage.visibility = View.GONE

        // Positions past the end of ImageRes.payImage reuse its last entry, so a list longer than
        // that table still binds.
        val resId = if(position >= ImageRes.payImage.size) ImageRes.payImage[ImageRes.payImage.size-1] else ImageRes.payImage[position]
        holder.binding.image.setImageResource(resId)
        holder.itemView.setOnClickListener {
            selected = position
            if (audio != null && audio!!.isNotEmpty()) {
                RoomSoundPool.startSound(context, audio!!, 0)
            }
            // A full refresh is needed because the previously selected cell must also hide its
            // frame, not just the new one show it.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }
}
