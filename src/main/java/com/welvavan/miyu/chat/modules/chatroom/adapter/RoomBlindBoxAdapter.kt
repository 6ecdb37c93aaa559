/*
 * Shows prize images from a GameWheelResultData result, and a tap on one opens a
 * RoomBindBoxAwardPop for that prize, anchored to its image. When prizes come in through addAll, a
 * stored flag is set through MMKVUtils if any prize has bag_notice "1". getPositionData lets
 * callers read a prize by index without going out of bounds past the end.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.GameWheelResultData
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomBindBoxAwardPop
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.databinding.ItemBlindBoxAwardBinding

class RoomBlindBoxAdapter(private val context: Context) : RecyclerView.Adapter<RoomBlindBoxAdapter.ViewHolder>() {

    private val mDatas = mutableListOf<GameWheelResultData.Prize>()

    class ViewHolder(itemBinding: ItemBlindBoxAwardBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemBlindBoxAwardBinding = itemBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemBlindBoxAwardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored; otherwise the scan stops at the first prize with bag_notice "1", so
     * the flag is saved at most once per call, and it is never cleared here.
     */
    fun addAll(list: List<GameWheelResultData.Prize>?) {
        if (list != null) {
            for (prize in list) {
                if (TextUtils.equals(prize.bag_notice, "1")) {
                    MMKVUtils.saveBagRed(true) //背包有新物品
                    break
                }
            }
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null for any position at or past the end, such as 3 in a 3-item list; a negative
     * position isn't checked and throws.
     */
    fun getPositionData(position: Int): GameWheelResultData.Prize? {
        return if (mDatas.isEmpty() || mDatas.size <= position) {
            null
        } else mDatas[position]
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]
        ImageUtil.loadImage(holder.binding.itemImage, data.pic)

        // The popup gets the prize captured at bind time, together with the image view it is
        // anchored to.
        holder.itemView.setOnClickListener { view: View? -> RoomBindBoxAwardPop().showPopUp(context,data, holder.binding.itemImage) }
    }
}
