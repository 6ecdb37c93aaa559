/*
 * Reuses the setting screen's layout with its own hint and button text. The button compares the
 * typed text with the password stored in MMKVUtils.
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
 * 青少年模式, once its password is set: the password turns teen mode off and clears it; a wrong one is refused.
 */
class TeenagersModelSettingAgainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teenagers_model_setting)
        findViewById<View>(R.id.item_back).setOnClickListener { finish() }
        val edit = findViewById<EditText>(R.id.teenager_password)
        findViewById<TextView>(R.id.teenager_hint).setText(R.string.teenager_close_hint)
        val button = findViewById<TextView>(R.id.teenager_btn)
        button.setText(R.string.teenager_close)
        button.setOnClickListener {
            // An exact string compare: for a stored "1234", typing "1234" turns teen mode off, and
            // anything else clears the field and keeps the screen open.
            if (edit.text.toString() != MMKVUtils.getTeenagerModelPassword()) {
                edit.setText("")
                toast(getString(R.string.teenager_password_wrong))
            } else {
                // Teen mode is switched off and the stored password blanked, so the next setting
                // begins without the old password.
                MMKVUtils.saveTeenagerModel(false)
                MMKVUtils.saveTeenagerModelPassword("")
                toast(getString(R.string.teenager_closed))
                finish()
            }
        }
    }
}
