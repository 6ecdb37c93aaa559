package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity

/**
 * 经纪人 screen. Its own content comes with its job; for now it shows its title only.
 */
class BrokerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("经纪人")
    }
}
