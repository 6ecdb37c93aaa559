/*
 * Builds a plain dialog in code: the rule text sits in a padded TextView inside a ScrollView so
 * long rules can scroll, and a tap on the text dismisses the dialog.
 */
package com.welvavan.miyu.chat.modules.live.widget

import android.app.Dialog
import android.content.Context
import android.widget.ScrollView
import android.widget.TextView

/** Shows the rules of a ranking or event as text. */
class RankRuleDialog(context: Context?, rule: String?) : Dialog(requireNotNull(context)) {
    init {
        val text = TextView(context).apply {
            setPadding(48, 48, 48, 48)
            this.text = rule
            setOnClickListener { dismiss() }
        }
        setContentView(ScrollView(context).apply { addView(text) })
    }
}
