package com.welvavan.miyu.chat.modules.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.chat.modules.me.simpleDialogContent

/**
 * A user's gift wall. Arguments: "uid" and "name" (the user's nickname).
 */
class GiftWallDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val name = arguments?.getString("name") ?: ""
        return inflater.context.simpleDialogContent("${name}的礼物墙", null) { dismissAllowingStateLoss() }
    }
}
