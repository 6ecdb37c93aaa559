/*
 * A Kotlin object holding at most one incoming-call bar. As in the badge manager, show clears any
 * earlier bar first and does nothing on the call screen. The bar's text is the peerUid that
 * AvChatViewController holds when show runs.
 */
package com.welvavan.miyu.chat.modules.avchat.avchatfloat

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welvavan.miyu.chat.modules.avchat.activity.AvChatDatingActivity
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController

/** The incoming-call bar shown over other screens; a tap opens the call screen to answer. */
object FloatCallingManager {
    private var bar: View? = null

    fun show(activity: AppCompatActivity) {
        if (activity is AvChatDatingActivity) return
        pause()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        bar = TextView(activity).apply {
            // Read once when the bar is built, so the text does not follow later changes to
            // peerUid.
            text = AvChatViewController.get().peerUid.toString()
            setPadding(32, 32, 32, 32)
            setOnClickListener {
                // peerUid is read again at tap time, so the call screen gets the current peer.
                // After hangUp that value is 0.
                activity.startActivity(Intent(activity, AvChatDatingActivity::class.java).putExtra("uid", AvChatViewController.get().peerUid))
            }
            // MATCH_PARENT with Gravity.TOP lays the bar across the full width at the top of the
            // content view.
            content.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        }
    }

    fun pause() {
        bar?.let { (it.parent as? ViewGroup)?.removeView(it) }
        bar = null
    }
}
