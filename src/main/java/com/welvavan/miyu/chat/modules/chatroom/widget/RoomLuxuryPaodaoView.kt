/*
 * Shows chat-room banner entries one at a time from a queue. addChatEntity queues each entry.
 * setChatEntity takes the next one, drops it if the room's close settings filter it, and otherwise
 * starts show(). show() loads any images and plays a slide-in; when that ends, a message is posted
 * to slide out after the entry's length. When the slide-out ends, a message clears the view and
 * takes the next entry. The isAnimation flag, the queue and the current entry are shared by these
 * steps. An EventBus "clear_room_cache" map event, or detaching the view, resets everything.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.PaodaoDrawable
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomRoadEntity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ChatRoomLuxuryPaodaoBinding
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间内豪华跑道
 */
class RoomLuxuryPaodaoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Called only from init. It must run before anything touches binding or handler. The
     * isRegistered check keeps EventBus from being asked to register this view a second time.
     */
    private fun initLayout(context: Context) {
        binding = ChatRoomLuxuryPaodaoBinding.inflate(LayoutInflater.from(context), this, true)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.itemClick.setOnClickListener { doJump() }

        handler = MyHandler(this)
    }

    /**
     * Set to true once an entry is picked for display, and set back to false only by clear().
     * While it is true, new entries just wait in the queue.
     */
    private var isAnimation: Boolean = false

    private var mAnimIn: Animation? = null
    private var mAnimHide: Animation? = null

    /**
     * The entry on screen now. doJump reads it for the target room, and the slide-in listener
     * reads it for how long to hold.
     */
    private var roomRoadEntity: RoomRoadEntity? = null

    /**
     * First-in, first-out: add() appends and poll() takes from the head.
     */
    private val chatEntityList: LinkedList<CommonChatEntity> = LinkedList()

    private var handler: MyHandler? = null

    private lateinit var binding: ChatRoomLuxuryPaodaoBinding

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block has to stay
     * below the fields. If it were moved above them, handler = null and isAnimation = false would
     * run afterwards and wipe what initLayout set.
     */
    init {
        initLayout(context)
    }


    /**
     * Starts the display chain only when idle. For example, if three entries arrive while one is
     * showing, they queue up and each later MESSAGE_WHAT_START_NEXT takes one.
     */
    fun addChatEntity(chatEntity: CommonChatEntity) {
        chatEntityList.add(chatEntity)
        if (!isAnimation) {
            setChatEntity()
        }
    }

    private fun setChatEntity() {
        if (chatEntityList.size == 0) {
            return
        }
        // Every queued entity has to be a RoomRoadEntity, or this cast throws.
        val chatEntity = chatEntityList.poll() as RoomRoadEntity
        this.roomRoadEntity = chatEntity
        //进场项
        if (binding != null) {
            // An entry filtered by close mode is consumed without showing, and the next queued
            // entry is tried at once.
            if (!isCloseMode(chatEntity)) {
                isAnimation = true
                show()
            } else {
                setChatEntity()
            }
        }
    }

    /**
     * Does nothing unless the user is in a room and the entry names a different room. Anchors get
     * a toast instead. Everyone else gets a confirm dialog, and only "yes" enters the room.
     */
    private fun doJump() {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val roomId = this.roomRoadEntity?.room_id
        if (roomId != null && !TextUtils.equals(roomStateInfo.id, roomId)) {
            if (RoomManager.isAnchor()) {
                ToastUtils.getInstance()
                    .showToast(context, "当前正在直播/语聊中")
            } else {
                PopConfirmView.getInstance()
                    .setTitle("提示")
                    .setText("确定需要进入该房间？")
                    .setYesClickListener { RoomHelper.enterRoom(context, roomId) }
                    .show(context)
            }
        }
    }

    private fun show() {
        roomRoadEntity?.let { chatEntity ->
            ImageUtil.loadImage(binding.itemBg, chatEntity.data?.background, false)
            // Fills the text without images first. The image path below replaces it once the
            // bitmaps are ready.
            binding.itemText.text = chatEntity.getSpannableString(context)

            val paramsList = chatEntity.getParamsList()
            if (paramsList.isNotEmpty()) {
                //找当前房间Fragment，用它的lifecycleScope控制IO和Main协程
                RoomManager.getNowFragment {
                    if (it == null) {
                        // With no fragment no coroutine runs, so skipping straight to the next
                        // entry keeps the queue from stalling with isAnimation still true.
                        handler?.sendEmptyMessage(MESSAGE_WHAT_START_NEXT)
                    }
                    it?.lifecycleScope?.launch {
                        val imageItem = LinkedList<RoomRoadEntity.ImageItem>()

                        paramsList.forEach {
                            // Each async is awaited right away, so the images load one after
                            // another on IO, not in parallel. A failed load falls back to the
                            // default drawable, so every param still yields an item.
                            var bitmapDeferred = async(Dispatchers.IO) {
                                ImageUtil.suspendLoadImageBitmap(context, it.url)
                                    ?: BitmapFactory.decodeResource(context.resources, R.drawable.coil_default)
                            }

                            val bitmap = bitmapDeferred.await()

                            val item = RoomRoadEntity.ImageItem()

                            // "avatar" params become 16dp drawables made by PaodaoDrawable. Any
                            // other style becomes a plain 30dp BitmapDrawable.
                            item.drawable = if (it.style == "avatar") {
                                item.height = 16f.getDp().roundToInt()
                                item.width = 16f.getDp().roundToInt()
                                PaodaoDrawable(bitmap, 16f.getDp(), 16f.getDp())
                            } else {
                                item.height = 30f.getDp().roundToInt()
                                item.width = 30f.getDp().roundToInt()
                                BitmapDrawable(bitmap)
                            }

                            imageItem.add(item)
                        }

                        //这里等图片全部加载完再显示
                        if (imageItem.size == paramsList.size) {
                            visibility = VISIBLE
                            startAnimation()
                            binding.itemText.text = chatEntity.getSpannableString(context, imageItem)
                            // A marquee only scrolls while the TextView is selected, which is why
                            // isSelected is set right after.
                            binding.itemText.ellipsize = TextUtils.TruncateAt.MARQUEE
                            binding.itemText.isSelected = true
                        }
                    }?.invokeOnCompletion { cause ->
                        if (cause != null) {
                            handler?.sendEmptyMessage(MESSAGE_WHAT_START_NEXT)
                        }
                    }

                }
            }
            else{
                // With no images, the entry is shown at once with an empty image list.
                visibility = VISIBLE
                startAnimation()
                binding.itemText.text = chatEntity.getSpannableString(context, LinkedList<RoomRoadEntity.ImageItem>())

                binding.itemText.ellipsize = TextUtils.TruncateAt.MARQUEE
                binding.itemText.isSelected = true
            }
        }
    }

    private fun startAnimation() {
        // The animation and its listener are created only once and reused for every later entry.
        if (mAnimIn == null) {
            mAnimIn = AnimationUtils.loadAnimation(context, R.anim.anim_paodao_show)
            if (mAnimIn != null) {
                mAnimIn!!.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        // The hold time is data.length in milliseconds. For example, 5000 hides
                        // the banner 5 s after the slide-in ends. A length of 0, or null data
                        // (which falls back to 0L below), hides it immediately.
                        val isEmptyShow = roomRoadEntity?.data?.length == 0L
                        if (!isEmptyShow) {
                            handler!!.sendEmptyMessageDelayed(
                                MESSAGE_WHAT_START_HIDE,
                                roomRoadEntity?.data?.length ?: 0L
                            )
                        } else {
                            handler!!.sendEmptyMessage(MESSAGE_WHAT_START_HIDE)
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }
        }
        startAnimation(mAnimIn)
    }

    private fun hideAnimation() {
        // Like the slide-in, this is loaded lazily once. Its end is what triggers the next entry.
        if (mAnimHide == null) {
            mAnimHide = AnimationUtils.loadAnimation(context, R.anim.anim_paodao_hide)
            if (mAnimHide != null) {
                mAnimHide!!.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        if (handler != null) {
                            handler!!.sendEmptyMessage(MESSAGE_WHAT_START_NEXT)
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }
        }
        startAnimation(mAnimHide)
    }

    /**
     * Removing every pending handler message stops a leftover hide or next from the previous entry
     * firing during the next one. It leaves the queue alone.
     */
    private fun clear() {
        if (animation != null) {
            animation.cancel()
            animation = null
        }
        if (binding.itemText.ellipsize != null) {
            binding.itemText.ellipsize = null
        }
        binding.itemText.text = ""
        binding.itemText.isSelected = false
        handler?.removeCallbacksAndMessages(null)
        isAnimation = false
    }

    /**
     * A full reset: the current display, every queued entry, and visibility.
     */
    fun rest() {
        clear()
        chatEntityList.clear()
        visibility = GONE
    }

    /**
     * Because the parameter is Any, this receives every event posted on the bus, on the main
     * thread. Only a HashMap whose "type" is "clear_room_cache" has any effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event == null) {
            return
        }
        try {
            if (event is HashMap<*, *>) {
                if (event["type"] == "clear_room_cache") {
                    rest()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters before super and then resets, so no bus event or pending handler message can
     * reach the detached view.
     */
    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
        rest()
    }

    /**
     * True means skip this entry. If there is no room state or an exception is thrown, the entry
     * is shown. If all banners are closed, it is skipped. If only banners are closed, entries from
     * the current room still show, and entries from other rooms show only when coin is at least
     * 1000000. For example, coin 500000 from another room is skipped.
     */
    private fun isCloseMode(chatEntity: RoomRoadEntity): Boolean {
        try {
            val roomStateInfo = RoomManager.getRoomStateInfo() ?: return false
            if (roomStateInfo.isClose_all_paodao) {
                return true
            }
            if (roomStateInfo.isClose_paodao) {
                val roomId = roomStateInfo.id
                if (TextUtils.equals(roomId, chatEntity.room_id)) {
                    return false
                }
                if (chatEntity.coin < 1000000) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        return false
    }

    /**
     * The no-argument Handler() binds to the looper of the thread that builds the view. It holds
     * the view only through a WeakReference, so messages arriving after the view is collected are
     * dropped.
     */
    private class MyHandler(roomLuxuryPaodaoView: RoomLuxuryPaodaoView) :
        Handler() {
        private val mRoomLuxuryPaodaoView: WeakReference<RoomLuxuryPaodaoView>
        override fun handleMessage(msg: Message) {
            val roomLuxuryPaodaoView = mRoomLuxuryPaodaoView.get() ?: return
            when (msg.what) {
                MESSAGE_WHAT_START_HIDE -> {
                    roomLuxuryPaodaoView.hideAnimation()
                }

                // Runs the order the chain needs: reset the flag and pending messages, hide the
                // view, then poll the next entry.
                MESSAGE_WHAT_START_NEXT -> {
                    roomLuxuryPaodaoView.clear()
                    roomLuxuryPaodaoView.visibility = GONE
                    roomLuxuryPaodaoView.setChatEntity()
                }
            }
        }

        init {
            mRoomLuxuryPaodaoView = WeakReference<RoomLuxuryPaodaoView>(roomLuxuryPaodaoView)
        }
    }

    companion object {
        private const val TAG = "RoomLuxuryPaodaoView"
        /**
         * Message codes passed between the animation listeners and MyHandler.
         */
        private const val MESSAGE_WHAT_START_HIDE = 1001
        private const val MESSAGE_WHAT_START_NEXT = 1002
    }
}
