/*
 * Passes a password string on to the wrapped listener, or does nothing without one.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

class RoomPasswordResultAction(
    private val listener: ((String) -> Unit)?
) : (String) -> Unit {
    override fun invoke(password: String) {
        listener?.invoke(password)
    }
}
