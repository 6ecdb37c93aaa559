/*
 * Shows coin exchange options as tiles and tracks which one is chosen. `addAll` replaces the whole
 * list and sets both the chosen index and the sound path in one call. A tap on a tile sets
 * `selected`, plays that sound and rebinds every tile, so the highlight moves to the tapped tile.
 * `money` reads the amount from the chosen entry, and that value is only meaningful while
 * `selected` points inside the current list.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.common.util.ScreenUtil
import com.welvavan.miyu.chat.ext.format3number
import com.welvavan.miyu.chat.model.ExchangeConfigData.ExchangeConfigBean
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.RoomSoundPool
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.LayoutWebGamePayBinding

class MoneyExchangeCoinAdapter(private val context: Context) : RecyclerView.Adapter<MoneyExchangeCoinAdapter.ViewHolder>() {
    /**
     * Holds the options, and its contents are only swapped out as a whole through `clear` and
     * `addAll`.
     */
    private val mDatas: MutableList<ExchangeConfigBean.CoinBean.ListBean> = ArrayList<ExchangeConfigBean.CoinBean.ListBean>()


    /**
     * Index into `mDatas`, where -1 means nothing is chosen; outside code can change it only
     * through `addAll`.
     */
    var selected: Int= -1
        private set
    private var audio: String? = null

    fun clear() {
        // Returns without a notify when the list is already empty, so clearing an empty adapter
        // causes no redraw.
        if (mDatas.size != 0) {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    fun addAll(list: List<ExchangeConfigBean.CoinBean.ListBean>?, selected: Int, audio: String?) {
        // A null list leaves the earlier items, selection and sound path as they were.
        if (list==null){
            return
        }
        // `clear` sends its own notify when items existed, so a replace can redraw twice.
        clear()
        this.selected = selected
        this.audio=audio
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(itemBinding: LayoutWebGamePayBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding=itemBinding
        init {
            val params = itemBinding.itemBg.layoutParams as ConstraintLayout.LayoutParams
            // Three tiles fill one row, less 48dp of spacing. For example, a 1080 px display at
            // density 3 gives (1080 - 144) / 3 = 312 px wide and 312 * 61 / 104 = 183 px high.
            val width: Int = (ScreenUtil.getDisplayWidth()-ScreenUtil.dip2px(48f))/3
            val height: Int = width*61/104
            params.width = width
            params.height = height

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: LayoutWebGamePayBinding =
            LayoutWebGamePayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Returns null when nothing is chosen or when the kept index is past the end of a shorter list
     * passed to `addAll`.
     */
    val money: String?
        get() = if (selected != -1 && selected < mDatas.size) {
            mDatas.get(selected).money
        } else null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rechargeBean: ExchangeConfigBean.CoinBean.ListBean = mDatas.get(position)
        holder.binding.first.setText(OtherUtils.formateW(rechargeBean.coin))
        holder.binding.second.setText(rechargeBean.view_money.format3number() + "花花")
        if (TextUtils.isEmpty(rechargeBean.intro)){
            holder.binding.third.visibility= View.GONE
        }else{
            holder.binding.third.setText(rechargeBean.intro)
            holder.binding.third.visibility= View.VISIBLE
        }
        // Only the tile at `selected` gets the outlined background and check image; the `second`
        // text uses the same colour in both states.
        if (position == selected) {

            holder.binding.itemBg.background= ImageUtil.createBackground(null,"FF3758",1f,6f)
            holder.binding.first.setTextColor(context.resources.getColor(R.color.mainColor))
            holder.binding.second.setTextColor(context.resources.getColor(R.color.mainColor))
            holder.binding.third.setTextColor(context.resources.getColor(R.color.mainColor))
            holder.binding.selectedImage.visibility= View.VISIBLE
        }
        else{
            holder.binding.itemBg.background= ImageUtil.createBackground(null,"0F000000",1f,6f)
            holder.binding.first.setTextColor(context.resources.getColor(R.color.black80))
            holder.binding.second.setTextColor(context.resources.getColor(R.color.mainColor))
            holder.binding.third.setTextColor(context.resources.getColor(R.color.black30))
            holder.binding.selectedImage.visibility= View.GONE
        }

        // Select this item and play the selection sound if one is set
        holder.itemView.setOnClickListener {
            // `position` is the value captured when this row was bound; the full
            // `notifyDataSetChanged` below is what clears the old tile's highlight.
            selected = position
            if (audio != null && audio!!.isNotEmpty()) RoomSoundPool.startSound(context, audio!!, 0)
            notifyDataSetChanged()
        }

    }

    override fun getItemCount(): Int {
        return mDatas.size
    }
}
