/*
 * Builds the home screen: a row of tab titles above a ViewPager of child fragments, both chosen
 * from a stored index menu. initPager reads that menu and, for each recognised type, adds one
 * child fragment, one title view and one entry in mTypeList, all in the same order, so position i
 * means the same page in all three. A page-change listener then moves the indicator line,
 * recolours the titles and swaps the right-hand icon for the visible page. The binding is inflated
 * once and reused across onCreateView calls, and loginPage rebuilds the tabs and pages. The public
 * methods pass actions on to whichever child fragment is current.
 */
package com.welvavan.miyu.chat.modules.index

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.jzvd.Jzvd
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.customview.BaseLazyFragment
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.model.UserStartData
import com.welvavan.miyu.chat.modules.dynamic.activity.DynamicPublishActivity
import com.welvavan.miyu.chat.modules.index.adapter.IndexFragmentStatePagerAdapter
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.rank.activity.EventActivity
import com.welvavan.miyu.chat.modules.rank.activity.RankActivity
import com.welvavan.miyu.chat.modules.search.SearchActivity
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.databinding.FragmentIndexBinding
import kotlin.math.roundToInt

class IndexFragment : BaseKtFragment() {
    private lateinit var binding: FragmentIndexBinding

    private var mIndexAdapter: IndexFragmentStatePagerAdapter? = null
    private val menuBeans: MutableList<UserStartData.MenuConfig.IndexMenu.IndexMenuData> = ArrayList()
    /**
     * Page types in pager order, parallel to the adapter's fragments and the tabIndex children; a
     * menu entry with an unknown type adds nothing here, so the indices stay aligned.
     */
    private val mTypeList = ArrayList<String>()
    // 标签宽度，用于计算指示线位置
    private var mRadioButtonWidth = -1
    /**
     * Kept so initPager can remove the previous listener before adding a new one; otherwise every
     * rebuild through loginPage would stack another callback.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation and setup run only on the first call; later calls return the same view tree
        // with its tabs and pages, so nothing is rebuilt when the view is recreated.
        if (!this::binding.isInitialized) {
            binding = FragmentIndexBinding.inflate(inflater)
            val layoutParams = binding.scrollView.layoutParams as ConstraintLayout.LayoutParams
            // The top margin equals the status bar height, so the scroll view starts below the
            // status bar.
            layoutParams.topMargin = OtherUtils.getStatusBarHeight(requireContext())
            binding.scrollView.layoutParams = layoutParams
            addView(binding.root)
            initPager()
            // Runs after initPager because it reads mRadioButtonWidth, which newTitle measures
            // while initPager adds the titles.
            initLine()
            loginPageInfo()
        }
        // A reused root may still be attached to an earlier container; Android throws if a view
        // that already has a parent is added again, so it is detached before being returned.
        val parent = binding.root.parent
        if (parent != null && parent is ViewGroup) {
            val parents = parent as ViewGroup
            parents.removeView(binding.root)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (activity is MainActivity) {
            (activity as MainActivity).setMsgUnread()
        }
    }

    private fun initPager() {
        // Calls setNoScroll with true when the stored uid is 0L.
        binding.viewPager.setNoScroll(MMKVUtils.getUid() == 0L)
        mIndexAdapter = IndexFragmentStatePagerAdapter(childFragmentManager)
        val fragments: MutableList<Fragment> = ArrayList()
        mTypeList.clear()
        // Any exception while reading the menu or building the pages is swallowed, leaving the
        // pager as far as it got; the page listener below is still installed.
        runCatching {
            val indexMenu = MMKVUtils.getIndexMenu()
            if (indexMenu != null && indexMenu.menu.isNotEmpty()) {
                menuBeans.clear()
                menuBeans.addAll(indexMenu.menu)
                for (indexMenuData in indexMenu.menu) {
                    // Destructuring takes the first two components of the menu entry, in order:
                    // title, then type.
                    val (title, type) = indexMenuData
                    if (INDEX_CATEGORY_FAV == type) {
                        fragments.add(IndexFavFragment())
                        mTypeList.add(INDEX_CATEGORY_FAV)
                        binding.tabIndex.addView(newTitle(title))
                    } else if (INDEX_CATEGORY_INDEX == type) {
                        fragments.add(IndexLiveFragment())
                        mTypeList.add(INDEX_CATEGORY_INDEX)
                        binding.tabIndex.addView(newTitle(title))
                    } else if (INDEX_CATEGORY_DYNAMIC == type) {
                        fragments.add(IndexDynamicFragment())
                        mTypeList.add(INDEX_CATEGORY_DYNAMIC)
                        binding.tabIndex.addView(newTitle(title))
                    } else if (INDEX_CATEGORY_NEAR == type) {
                        fragments.add(IndexNearFragment())
                        mTypeList.add(INDEX_CATEGORY_NEAR)
                        binding.tabIndex.addView(newTitle(title))
                    } else if (INDEX_CATEGORY_VOICE == type) {
                        fragments.add(IndexVoiceFragment())
                        mTypeList.add(INDEX_CATEGORY_VOICE)
                        binding.tabIndex.addView(newTitle(title))
                    }
                }
                mIndexAdapter!!.setFragments(fragments)
                binding.viewPager.adapter = mIndexAdapter
                // A limit of pages minus one keeps every page alive, e.g. 4 pages give a limit of
                // 3; with a single page the value 0 is raised to ViewPager's minimum of 1.
                binding.viewPager.offscreenPageLimit = fragments.size - 1
                // indexMenu.first is the stored start page; the right icon is set only when that
                // index exists in mTypeList.
                binding.viewPager.currentItem = indexMenu.first
                setTabColor(indexMenu.first)
                if (mTypeList.size != 0 && indexMenu.first < mTypeList.size) {
                    setRightIcon(mTypeList[indexMenu.first])
                }
            }
        }
        mPageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        mPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (mRadioButtonWidth != -1) {
                    // The line follows the swipe: with tabs 200px wide, position 1 and offset 0.5
                    // give 200*1 + 200*0.5 = 300px. This assumes every tab is as wide as the first
                    // one measured.
                    binding.line.translationX = mRadioButtonWidth * position + mRadioButtonWidth * positionOffset
                }
            }

            override fun onPageSelected(position: Int) {
                if (mTypeList.size != 0 && position < mTypeList.size) {
                    setRightIcon(mTypeList[position])
                    // Videos are released whenever the newly selected page is not the dynamic
                    // page.
                    if (!TextUtils.equals(INDEX_CATEGORY_DYNAMIC, mTypeList[position])) {
                        // 释放所有视频播放
                        Jzvd.releaseAllVideos()
                    }
                }
                setTabColor(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
        binding.viewPager.addOnPageChangeListener(mPageChangeListener!!)
    }

    private fun initLine() {
        val params = binding.line.layoutParams as ConstraintLayout.LayoutParams
        // A left margin of (tab width − 50dp) / 2 centres a 50dp line under the first tab, e.g.
        // width 200px and 50dp = 150px give 25px; the top margin is 15dp.
        params.setMargins((mRadioButtonWidth - 50.0f.getDp().roundToInt()) / 2, 15.0f.getDp().roundToInt(), 0, 0)
        binding.line.layoutParams = params
    }

    private fun newTitle(title: String?): TextView {
        val inflater = LayoutInflater.from(activity)
        val textView = inflater.inflate(R.layout.index_textview, binding.tabIndex, false) as TextView
        textView.text = title
        // The click finds its own index by scanning tabIndex. Tapping the tab that is already
        // selected asks that page to refresh, checking BaseLazyFragment before BaseKtFragment;
        // then that page is selected and the titles recoloured.
        textView.setOnClickListener { v ->
            val childCount = binding.tabIndex.childCount
            for (i in 0 until childCount) {
                if (v == binding.tabIndex.getChildAt(i)) {
                    if (binding.viewPager.currentItem == i) {
                        if (mIndexAdapter!!.getItem(i) is BaseLazyFragment) {
                            (mIndexAdapter!!.getItem(i) as BaseLazyFragment).onFragmentRefresh()
                        } else if (mIndexAdapter!!.getItem(i) is BaseKtFragment) {
                            (mIndexAdapter!!.getItem(i) as BaseKtFragment).onFragmentRefresh()
                        }
                    }
                    binding.viewPager.currentItem = i
                    setTabColor(i)
                    return@setOnClickListener
                }
            }
        }
        // Measuring with 0, 0 means UNSPECIFIED in both directions, so measuredWidth is the
        // title's natural width. Only the first title's width is stored, and it is never reset, so
        // a rebuild through loginPage keeps the earlier value.
        textView.measure(0, 0)
        if (mRadioButtonWidth == -1) {
            mRadioButtonWidth = textView.measuredWidth
        }
        return textView
    }

    /**
     * The selected title gets 18sp and the highlight colour, all others 16sp and the plain colour;
     * a position with no matching child leaves none highlighted. The cast holds because only
     * newTitle adds children to tabIndex.
     */
    private fun setTabColor(position: Int) {
        val childCount = binding.tabIndex.childCount
        for (i in 0 until childCount) {
            val textView = binding.tabIndex.getChildAt(i) as TextView
            if (position == i) {
                textView.setTextColor(resources.getColor(R.color.colorFF305D))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
            } else {
                textView.setTextColor(resources.getColor(R.color.color4D5371))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            }
        }
    }

