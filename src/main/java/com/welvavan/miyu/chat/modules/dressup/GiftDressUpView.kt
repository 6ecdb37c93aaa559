/*
 * Lays out, in code, a header naming the recipient, the coin balance, a row of tab labels and a
 * ViewPager. updateInfo must run before initViewPager: the pager's adapter needs the dialog's
 * childFragmentManager, and initViewPager returns early without a dialog. Tab taps and page swipes
 * both reach showTab, which colours the labels. Of the sending overrides only sendAvatarGift does
 * anything. It picks the pet or avatar-frame purchase endpoint from the current tab's type, then
 * refreshes the coin display.
 */
package com.welvavan.miyu.chat.modules.dressup

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.CommonGiftPickerView
import com.welvavan.miyu.chat.ext.format3number
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.BagItemList
import com.welvavan.miyu.chat.model.UserStartData
import com.welvavan.miyu.chat.modules.session.gift.avatar.AvatarFragment
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * The dress-up panel of GiftDressUpDialog: who it is for, the coins, a tab per `decked_menu` entry (frames, pets) and
 * an AvatarFragment page of its items; a page gives the chosen item for the chosen days to that user.
 */
class GiftDressUpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CommonGiftPickerView(context, attrs) {
    /**
     * Set by updateInfo. It supplies the recipient uid and the fragment manager, and
     * hideGiftPickerView dismisses it.
     */
    private var dialog: GiftDressUpDialog? = null
    /**
     * Kept so sendAvatarGift can read the type of the entry on the current tab.
     */
    private var menu: UserStartData.MenuConfig.GiftMenu? = null
    private val header = TextView(context).apply { setTextColor(Color.WHITE) }
    private val coins = TextView(context).apply { setTextColor(context.getColor(R.color.colorF0D388)) }
    private val tabs = LinearLayout(context)
    /**
     * A ViewPager that hosts fragments needs a view id so the fragment manager can attach pages to
     * it.
     */
    private val pager = ViewPager(context).apply { id = View.generateViewId() }

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(R.color.gift_panel_bg))
            setPadding(24, 24, 24, 24)
        }
        val top = LinearLayout(context)
        top.addView(header, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        top.addView(coins)
        root.addView(top)
        root.addView(tabs)
        // 260 dp turned into pixels by screen density; at density 3 the pager is 780 px tall.
        root.addView(pager, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (260 * resources.displayMetrics.density).toInt()))
        addView(root)
    }

    fun updateInfo(dialog: GiftDressUpDialog) {
        this.dialog = dialog
        header.text = context.getString(R.string.dress_up_to, dialog.getNickName())
        coins.text = MMKVUtils.getUserCoin().format3number()
    }

    /** A tab and a page for each entry of [menu]. */
    fun initViewPager(menu: UserStartData.MenuConfig.GiftMenu?) {
        val dialog = dialog ?: return
        val entries = menu?.menu ?: return
        this.menu = menu
        // Old labels are removed so a second call does not duplicate the tab row.
        tabs.removeAllViews()
        entries.forEachIndexed { i, entry ->
            tabs.addView(TextView(context).apply {
                text = entry.name
                gravity = Gravity.CENTER
                setPadding(24, 16, 24, 16)
                setOnClickListener { pager.currentItem = i }
            })
        }
        // One AvatarFragment is built per entry up front, and getItem hands back these same
        // instances.
        val pages = entries.map { AvatarFragment() }
        pager.adapter = object : FragmentStatePagerAdapter(dialog.childFragmentManager) {
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getCount() = pages.size
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showTab(position)
        })
        // menu.first is clamped into 0..size-1: first 5 with 2 entries gives 1, and -1 gives 0.
        // The upper bound is applied first, so an empty list gives -1 and then 0.
        pager.currentItem = menu.first.coerceAtMost(entries.size - 1).coerceAtLeast(0)
        // Colours the starting tab directly rather than relying on the page-change listener.
        showTab(pager.currentItem)
    }

    private fun showTab(position: Int) {
        // Every child of tabs is one of the TextViews added in initViewPager, so the cast holds.
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as TextView).setTextColor(context.getColor(if (i == position) R.color.mainColor else R.color.white50))
        }
    }

    /**
     * Is -1 before any adapter is set; sendAvatarGift's getOrNull then finds no entry and treats
     * the item as an avatar frame.
     */
    val currentItem: Int get() = if (pager.adapter == null) -1 else pager.currentItem

    /**
     * getItem returns the fragment built in initViewPager for that position, not a new one.
     */
    val currentFragment: Fragment? get() = (pager.adapter as? FragmentStatePagerAdapter)?.getItem(pager.currentItem)

    /** Buys [day] days of the item [frameId] of the page shown, a pet or an avatar frame, for the dialog's user. */
    override fun sendAvatarGift(day: String?, frameId: String?, isMySelf: Boolean, listener: onGifSendSuccessListener?) {
        // A missing day or item id sends nothing.
        if (day == null || frameId == null) return
        // isMySelf sends to the current user. Otherwise the dialog's uid is used, and with no
        // dialog the method returns without sending.
        val toUid = if (isMySelf) MMKVUtils.getUid() else dialog?.getUid() ?: return
        // Only the type "pet_list" selects the pet endpoint; every other type, or no entry at all,
        // buys an avatar frame.
        val pet = menu?.menu?.getOrNull(currentItem)?.type == "pet_list"
        val url = if (pet) ApiUtils.getApiMallBuyPet("&pet_id=$frameId&day=$day&to_uid=$toUid")
        else ApiUtils.getApiMallBuyAvatarFrame("&avatar_frame_id=$frameId&day=$day&to_uid=$toUid&uid=${MMKVUtils.getUid()}")
        MySingleton.get(context, url) { json ->
            if (json.has("view_coin")) {
                MMKVUtils.saveUserCoin(json.getString("view_coin"))
                coins.text = json.getString("view_coin").format3number()
            }
            ToastUtils.getInstance().showToast(context.getString(R.string.dress_up_given))
            // The listener is called with null; no gift object is passed back.
            listener?.onSendGift(null)
        }
    }

    /**
     * This panel never has every mic selected.
     */
    override fun isAllMicSelected() = false

    // The dress-up panel gives frames and pets only: its pages send nothing else.
    override fun sendStoreGift(number: Int, gift_id: String?, listener: onGifSendSuccessListener?) {}

    override fun sendStarGift(number: Int, gift_id: String?, listener: onGifSendSuccessListener?) {}

    override fun sendBagGift(number: Int, isMySelf: Boolean, type_id: String?, bagItem: BagItemList.BagItem?, listener: onGifSendSuccessListener?) {}

    override fun sendAllMicGift(number: Int, gift_id: String?, bagItem: BagItemList.BagItem?, listener: onGifSendSuccessListener?) {}

    override fun openWish(wishId: String?, index: Int, listener: onGifSendSuccessListener?) {}

    /**
     * Closing the picker closes the whole dialog hosting it.
     */
    override fun hideGiftPickerView() {
        dialog?.dismiss()
    }
}
