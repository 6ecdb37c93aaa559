package com.welvavan.miyu.chat.ext

/** Plain-function form `format3number(text)` of [String.format3number], as Kotlin callers write it. */
fun format3number(value: String): String = value.format3number()
