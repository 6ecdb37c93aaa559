package com.welvavan.miyu.chat.ext

import android.content.Context
import android.view.View

// The callers use the helpers of ApiExt.kt both as extensions and in these property or
// plain-function forms.

/** `10f.dp`: the pixel size of 10 dp, as [getDp]. */
val Float.dp: Float @JvmName("dpOf") get() = getDp()

fun getDp(value: Float): Float = value.getDp()

fun format3number(value: String): String = value.format3number()

fun toast(context: Context, message: String) = context.toast(message)

fun isConnectedNetwork(context: Context): Boolean = context.isConnectedNetwork()

fun showSoftIInput(view: View) = view.showSoftIInput()

fun hideSoftIInput(view: View) = view.hideSoftIInput()
