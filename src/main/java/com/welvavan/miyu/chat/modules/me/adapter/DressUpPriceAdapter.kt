/*
 * Lists the price options inside a PopupWindow. The row at index `first` is tinted with the main
 * colour and the others with black30. Tapping a row passes its position to the callback, then
 * dismisses the popup. Positions index the list given to addAll, so the caller must fill it in the
 * same order as its own price list.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.PriceListBean
import com.welvavan.miyu.databinding.ItemPetPriceListBinding

class DressUpPriceAdapter(
    private val context: Context,
    private val pop: PopupWindow,
    private val first: Int,
    private val callback: (Int) -> Unit
) :
    RecyclerView.Adapter<DressUpPriceAdapter.ViewHolder>() {

    private val mDatas: MutableList<PriceListBean.ListBean> = ArrayList()


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val itemBinding = ItemPetPriceListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<PriceListBean.ListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position:Int) {
        val bean = mDatas[position]
        holder.binding.itemPrice.text = bean.text
        // `first` is fixed at construction. The highlight shows the selection at the time the
        // popup opened, not later taps.
        holder.binding.itemPrice.setTextColor(context.resources.getColor(if(position == first) R.color.mainColor else R.color.black30))
        holder.itemView.setOnClickListener {
            // The callback runs before the dismiss, so the caller gets the index while the popup
            // is still showing.
            callback(position)
            pop.dismiss()
        }
    }

    class ViewHolder(itemBinding: ItemPetPriceListBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemPetPriceListBinding
        init {
            binding = itemBinding
        }
    }
}
