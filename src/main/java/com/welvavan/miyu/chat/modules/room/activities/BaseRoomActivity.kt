/*
 * Hosts a chat room screen. It builds the room's fragments and video views, then either resumes a
 * room from a saved bundle or enters one from the launch intent. Finger drags become room
 * navigation: onTouchEvent tracks a vertical or horizontal drag while the finger moves, and
 * dispatchTouchEvent settles it on release. A vertical drag moves the root view between two cover
 * images and pages to the room above or below, taken from RoomManager's slide list or the
 * next-room API. A horizontal drag slides the live or voice fragment off to a cleared view, or
 * opens HomepageActivity. EventBus map messages switch between the live, voice and PK fragments
 * and layouts.
 */
package com.welvavan.miyu.chat.modules.room.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.ViewLive
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.model.RoomSlideBean
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.modules.chatroom.fragment.PKRoomFragment
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomStickerGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.InputTextMsgDialog
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomPkHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomViewHelper
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.room.widgets.StartLiveLayout
import com.welvavan.miyu.chat.thridparty.openqq.QQLoginHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.chat.viewmodel.ChatListViewModel
import com.welvavan.miyu.databinding.ActivityBaseRoomBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements View.OnClickListener only for the two playAndPushLiveView tiles, whose listeners are
 * set in initViews.
 */
class BaseRoomActivity :BaseActivity() , View.OnClickListener {


    /**
     * Inflated in onCreate before initViews runs. Because it is lateinit, touching it before that
     * throws.
     */
    private lateinit var binding: ActivityBaseRoomBinding

    // 滑动退出房间start
    private var downX = 0.0f
    /**
     * Finger position at ACTION_DOWN. ACTION_MOVE measures dx and dy from here, and ACTION_UP
     * compares against it exactly to detect a tap in PK mode.
     */
    private var downY = 0.0f
    /**
     * Set from outside through setPkClick. On a PK-mode tap, 1 sends clickRoomPkLive(true) and 2
     * sends clickRoomPkLive(false). It is reset to 0 on every ACTION_UP and ACTION_CANCEL.
     */
    private var mPkClick = 0
    /**
     * Room above the current one, taken from the slide list or from initNextRoom(0). It is entered
     * when a downward page animation ends, and cleared on every ACTION_DOWN.
     */
    private var mRoomLastBean: RoomSlideBean? = null
    /**
     * Room below the current one, taken from the slide list or from initNextRoom(1). It is entered
     * when an upward page animation ends, and cleared on every ACTION_DOWN.
     */
    private var mRoomNextBean: RoomSlideBean? = null
    /**
     * Makes the cover lookup run once per direction per drag. It becomes 1 after dy passes +100
     * and 2 after dy passes -100, so reversing direction within one drag triggers the other lookup
     * once.
     */
    private var mNeedDownloadCover = 0 //2.bottom 1.top
    /**
     * Index of the current room in RoomManager.getSlideRoomList(). It changes only when a paged-to
     * room is found in that list, so a room that came from the API and is not listed leaves it
     * unchanged.
     */
    private var mRoomPosition = 0
    /**
     * Distance used to park the covers and to compute the paging threshold. It is set after the
     * first layout in initViews, and refreshed on ACTION_DOWN in floating-window mode.
     */
    private var screenHeight = 0
    /**
     * Width used for horizontal slide offsets and thresholds. It stays 0 until the post in
     * initViews runs or updateFragmentStatus fills it.
     */
    private var screenWidth = 0
    /**
     * False while a drag is in progress: ACTION_DOWN clears it, and dispatchTouchEvent sets it
     * when it settles a release. Drag movement in ACTION_MOVE only runs while it is false.
     */
    private var isUp = true

    /**
     * Set when the next-room request fails or returns nothing. If it is set by the time a page
     * animation ends, the covers are reset instead of waiting for a room.
     */
    private var isNoIntent = false
    /**
     * Records which page animation has finished: 0 for top, 1 for bottom, -1 for none.
     * initNextRoom reads it, so a response that arrives after the animation still enters the room.
     */
    private var isAnimationEnd = -1   //0.top ,1.bottom ,-1.uninit
    /**
     * Set during a horizontal drag that should open HomepageActivity. dispatchTouchEvent consumes
     * it on ACTION_UP and clears it.
     */
    private var isToHomepage = false
    /**
     * Locked once per gesture to the first axis that crosses touch slop. It stays fixed until the
     * next ACTION_DOWN.
     */
    private var slideType = SlideType.UNKNOW

    /**
     * Once true it stays true. Only onCreate and onConfigurationChanged set it.
     */
    private var isInMagicWindow = false
    //   滑动退出房间end

    private var pkRoomFragment: PKRoomFragment? = null
    /**
     * The three fragments are reused from the FragmentManager by tag after a restore, or created
     * fresh. They are handed to RoomManager.initFragment and added to a container the first time
     * one of the show methods needs them.
     */
    private var liveRoomFragment: LiveRoomFragment? = null
    private var voiceRoomFragment: VoiceRoomFragment? = null

    /**
     * Whether the live or voice fragment is slid off to the right. setSlideStatus keeps these in
     * step with RoomStateInfo, and they decide whether a horizontal drag pulls the view back or
     * pushes it away.
     */
    private var liveFragmentIsGone = false
    private var voiceFragmentIsGone = false

    /**
     * Filled lazily by getStartLiveLayout. The JvmName on the getter keeps the generated accessor
     * from clashing with the explicit getStartLiveLayout method.
     */
    @get:JvmName("startLiveLayoutValue")
    var startLiveLayout: StartLiveLayout? = null

    /**
     * True between onStop and the next onResume; other code reads it through isStop.
     */
    private var mIsStop = false

    //viewModel
    val chatListViewModel: ChatListViewModel by viewModel()

    // qq登录分享相关
    @get:JvmName("qqLoginHelperValue")
    var qqLoginHelper: QQLoginHelper? = null
    /**
     * Explicit accessor that lives alongside the property. It can only exist because the
     * property's own getter was renamed through JvmName.
     */
    fun getQqLoginHelper(): QQLoginHelper? {
        return qqLoginHelper
    }

