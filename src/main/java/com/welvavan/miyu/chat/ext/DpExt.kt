package com.welvavan.miyu.chat.ext

/** Dp as a property: `10f.dp` is the pixel size of 10 dp (same as [getDp]). */
val Float.dp: Float get() = getDp()
