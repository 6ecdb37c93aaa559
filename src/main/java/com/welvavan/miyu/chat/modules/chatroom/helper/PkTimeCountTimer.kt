/*
 * Counts down from the given milliseconds in one-second ticks, posting the remaining whole seconds
 * through EventBusUtils, then 0 at the end.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.os.CountDownTimer

import com.welvavan.miyu.chat.utils.EventBusUtils

class PkTimeCountTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 4999 ms left posts 4.
        EventBusUtils.updateInvitePkTime(millisUntilFinished / 1000)
    }

    override fun onFinish() {
        EventBusUtils.updateInvitePkTime(0)
    }
}
