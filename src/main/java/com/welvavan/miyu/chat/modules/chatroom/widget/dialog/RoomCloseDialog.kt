/*
 * A plain Dialog whose init builds two text rows, minimise and quit. Each row dismisses the dialog
 * and then runs its room action.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper

/** Asked when a listener leaves a room: minimise it to the floating badge, or quit. */
class RoomCloseDialog(context: Context) : Dialog(context) {
    init {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        // Each pair joins a label to its action, and the list order sets the row order, with
        // minimise first.
        for ((text, action) in listOf<Pair<Int, () -> Unit>>(
            R.string.room_speek_dialog_setting_minimize to { RoomHelper.floatRoom() },
            R.string.room_speek_dialog_setting_out to { RoomHelper.quiteRoom() }
        )) {
            layout.addView(TextView(context).apply {
                setText(text)
                setPadding(24, 24, 24, 24)
                setOnClickListener {
                    // The dialog is dismissed before the action runs, so it is already closing
                    // when the room floats or quits.
                    dismiss()
                    action()
                }
            })
        }
        setContentView(layout)
    }
}
