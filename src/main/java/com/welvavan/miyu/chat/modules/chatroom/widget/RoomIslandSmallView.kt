/*
 * Shows a small banner announcing a prize win and times its appearance and disappearance.
 * showAwardInfo fills the layout from a GiftLogData record and plays a slide-in animation. When
 * that animation ends, MyHandler waits the effect's all_time milliseconds, then plays the hide
 * animation. When the hide animation ends, rest() cancels pending messages and animations and sets
 * the view GONE. Tapping the banner offers to enter the winner's room.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.AssetUrl
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.RoomIslandSmallViewBinding
import java.lang.ref.WeakReference

class RoomIslandSmallView : ConstraintLayout {

    companion object {
        private const val TAG = "RoomIslandSmallView"
        private const val MESSAGE_WHAT_START_HIDE = 1001
        private const val MESSAGE_WHAT_START_GONE = 1002
    }

    /**
     * Becomes true when showAwardInfo accepts a record and false again in clear(), so callers can
     * tell whether a banner is currently running.
     */
    var isAnimation = false
        private set

    private lateinit var binding: RoomIslandSmallViewBinding
    private var mAnimIn: Animation? = null
    private var mAnimHide: Animation? = null
    private var mGiftModel: GiftLogData? = null
    /**
     * Created during construction, so the no-argument Handler binds to the looper of the thread
     * that builds the view; all hide and gone steps run there.
     */
    internal var mHandler: MyHandler? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout(context)
    }

    private fun initLayout(context: Context) {
        binding = RoomIslandSmallViewBinding.inflate(LayoutInflater.from(context), this, true)
        mHandler = MyHandler(this)
        binding.roomClickView.setOnClickListener {
            // Uses the last record passed to showAwardInfo, so a tap before any banner was shown
            // passes null and does nothing.
            doJump(mGiftModel)
        }
    }

    /**
     * 显示中奖信息
     */
    fun showAwardInfo(giftModel: GiftLogData?) {
        // A record without user or effect data is ignored entirely, leaving any banner already on
        // screen and its timers untouched.
        if(giftModel == null || giftModel.data?.user == null || giftModel.data?.effect == null){
            return
        }
        val userInfo: GiftLogData.Data.User = giftModel.data!!.user!!
        val badgeModel: GiftLogData.Data.Effect = giftModel.data!!.effect!!
        isAnimation = true
        this.mGiftModel = giftModel
        visibility = VISIBLE

        ImageUtil.loadImageBitmap(context, AssetUrl.prize()) { bitmap ->
            binding.islandBg.setImageBitmap(bitmap)
        }
        ImageUtil.loadImage(binding.avatar, userInfo.avatar, false, true)
        binding.nickname.text = userInfo.nickname
        binding.prefixText.text = badgeModel.prefix_text
        binding.actionText.text = badgeModel.action_text
        binding.prizeText.text = badgeModel.prize_text

        startAnimation(badgeModel)
    }

    private fun startAnimation(badgeModel: GiftLogData.Data.Effect) {
        // The animation and its listener are created once and reused. The listener reads
        // mGiftModel when the animation ends, so it always uses the delay of the most recent
        // record.
        if (mAnimIn == null) {
            mAnimIn = AnimationUtils.loadAnimation(context, R.anim.anim_island_small_show)
            mAnimIn!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    // 展示 all_time 毫秒后开始隐藏
                    val delay: Long = mGiftModel?.data?.effect?.all_time ?: 0L
                    mHandler?.sendEmptyMessageDelayed(MESSAGE_WHAT_START_HIDE, delay)
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
        }
        startAnimation(mAnimIn!!)
    }

    private fun doJump(giftModel: GiftLogData?) {
        val roomStateInfo = RoomManager.getRoomStateInfo()
        if (giftModel != null && roomStateInfo != null) {
            // A missing room id becomes an empty string. The prompt appears only when this id
            // differs from the current room's id, so tapping a banner for the room already joined
            // does nothing.
            val roomId: Any = giftModel.data?.room?.room_id ?: ""
            if (!TextUtils.equals(roomStateInfo.id, roomId.toString())) {
                // An anchor only gets a toast and is never offered to switch rooms.
                if (RoomManager.isAnchor()) {
                    ToastUtils.getInstance().showToast(context, "当前正在直播/语聊中")
                    return
                }
                PopConfirmView.getInstance()
                    .setTitle("提示")
                    .setText("确定需要进入该房间？")
                    .setYesClickListener { RoomHelper.enterRoom(context, roomId.toString()) }
                    .show(context)
            }
        }
    }

    private fun hideAnimation() {
        if (mAnimHide == null) {
            mAnimHide = AnimationUtils.loadAnimation(context, R.anim.anim_island_small_hide)
            mAnimHide!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    // Posted through the handler, so rest() runs on a later looper turn rather
                    // than inside the animation callback.
                    mHandler?.sendEmptyMessage(MESSAGE_WHAT_START_GONE)
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
        }
        startAnimation(mAnimHide)
    }

    fun rest() {
        clear()
        visibility = GONE
    }

    private fun clear() {
        // Drops any pending hide or gone message, so a delay scheduled for an earlier banner
        // cannot cut short a later one.
        mHandler?.removeCallbacksAndMessages(null)
        // View.animation is the animation currently set on this view, either the show or the hide
        // one; cancelling it here stops its end listener from scheduling further steps.
        if (animation != null) {
            animation.cancel()
            clearAnimation()
            setAnimation(null)
        }
        isAnimation = false
    }

    internal class MyHandler(roomIslandSmallView: RoomIslandSmallView) : Handler() {
        /**
         * Held weakly so queued delayed messages do not keep the view alive; once it is collected,
         * handleMessage simply returns.
         */
        private val mRoomIslandSmallView: WeakReference<RoomIslandSmallView> = WeakReference(roomIslandSmallView)

        override fun handleMessage(msg: Message) {
            val roomIslandSmallView = mRoomIslandSmallView.get() ?: return
            when (msg.what) {
                MESSAGE_WHAT_START_HIDE -> roomIslandSmallView.hideAnimation()
                MESSAGE_WHAT_START_GONE -> roomIslandSmallView.rest()
                else -> {}
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels timers and animations when the view leaves the window, so no delayed message
        // acts on a detached view.
        rest()
    }
}
