package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.BagItemList
import com.welvavan.miyu.chat.utils.ImageUtil

/**
 * Bag gifts offered as material for mixing. Each tap selects one more piece of an item (up to
 * the number owned and the dialog's max_select in total); mSelectPicList holds one picture per
 * selected piece, in selection order.
 */
class RoomMixMaterialGiftAdapter(context: Context) : RecyclerView.Adapter<RoomMixMaterialGiftAdapter.ViewHolder>() {
    private val mDatas = mutableListOf<BagItemList.BagItem>()
    private val mSelectIdList = mutableListOf<String>()
    val mSelectPicList = mutableListOf<String>()

    class ViewHolder(val root: LinearLayout, val image: ImageView, val text: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL; setPadding(8, 8, 8, 8) }
        val size = (56 * parent.resources.displayMetrics.density).toInt()
        val holder = ViewHolder(root, ImageView(parent.context), TextView(parent.context).apply { setTextColor(Color.WHITE) })
        root.addView(holder.image, LinearLayout.LayoutParams(size, size))
        root.addView(holder.text)
        return holder
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        ImageUtil.loadImage(holder.image, item.pic)
        val left = item.number - mSelectIdList.count { it == item.id }
        holder.text.text = "${item.name} x$left"
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: List<BagItemList.BagItem>?) {
        mDatas.clear()
        if (list != null) mDatas.addAll(list)
        // Pieces of items no longer in the bag are dropped from the selection.
        for (i in mSelectIdList.indices.reversed()) {
            val item = mDatas.find { it.id == mSelectIdList[i] }
            if (item == null || mSelectIdList.count { it == item.id } > item.number) {
                mSelectIdList.removeAt(i)
                mSelectPicList.removeAt(i)
            }
        }
        notifyDataSetChanged()
    }

    /** Selects one more piece of the item at [position]; [callback] hears whether it changed. */
    fun updateSelect(position: Int, maxSelect: Int, callback: (Boolean) -> Unit) {
        val item = mDatas.getOrNull(position) ?: return callback(false)
        if (mSelectIdList.size >= maxSelect || mSelectIdList.count { it == item.id } >= item.number) return callback(false)
        mSelectIdList.add(item.id)
        mSelectPicList.add(item.pic)
        notifyItemChanged(position)
        callback(true)
    }

    /** Removes the last selected piece showing [pic]. */
    fun removeSelect(pic: String, callback: () -> Unit) {
        val index = mSelectPicList.lastIndexOf(pic)
        if (index < 0) return
        val id = mSelectIdList.removeAt(index)
        mSelectPicList.removeAt(index)
        notifyItemChanged(mDatas.indexOfFirst { it.id == id })
        callback()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelect() {
        mSelectIdList.clear()
        mSelectPicList.clear()
        notifyDataSetChanged()
    }

    /** The selected item ids, comma separated, one per piece; null when nothing is selected. */
    fun getSelectString(): String? = if (mSelectIdList.isEmpty()) null else mSelectIdList.joinToString(",")
}
