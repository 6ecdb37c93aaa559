package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.RoomNobleViewBinding

/**
 * The noble opening banner (the `noble` room message): the user, the noble's badge and the message's text, for a few
 * seconds; it stays hidden while the room page is paused.
 */
class RoomNobleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = RoomNobleViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val hide = Runnable { visibility = GONE }

    fun showNoble(entity: CommonChatEntity) {
        removeCallbacks(hide)
        ImageUtil.loadImage(binding.avatar, entity.avatar, isCircle = true)
        binding.nickname.text = entity.senderName
        UserUtils.userLevel(binding.userLevel, entity.wealth_level)
        binding.noble.setImageResource(ImageRes.imageNoble[(entity.noble_level - 1).coerceIn(0, ImageRes.imageNoble.size - 1)])
        binding.open.text = entity.content
        visibility = VISIBLE
        postDelayed(hide, SHOW_MS)
    }

    fun onPause() {
        binding.root.visibility = INVISIBLE
    }

    fun onResume() {
        binding.root.visibility = VISIBLE
    }

    companion object {
        const val SHOW_MS = 5000L
    }
}
