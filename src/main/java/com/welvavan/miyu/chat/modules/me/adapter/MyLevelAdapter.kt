/*
 * Shows a level table in pages of 52 rows. The full list sits in mDatas, while mNeedShowData holds
 * the prefix handed to RecyclerView. addAll shows the first page of newly added data, and showNext
 * appends the next page. The Type chosen at construction picks which level badge style UserUtils
 * draws.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.LevelItemData
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.ItemMyLevelBinding
import kotlin.math.min

class MyLevelAdapter(private val context: Context, private val type: Type) : RecyclerView.Adapter<MyLevelAdapter.ViewHolder>() {

    enum class Type {
        LIVE, WEALTH
    }

    private val mDatas: MutableList<LevelItemData> = ArrayList<LevelItemData>()
    private val mNeedShowData: MutableList<LevelItemData> = ArrayList<LevelItemData>()
    /**
     * Counts the rows of mDatas already copied into mNeedShowData, so it stays equal to
     * mNeedShowData.size.
     */
    private var indexRange = 0
    private val addItemNumber = 52

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemMyLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mNeedShowData.size
    }

    fun clear() {
        mDatas.clear()
        mNeedShowData.clear()
        indexRange = 0
        notifyDataSetChanged()
    }

    fun addAll(list: List<LevelItemData>?) {
        if (list != null) {
            mDatas.addAll(list)
            // Appends at most one page starting at indexRange; with 120 items and an empty
            // adapter, this shows rows 0 to 51.
            mNeedShowData.addAll(mDatas.subList(indexRange, min(indexRange + addItemNumber, mDatas.size)))
            indexRange = mNeedShowData.size
            notifyDataSetChanged()
        }
    }

    fun showNext() {
        if (indexRange >= mDatas.size) return
        // Takes the smaller of a page and what is left. With 120 items, after addAll shows 52, the
        // calls add 52, then 16, then stop at the guard.
        val min = min(addItemNumber, mDatas.subList(indexRange, mDatas.size).size)
        mNeedShowData.addAll(mDatas.subList(indexRange, indexRange + min))
        // The insert is announced at the old indexRange, so the count must move forward only after
        // the notification.
        notifyItemRangeInserted(indexRange, min)
        indexRange += min
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mNeedShowData[position]
        when (type) {
            Type.LIVE -> {
                UserUtils.userLiveLevel(holder.binding.itemLevel, data.code)
            }

            Type.WEALTH -> {
                UserUtils.userLevel(holder.binding.itemLevel, data.code)
            }
        }
        holder.binding.itemCoin.text = data.number_text
        holder.binding.itemRate.text = data.rate_text
    }

    class ViewHolder(itemBinding: ItemMyLevelBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }

}
