/*
 * Shows a conversation's messages in a RecyclerView with a single view type whose row, avatar and
 * bubble are built in code. mDatas is the only backing list. addAll, addNew and clear change it
 * and notify the adapter, and onBindViewHolder reads it by position. Each bind detaches the row's
 * children and re-adds them in the order the message's side needs. It then fills the text,
 * picture, voice click and send state from the message.
 */
package com.welvavan.miyu.chat.im.adapters

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.ext.dp
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.im.utils.MediaUtil
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils

/**
 * Rows of a 1:1 chat. A message sent to [uid] (the conversation partner) is the logged-in user's
 * own and sits on the right; everything else sits on the left with the partner's avatar. Tips are
 * centred without avatar. Rows are built in code.
 */
class ChatViewAdapter(
    private val context: Context,
    private val uid: Long,
    private var leftAvatar: String?
) : RecyclerView.Adapter<ChatViewAdapter.Holder>() {

    /**
     * Backing list read by position in onBindViewHolder. It is public, so any direct edit needs a
     * matching notify call.
     */
    val mDatas: MutableList<ChatMessageData> = arrayListOf()

    class Holder(
        val row: LinearLayout,
        val avatar: ImageView,
        val bubble: LinearLayout,
        val text: TextView,
        val image: ImageView,
        val state: TextView
    ) : RecyclerView.ViewHolder(row)

    /** Older pages go in front, newer ones at the end; a first init replaces the list. */
    fun addAll(list: List<ChatMessageData>, isAddFirstIndex: Boolean, isFirstInit: Boolean) {
        // With both flags true, a list [a, b] replaces everything. With only isAddFirstIndex true,
        // adding [a, b] to [c] gives [a, b, c].
        if (isFirstInit) mDatas.clear()
        if (isAddFirstIndex) mDatas.addAll(0, list) else mDatas.addAll(list)
        notifyDataSetChanged()
    }

    fun addNew(data: ChatMessageData) {
        mDatas.add(data)
        // The item is appended, so the inserted position is the new last index: a list of 5
        // becomes 6 and position 5 is reported.
        notifyItemInserted(mDatas.size - 1)
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun setLeftAvatar(avatar: String?) {
        leftAvatar = avatar
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val pad = 8f.dp.toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(pad, pad, pad, pad)
        }
        val size = 40f.dp.toInt()
        val avatar = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
        }
        val bubble = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad / 2, pad, pad / 2)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(pad, 0, pad, 0) }
        }
        val text = TextView(context).apply {
            textSize = 15f
            // Long text wraps at 65% of the screen width, for example 702 px on a screen 1080 px
            // wide.
            maxWidth = (context.resources.displayMetrics.widthPixels * 0.65f).toInt()
        }
        val imageSize = 120f.dp.toInt()
        val image = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        val state = TextView(context).apply {
            textSize = 11f
            setTextColor(Color.RED)
        }
        // Text, picture and state always sit in the bubble in this order; binding only toggles
        // their visibility.
        bubble.addView(text)
        bubble.addView(image)
        bubble.addView(state)
        return Holder(row, avatar, bubble, text, image, state)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = mDatas[position]
        val type = item.data.type
        val mine = item.toUid == uid
        // A recycled row keeps the children of its last bind in that bind's order, so they are
        // detached and re-added for this message's side.
        holder.row.removeAllViews()
        // Cleared so that a recycled bubble which last held a voice message does not play it again
        // for another item.
        holder.bubble.setOnClickListener(null)

        // Tips return early without adding the avatar, and hide the picture and state a previous
        // item may have shown.
        if (type == NIMManger.CHAT_TYPE_TIP) {
            holder.row.gravity = Gravity.CENTER_HORIZONTAL
            holder.row.addView(holder.bubble)
            holder.bubble.setBackgroundColor(Color.TRANSPARENT)
            holder.text.setTextColor(Color.GRAY)
            holder.text.text = item.data.content
            holder.text.visibility = View.VISIBLE
            holder.image.visibility = View.GONE
            holder.state.visibility = View.GONE
            return
        }

        // Own messages add the bubble before the avatar, so the avatar ends up at the right edge;
        // the partner's rows add the avatar first.
        holder.row.gravity = if (mine) Gravity.END else Gravity.START
        if (mine) {
            holder.row.addView(holder.bubble)
            holder.row.addView(holder.avatar)
        } else {
            holder.row.addView(holder.avatar)
            holder.row.addView(holder.bubble)
        }
        // Own rows use the logged-in user's stored avatar, and the partner's rows use leftAvatar,
        // which may be null.
        ImageUtil.loadImage(
            view = holder.avatar,
            url = if (mine) MMKVUtils.getUserAvatar() else leftAvatar,
            isCircle = true
        )
        holder.bubble.setBackgroundColor(if (mine) Color.parseColor("#FFE3D6FF") else Color.WHITE)
        holder.text.setTextColor(Color.BLACK)

        // Pictures show the picture itself; gifts show their picture under the text. Other types
        // use the same summary text as the chat list.
        val picture = when (type) {
            NIMManger.CHAT_TYPE_PICTURE -> item.data.filename ?: item.data.url // NIMManger keeps a picture's address as its filename
            NIMManger.CHAT_TYPE_GIFT -> item.data.gift?.pic
            else -> null
        }
        holder.text.text = when (type) {
            NIMManger.CHAT_TYPE_PICTURE -> ""
            NIMManger.CHAT_TYPE_AUDIO -> "[语音] ${item.data.duration ?: 0}\""
            // Non-empty parts become lines. Null content, gift name Rose, number 3 and empty gift
            // text give the single line "Rose x3". A missing number counts as 1.
            NIMManger.CHAT_TYPE_GIFT -> listOfNotNull(
                item.data.content, item.data.gift?.let { "${it.name ?: ""} x${it.number ?: 1}" }, item.data.gift?.text
            ).filter { it.isNotEmpty() }.joinToString("\n")
            else -> NIMManger.getMessageSummary(item)
        }
        // Picture messages get empty text above, so their text view is hidden and only the image
        // shows.
        holder.text.visibility = if (holder.text.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (picture.isNullOrEmpty()) {
            holder.image.visibility = View.GONE
        } else {
            holder.image.visibility = View.VISIBLE
            ImageUtil.loadImage(view = holder.image, url = picture, radius = 6f)
        }
        // Only voice messages that have an address get a click listener, and a tap plays that
        // address through MediaUtil.
        if (type == NIMManger.CHAT_TYPE_AUDIO && !item.data.url.isNullOrEmpty()) {
            holder.bubble.setOnClickListener {
                MediaUtil.getInstance().play(item.data.url)
            }
        }
        // state 2 is a failed send, 3 a send still waiting for the server.
        holder.state.text = when (item.state) {
            2 -> "发送失败"
            3 -> "发送中"
            else -> ""
        }
        holder.state.visibility = if (item.state == 2 || item.state == 3) View.VISIBLE else View.GONE
    }
}
