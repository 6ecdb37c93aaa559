package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.widget.TextView
import com.welvavan.miyu.chat.base.BaseActivity

/**
 * Event ranking screen for the event id in the extra `id` (opened from an ad). Its ranking list
 * comes with its job; the list's page sets the title through [setRoomTitle].
 */
class RoomActionActivity : BaseActivity() {

    private lateinit var title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = setSimpleContent("活动").addLine(intent.getStringExtra("id") ?: "")
    }

    fun setRoomTitle(text: String?) {
        title.text = text
    }
}
