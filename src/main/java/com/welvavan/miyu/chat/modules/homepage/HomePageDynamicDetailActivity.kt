package com.welvavan.miyu.chat.modules.homepage

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.addLine
import com.welvavan.miyu.chat.modules.me.setSimpleContent

/**
 * The dynamics of one user. Extra "uid": that user.
 */
class HomePageDynamicDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("动态").addLine("ID: ${intent.getLongExtra("uid", 0L)}")
    }
}
