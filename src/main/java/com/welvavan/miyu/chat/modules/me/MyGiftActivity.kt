/*
 * Shows the gift wall fragment full screen inside a bare FrameLayout that is given the
 * fragment_container id. The fragment receives the current user's uid and the name "我".
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.homepage.fragment.GiftWallDialogFragment
import com.welvavan.miyu.chat.utils.MMKVUtils

/** 我的礼物: the gifts the current user received, as its gift wall shows them (own user/homepage-gift). */
class MyGiftActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so no second wall is added.
        if (savedInstanceState == null) {
            val wall = GiftWallDialogFragment()
            wall.arguments = bundleOf("uid" to MMKVUtils.getUid(), "name" to "我")
            // Added without waiting for the state to be saved.
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, wall).commitAllowingStateLoss()
        }
    }
}
