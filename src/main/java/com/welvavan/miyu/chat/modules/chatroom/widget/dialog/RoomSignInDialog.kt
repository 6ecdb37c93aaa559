/*
 * A plain Dialog built in its constructor: two text lines from the SignSuccessBean's title and
 * text, and a tap on the layout dismisses it.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.welvavan.miyu.chat.model.SignSuccessBean

/** Tells the user the room sign-in succeeded, with its title and text. */
class RoomSignInDialog(context: Context, success: SignSuccessBean) : Dialog(context) {
    init {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        layout.addView(TextView(context).apply { text = success.title })
        layout.addView(TextView(context).apply { text = success.text })
        // The layout itself takes the tap; there is no separate button.
        layout.setOnClickListener { dismiss() }
        setContentView(layout)
    }
}
