/*
 * Shows the banner for one user entering a room, with a vehicle video played behind it when the
 * entity has one. The video is downloaded while a two-second timeout message waits on the handler.
 * A download that finishes first plays the video and shows the banner; otherwise the timeout shows
 * the banner alone. The banner slides in, stays four seconds, then slides out, after which the
 * view resets through rest() and asks for the next entrance. The isAnimation flag and the
 * handler's message queue are the shared state that lets rest() cancel every pending step.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.downupload.DownloadStatus
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomInEntity
import com.welvavan.miyu.chat.modules.chatroom.widget.videogift.VideoEffectView
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.FileUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.RoomUserPetInBinding
import java.lang.ref.WeakReference

/**
 * 用户进入房间 座驾
 */
class RoomUserPetInView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in initLayout and attached to this view; every later use is inside a null check or
     * runs after init.
     */
    private var binding: RoomUserPetInBinding? =null

    /**
     * Set true when an entrance starts and false in rest(); both animation end listeners do
     * nothing while it is false.
     */
    var isAnimation = false  //是否正在执行动画

    /**
     * Loaded on first use and reused for every later entrance, so each listener is attached only
     * once.
     */
    private var mAnimationShow: Animation? = null
    private var mAnimationHide: Animation? = null
    private var handler: MyHandler? = null

    companion object{
        private const val MESSAGE_WHAT_START_HIDE = 1001
        private const val MESSAGE_WHAT_PET_MAX_REQUEST = 1002
    }

    init {
        initLayout(context)
    }

    private fun initLayout(context: Context){
        // Handler() binds to the looper of the thread that builds the view, so queued steps run on
        // that thread.
        handler = MyHandler(this)
        binding = RoomUserPetInBinding.inflate(LayoutInflater.from(context),this,true)
        val videoWidth = OtherUtils.getScreenWidth(context)
        // Keeps the 544:336 ratio at full screen width, e.g. 1080 px gives 1080 / 544 * 336 =
        // 667.06, truncated to 667.
        val videoHeight = ((videoWidth / 544F) * 336).toInt()
        binding?.petVideo?.layoutParams = binding?.petVideo?.layoutParams.apply{
            this?.height= videoHeight
        }
    }

    /**开始进入动画*/
    fun startEnterAnim(entity: RoomInEntity?) {
        if (entity == null){
            return
        }
        isAnimation = true
        if (!TextUtils.isEmpty(entity.pet_video)){
            //加载 座驾
            val fileDomainUrl = OtherUtils.getFileDomainUrl(entity.pet_video)
            // The entity is the message's obj so the download callbacks can test hasMessages(what,
            // entity) for this entrance only.
            val message = Message.obtain()
            message.what = MESSAGE_WHAT_PET_MAX_REQUEST
            message.obj = entity
            handler?.sendMessageDelayed(message, 2000)  //2秒没有加载下来模型  直接用图片显示用户进入

            val baseActivity = context
            // Without a BaseActivity nothing is downloaded and only the timeout message shows the
            // banner.
            if (baseActivity is BaseActivity) {
                baseActivity.downLoadFileViewModel.downLoadFile(fileDomainUrl, fileDomainUrl, FileUtils.getWebCacheDir(), false) { patStatus ->
                    when (patStatus) {
                        is DownloadStatus.Done -> {
                            // Acts only while this entity's timeout is still queued; once it has
                            // fired or rest() cleared it, a late download is ignored.
                            if (context is Activity && !(context as Activity).isFinishing && handler?.hasMessages(MESSAGE_WHAT_PET_MAX_REQUEST, entity) == true) {
                                binding!!.petVideo.visibility = VISIBLE
                                binding!!.petVideo.alpha = 0F
                                binding!!.petVideo.playVideoEffect(
                                    patStatus.file.absolutePath,
                                    true
                                ) { playState ->
                                    if (playState == VideoEffectView.PlayState.PLAYING) {
                                        binding!!.petVideo.alpha = 1F
                                    }
                                }
                                //超时消息仍在队列中则移除
                                if (handler?.hasMessages(MESSAGE_WHAT_PET_MAX_REQUEST)!!) {
                                    handler?.removeMessages(MESSAGE_WHAT_PET_MAX_REQUEST)
                                }

                                //消息内容
                                setData(entity)
                            }
                        }
                        is DownloadStatus.Error -> {
                            // A failed download inside the two-second window shows the text banner
                            // at once instead of waiting for the timeout.
                            if (context is Activity && !(context as Activity).isFinishing && handler?.hasMessages(MESSAGE_WHAT_PET_MAX_REQUEST, entity) == true) {
                                handler?.removeMessages(MESSAGE_WHAT_PET_MAX_REQUEST, entity)
                                setData(entity)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }else{
            // No vehicle video: the banner is shown at once.
            setData(entity)
        }
    }

    /**赋值*/
    private fun setData(entity: RoomInEntity?){
        if (entity == null){
            return
        }
        if (binding != null){
            this.visibility =VISIBLE
            //文字
            binding!!.descirble.text = entity.content
            //头像
            ImageUtil.loadImage(binding!!.avatar, entity.avatar, isCircle = true)
            //等级
            UserUtils.userLevel(binding!!.level,entity.wealth_level)
            //昵称
            binding!!.nickname.text = entity.senderName
            // The nickname is always drawn in white.
            binding!!.nickname.setTextColor(context.resources.getColor(R.color.white))

            //显示动画，结束后延时隐藏
            if (mAnimationShow == null) {
                mAnimationShow = AnimationUtils.loadAnimation(context, R.anim.anim_user_in_show)
                mAnimationShow!!.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        if (!isAnimation) return
                        // The banner stays visible four seconds after sliding in, then MyHandler
                        // starts the exit animation.
                        handler!!.sendEmptyMessageDelayed(MESSAGE_WHAT_START_HIDE, 4000L)
                    }
                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }
            // Also called by the timeout message and by the download callbacks, so each entrance
            // reaches here through one of those paths.
            startAnimation(mAnimationShow)
        }
    }

    /**开始退出动画*/
    private fun startExitAnim(){
        if (mAnimationHide == null) {
            mAnimationHide = AnimationUtils.loadAnimation(context, R.anim.anim_user_in_hide)
            // Overrides any interpolator the animation resource set.
            mAnimationHide!!.interpolator = DecelerateInterpolator()
            mAnimationHide!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (!isAnimation) return
                    // Resets the view before the next entrance is requested, so the next one
                    // starts from a hidden, empty view.
                    rest()
                    //播放下一个 进入弹道
                    EventBusUtils.showNextRoomUserIn()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        startAnimation(mAnimationHide)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops queued timeout and hide messages and stops the video when the view leaves the
        // window.
        rest()
    }

    fun rest() {
        // Cleared first: the end of an animation cancelled below, called at once or posted for
        // later, then finds the view reset and does nothing.
        isAnimation = false
        if (handler != null) {
            // A null token removes every message, both the download timeout and the pending hide.
            handler!!.removeCallbacksAndMessages(null)
        }

        //清除动画
        if (animation != null) {
            animation.cancel()
            clearAnimation()
            animation = null
        }

        if (binding != null) {
            binding!!.petVideo.stop()
            binding!!.petVideo.alpha = 0F
            binding!!.petVideo.visibility = INVISIBLE
        }

        // Hidden until setData() shows it again for the next entrance.
        this.visibility = GONE
    }
    private class MyHandler(roomUserInView: RoomUserPetInView): Handler(){
        /**
         * A weak reference, so messages still queued do not keep a detached view alive; if it is
         * gone, the message is dropped.
         */
        private val mRoomUserInView = WeakReference<RoomUserPetInView>(roomUserInView)
        override fun handleMessage(msg: Message) {
            val roomUserInView = mRoomUserInView.get() ?: return
            when(msg.what){
                MESSAGE_WHAT_START_HIDE -> {
                    roomUserInView.startExitAnim()
                }
                MESSAGE_WHAT_PET_MAX_REQUEST -> {
                    // Timeout case: the video did not arrive in two seconds, so only the banner is
                    // shown.
                    if (msg.obj is RoomInEntity){
                        roomUserInView.setData(msg.obj as RoomInEntity)
                    }
                }
            }
        }
    }
}
