/*
 * Runs after the audio permission step and picks one of three mic actions from the room state. A
 * free_talk of exactly "0" sends a want-mic request with the room id and the user's own uid.
 * Otherwise a "talk" room asks for confirmation before going down the mic, and any other room goes
 * on mic directly.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.utils.MMKVUtils

//连麦权限操作
internal class RoomHelperOnClickMicQueue(private val roomStateInfo: RoomStateInfo, private val context: Context) : () -> Unit {
    override fun invoke() {
        if (TextUtils.equals(roomStateInfo.free_talk, "0"))//是否允许自由连麦
            // The own uid comes from MMKVUtils, and the room id is converted with toLong before
            // the request.
            BaseRoomHelper.requestWantMic(roomStateInfo.id.toLong(), MMKVUtils.getUid(), context)
        else if (roomStateInfo.roomCreateInAction == "talk")//语聊房下麦
            // For example, free_talk "1" in a "talk" room reaches here. Only the yes button calls
            // requestDownMic; declining changes nothing.
            PopConfirmView.getInstance().setTitle((context as AppCompatActivity).resources.getString(R.string.room_mic_query_down_title)).setText((context as AppCompatActivity).resources.getString(R.string.room_mic_query_down)).setYesText((context as AppCompatActivity).resources.getString(R.string.room_mic_down)).setYesClickListener { BaseRoomHelper.requestDownMic() }.show(context)
        else
            BaseRoomHelper.requestOnMic()
    }
}
