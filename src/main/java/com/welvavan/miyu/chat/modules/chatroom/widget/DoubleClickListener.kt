/*
 * One listener is shared by the voice room view's controls. It drops any click within 500 ms of
 * the last accepted one, then routes by view id to the room view or to RoomHelper. lastClick is a
 * single field, so the throttle spans all the views: tapping two different buttons quickly also
 * drops the second.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.view.View
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

/** Click handler of the voice room view; a second click within 500 ms is ignored. */
class DoubleClickListener(private val view: RoomVoiceView) : View.OnClickListener {
    /**
     * Time in ms of the last accepted click; starting at 0 lets the first click through.
     */
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Dropped clicks leave lastClick as it was, so clicks at 1000, 1300 and 1600 ms pass, drop
        // and pass.
        if (now - lastClick < 500) return
        // Set before the switch, so a click on an id not listed below still counts toward the
        // throttle.
        lastClick = now
        val context = view.context
        when (v.id) {
            R.id.room_online -> view.clickOnline()
            R.id.anchor_task -> view.clickAnchorTask()
            R.id.top_right_menu -> RoomHelper.clickVoiceTopRightMenu(context)
            R.id.anchor_club -> RoomHelper.clickClub(context)
            R.id.notice -> RoomHelper.clickRoomNotice(context)
            R.id.music_name -> RoomHelper.clickMusicName(context)
            R.id.anchor_video_icon -> view.clickAnchorVideoIcon()
            R.id.anchor_avatar, R.id.top_anchor_avatar -> view.clickAnchorAvatar()
            R.id.room_lock -> RoomHelper.clickRoomLock(context)
            R.id.room_name -> RoomHelper.clickRoomName(context)
            R.id.anchor_mic -> RoomHelper.clickMic(context)
            R.id.transfer -> RoomHelper.clickTransfer(RoomManager.isAnchor(), context)
            R.id.user_sign_in -> view.clickSign()
            R.id.anchor_label -> view.clickAnchorLabel()
            // The eight seat views map to seat numbers 1 to 8 in order.
            R.id.seat1 -> view.clickSeatView(1)
            R.id.seat2 -> view.clickSeatView(2)
            R.id.seat3 -> view.clickSeatView(3)
            R.id.seat4 -> view.clickSeatView(4)
            R.id.seat5 -> view.clickSeatView(5)
            R.id.seat6 -> view.clickSeatView(6)
            R.id.seat7 -> view.clickSeatView(7)
            R.id.seat8 -> view.clickSeatView(8)
        }
    }
}
