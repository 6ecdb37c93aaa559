/*
 * Puts the rate screen's layout and RateTabs inside a dialog, gives it a minimum height, and makes
 * its back button close the dialog.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.me.RateTabs
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityRateBinding

/** The anchor's tasks and split in the room: the tabs of RateActivity; arguments "index" 1 opens the split tab. */
class RoomTaskFragmentDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivityRateBinding.inflate(inflater, container, false)
        binding.root.minimumHeight = OtherUtils.dpToPx(420)
        binding.rateBack.setOnClickListener { dismiss() }
        // The flag is true only on a fresh creation and false when restoring from
        // savedInstanceState; a missing "index" selects tab 0.
        RateTabs(binding, childFragmentManager, savedInstanceState == null).select(arguments?.getInt("index") ?: 0)
        return binding.root
    }
}