    /**
     * The order of steps matters. Saved state is read and window settings are applied before
     * super.onCreate. EventBus is registered and fragments are prepared before the layout exists.
     * Views are wired before the code either resumes a restored room or parses the intent. The
     * restored path returns early, skipping permission requests, intent parsing and cover loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Evaluated first so that RoomManager receives the saved room state before anything else
        // reads it.
        val isFromKill = isFromKillRoom(savedInstanceState) //是否从后台杀死状态恢复
        if (OtherUtils.needBlackLayout(this)) {
            isDefaultStatus = true
        }

        // The first branch only sets a black navigation bar. Otherwise the status bar is removed
        // only when the screen has no notch and needs no black layout.
        if(OtherUtils.isSamsung()){
            window.navigationBarColor = Color.BLACK
        }else{
            //移除状态栏
            if (!OtherUtils.hasNotchScreen(this)) {
                if (!OtherUtils.needBlackLayout(this)) {
                    setRemoveStatusInfo(true)
                }
            }
        }

        super.onCreate(savedInstanceState)

        // Guarded because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (isFromKill) {
            // After a restore, the FragmentManager already holds the old fragments under these
            // tags. Reusing them avoids adding a second copy, and a missing tag falls back to a
            // new instance.
            pkRoomFragment = (supportFragmentManager.findFragmentByTag("PKRoomFragment")
                ?: PKRoomFragment()) as PKRoomFragment
            liveRoomFragment = (supportFragmentManager.findFragmentByTag("LiveRoomFragment")
                ?: LiveRoomFragment()) as LiveRoomFragment
            voiceRoomFragment = (supportFragmentManager.findFragmentByTag("VoiceRoomFragment")
                ?: VoiceRoomFragment()) as VoiceRoomFragment
            RoomManager.initFragment(liveRoomFragment, voiceRoomFragment, pkRoomFragment)
        }
        // True only on a fresh start, because the restore branch above always assigns
        // pkRoomFragment.
        if (pkRoomFragment == null) {
            pkRoomFragment = PKRoomFragment()
            liveRoomFragment = LiveRoomFragment()
            voiceRoomFragment = VoiceRoomFragment()
            RoomManager.initFragment(liveRoomFragment, voiceRoomFragment, pkRoomFragment)
        }

        binding = ActivityBaseRoomBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Needs binding, so it must follow setContentView.
        initViews()

        setSwipeBackEnable(false)

        // Also set later by onConfigurationChanged if the window enters this mode after creation.
        if(OtherUtils.isInMagicWindow(this)){
            isInMagicWindow = true
        }

        //是否从后台杀死状态恢复
        if (isFromKill) {
            // Restored path: clears sticker gift state, lets RoomManager resume from the state
            // loaded in isFromKillRoom, and stops. The intent is not parsed again.
            RoomStickerGiftView.clear()
            RoomManager.resumeRoom()
            return
        }

        PermissionUtils.requestPermissionBlueTooth()
        onParseIntent()

        // Both default to false when the intent or its extras are missing.
        val isLive = intent?.getBooleanExtra("isLive", false) ?: false
        val isAnchor = intent?.getBooleanExtra("isAnchor", false) ?: false

        //重启房间如果没有房间黑屏，则加载背景
        if (!RoomManager.isAnchor() && !isAnchor) {
            // For a viewer who is not resuming (start_type is not "1"), the cached room cover is
            // shown while the stream loads. resetCovers hides it again once loading finishes.
            if (!TextUtils.equals("1", intent.getStringExtra("start_type"))) {
                val roomCover: String? = RoomManager.getRoomCover()
                if (roomCover != null && roomCover.isNotEmpty()) {
                    binding.ivRoomEnterCover.visibility = View.VISIBLE
                    ImageUtil.loadImageBitmap(this , roomCover) { bitmap ->
                        binding.ivRoomEnterCover.setImageBitmap(bitmap)
                    }
                }
            }
        } else {
            binding.ivRoomEnterCover.visibility = View.GONE
        }

        // An anchor starting a live show: start_type "1" means resuming, so the start-live panel
        // is hidden; any other value shows it. The panel is only touched when getStartLiveLayout
        // returns one.
        if (isLive && isAnchor) {
            binding.ivRoomEnterCover.visibility = View.GONE
            if (getStartLiveLayout() != null) {
                if ((intent != null) && TextUtils.equals("1", intent.getStringExtra("start_type"))) {
                    //隐藏开始直播UI
                    EventBusUtils.hideStartLiveView()
                } else {
                    //显示开始直播UI
                    EventBusUtils.showStartLiveView()
                }
            }
        }
    }

    /**
     * Returns true only when a bundle exists, RoomManager holds room state after fromKillRoom, and
     * the app was in the background when the state was saved. A bundle without roomInfo passes
     * null to fromKillRoom. isChatLoaded is restored whenever a bundle exists, even when the
     * result is false.
     */
    private fun isFromKillRoom(bundle: Bundle?): Boolean {
        if(bundle != null){
            val roomStateInfo = bundle.getSerializable("roomInfo") as? RoomStateInfo
            RoomManager.fromKillRoom(roomStateInfo)
            AppHelper.isChatLoaded = bundle.getBoolean("isChatLoaded", false)
            val isFromBackground = bundle.getBoolean("isFromBackground", false)
            if (RoomManager.getRoomStateInfo() != null && isFromBackground) {
                return true
            }
        }
        return false
    }

    /**
     * start_type "1" resumes the current room and "2" initialises one, and both return early. Any
     * other value, or none, sends a room-in request with roomId, isLive, from_uid (0 when absent)
     * and gameId. onNewIntent also calls this.
     */
    private fun onParseIntent() {
        when (intent?.getStringExtra("start_type")) {
            "1" -> {
                RoomManager.resumeRoom()
                return
            }
            "2" -> {
                if (intent != null) {
                    RoomManager.initRoom()
                }
                return
            }
        }

        if (intent != null) {
            val roomId = intent.getStringExtra("roomId")
            val isLive = intent.getBooleanExtra("isLive", false)
            val fromUid = intent.getLongExtra("from_uid", 0L)
            val gameId = intent.getStringExtra("gameId")

            BaseRoomHelper.requestRoomIn(this , roomId ,isLive , fromUid , gameId)
        }
    }