    private fun initShowRank() {
        // The rank entry is shown only when the stored flag equals 1; any other value hides it.
        if (MMKVUtils.getShowRank() == 1) {
            binding.rank.visibility = View.VISIBLE
            binding.rank.setOnClickListener {
                startActivity(
                    Intent(requireContext(), RankActivity::class.java)
                )
            }
        } else {
            binding.rank.visibility = View.GONE
        }
    }

    private fun initShowEvent() {
        // Same rule as the rank entry: the event entry is shown only for a flag value of 1.
        if (MMKVUtils.getShowEvent() == 1) {
            binding.event.visibility = View.VISIBLE
            binding.event.setOnClickListener {
                startActivity(
                    Intent(requireContext(), EventActivity::class.java)
                )
            }
        } else {
            binding.event.visibility = View.GONE
        }
    }

    /**
     * The dynamic page gets a publish button and the other four known types get a search button;
     * any other type leaves the icon and its click handler unchanged.
     */
    private fun setRightIcon(type: String) {
        when (type) {
            INDEX_CATEGORY_DYNAMIC -> {
                binding.rightIcon.setImageResource(R.drawable.shouye_jiahao)
                binding.rightIcon.setOnClickListener { v: View? ->
                    PermissionUtils.requestPermissionPhoneExternalStorage(this) {
                        val intent = Intent(requireContext(), DynamicPublishActivity::class.java)
                        startActivity(intent)
                    }
                }
            }

            INDEX_CATEGORY_NEAR, INDEX_CATEGORY_INDEX, INDEX_CATEGORY_VOICE, INDEX_CATEGORY_FAV -> {
                binding.rightIcon.setImageResource(R.drawable.sy_sousuo)
                binding.rightIcon.setOnClickListener { v: View? ->
                    startActivity(
                        Intent(
                            requireContext(),
                            SearchActivity::class.java
                        )
                    )
                }
            }
        }
    }

