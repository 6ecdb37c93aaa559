/*
 * Shows a bottom-anchored room gift panel that hosts a GiftPickerView, whose pages (gift, bag,
 * star, wish and avatar fragments) display items loaded over HTTP, plus a shared GiftEffectButton
 * that forwards its actions to whichever of the gift, bag, star or wish pages is current.
 * onCreateView reads the target user from arguments, registers with EventBus and RoomGiftsManager,
 * and loads the gift menu unless MMKV already caches it. Later showings reuse the same instance
 * through updateDialogInfo, and the back key hides the dialog rather than dismissing it.
 * initGiftData, initCoins and getItemList fetch the menu, the coin balance with new-item flags,
 * and the current tab's items. EventBus messages and two animations (a particle burst and a gift
 * image flying toward the host) update the panel.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Path
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.plattysoft.leonids.ParticleSystem
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.common.util.ScreenUtil
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.EditBaseFragmentDialog
import com.welvavan.miyu.chat.customview.GiftEffectButton
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.DressUpStoreData
import com.welvavan.miyu.chat.model.GiftListBean
import com.welvavan.miyu.chat.model.SeriesGiftListData
import com.welvavan.miyu.chat.model.UserStartData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomGiftsManager
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.RoomSoundPool
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.session.gift.GiftFragment
import com.welvavan.miyu.chat.modules.session.gift.GiftPickerView
import com.welvavan.miyu.chat.modules.session.gift.avatar.AvatarFragment
import com.welvavan.miyu.chat.modules.session.gift.bag.BagFragment
import com.welvavan.miyu.chat.modules.session.gift.star.GiftStarFragment
import com.welvavan.miyu.chat.modules.session.gift.wish.GiftWishFragment
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.RoomGiftPopwindowBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间礼物面板
 */
class GiftPickerDialogFragment : EditBaseFragmentDialog() {
    /**
     * Assigned only in onCreateView; the public methods check isInitialized first, so calls made
     * before the view exists do nothing.
     */
    private lateinit var binding: RoomGiftPopwindowBinding
    /**
     * Page index saved by recordLastPage and restored through showLastPage when the view is
     * created; starts at 0.
     */
    private var mLastPage = 0
    var avatar: String? = null
        private set
    var nickName: String? = null
        private set
    /**
     * Gift target; 0 means none was given, in which case onCreateView and updateDialogInfo fall
     * back to the room's own id. sendToHostAnimation animates only when this equals the room id.
     * onDestroyView resets it to 0.
     */
    var uid: Long = 0
        private set
    /**
     * Natural height of giftPickView measured in onCreateView; -1 until then.
     */
    var dialogHeight: Int = -1
        private set