    private fun initViews() {
        // RoomManager receives the four video views here; floatRoom releases them through
        // RoomManager.clearView.
        RoomManager.addView(
            binding.vlBigView,
            binding.playAndPushLiveView1,
            binding.playAndPushLiveView2,
            binding.vlPkView
        )

        // Posted so that sizes are read after the first layout pass, because view heights are 0
        // before it.
        binding.ivRoomSlideLayout.post {
            val isAnchor = intent?.getBooleanExtra("isAnchor", false) ?: false

            // Example: an anchor with the black layout and a top cover 2000 px tall gets 2000
            // minus ANCHOR_STYLE_BOTTOM_HIGHT. Viewers with the black layout get the cover height,
            // and everyone else gets getScreenHeight.
            screenHeight = if (isAnchor) {
                //底部没有房间跳转屏幕内容底部挤占，需要为其预留挤占高度
                if (OtherUtils.needBlackLayout(this@BaseRoomActivity)) {
                    binding.anchorStyleBottom.visibility = View.VISIBLE
                    binding.anchorStyleBottom1.visibility = View.VISIBLE
                    // When resuming into an active PK, the PK layout is applied instead of the
                    // bottom margin.
                    if (intent?.getStringExtra("start_type") == "1" && RoomPkHelper.isPking()) {
                        RoomPkHelper.changeViewToPk(
                            binding.vlPkView,
                            binding.llBigViewGroup,  this@BaseRoomActivity
                        )
                    } else {
                        val layoutParams = binding.llBigViewGroup.layoutParams as RelativeLayout.LayoutParams
                        // Reserves the bottom strip under the big video view for the anchor-style
                        // bottom views made visible above.
                        layoutParams.setMargins(0, 0, 0, ANCHOR_STYLE_BOTTOM_HIGHT)
                        binding.llBigViewGroup.layoutParams = layoutParams
                    }

                    binding.ivRoomSlideTopCover.height - ANCHOR_STYLE_BOTTOM_HIGHT
                } else {
                    getScreenHeight()
                }
            } else {
                if (OtherUtils.needBlackLayout(this@BaseRoomActivity)) {
                    binding.ivRoomSlideTopCover.height
                } else {
                    getScreenHeight()
                }
            }

            screenWidth = OtherUtils.getScreenWidth(this@BaseRoomActivity)

            binding.ivRoomSlideTopCover.setImageResource(R.drawable.default_slide_cover)
            binding.ivRoomSlideBottomCover.setImageResource(R.drawable.default_slide_cover)
            // Parks the covers one full height above and below the root view, so that a vertical
            // drag slides them into view as the root moves.
            binding.ivRoomSlideTopCover.translationY = -screenHeight.toFloat()
            binding.ivRoomSlideBottomCover.translationY = screenHeight.toFloat()
        }

        binding.playAndPushLiveView1.setOnClickListener(this)
        binding.playAndPushLiveView2.setOnClickListener(this)
        // Measured with unspecified specs so that measuredHeight is filled early. getScreenHeight
        // prefers that value over the fallback.
        binding.ivRoomSlideLayout.measure(0, 0)

        // Both buttons only appear in the cleared state. Tapping one first acts, then slides the
        // fragment back into place.
        binding.giftBtn.setOnClickListener {
            RoomHelper.clickGiftView()
            resetFragment()
        }

        binding.messageBtn.setOnClickListener {
            InputTextMsgDialog().show(supportFragmentManager, "InputTextMsgDialog")
            resetFragment()
        }

        // Clears any margins on the root view so that vertical translation starts from the full
        // area.
        resetRootViewMargin()
    }

    /**
     * Passes the cached value and the binding's layout to RoomViewHelper and caches whatever it
     * returns. hasStartLiveLayout only reports that cache, so it stays false until this method has
     * produced a non-null result.
     */
    fun getStartLiveLayout(): StartLiveLayout? {
        startLiveLayout =
            RoomViewHelper.getStartLiveLayout(startLiveLayout, binding.startLiveLayout)
        return startLiveLayout
    }

    fun hasStartLiveLayout(): Boolean {
        return null != startLiveLayout
    }

    fun isStop(): Boolean {
        return mIsStop
    }

    fun setPkClick(pkClick: Int) {
        mPkClick = pkClick
    }

    /**
     * Creates the helper once. onActivityResult forwards results to it only after this has run.
     */
    fun updateQQShare() {
        if (qqLoginHelper == null) {
            qqLoginHelper = QQLoginHelper(this)
        }
    }

