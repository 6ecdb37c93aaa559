/*
 * Reuses the confirm layout to ask one yes/no question. On confirm it sends a lock or unlock
 * request for the uid from the arguments, choosing which by the state argument. The dialog closes
 * right after sending, so the toast comes from the request callback after the dialog is gone.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.DialogConfirmBinding

/**
 * Asks whether to lock (ban) or unlock the user in arguments "uid"; arguments "title" holds the question and "state"
 * the user's state (-1 = locked, so confirming unlocks: user/unlock, else user/lock).
 */
class RoomLockDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogConfirmBinding.inflate(inflater, container, false)
        // With no arguments, an empty bundle is used: state reads 0, so lock is chosen.
        val args = arguments ?: Bundle()
        // Decided once, when the view is built; only -1 selects unlock.
        val unlock = args.getInt("state") == -1
        binding.title.text = args.getString("title")
        binding.tips.visibility = View.GONE
        binding.cancel.setOnClickListener { dismiss() }
        binding.confirmView.setOnClickListener {
            val params = "&uid=" + args.getString("uid")
            MySingleton.get(context, if (unlock) ApiUtils.getApiUserUnlock(params) else ApiUtils.getApiUserLock(params)) {
                ToastUtils.getInstance().showToast(if (unlock) "已解封" else "已封禁")
            }
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        dimAmount = 0.3f
        gravity = Gravity.CENTER
        super.onStart()
    }
}
