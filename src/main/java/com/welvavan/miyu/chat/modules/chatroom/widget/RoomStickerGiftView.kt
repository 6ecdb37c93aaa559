package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.welvavan.miyu.chat.model.GiftLogData

/** Sticker gifts shown on the anchor's video; the queue of sticker files is kept per room. */
class RoomStickerGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        private val stickers = mutableListOf<String>()

        fun addSticker(giftModel: GiftLogData?) {
            val file = giftModel?.data?.gift_log?.sticker_file
            if (!file.isNullOrEmpty()) stickers.add(file)
        }

        fun clear() = stickers.clear()

        fun release() = stickers.clear()
    }
}
