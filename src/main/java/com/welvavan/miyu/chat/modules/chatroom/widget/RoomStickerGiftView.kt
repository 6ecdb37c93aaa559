package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.faceunity.nama.FURenderHelp
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

/**
 * Sticker gifts shown on the anchor's video: on the anchor's own device, while live, each gift's sticker file is put
 * on the camera picture (FURenderHelp) for a few seconds, one after another; the queue is kept per room.
 */
class RoomStickerGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        private const val SHOW_MS = 5000L
        private val stickers = mutableListOf<String>()
        private val handler = Handler(Looper.getMainLooper())
        private var showing = false

        fun addSticker(giftModel: GiftLogData?) {
            val file = giftModel?.data?.gift_log?.sticker_file
            if (file.isNullOrEmpty() || !RoomManager.isAnchor() || RoomManager.getRoomStateInfo()?.is_live != 1) return
            stickers.add(file)
            if (!showing) next()
        }

        private fun next() {
            val file = stickers.removeFirstOrNull()
            showing = file != null
            FURenderHelp.changeSticker(file, true)
            if (file != null) handler.postDelayed(::next, SHOW_MS)
        }

        fun clear() {
            stickers.clear()
            handler.removeCallbacksAndMessages(null)
            if (showing) FURenderHelp.changeSticker(null, true)
            showing = false
        }

        fun release() = clear()
    }
}
