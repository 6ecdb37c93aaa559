/*
 * Combo banners. show keys each gift log by sender, gift and receiver, then reuses the row tagged
 * with that key or makes a new one. It refreshes the row's texts from the latest log and restarts
 * that row's 3 s removal timer. Subclasses tune maxRows and the vertical position top.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomGiftsManager
import com.welvavan.miyu.chat.utils.ImageUtil

/**
 * Combo (continuous) gift banners in the room page: a row per sender, receiver and gift showing who gave what and how
 * many so far; the same gift again raises the row's number, and a row leaves three seconds after its last gift.
 */
open class RoomContinueGiftContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Rows shown at most at once; the oldest leaves for a new one. */
    protected open val maxRows = 2

    /** Where the rows sit, as a fraction of the height. */
    protected open val top = 0.45f

    private val density = resources.displayMetrics.density
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Each row made by newRow registers its removal here under its key. The Runnable removes the
     * row and its entry together, so an entry lives exactly as long as its row.
     */
    private val removals = HashMap<String, Runnable>()

    init {
        addView(rows, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // this.top is the fraction property, shadowed here by the top parameter. A 1000 px tall
        // view puts the rows 450 px down with the default 0.45.
        rows.translationY = (bottom - top) * this.top
        super.onLayout(changed, left, top, right, bottom)
    }

    /** Shows [giftModel] in its row, made or raised. */
    fun show(giftModel: GiftLogData) {
        val data = giftModel.data ?: return
        val log = data.gift_log ?: return
        // Sender 7 sending gift 3 to user 9 gives "7-3-9", so the same gift to another receiver
        // gets its own row.
        val key = "${data.user?.uid}-${log.gift_id}-${log.to_uid}"
        var row = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.tag == key } as LinearLayout?
        if (row == null) {
            // At maxRows, the oldest row (child 0) loses its pending removal, which is then run at
            // once. The row therefore leaves before the new one is added.
            if (rows.childCount >= maxRows) removals.remove(rows.getChildAt(0).tag)?.let { rows.getChildAt(0).removeCallbacks(it); it.run() }
            row = newRow(key)
            rows.addView(row)
        }
        // Children 0 to 3 are the avatar, the names, the gift picture and the count, in the order
        // newRow adds them.
        ImageUtil.loadImage(row.getChildAt(0) as ImageView, data.user?.avatar, true)
        (row.getChildAt(1) as TextView).text = "${data.user?.nickname}\n送给 ${data.to_user?.nickname}"
        ImageUtil.loadImage(row.getChildAt(2) as ImageView, log.pic)
        (row.getChildAt(3) as TextView).text = "${log.name} x${RoomGiftsManager.getGiftComboNumber(giftModel)}"
        // getValue finds the entry because newRow registered it for this key. Cancelling and then
        // reposting restarts the 3 s countdown on every gift.
        val remove = removals.getValue(key)
        row.removeCallbacks(remove)
        row.postDelayed(remove, 3000)
        visibility = VISIBLE
    }

    private fun newRow(key: String): LinearLayout {
        val size = (32 * density).toInt()
        val row = LinearLayout(context).apply {
            tag = key
            gravity = Gravity.CENTER_VERTICAL
            setPadding(4, 4, (12 * density).toInt(), 4)
            background = GradientDrawable().apply {
                cornerRadius = size.toFloat()
                setColor(Color.parseColor("#99FF506D"))
            }
        }
        row.addView(ImageView(context), LinearLayout.LayoutParams(size, size))
        row.addView(TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 11f
            setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
        })
        row.addView(ImageView(context), LinearLayout.LayoutParams(size, size))
        row.addView(TextView(context).apply {
            setTextColor(Color.parseColor("#FFF0D388"))
            textSize = 16f
        })
        // Removes its row and its map entry; it is run by the timer or by the eviction in show.
        removals[key] = Runnable {
            rows.removeView(row)
            removals.remove(key)
        }
        val params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.setMargins((8 * density).toInt(), (4 * density).toInt(), 0, 0)
        row.layoutParams = params
        return row
    }

}
