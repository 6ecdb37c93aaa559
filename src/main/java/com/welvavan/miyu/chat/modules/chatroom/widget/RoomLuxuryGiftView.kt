/*
 * Plays a luxury gift's full-screen video effect over a panel naming the giver, the receiver, the
 * gift, its combo count and total price. play fills the panel, shows it and starts the video; when
 * the video reports END it hides panel and view and calls done, so a caller can start the next
 * effect from that callback. stop halts the video and hides the same parts without calling done.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welvavan.miyu.chat.ext.format3number
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomGiftsManager
import com.welvavan.miyu.chat.modules.chatroom.widget.videogift.VideoEffectView
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.RoomLuxuryGiftViewBinding

/** A luxury gift's full-screen effect in the room page (RoomLuxuryGiftViewBinding): its video, and who gave what to whom. */
class RoomLuxuryGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = RoomLuxuryGiftViewBinding.inflate(LayoutInflater.from(context), this, true)

    /** Plays [giftModel]'s effect; [done] runs when it has ended. */
    fun play(giftModel: GiftLogData, done: () -> Unit) {
        // With no data the callback still runs at once, so a caller waiting on done is not left
        // waiting.
        val data = giftModel.data ?: return done()
        val log = data.gift_log
        ImageUtil.loadImage(binding.loadedUserAvatar, data.user?.avatar, true)
        binding.loadedUserName.text = data.user?.nickname
        binding.loadedUserLevel.text = "Lv.${data.user?.wealth_level ?: 0}"
        ImageUtil.loadImage(binding.loadedUserToAvatar, data.to_user?.avatar, true)
        binding.loadedUserToName.text = "送给 ${data.to_user?.nickname}"
        binding.loadedUserToLevel.text = "Lv.${data.to_user?.live_level ?: 0}"
        ImageUtil.loadImage(binding.giftImage, log?.pic)
        binding.giftName.text = log?.name
        binding.giftNumber.text = RoomGiftsManager.getGiftComboNumber(giftModel).toString()
        binding.totalPrice.text = (log?.view_price ?: 0L).toDouble().format3number()
        binding.loadingLayout.visibility = GONE
        binding.loadedLayout.visibility = VISIBLE
        visibility = VISIBLE
        // Only the END state is acted on; any other state the video reports leaves the panel
        // showing.
        binding.luxuryVideo.playVideoEffect(OtherUtils.getFileDomainUrl(data.effect?.full_effect), false) { state ->
            if (state == VideoEffectView.PlayState.END) {
                binding.loadedLayout.visibility = GONE
                visibility = GONE
                done()
            }
        }
    }

    fun stop() {
        binding.luxuryVideo.stop()
        binding.loadedLayout.visibility = GONE
        visibility = GONE
    }
}