    /**
     * The title views are cleared first because initPager appends to tabIndex; without this the
     * titles would double. A new adapter replaces the old one, and the rank and event flags are
     * read again.
     */
    fun loginPage() {
        if (this::binding.isInitialized) {
            binding.tabIndex.removeAllViews()
            initPager()
            loginPageInfo()
        }
    }

    fun loginPageInfo() {
        if (this::binding.isInitialized) {
            initShowRank()
            initShowEvent()
        }
    }

    fun refreshTop() {
        // Refreshes the current page only if it is a BaseLazyFragment, unlike a tab tap, which
        // also handles BaseKtFragment.
        if (this::binding.isInitialized && null != mIndexAdapter) {
            val fragment = mIndexAdapter!!.getItem(binding.viewPager.currentItem)
            if (fragment is BaseLazyFragment) {
                fragment.onFragmentRefresh()
            }
        }
    }

    /**
     * Returns the dynamic page's own answer only when that page is current; otherwise, and before
     * the view exists, it returns false.
     */
    fun onBackPressDynamic(): Boolean {
        if (this::binding.isInitialized && null != mIndexAdapter) {
            val fragment = mIndexAdapter!!.getItem(binding.viewPager.currentItem)
            return if (fragment is IndexDynamicFragment) {
                fragment.onBackPressDynamic()
            } else {
                false
            }
        }
        return false
    }

    fun isLiveItem(): Boolean {
        if (this::binding.isInitialized && null != mIndexAdapter) {
            val fragment = mIndexAdapter!!.getItem(binding.viewPager.currentItem)
            return fragment is IndexLiveFragment
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with REQUEST_CODE_NEAR are passed on, and only to an IndexNearFragment that
        // is the current page.
        if (requestCode == REQUEST_CODE_NEAR && this::binding.isInitialized && null != mIndexAdapter) {
            val fragment = mIndexAdapter!!.getItem(binding.viewPager.currentItem)
            if (fragment is IndexNearFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun lazyLoad() {
    }

    companion object {
        /**
         * Public request code that onActivityResult matches before passing a result on to the near
         * page.
         */
        const val REQUEST_CODE_NEAR = 501

        /**
         * These strings are compared with the type field of each stored menu entry; each one
         * selects which child fragment the pager builds.
         */
        private const val INDEX_CATEGORY_FAV = "fav"

        private const val INDEX_CATEGORY_INDEX = "live"

        // 动态
        private const val INDEX_CATEGORY_DYNAMIC = "dynamic"

        // 附近
        private const val INDEX_CATEGORY_NEAR = "near"

        // 语音
        private const val INDEX_CATEGORY_VOICE = "room"
    }
}
