/*
 * Every list change follows the same order: a server call through RepositoryViewModel, then a
 * write to ChatListViewModel's store in the view lifecycle scope, then reload. reload rebuilds the
 * adapter from the store and refreshes MainActivity's unread badge. The server list is paged by
 * last_time and fetched when the view is created and each time the fragment is shown again. Event
 * bus messages from other screens only reload from the store and make no server call. EventBus
 * registration lasts from onViewCreated to onDestroyView.
 */
package com.welvavan.miyu.chat.im.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.PopMenuView
import com.welvavan.miyu.chat.db.model.ChatListData
import com.welvavan.miyu.chat.db.model.ChatListSortData
import com.welvavan.miyu.chat.im.Interface.OnItemTouchListener
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.model.ChatListFirstData
import com.welvavan.miyu.chat.model.StatusData
import com.welvavan.miyu.chat.modules.chatroom.adapter.RoomChatListAdapter
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.viewmodel.ChatListViewModel
import com.welvavan.miyu.chat.viewmodel.RepositoryViewModel
import com.welvavan.miyu.databinding.FragmentChatListBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The message tab of MainActivity: the stored conversations with the server's chat_list merged in,
 * pinned ones first. A tap opens the chat, a long press pins or deletes one; read all and clear
 * all act on every row. Every change is stored first, then the list and the tab badge are read
 * back from the store.
 */
class ChatListFragment : Fragment() {

    /**
     * This is null outside the view's lifetime, and callbacks check it before touching views.
     */
    private var binding: FragmentChatListBinding? = null
    private val viewModel: RepositoryViewModel by viewModel()
    /**
     * This view model is scoped to the hosting activity rather than to this fragment.
     */
    private val chatListViewModel: ChatListViewModel by sharedViewModel()
    private var adapter: RoomChatListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentChatListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        // The guard keeps a second register for the same instance from throwing; EventBus rejects
        // registering a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val adapter = RoomChatListAdapter(requireContext()).also { adapter = it }
        binding.chatListRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.chatListRecycler.adapter = adapter
        binding.chatListRecycler.addOnItemTouchListener(object : OnItemTouchListener(binding.chatListRecycler) {
            override fun onItemClick(vh: RecyclerView.ViewHolder, position: Int) {
                // Positions are read with getOrNull, so a touch on a row that vanished during a
                // reload is ignored.
                val row = adapter.mDatas.getOrNull(position) ?: return
                NIMManger.startActivity(context, row.uid, row.nickname, row.avatar)
            }

            override fun onLongItemClick(vh: RecyclerView.ViewHolder, position: Int) {
                adapter.mDatas.getOrNull(position)?.let { showMenu(it) }
            }
        })
        binding.chatListReadAll.setOnClickListener {
            // The local rows are marked read only after the server confirms, through request.
            request(ApiUtils.getApiChatReadAll()) { chatListViewModel.readAll() }
        }
        binding.chatListClear.setOnClickListener {
            request(ApiUtils.getApiChatDelAll()) { chatListViewModel.deleteAll() }
        }
        // The stored rows are shown at once, and the server pages then merge in and reload as each
        // one arrives.
        reload()
        requestChatList(0)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && binding != null) {
            // A tab shown again starts from the first page, so changes made while it was hidden
            // are merged in.
            requestChatList(0)
        }
    }

    /** One page of the server's list, merged into the store; the next page follows until over. */
    private fun requestChatList(lastTime: Long) {
        // The first page sends no last_time, and later pages pass the previous page's value; for
        // example, 0 sends chat_list and 1700 sends chat_list&last_time=1700.
        val url = ApiUtils.getApiUserInfo(if (lastTime > 0) "chat_list&last_time=$lastTime" else "chat_list")
        viewModel.requestRepository(url, ChatListFirstData::class.java) { data ->
            val page = data?.chat_list ?: return@requestRepository
            viewLifecycleOwner.lifecycleScope.launch {
                // The page is saved before reload so the reloaded rows include it, and the next
                // page is requested only after both.
                chatListViewModel.saveChatList(page.list.orEmpty())
                reload()
                // Paging stops when over is "1" or when the server returns the same last_time
                // again, which would otherwise request the same page forever.
                if (page.over != "1" && page.last_time != lastTime) {
                    requestChatList(page.last_time)
                }
            }
        }
    }

    private fun showMenu(row: ChatListData) {
        val menu = PopMenuView.getInstance()
        if (row.canSort) {
            // A positive sort means pinned, so the menu offers unpinning and sends sort=0;
            // otherwise it sends sort=1.
            val top = row.sort > 0
            menu.addMenu(getString(if (top) R.string.chat_list_top_cancel else R.string.chat_list_top)) {
                val url = ApiUtils.getApiChatSort("&to_uid=${row.uid}&sort=${if (top) 0 else 1}")
                viewModel.requestRepository(url, ChatListSortData::class.java) { sort ->
                    sort ?: return@requestRepository
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The sort and updateTime come from the server's reply, not from the value
                        // requested.
                        chatListViewModel.updateSort(row.uid, sort.sort, sort.updateTime)
                        reload()
                    }
                }
            }
        }
        menu.addMenu(getString(R.string.chat_del)) {
            // The row is deleted locally only after the server call succeeds.
            request(ApiUtils.getApiChatDel("&to_uid=${row.uid}")) { chatListViewModel.deleteChatList(row.uid) }
        }.addCancelMenu().show(requireContext())
    }

    /** Calls [url]; once the server has done it, [store] changes the stored rows and the list follows. */
    private fun request(url: String, store: suspend () -> Unit) {
        // A null status result counts as failure, and the store is left as it was, so the list
        // shows no change the server did not accept.
        viewModel.requestRepository(url, StatusData::class.java) {
            it ?: return@requestRepository
            viewLifecycleOwner.lifecycleScope.launch {
                store()
                reload()
            }
        }
    }

    /** Shows the stored rows and the unread total on the tab. */
    private fun reload() {
        viewLifecycleOwner.lifecycleScope.launch {
            val rows = chatListViewModel.getAllChatList()
            // Clearing and then adding all replaces the adapter's rows with the stored order.
            adapter?.clear()
            adapter?.addAll(rows)
            binding?.chatListEmpty?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            (activity as? MainActivity)?.setMsgUnread()
        }
    }

    /** A row stored, a draft saved or a conversation removed elsewhere (chat screen, incoming message). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(map: HashMap<String, Any?>) {
        // Other types in the map are ignored, and the binding check skips reloads while the view
        // is gone.
        when (map["type"]) {
            "update_chat_list", "update_chat_list_draft", "update_chat_list_remove" -> if (binding != null) reload()
        }
    }

    override fun onDestroyView() {
        // This pairs with the register in onViewCreated, so no events arrive while the view is
        // destroyed.
        EventBus.getDefault().unregister(this)
        binding = null
        super.onDestroyView()
    }
}
