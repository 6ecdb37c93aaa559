/*
 * Shows ContactReplyFragment inside a dialog that spans the window's width. The dialog's view is a
 * bare FrameLayout with the fragment_container id. On first creation the fragment is added there,
 * sharing the dialog's arguments, so it receives detail_id from newInstance. onRefresh reloads the
 * hosting ContactUsListActivity.
 */
package com.welvavan.miyu.chat.modules.workorder.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.workorder.activity.ContactUsListActivity
import com.welvavan.miyu.chat.modules.workorder.fragment.ContactReplyFragment

/** A reply to a ticket ("detail_id"): hosts ContactReplyFragment; once it is sent the ticket shown is loaded again. */
class ContactReplyDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fragment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child fragment manager already holds the restored fragment, so this
        // check keeps a second copy from being added.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // commitNow adds the fragment at once, so it exists as soon as onViewCreated returns.
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, ContactReplyFragment().apply { arguments = this@ContactReplyDialog.arguments })
                .commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is null until the dialog exists; this sets full width, with height following
        // the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Does nothing when the host activity is not ContactUsListActivity.
     */
    fun onRefresh() {
        (activity as? ContactUsListActivity)?.load()
    }

    companion object {
        fun newInstance(id: Long) = ContactReplyDialog().apply { arguments = Bundle().apply { putLong("detail_id", id) } }
    }
}
