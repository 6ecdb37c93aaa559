package com.welvavan.miyu.chat.modules.invite

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.setSimpleContent

/**
 * 邀请 screen. Its own content comes with its job; for now it shows its title only.
 */
class InviteActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("邀请")
    }
}
