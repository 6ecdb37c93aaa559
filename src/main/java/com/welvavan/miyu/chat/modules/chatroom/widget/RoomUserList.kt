/*
 * Builds the live room's top bar and keeps it current from EventBus events, acting only while the
 * room state says it is live. init_room fills the host name, avatar, follow or club label and the
 * anchor-only task and transfer buttons, then fetches the audience over Volley and asks for the
 * mic list; update_room_online reuses showAudience with a pushed JSON string, and the follow
 * events only redraw the follow label. Click handlers are wired once in the constructor and hand
 * off to RoomHelper, BaseRoomHelper or a task dialog.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.chatroom.adapter.AudienceAdapter
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.module.UserListData
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomTaskFragmentDialog
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.RoomUserListBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The live room's top bar: the host (avatar, name, follow or club), the online audience, the
 * online count, the anchor's task and transfer, and the close button. Fed by "init_room" and the
 * room's MQTT updates, as RoomVoiceView is in a voice room.
 */
class RoomUserList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = RoomUserListBinding.inflate(LayoutInflater.from(context), this, true)
    private val audienceAdapter = AudienceAdapter(context)

    init {
        binding.roomAudience.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.roomAudience.adapter = audienceAdapter
        binding.roomHostAvatar.setOnClickListener { RoomHelper.clickVoiceAnchorAvatar(context) }
        binding.roomHostLabel.setOnClickListener { BaseRoomHelper.requestFavAnchor() }
        binding.onlineLayout.setOnClickListener { RoomHelper.clickOnline(context) }
        binding.roomClose.setOnClickListener { RoomHelper.quiteLiveRoom(context) }
        binding.transfer.setOnClickListener { RoomHelper.clickTransfer(RoomManager.isAnchor(), context) }
        // The task dialog needs a FragmentManager, so the tap does nothing when the view's context
        // is not an AppCompatActivity.
        binding.roomAnchorTask.setOnClickListener {
            (context as? AppCompatActivity)?.let { RoomTaskFragmentDialog().show(it.supportFragmentManager, "RoomTaskFragmentDialog") }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isRegistered check keeps a re-attach from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun init() {
        val info = RoomManager.getRoomStateInfo() ?: return
        binding.roomHostNameDistance.text = info.nickname
        ImageUtil.loadImage(binding.roomHostAvatar, info.avatar, false, true)
        updateFav()
        val isAnchor = RoomManager.isAnchor()
        binding.roomAnchorTask.visibility = if (isAnchor) VISIBLE else GONE
        // The task caption depends on show_rate_panel: 1 gives the rate text, any other value the
        // extra text.
        binding.roomAnchorTask.text = resources.getString(if (info.show_rate_panel == 1) R.string.room_task_rate else R.string.room_task_extra)
        binding.transfer.visibility = if (isAnchor && info.show_income_stage == 1) VISIBLE else GONE
        // The income stage indexes ImageRes.transferUserLiveLevel directly, a missing stage taking
        // the first entry; this runs only when the button was just made visible.
        if (binding.transfer.visibility == VISIBLE) binding.transfer.setImageResource(ImageRes.transferUserLiveLevel[info.user?.income_stage ?: 0])
        binding.game.init()
        fetchAudience(info.id)
        BaseRoomHelper.requestMicList(null)
    }

    private fun updateFav() {
        val info = RoomManager.getRoomStateInfo() ?: return
        // The anchor counts as following their own room, so the follow label hides for them and
        // the club name shows if it is set.
        val following = info.is_fav || RoomManager.isAnchor()
        binding.roomHostLabel.visibility = if (following) GONE else VISIBLE
        binding.roomHostLabel.text = resources.getString(R.string.room_add_fav_1)
        binding.roomHostClub.visibility = if (following && !info.club_name.isNullOrEmpty()) VISIBLE else GONE
        binding.roomHostClub.text = info.club_name
    }

    private fun fetchAudience(roomId: String) {
        // The room id is appended as a query parameter; on success the decoded payload is turned
        // back into a string for showAudience, and errors are ignored.
        val request = JsonObjectRequest(ApiUtils.getApiRoomUserListData("&id=$roomId"), null, { response ->
            MySingleton.decodeJson(context, response)?.let { showAudience(it.toString()) }
        }, {})
        MySingleton.addToRequestQueue(request)
    }

    /** A page of the audience (UserListData): the count, and the members less the host. */
    private fun showAudience(data: String?) {
        val info = RoomManager.getRoomStateInfo() ?: return
        val list = JSON.parseObject(data, UserListData::class.java) ?: return
        binding.roomOnline.text = list.online_count
        // Members whose uid, as text, equals the room state's id are dropped; for uid 42 and id
        // "42" that row is left out.
        audienceAdapter.update(list.user_list?.filter { it.uid.toString() != info.id })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        // Events that arrive when the room is not live, or has no state, are all dropped,
        // init_room included.
        if (event !is HashMap<*, *> || RoomManager.getRoomStateInfo()?.is_live != 1) return
        when (event["type"]) {
            "init_room" -> init()
            "update_room_online" -> showAudience(event["data"] as? String)
            "update_anchor_fav", "update_fav_from_next", "update_room_club_name" -> updateFav()
        }
    }
}
