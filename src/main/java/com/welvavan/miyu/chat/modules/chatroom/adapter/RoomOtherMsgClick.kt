/*
 * Click callback that opens the user card dialog for one captured chat entity, reading its uid
 * only when the click happens.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity

/**
 * 点击其他消息，显示对方资料卡的callback
 */
class RoomOtherMsgClick(
    private val item: CommonChatEntity,
): ()->Unit{
    override fun invoke() {
        //显示对方资料卡
        RoomHelper.showRoomUserCardDialog(
            item.uid
        )
    }
}
