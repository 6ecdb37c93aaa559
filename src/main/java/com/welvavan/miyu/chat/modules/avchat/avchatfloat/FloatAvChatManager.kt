/*
 * Keeps at most one floating badge, added on top of an activity's content view. show removes any
 * earlier badge before adding a new one, and pause detaches the badge from whatever parent it has.
 * The only instance is created lazily on the first get().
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

/** The small badge of an established video chat shown over other screens; a tap returns to it. */
class FloatAvChatManager private constructor() {
    private var badge: View? = null

    fun show(activity: AppCompatActivity) {
        // Returns before pause, so on the call screen any badge already showing elsewhere is left
        // in place.
        if (activity is AvChatDatingActivity) return
        pause()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        badge = TextView(activity).apply {
            text = "\u25B6"
            setPadding(32, 32, 32, 32)
            setOnClickListener { activity.startActivity(Intent(activity, AvChatDatingActivity::class.java)) }
            // The gravity puts the badge in the top-end corner; it takes effect only when content
            // is a FrameLayout.
            content.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
        }
    }

    fun pause() {
        // Detaching through the view's own parent works whichever activity added it. Clearing
        // badge makes a second pause do nothing.
        badge?.let { (it.parent as? ViewGroup)?.removeView(it) }
        badge = null
    }

    companion object {
        private val instance by lazy { FloatAvChatManager() }

        @JvmStatic
        fun get(): FloatAvChatManager = instance
    }
}
