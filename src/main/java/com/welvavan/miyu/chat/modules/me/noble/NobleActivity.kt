package com.welvavan.miyu.chat.modules.me.noble

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.setSimpleContent

/**
 * 贵族 screen. Its own content comes with its job; for now it shows its title only.
 */
class NobleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("贵族")
    }
}
