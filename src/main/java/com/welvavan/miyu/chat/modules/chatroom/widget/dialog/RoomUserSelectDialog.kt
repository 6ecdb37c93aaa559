package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.me.UserSelectActivity
import com.welvavan.miyu.chat.modules.me.adapter.UserSelectAdapter

/**
 * 切换账号 in a room (the input panel's and the gift panel's switch by the user's avatar, the More sheet's entry): the
 * accounts signed in on this device, as UserSelectActivity lists them; a row switches to that account.
 */
class RoomUserSelectDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            setBackgroundResource(R.color.white)
            layoutManager = LinearLayoutManager(context)
            adapter = UserSelectAdapter(requireActivity()).also { UserSelectActivity.loadAccounts(it) }
        }
}
