/*
 * Shows a dialog with one RoomRankFragment page per entry of the in-room rank menu read from
 * MMKVUtils, plus a row of text tabs and an underline that follows paging. Pages and tabs are
 * built in the same loop, so tab i always matches page i. The opening page is the first entry
 * whose submenu holds a type equal to the "selectType" argument, or else the menu's first index;
 * that page is refreshed and its tab highlighted. The underline position comes from the first
 * tab's measured width, which is recorded while the tabs are built, so initLine must run after
 * initMenu.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.model.UserStartData
import com.welvavan.miyu.chat.modules.index.adapter.IndexFragmentStatePagerAdapter
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.DialogRoomRankBinding
import java.io.Serializable

class RoomRankDialog : BaseFragmentDialog() {

    private lateinit var binding: DialogRoomRankBinding
    /**
     * Created in onActivityCreated before initMenu, because setRankData hands the pages to it.
     */
    private var mIndexAdapter: IndexFragmentStatePagerAdapter? = null
    /**
     * A value of -1 means no tab has been measured yet. The first tab's width stands for every tab
     * in the underline math.
     */
    private var mRadioButtonWidth = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRoomRankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mIndexAdapter = IndexFragmentStatePagerAdapter(childFragmentManager)
        // initMenu must come first so newTitle has set mRadioButtonWidth before initLine reads it.
        initMenu()
        initLine()
    }

    private fun initLine() {
        val layoutParams = binding.line.layoutParams
        val params = layoutParams as ConstraintLayout.LayoutParams
        // The left margin is half of the tab width minus 16 dp. For example, a 120 px tab at
        // density 3 (16 dp = 48 px) gives a 36 px margin.
        params.setMargins((mRadioButtonWidth - OtherUtils.dpToPx(16)) / 2, 0, 0, OtherUtils.dpToPx(2))
        binding.line.layoutParams = params
    }


    private fun initMenu() {
        try {
            // Any exception while reading or building the menu is caught, and the dialog then has
            // no pages.
            val inRoomRankMenu = MMKVUtils.getInRoomRankMenu()
            setRankData(inRoomRankMenu)
        } catch (e: Exception) {
            e.stackTrace
        }
    }


    private fun setRankData(menumiyu: UserStartData.MenuConfig.InRoomRankMenu?) {
        // Returns with no pages or tabs when the menu list or the arguments are missing.
        if (menumiyu?.menu == null || arguments == null) return
        val fragments: ArrayList<Fragment> = ArrayList()
        for (j in menumiyu.menu.indices) {
            val menu: UserStartData.MenuConfig.InRoomRankMenu.InRoomRankMenuData = menumiyu.menu[j]
            val indexBaseFragment = RoomRankFragment()
            val args = Bundle()
            // Every page gets the same uid and selectType, plus its own first value and submenu.
            args.putLong("uid", requireArguments().getLong("uid"))
            args.putString("selectType", requireArguments().getString("selectType"))
            args.putString("first", menumiyu.menu[j].first.toString())
            args.putSerializable("menu", menu.menu as Serializable)
            indexBaseFragment.arguments = args
            fragments.add(indexBaseFragment)
            binding.fragementTab.addView(newTitle(menumiyu.menu[j].label))

        }
        mIndexAdapter?.setFragments(fragments)
        binding.viewpager.adapter = mIndexAdapter
        // Keeps every page alive, with a limit of the page count minus one.
        binding.viewpager.offscreenPageLimit = fragments.size - 1
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // translationX equals width × (position + offset). For example, width 200,
                // position 1 and offset 0.5 give 300.
                if (mRadioButtonWidth != -1) {
                    binding.line.translationX =
                        mRadioButtonWidth * position + mRadioButtonWidth * positionOffset
                }
            }

            override fun onPageSelected(position: Int) {
                setTabColor(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })


        //优先选择tab
        val selectType: String? = requireArguments().getString("selectType")
        // Scans every submenu entry of every page and stops at the first type match.
        if (!TextUtils.isEmpty(selectType)) {
            for (i in 0 until menumiyu.menu!!.size) {
                for (j in 0 until menumiyu.menu[i].menu.size) {
                    if (TextUtils.equals(menumiyu.menu!![i].menu[j].type, selectType)) {
                        binding.viewpager.currentItem = i
                        (fragments[i] as RoomRankFragment).onFragmentRefresh()
                        setTabColor(i)
                        return
                    }
                }
            }
        }
        menumiyu.first
        // Fallback when selectType is empty or matches nothing: the menu's first index picks the
        // page.
        binding.viewpager.currentItem = menumiyu.first
        (fragments[menumiyu.first] as RoomRankFragment).onFragmentRefresh()
        setTabColor(menumiyu.first)
    }

    /**
     * Colors the tab at position black and every other tab black30.
     */
    private fun setTabColor(position: Int) {
        var i = 0
        val count = binding.fragementTab.childCount
        while (i < count) {
            if (position == i) {
                val childAt = binding.fragementTab.getChildAt(i) as TextView
                childAt.setTextColor(resources.getColor(R.color.black))
            } else {
                val childAt = binding.fragementTab.getChildAt(i) as TextView
                childAt.setTextColor(resources.getColor(R.color.black30))
            }
            i++
        }
    }

    private fun newTitle(lable: String?): TextView {
        val inflater = LayoutInflater.from(activity)
        val inflate: View = inflater.inflate(R.layout.index_textview, binding.fragementTab, false)
        val textview = inflate as TextView
        textview.text = lable
        textview.setOnClickListener { v: View ->
            val childCount = binding.fragementTab.childCount
            for (i in 0 until childCount) {
                // Finds the clicked tab's index by comparing view identity.
                if (v == binding.fragementTab.getChildAt(i)) {
                    val currentItem = binding.viewpager.currentItem
                    // Tapping the tab that is already selected refreshes its page.
                    if (currentItem == i) {
                        val item: Fragment? = mIndexAdapter!!.getItem(i)
                        (item as BaseKtFragment).onFragmentRefresh()
                    }
                    binding.viewpager.currentItem = i
                    setTabColor(i)
                    break
                }
            }
        }
        // Measures with unspecified specs to get the tab's natural width.
        textview.measure(0, 0)
        if (mRadioButtonWidth == -1) {
            mRadioButtonWidth = textview.measuredWidth
        }
        return textview
    }

    override fun onStart() {
        dimAmount = 0.3f
        super.onStart()
    }


}
