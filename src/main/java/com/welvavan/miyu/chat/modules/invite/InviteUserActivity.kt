/*
 * Hosts one InviteUserFragment under a title bar and passes the title bar's clicks and the
 * activity's results on to it. onCreate sets the content view, pushes the title below the status
 * bar and wires the back and right buttons. It then either attaches a new fragment or reuses one
 * the fragment manager has restored. The right button asks the fragment to switch its type, then
 * picks its own icon from the type the fragment reports afterwards.
 */
package com.welvavan.miyu.chat.modules.invite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.invite.adapter.InviteUserAdapter
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityInviteUserBinding

class InviteUserActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created on first use; setContentView in onCreate is that first use, so later accesses reach
     * the same views shown on screen.
     */
    private val binding: ActivityInviteUserBinding by lazy { ActivityInviteUserBinding.inflate(layoutInflater) }
    /**
     * Null until initFragment runs; the click and result handlers both check for null before using
     * it.
     */
    private var fragment: InviteUserFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The top margin equals the status bar height so the title sits below it. The cast
        // requires the title's parent to be a ConstraintLayout.
        val mFrLayoutParams = binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams
        mFrLayoutParams.topMargin = OtherUtils.getStatusBarHeight(this)
        binding.itemTitle.layoutParams = mFrLayoutParams
        binding.itemBack.setOnClickListener(this)
        binding.itemRight.setOnClickListener(this)
        initFragment()
    }

    private fun initFragment() {
        val manager = this.supportFragmentManager
        // After a configuration change, the fragment manager re-creates the fragment in the
        // container itself. Reusing that instance keeps a second copy from being stacked on top.
        val existing = manager.findFragmentById(R.id.fragment_container) as? InviteUserFragment
        if (existing != null) {
            this.fragment = existing
            return
        }
        val transaction = manager.beginTransaction()
        this.fragment = InviteUserFragment()
        transaction.add(R.id.fragment_container, this.fragment!!)
        // Commits even if state was already saved, but the add can then be lost on a later
        // restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.item_back -> {
                finish()
            }
            R.id.item_right -> {
                fragment?.let {
                    it.changeType()
                    // The icon is read after changeType: ADMIN shows yichuchengyuan, and any other
                    // type shows quxiaoyichu.
                    binding.itemRight.setImageResource(if (it.type == InviteUserAdapter.Type.ADMIN) R.drawable.yichuchengyuan else R.drawable.quxiaoyichu)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded by hand, and only while the fragment is attached.
        if (this.fragment != null && this.fragment!!.isAdded) {
            this.fragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }
}
