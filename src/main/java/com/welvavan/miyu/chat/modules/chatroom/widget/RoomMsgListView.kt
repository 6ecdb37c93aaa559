/*
 * Shows the room's chat messages in a vertical RecyclerView backed by ChatMsgListAdapter. On
 * attach it registers with EventBus and reloads the full list from the room state; after that,
 * events patch the adapter in place, reset it or restyle it, and each load or insert scrolls to
 * the last item.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.modules.chatroom.adapter.ChatMsgListAdapter
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The room's message list, hosted by the voice and live room fragments: the room state's messages
 * (nowRoomMsg) in ChatMsgListAdapter, then each change RoomMsgHelper makes to them, posted as
 * "add_new_room_msg" (the slot it replaced or inserted before), kept scrolled to the newest.
 */
class RoomMsgListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private val msgAdapter = ChatMsgListAdapter(context)

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = msgAdapter
        // With animations off, rapid inserts and replacements show at once without change
        // animations.
        itemAnimator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        reload()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * A missing room state loads an empty list, so the view is cleared rather than left showing
     * earlier messages.
     */
    private fun reload() {
        msgAdapter.setData(RoomManager.getRoomStateInfo()?.nowRoomMsg ?: emptyList())
        scrollToNewest()
    }

    private fun scrollToNewest() {
        if (msgAdapter.itemCount > 0) scrollToPosition(msgAdapter.itemCount - 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event !is HashMap<*, *>) return
        when (event["type"]) {
            "add_new_room_msg" -> {
                // The two indexes and the entity go to the adapter's three-argument setData, which
                // does the replacing or inserting; the list then jumps to its last item.
                msgAdapter.setData(event["add_index"] as Int, event["last_index"] as Int, event["data"] as? CommonChatEntity)
                scrollToNewest()
            }
            "clear_room_cache" -> reload()
            "update_room_clean_status" -> msgAdapter.setClean()
            "change_anchor_font" -> msgAdapter.updateAnchorFont()
        }
    }
}
