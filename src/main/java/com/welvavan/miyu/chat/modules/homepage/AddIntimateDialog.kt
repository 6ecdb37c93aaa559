package com.welvavan.miyu.chat.modules.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.chat.modules.me.simpleDialogContent

/**
 * Opened from an empty intimate seat of the user's own room. Argument "seat": the seat number.
 */
class AddIntimateDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val seat = arguments?.getInt("seat") ?: 0
        return inflater.context.simpleDialogContent("亲密位 $seat", null) { dismissAllowingStateLoss() }
    }
}