    private var mStatusHeight = 0
    /**
     * One-shot flags. They are cleared once the wish or bag page has been shown, either in
     * updateDialogInfo or in initGiftData's response. needShowWish also adds is_wish=1 to the menu
     * request.
     */
    private var needShowWish = false
    private var defaultWishId = 0
    private var needShowBag = false
    /**
     * When true, hideGiftDialog saves the send-gift tips flag as false.
     */
    private var isSendCombGift = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so that the style applies to it.
        setStyle(STYLE_NORMAL, R.style.gift_dialog_fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent; onStart sets the window's size and gravity instead.
        binding = RoomGiftPopwindowBinding.inflate(LayoutInflater.from(activity), null, false)

        // EventBus throws if the same subscriber registers twice, so the guard matters when the
        // view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.giftPickView.setRoomPresenter(this)
        val statusBarHeight = ScreenUtil.getStatusBarHeight(context)
        mStatusHeight = statusBarHeight
        // Zero is the UNSPECIFIED measure spec, so measuredHeight is the picker's natural height
        // before any layout pass.
        binding.giftPickView.measure(0, 0)
        dialogHeight = binding.giftPickView.measuredHeight
        // The action goes to the page showing at tap time. Any other page type, such as
        // AvatarFragment, ignores it.
        binding.giftEffectButton.setActionListener { action ->
            val currentFragment = binding.giftPickView.currentFragment
            if (currentFragment is GiftFragment) {
                currentFragment.setGiftAction(action)
            } else if (currentFragment is BagFragment) {
                currentFragment.setGiftAction(action)
            } else if (currentFragment is GiftStarFragment) {
                currentFragment.setGiftAction(action)
            } else if (currentFragment is GiftWishFragment) {
                currentFragment.setGiftAction(action)
            }
        }
        // Makes the picker reachable through RoomGiftsManager. onDestroyView clears this, and
        // updateDialogInfo restores it if it is null.
        RoomGiftsManager.setGiftPickerView(binding.giftPickView)
        // Each field is overwritten only when its key is present, so values set earlier through
        // setData survive a missing key.
        val arguments = arguments
        if (arguments != null) {
            if (arguments.containsKey("uid")) {
                uid = arguments.getLong("uid", 0)
            }
            if (arguments.containsKey("nickName")) {
                nickName = arguments.getString("nickName")
            }
            if (arguments.containsKey("avatar")) {
                avatar = arguments.getString("avatar")
            }
            if (arguments.containsKey("isWish")) {
                needShowWish = arguments.getBoolean("isWish", false)
            }

            if (arguments.containsKey("wishId")) {
                defaultWishId = arguments.getInt("wishId", 0)
            }
            if (arguments.containsKey("isBag")) {
                needShowBag = arguments.getBoolean("isBag", false)
            }
        }

        // Runs before the uid fallback below and uses the wish flag just read; it returns at once
        // when the menu is already cached.
        initGiftData()
        // With no uid argument, the room's own id, nickname and avatar become the target.
        if (uid == 0L) {
            val roomStateInfo = RoomManager.getRoomStateInfo()
            if (roomStateInfo != null) {
                uid = roomStateInfo.id.toLong()
                nickName = roomStateInfo.nickname
                avatar = roomStateInfo.avatar
            }
        }
        // Plays the panel sound only when the user's send-gift sound setting is on.
        if (MMKVUtils.getSendGiftSound()) {
            RoomSoundPool.startSound(
                context,
                "bag_gift_music",
                0,
                R.raw.bag_gift_music,
                0.6f,
                null
            )
        }
        // showLastPage restores the page saved by recordLastPage, or page 0 the first time.
        binding.giftPickView.showPickView()
        binding.giftPickView.showLastPage(mLastPage)
        return binding.root
    }

