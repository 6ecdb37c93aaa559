/*
 * Each run either stops the seat user's video or starts it from the play URL of streamId. It then
 * keeps the video view, the seat's icon and info.playVideoByUid in step.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.model.TalkUserList
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

/** Runs once the server allows it: opens or closes the video of the user on [seat]. */
class ClickVideoIcon(
    private val playVideo: Boolean,
    private val uid: Long,
    private val view: RoomVoiceView,
    private val seat: Int,
    private val info: RoomStateInfo,
    private val seatList: List<TalkUserList.SeatData>,
    private val streamId: String
) : () -> Unit {
    override fun invoke() {
        // playVideo true means this uid's video is on now, so the click closes it and the seat
        // gets its open icon back.
        if (playVideo) {
            RoomManager.stopPlayVideoOnMic(uid)
            view.hideVideoView()
            view.getSeatView(seat).videoIcon.setImageResource(R.drawable.icon_kaishipin)
        } else if (seatList.any { it.seat == seat && it.uid == uid }) {
            RoomManager.startPlayVideoOnMic(uid, RoomManager.getRoomPlayUrl(streamId))
            // ClickAnchorVideoIcon reads this value to find the seat whose icon it must reset.
            info.playVideoByUid = uid
            view.showVideoView()
            view.getSeatView(seat).videoIcon.setImageResource(R.drawable.icon_guanshipin)
        }
    }
}
