package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.MMKVUtils

/**
 * The voice room's head while a seat's video shows (the seats are hidden then, the video fills the room from the
 * activity's video slots): whose video it is, and its close, as the seat's video icon closes it.
 */
class RoomVoiceVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextView>(R.id.video_close).setOnClickListener { close() }
    }

    /** Shown for the video played (another member's), else the user's own. */
    fun show() {
        val info = RoomManager.getRoomStateInfo() ?: return
        val uid = if (info.playVideoByUid != 0L) info.playVideoByUid else MMKVUtils.getUid()
        val seats = info.talkUserList
        val name = if (uid == info.id.toLong()) seats?.master_seat_data?.user?.nickname
        else seats?.seat_list?.find { it.uid == uid }?.user?.nickname
        findViewById<TextView>(R.id.video_user_name).text = context.getString(R.string.room_video_of, name ?: MMKVUtils.getUserNickname())
        visibility = VISIBLE
    }

    /** As the video's icon on its seat closes it (the seats beside this head, in the same room page). */
    private fun close() {
        val info = RoomManager.getRoomStateInfo() ?: return
        val seats = (parent as? View)?.findViewById<RoomVoiceView>(R.id.voice_seat_view) ?: return
        val played = info.playVideoByUid
        when {
            played == info.id.toLong() -> seats.clickAnchorVideoIcon()
            played != 0L -> info.talkUserList?.seat_list?.find { it.uid == played }?.let { seats.clickVideoIcon(it.seat) }
            info.isPushVideo -> BaseRoomHelper.requestEndVideo()
        }
    }
}
