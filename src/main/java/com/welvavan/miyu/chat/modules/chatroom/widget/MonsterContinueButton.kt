package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A seat's button in the monster game view (RoomMonsterViewBinding). */
class MonsterContinueButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
