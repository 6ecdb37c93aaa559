package com.welvavan.miyu.chat.modules.chatroom.widget

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.model.TalkUserList
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

/**
 * Runs once the server allows it: opens or closes the anchor's video. The anchor plays on the
 * room stream; a seated user's video playing before is replaced.
 */
class ClickAnchorVideoIcon(
    private val playVideo: Boolean,
    private val uid: Long,
    private val view: RoomVoiceView,
    private val info: RoomStateInfo,
    private val seatList: List<TalkUserList.SeatData>
) : () -> Unit {
    override fun invoke() {
        if (playVideo) {
            RoomManager.stopPlayVideoOnMic(uid)
            view.hideVideoView()
        } else {
            // The seat whose video was playing gets its open icon back.
            seatList.find { it.uid != 0L && it.uid == info.playVideoByUid }?.let {
                view.getSeatView(it.seat).videoIcon.setImageResource(R.drawable.icon_kaishipin)
            }
            RoomManager.startPlayVideoOnMic(uid, RoomManager.getRoomPlayUrl(info.room_stream_id))
            info.playVideoByUid = uid
            view.showVideoView()
        }
    }
}
