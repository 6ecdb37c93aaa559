package com.welvavan.miyu.chat.modules.search

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.setSimpleContent

/**
 * 搜索 screen. Its own content comes with its job; for now it shows its title only.
 */
class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("搜索")
    }
}
