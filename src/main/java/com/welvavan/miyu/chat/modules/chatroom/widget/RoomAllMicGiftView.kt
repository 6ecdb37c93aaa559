package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.RoomAllmicGiftViewBinding

/** An all-mic gift in the room page (RoomAllmicGiftViewBinding): the gift flies from the middle out to each receiver. */
class RoomAllMicGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = RoomAllmicGiftViewBinding.inflate(LayoutInflater.from(context), this, true)

    /** Plays [giftModel] to its group; [done] runs when the gifts have landed. */
    fun play(giftModel: GiftLogData, done: () -> Unit) {
        val data = giftModel.data ?: return done()
        val group = data.group.orEmpty()
        val layout = binding.giftLayout
        layout.removeAllViews()
        val density = resources.displayMetrics.density
        val label = TextView(context).apply {
            setTextColor(Color.WHITE)
            setShadowLayer(2f, 0f, 0f, Color.BLACK)
            text = "${data.user?.nickname} 送给 ${group.joinToString(",") { it.nickname ?: "" }} ${data.gift_log?.name}x${data.gift_log?.number}"
        }
        layout.addView(label, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            topMargin = (160 * density).toInt()
        })
        val size = (40 * density).toInt()
        group.forEachIndexed { i, _ ->
            val gift = ImageView(context)
            ImageUtil.loadImage(gift, data.gift_log?.pic)
            layout.addView(gift, RelativeLayout.LayoutParams(size, size).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
            // spread over the width, one place per receiver, as the seats sit in a row
            val x = (width / (group.size + 1f)) * (i + 1) - width / 2f
            gift.animate().translationX(x).translationY(-height / 4f).setDuration(1200).start()
        }
        visibility = VISIBLE
        postDelayed({
            layout.removeAllViews()
            visibility = GONE
            done()
        }, 2500)
    }
}
