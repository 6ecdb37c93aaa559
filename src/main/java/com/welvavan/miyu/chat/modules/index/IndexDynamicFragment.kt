package com.welvavan.miyu.chat.modules.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The dynamic tab of the index page: the container its list pages are added to.
 */
class IndexDynamicFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(inflater.context)

    /**
     * Returns true when back was used inside this tab (e.g. to leave a full-screen video), so the
     * host must not handle it. With no page playing anything, back is left to the host.
     */
    fun onBackPressDynamic(): Boolean = false
}
