package com.welvavan.miyu.chat.modules.me.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.chat.modules.me.simpleDialogContent

/**
 * A broker's view of an anchor's live point. Arguments: "title" (the anchor's nickname),
 * "select" (the current point) and "uid".
 */
class MyAnchorPointDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = arguments ?: Bundle()
        return inflater.context.simpleDialogContent(
            args.getString("title") ?: "", "${args.getInt("select")}"
        ) { dismissAllowingStateLoss() }
    }
}