    /**
     * Without room state, the event goes straight to the base class. Otherwise ACTION_DOWN resets
     * per-gesture state, ACTION_MOVE drags views, and ACTION_UP checks for a PK tap. The event is
     * then passed to super in every case, and releases are settled in dispatchTouchEvent.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return super.onTouchEvent(event)


        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //在悬浮窗时如果键盘收起状态栏高度屏幕高度可能会变化，再次在此处刷新
                if (isInMagicWindow) {
                    if (binding.ivRoomSlideTopCover.visibility == View.GONE) {
                        screenHeight = getScreenHeight()
                        resetCovers()
                        binding.ivRoomSlideTopCover.visibility = View.VISIBLE
                    }
                    if (binding.ivRoomSlideBottomCover.visibility == View.GONE) {
                        binding.ivRoomSlideBottomCover.visibility = View.VISIBLE
                    }
                }
                // Resets every per-gesture flag, so nothing from the previous drag or page
                // animation carries over.
                isToHomepage = false
                isUp = false
                isNoIntent = false
                isAnimationEnd = -1
                downY = event.y
                downX = event.x
                mRoomLastBean = null
                mRoomNextBean = null
                mNeedDownloadCover = 0
                slideType = SlideType.UNKNOW
            }
            MotionEvent.ACTION_MOVE -> {
                //非主播端且手指未抬起时处理滑动
                if (!RoomManager.isAnchor() && !isUp) {
                    val nowY = event.y
                    val nowX = event.x

                    val dy = nowY - downY
                    val dx = nowX - downX

                    // Whichever axis crosses touch slop first wins. Horizontal is skipped in PK
                    // mode, so there a sideways move can only lock vertical once dy also passes
                    // slop. Example: with slop 24, dx 30 and dy 10 locks LEFTRIGHT.
                    val mTouchSlop = ViewConfiguration.get(this).scaledTouchSlop
                    if (Math.abs(dx) > mTouchSlop && slideType === SlideType.UNKNOW && !RoomPkHelper.isPKMode()) { //房间滑动屏蔽
                        slideType = SlideType.LEFTRIGHT
                    } else if (Math.abs(dy) > mTouchSlop && slideType === SlideType.UNKNOW) {
                        slideType = SlideType.TOPBOTTOM
                    }
                    val liveFragmentView = liveFragmentView
                    val voiceFragmentView = voiceFragmentView
                    // In a live room: when the fragment is already slid off, only leftward moves
                    // pull it back from screenWidth and a rightward move cancels a homepage jump.
                    // When it is shown, a rightward drag slides it and a leftward drag marks a
                    // homepage jump. Example: screenWidth 1080 with the fragment off and dx -200
                    // places it at 880.
                    if (liveFragmentView != null && slideType === SlideType.LEFTRIGHT) {
                        //如果左侧页面已经出现，右滑不改变任何状态，左滑盖到app
                        if (liveFragmentIsGone) {
                            if (dx < 0) {
                                liveFragmentView.translationX = screenWidth + dx
                            } else {
                                isToHomepage = false
                            }
                        } else {
                            if (dx > 0) {
                                liveFragmentView.translationX = dx
                            } else {
                                isToHomepage = true
                            }
                        }
                    } else if (voiceFragmentView != null && slideType === SlideType.LEFTRIGHT) {
                        //如果左侧页面已经出现，右滑不改变任何状态，左滑盖到app
                        if (roomStateInfo.getPlayVideoByUid() != 0L) {
                            if (voiceFragmentIsGone) {
                                if (dx < 0) {
                                    voiceFragmentView.translationX = screenWidth + dx
                                } else {
                                    isToHomepage = false
                                }
                            } else {
                                if (dx > 0) {
                                    voiceFragmentView.translationX = dx
                                } else {
                                    isToHomepage = true
                                }
                            }
                        } else {
                            if (dx < 0) {
                                isToHomepage = true
                            }
                        }
                    } else if (slideType === SlideType.TOPBOTTOM && roomStateInfo.getRoomCreateInAction() != "talk") {
                        isToHomepage = false
                        binding.rootView.translationY = dy
                        binding.ivRoomSlideTopCover.translationY = -screenHeight + dy
                        binding.ivRoomSlideBottomCover.translationY = screenHeight + dy
                        val slideRoomList: List<RoomSlideBean> = RoomManager.getSlideRoomList()

                        // Past 100 px downward, the room above is looked up once per drag. It
                        // comes from the slide list at mRoomPosition - 1, or from initNextRoom(0)
                        // when the list is empty, the position is 0, or the index is out of range.
                        if (dy > 100 && mNeedDownloadCover != 1) {
                            mNeedDownloadCover = 1
                            if (slideRoomList.size == 0 || mRoomPosition - 1 < 0) {
                                initNextRoom(0)
                            } else {
                                if (slideRoomList.size > mRoomPosition - 1) {
                                    mRoomLastBean = slideRoomList[mRoomPosition - 1]
                                    val roomCover = mRoomLastBean?.room_cover
                                    ImageUtil.loadImage(binding.ivRoomSlideTopCover ,roomCover)
                                } else {
                                    initNextRoom(0)
                                }
                            }
                        } else if (dy < -100 && mNeedDownloadCover != 2) {
                            // Past 100 px upward, the room below is looked up the same way at
                            // mRoomPosition + 1, falling back to initNextRoom(1) when the list is
                            // empty or too short.
                            mNeedDownloadCover = 2
                            if (slideRoomList.size == 0 || mRoomPosition + 1 < 0) {
                                initNextRoom(1)
                            } else {
                                if (slideRoomList.size > mRoomPosition + 1) {
                                    mRoomNextBean = slideRoomList[mRoomPosition + 1]
                                    val roomCover = mRoomNextBean?.room_cover
                                    ImageUtil.loadImage(binding.ivRoomSlideBottomCover , roomCover)
                                } else {
                                    initNextRoom(1)
                                }
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                //pk模式下的点击
                if (downX == event.x && downY == event.y && RoomPkHelper.isPKMode()) {
                    if (mPkClick == 1) {
                        EventBusUtils.clickRoomPkLive(true)
                    } else if (mPkClick == 2) {
                        EventBusUtils.clickRoomPkLive(false)
                    }
                }
                mPkClick = 0
            }
            MotionEvent.ACTION_CANCEL -> {
                mPkClick = 0
            }
            else -> {}
        }
        return super.onTouchEvent(event)
    }

    /**
     * In floating-window mode both covers are hidden here. The next ACTION_DOWN re-measures the
     * height and shows them again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if(OtherUtils.isInMagicWindow(this)){
            isInMagicWindow = true
        }

        if(isInMagicWindow){
            binding.ivRoomSlideTopCover.visibility = View.GONE
            binding.ivRoomSlideBottomCover.visibility = View.GONE
        }
    }

    /**
     * Settles drags on release before child views see the event. A vertical drag either pages or
     * snaps back. A horizontal drag snaps the fragment fully open or closed. Otherwise, an
     * ACTION_UP with isToHomepage set opens the homepage. Each branch sets isUp so that late move
     * events are ignored.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (binding.rootView.translationY != 0f && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL)) {
            isUp = true
            val translationY = binding.rootView.translationY
            // Example: screenHeight 2000 gives a threshold of 400 through integer division. A
            // translationY of 450 pages to the room above, -450 pages to the room below, and 300
            // snaps back.
            if (Math.abs(translationY) >= screenHeight / 5) {
                if (translationY > 0) {
                    binding.rootView.animate().translationY(screenHeight.toFloat()).setDuration(200).start()
                    binding.ivRoomSlideTopCover.animate()
                        .translationY(0f).setDuration(200)
                        .setListener(object : AnimatorListenerAdapter() {
                            // The root returns to 0 and the bottom cover is re-parked. If the
                            // upper room is already known, it is entered and the covers reset in
                            // the callback. If it is still loading, initNextRoom sees
                            // isAnimationEnd 0 and enters the room when the response arrives.
                            override fun onAnimationEnd(animation: Animator) {
                                binding.rootView.translationY = 0f
                                binding.ivRoomSlideBottomCover.translationY = screenHeight.toFloat()
                                if (mRoomLastBean != null) {
                                    // Moves mRoomPosition only when the room is in the slide list;
                                    // an index of -1 leaves it unchanged.
                                    val index = RoomManager.getSlideRoomList().indexOf(mRoomLastBean)
                                    if (index >= 0) mRoomPosition = index
                                    RoomHelper.enterRoom(this@BaseRoomActivity, mRoomLastBean?.id, 0L, false, null, false) {
                                        resetCovers()
                                    }
                                }
                                isAnimationEnd = 0

                                //如果没有获取数据，清除view
                                if (isNoIntent) {
                                    resetCovers()
                                }
                            }
                        }).start()
                } else {
                    binding.rootView.animate()
                        .translationY(-screenHeight.toFloat()).setDuration(200).start()
                    binding.ivRoomSlideBottomCover.animate()
                        .translationY(0f).setDuration(200)
                        .setListener(object : AnimatorListenerAdapter() {
                            // Mirror of the downward case for the room below: the top cover is
                            // re-parked, and isAnimationEnd 1 lets a late initNextRoom(1) response
                            // enter the room.
                            override fun onAnimationEnd(animation: Animator) {
                                binding.rootView.translationY = 0f
                                binding.ivRoomSlideTopCover.translationY = -screenHeight.toFloat()
                                if (mRoomNextBean != null) {
                                    val index = RoomManager.getSlideRoomList().indexOf(mRoomNextBean)
                                    if (index >= 0) mRoomPosition = index
                                    RoomHelper.enterRoom(this@BaseRoomActivity, mRoomNextBean?.id, 0L, false, null, false) {
                                        resetCovers()
                                    }
                                }
                                isAnimationEnd = 1

                                //如果没有获取数据，清除view
                                if (isNoIntent) {
                                    resetCovers()
                                }
                            }
                        }).start()
                }
            } else {
                // Below the threshold, everything animates back to its parked position.
                binding.rootView.animate().translationY(0f).setDuration(200).start()
                // setListener(null) and the empty adapter below replace any listener left from an
                // earlier page animation. A view's animate() returns the same animator each time,
                // so without this a snap-back would run the page-end code.
                binding.ivRoomSlideTopCover.animate().translationY(-screenHeight.toFloat()).setDuration(200).setListener(null).start()
                binding.ivRoomSlideBottomCover.animate()
                    .translationY(screenHeight.toFloat())
                    .setDuration(200).setListener(object : AnimatorListenerAdapter() {}).start()
            }
        }

        val liveFragmentView = liveFragmentView
        val voiceFragmentView = voiceFragmentView
        // Release of a live-fragment drag. When the fragment was off, it stays off only if it is
        // still more than two thirds of the width away. When it was shown, it slides off once
        // moved at least a third. Example: screenWidth 1080 gives limits of 720 and 360.
        if (liveFragmentView != null && liveFragmentView.translationX != 0f
            && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL)
        ) {
            isUp = true
            val translationX = liveFragmentView.translationX
            if (liveFragmentIsGone) {
                if (Math.abs(translationX) <= screenWidth / 3 * 2) {
                    liveFragmentView.animate().translationX(0f).setDuration(200).start()
                    setSlideStatus(false)
                    setClearScreenVisibility(View.GONE)
                } else {
                    liveFragmentView.animate().translationX(screenWidth.toFloat()).setDuration(200)
                        .start()
                    setSlideStatus(true)
                    setClearScreenVisibility(View.VISIBLE)
                }
            } else {
                if (Math.abs(translationX) >= screenWidth / 3) {
                    liveFragmentView.animate().translationX(screenWidth.toFloat()).setDuration(200)
                        .start()
                    setSlideStatus(true)
                    setClearScreenVisibility(View.VISIBLE)
                } else {
                    liveFragmentView.animate().translationX(0f).setDuration(200).start()
                    setSlideStatus(false)
                    setClearScreenVisibility(View.GONE)
                }
            }
        } else if (voiceFragmentView != null && voiceFragmentView.translationX != 0f
            && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL)
        ) {
            // Same thresholds and outcomes for the voice fragment.
            isUp = true
            val translationX = voiceFragmentView.translationX
            if (voiceFragmentIsGone) {
                if (Math.abs(translationX) <= screenWidth / 3 * 2) {
                    voiceFragmentView.animate().translationX(0f).setDuration(200).start()
                    setSlideStatus(false)
                    setClearScreenVisibility(View.GONE)
                } else {
                    voiceFragmentView.animate().translationX(screenWidth.toFloat()).setDuration(200)
                        .start()
                    setSlideStatus(true)
                    setClearScreenVisibility(View.VISIBLE)
                }
            } else {
                if (Math.abs(translationX) >= screenWidth / 3) {
                    voiceFragmentView.animate().translationX(screenWidth.toFloat()).setDuration(200)
                        .start()
                    setSlideStatus(true)
                    setClearScreenVisibility(View.VISIBLE)
                } else {
                    voiceFragmentView.animate().translationX(0f).setDuration(200).start()
                    setSlideStatus(false)
                    setClearScreenVisibility(View.GONE)
                }
            }
        } else if (isToHomepage && ev.action == MotionEvent.ACTION_UP) {
            // Without room state the release returns false and is not passed to child views.
            val roomStateInfo =
                RoomManager.getRoomStateInfo() ?: return false
            isToHomepage = false
            // The homepage is skipped while a web game is shown, unless the game is floating. The
            // uid extra carries the room id.
            if (!roomStateInfo.isShowWebGame || roomStateInfo.isShowWebGameFloating) {
                val intent = Intent(this, HomepageActivity::class.java)
                intent.putExtra("uid", roomStateInfo.id.toLong())
                startActivity(intent)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Instantly (duration 0) returns the current room type's fragment to translationX 0 and
     * records it as shown. Nothing happens if it is already in place or has no view.
     */
    fun resetFragment() {
        val isVoiceRoom = RoomManager.isVoiceRoom()
        if (isVoiceRoom) {
            val voiceFragmentView = voiceFragmentView
            if (voiceFragmentView != null && voiceFragmentView.translationX != 0f) {
                voiceFragmentView.animate().translationX(0f).setDuration(0).start()
                setSlideStatus(false)
                setClearScreenVisibility(View.GONE)
            }
        } else {
            val liveFragmentView = liveFragmentView
            if (liveFragmentView != null && liveFragmentView.translationX != 0f) {
                liveFragmentView.animate().translationX(0f).setDuration(0).start()
                setSlideStatus(false)
                setClearScreenVisibility(View.GONE)
            }
        }
    }

