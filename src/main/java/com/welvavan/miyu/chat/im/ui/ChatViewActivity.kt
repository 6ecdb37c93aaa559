/*
 * Shows one private conversation, or the system-message conversation when the uid extra is 0, and
 * keeps its message list, header card, local database and chat list row in step. Messages reach
 * showMessage and the ChatViewAdapter from three sources: the local store (getLocalMessage), the
 * server's offline page (getOfflineMessage) and history paging (getMoreMessage,
 * requestOldMoreMessage). EventBus maps posted elsewhere deliver new rows, gift picks and
 * voice-record commands to onMessageEvent. Outgoing text, audio and picture messages are added to
 * the list first, then posted through RepositoryViewModel, whose callbacks record the final state.
 * Database work runs on Dispatchers.IO inside lifecycleScope coroutines that await it before
 * touching views, and most header features wait for requestInitData to fill chatData.
 */
package com.welvavan.miyu.chat.im.ui

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.config.AssetUrl
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.NoDoubleClickListener
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.PopMenuView
import com.welvavan.miyu.chat.db.model.ChatAccostTextData
import com.welvavan.miyu.chat.db.model.ChatGiftMessageListData
import com.welvavan.miyu.chat.db.model.ChatListData
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.db.model.ChatMoreMessageData
import com.welvavan.miyu.chat.db.model.ChatSendSuccessData
import com.welvavan.miyu.chat.ext.isConnectedNetwork
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.im.Interface.OnItemTouchListener
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.im.adapters.ChatViewAdapter
import com.welvavan.miyu.chat.im.adapters.ChatViewImageAdapter
import com.welvavan.miyu.chat.im.utils.MediaUtil
import com.welvavan.miyu.chat.im.utils.RecorderUtil
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.AliVoice
import com.welvavan.miyu.chat.model.ChatData
import com.welvavan.miyu.chat.model.ChatViewMenuData
import com.welvavan.miyu.chat.model.StatusData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.homepage.HomePageDynamicDetailActivity
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.imagepicker.ImagePicker
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.chat.modules.me.ContactUsActivity
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.FileUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.chat.viewmodel.ChatListViewModel
import com.welvavan.miyu.chat.viewmodel.ChatMessageViewModel
import com.welvavan.miyu.chat.viewmodel.RepositoryViewModel
import com.welvavan.miyu.databinding.ActivityViewChatBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import kotlin.jvm.internal.Ref

/**
 * 聊天界面
 */
@OptIn(KoinInternalApi::class) // getKoinScope, for the view-model factories
class ChatViewActivity : BaseActivity() {

    /**
     * Created in onCreate from the intent's uid and avatar. Every list operation goes through
     * adapter?., so a null adapter turns those operations into no-ops.
     */
    private var adapter: ChatViewAdapter? = null
    /**
     * Feeds the horizontal picture strip of the header card; it is only created when uid is not 0.
     */
    private var dynamicAdapter: ChatViewImageAdapter? = null
    lateinit var binding: ActivityViewChatBinding

    /**
     * The partner's id, read from the "uid" extra. 0 selects the system-message conversation, and
     * closeActivity sets it back to 0 once the draft has been handled.
     */
    var uid: Long = 0

    /**
     * Filled by requestInitData and stays null for the system conversation. While it is null,
     * voice sending, the chat-list update and the header actions that check it all do nothing.
     */
    private var chatData: ChatData? = null
    /**
     * Set in onStop and consumed in onResume, so the read receipt goes out only when the screen
     * comes back after being fully hidden, not on first open.
     */
    private var isThroughStop = false
    /**
     * Taken from the "text" extra. It triggers the accost draft and the automatic sendText(true)
     * after init, and updateChatEnd clears it after the first matching gift message.
     */
    private var isLike = false
    /**
     * Guard for history paging: set before getMoreMessage and cleared only in updateChatArray.
     * Every paging path must therefore end in updateChatArray, even with an empty list.
     */
    private var isLoadingMore = false

    /**
     * Counts chronometer ticks during a recording; startSendVoice compares it with the length
     * limit.
     */
    private var audioTime = 0
    /**
     * True when the tick listener has already stopped the recorder, so endSendVoice must not stop
     * it a second time.
     */
    private var audioOverTime = false
    /**
     * Gives the first over-long recording a limit one tick lower than later ones; nothing sets it
     * back to true.
     */
    private var audioFirst = true
    /**
     * Holds the most recent three-second job that restores the title after a typing row, started
     * in updateNewMessage.
     */
    private var deferred: Job? = null
    /**
     * Auto-scroll switch read by scrollToBottomPosition. Any upward scroll clears it; it is set
     * again when the last row is fully visible or by the "chat_must_scroll_to_bottom" event.
     */
    private var isBottom = true
    /**
     * Whether the intro layout of the header card is expanded; the item_intro_text click toggles
     * it.
     */
    private var isTopOpen = true

    /**
     * Each view model is built lazily through ViewModelLazy, with its own store and factory and
     * this activity's Koin scope; none is created until first use.
     */
    private val viewModel: RepositoryViewModel by ViewModelLazy(RepositoryViewModel::class,
        ViewModelStoreForRepository(this), RepositoryViewModelFactory(this, null, null, getKoinScope()))
    val chatViewModel: ChatMessageViewModel by ViewModelLazy(ChatMessageViewModel::class,
        ViewModelStoreForChatMessage(this), ChatMessageViewModelFactory(this, null, null, getKoinScope()))
    val chatListViewModel: ChatListViewModel by ViewModelLazy(ChatListViewModel::class,
        ViewModelStoreForChatList(this), ChatListViewModelFactory(this, null, null, getKoinScope()))

    /**
     * Created on first use by the voice methods and reused for every later recording.
     */
    private val audioRecord by lazy { RecorderUtil() }

