/*
 * Forwards a typed password, with the room id and listener, to the server check in BaseRoomHelper.
 * A null context drops the input without calling the listener.
 */
package com.welvavan.miyu.chat.modules.room.Helper

import android.content.Context

class CheckRoomPasswordHandler(private val context: Context?, private val roomId: String, private val listener: (String) -> Unit) : (String) -> Unit {

    override fun invoke(content: String) {
        //发送服务器检测密码
        BaseRoomHelper.requestCheckRoomPassword(context ?: return, roomId, content, listener)
    }
}
