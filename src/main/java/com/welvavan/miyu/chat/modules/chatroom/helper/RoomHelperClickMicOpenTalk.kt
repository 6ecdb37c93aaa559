/*
 * Follow-up action after the audio permission step. It asks BaseRoomHelper to open talk using the
 * held context.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

//获取录音权限后，请求开启连麦
internal class RoomHelperClickMicOpenTalk(private val context: Context) : () -> Unit {
    override fun invoke() {
        BaseRoomHelper.requestRoomOpenTalk(context)
    }
}
