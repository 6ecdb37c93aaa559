package com.welvavan.miyu.chat.modules.avchat

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.welvavan.miyu.chat.model.SystemMsgData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity

/**
 * A tappable part of a system or room message: "user/homepage" opens the user's page and
 * "room/in" enters the room, both with the id in [params].
 */
class ClickSpan(
    private val context: Context,
    private val action: String,
    private val title: String?,
    private val params: SystemMsgData.Custom.Params?,
    private val colorRes: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val id = params?.id ?: return
        if (id == 0L) return
        when (action) {
            "user/homepage" -> context.startActivity(Intent(context, HomepageActivity::class.java).putExtra("uid", id))
            "room/in" -> RoomHelper.enterRoom(context, id.toString())
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = context.resources.getColor(colorRes)
        ds.isUnderlineText = false
    }
}
