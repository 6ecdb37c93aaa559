package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.fragment.RoomActionFragment

/**
 * Event ranking screen for the event id in the extra `id` (opened from an ad): RoomActionFragment under a title bar,
 * whose title the ranking sets through [setRoomTitle].
 */
class RoomActionActivity : BaseActivity() {

    private lateinit var title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_action)
        title = findViewById(R.id.item_title)
        findViewById<android.view.View>(R.id.item_back).setOnClickListener { finish() }
        if (savedInstanceState == null) {
            val fragment = RoomActionFragment()
            fragment.arguments = Bundle().apply { putString("id", intent.getStringExtra("id")) }
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss()
        }
    }

    fun setRoomTitle(text: String?) {
        title.text = text
    }
}
