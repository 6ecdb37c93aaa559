/*
 * Shows a level-up banner for one user from a RoomLiveUpEntity and hides it three seconds later
 * through a posted runnable. The entity's type picks between the live and wealth variants, which
 * decides the level field read, the caption string and the UserUtils helper that styles the level
 * badge.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomLiveUpEntity
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.RoomLevelUpBinding

/** The level-up banner: the user who went up, with avatar and new level (live or wealth), for a few seconds. */
class RoomLevelUpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = RoomLevelUpBinding.inflate(LayoutInflater.from(context), this, true)
    private val hide = Runnable { visibility = GONE }

    fun showLevelUp(entity: RoomLiveUpEntity) {
        val user = entity.liveUpData?.user ?: return
        // Dropping the pending hide first means a second banner within three seconds gets its own
        // full three seconds instead of vanishing early.
        removeCallbacks(hide)
        val live = entity.type == "live_level_up"
        val level = (if (live) user.live_level else user.wealth_level) ?: 0
        ImageUtil.loadImage(binding.avatar, user.avatar, isCircle = true)
        binding.nickname.text = user.nickname
        binding.levelFrom.text = context.getString(if (live) R.string.room_level_up_live else R.string.room_level_up_wealth)
        if (live) UserUtils.userLiveLevel(binding.level, level) else UserUtils.userLevel(binding.level, level)
        binding.levelText.text = context.getString(R.string.room_level_up_to, level)
        visibility = VISIBLE
        postDelayed(hide, 3000)
    }
}
