/*
 * Builds a vertical panel in code with a title, a skill text field and buttons that each pass one
 * action to BaseRoomHelper or open another dialog. The season and skill buttons start matching
 * through requestStartPkMatching, and then close the panel; the skill button also passes the
 * trimmed field text. The invite button opens RoomCommunicateFragment and closes the panel. The
 * rule and bonus buttons sit side by side, call their helpers and leave the panel open.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomCommunicateFragment
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

/**
 * Lets the anchor start a PK: join the season (rank) pool or the skill pool with what it offers, invite an anchor it
 * follows (RoomCommunicateFragment), read the rules or take the bonus of won season PKs.
 */
class RoomPkSelectDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val skillText = EditText(context).apply {
            id = R.id.pk_skill_text
            setHint(R.string.pk_skill_hint)
        }
        // Local builder that gives each button a fixed id, a string resource and its click action.
        fun button(id: Int, text: Int, onClick: () -> Unit) = Button(context).apply {
            this.id = id
            setText(text)
            setOnClickListener { onClick() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply { setText(R.string.pk_select_title) })
            addView(button(R.id.pk_season, R.string.pk_season) {
                BaseRoomHelper.requestStartPkMatching(activity, "season")
                dismiss()
            })
            addView(skillText)
            addView(button(R.id.pk_skill, R.string.pk_skill) {
                // The text is read at click time and trimmed; an empty value is passed as it is.
                BaseRoomHelper.requestStartPkMatching(activity, "skill", skillText.text.toString().trim())
                dismiss()
            })
            addView(button(R.id.pk_invite, R.string.pk_invite) {
                // Shown through parentFragmentManager instead of this dialog's child manager, so
                // dismissing this dialog does not take it down.
                RoomCommunicateFragment().show(parentFragmentManager, "RoomCommunicateFragment")
                dismiss()
            })
            // LinearLayout is horizontal by default, so the rule and bonus buttons share one row.
            addView(LinearLayout(context).apply {
                addView(button(R.id.pk_rule, R.string.pk_rule) { BaseRoomHelper.requestRankPkAwardRule(activity) })
                addView(button(R.id.pk_bonus, R.string.pk_bonus) { BaseRoomHelper.requestRankPkAward(activity) })
            })
        }
    }
}
