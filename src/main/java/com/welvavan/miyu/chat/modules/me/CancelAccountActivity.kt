package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity

/**
 * 注销账号 screen. Its own content comes with its job; for now it shows its title only.
 */
class CancelAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("注销账号")
    }
}
