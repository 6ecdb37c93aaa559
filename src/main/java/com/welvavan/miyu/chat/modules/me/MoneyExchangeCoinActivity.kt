package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.fragment.MoneyExchangeCoinFragment
import com.welvavan.miyu.chat.utils.OtherUtils

/**
 * 兑换金币 screen: MoneyExchangeCoinFragment (money into coins for oneself or a followed user)
 * below the title bar.
 */
class MoneyExchangeCoinActivity : BaseActivity() {

    private lateinit var exchange: MoneyExchangeCoinFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_exchange_coin)
        val title = findViewById<View>(R.id.item_title)
        (title.layoutParams as ConstraintLayout.LayoutParams).topMargin = OtherUtils.getStatusBarHeight(this)
        findViewById<View>(R.id.item_back).setOnClickListener { finish() }
        exchange = supportFragmentManager.findFragmentById(R.id.fragment_container) as? MoneyExchangeCoinFragment
            ?: MoneyExchangeCoinFragment().also {
                supportFragmentManager.beginTransaction().add(R.id.fragment_container, it).hide(it).commitNow()
            }
    }

    override fun onResume() {
        super.onResume()
        // The page shows its first part when it comes into view, once it is ready.
        if (exchange.isHidden) supportFragmentManager.beginTransaction().show(exchange).commitAllowingStateLoss()
    }
}
