/*
 * Long-press handler for an empty seat that builds a menu only for admins. It shows nothing unless
 * the user's is_admin is positive. Otherwise it fills the PopMenuView instance with seat and mic
 * toggles chosen by the seat data, adds a cancel item, and shows it.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.PopMenuView
import com.welvavan.miyu.chat.model.Room_User_Info
import com.welvavan.miyu.chat.model.TalkUserList
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

internal class LongClickEmptySeatListener(private val seatData: TalkUserList.SeatData?, private val context: Context, private val seat: Int) :
    (Room_User_Info?) -> Unit {
    override fun invoke(room_User_Info: Room_User_Info?) {
        // A null user info counts as non-admin, so no menu appears.
        if (room_User_Info != null && room_User_Info.is_admin > 0) {
            PopMenuView.getInstance().apply {
                setBgColor(R.color.white)
                setTextColor(R.color.black60)
                // With null seat data only the cancel entry is added.
                seatData?.let {
                    // A close value of 0 gets the close-seat action; any other value gets reopen.
                    // For example, close 1 adds "解封此麦位", which calls requestOpenSeat.
                    if (it.close == 0)
                        addMenu("封禁此麦位") { BaseRoomHelper.requestCloseSeat(context, seat) }
                    else
                        addMenu("解封此麦位") { BaseRoomHelper.requestOpenSeat(context, seat) }
                    //禁言操作
                    if (it.mute == 0)
                        // A mute value of 0 offers closing the mic; any other value offers
                        // reopening it.
                        addMenu("禁麦") { BaseRoomHelper.requestCloseMic(context, seat) }
                    else
                        addMenu("解麦") { BaseRoomHelper.requestOpenMic(context, seat) }
                }
                // The cancel item uses its own text and background colours and only closes the
                // menu.
                addMenu(context?.resources?.getString(R.string.cancel), R.color.black60, R.color.colorF7F7F7) { close(context) }
            }.show(context)
        }
    }
}
