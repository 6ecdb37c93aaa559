/*
 * A plain Dialog whose layout is built in the constructor: a 48 dp avatar above the requester's
 * name and the performance text. Tapping anywhere on the layout dismisses it. setContent fills all
 * three views, and upDate replaces only the text, so an open dialog can be refreshed.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvavan.miyu.chat.utils.ImageUtil

/** Shown to an anchor who received a performance gift: who asked, and what to perform. */
class RoomPerformanceDialog(context: Context) : Dialog(context) {
    private val avatar = ImageView(context)
    private val nickname = TextView(context)
    private val content = TextView(context)

    init {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        // 48 dp in pixels; for example, 144 px at density 3.
        val size = (48 * context.resources.displayMetrics.density).toInt()
        layout.addView(avatar, LinearLayout.LayoutParams(size, size))
        layout.addView(nickname)
        layout.addView(content)
        layout.setOnClickListener { dismiss() }
        setContentView(layout)
    }

    fun setContent(avatarUrl: String?, wealthLevel: Int, name: String?, skill: String?) {
        ImageUtil.loadImage(avatar, avatarUrl)
        nickname.text = name
        content.text = skill
    }

    /**
     * Leaves the avatar and the name as they were.
     */
    fun upDate(skill: String?) {
        content.text = skill
    }
}
