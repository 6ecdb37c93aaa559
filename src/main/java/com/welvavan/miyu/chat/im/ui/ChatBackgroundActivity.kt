package com.welvavan.miyu.chat.im.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.ext.dp
import com.welvavan.miyu.chat.modules.me.addLine
import com.welvavan.miyu.chat.modules.me.setSimpleContent
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ImageUtil

/**
 * Room background screen. The "type" extra names the room kind; for "speek" (voice room) the
 * current room's background is shown.
 */
class ChatBackgroundActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val body = setSimpleContent("房间背景")
        val background = if (intent.getStringExtra("type") == "speek") {
            RoomManager.getRoomStateInfo()?.room_background
        } else {
            null
        }
        if (background.isNullOrEmpty()) {
            body.addLine("暂无背景")
            return
        }
        val image = ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        body.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400f.dp.toInt()))
        ImageUtil.loadImage(view = image, url = background, radius = 8f)
    }
}
