/*
 * Keeps one shared badge view and a flag for RoomFloatService. show adds the badge to the current
 * non-room activity's content view, and starts the service only on the first show since the last
 * close. pause removes only the badge; close removes the badge and stops the service.
 */
package com.welvavan.miyu.chat.modules.room.floating

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

/** The floating badge of a minimised room over other screens; a tap goes back into the room. */
class FloatManager private constructor() {
    private var badge: View? = null
    private var serviceOn = false

    fun show(activity: AppCompatActivity) {
        // Room screens themselves never get the badge.
        if (activity is BaseRoomActivity) return
        val info = RoomManager.getRoomStateInfo() ?: return
        // A badge left on an earlier activity is removed first, so at most one badge exists at a
        // time.
        removeBadge()
        if (!serviceOn) RoomFloatService.start(activity, info.room_title)
        serviceOn = true
        // The service flag is already set at this point, so a missing content view leaves the
        // service running with no badge.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        badge = TextView(activity).apply {
            id = R.id.room_float_badge
            text = info.room_title
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.room_float_bg)
            setPadding(40, 24, 40, 24)
            // The room id is captured when show runs, so a tap enters the room that was current at
            // that moment.
            setOnClickListener { RoomHelper.enterRoom(activity, info.id) }
            content.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM).apply {
                setMargins(0, 0, OtherUtils.dpToPx(12), OtherUtils.dpToPx(72))
            })
        }
    }

    /** The page under the badge is leaving the screen; the next one shows it again. */
    fun pause(context: Context) = removeBadge()

    fun close(context: Context) {
        removeBadge()
        if (serviceOn) RoomFloatService.stop(context)
        serviceOn = false
    }

    private fun removeBadge() {
        badge?.let { (it.parent as? ViewGroup)?.removeView(it) }
        badge = null
    }

    companion object {
        /**
         * Created on the first get() and shared for the rest of the process.
         */
        private val instance by lazy { FloatManager() }

        @JvmStatic
        fun get(): FloatManager = instance
    }
}
