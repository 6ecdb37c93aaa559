package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity

/**
 * 收益明细 screen. Its own content comes with its job; for now it shows its title only.
 */
class MoneyDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("收益明细")
    }
}
