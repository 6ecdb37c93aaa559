/*
 * Hosts BlackListFragment in fragment_container and forwards the toolbar buttons and the search
 * box to it.
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.fragment.BlackListFragment
import com.welvavan.miyu.databinding.ActivityBlackListBinding

/** 黑名单: hosts BlackListFragment; the right icon turns on the remove buttons, the search box narrows the list. */
class BlackListActivity : BaseActivity() {

    private lateinit var binding: ActivityBlackListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlackListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager has already restored the fragment, so it is
        // reused. Only on a first start is a new one added, with commitNow so it is attached
        // before the listeners below call it.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? BlackListFragment
            ?: BlackListFragment().also {
                supportFragmentManager.beginTransaction().add(R.id.fragment_container, it).commitNow()
            }
        binding.itemBack.setOnClickListener { finish() }
        binding.itemRight.setOnClickListener { fragment.changeType() }
        // Search runs only on tap, not while typing. Clean empties the box and passes the emptied
        // text to the fragment.
        binding.search.setOnClickListener { fragment.search(binding.editText.text.toString()) }
        binding.clean.setOnClickListener {
            binding.editText.setText("")
            fragment.search("")
        }
    }
}
