package com.welvavan.miyu.chat.ext

/** Dp as a property: `10f.dp` is the pixel size of 10 dp (same as [getDp]). */
val Float.dp: Float get() = getDp()

/** Plain-function form `getDp(10f)`, as several callers write it. */
fun getDp(value: Float): Float = value.getDp()
