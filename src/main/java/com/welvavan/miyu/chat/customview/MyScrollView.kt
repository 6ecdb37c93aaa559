package com.welvavan.miyu.chat.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The edit-profile page's scroll view. */
open class MyScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs)
