package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import androidx.core.os.bundleOf
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.fragment.MoneyInDetailFragment

/**
 * 金币明细 screen, opened by tapping the coin balance on the recharge page: coins coming in
 * (recharges, exchanges) and going out, each a page of coin_log_list.
 */
class CoinDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDetailPages(
            "金币明细",
            MoneyInDetailFragment().apply { arguments = bundleOf("type" to "coin", "flow" to "in") },
            MoneyInDetailFragment().apply { arguments = bundleOf("type" to "coin", "flow" to "out") }
        )
    }
}
