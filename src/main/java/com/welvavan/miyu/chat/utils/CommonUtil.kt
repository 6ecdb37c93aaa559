/*
 * Caps EditText input in two ways: an InputFilter and a size counter that weigh non-ASCII
 * characters as 2, and a TextWatcher that trims by plain character count and can show a toast.
 */
package com.welvavan.miyu.chat.utils

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.ext.toast

object CommonUtil {

    fun maxInputFilter(max: Int): InputFilter {
        // The limit is doubled so that max counts wide characters: max 5 allows 10 single-width or
        // 5 double-width characters.
        val maxSize = max shl 1
        return InputFilter { source, start, stop, dest, spanStart, spanEnd ->
            // 非ASCII字符按2计数，累计已有内容和新输入内容
            var size = 0
            var destIndex = 0
            while (size <= maxSize && destIndex < dest.length) {
                // Characters inside spanStart..spanEnd are being replaced, so they are skipped;
                // the loop stops as soon as the limit is passed.
                if (destIndex !in spanStart until spanEnd) size += if (dest[destIndex].code <= 128) {
                    1
                } else 2
                destIndex++
            }
            // If the kept text is already over the limit, the whole new input is rejected.
            if (size > maxSize) {
                return@InputFilter ""
            }
            var sourceIndex = 0
            while (size <= maxSize && sourceIndex < source.length) {
                size += if (source[sourceIndex].code < 128) {
                    1
                } else 2
                sourceIndex++
            }
            // The character that pushed the size past the limit is dropped: with maxSize 4, dest
            // "ab" (size 2) and source "中文", the size reaches 6 at index 2, so only "中" is kept.
            return@InputFilter source.subSequence(0, if (size > maxSize) sourceIndex - 1 else sourceIndex)
        }
    }

    fun getFilterSize(view: EditText): Int {
        val content = view.text.toString()
        val len = content.length
        if (len == 0) {
            return 0
        }
        var destSize = 0
        content.forEach {
            destSize += if (it.code <= 128) {
                1
            } else 2
        }
        return destSize
    }

    fun addEditTextWatcher(view: EditText, maxLength: Int, showToast: Boolean = true) = view.run addEditTextWatcher@{
        this.addTextChangedListener(object : TextWatcher {
            private var textBefore: CharSequence? = null
            private var editStart = 0
            private var editEnd = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                this.textBefore = s
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                this.editStart = this@addEditTextWatcher.selectionStart
                this.editEnd = this@addEditTextWatcher.selectionEnd
                // The check uses the text captured in beforeTextChanged. The deleted range ends at
                // the cursor and removes s.length - maxLength characters: with maxLength 5, length
                // 7 and the cursor at 7, it deletes 5..7.
                if (this.textBefore!!.length > maxLength) {
                    s.delete(editStart - (s.length - maxLength), editEnd)
                    val tempSelection = s.length
                    this@addEditTextWatcher.setText(s)
                    this@addEditTextWatcher.setSelection(tempSelection.coerceAtLeast(0))
                    if (showToast) this@addEditTextWatcher.context.toast(
                        String.format(
                            this@addEditTextWatcher.context.resources.getString(
                                R.string.toast_max_input
                            ), maxLength
                        )
                    )
                }
            }
        })
    }


}
