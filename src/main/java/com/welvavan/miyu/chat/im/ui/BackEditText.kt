/*
 * Gives an EditText a listener for the Back key that runs before the input method sees the key.
 * Once a listener is set, the key is fully consumed, so the input method no longer closes on Back.
 */
package com.welvavan.miyu.chat.im.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

class BackEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    private var listener: BackListener? = null

    fun setBackListener(listener: BackListener) {
        this.listener = listener
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // With no listener, Back behaves as it normally does.
            if (listener != null) {
                // Both the press and the release are consumed, but back() runs only on the
                // release, so it is called once for each press.
                if (event.action == KeyEvent.ACTION_UP) listener!!.back()
                return true
            }
        }
        return super.dispatchKeyEventPreIme(event)
    }

    interface BackListener {
        fun back()
    }

}