    /**
     * Builds the screen in this order: EventBus registration, layout, long-press and touch
     * handling, intent extras and adapter, scroll paging. It then runs either the
     * system-conversation setup (uid 0) or the header card setup, followed by the local messages
     * and requestInitData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusTextBlack(false)
        super.onCreate(savedInstanceState)

        // The isRegistered check avoids registering twice; onDestroy unregisters behind the same
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setStatusTextBlack(false)

        binding = ActivityViewChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 顶部布局下移状态栏的高度
        (binding.topLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = OtherUtils.getStatusBarHeight(this@ChatViewActivity)
            // The params object is assigned back to the view so that the changed top margin takes
            // effect.
            binding.topLayout.layoutParams = this
        }

        binding.itemBack.setOnClickListener(noDoubleClickListener)

        // A long press opens a PopMenuView for the pressed row. Tip rows get no menu; text rows
        // also get a copy entry that puts their content on the clipboard.
        binding.lrecyclerview.addOnItemTouchListener(object :
            OnItemTouchListener(binding.lrecyclerview) {
            override fun onItemClick(holder: RecyclerView.ViewHolder, position: Int) {

            }

            override fun onLongItemClick(holder: RecyclerView.ViewHolder, position: Int) {
                adapter?.run {
                    // position comes from the touch helper and indexes the adapter's own mDatas
                    // list directly.
                    val item = mDatas[position]
                    if (item.data.type == "tip") {
                        return
                    }
                    val instance = PopMenuView.getInstance()
                    if (item.data.type == "text") {
                        instance.addMenu(getString(R.string.chat_copy)) {
                            val cm: ClipboardManager =
                                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            cm.setText(item.data.content)
                        }
                    }
                    instance.addMenu(getString(R.string.chat_del)) {
                        // Delete removes the row from the adapter's list and redraws it;
                        // updateChatList then rebuilds the chat list row from whichever message is
                        // now last.
                        lifecycleScope.launch {
                            mDatas.removeAt(position)
                            adapter?.notifyDataSetChanged()
                            updateChatList()
                        }
                    }.show(this@ChatViewActivity)
                }
            }

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Any touch-down on the message list closes whatever panel chatInput has open.
                // Returning the super result keeps normal scrolling and item clicks working.
                if (e.action == MotionEvent.ACTION_DOWN) {
                    binding.chatInput.hideAll()
                }

                return super.onInterceptTouchEvent(rv, e)
            }
        })

        binding.lrecyclerview.layoutManager = LinearLayoutManager(this)

        // Reads the extras "uid", "nickname", "avatar" and the boolean "text". The adapter
        // receives uid and avatar here, before getLocalMessage below starts filling it.
        intent?.apply {
            uid = getLongExtra("uid", 0)
            val nickname = getStringExtra("nickname")
            val avatar = getStringExtra("avatar")
            adapter = ChatViewAdapter(this@ChatViewActivity, uid, avatar)
            isLike = getBooleanExtra("text", false)
            nickname?.apply {
                binding.nickname.text = this
            }

            avatar?.apply {
                ImageUtil.loadImage(
                    view = binding.topAvatar,
                    url = this,
                    isCircle = true
                )
            }

            // requestText only prefills the input with the accost text; the send itself happens
            // later, in requestInitData, once chatData exists.
            if(isLike){
                requestText()
            }
        }

        binding.lrecyclerview.adapter = adapter
        binding.lrecyclerview.setHasFixedSize(true)
        // Pages older history when scrolling stops near the top, and tracks isBottom while
        // scrolling.
        binding.lrecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                adapter?.run {
                    // An empty list never pages, because getMoreMessage reads messageList[0] when
                    // the local store has nothing older.
                    if (itemCount == 0) {
                        return
                    }

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (binding.lrecyclerview.layoutManager is LinearLayoutManager) {
                            val layoutManager: LinearLayoutManager =
                                binding.lrecyclerview.layoutManager as LinearLayoutManager
                            //获取第一个可见view的位置
                            val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                            // Paging starts only once scrolling stops, and only while the list
                            // cannot scroll up any further or the first row is visible. isLoadingMore blocks
                            // a second request until updateChatArray runs.
                            if (!binding.lrecyclerview.canScrollVertically(-1)
                                || firstItemPosition == 0
                            ) {
                                if (itemCount != 0 && !isLoadingMore) {
                                    // 加载更多记录
                                    isLoadingMore = true
                                    // The adapter's mDatas is passed by reference, so
                                    // getMoreMessage sees the rows as they are when it reads them.
                                    getMoreMessage(uid, this.mDatas)
                                }
                            }
                        }
                    }
                }
            }

            // dy is negative when the user scrolls toward older messages. Example: with 20 rows, a
            // last fully visible index of 19 equals itemCount - 1, so isBottom turns true and new
            // messages scroll into view again.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy < 0) {
                    isBottom = false
                } else {
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        if ((recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == (recyclerView.layoutManager as LinearLayoutManager).itemCount - 1) {
                            isBottom = true
                        }
                    }
                }
            }
        })

        // uid 0 is the system conversation: no menu, no header card and no requestInitData, so
        // chatData stays null. Stored messages show first, and the offline page is fetched right
        // away.
        if (uid == 0L) {
            binding.nickname.text = "系统消息"
            binding.more.visibility = View.GONE
            getLocalMessage()
            getOfflineMessage()
        } else {
            binding.more.setOnClickListener(noDoubleClickListener)
            binding.topAvatar.setOnClickListener(noDoubleClickListener)
            binding.btnSign.setOnClickListener(noDoubleClickListener)
            binding.itemAll.setBackgroundDrawable(
                ImageUtils.createBackground(
                    null,
                    "7Fffffff",
                    0.5f,
                    13
                )
            )
            binding.itemAll.setOnClickListener(noDoubleClickListener)
            binding.itemBtn.setOnClickListener(noDoubleClickListener)
            binding.itemAvatar.setOnClickListener(noDoubleClickListener)
            binding.itemSmallAvatar.setOnClickListener(noDoubleClickListener)
            binding.itemIntroText.setOnClickListener(noDoubleClickListener)
            binding.itemIntroOpenLayout.setOnClickListener(noDoubleClickListener)
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            binding.itemDynamicRecyclerview.layoutManager = linearLayoutManager
            (binding.itemDynamicRecyclerview.itemAnimator as SimpleItemAnimator?)?.apply {
                this.supportsChangeAnimations = false
                this.changeDuration = 0
            }
            dynamicAdapter = ChatViewImageAdapter(this)
            binding.itemDynamicRecyclerview.adapter = dynamicAdapter
            binding.itemDynamicRecyclerview.setHasFixedSize(true)
            binding.itemDynamicRecyclerview.addItemDecoration(object :
                RecyclerView.ItemDecoration() {

            })
            // Stored messages show at once. requestInitData then loads chatData, and setData
            // starts the offline fetch only when state is not negative.
            getLocalMessage()
            requestInitData()
        }
    }


    /**
     * One listener serves every clickable header view and branches on the view id. Every branch
     * that needs the partner's data checks chatData first, so it does nothing before
     * requestInitData has returned.
     */
    private val noDoubleClickListener = object : NoDoubleClickListener(500) {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.top_avatar -> {
                    if(uid != 0L){
                        val intent = Intent(this@ChatViewActivity, HomepageActivity::class.java)
                        intent.putExtra("uid", uid)
                        startActivity(intent)
                    }
                }
                R.id.more -> {
                    binding.chatInput.hideAll()
                    requestMenu(uid)
                }
                R.id.btn_sign -> {
                    if (chatData != null) {
                        // RoomHelper.clickSign receives the check_in_tips text and the uid as a
                        // string; the callback passed here is empty.
                        RoomHelper.clickSign(this@ChatViewActivity, false, chatData!!.check_in_tips, uid.toString()) {
                        }
                    }
                }
                R.id.item_back -> {
                    closeActivity()
                    binding.chatInput.hideAll()
                    finish()
                }
                R.id.item_all -> {
                    if (chatData != null) {
                        val intent =
                            Intent(this@ChatViewActivity, HomePageDynamicDetailActivity::class.java)
                        intent.putExtra("uid", chatData!!.uid)
                        startActivityForResult(intent, 1111)
                    }
                }
                R.id.item_btn -> {
                    // Picks the room. A non-empty, non-zero in_room enters that room; an empty or
                    // "0" in_room enters the room keyed by the partner's own uid. Example: in_room
                    // "0" and uid 7 give enterRoom(this, "7", 7).
                    if (chatData != null) {
                        if (chatData!!.in_room != null && !TextUtils.isEmpty(chatData!!.in_room)) {
                            if (chatData!!.in_room.toLong() != 0L) {
                                RoomHelper.enterRoom(
                                        this@ChatViewActivity,
                                        chatData!!.in_room,
                                        chatData!!.uid
                                )
                            } else {
                                RoomHelper.enterRoom(
                                        this@ChatViewActivity,
                                        chatData!!.uid.toString(),
                                        chatData!!.uid
                                )
                            }
                        } else {
                            RoomHelper.enterRoom(
                                    this@ChatViewActivity,
                                    chatData!!.uid.toString(),
                                    chatData!!.uid
                            )
                        }
                    }
                    binding.chatInput.hideAll()
                }
                R.id.item_avatar, R.id.item_small_avatar -> {
                    // Uses the same in_room test as item_btn, but when there is no room the avatar
                    // opens the partner's homepage instead of a room.
                    if (chatData != null) {
                        if (chatData!!.in_room != null && !TextUtils.isEmpty(chatData!!.in_room)) {
                            if (chatData!!.in_room.toLong() != 0L) {
                                RoomHelper.enterRoom(
                                        this@ChatViewActivity,
                                        chatData!!.in_room,
                                        chatData!!.uid
                                )
                            } else {
                                val intent =
                                    Intent(this@ChatViewActivity, HomepageActivity::class.java)
                                intent.putExtra("uid", chatData!!.uid)
                                this@ChatViewActivity.startActivity(intent)
                            }
                        } else {
                            val intent = Intent(this@ChatViewActivity, HomepageActivity::class.java)
                            intent.putExtra("uid", chatData!!.uid)
                            this@ChatViewActivity.startActivity(intent)
                        }
                    }
                    binding.chatInput.hideAll()
                }
                R.id.item_intro_text -> {
                    // Expanded shows the intro layout and hides the small avatar; collapsed is the
                    // reverse. The icon and label are then set from the new value, so "收起" shows
                    // while expanded and "展开" while collapsed.
                    if (isTopOpen) {
                        binding.itemSmallAvatar.visibility = View.VISIBLE
                        binding.itemSmallAvatarBg.visibility = View.VISIBLE
                        binding.itemIntroOpenLayout.visibility = View.GONE
                        isTopOpen = false
                    } else {
                        binding.itemSmallAvatar.visibility = View.GONE
                        binding.itemSmallAvatarBg.visibility = View.GONE
                        binding.itemIntroOpenLayout.visibility = View.VISIBLE
                        isTopOpen = true
                    }
                    val drawable =
                        resources.getDrawable(if (isTopOpen) R.drawable.siliao_shouqi else R.drawable.siliao_zhankai)
                    drawable.setBounds(
                            0,
                            0,
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight
                    )
                    binding.itemIntroText.setCompoundDrawables(null, null, drawable, null)
                    binding.itemIntroText.text = if (isTopOpen) "收起" else "展开"
                }
                R.id.item_intro_open_layout -> {
                    if (chatData != null) {
                        val intent = Intent(this@ChatViewActivity, HomepageActivity::class.java)
                        intent.putExtra("uid", chatData!!.uid)
                        this@ChatViewActivity.startActivity(intent)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * 获取信息配置
     */
    private fun requestInitData() {
        // Builds the user-page request for the partner. Coordinates are appended only when either
        // one is positive, with latitude as x and longitude as y. Example: uid 7 with a positive
        // latitude gives "&name=msg&uid=7&x=" plus the latitude and "&y=" plus the longitude. A
        // null result leaves chatData unchanged.
        AppHelper.initLocate()
        var requestUrl = "&name=msg&uid=${uid}"
        if (LocateHelper.LATITUDE > 0 || LocateHelper.LONGITUDE > 0) {
            requestUrl += "&x=${LocateHelper.LATITUDE}&y=${LocateHelper.LONGITUDE}"
        }
        val url = ApiUtils.getApiUserPage(requestUrl)
        viewModel.requestRepository(url, ChatData::class.java) {
            it?.run {
                chatData = it
                // Order matters: chatInput gets the user before setData runs, and the automatic
                // accost send comes last, after setData has set up the draft and gift.
                binding.chatInput.updateUser(chatData)
                setData()
                if (isLike) {
                    binding.chatInput.sendText(true)
                }
            }
        }
    }

    /**
     * Fetches accost_text and, when present, puts it in the input as a draft; nothing is sent
     * here.
     */
    private fun requestText() {
        val url = ApiUtils.getApiUserInfo("accost_text")
        viewModel.requestRepository(url, ChatAccostTextData::class.java) {
            it?.run {
                if(accost_text != null){
                    binding.chatInput.updateEditTextDraft(accost_text)
                }
            }
        }
    }


    /**
     * 请求历史消息
     */
    private fun getMoreMessage(uid: Long, messageList: List<ChatMessageData>) {
        // Asks the local store for rows older than messageList; when it returns some, they are
        // reversed and prepended. When the store has nothing older, the server is asked instead.
        // The cursor is the chat_text_id of the first row whose state is 1, with messageList[0]
        // checked first; with no such row the request goes out without a cursor.
        lifecycleScope.launch {
            val list = arrayListOf<ChatMessageData>()
            async(Dispatchers.IO) {
                list.addAll(chatViewModel.getMoreMessage(uid, messageList))
            }.await()

            if (list.isNotEmpty()) {
                // Reversed before being prepended, the same way getLocalMessage orders its rows.
                list.reverse()
                updateChatArray(list, true, false)
            } else {
                if(messageList[0].state != null && messageList[0].state == 1){
                    requestOldMoreMessage(uid, messageList[0].chat_text_id)
                }else{
                    messageList.forEachIndexed { _, textData ->
                        if(textData.state != null && textData.state == 1){
                            requestOldMoreMessage(uid, textData.chat_text_id)
                            // forEachIndexed is inline, so return@launch ends the whole coroutine
                            // and skips the request without a cursor below.
                            return@launch
                        }
                    }
                    requestOldMoreMessage(uid, null)
                }
            }
        }
    }

    /**
     * 请求最新一页的网络消息
     */
    private fun requestOldMoreMessage(uid: Long, chatTextId : String?) {
        // Builds "msg_list&all=1&uid=..." with an optional cursor; uid 7 and id "42" give
        // "msg_list&all=1&uid=7&chat_text_id=42". Server rows are stored and awaited, then
        // prepended. An empty or null reply still calls updateChatArray with an empty list, so
        // isLoadingMore is released.
        var url: String = "msg_list&all=1&uid=${uid}"
        if(chatTextId != null){
            url += "&chat_text_id=${chatTextId}"
        }
        val callUrl = ApiUtils.getApiUserInfo(url)
        viewModel.requestRepository(callUrl, ChatMoreMessageData::class.java) {
            if (it != null && it.msg_list != null && it.msg_list.list != null && it.msg_list.list?.isNotEmpty() == true) {
                lifecycleScope.launch {
                    val list = it.msg_list.list
                    async(Dispatchers.IO) {
                        chatViewModel.insertMessages(list)
                    }.await()
                    // Storing finishes before the rows are shown, so a later getMoreMessage can
                    // find them locally.
                    updateChatArray(list, true, false)
                }
            } else {
                updateChatArray(arrayListOf(), true, false)
            }
        }
    }

    /**
     * 请求最后一页的网络消息
     */
    fun requestOldReadMessage() {
        // The same request without a cursor, used when the offline fetch found nothing and the
        // store had no id. Rows are stored and then appended at the end rather than prepended; an
        // empty reply changes nothing.
        val url = ApiUtils.getApiUserInfo("msg_list&all=1&uid=${uid}")
        viewModel.requestRepository(url, ChatMoreMessageData::class.java) {
            if (it != null && it.msg_list != null && it.msg_list.list != null && it.msg_list.list?.isNotEmpty() == true) {
                lifecycleScope.launch {
                    val list = it.msg_list.list
                    async(Dispatchers.IO) {
                        chatViewModel.insertMessages(list)
                    }.await()
                    updateChatArray(list, false, false)
                }
            }
        }
    }


    /**
     * Fills the header card from chatData. A negative state clears the history on the server and
     * locally, and skips the draft, input bar, offline fetch and first gift; the card fields below
     * are filled either way.
     */
    private fun setData() {
        chatData ?: return
        binding.nickname.text = chatData!!.nickname

        if(chatData!!.state < 0){
            requestClearMessage(chatData!!.uid)
        } else {
            if(!chatData!!.msg_gift_tips.isNullOrEmpty()){
                ToastUtils.getInstance().showToast(chatData!!.msg_gift_tips)
            }

            binding.itemIntroLayout.visibility = View.VISIBLE
            lifecycleScope.launch {
                // The draft is read on IO into a Ref and applied on the main thread after await;
                // an empty draft leaves the input as it is.
                val draft = Ref.ObjectRef<String?>()
                async (Dispatchers.IO ){
                    loadMessageDraft(this@ChatViewActivity, draft)
                }.await()
                if(!draft.element.isNullOrEmpty()){
                    binding.chatInput.updateEditTextDraft(draft.element!!)
                }
            }
            binding.chatInput.visibility = View.VISIBLE
            getOfflineMessage()
            // Presets the first gift's picture and id in the input, with a number of 1.
            binding.chatInput.updateGift(chatData!!.msg_first_gift.pic, chatData!!.msg_first_gift.id, 1)
        }


        if (!TextUtils.isEmpty(chatData!!.in_msg_intro)) {
            binding.distance.visibility = View.VISIBLE
            binding.distance.text = chatData!!.in_msg_intro
        }


        if ("1" == chatData!!.room_show_check_in) {
            ImageUtil.setWebp(binding.btnSign, AssetUrl.checkIn())
        }

        ImageUtil.loadImage(
            view = binding.topAvatar,
            url = chatData!!.avatar,
            isCircle = true
        )

        adapter?.setLeftAvatar(chatData!!.avatar)
        if (chatData!!.gender == 2) {
            binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }
        binding.itemNickname.text = chatData!!.nickname
        binding.itemSign.text = chatData!!.sign

        val liveLevel: Int = chatData!!.live_level
        val wealthLevel: Int = chatData!!.wealth_level

        UserUtils.userLiveLevel(binding.itemUserLiveLevel, liveLevel)
        UserUtils.userLevel(binding.itemUserLevel, wealthLevel)

        binding.itemUserLiveLevel.visibility = if(liveLevel == 0) View.GONE else View.VISIBLE
        binding.itemUserLevel.visibility = if(wealthLevel == 0) View.GONE else View.VISIBLE

        ImageUtil.loadImage(
            view = binding.itemAvatar,
            url = chatData!!.avatar,
            isCircle = true
        )

        // Without a room (empty or "0" in_room) the live markers are hidden and the button reads
        // "Ta的房间". Otherwise the markers show. A non-zero is_live means live, with "去看Ta". Without
        // it, the text depends on whether in_room equals the partner's uid: their own room gives
        // "去看Ta", someone else's gives "跟踪Ta".
        val inRoom = chatData!!.in_room
        val isLive = chatData!!.is_live
        if (!TextUtils.isEmpty(inRoom)) {
            if (inRoom.toLong() != 0L) {
                binding.itemLivingText.visibility = View.VISIBLE
                binding.itemLivingBg.visibility = View.VISIBLE
                binding.itemLivingImage.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(isLive)) {
                    if (isLive.toInt() != 0) {
                        binding.itemLivingText.text = resources.getString(R.string.rank_item_living)
                        binding.itemLivingImage.setImageResource(R.drawable.zhibofuhao)
                        binding.itemBtn.text = "去看Ta"
                    } else {
                        binding.itemLivingText.text = resources.getString(R.string.rank_item_rooming)
                        binding.itemLivingImage.setImageResource(
                            if (inRoom.toLong() == chatData!!.uid) R.drawable.fangjian else R.drawable.gensui
                        )

                        binding.itemBtn.text = if (inRoom.toLong() == chatData!!.uid) "去看Ta" else "跟踪Ta"
                    }
                } else {
                    binding.itemLivingText.text = resources.getString(R.string.rank_item_rooming)
                    binding.itemLivingImage.setImageResource(
                            if (inRoom.toLong() == chatData!!.uid) R.drawable.fangjian else R.drawable.gensui
                    )

                    binding.itemBtn.text = if (inRoom.toLong() == chatData!!.uid) "去看Ta" else "跟踪Ta"
                }
            } else {
                binding.itemLivingText.visibility = View.GONE
                binding.itemLivingBg.visibility = View.GONE
                binding.itemLivingImage.visibility = View.GONE
                binding.itemBtn.text = "Ta的房间"
            }
        } else {
            binding.itemLivingText.visibility = View.GONE
            binding.itemLivingBg.visibility = View.GONE
            binding.itemLivingImage.visibility = View.GONE
            binding.itemBtn.text = "Ta的房间"
        }

        if (!TextUtils.isEmpty(chatData!!.in_club_name)) {
            // A positive in_club_ward switches to the protect badge, chosen as getProtectBg()[ward
            // - 1], so ward 1 uses index 0. Otherwise the club badge takes its background and text
            // colour from in_club_level parsed as an Int.
            if (chatData!!.in_club_ward > 0) {
                binding.itemClubBg.visibility = View.GONE
                binding.itemClubLevel.visibility = View.GONE
                binding.itemClubName.visibility = View.GONE
                binding.itemProtect.visibility = View.VISIBLE
                binding.itemProtectText.visibility = View.VISIBLE
                binding.itemProtect.setImageResource(ImageRes.getProtectBg()[chatData!!.in_club_ward - 1])
                binding.itemProtectText.text =
                    "${chatData!!.in_club_level} ${chatData!!.in_club_name}"
            } else {
                binding.itemProtect.visibility = View.GONE
                binding.itemProtectText.visibility = View.GONE
                binding.itemClubBg.visibility = View.VISIBLE
                binding.itemClubLevel.visibility = View.VISIBLE
                binding.itemClubName.visibility = View.VISIBLE
                binding.itemClubBg.setImageResource(ImageRes.getClubBg(chatData!!.in_club_level.toInt()))
                binding.itemClubLevel.text = chatData!!.in_club_level
                binding.itemClubLevel.setTextColor(ImageRes.getClubTextColor(chatData!!.in_club_level.toInt()))
                binding.itemClubName.text = chatData!!.in_club_name
            }
        } else {
            binding.itemClubBg.visibility = View.GONE
            binding.itemClubLevel.visibility = View.GONE
            binding.itemClubName.visibility = View.GONE
            binding.itemProtect.visibility = View.GONE
            binding.itemProtectText.visibility = View.GONE
        }

        // noble_level picks from getImageNoble() one-based in the same way: level 3 uses index 2.
        // A level of 0 or less hides the badge.
        if (chatData!!.noble_level > 0) {
            binding.itemNoble.setImageResource(ImageRes.getImageNoble()[chatData!!.noble_level - 1])
            binding.itemNoble.visibility = View.VISIBLE
        } else {
            binding.itemNoble.visibility = View.GONE
        }
        ImageUtil.loadImage(
            view = binding.itemAvatar,
            url = chatData!!.avatar,
            isCircle = true
        )
        ImageUtil.loadImage(
            view = binding.itemSmallAvatar,
            url = chatData!!.avatar,
            isCircle = true
        )

        // The strip and the "all" button show only when dynamic_pics has entries. addAll runs on
        // every setData, so the adapter gets the pictures each time this method runs.
        if (chatData!!.dynamic_pics != null && chatData!!.dynamic_pics!!.isNotEmpty()) {
            binding.itemDynamicRecyclerview.visibility = View.VISIBLE
            binding.itemAll.visibility = View.VISIBLE
            dynamicAdapter?.addAll(chatData!!.dynamic_pics)
        } else {
            binding.itemDynamicRecyclerview.visibility = View.GONE
            binding.itemAll.visibility = View.GONE
        }

        binding.itemStarSign.text = chatData!!.star_sign
        binding.itemStarSign.visibility = if (TextUtils.isEmpty(chatData!!.star_sign)) View.GONE else View.VISIBLE
        // Units are added only to non-empty values: height "175" shows "175cm". An empty field
        // hides its view.
        binding.itemHeight.text = if (!TextUtils.isEmpty(chatData!!.height)) "${chatData!!.height}cm" else null
        binding.itemHeight.visibility = if (TextUtils.isEmpty(chatData!!.height)) View.GONE else View.VISIBLE
        binding.itemWeight.text = if (!TextUtils.isEmpty(chatData!!.weight)) "${chatData!!.weight}kg" else null
        binding.itemWeight.visibility = if (TextUtils.isEmpty(chatData!!.weight)) View.GONE else View.VISIBLE
        binding.itemJob.text = chatData!!.job
        binding.itemJob.visibility = if (TextUtils.isEmpty(chatData!!.job)) View.GONE else View.VISIBLE

        // chatData is copied to a local val, so the coroutine works on this response even if
        // chatData is replaced before it runs.
        val data = chatData!!
        lifecycleScope.launch {
            updateNickname(data)
            updateChatAvatar(this@ChatViewActivity, data)
        }
    }

    /**
     * 请求本地数据库中当前uid的数据
     */
    private fun getLocalMessage() {
        // Loads the stored messages for uid on IO, reverses them and appends them as the first
        // rows; showMessage ignores an empty result.
        lifecycleScope.launch {
            val list = arrayListOf<ChatMessageData>()
            async(Dispatchers.IO) {
                list.addAll(chatViewModel.getLocalMessage(uid))
            }.await()
            list.reverse()
            showMessage(list, false, false)
        }
    }

    /**
     * 请求数据库该 ID 之后的所有离线数据
     */
    fun getOfflineMessage() {
        // Reads the newest stored chat_text_id and asks the server for everything after it with
        // all=0; uid 7 and id "42" give "msg_list&all=0&uid=7&chat_text_id=42". New rows are
        // stored, then appended. If the reply has no rows, the latest full page is requested only
        // when the store had no id at all, so an empty conversation still gets its history.
        lifecycleScope.launch {
            var jobId: String? = null
            async(Dispatchers.IO) {
                jobId = chatViewModel.getLastChatTextId(uid)
            }.await()

            var url = "msg_list&all=0&uid=${uid}"
            if(jobId != null){
                url += "&chat_text_id=${jobId}"
            }
            val getApiUserInfo = ApiUtils.getApiUserInfo(url)

            viewModel.requestRepository(getApiUserInfo, ChatMoreMessageData::class.java) {
                val list = it?.msg_list?.list
                if (!list.isNullOrEmpty()) {
                    lifecycleScope.launch {
                        async(Dispatchers.IO) {
                            chatViewModel.insertMessages(list)
                        }.await()
                        updateChatArray(list, false, false)
                    }
                } else if (jobId == null) {
                    requestOldReadMessage()
                }
            }
        }
    }

    /**
     * 请求全部信息已读
     */
    fun requestRead() {
        // Marks every message with the partner as read on the server; a non-null reply also
        // updates the local rows for uid. onResume calls this after the screen has been stopped.
        val url = "&to_uid=${uid}"
        val getApiChatRead = ApiUtils.getApiChatRead(url)

        viewModel.requestRepository(getApiChatRead, StatusData::class.java) {
            it?.run {
                lifecycleScope.launch {
                    async(Dispatchers.IO) {
                        chatViewModel.updateRead(uid)
                    }.await()
                }
            }
        }
    }

    /**
     * 请求指定ID 的信息已读
     */
    private fun requestRead(chatTextId: String?) {
        // Sends a read receipt for one message id and ignores the reply.
        val url = "&to_uid=${uid}&text_id=${chatTextId}"
        val getApiChatRead = ApiUtils.getApiChatRead(url)

        viewModel.requestRepository(getApiChatRead, StatusData::class.java) {
        }
    }

    /**
     * 将接收到的new/more写到列表中
     */
    private fun showMessage(
            list: MutableList<ChatMessageData>,
            isAddFirstIndex: Boolean,
            isFirstInit: Boolean
    ) {
        // Rows are shown only when the list is non-empty and the state is not negative; a null
        // chatData also passes, which covers the system conversation. Typing rows are dropped. The
        // ids of gift_msg rows with state 1 are joined with commas, e.g. "11,12", for a single
        // gift-data request.
        if (list.isNotEmpty() && (chatData == null || chatData!!.state >= 0)) {
            val messageList = list.filter { it.data.type != "typing" }.toList()
            val aliveGift = list.filter {
                it.data.type == "gift_msg" && (it.state != null && it.state == 1)
            }.toList()

            // The adapter receives the filtered rows; isAddFirstIndex chooses prepend (history) or
            // append (new and offline rows).
            adapter?.addAll(messageList, isAddFirstIndex, isFirstInit)
            if (aliveGift?.isNotEmpty() == true) {
                requestGiftList(TextUtils.join(",", aliveGift.map { it.chat_text_id }))
            }

            scrollToBottomPosition()
        }
    }

    /**
     * 根据ID 请求礼物列表
     */
    private fun requestGiftList(ids: String?) {
        // A null or empty id string sends nothing. The reply's msg_gift_data entries are merged
        // into matching rows by updateChatGiftArray.
        if(ids.isNullOrEmpty()){
            return
        }

        val url = "msg_gift_data&chat_text_ids=${ids}"
        val callUrl = ApiUtils.getApiUserInfo(url)
        viewModel.requestRepository(callUrl, ChatGiftMessageListData::class.java) {
            it?.run {
                msg_gift_data?.apply {
                    updateChatGiftArray(msg_gift_data)
                }
            }
        }
    }

    /**
     * 创建一个普通文本的消息
     */
    fun sendCustomTextMessage(text: String, giftId: String?, giftNumber: Int, is_like: Boolean = false) {

        // uid 0 has no partner, so the no-network toast is shown and nothing is sent. The text is
        // URL-encoded: "hi there" with gift "9", number 2 and is_like false gives
        // "&to_uid=7&content=hi%20there&gift_id=9&number=2&is_like=0".
        if(uid == 0L){
            this@ChatViewActivity.toast(resources.getString(R.string.no_network_tips))
            return
        }

        var url = "&to_uid=${uid}&content=${Uri.encode(text)}"
        if (!TextUtils.isEmpty(giftId)) {
            url += "&gift_id=${giftId}&number=${giftNumber}&is_like=${if(is_like) "1" else "0"}"
        }

        // 上传数据
        val callUrl = ApiUtils.getApiMsgText(url)
        // The local row's type follows giftId: "gift_msg" when an id is given, otherwise "text".
        // The row is added to the list before the request, so it appears at once.
        val chatMessageData = if (!TextUtils.isEmpty(giftId)) {
            // 转换成一个带礼物的网易消息
            NIMManger.sendChatTextMessage("gift_msg", uid, text)
        } else {
            // 转换成一个普通网易消息
            NIMManger.sendChatTextMessage("text", uid, text)
        }

        // 先将消息显示到界面
        updateNewMessage(chatMessageData)

        // 请求API: the row turns sent or failed, is stored, and the gift effects play.
        viewModel.requestRepository(callUrl, ChatSendSuccessData::class.java,
            TextMessageCallback(Ref.ObjectRef<ChatMessageData>().apply { element = chatMessageData }, giftId, this))
    }

    /**
     * 创建一个音频消息
     */
    private fun sendCustomAudioMessage(aliVoice: AliVoice) {

        // Same guard as text sending. The upload path and duration go into the query unencoded.
        if(uid == 0L){
            this@ChatViewActivity.toast(resources.getString(R.string.no_network_tips))
            return
        }

        val url = "&to_uid=${uid}&url=${aliVoice.path}&length=${aliVoice.duration}"
        // 上传数据
        val callUrl = ApiUtils.getApiUserSendAudio(url)
        val chatMessageData = NIMManger.sendChatAudioMessage(uid, aliVoice.duration)

        updateNewMessage(chatMessageData)
        // 请求API: stored sent or failed as a picture is (sendPictureMessage)
        val message = Ref.ObjectRef<ChatMessageData>().apply { element = chatMessageData }
        // successData decides the row's final form before sendPictureMessage receives the Ref.
        viewModel.requestRepository(callUrl, ChatSendSuccessData::class.java) { successData ->
            message.element = if (successData != null) NIMManger.sendChatAudioMessageSuccess(chatMessageData, successData)
                else NIMManger.sendChatMessageFail(chatMessageData)
            lifecycleScope.launch { sendPictureMessage(this@ChatViewActivity, message) }
        }
    }

    /**
     * 创建一个图片消息
     */
    private fun sendCustomPictureMessage(path: String) {

        // path is the uploaded file path from uploadPicture. The row is shown first, and
        // PictureMessageCallback receives the Ref holding it for the reply.
        if(uid == 0L){
            this@ChatViewActivity.toast(resources.getString(R.string.no_network_tips))
            return
        }

        val url = "&to_uid=${uid}&url=${path}"
        // 上传数据
        val callUrl = ApiUtils.getApiUserSendPic(url)
        val chatMessageData = NIMManger.sendChatPictureMessage(uid)

        updateNewMessage(chatMessageData)

        // 请求API
        viewModel.requestRepository(callUrl, ChatSendSuccessData::class.java,
            PictureMessageCallback(Ref.ObjectRef<ChatMessageData>().apply { element = chatMessageData }, this))
    }

    /**
     * 发送消息广播
     */
    fun sendingMessage() {
        // Posts a typing signal with empty content. Typing rows that arrive here are turned into
        // the title label by updateNewMessage rather than listed.
        val callUrl = ApiUtils.getApiUserSend("&to_uid=${uid}&type=typing&content=")
        viewModel.requestRepository(callUrl, ChatSendSuccessData::class.java, SendingMessageCallback)
    }

    /**
     * 重新倒出所有礼物+实时更新所有状态
     */
    private fun updateGift() {
        // Collects every gift_msg row now in the adapter, whatever its state, and asks for their
        // gift data in one request, so updateChatGiftArray can refresh the text and state of all
        // of them.
        val array = arrayListOf<ChatMessageData>()
        adapter?.run {
            mDatas.forEach {
                if (it.data.type == "gift_msg") {
                    array.add(it)
                }
            }
            if (array.isNotEmpty()) {
                requestGiftList(TextUtils.join(",", array.map {
                    it.chat_text_id
                }))
            }
        }
    }

    /**
     * Keeps the chat list row in step with the last shown message. The stored row is loaded on IO
     * first. If its updateTime already equals the last message's time, nothing is written and no
     * event is posted. Otherwise insertChatMessage writes the row and EventBusUtils.updateChatList
     * publishes it. With chatData null nothing happens.
     */
    fun updateChatList() {
        lifecycleScope.launch {
            val chatListData = Ref.ObjectRef<ChatListData>()
            async(Dispatchers.IO) {
                loadChatListData(chatListData)
            }.await()

            chatData?.apply {
                adapter?.run {
                    // Reads the last shown message; an empty adapter list writes nothing.
                    if (this.itemCount == 0) {
                        return@launch
                    }
                    val last = this.mDatas[this.itemCount - 1]
                    if (chatListData.element != null && chatListData.element.updateTime == last.time) {
                        return@launch
                    }

                    async(Dispatchers.IO) {
                        insertChatMessage(this@apply, chatListData, last)
                    }.await()

                    EventBusUtils.updateChatList(chatListData.element)
                }
            }
        }
    }

    /**
     * 上传语音 并发送语音消息
     */
    private fun sendChatSound(
            chatData: ChatData,
            duration: Long,
            path: String,
            l: (AliVoice) -> Unit,
    ) {
        // Uploads the recording as "msg_audio" mp3. A null or empty result hides the loading popup
        // and shows the upload-failure toast, and l is never called. On success only data[0].path
        // is used, together with the partner's nickname, avatar and the recorded duration.
        UploadManager.startUploadToAliOss("msg_audio", path, "mp3") { data ->
            if (data == null || data.isEmpty()) {
                PopLoading.getInstance().hide(this)
                this@ChatViewActivity.toast(
                    resources.getString(R.string.toast_upload_fail)
                )
            } else {
                val aliVoice = AliVoice().apply{
                    setToNickname(chatData.nickname)
                    setToAvatar(chatData.avatar)
                    this.duration = duration
                    this.path = data[0].path
                    uid = chatData.uid
                }
                l(aliVoice)
            }
        }
    }

    /**
     * Reads the favourite and blacklist flags for uid, then builds the menu: view profile, add or
     * remove favourite, add or remove from blacklist, clear history, report, cancel. A null reply
     * shows no menu.
     */
    private fun requestMenu(uid: Long) {
        val url = "is_fav|is_black&uid=$uid"
        val callUrl = ApiUtils.getApiUserInfo(url)
        viewModel.requestRepository(callUrl, ChatViewMenuData::class.java) {
            it?.run {
                PopMenuView.getInstance()
                    .addMenu(resources.getString(R.string.view_data)) {
                        val intent = Intent(this@ChatViewActivity, HomepageActivity::class.java)
                        intent.putExtra("uid", uid)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        this@ChatViewActivity.startActivity(intent)
                    }
                    .addMenu(
                        if (is_fav == 0) resources.getString(R.string.fav_add) else resources.getString(
                            R.string.fav_delete
                        )
                    ) {
                        // Passes the current flag, so requestFav chooses create (0) or delete (any
                        // other value).
                        requestFav(uid, is_fav)
                    }
                    .addMenu(
                        if (is_black == 0) resources.getString(R.string.blacklist_add) else resources.getString(
                            R.string.blacklist_delete
                        )
                    ) {
                        requestBlack(uid, is_black)
                    }
                    .addMenu(resources.getString(R.string.clear_message)) {
                        requestClearMessage(uid)
                    }
                    .addMenu(resources.getString(R.string.report)) {
                        ContactUsActivity.startIntent(
                            this@ChatViewActivity,
                            "msg",
                            uid,
                            true
                        )
                    }
                    .addCancelMenu()
                    .show(this@ChatViewActivity)
            }
        }
    }

    /**
     * is_fav 0 creates the favourite and any other value deletes it. The reply is ignored, so the
     * menu label only changes the next time the menu is opened.
     */
    private fun requestFav(uid: Long, isFav: Int) {
        val url = if (isFav == 0) {
            ApiUtils.getApiUserFavCreate("&to_uid=$uid")
        } else {
            ApiUtils.getApiUserFavDelete("&to_uid=$uid")
        }
        viewModel.requestRepository(url, StatusData::class.java) {
        }
    }

    /**
     * Makes the same choice for the blacklist; a non-null reply shows the matching add or remove
     * toast.
     */
    private fun requestBlack(uid: Long, isBlack: Int) {
        (if (isBlack == 0) {
            ApiUtils.getApiUserBlacklistCreate("&uid=$uid")
        } else {
            ApiUtils.getApiUserBlacklistDelete("&uid=$uid")
        }).apply {
            viewModel.requestRepository(this, StatusData::class.java) {
                it?.run {
                    this@ChatViewActivity.toast(
                        if (isBlack == 0) resources.getString(R.string.toast_blacklist_add_success) else resources.getString(
                            R.string.toast_blacklist_remove_success
                        )
                    )
                }
            }
        }
    }

    /**
     * 清除记录
     */
    private fun requestClearMessage(uid: Long) {
        // Deletes all messages with uid on the server; only a non-null reply goes on to clear the
        // local rows and the list.
        val getApiChatDelAllText = ApiUtils.getApiChatDelAllText("&to_uid=${uid}")
        viewModel.requestRepository(
            getApiChatDelAllText,
            StatusData::class.java
        ) {
            it?.run {
                deleteAllMessage()
            }
        }
    }

    /**
     * 加载更多之后写入到布局
     */
    fun updateChatArray(array: MutableList<ChatMessageData>, isAddFirstIndex: Boolean, isFirstInit: Boolean) {
        // Every history and offline path ends here. isLoadingMore is cleared first, so the next
        // idle scroll can page again even when array is empty.
        isLoadingMore = false
        if (array.isNotEmpty()) {
            showMessage(array, isAddFirstIndex, isFirstInit)
        }
        scrollToBottomPosition()
        updateChatList()
    }


    /**
     * 获取聊天数据后更新聊天界面的礼物
     */
    private fun updateChatGiftArray(msgGiftData: MutableList<ChatGiftMessageListData.ChatGiftMessageData>) {
        // For each gift entry, every row with the same chat_text_id and a gift object takes the
        // entry's text and state. The adapter is redrawn once, after all entries.
        adapter?.apply {
            msgGiftData.forEachIndexed { _, listData ->
                mDatas.forEachIndexed { _, chatMessageData ->
                    if (TextUtils.equals(chatMessageData.chat_text_id, listData.chat_text_id)
                                && chatMessageData.data.gift != null
                    ) {
                        chatMessageData.data.gift!!.text = listData.text
                        chatMessageData.data.gift!!.state = listData.state
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 更新礼物动画
     */
    fun updateChatGiftEffect(giftArr: List<ChatSendSuccessData.GiftArrData>) {
        // Plays the gift effects from a send reply, then closes the input panels.
        binding.giftEffectView.showGift(giftArr)
        binding.chatInput.hideAll()
    }

    /**
     * 更新指定消息在界面上的状态
     */
    fun updateChatEnd(netData: ChatMessageData) {
        // Searches from the newest row backwards: i runs from size down to 1 and the row is i - 1.
        // A matched gift_msg while isLike is set redraws the whole list once and clears isLike;
        // any other match redraws one row. No match redraws everything.
        adapter?.apply {
            if (mDatas.size != 0) {
                for (i in mDatas.size downTo 1) {
                    if (netData.chat_text_id == mDatas[i - 1].chat_text_id) {
                        if (isLike && netData.data.type == "gift_msg") {
                            adapter?.notifyDataSetChanged()
                            isLike = false
                        } else {
                            adapter?.notifyItemChanged(i - 1)
                        }
                        scrollToBottomPosition()
                        return
                    }
                }
            }
        }

        adapter?.notifyDataSetChanged()
        scrollToBottomPosition()
    }


    /**
     * Runs on the main thread for HashMap events. "type" selects the action, and each branch
     * checks the types of its other values. An exception in a branch is printed and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(map: HashMap<String, Any>?) {
        map ?: return
        try {
            when (map["type"]) {
                "update_chat" -> {
                    if (map["chat"] is ChatMessageData) {
                        updateNewMessage(map["chat"] as ChatMessageData)
                    }
                }
                "update_chat_select_gift" -> {
                    val url = map["url"]
                    val giftId = map["gift_id"]
                    val giftNumber = map["number"]
                    // The gift is applied only when url and gift_id are Strings and number is an
                    // Int; other value types are ignored.
                    if (url is String && giftId is String && giftNumber is Int) {
                        binding.chatInput.updateGift(url, giftId, giftNumber)
                    }
                }
                "start_record" -> {
                    startSendVoice()
                }
                "cancel_record" -> {
                    cancelSendVoice()
                }
                "end_record" -> {
                    endSendVoice()
                }
                "chat_must_scroll_to_bottom" -> {
                    isBottom = true
                    scrollToBottomPosition()
                }
                "chat_scroll_to_bottom" -> {
                    scrollToBottomPosition()
                }
                "update_chat_gift_unread" -> {
                    updateGift()
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 当有新消息时 写受新消息到布局
     */
    private fun updateNewMessage(chatMessageData: ChatMessageData) {
        // Only rows for this conversation (msg_uid equal to uid) are handled. A typing row
        // replaces the title with the typing label and restores the nickname after 3000 ms in the
        // view model's scope; each typing row starts its own restore.
        if (chatMessageData.msg_uid != null && chatMessageData.msg_uid == uid) {
            if (chatMessageData.data.type == "typing") {
                binding.nickname.text = resources.getString(R.string.chat_typing)
                deferred = viewModel.viewModelScope.async {
                    delay(3000L)
                    chatData ?: return@async
                    binding.nickname.text = chatData!!.nickname
                }
            } else {
                adapter?.run {
                    // A row already present, judged by contains and so by the row's equals, is not
                    // added again, and its gift or read follow-ups are skipped.
                    if (!mDatas.contains(chatMessageData)) {
                        adapter?.addNew(chatMessageData)
                        if (chatMessageData.data.type == "gift_msg") {
                            requestGiftList(chatMessageData.chat_text_id)
                        }

                        scrollToBottomPosition()
                        // A received tip row from someone other than the signed-in user gets a
                        // read receipt by its id.
                        if (chatMessageData.data.type == "tip" && chatMessageData.uid != MMKVUtils.getUid()) {
                            requestRead(chatMessageData.chat_text_id)
                        }
                    }
                }
            }
        }
    }


    /**
     * Does nothing unless isBottom is true. After a 100 ms delay it scrolls to the last index,
     * reading itemCount at that moment, so rows added during the delay are included.
     * scrollToPositionWithOffset with offset 0 then puts that row at the top edge where the list
     * allows.
     */
    private fun scrollToBottomPosition() {
        adapter?.apply {
            if (isBottom) {
                lifecycleScope.launch {
                    delay(100)
                    binding.lrecyclerview.scrollToPosition(itemCount - 1)
                    val linearLayoutManager =
                            binding.lrecyclerview.layoutManager as LinearLayoutManager?
                    linearLayoutManager?.scrollToPositionWithOffset(itemCount - 1, 0)
                }
            }
        }
    }

    /**
     * Order: stored messages are deleted, the adapter is cleared, the chat list row is deleted and
     * the removal event is posted. The final toast text depends on whether chatData has a negative
     * state.
     */
    private fun deleteAllMessage() {
        lifecycleScope.launch {
            async(Dispatchers.IO) {
                chatViewModel.deleteAllMessage(uid)
            }.await()

            adapter?.clear()

            async(Dispatchers.IO) {
                chatListViewModel.deleteChatList(uid)
            }.await()

            EventBusUtils.updateChatListRemove(uid)

            if (chatData != null) {
                if (chatData!!.state < 0) {
                    this@ChatViewActivity.toast(resources.getString(R.string.clear_chatting_history_success_state))
                } else {
                    this@ChatViewActivity.toast(resources.getString(R.string.clear_chatting_history_success))
                }
            } else {
                this@ChatViewActivity.toast(resources.getString(R.string.clear_chatting_history_success))
            }
        }
    }


    /**
     * Resets the counters, then starts the visible chronometer and the recorder. Each tick adds
     * one to audioTime until the limit is passed: 29 on the first over-long recording, 30 after
     * that. Example for the first: ticks raise audioTime to 30, the next tick finds 30 > 29, stops
     * the chronometer and recorder, sets audioOverTime and shows the 30-second toast.
     */
    private fun startSendVoice() {
        audioOverTime = false
        audioTime = 0
        binding.audioChronometer.visibility = View.VISIBLE
        binding.audioChronometer.base = SystemClock.elapsedRealtime()
        binding.audioChronometer.setOnChronometerTickListener {
            if (audioTime > if (audioFirst) 29 else 30) {
                audioFirst = false
                binding.audioChronometer.stop()
                audioRecord.stopRecording()
                audioOverTime = true
                audioTime = 0
                ToastUtils.getInstance().showToast(this, "发送语音最长30秒")
            } else {
                audioTime += 1
            }
        }
        audioRecord.startRecording()
        binding.audioChronometer.start()
    }

    /**
     * If the limit already stopped the recording, only the chronometer is hidden. A timeInterval
     * below 1 counts as too short and the file is deleted. Otherwise the file is uploaded and
     * sent, but only with a network connection and a non-null chatData.
     */
    private fun endSendVoice() {
        if (audioOverTime) {
            binding.audioChronometer.visibility = View.GONE
        } else {
            binding.audioChronometer.stop()
            binding.audioChronometer.visibility = View.GONE
            audioRecord.stopRecording()
        }
        binding.audioChronometer.base = SystemClock.elapsedRealtime()
        if (audioRecord.timeInterval < 1) {
            Toast.makeText(
                this,
                resources.getString(R.string.chat_audio_too_short),
                Toast.LENGTH_SHORT
            ).show()
            val filePath: String = audioRecord.filePath
            FileUtils.deleteFileNoDirectory(filePath)
        } else {
            if (isConnectedNetwork()) {
                chatData?.apply {
                    // Upload comes first; sendCustomAudioMessage runs only from the upload
                    // callback, with the remote path.
                    sendChatSound(this, audioRecord.timeInterval, audioRecord.filePath) {
                        sendCustomAudioMessage(it)
                    }
                }
            } else {
                Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Stops and hides the chronometer and the recorder without sending anything.
     */
    fun cancelSendVoice() {
        binding.audioChronometer.stop()
        binding.audioChronometer.visibility = View.GONE
        audioRecord.stopRecording()
        binding.audioChronometer.base = SystemClock.elapsedRealtime()
    }


    /**
     * Saves the input as the draft for uid when either the stored draft or the current text is
     * non-empty and the two differ. Examples: stored "hi" and text "" saves ""; stored null and
     * text "" saves nothing; stored "hi" and text "hi" saves nothing. A changed draft is also
     * posted to the chat list. uid is then set to 0, so later calls skip all of this.
     */
    fun closeActivity() {
        if(uid != 0L){
            lifecycleScope.launch {
                var draft: String? = null
                async (Dispatchers.IO ){
                    draft = chatListViewModel.getDraft(uid)
                }.await()
                // The text is read after the stored draft is awaited, on the main thread.
                val text = binding.chatInput.getEditTextString()
                if((!TextUtils.isEmpty(draft) || !TextUtils.isEmpty(text)) && text != draft){

                    async(Dispatchers.IO) {
                        chatListViewModel.saveDraft(uid, text)
                    }.await()

                    EventBusUtils.updateChatListDraft(uid, text)
                }
                uid = 0L
            }
        }
    }


    fun selectPicture() {

        // Picks one picture and uploads the first path; an empty selection does nothing.
        AppHelper.pickPhotos(this, 1, true, false) { list, _ ->
            if (list.size > 0) {
                uploadPicture(list[0].path)
            }
        }
    }

    /** Takes a photo with the camera app; it comes back to onActivityResult as REQUEST_CODE_TAKE_PIC. */
    fun takePicture() {
        // Acts only when RoomHelper.enableCamera() returns true and the camera permission callback
        // runs; otherwise nothing happens.
        if (RoomHelper.enableCamera()) {
            PermissionUtils.requestPermissionCamera { ImagePicker.getInstance().takePicture(this, REQUEST_CODE_TAKE_PIC) }
        }
    }

    private fun uploadPicture(photoPath: String) {
        // Uploads as "msg_pic" jpg. On failure the loading popup is hidden and a toast shown; on
        // success data[0].path is sent as a picture message.
        UploadManager.startUploadToAliOss("msg_pic", photoPath, "jpg") { data ->
            if (data == null || data.isEmpty()) {
                PopLoading.getInstance().hide(this)
                toast(resources.getString(R.string.toast_upload_fail))
            } else {
                sendCustomPictureMessage(data[0].path)
            }
        }
    }

    companion object {
        /**
         * Request code for taking picture
         */
        const val REQUEST_CODE_TAKE_PIC = 102
    }

    override fun onBackPressed() {
        // The draft save starts before the transition finishes.
        closeActivity()
        finishAfterTransition()
    }

    override fun onResume() {
        super.onResume()
        // A pass through onStop earlier makes this resume call requestRead, so messages seen on
        // return are marked read.
        if (isThroughStop) {
            isThroughStop = false
            requestRead()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a capture with RESULT_OK, the photo path kept by ImagePicker is uploaded; other
        // codes and results are ignored here.
        if (requestCode == REQUEST_CODE_TAKE_PIC && resultCode == RESULT_OK) {
            val takePhotoPath = ImagePicker.getInstance().currentPhotoPath
            uploadPicture(takePhotoPath)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops any media playback and cancels a voice recording in progress in the input view
        // when the screen loses focus.
        MediaUtil.getInstance().stop()
        binding.chatInput.onPausecancelSendVoice()
    }

    override fun onStop() {
        super.onStop()
        isThroughStop = true
    }

    override fun onDestroy() {
        // Unregisters from EventBus before super.onDestroy, matching the guarded registration in
        // onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
