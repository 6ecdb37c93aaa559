package com.welvavan.miyu.chat.modules.homepage.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.chat.modules.me.simpleDialogContent

/**
 * The remark the current user keeps for another user. Arguments: "remark_name" (the current
 * remark) and "uid". Editing and saving the remark, which then calls the listener, come with
 * this dialog's own job; for now it shows the current remark.
 */
class RemarkDialog : DialogFragment() {

    private var onRemarksSuccess: (() -> Unit)? = null

    fun setOnRemarksSuccessListener(listener: () -> Unit) {
        onRemarksSuccess = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val remark = arguments?.getString("remark_name") ?: ""
        return inflater.context.simpleDialogContent("备注", remark) { dismissAllowingStateLoss() }
    }
}
