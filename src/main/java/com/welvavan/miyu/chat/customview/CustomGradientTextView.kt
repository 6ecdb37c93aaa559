package com.welvavan.miyu.chat.customview

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView whose text is painted in a gold gradient from top to bottom. */
class CustomGradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paint.shader = LinearGradient(0f, 0f, 0f, h.toFloat(), 0xFFFFF3B0.toInt(), 0xFFFFB02E.toInt(), Shader.TileMode.CLAMP)
    }
}