    /**
     * Opposite of resetFragment: instantly pushes the fragment one screen width to the right and
     * records it as gone. It only acts when the fragment sits at 0.
     */
    private fun goneFragment() {
        if (RoomManager.isVoiceRoom()) {
            val voiceFragmentView = voiceFragmentView
            if (voiceFragmentView != null && voiceFragmentView.translationX == 0f) {
                voiceFragmentView.animate().translationX(screenWidth.toFloat()).setDuration(0).start()
                setSlideStatus(true)
                setClearScreenVisibility(View.VISIBLE)
            }
        } else {
            val liveFragmentView = liveFragmentView
            if (liveFragmentView != null && liveFragmentView.translationX == 0f) {
                liveFragmentView.animate().translationX(screenWidth.toFloat()).setDuration(0).start()
                setSlideStatus(true)
                setClearScreenVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Stores the flag both in RoomStateInfo and in the field for the current room type. The
     * parameter name serves both room types. Nothing happens without room state.
     */
    private fun setSlideStatus(liveFragmentIsGone: Boolean) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        if (RoomManager.isVoiceRoom()) {
            roomStateInfo.setSlide_voice_fragment_gone(liveFragmentIsGone)
            this.voiceFragmentIsGone = liveFragmentIsGone
        } else {
            roomStateInfo.setSlide_live_fragment_gone(liveFragmentIsGone)
            this.liveFragmentIsGone = liveFragmentIsGone
        }
    }

    /**
     * Shows or hides the gift button, the message button and the anchor id together. The gift
     * animation is loaded once, the first time the buttons become visible, and the button's tag
     * records that. The id text is only set when room state exists.
     */
    private fun setClearScreenVisibility(visibility: Int) {
        binding.giftBtn.visibility = visibility
        binding.messageBtn.visibility = visibility
        if (visibility == View.VISIBLE && (binding.giftBtn.tag == null || TextUtils.isEmpty(binding.giftBtn.tag as CharSequence))
        ) {
            OtherUtils.setLoactionAssetWeb(binding.giftWebp, "gift_webp.webp")
            binding.giftBtn.tag = "gift_webp"
        }
        binding.roomAnchorId.visibility = visibility
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return

        // Fills the app_id string resource with the room id as a long.
        binding.roomAnchorId.setText(
            String.format(
                resources.getString(R.string.app_id),
                roomStateInfo.id.toLong()
            )
        )
    }

    /**
     * Fetches a neighbouring room when the slide list cannot supply one; position 0 means above
     * and 1 means below. The result is stored in the matching bean and cover, and if that
     * direction's page animation has already ended, the room is entered immediately. Failures set
     * isNoIntent and reset the covers.
     */
    private fun initNextRoom(position: Int) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // Example: room id 123 with is_live 1 gives "&id=123&room_type=live". Any other is_live
        // value gives voice.
        val params = "&id=" + roomStateInfo.id + "&room_type=" + if (roomStateInfo.is_live == 1) "live" else "voice"
        val url = ApiUtils.getApiRoomNext(params)

        val request = JsonObjectRequest(url, null, Response.Listener { response ->
                    try {
                        // A null result from decodeJson is treated the same way as a failed
                        // request.
                        val jsonObject: JSONObject? = MySingleton.decodeJson(this@BaseRoomActivity, response)
                        if (jsonObject == null) {
                            isNoIntent = true
                            resetCovers()
                            return@Listener
                        }
                        val ret = jsonObject.toString()
                        // A bean parsed here can still be null. In that case only the cover load
                        // receives null, and the room id passed to enterRoom is null.
                        val roomBean: RoomSlideBean? = JSON.parseObject(ret, RoomSlideBean::class.java)
                        if (position == 0) {
                            mRoomLastBean = roomBean
                            ImageUtil.loadImage(binding.ivRoomSlideTopCover ,mRoomLastBean?.room_cover)
                            if (isAnimationEnd == 0) {
                                RoomHelper.enterRoom(this@BaseRoomActivity, roomBean?.id, 0L, false, null, false) {
                                    resetCovers()
                                }
                            }
                        } else {
                            mRoomNextBean = roomBean
                            ImageUtil.loadImage(binding.ivRoomSlideBottomCover , mRoomNextBean?.room_cover)
                            if (isAnimationEnd == 1) {
                                RoomHelper.enterRoom(this@BaseRoomActivity, roomBean?.id, 0L, false, null, false) {
                                    resetCovers()
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // On an exception the reset is posted to the root view instead of run
                        // directly.
                        ex.printStackTrace()
                        isNoIntent = true
                        onViewStreamLoadSuccess()
                    }
                }, Response.ErrorListener { error ->
                MySingleton.showVolleyError(this@BaseRoomActivity, error)

                isNoIntent = true
                resetCovers()
            })

        //5s超时
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        // The retry policy set above (5000 ms, 3 retries, backoff multiplier 1.0) must be attached
        // before the request is queued.
        MySingleton.addToRequestQueue(request)
    }

    /**
     * Posts resetCovers to the root view's queue. It is also reached from the room_in_finish
     * event, which is what hides the entry cover.
     */
    private fun onViewStreamLoadSuccess() {

        binding.rootView.post {
            resetCovers()
        }
    }


    /**
     * Prefers the slide layout's measured height and falls back to the OtherUtils screen height
     * while that is still 0.
     */
    private fun getScreenHeight(): Int {
        return if (binding.ivRoomSlideLayout.measuredHeight == 0) {
            OtherUtils.getScreenHeight(this@BaseRoomActivity)
        } else binding.ivRoomSlideLayout.measuredHeight
    }


    /**
     * 还原所有值
     */
    private fun resetCovers() {
        // Running animations are cancelled first, so that they stop moving the views before the
        // fixed positions below are set.
        binding.rootView.animate().cancel()
        binding.ivRoomSlideTopCover.animate().cancel()
        binding.ivRoomSlideBottomCover.animate().cancel()
        binding.rootView.translationY = 0f
        binding.ivRoomSlideTopCover.translationY = -screenHeight.toFloat()
        binding.ivRoomSlideBottomCover.translationY = screenHeight.toFloat()
        binding.ivRoomSlideTopCover.setImageResource(R.drawable.default_slide_cover)
        binding.ivRoomSlideBottomCover.setImageResource(R.drawable.default_slide_cover)

        //成功后隐藏首页封面
        binding.ivRoomEnterCover.visibility = View.GONE
    }

    /**
     * Clears all four margins on the root view. Its layout params must be
     * RelativeLayout.LayoutParams for the cast to succeed.
     */
    private fun resetRootViewMargin() {
        val layoutParams = binding.rootView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        binding.rootView.layoutParams = layoutParams
    }


    /**
     * setIntent runs first so that onParseIntent reads the new extras instead of the original
     * launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        onParseIntent()
    }

    /**
     * The screen is kept on while the room is in the foreground, and onDestroy clears that flag.
     */
    override fun onResume() {
        super.onResume()
        keepScreenOn()
        mIsStop = false
    }

    override fun onStop() {
        super.onStop()
        mIsStop = true
    }

    /**
     * Unregisters before super.onDestroy. The zero transition removes the exit animation.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        overridePendingTransition(0, 0)
        clearScreenOn()
    }

    /*  切换为悬浮窗：注销事件，清空房间view并移除房间fragment
     */
    fun floatRoom() {
        // Detaches the room from this activity. It unregisters from EventBus, clears screen-on,
        // resets RoomManager's fragments and views, then removes all three fragments by tag in one
        // transaction. commitAllowingStateLoss lets this run even after state has been saved.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        clearScreenOn()
        RoomManager.initFragment()
        RoomManager.clearView()

        //销毁fragment
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        var tagFragment = fm.findFragmentByTag("LiveRoomFragment")
        if (tagFragment != null) {
            transaction.remove(tagFragment)
        }
        tagFragment = fm.findFragmentByTag("PKRoomFragment")
        if (tagFragment != null) {
            transaction.remove(tagFragment)
        }
        tagFragment = fm.findFragmentByTag("VoiceRoomFragment")
        if (tagFragment != null) {
            transaction.remove(tagFragment)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Hides the voice fragment. On first use it adds the PK fragment, hidden, and the live
     * fragment to container, then swaps the container visibilities and shows the live fragment.
     */
    private fun showLiveRoom() {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        if (fm.findFragmentByTag("VoiceRoomFragment") != null) {
            if (voiceRoomFragment != null) transaction.hide(voiceRoomFragment!!)
        }
        var tagFragment = fm.findFragmentByTag("LiveRoomFragment")
        if (tagFragment == null) {

            // The PK fragment is added only when neither it nor the live fragment is found by tag,
            // so both share container from the first show onward.
            tagFragment = fm.findFragmentByTag("PKRoomFragment")
            if (tagFragment == null && pkRoomFragment != null) {
                if (!pkRoomFragment!!.isAdded) transaction.add(
                    binding.container.id,
                    pkRoomFragment!! , "PKRoomFragment"
                )
                transaction.hide(pkRoomFragment!!)
            }
            if (liveRoomFragment != null && !liveRoomFragment!!.isAdded) {
                transaction.add(
                    binding.container.id,
                    liveRoomFragment!! , "LiveRoomFragment"
                )
            }
        }
        binding.voiceContainer.visibility = View.GONE
        binding.container.visibility = View.VISIBLE
        transaction.show(liveRoomFragment!!)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Hides the live fragment, adds the voice fragment to voiceContainer on first use, swaps the
     * container visibilities and shows the voice fragment.
     */
    private fun showVoiceRoom() {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        if (fm.findFragmentByTag("LiveRoomFragment") != null) {
            if (liveRoomFragment != null) transaction.hide(liveRoomFragment!!)
        }
        val tagFragment = fm.findFragmentByTag("VoiceRoomFragment")
        if (tagFragment == null && voiceRoomFragment != null && !voiceRoomFragment!!.isAdded) {
            transaction.add(binding.voiceContainer.id, voiceRoomFragment!! , "VoiceRoomFragment")
        }
        binding.container.visibility = View.GONE
        binding.voiceContainer.visibility = View.VISIBLE
        transaction.show(voiceRoomFragment!!)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Adds the PK fragment to container if it is not there yet and shows it, without touching the
     * live fragment or the container visibility.
     */
    private fun showPKRoomFragment() {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        val tagFragment = fm.findFragmentByTag("PKRoomFragment")
        if (tagFragment == null && pkRoomFragment != null && !pkRoomFragment!!.isAdded) {
            transaction.add(binding.container.id, pkRoomFragment!! , "PKRoomFragment")
        }
        transaction.show(pkRoomFragment!!)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Hides the PK fragment only when the FragmentManager holds it under its tag; otherwise it
     * commits an empty transaction.
     */
    private fun hidePKRoomFragment() {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        if (fm.findFragmentByTag("PKRoomFragment") != null) {
            if (pkRoomFragment != null) transaction.hide(pkRoomFragment!!)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Non-null only in a live room (is_live 1) whose fragment has a view. voiceFragmentView uses
     * the opposite test, so at most one of the two is non-null at a time.
     */
    private val liveFragmentView: View?
        get() {
            val roomStateInfo = RoomManager.getRoomStateInfo() ?: return null
            var liveFragmentView: View? = null
            if (roomStateInfo.is_live == 1) {
                if (liveRoomFragment != null) {
                    liveFragmentView = liveRoomFragment!!.view
                }
            }
            return liveFragmentView
        }

    private val voiceFragmentView: View?
        get() {
            val roomStateInfo = RoomManager.getRoomStateInfo() ?: return null
            var voiceFragmentView: View? = null
            if (roomStateInfo.is_live != 1) {
                if (voiceRoomFragment != null) {
                    voiceFragmentView = voiceRoomFragment!!.view
                }
            }
            return voiceFragmentView
        }

    /**
     * Reapplies the slide state stored in RoomStateInfo for the current room type. screenWidth is
     * filled here when the post in initViews has not run yet, because goneFragment needs it.
     */
    fun updateFragmentStatus() {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        if (screenWidth == 0) {
            screenWidth = OtherUtils.getScreenWidth(this@BaseRoomActivity)
        }
        if (RoomManager.isVoiceRoom()) {
            if (roomStateInfo.isSlide_voice_fragment_gone) {
                goneFragment()
                setClearScreenVisibility(View.VISIBLE)
            } else {
                resetFragment()
                setClearScreenVisibility(View.GONE)
            }
        } else {
            if (roomStateInfo.isSlide_live_fragment_gone) {
                goneFragment()
                setClearScreenVisibility(View.VISIBLE)
            } else {
                resetFragment()
                setClearScreenVisibility(View.GONE)
            }
        }

    }

    /**
     * With no room, back simply finishes the activity. Otherwise the current room fragment handles
     * back, and this activity never calls super.
     */
    override fun onBackPressed() {
        if (RoomManager.getRoomStateInfo() == null) {
            finish()
            return
        }
        RoomManager.getNowFragment { fragment -> fragment?.onBackPressed() }
    }

    /**
     * Results reach the share helper only if updateQQShare has created it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        qqLoginHelper?.onActivityResultShare(requestCode, resultCode, data)
    }

    /**
     * Ignored in live rooms. When a video is playing, video is being pushed, and the small tile is
     * tapped, the two tiles swap uids and big-view flags. Example: tile 1 holds A big and tile 2
     * holds B small; tapping tile 2 leaves tile 1 with B small and tile 2 with A big.
     */
    override fun onClick(v: View) {
        if (RoomManager.isLiveRoom()) return
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        when (v.id) {
            /* 双主播正在连麦状态点击session将小屏和大屏切换 */R.id.play_and_push_live_view_1, R.id.play_and_push_live_view_2 -> if (roomStateInfo.playVideoByUid != 0L && roomStateInfo.isPushVideo && !(v as ViewLive).isBigView()) {
                val playUid1 = binding.playAndPushLiveView1.getUid()
                val playUid2 = binding.playAndPushLiveView2.getUid()
                val isBigView = binding.playAndPushLiveView1.isBigView()
                binding.playAndPushLiveView1.setUid(playUid2)
                binding.playAndPushLiveView1.setBigView(!isBigView)
                binding.playAndPushLiveView2.setUid(playUid1)
                binding.playAndPushLiveView2.setBigView(isBigView)
            }
        }
    }


    /**************************************************************************
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        // Only HashMap events are handled, chosen by their "type" key. runCatching discards any
        // exception from a branch, so a failing handler is skipped without notice.
        if(event == null){
            return
        }
        runCatching {
            if (event is HashMap<*, *>) {
                //切换到了美颜界面
                if ("beauty_filter_request" == event["type"]) {
                    // The page defaults to 1 when it is missing or is not an Int.
                    val page = (event["page"] as? Int) ?: 1
                    BaseRoomHelper.requestFilter(this, page)
                } else if ("beauty_system_makeup_request" == event["type"]) {
                    BaseRoomHelper.requestSystemMakeUp(this)
                } else if ("beauty_sticker_request" == event["type"]) {
                    val page = (event["page"] as? Int) ?: 1
                    BaseRoomHelper.requestSticker(this, page)
                } else if ("show_live_fragment" == event["type"]) {
                    showLiveRoom()
                } else if ("show_voice_fragment" == event["type"]) {
                    showVoiceRoom()
                } else if ("show_pk_room_fragment" == event["type"]) {
                    showPKRoomFragment()
                } else if ("hide_pk_room_fragment" == event["type"]) {
                    hidePKRoomFragment()
                } else if ("hide_room_dialog" == event["type"]) {
                    RoomManager.hideRoomDialog(this)
                } else if ("show_room_cover" == event["type"]) {
                    // A missing or non-String cover is passed on as null.
                    showRoomCover(event["cover"] as? String)
                } else if ("room_in_finish" == event["type"]) {
                    onViewStreamLoadSuccess()
                } else if ("end_room_pk" == event["type"]) {
                    // Ending PK hides both PK backgrounds and moves the views back to the live
                    // layout.
                    binding.pkBg.visibility = View.GONE
                    binding.pkImageBg.visibility = View.GONE
                    RoomPkHelper.changeViewToLive(
                        binding.vlPkView,
                        binding.llBigViewGroup,  this@BaseRoomActivity
                    )
                } else if ("start_room_pk" == event["type"]) {
                    binding.pkBg.visibility = View.VISIBLE
                    binding.pkImageBg.visibility = View.VISIBLE
                    RoomPkHelper.changeViewToPk(
                        binding.vlPkView,
                        binding.llBigViewGroup,  this@BaseRoomActivity
                    )
                    // Starting PK also slides the fragment back into place, and horizontal drags
                    // stop locking while PK mode lasts.
                    resetFragment()
                } else if ("show_start_live_view" == event["type"]) {
                    // Both fragment containers are hidden while the start-live panel is up.
                    binding.container.visibility = View.GONE
                    binding.voiceContainer.visibility = View.GONE
                } else if ("hide_start_live_view" == event["type"]) {
                    // Shows the container for the current room type and hides the other one.
                    binding.container.visibility = if (RoomManager.isLiveRoom()) View.VISIBLE else View.GONE
                    binding.voiceContainer.visibility = if (RoomManager.isLiveRoom()) View.GONE else View.VISIBLE
                }
            }
        }

    }


    /**
     * Both overloads write the same three keys, which isFromKillRoom reads back. isFromBackground
     * decides whether a restore resumes the room.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putSerializable("roomInfo", RoomManager.getRoomStateInfo())
        outState.putBoolean("isFromBackground", MyApplication.instance().mIsOnBackground)
        outState.putBoolean("isChatLoaded", AppHelper.isChatLoaded)
    }


    /**
     * Same keys as the persistable overload, for the ordinary save path.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("roomInfo", RoomManager.getRoomStateInfo())
        outState.putBoolean("isFromBackground", MyApplication.instance().mIsOnBackground)
        outState.putBoolean("isChatLoaded", AppHelper.isChatLoaded)
    }

    /**
     * The placeholder is set first so that a previous room's image is not shown while the new
     * cover loads.
     */
    private fun showRoomCover(cover: String?) {
        binding.ivRoomEnterCover.visibility = View.VISIBLE
        binding.ivRoomEnterCover.setImageResource(R.drawable.default_slide_cover)
        ImageUtil.loadImageBitmap(this , cover) { bitmap ->
            binding.ivRoomEnterCover.setImageBitmap(bitmap)
        }
    }

    /**
     * Locked per gesture in onTouchEvent. UNKNOW means neither axis has passed touch slop yet.
     */
    enum class SlideType {
        /**
         * 未初始化
         */
        UNKNOW,

        /**
         * 横向滑动
         */
        LEFTRIGHT,

        /**
         * 纵向滑动
         */
        TOPBOTTOM
    }


    companion object {
        /**
         * 50 dp converted to pixels once through getDp and truncated to Int. It is the height
         * reserved below the big view for anchors with the black layout.
         */
        val ANCHOR_STYLE_BOTTOM_HIGHT = 50f.getDp().toInt()
    }
}
