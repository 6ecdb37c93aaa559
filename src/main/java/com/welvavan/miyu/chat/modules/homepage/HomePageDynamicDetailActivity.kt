package com.welvavan.miyu.chat.modules.homepage

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.index.IndexDynamicItemFragment
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityFansBinding

/**
 * The dynamics of one user (user/info dynamic_user&uid=), in the feed's own list
 * (IndexDynamicItemFragment), with its likes and comments. Extra "uid": that user.
 */
class HomePageDynamicDetailActivity : BaseActivity() {

    private val binding: ActivityFansBinding by lazy { ActivityFansBinding.inflate(layoutInflater) }
    private var fragment: IndexDynamicItemFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val params = binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = OtherUtils.getStatusBarHeight(this)
        binding.itemTitle.layoutParams = params
        binding.itemTitle.setText(R.string.homepage_dynamic)
        binding.itemBack.setOnClickListener { finish() }
        val uid = intent.getLongExtra("uid", 0L)
        fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? IndexDynamicItemFragment
        if (fragment == null) {
            fragment = IndexDynamicItemFragment().apply {
                arguments = Bundle().apply { putString("params", "dynamic_user&uid=$uid") }
            }
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment!!).commitAllowingStateLoss()
        }
    }

    /** A video shown full screen in the list takes the back press first. */
    override fun onBackPressed() {
        if (fragment?.onBackPressDynamic() != true) super.onBackPressed()
    }
}
