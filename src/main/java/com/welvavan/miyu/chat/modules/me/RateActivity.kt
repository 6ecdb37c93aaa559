package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity

/**
 * Task / anchor share screen. Extra "index" 1 opens the anchor share page, otherwise the tasks.
 */
class RateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleContent(if (intent.getIntExtra("index", 0) == 1) "主播分成" else "任务")
    }
}
