package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** Shows the name of the game being played in the room; hidden when no game runs. */
class RoomPlayGameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun init() {
        text = null
        visibility = GONE
    }

    fun updateGame(game: String?) {
        text = game
        visibility = if (game.isNullOrEmpty()) GONE else VISIBLE
    }
}
