package com.welvavan.miyu.chat.modules.avchat.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController

/** The one-to-one video chat screen; closing it ends the call. */
class AvChatDatingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uid = intent.getLongExtra("uid", AvChatViewController.get().peerUid)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = uid.toString()
            setOnClickListener { finish() }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) AvChatViewController.get().hangUp()
    }
}
