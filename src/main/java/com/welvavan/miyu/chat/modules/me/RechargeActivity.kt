package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.widget.TextView
import com.welvavan.miyu.chat.base.BaseActivity

/**
 * Recharge screen. "from" names the entry ("main", "video_list").
 */
class RechargeActivity : BaseActivity() {

    private var webName: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webName = setSimpleContent("充值").addLine("")
    }

    /**
     * Shows the name of the web payment channel sent with the pay config.
     */
    fun updateWebName(name: String?) {
        webName?.text = name
    }
}
