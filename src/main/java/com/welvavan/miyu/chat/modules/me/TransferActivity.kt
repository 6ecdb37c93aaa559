/*
 * Hosts a single TransferFragment under a title bar pushed below the status bar, passing along the
 * "type" string this activity was started with; the back button finishes the activity.
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.fragment.TransferFragment
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityTransferBinding

class TransferActivity: BaseActivity() {

    private lateinit var binding: ActivityTransferBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusTextBlack(false)
        super.onCreate(savedInstanceState)

        binding = ActivityTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The top margin is set on the existing params object and is never reassigned, so it
        // applies only when the layout pass reads it.
        val titleLayoutParam = binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams
        titleLayoutParam.topMargin = OtherUtils.getStatusBarHeight(this)

        initFragment()

        binding.itemBack.setOnClickListener { view: View? -> finish() }
    }

    private fun initFragment() {
        val fragmentManager = this.supportFragmentManager
        // After recreation the FragmentManager restores the earlier fragment into the container,
        // so adding another here would stack two copies.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) return
        val transaction = fragmentManager.beginTransaction()
        val fragment = TransferFragment()
        val bundle = Bundle()
        // The value is null when the launching intent has no "type" extra, and it is forwarded as
        // null.
        bundle.putString("type", this.intent.getStringExtra("type"))
        fragment.arguments = bundle
        transaction.add(R.id.fragment_container, fragment)
        // Unlike commit(), this does not throw if the activity's state is already saved, but the
        // add can then be lost.
        transaction.commitAllowingStateLoss()
    }
}