    /**
     * Window attributes are set before super.onStart, which shows the dialog, so it opens at the
     * bottom, full width and at viewHeight.
     */
    override fun onStart() {
        val dialog = dialog
        if (dialog != null && context != null) {
            val window = dialog.window
            if (window != null) {
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = viewHeight
                window.attributes = layoutParams
            }
        }
        super.onStart()
        // Back is consumed and only hides the dialog, so the fragment and its view stay alive for
        // updateDialogInfo to show again. The repeatCount check skips the repeated events of a
        // held key.
        this.dialog!!.setOnKeyListener { dialog1: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                hideGiftDialog()
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * Height of the room fragment once its activity is created: the live fragment when is_live is
     * 1, otherwise the voice fragment. If that gives 0, the screen height minus the status bar is
     * used, e.g. 2340 - 80 = 2260 px.
     */
    private val viewHeight: Int
        get() {
            var liveRoomFragment = 0
            val roomStateInfo = RoomManager.getRoomStateInfo()
            if (roomStateInfo != null) {
                if (roomStateInfo.is_live == 1) {
                    if (RoomManager.getLiveRoomFragment()?.onActivityCreated == true) {
                        liveRoomFragment = RoomManager.getLiveRoomFragment()!!.getViewHeight()
                    }
                } else {
                    if (RoomManager.getVoiceRoomFragment()?.onActivityCreated == true) {
                        liveRoomFragment = RoomManager.getVoiceRoomFragment()!!.getViewHeight()
                    }
                }
            }
            if (liveRoomFragment == 0) {
                liveRoomFragment =
                    OtherUtils.getScreenHeight(context) - OtherUtils.getStatusBarHeight(context)
            }
            return liveRoomFragment
        }

    /**
     * Read only by hideGiftDialog.
     */
    fun setSendCombGift(sendCombGift: Boolean) {
        isSendCombGift = sendCombGift
    }

    /**
     * One-shot particle burst from the emitter view into particleParentView; it does nothing
     * before the view exists. oneShot emits 5 particles with decelerating timing, and each fades
     * out over its last 100 ms.
     */
    fun launchAnimator() {
        if (!::binding.isInitialized) {
            return
        }
        val particleParentView: ViewGroup = binding.particleParentView
        val system = ParticleSystem(
            particleParentView,
            resources,
            50,
            ImageRes.getGiftContinueImage(),
            800
        )
        system.setScaleRange(0.7f, 1.3f)
        system.setSpeedModuleAndAngleRange(0.1f, 0.5f, 180, 285)
        system.setAcceleration(0.0001f, 90)
        system.setRotationSpeedRange(90f, 180f)
        system.setFadeOut(100, AccelerateInterpolator())
        system.oneShot(binding.emitter, 5, DecelerateInterpolator())
    }

    /**
     * Only gifts to the room owner (uid equals the room id) fly toward the host. Size grows with
     * count: 1 gives 40dp, 2–10 gives 50, 11–99 gives 60, 100–252 gives 70, 253–520 gives 80 and
     * 521–999 gives 90. Counts of 1000 and up drop back to 40, and 0 or negative counts fall in
     * the 50dp step.
     */
    fun sendToHostAnimation(url: String?, number: Int) {
        val roomStateInfo = RoomManager.getRoomStateInfo()
        if (roomStateInfo == null) {
            return
        }
        if (TextUtils.equals(roomStateInfo.id, uid.toString())) {
            val locations: IntArray = binding.giftEffectButton.getBtnLocation()
            val startDrawableWidth: Int
            val startDrawableHeight: Int
            if (number == 1) {
                startDrawableWidth = OtherUtils.dpToPx(40)
                startDrawableHeight = OtherUtils.dpToPx(40)
            } else if (number <= 10) {
                startDrawableWidth = OtherUtils.dpToPx(50)
                startDrawableHeight = OtherUtils.dpToPx(50)
            } else if (number <= 99) {
                startDrawableWidth = OtherUtils.dpToPx(60)
                startDrawableHeight = OtherUtils.dpToPx(60)
            } else if (number <= 252) {
                startDrawableWidth = OtherUtils.dpToPx(70)
                startDrawableHeight = OtherUtils.dpToPx(70)
            } else if (number <= 520) {
                startDrawableWidth = OtherUtils.dpToPx(80)
                startDrawableHeight = OtherUtils.dpToPx(80)
            } else if (number <= 999) {
                startDrawableWidth = OtherUtils.dpToPx(90)
                startDrawableHeight = OtherUtils.dpToPx(90)
            } else {
                startDrawableWidth = OtherUtils.dpToPx(40)
                startDrawableHeight = OtherUtils.dpToPx(40)
            }
            // Width and height are equal in every branch, so middleW serves for both start
            // offsets. Example: count 5 at density 3 gives 150 px and middleW 75, so the start is
            // the button's location plus 75 on each axis.
            val middleW = startDrawableWidth / 2
            val startX = locations[0] + middleW
            val startY = locations[1] + middleW
            val middleH = startDrawableHeight / 2
            // End point in the parent's coordinates; with the 150 px example it is 81 - 75 = 6 and
            // 90 - 75 = 15.
            val endX = OtherUtils.dpToPx(27) - middleW
            val endY = OtherUtils.dpToPx(30) - middleH

            val viewParent: ViewGroup = binding.giftAnimation
            addNewGiftAnimate(
                viewParent,
                url!!,
                startDrawableWidth,
                startDrawableHeight,
                startX,
                startY,
                endX,
                endY,
                activity
            )
        }
    }


    /**
     * Loads the bitmap asynchronously and, in the callback, adds a temporary ImageView to
     * viewParent. The view moves along a curve, then grows and fades, and is removed when the set
     * ends or is cancelled, so the views do not pile up.
     */
    private fun addNewGiftAnimate(
        viewParent: ViewGroup,
        url: String,
        drawableWidth: Int,
        drawableHeight: Int,
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int,
        context: Activity?
    ) {
        if (context == null)
            return

        ImageUtil.loadImageBitmap(context, url) {
            // The image callback can arrive after the activity has started finishing; in that case
            // nothing is added.
            if (context.isFinishing) {
                return@loadImageBitmap
            }

            val view = AppCompatImageView(context)
            view.setImageBitmap(it)
            viewParent.addView(view, ViewGroup.LayoutParams(drawableWidth, drawableHeight))
            val anim = AnimatorSet()
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    viewParent.removeView(view)
                }

                override fun onAnimationCancel(animation: Animator) {
                    viewParent.removeView(view)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            // The control point is fixed at (200dp, 150dp) in the parent's coordinates, so every
            // gift bows the same way whatever its start.
            val path =
                animatePath(
                    startX.toFloat(),
                    startY.toFloat(),
                    OtherUtils.dpToPx(200).toFloat(),
                    OtherUtils.dpToPx(150).toFloat(),
                    endX.toFloat(),
                    endY.toFloat()
                )

            // The two-property path form sets x and y from each point of the path over 500 ms.
            // Because x and y are relative to the parent, the path coordinates are too.
            val animator1 = ObjectAnimator.ofFloat(view, "x", "y", path).apply {
                duration = 500 // 动画的持续时间，单位是毫秒
            }
            val animator2 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 3f).apply {
                duration = 300 // 动画的持续时间，单位是毫秒
            }
            val animator3 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 3f).apply {
                duration = 300 // 动画的持续时间，单位是毫秒
            }
            val animator4 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
                duration = 300 // 动画的持续时间，单位是毫秒
            }
            // The set's interpolator replaces that of each child animator.
            anim.interpolator = DecelerateInterpolator()
            // 将所有的动画集合在一起
            anim.play(animator2)?.with(animator3)?.with(animator4)?.after(animator1)
            // Scale and fade start only after the move ends, so one gift takes 500 + 300 = 800 ms
            // in total.
            anim.start()
        }

    }

    /**
     * Quadratic Bézier from the start point to (x, y), bent toward the control point (artX, artY);
     * the curve passes near that point, not through it.
     */
    internal fun animatePath(
        startX: Float,
        startY: Float,
        artX: Float,
        artY: Float,
        x: Float,
        y: Float
    ): Path {
        val path = Path();
        path.moveTo(startX, startY);
        path.quadTo(
            artX,
            artY,
            x,
            y
        );
        return path
    }

    /**
     * Prepares the reused dialog for another showing: sets the target, resets one-shot flags,
     * plays the sound and shows the window. It then refreshes coins and either the menu or the
     * current tab's items.
     */
    fun updateDialogInfo(
        uid: Long = 0L,
        nick_name: String? = null,
        avatar: String? = null,
        isWish: Boolean = false,
        isBag: Boolean = false,
        wishId: Int = 0
    ) {

        // With no uid and no room info it returns before changing any flag or showing anything.
        if (uid == 0L) {
            val roomStateInfo = RoomManager.getRoomStateInfo()
            if (roomStateInfo != null) {
                this.uid = roomStateInfo.id.toLong()
                this.nickName = roomStateInfo.nickname
                this.avatar = roomStateInfo.avatar
            } else {
                return
            }
        } else {
            this.uid = uid
            this.nickName = nick_name
            this.avatar = avatar
        }

        needShowWish = isWish
        defaultWishId = wishId
        needShowBag = isBag

        // onDestroyView may have cleared the manager's reference, so it is set again while the
        // view still exists.
        if (RoomGiftsManager.getGiftPickerView() == null && ::binding.isInitialized) {
            RoomGiftsManager.setGiftPickerView(binding.giftPickView)
        }
        if (MMKVUtils.getSendGiftSound()) {
            RoomSoundPool.startSound(
                context,
                "bag_gift_music",
                0,
                R.raw.bag_gift_music,
                0.6f,
                null
            )
        }
        // Called with false on show; hideGiftDialog and onDestroyView call it without an argument.
        EventBusUtils.updateRankPkLocation(false)
        // Fields and sound above still change even when there is no dialog or view to show.
        if (dialog == null || !::binding.isInitialized) {
            return
        }
        // Coins and new-item flags are fetched again on every showing.
        initCoins()
        binding.giftPickView.updateBagFragmentShowTime()
        val dialog = dialog
        dialog!!.show()
        // With no cached menu, the pages are built in initGiftData's response, which also consumes
        // the wish and bag flags. Otherwise pages exist and only empty ones are reloaded.
        if (MMKVUtils.getGiftMenu() == null) {
            binding.giftPickView.initCoinsAndLevel()
            initGiftData()
        } else {
            val currentItem = binding.giftPickView.getCurrentItem()
            val currentFragment = binding.giftPickView.getCurrentFragment()
            if ((currentFragment is GiftFragment) && currentItem != -1) {
                // Items are fetched only for a page that has none. A wish page that already has
                // items just refreshes its wish state.
                if (currentFragment.getViewList() != null && currentFragment.getViewList().size == 0) {
                    getItemList()
                }
            } else if (currentFragment is AvatarFragment && currentItem != -1) {
                if (currentFragment.getViewList() != null && currentFragment.getViewList().size == 0) {
                    getItemList()
                }
            } else if ((currentFragment is GiftWishFragment) && currentItem != -1) {
                if (currentFragment.getViewList() != null && currentFragment.getViewList().size == 0) {
                    getItemList()
                } else {
                    currentFragment.initWish()
                }
            }

            // The wish page takes precedence over the bag when both flags are set; either flag is
            // cleared after use.
            if (needShowWish) {
                binding.giftPickView.showWishFragment(defaultWishId)
                needShowWish = false
                defaultWishId = 0
            } else if (needShowBag) {
                binding.giftPickView.showBagFragment()
                needShowBag = false
            }
        }
        // Selections, red dot, user info and send-to views are reset on every showing, whichever
        // branch ran.
        binding.giftPickView.cleanStarGiftSelectList()
        binding.giftPickView.showBagRedPoint()
        binding.giftPickView.updateUserInfo()
        binding.giftPickView.hideSendUserView()
        binding.giftPickView.hideSendAllMic()
    }

    private fun restPKUserList() {
        if (::binding.isInitialized) {
            binding.giftPickView.setRestPKUserList()
        }
    }

    /**
     * Sets the target without showing; onCreateView keeps these values unless the arguments carry
     * the same keys.
     */
    fun setData(uid: Long, nick_name: String?, avator: String?) {
        this.uid = uid
        nickName = nick_name
        this.avatar = avator
    }

    /**
     * Also resets the effect button and hides it, since any combo in progress belonged to the
     * previous page.
     */
    fun recordLastPage(showpage: Int) {
        mLastPage = showpage
        restEffectButton()
    }

    private fun restEffectButton() {
        if (::binding.isInitialized) {
            binding.giftEffectButton.rest()
            binding.giftEffectButton.visibility = View.GONE
        }
    }

    /**
     * The timestamped form calls updateViewCoin; the form without one calls updateMyCoinsByShow.
     */
    private fun updateViewCoin(coins: String, updated_at: Long) {
        if (::binding.isInitialized) {
            binding.giftPickView.updateViewCoin(coins, updated_at)
        }
    }

    private fun updateViewCoin(coins: String) {
        if (::binding.isInitialized) {
            binding.giftPickView.updateMyCoinsByShow(coins)
        }
    }

    /**
     * Null until onCreateView has run.
     */
    fun getGiftPickerView(): GiftPickerView? {
        var giftPickerView: GiftPickerView? = null
        if (::binding.isInitialized) {
            giftPickerView = binding.giftPickView
        }
        return giftPickerView
    }

    fun getGiftEffectButton(): GiftEffectButton? {
        var giftEffectButton: GiftEffectButton? = null
        if (::binding.isInitialized) {
            giftEffectButton = binding.giftEffectButton
        }
        return giftEffectButton
    }

    /**
     * hide keeps the dialog and its view for reuse, unlike dismiss. It also restores the PK
     * ranking location and, after a combo send, saves the tips flag as false.
     */
    fun hideGiftDialog() {
        if (dialog != null) {
            val dialog = dialog
            dialog!!.hide()
            EventBusUtils.updateRankPkLocation()
            if (isSendCombGift) {
                MMKVUtils.saveSendGiftTips(false)
            }
        }
    }

    /**
     * Leaving the screen dismisses the dialog fully, so the next showing builds a new view.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    /**
     * Dialog.hide sets the decor view to GONE, so this is true only after hideGiftDialog, not
     * before the first show.
     */
    val isDialogHide: Boolean
        get() {
            if (dialog != null) {
                val dialog = dialog
                if (dialog!!.window != null && dialog.window!!.decorView.visibility == View.GONE) {
                    return true
                }
            }
            return false
        }

    /**
     * Fetches the gift menu once, skipping the request if MMKV already has it or there is no room.
     * The response is saved to MMKV even when null; with a menu and a view it builds the pager
     * with the pending bag and wish choices, clears them, then loads coins. Exceptions while
     * building the request are caught by runCatching.
     */
    private fun initGiftData() {
        val giftMenu = MMKVUtils.getGiftMenu()
        if (giftMenu != null) {
            return
        }
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return

        runCatching {
            val url = StringBuilder()
                .append("gift_menu&created_in=room&created_in_id=").append(roomStateInfo.id)
            // The wish flag is cleared here once it has gone into the request.
            if (needShowWish) {
                url.append("&is_wish=1")
                needShowWish = false
            }
            val stringRequest = JsonObjectRequest(ApiUtils.getApiUserInfo(url.toString()), null, { response ->
                run {
                    try {
                        val message = MySingleton.decodeJson(activity, response)

                        if (message != null) {
                            val gson = Gson()
                            val mGiftMenu = gson.fromJson(
                                message.getString("gift_menu"),
                                UserStartData.MenuConfig.GiftMenu::class.java
                            )
                            MMKVUtils.saveGiftMenu(mGiftMenu)
                            if (mGiftMenu == null) {
                                return@JsonObjectRequest
                            }
                            if (::binding.isInitialized) {
                                binding.giftPickView.initViewPager(
                                    true,
                                    needShowBag,
                                    defaultWishId
                                )
                                // Cleared after initViewPager has consumed them, so a later
                                // showing does not reopen the same page.
                                needShowBag = false
                                defaultWishId = 0
                                initCoins()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }) {

            }

            stringRequest.retryPolicy =
                DefaultRetryPolicy(5000, 3, 1f)
            MySingleton.getRequestQueue()?.add(stringRequest)
        }
    }

    /**
     * Fetch without a callback.
     */
    fun getItemList() {
        getItemList(null)
    }

    /**
     * Fetches items for the current tab. The menu entry at the current index gives the type, used
     * as both the endpoint prefix and the response key. The page captured now must still be that
     * kind, added and visible when the response arrives; only then is l run, just before the items
     * are shown. An index of -1, a missing room or a missing menu stops it before any request.
     */
    fun getItemList(l: (() -> Unit)?) {
        if (!::binding.isInitialized) {
            return
        }
        val item = binding.giftPickView.getCurrentItem()
        val currentFragment = binding.giftPickView.getCurrentFragment()
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        if (item == -1) {
            return
        }
        val giftMenu = MMKVUtils.getGiftMenu()
        if (giftMenu == null || giftMenu.menu == null) {
            return
        }
        val type = giftMenu.menu[item].type
        val id = roomStateInfo.id
        val stringRequest = JsonObjectRequest(
            ApiUtils.getApiUserInfo("$type&created_in=video_chat&created_from=gift_panel&created_in_id=$id"), null,
            { response ->
                try {
                    val json = MySingleton.decodeJson(activity, response)
                    if (json == null) {
                        return@JsonObjectRequest
                    }
                    // Avatar frames are parsed as DressUpStoreData. Only null is rejected here, so
                    // an empty list still reaches the avatar page.
                    if (TextUtils.equals(type, "avatar_frame_list")) {
                        val giftBeans =
                            JSON.parseArray(json.getString(type), DressUpStoreData::class.java)
                        if (giftBeans != null && ::binding.isInitialized) {
                            if ((currentFragment is AvatarFragment) && item != -1 && currentFragment.isAdded() && (currentFragment.isFragmentVisible())
                            ) {
                                if (l != null) {
                                    l()
                                }
                                currentFragment.showGiftGridView(giftBeans)
                            }
                        }
                    } else if (TextUtils.equals(type, "series_gift_list")) {
                        // Star gifts parse the whole response rather than one key.
                        val gift = Gson().fromJson(json.toString(), SeriesGiftListData::class.java)
                        if ((currentFragment is GiftStarFragment) && item != -1 && currentFragment.isAdded() && (currentFragment.isFragmentVisible())
                        ) {
                            if (l != null) {
                                l()
                            }
                            currentFragment.showGiftGridView(gift.getSeries_gift_list())
                        }
                    } else {
                        // Any other type is a GiftListBean list under the type key. An empty list
                        // shows nothing and l is not run.
                        val giftBeans = JSON.parseArray(json.getString(type), GiftListBean::class.java)
                        if (giftBeans != null && giftBeans.isNotEmpty() && ::binding.isInitialized) {
                            if ((currentFragment is GiftFragment) && item != -1) {
                                if (currentFragment.isAdded() && (currentFragment.isFragmentVisible())) {
                                    if (l != null) {
                                        l()
                                    }
                                    currentFragment.showGiftGridView(giftBeans)
                                }
                            } else if ((currentFragment is GiftWishFragment) && item != -1) {
                                if (currentFragment.isAdded() && (currentFragment.isFragmentVisible())) {
                                    if (l != null) {
                                        l()
                                    }
                                    currentFragment.showGiftGridView(giftBeans)
                                    // A wish page also refreshes its wish state after new items
                                    // arrive.
                                    currentFragment.initWish()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ) {}

        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getRequestQueue()?.add(stringRequest)
    }

    /**
     * Builds one request for coins plus new-item flags. For menu types gift_list and bag it sends
     * "view_coin|gift_menu_red&value=gift_list,bag,&from_track=gift_card", trailing comma
     * included; with no menu it sends "view_coin&from_track=gift_card".
     */
    private fun initCoins() {
        val builder = StringBuilder().append("view_coin")
        val giftMenu = MMKVUtils.getGiftMenu()
        // Captured by the response so that flags are matched against the types sent, in menu
        // order.
        val typeList = ArrayList<String>()
        if (giftMenu != null) {
            runCatching {
                if (giftMenu.menu != null) {
                    builder.append("|gift_menu_red&value=")
                    for (s in giftMenu.menu) {
                        typeList.add(s.type)
                        builder.append(s.type + ",")
                    }
                }
            }
        }
        builder.append("&from_track=gift_card")
        val stringRequest = JsonObjectRequest(
            ApiUtils.getApiUserInfo(builder.toString()), null,
            { response ->
                try {
                    val json = MySingleton.decodeJson(activity, response)
                    if (json != null && json.has("view_coin")) {
                        val viewCoin = json.getString("view_coin")
                        MMKVUtils.saveUserCoin(viewCoin)
                        updateViewCoin(viewCoin)
                        // A type is marked new only when its flag is the string "1". The picker is
                        // updated only when at least one type qualifies.
                        if (json.has("gift_menu_red")) {
                            val obj = json.getJSONObject("gift_menu_red")
                            val newTypeList = ArrayList<String>()
                            for (s in typeList) {
                                if (obj.has(s) && TextUtils.equals(obj.getString(s), "1")) {
                                    newTypeList.add(s)
                                }
                            }
                            if (::binding.isInitialized && newTypeList.isNotEmpty()) {
                                binding.giftPickView.updateNewGift(newTypeList)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ) {}
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        MySingleton.getRequestQueue()?.add(stringRequest)
    }

    /**
     * Subscribed to every event type on the main thread and filtered by the "type" key of HashMap
     * events. A return inside runCatching ends the whole handler, and cast failures are caught by
     * runCatching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event == null) {
            return
        }
        runCatching {
            if (event is HashMap<*, *>) {
                val type = event["type"];
                if (type == "update_gift_picker_coins") {
                    val coins = event["data"] as? String
                    // Only a Long is used as the timestamp; otherwise the overload without it
                    // runs.
                    val time = event["time"] as? Long
                    if (coins == null) {
                        return
                    }
                    if (time == null) {
                        updateViewCoin(coins)
                    } else {
                        updateViewCoin(coins, time)
                    }
                } else if (type == "end_room_pk" || type == "update_rank_pk_end") {
                    restPKUserList()
                } else if (type == "clear_room_cache") {
                    // Uses the state-loss-tolerant dismiss, since the event can arrive after the
                    // activity has saved its state.
                    dismissAllowingStateLoss()
                } else if (type == "update_transfer") {
                    // Applies only when the event's uid is the current user's; wealthLevel must be
                    // an Int and percentLevel a String.
                    val uid = event["uid"] as Long?
                    if (uid != null && uid == MMKVUtils.getUid()) {
                        val transferLevel: Int = event["wealthLevel"] as Int
                        val percentLevel: String = event["percentLevel"] as String
                        val giftPickerView = getGiftPickerView()
                        giftPickerView?.updateTransfer()
                        giftPickerView?.updateLevel(transferLevel, percentLevel)
                    }
                }
            }
        }
    }

    /**
     * Unregisters before super, so no event reaches a destroyed view. It then resets the target,
     * restores the PK ranking location and clears the manager's picker reference so nothing keeps
     * this destroyed view.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
        uid = 0
        EventBusUtils.updateRankPkLocation()
        RoomGiftsManager.setGiftPickerView(null)
    }
}
