package com.welvavan.miyu.chat.modules.fav

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.setSimpleContent

/**
 * 关注 screen. Its own content comes with its job; for now it shows its title only.
 */
class FavActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("关注")
    }
}
