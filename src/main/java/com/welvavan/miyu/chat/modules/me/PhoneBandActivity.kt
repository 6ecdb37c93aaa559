package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity

/**
 * 绑定手机 screen. Its own content comes with its job; for now it shows its title only.
 */
class PhoneBandActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("绑定手机")
    }
}
