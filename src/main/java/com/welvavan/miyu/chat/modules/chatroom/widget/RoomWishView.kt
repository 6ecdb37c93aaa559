package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The room wish list entry; shown while the room has wish data. */
class RoomWishView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var wishData: String? = null
        private set

    fun updateWish(roomId: String?, json: String?) {
        wishData = json
        visibility = if (json.isNullOrEmpty() || json == "[]" || json == "{}") GONE else VISIBLE
    }
}
