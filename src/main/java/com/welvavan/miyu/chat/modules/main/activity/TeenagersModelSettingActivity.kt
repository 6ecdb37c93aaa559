package com.welvavan.miyu.chat.modules.main.activity

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.setSimpleContent

/**
 * 青少年模式 screen. Its own content comes with its job; for now it shows its title only.
 */
class TeenagersModelSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("青少年模式")
    }
}
