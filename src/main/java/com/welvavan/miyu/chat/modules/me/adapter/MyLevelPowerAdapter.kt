/*
 * Lists level rights as numbered cards, each showing the title and content of one RightsListData.
 * The list is appended by addAll, emptied by clear, and redrawn in full after each change.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.RightsListData
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemMyLevelPowerBinding

class MyLevelPowerAdapter(private val context: Context, private val type: Type) : RecyclerView.Adapter<MyLevelPowerAdapter.ViewHolder>() {

    enum class Type {
        LIVE, WEALTH
    }

    private val mDatas: MutableList<RightsListData> = ArrayList<RightsListData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemMyLevelPowerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<RightsListData>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]
        // The number is the 1-based position, so it follows list order rather than any field of
        // the item.
        holder.binding.itemNumber.text = (position + 1).toString()
        holder.binding.itemTitle.text = data.title
        holder.binding.itemIntro.text = data.content
    }

    class ViewHolder(itemBinding: ItemMyLevelPowerBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * These backgrounds are the same for every row, so they are built once per holder in init
         * rather than on each bind.
         */
        init {
            itemBinding.itemBg.background = ImageUtil.createBackground("2A2E42", null, 0f, 8f)
            itemBinding.itemNumber.background = ImageUtil.createBackground("353A52", null, 0f, 8f)
        }

        val binding = itemBinding
    }

}
