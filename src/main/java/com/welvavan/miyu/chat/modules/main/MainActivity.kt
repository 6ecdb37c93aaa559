package com.welvavan.miyu.chat.modules.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.UserHelper
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.db.model.ChatListData
import com.welvavan.miyu.chat.im.ui.ChatListFragment
import com.welvavan.miyu.chat.modules.index.IndexFragment
import com.welvavan.miyu.chat.modules.main.fragment.TeenagersModelDialog
import com.welvavan.miyu.chat.modules.main.plus.PlusDialogFragment
import com.welvavan.miyu.chat.modules.me.fragment.MeFragment
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.viewmodel.ChatListViewModel
import com.welvavan.miyu.chat.viewmodel.ChatMessageViewModel
import com.welvavan.miyu.databinding.ActivityMainBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home screen after login: hosts the index, message and me tabs over a bottom bar. It stays in the
 * task while the app runs, because NIMManger stores incoming chat messages through its view
 * models and the room heartbeat runs in its lifecycleScope.
 */
class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    val chatViewModel: ChatMessageViewModel by viewModel()
    val chatListViewModel: ChatListViewModel by viewModel()

    private var indexFragment: IndexFragment? = null
    private var meFragment: MeFragment? = null
    private var msgFragment: ChatListFragment? = null
    private var currentTab = TAB_INDEX

    // The user this screen was built for; another login restarts it.
    private var mUid = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mUid = MMKVUtils.getUid()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        indexFragment = supportFragmentManager.findFragmentByTag(TAG_INDEX) as IndexFragment?
        meFragment = supportFragmentManager.findFragmentByTag(TAG_ME) as MeFragment?
        msgFragment = supportFragmentManager.findFragmentByTag(TAG_MSG) as ChatListFragment?
        binding.mainTabIndex.setOnClickListener { clickTab(TAB_INDEX) }
        binding.mainTabMsg.setOnClickListener { clickTab(TAB_MSG) }
        binding.mainTabMe.setOnClickListener { clickTab(TAB_ME) }
        showTab(savedInstanceState?.getInt(KEY_TAB, TAB_INDEX) ?: TAB_INDEX)
        setMsgUnread()
        findViewById<View>(R.id.main_tab_plus).setOnClickListener { PlusDialogFragment().show(supportFragmentManager, "plus") }
        // While teen mode is on, each start reminds of it first.
        if (savedInstanceState == null && MMKVUtils.getTeenagerModel()) {
            TeenagersModelDialog().show(supportFragmentManager, "teenager")
        }

        // After a login the start data is already loaded; a returning user loads it here, which
        // also starts the chat server and posts login_success.
        if (intent.getStringExtra("from") != "login") {
            UserHelper.getUserInfo()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.getStringExtra("from") == "login") {
            if (MMKVUtils.getUid() != mUid) {
                // Another account: rebuild the screen so its tabs and chat stores belong to it.
                finish()
                startActivity(Intent(this, MainActivity::class.java).putExtra("from", "login"))
            } else {
                indexFragment?.loginPage()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab)
    }

    /**
     * Tapping the tab already shown scrolls it back to the top.
     */
    private fun clickTab(tab: Int) {
        if (tab == currentTab) {
            if (tab == TAB_INDEX) indexFragment?.refreshTop() else if (tab == TAB_ME) meFragment?.smoothScrollTop()
        } else {
            showTab(tab)
        }
    }

    private fun showTab(tab: Int) {
        currentTab = tab
        val transaction = supportFragmentManager.beginTransaction()
        val show: Fragment = if (tab == TAB_INDEX) {
            indexFragment ?: IndexFragment().also {
                indexFragment = it
                transaction.add(binding.mainContainer.id, it, TAG_INDEX)
            }
        } else if (tab == TAB_MSG) {
            msgFragment ?: ChatListFragment().also {
                msgFragment = it
                transaction.add(binding.mainContainer.id, it, TAG_MSG)
            }
        } else {
            meFragment ?: MeFragment().also {
                meFragment = it
                transaction.add(binding.mainContainer.id, it, TAG_ME)
            }
        }
        indexFragment?.let { if (it != show) transaction.hide(it) }
        meFragment?.let { if (it != show) transaction.hide(it) }
        msgFragment?.let { if (it != show) transaction.hide(it) }
        transaction.show(show).commitAllowingStateLoss()
        binding.mainTabIndex.setTextColor(if (tab == TAB_INDEX) COLOR_SELECTED else COLOR_NORMAL)
        binding.mainTabMe.setTextColor(if (tab == TAB_ME) COLOR_SELECTED else COLOR_NORMAL)
        binding.mainTabMsg.setTextColor(if (tab == TAB_MSG) COLOR_SELECTED else COLOR_NORMAL)
    }

    /**
     * Shows the total of unread chat messages of the stored chat list on the message tab, or hides
     * the badge at zero.
     */
    fun setMsgUnread() {
        lifecycleScope.launch {
            val count = chatListViewModel.getUnreadTotal()
            binding.mainMsgUnread.visibility = if (count > 0) View.VISIBLE else View.GONE
            binding.mainMsgUnread.text = if (count > 99) "99+" else count.toString()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event !is HashMap<*, *>) return
        if (event["type"] == "login_success") {
            indexFragment?.loginPage()
        }
        // A chat list row stored or removed changes the unread total.
        if (event.values.any { it is ChatListData } || event["type"] == "update_chat_list_remove") {
            setMsgUnread()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (currentTab == TAB_INDEX && indexFragment?.onBackPressDynamic() == true) {
            return
        }
        // Kept alive in the background: incoming chat messages are stored through this screen.
        moveTaskToBack(true)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    companion object {
        private const val TAB_INDEX = 0
        private const val TAB_ME = 1
        private const val TAG_INDEX = "index"
        private const val TAG_ME = "me"
        private const val TAB_MSG = 2
        private const val TAG_MSG = "msg"
        private const val KEY_TAB = "tab"
        private val COLOR_SELECTED = Color.parseColor("#FF305D")
        private val COLOR_NORMAL = Color.parseColor("#4D5371")
    }
}
