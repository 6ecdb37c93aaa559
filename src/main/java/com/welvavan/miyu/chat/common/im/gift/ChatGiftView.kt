package com.welvavan.miyu.chat.common.im.gift

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.CommonGiftPickerView
import com.welvavan.miyu.chat.ext.dp
import com.welvavan.miyu.chat.im.ui.ChatViewActivity
import com.welvavan.miyu.chat.model.BagItemList
import com.welvavan.miyu.chat.model.UserStartData
import com.welvavan.miyu.chat.modules.session.gift.GiftFragment
import com.welvavan.miyu.chat.modules.session.gift.avatar.AvatarFragment
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.greenrobot.eventbus.EventBus

/**
 * The gift panel of the 1:1 chat, in [ChatGiftDialog]: a tab per page of the msg_gift_menu (gift pages on
 * GiftFragment, avatar frames on AvatarFragment) and the user's coins. A page's 赠送 hands the gift and number to
 * the chat's input (update_chat_select_gift) and sends it at once with the text typed there.
 */
class ChatGiftView(context: Context, attrs: AttributeSet?) : CommonGiftPickerView(context, attrs) {

    private val tabs = LinearLayout(context)
    private val page = FrameLayout(context).apply { id = R.id.chat_gift_page }
    private val coins = TextView(context)
    private var dialog: ChatGiftDialog? = null
    private var menu: List<UserStartData.MenuConfig.GiftMenu.GiftMenuData> = emptyList()
    private var pages: List<Fragment> = emptyList()

    /** The tab shown, or -1 before the menu has come. */
    var currentItem = -1
        private set

    val currentFragment: Fragment?
        get() = pages.getOrNull(currentItem)

    init {
        val pad = 10f.dp.toInt()
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.gift_panel_bg)) // dark, as the room's panel, for the cells' light text
            setPadding(pad, pad, pad, pad)
        }
        coins.setTextColor(Color.WHITE)
        box.addView(coins)
        box.addView(tabs)
        box.addView(page, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 260f.dp.toInt()))
        addView(box)
    }

    fun updateInfo(dialog: ChatGiftDialog) {
        this.dialog = dialog
        initCoinsAndLevel()
    }

    /** The coins last known, until view_coin answers. */
    fun initCoinsAndLevel() {
        updateMyCoinsByShow(MMKVUtils.getUserCoin().toLong().toString())
    }

    fun updateMyCoinsByShow(coins: String?) {
        this.coins.text = context.getString(R.string.chat_gift_coins, coins ?: "0")
    }

    /** One tab and page per menu entry; the first page is shown and its gifts asked for. */
    fun initViewPager(menuJson: String) {
        menu = Gson().fromJson(menuJson, UserStartData.MenuConfig.GiftMenu::class.java)?.menu.orEmpty()
        pages = menu.map { if (it.type == "avatar_frame_list") AvatarFragment() else GiftFragment() }
        tabs.removeAllViews()
        menu.forEachIndexed { i, entry ->
            tabs.addView(TextView(context).apply {
                text = entry.name
                textSize = 15f
                setPadding(0, 6f.dp.toInt(), 16f.dp.toInt(), 6f.dp.toInt())
                setOnClickListener { showPage(i) }
            })
        }
        showPage(0)
    }

    private fun showPage(index: Int) {
        val dialog = dialog ?: return
        val fragment = pages.getOrNull(index) ?: return
        currentItem = index
        (0 until tabs.childCount).forEach {
            (tabs.getChildAt(it) as TextView).setTextColor(if (it == index) Color.WHITE else Color.parseColor("#80FFFFFF"))
        }
        dialog.childFragmentManager.beginTransaction().replace(page.id, fragment).commitNowAllowingStateLoss()
        dialog.getItemList()
    }

    /** Marks the tabs whose pages have new gifts. */
    fun updateNewGift(types: List<String>, menuJson: String?) {
        menu.forEachIndexed { i, entry ->
            if (entry.type in types) (tabs.getChildAt(i) as? TextView)?.setTextColor(Color.parseColor("#FFFF305D"))
        }
    }

    override fun isAllMicSelected() = false

    /** The chosen gift goes to the chat's input, which sends it with the typed text; the panel hides. */
    override fun sendStoreGift(number: Int, gift_id: String?, listener: onGifSendSuccessListener?) {
        val gift = (currentFragment as? GiftFragment)?.selectedGift ?: return
        if (gift_id.isNullOrEmpty()) return
        EventBus.getDefault().post(hashMapOf<String, Any>(
            "type" to "update_chat_select_gift", "url" to (gift.pic ?: ""), "gift_id" to gift_id, "number" to number
        ))
        (context as? ChatViewActivity)?.binding?.chatInput?.sendText(false)
        hideGiftPickerView()
    }

    override fun hideGiftPickerView() {
        dialog?.dialog?.hide()
    }

    // The chat's menu offers gift pages only: frames, packs, bags, the whole mic and wishes are the room's.
    override fun sendAvatarGift(day: String?, frameId: String?, isMySelf: Boolean, listener: onGifSendSuccessListener?) {}

    override fun sendStarGift(number: Int, gift_id: String?, listener: onGifSendSuccessListener?) {}

    override fun sendBagGift(number: Int, isMySelf: Boolean, type_id: String?, bagItem: BagItemList.BagItem?, listener: onGifSendSuccessListener?) {}

    override fun sendAllMicGift(number: Int, gift_id: String?, bagItem: BagItemList.BagItem?, listener: onGifSendSuccessListener?) {}

    override fun openWish(wishId: String?, index: Int, listener: onGifSendSuccessListener?) {}
}
