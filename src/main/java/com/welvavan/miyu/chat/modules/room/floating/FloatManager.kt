package com.welvavan.miyu.chat.modules.room.floating

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

/** The floating badge of a minimised room over other screens; a tap goes back into the room. */
class FloatManager private constructor() {
    private var badge: View? = null

    fun show(activity: AppCompatActivity) {
        if (activity is BaseRoomActivity) return
        val info = RoomManager.getRoomStateInfo() ?: return
        removeBadge()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        badge = TextView(activity).apply {
            text = info.room_title
            setPadding(32, 32, 32, 32)
            setOnClickListener { RoomHelper.enterRoom(activity, info.id) }
            content.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
        }
    }

    /** The page under the badge is leaving the screen; the next one shows it again. */
    fun pause(context: Context) = removeBadge()

    fun close(context: Context) = removeBadge()

    private fun removeBadge() {
        badge?.let { (it.parent as? ViewGroup)?.removeView(it) }
        badge = null
    }

    companion object {
        private val instance by lazy { FloatManager() }

        @JvmStatic
        fun get(): FloatManager = instance
    }
}
