/*
 * Shows a room's ranking lists as a row of tappable title tabs above a ViewPager, with one
 * RoomRankItemFragment page per menu entry. onActivityCreated reads "first" and "menu" from the
 * arguments and marks the fragment prepared. lazyLoad builds the pages only when the fragment is
 * both visible and prepared. A refresh that arrives before that point is replayed at the end of
 * onActivityCreated through isNeedRresh. Tab taps and page scrolls keep the pager and the
 * selectView indicator in step.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.model.UserStartData.MenuConfig.InRoomRankMenu.InRoomRankMenuData
import com.welvavan.miyu.chat.modules.index.adapter.IndexFragmentStatePagerAdapter
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.FragmentRoomRankBinding

class RoomRankFragment : BaseKtFragment() {

    /** TAB 适配器 */
    private var mIndexAdapter: IndexFragmentStatePagerAdapter? = null

    /** 当前选中 */
    private var first: String? = null

    /** 榜单数据 */
    private var menu: List<InRoomRankMenuData.InRoomRankMenuItemData>? = null

    /**
     * Set once the arguments have been read; until then lazyLoad does nothing.
     */
    private var isPrepared = false

    /**
     * Records that onFragmentRefresh was called, so onActivityCreated knows to run lazyLoad
     * itself.
     */
    private var isNeedRresh = false

    /**
     * Pixel width of one tab, used to offset the indicator; -1 means not yet set, and the first
     * newTitle call sets it.
     */
    private var mRadioButtonWidth = -1

    private lateinit var binding: FragmentRoomRankBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomRankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun lazyLoad() {
        if (isVisible && isPrepared) {
            setRankData(first, menu)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            mIndexAdapter = IndexFragmentStatePagerAdapter(childFragmentManager)
            first = arguments.getString("first")
            // Menu entries in tab order; each one becomes one tab and one page.
            menu = arguments.getSerializable("menu") as List<InRoomRankMenuData.InRoomRankMenuItemData>
        }
        isPrepared = true
        if (isNeedRresh)
            lazyLoad()
    }

    override fun onFragmentRefresh() {
        super.onFragmentRefresh()
        isNeedRresh = true
        lazyLoad()
    }

    /** 展示榜单列表 */
    private fun setRankData(first: String?, menu: List<InRoomRankMenuData.InRoomRankMenuItemData>?) {
        if (menu != null && arguments != null) {
            // Pages are built only while the tab row is empty, so later refreshes add no duplicate
            // tabs or pages.
            if (binding.fragementTab.childCount == 0) {
                val list = ArrayList<Fragment>()
                for (data in menu) {
                    val fragment = RoomRankItemFragment()
                    val bundle = Bundle()
                    bundle.putString("label", data.label)
                    bundle.putString("type", data.type)
                    bundle.putString("link", data.link)
                    // Every page gets the same "uid" from this fragment's own arguments.
                    bundle.putLong("uid", requireArguments().getLong("uid"))
                    fragment.arguments = bundle
                    list.add(fragment)
                    binding.fragementTab.addView(newTitle(data.label))
                }
                mIndexAdapter?.setFragments(list)
                binding.viewpager.adapter = mIndexAdapter
                // Keeps all pages alive, e.g. with 3 entries the limit is 2.
                binding.viewpager.offscreenPageLimit = list.size - 1
                binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        if (mRadioButtonWidth != -1) {
                            // The indicator moves one tab width per page, e.g. width 195 px,
                            // position 1, offset 0.5 gives 195 + 97.5 = 292.5 px.
                            binding.selectView.translationX = mRadioButtonWidth * position + mRadioButtonWidth * positionOffset
                        }
                    }

                    override fun onPageSelected(position: Int) {}

                    override fun onPageScrollStateChanged(state: Int) {}
                })
                // "selectType" takes precedence over "first": the first entry whose type matches
                // is selected and refreshed, then the method returns.
                val string = requireArguments().getString("selectType")
                if (!TextUtils.isEmpty(string)) {
                    val size = menu.size
                    for (i in 0 until size) {
                        if (TextUtils.equals(menu[i].type, string)) {
                            binding.viewpager.currentItem = i
                            (list[i] as RoomRankItemFragment).onFragmentRefresh()
                            return
                        }
                    }
                }
                if (first != null) {
                    // "first" is parsed as a page index, e.g. "2" selects and refreshes the third
                    // page.
                    binding.viewpager.currentItem = Integer.parseInt(first)
                    (list[Integer.parseInt(first)] as RoomRankItemFragment).onFragmentRefresh()
                }
            }
        }
    }

    /** 添加tab */
    private fun newTitle(lable: String?): TextView {
        val inflater = LayoutInflater.from(activity)
        val textView = inflater.inflate(R.layout.item_textview, binding.fragementTab as ViewGroup, false) as TextView
        textView.text = lable
        textView.setOnClickListener {
            // Finds the tapped view's index among the tabs; this equals the page index because
            // tabs and pages are added in the same order.
            for (i in 0 until binding.fragementTab.childCount) {
                if (it == binding.fragementTab.getChildAt(i)) {
                    // Tapping the tab already shown refreshes its page rather than only
                    // reselecting it.
                    if (binding.viewpager.currentItem == i) {
                        (mIndexAdapter?.getItem(i) as BaseKtFragment).onFragmentRefresh()
                    }
                    binding.viewpager.currentItem = i
                    return@setOnClickListener
                }
            }
        }
        textView.measure(0, 0)
        // The width is fixed at 65 dp, converted to pixels, rather than taken from the measured
        // text.
        if (mRadioButtonWidth == -1) {
            mRadioButtonWidth = OtherUtils.dpToPx(65)
        }
        return textView
    }

}
