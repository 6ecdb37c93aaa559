/*
 * Builds a tabbed ranking screen from the star rank menu stored in MMKV. Each menu entry becomes a
 * TextView tab in fragementTab and a RoomRankFragment page in a ViewPager, added in the same
 * order, so tab index equals page index. An underline view follows the pager. Its start margin and
 * its translationX both come from the first inflated tab's width, kept in mRadioButtonWidth. That
 * width exists only after newTitle runs, so initMenu must run before initLine. Tab colors update
 * on page selection and on tab taps, and tapping the current tab refreshes its fragment.
 */
package com.welvavan.miyu.chat.modules.rank.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.model.UserStartData
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomRankFragment
import com.welvavan.miyu.chat.modules.index.adapter.IndexFragmentStatePagerAdapter
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityRankBinding
import java.io.Serializable

class RankActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityRankBinding

    /**
     * Created lazily on first use in setRankData, on the activity's FragmentManager.
     */
    private val mIndexAdapter: IndexFragmentStatePagerAdapter by lazy {
        IndexFragmentStatePagerAdapter(
            supportFragmentManager
        )
    }

    /**
     * -1 means no tab has been measured yet. Scroll tracking skips the underline while it holds
     * this value.
     */
    private var mRadioButtonWidth = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusTextBlack(false)
        super.onCreate(savedInstanceState)
        binding = ActivityRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        marginTopStatusBarHeight(binding.fragementTab)
        binding.itemBack.setOnClickListener(this)

        initMenu()
        initLine()
    }

    private fun initMenu() {
        // Any exception while reading the menu or building pages is swallowed. Tabs added before
        // the failure stay on screen.
        runCatching {
            val menu = MMKVUtils.starRankMenu

            setRankData(menu)
        }
    }

    private fun initLine() {
        //设置line的左边距，使其居中于标签下方
        val params = binding.line.layoutParams as ConstraintLayout.LayoutParams
        // Treats the line as 50dp wide and centers it under the first tab. For example, a tab
        // 200px wide with 50dp equal to 150px gives a margin of (200-150)/2 = 25px.
        params.marginStart = ((mRadioButtonWidth - OtherUtils.dpToPx(50)) / 2)
        binding.line.layoutParams = params
    }

    private fun setRankData(menu: UserStartData.MenuConfig.InRoomRankMenu?) {
        // A null menu or entry list returns early, leaving the pager without an adapter.
        if (menu?.menu == null) return
        val fragmentList = arrayListOf<Fragment>()
        for (i in menu.menu) {
            val justDatingCardFragment = RoomRankFragment()
            val bundle = Bundle()
            bundle.putLong("uid", MMKVUtils.uid)
            // The fragment receives first as a string, not as an Int.
            bundle.putString("first", i.first.toString())
            // A menu value that is not Serializable throws ClassCastException here, which
            // runCatching absorbs.
            bundle.putSerializable("menu", i.menu as Serializable)
            justDatingCardFragment.arguments = bundle
            fragmentList.add(justDatingCardFragment)

            binding.fragementTab.addView(newTitle(i.label))
        }
        mIndexAdapter.setFragments(fragmentList)
        binding.viewpager.adapter = mIndexAdapter
        // Keeps every page alive. For example, 4 pages give a limit of 3, and a single page gives
        // 0, which ViewPager raises to 1.
        binding.viewpager.offscreenPageLimit = fragmentList.size - 1
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Every tab is assumed to be as wide as the first one. For example, width 200,
                // position 1 and offset 0.5 give 300px, halfway between tabs 1 and 2.
                if (mRadioButtonWidth != -1) {
                    binding.line.translationX =
                        ((mRadioButtonWidth * position) + (mRadioButtonWidth * positionOffset))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Recolors tabs when the user swipes. Tab taps recolor directly.
                setTabColor(position)
            }
        })
        // menu.first must lie within 0 until the list size. Otherwise the index below throws, and
        // runCatching absorbs it.
        binding.viewpager.currentItem = menu.first

        // The initial page is refreshed explicitly, because the page listener only recolors tabs
        // and loads no data.
        val currentFragment = fragmentList[menu.first]
        (currentFragment as RoomRankFragment).onFragmentRefresh()

        // Needed because ViewPager fires no onPageSelected when menu.first is already the current
        // item, for example 0.
        setTabColor(menu.first)
    }

    /**
     * Assumes every child of fragementTab is a TextView. Selected gets mainColor and all others
     * get color4D5371.
     */
    private fun setTabColor(position: Int) {
        val count = binding.fragementTab.childCount
        for (i in 0 until count) {
            if (position == i) {
                val textView = binding.fragementTab.getChildAt(i) as TextView
                textView.setTextColor(resources.getColor(R.color.mainColor))
            } else {
                val textView = binding.fragementTab.getChildAt(i) as TextView
                textView.setTextColor(resources.getColor(R.color.color4D5371))
            }
        }
    }

    /**
     * 通过title标签创建导航栏标签
     * @param label String
     * @return TextView
     */
    private fun newTitle(label: String?): TextView {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val entityIndexTitle = inflater.inflate(
            R.layout.index_textview,
            binding.fragementTab, false
        ) as TextView
        entityIndexTitle.text = label
        // Finds its own index by identity among the tab children, since the listener is not told
        // its position.
        entityIndexTitle.setOnClickListener { v: View ->
            //获取按钮所在下标
            val count: Int = binding.fragementTab.childCount
            for (i in 0 until count) {
                if (v === binding.fragementTab.getChildAt(i)) {
                    // Tapping the tab that is already shown refreshes that page instead of only
                    // switching.
                    if (binding.viewpager.currentItem == i) {
                        (mIndexAdapter.getItem(i) as BaseKtFragment).onFragmentRefresh()
                    }

                    binding.viewpager.currentItem = i
                    setTabColor(i)
                    break
                }
            }
        }
        // Measuring with 0 specs, which means UNSPECIFIED, gives the label's natural width before
        // any layout pass.
        entityIndexTitle.measure(0, 0)
        // Only the first tab's width is recorded. Later tabs never change it.
        if (mRadioButtonWidth == -1) {
            mRadioButtonWidth = entityIndexTitle.measuredWidth
        }
        return entityIndexTitle
    }

    /**
     * Back closes the screen. item_back is the only view registered with this listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_back -> {
                finish()
            }
        }
    }


}
