package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.databinding.RoomMonsterViewBinding

/** The room monster game: fire at the monster, with its record and chat lists. */
class RoomMonsterDialog : BaseFragmentDialog() {
    private var binding: RoomMonsterViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = RoomMonsterViewBinding.inflate(inflater, container, false)
        binding = b
        b.close.setOnClickListener { dismiss() }
        return b.root
    }

    /** Shows the newest chat line. */
    fun scrollToBottomPosition() {
        val list = binding?.speakRecyclerview ?: return
        val count = list.adapter?.itemCount ?: 0
        if (count > 0) list.scrollToPosition(count - 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
