package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import com.welvavan.miyu.chat.model.UserCardData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper

/** Confirming "do you like them?" closes the card and opens the gift picker aimed at the user. */
class LikeConfirmListener(private val dialog: RoomUserCardDialog, private val data: UserCardData) : ConfirmDialog.OnClickConfirmListener {
    override fun onclick() {
        dialog.dismissAllowingStateLoss()
        RoomHelper.clickGiftView(data.uid, data.nickname, data.avatar)
    }
}
