package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomBulletEntity
import com.welvavan.miyu.chat.utils.ImageUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Container for full-screen flying messages in the room page: each bullet (add_new_room_full_fly) flies across the
 * screen from right to left, the sender's avatar, name and text on one line, one lane a bullet so they don't overlap.
 */
class RoomFullFlyContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var lane = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event !is Map<*, *> || event["type"] != "add_new_room_full_fly") return
        fly(event["data"] as? RoomBulletEntity ?: return)
    }

    private fun fly(entity: RoomBulletEntity) {
        val line = LayoutInflater.from(context).inflate(R.layout.room_full_fly_item, this, false)
        ImageUtil.loadImage(line.findViewById<ImageView>(R.id.avatar), entity.avatar, isCircle = true)
        line.findViewById<TextView>(R.id.nickname).text = entity.senderName
        line.findViewById<TextView>(R.id.content).text = entity.getSpannableString(context)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
        params.topMargin = resources.getDimensionPixelSize(R.dimen.room_fly_lane) * (1 + lane++ % 3)
        addView(line, params)
        // moved frame by frame on the clock, from the right edge until it has left on the left
        val start = SystemClock.uptimeMillis()
        val step = object : Runnable {
            override fun run() {
                val done = (SystemClock.uptimeMillis() - start).toFloat() / FLY_MS
                if (done >= 1f) return removeView(line)
                line.translationX = width - done * (width + line.width)
                postDelayed(this, 16)
            }
        }
        step.run()
    }

    companion object {
        const val FLY_MS = 8000L
    }
}
