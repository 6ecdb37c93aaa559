/*
 * Runs a two-step password entry on one screen. The button's listener checks the typed text; the
 * first valid entry is kept in first while the field clears and the hint and button change to ask
 * for it again. A matching second entry saves the password and turns teen mode on in MMKVUtils,
 * and a differing one starts over from the first step.
 */
package com.welvavan.miyu.chat.modules.main.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.utils.MMKVUtils

/**
 * 青少年模式: sets a 4-digit password, typed twice; when both match, teen mode is on and the password is what
 * TeenagersModelSettingAgainActivity asks for to turn it off.
 */
class TeenagersModelSettingActivity : BaseActivity() {
    /**
     * The first accepted entry; null means the screen is on its first step.
     */
    private var first: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teenagers_model_setting)
        findViewById<View>(R.id.item_back).setOnClickListener { finish() }
        val hint = findViewById<TextView>(R.id.teenager_hint)
        val edit = findViewById<EditText>(R.id.teenager_password)
        val button = findViewById<TextView>(R.id.teenager_btn)
        hint.setText(R.string.teenager_set_hint)
        button.setText(R.string.teenager_next)
        button.setOnClickListener {
            val password = edit.text.toString()
            // Exactly four digits are required. "123", "12345" and "12a4" are all refused with the
            // same toast at either step, and the current step is kept.
            if (!password.matches(Regex("\\d{4}"))) {
                toast(getString(R.string.teenager_password_short))
            } else if (first == null) {
                first = password
                edit.setText("")
                hint.setText(R.string.teenager_again_hint)
                button.setText(R.string.teenager_open)
            } else if (first != password) {
                // A mismatch drops the first entry as well, so both entries must be typed again.
                first = null
                edit.setText("")
                hint.setText(R.string.teenager_set_hint)
                button.setText(R.string.teenager_next)
                toast(getString(R.string.teenager_password_differ))
            } else {
                // This is the password the off screen compares the typed text against.
                MMKVUtils.saveTeenagerModelPassword(password)
                MMKVUtils.saveTeenagerModel(true)
                toast(getString(R.string.teenager_opened))
                finish()
            }
        }
    }
}
