package com.welvavan.miyu.chat.modules.homepage

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.addLine
import com.welvavan.miyu.chat.modules.me.setSimpleContent

/**
 * A user's home page. Extras: "uid" (the user shown) and "created_in" ("room" when opened from a
 * room).
 */
class HomepageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers pass the uid as a Long, ADHelper passes the ad's id.
        val uid = intent.extras?.get("uid")?.toString()?.toLongOrNull() ?: 0L
        setSimpleContent("个人主页").addLine("ID: $uid")
    }
}
