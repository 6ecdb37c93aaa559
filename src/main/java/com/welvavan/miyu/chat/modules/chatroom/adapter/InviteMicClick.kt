/*
 * Click handler for the invite-to-mic button: for a room-entry entity it sends the invite for that
 * uid and then hides the button.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomInEntity
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

//邀请连麦点击时回调
class InviteMicClick(
    private val item: CommonChatEntity,
    private val adapter: ChatMsgListAdapter,
    private val position: Int,
) : () -> Unit {
    override fun invoke() {
        if (item is RoomInEntity) {
            //请求邀请连麦，并隐藏按钮
            BaseRoomHelper.requestInviteMic(item.uid)
            // Setting "0" and redrawing this position removes the button, because
            // RoomOtherMsgContent shows it only for "1"; other entity types do nothing.
            item.invite_mic = "0"
            adapter.notifyItemChanged(position)
        }
    }
}
