package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomLiveUpEntity
import com.welvavan.miyu.databinding.RoomLevelUpBinding

/** The level-up banner: shows the level-up text for a few seconds. */
class RoomLevelUpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = RoomLevelUpBinding.inflate(LayoutInflater.from(context), this, true)
    private val hide = Runnable { visibility = GONE }

    fun showLevelUp(entity: RoomLiveUpEntity) {
        removeCallbacks(hide)
        binding.levelText.text = entity.getSpannableString(context)
        visibility = VISIBLE
        postDelayed(hide, 3000)
    }
}
