package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.fragment.RechargeFragment
import com.welvavan.miyu.chat.utils.OtherUtils

/**
 * Recharge screen: RechargeFragment (for oneself, or for a followed user). "from" names the entry
 * ("main", "video_list"). The title bar's right button is the web payment channel, shown when
 * the pay config names one.
 */
class RechargeActivity : BaseActivity() {

    private lateinit var webName: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        val back = findViewById<View>(R.id.item_back)
        (back.layoutParams as ConstraintLayout.LayoutParams).topMargin = OtherUtils.getStatusBarHeight(this)
        back.setOnClickListener { finish() }
        webName = findViewById(R.id.item_right)
        webName.setOnClickListener {
            (supportFragmentManager.findFragmentById(R.id.fragment_container) as? RechargeFragment)?.clickWebPay()
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, RechargeFragment()).commitAllowingStateLoss()
        }
    }

    /**
     * Shows the name of the web payment channel sent with the pay config.
     */
    fun updateWebName(name: String?) {
        webName.text = name
        webName.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
