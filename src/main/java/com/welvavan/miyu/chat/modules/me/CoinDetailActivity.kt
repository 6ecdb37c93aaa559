package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity

/**
 * 金币明细 screen, opened by tapping the coin balance on the recharge page. Its own content comes
 * with its job; for now it shows its title only.
 */
class CoinDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent("金币明细")
    }
}
