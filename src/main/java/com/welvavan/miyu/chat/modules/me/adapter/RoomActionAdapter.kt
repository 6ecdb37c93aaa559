package com.welvavan.miyu.chat.modules.me.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.RankMatchListData
import com.welvavan.miyu.chat.modules.me.fragment.RoomActionFragment
import com.welvavan.miyu.chat.utils.ImageUtil

/**
 * The places of an event ranking, a page at a time ([showNext] adds the next): rank, avatar, nickname, score text and
 * the place's prize, which turns to the next one every few seconds; a tap on it lists them all.
 */
class RoomActionAdapter(context: Context, private val fragment: RoomActionFragment) :
    RecyclerView.Adapter<RoomActionAdapter.ViewHolder>() {

    private val rows = mutableListOf<RankMatchListData.ListBean>()
    private var shown = 0
    private var prizeTurn = 0
    private val handler = Handler(Looper.getMainLooper())
    private val turnPrizes = object : Runnable {
        override fun run() {
            prizeTurn++
            notifyItemRangeChanged(0, shown)
            handler.postDelayed(this, RoomActionFragment.MESSAGE_WHAT_DELAYED.toLong())
        }
    }

    class ViewHolder(val root: LinearLayout, val rank: TextView, val avatar: ImageView, val nickname: TextView,
                     val text: TextView, val prize: ImageView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val size = (40 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(size / 2, size / 4, size / 2, size / 4)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val holder = ViewHolder(root, TextView(context), ImageView(context), TextView(context), TextView(context), ImageView(context))
        root.addView(holder.rank, LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(holder.avatar, LinearLayout.LayoutParams(size, size))
        root.addView(holder.nickname, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = size / 4 })
        root.addView(holder.text)
        root.addView(holder.prize, LinearLayout.LayoutParams(size, size).apply { marginStart = size / 4 })
        holder.nickname.setTextColor(Color.parseColor("#333333"))
        return holder
    }

    override fun getItemCount(): Int = shown

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = rows[position]
        holder.rank.text = item.rank
        holder.rank.setTextColor(Color.parseColor(if (position < 3) "#FF305D" else "#999999"))
        ImageUtil.loadImage(holder.avatar, item.avatar, isCircle = true)
        holder.nickname.text = item.nickname
        holder.text.text = item.text
        val prizes = item.prize_list
        if (prizes.isNullOrEmpty()) {
            holder.prize.setImageDrawable(null)
            holder.prize.setOnClickListener(null)
        } else {
            ImageUtil.loadImage(holder.prize, prizes[prizeTurn % prizes.size].pic)
            holder.prize.setOnClickListener { fragment.showGiftView(prizes) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        rows.clear()
        shown = 0
        notifyDataSetChanged()
    }

    /** The rows of a new answer; the first page of them shows. */
    fun addAll(list: List<RankMatchListData.ListBean>) {
        rows.addAll(list)
        showNext()
        handler.removeCallbacks(turnPrizes)
        handler.postDelayed(turnPrizes, RoomActionFragment.MESSAGE_WHAT_DELAYED.toLong())
    }

    /** Shows the next page of the rows held, if any are left. */
    fun showNext() {
        val from = shown
        shown = minOf(rows.size, shown + PAGE)
        if (shown > from) notifyItemRangeInserted(from, shown - from)
    }

    /** Stops turning the prizes (the page is no longer seen). */
    fun destroy() {
        handler.removeCallbacks(turnPrizes)
    }

    private companion object {
        const val PAGE = 20
    }
}
