package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.databinding.DialogRoomMixGiftRecordBinding

/** Records of gift mixing: everyone's or only the user's, switched by the radio group. */
class RoomMixGiftRecordDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogRoomMixGiftRecordBinding.inflate(inflater, container, false)
        binding.radiogroup.setOnCheckedChangeListener { _, checkedId ->
            binding.viewpager.currentItem = if (checkedId == R.id.me) 1 else 0
        }
        return binding.root
    }
}
