package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.modules.me.fragment.MoneyInDetailFragment
import com.welvavan.miyu.chat.modules.me.fragment.MoneyOutDetailFragment
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityMoneyDetailBinding

/**
 * 收益明细, opened from the withdraw page: money coming in (MoneyInDetailFragment) and going out
 * to withdrawals and exchanges (MoneyOutDetailFragment).
 */
class MoneyDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDetailPages("收益明细", MoneyInDetailFragment(), MoneyOutDetailFragment())
    }
}

/**
 * Sets the detail screen: [title], the tabs 收入 / 支出 and a page each, [income] and [expense].
 * A page loads when it comes to the front (onFragmentRefresh), the tabs and the swipe follow
 * each other.
 */
internal fun BaseActivity.showDetailPages(title: String, income: BaseKtFragment, expense: BaseKtFragment) {
    val binding = ActivityMoneyDetailBinding.inflate(layoutInflater)
    setContentView(binding.root)
    (binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = OtherUtils.getStatusBarHeight(this)
    binding.itemTitle.text = title
    binding.itemBack.setOnClickListener { finish() }
    val pages = listOf(income, expense)
    binding.viewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var front: Any? = null
        private var refresh = false

        override fun getCount() = pages.size

        override fun getItem(position: Int): Fragment = pages[position]

        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            super.setPrimaryItem(container, position, item)
            refresh = refresh || item !== front
            front = item
        }

        // The page is created once the update is committed, so it can load then.
        override fun finishUpdate(container: ViewGroup) {
            super.finishUpdate(container)
            if (refresh) (front as BaseKtFragment).onFragmentRefresh()
            refresh = false
        }
    }
    binding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            binding.radiogroup.check(if (position == 0) R.id.get_detail_btn else R.id.pay_detail_btn)
        }
    })
    binding.radiogroup.setOnCheckedChangeListener { _, checkedId ->
        val position = if (checkedId == R.id.get_detail_btn) 0 else 1
        binding.viewpager.currentItem = position
        val bar = binding.selectView.layoutParams as ConstraintLayout.LayoutParams
        bar.horizontalBias = if (position == 0) 0.23f else 0.77f
        binding.selectView.layoutParams = bar
    }
}
