/*
 * Runs a gift picker dialog over a chat for one recipient, whose uid, nickname and avatar come
 * from the fragment arguments. The gift menu JSON is fetched once and cached in menuJson. That
 * cache builds the pick view's pager, names the per-tab item endpoints and lists the menu types
 * whose new-item flags are requested with the coin balance. On a repeat show the dialog refreshes
 * the coins and then either refetches a menu that never loaded or reloads a current tab whose grid
 * is still empty.
 */
package com.welvavan.miyu.chat.common.im.gift

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.ui.ChatViewActivity
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.model.DressUpStoreData
import com.welvavan.miyu.chat.model.GiftListBean
import com.welvavan.miyu.chat.model.UserStartData
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.RoomSoundPool
import com.welvavan.miyu.chat.modules.session.gift.GiftFragment
import com.welvavan.miyu.chat.modules.session.gift.avatar.AvatarFragment
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.databinding.DialogGiftChatViewBinding
import org.json.JSONObject

class ChatGiftDialog : BaseFragmentDialog() {
    private var binding: DialogGiftChatViewBinding? = null
    /**
     * Null or empty until the menu request succeeds; initGiftData, getItemList and the flag part
     * of initCoins all depend on it.
     */
    private var menuJson: String? = null
    /**
     * Zero means no recipient, and onCreateView dismisses the dialog in that case.
     */
    var uid: Long = 0L
        private set
    var nickName: String? = null
        private set
    var avatar: String? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutInflater = LayoutInflater.from(activity)
        binding = DialogGiftChatViewBinding.inflate(layoutInflater, null, false)
        val bundle = arguments
        if (bundle != null) {
            nickName = bundle.getString("nickname")
            avatar = bundle.getString("avatar")
            uid = bundle.getLong("uid", 0L)
        }
        // A missing argument bundle leaves uid at 0 and takes this branch too.
        if (uid == 0L) {
            dismiss()
        }
        // Passes this dialog to the pick view before any menu data exists.
        binding!!.giftPickView.updateInfo(this)
        initGiftData()
        return binding!!.root
    }


    fun show() {
        // An unattached dialog has no context of its own: it shows over the chat in front.
        val host = context ?: MyApplication.instance().mCurrentActivity
        // The sound plays on every call when the saved setting is on, whether the dialog is new or
        // reused.
        if (MMKVUtils.getSendGiftSound()) {
            RoomSoundPool.startSound(
                host,
                "bag_gift_music",
                0, R.raw.bag_gift_music, 0.6f, null
            )
        }
        // The first show attaches the dialog through the chat's fragment manager. Later shows reuse
        // the existing dialog and refresh the coins.
        if (!isAdded) {
            // The host must be a ChatViewActivity; any other context makes this cast throw
            // ClassCastException.
            this.show(
                (host as ChatViewActivity).supportFragmentManager,
                tag
            )
        } else if (dialog != null && binding != null) {
            initCoins()
            dialog!!.show()
            // An empty cache means the first menu fetch failed or returned nothing, so the coins
            // and level are reset and the fetch is retried.
            if (TextUtils.isEmpty(menuJson)) {
                binding!!.giftPickView.initCoinsAndLevel()
                initGiftData()
            } else {
                // The current tab is refilled only when its fragment has no views yet. For
                // example, tab 1 on a GiftFragment with an empty viewList triggers getItemList.
                val currentItem = binding!!.giftPickView.currentItem
                val currentFragment = binding!!.giftPickView.currentFragment
                if (currentFragment is GiftFragment) {
                    if (currentItem != -1 && currentFragment.viewList != null && currentFragment.viewList.size == 0) {
                        getItemList()
                    }
                } else if (currentFragment is AvatarFragment) {
                    if (currentItem != -1 && currentFragment.viewList != null && currentFragment.viewList.size == 0) {
                        getItemList()
                    }
                }
            }
        }
    }

    override fun onStart() {
        // The zero value is set before super.onStart runs.
        dimAmount = 0f
        super.onStart()
    }

    /**
     * Null until onCreateView has inflated the binding.
     */
    val chatGiftView: ChatGiftView?
        get() = if (binding != null) {
            binding!!.giftPickView
        } else {
            null
        }

    private fun updateMyCoins(coins: String?) {
        if (binding != null) {
            binding!!.giftPickView.updateMyCoinsByShow(coins)
        }
    }

    private fun initGiftData() {
        // The early return keeps the menu from being fetched again once it is cached.
        if (!TextUtils.isEmpty(menuJson)) {
            return
        }
        runCatching {
            val url = ApiUtils.getApiUserInfo("msg_gift_menu")
            val jsonRequest = JsonObjectRequest(url, null,
                { response ->
                    try {
                        val jsonObject: JSONObject? = MySingleton.decodeJson(activity, response)
                        if (jsonObject == null) {
                            return@JsonObjectRequest
                        }
                        // getString throws when the key is absent; the catch below absorbs this,
                        // and menuJson keeps its earlier value.
                        menuJson = jsonObject.getString("msg_gift_menu")
                        if (menuJson == null || TextUtils.isEmpty(menuJson)) {
                            return@JsonObjectRequest
                        }
                        if (binding != null) {
                            // menuJson is assigned before initCoins runs, so the coin request can
                            // list the menu types for their new-item flags.
                            binding!!.giftPickView.initViewPager(menuJson!!)
                            initCoins()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, {

                })
            // The request uses a 5000 ms timeout, 3 retries and a backoff multiplier of 1.0.
            jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
            MySingleton.requestQueue?.add(jsonRequest)
        }
    }

    fun getItemList() {
        getItemList(null)
    }


    /**
     * The callback l runs only when a list reaches a fragment of the matching kind that is still
     * added and visible, and it runs just before the grid is filled.
     */
    fun getItemList(l: (() -> Unit)?) {
        if (binding == null) {
            return
        }
        // The tab index and fragment are captured when the request is made. If the user switches
        // tabs, the isVisible check drops the late response.
        val currentItem = binding!!.giftPickView.currentItem
        val currentFragment = binding!!.giftPickView.currentFragment
        if (currentItem == -1 || TextUtils.isEmpty(menuJson)) {
            return
        }
        val gson = Gson()
        // The cached menu string is parsed again on every call.
        val giftMenu = gson.fromJson(menuJson, UserStartData.MenuConfig.GiftMenu::class.java)
        val menuList = giftMenu?.menu
        if (giftMenu == null || menuList == null) {
            return
        }
        // The menu entry's type names the endpoint and the response key. currentItem must be below
        // the menu size, or indexing here throws outside any catch.
        val url = ApiUtils.getApiUserInfo("" + menuList[currentItem].type)
        val jsonRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    val jsonObject = MySingleton.decodeJson(activity, response) ?: return@JsonObjectRequest
                    // avatar_frame_list is parsed as DressUpStoreData for an AvatarFragment; every
                    // other type is parsed as GiftListBean for a GiftFragment.
                    if (TextUtils.equals(menuList[currentItem].type, "avatar_frame_list")) {
                        val jsonArray = JSON.parseArray(
                            jsonObject.getString(menuList[currentItem].type),
                            DressUpStoreData::class.java
                        )
                        // An empty avatar list is still shown, unlike the gift branch below.
                        if (jsonArray == null || binding == null) {
                            return@JsonObjectRequest
                        }
                        if (currentFragment is AvatarFragment && currentItem != -1 && currentFragment.isAdded && currentFragment.isVisible) {
                            if (l != null) {
                                l()
                            }
                            currentFragment.showGiftGridView(jsonArray)
                        }
                    } else {
                        val jsonArray = JSON.parseArray(
                            jsonObject.getString(menuList[currentItem].type),
                            GiftListBean::class.java
                        )
                        // An empty gift list returns here, so the grid keeps whatever it showed
                        // before.
                        if (jsonArray == null || jsonArray.isEmpty() || binding == null) {
                            return@JsonObjectRequest
                        }
                        if (currentFragment is GiftFragment && currentItem != -1 && currentFragment.isAdded && currentFragment.isVisible) {
                            if (l != null) {
                                l()
                            }
                            currentFragment.showGiftGridView(jsonArray)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { }
        jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.requestQueue?.add(jsonRequest)
    }

    /**
     * The query always asks for view_coin. With menu types gift and bag it becomes
     * view_coin|gift_menu_red&value=gift,bag,&from_track=gift_card, trailing comma included.
     * Without a menu it is view_coin&from_track=gift_card.
     */
    private fun initCoins() {
        val sb = StringBuilder("view_coin")
        // Keeps the menu types in the same order as the query, so the response flags can be
        // matched against them.
        val strings = ArrayList<String?>()
        if (!TextUtils.isEmpty(menuJson)) {
            runCatching {
                val gson = Gson()
                val giftMenu = gson.fromJson(menuJson, UserStartData.MenuConfig.GiftMenu::class.java)
                val menuList = giftMenu?.menu
                // A null menu skips the flag query, but the balance is still requested.
                if (giftMenu == null || menuList == null) {
                    return@runCatching
                }
                sb.append("|gift_menu_red&value=")
                for (gift in menuList) {
                    strings.add(gift.type)
                    sb.append(gift.type).append(",")
                }
            }
        }
        sb.append("&from_track=gift_card")

        val url = ApiUtils.getApiUserInfo(sb.toString())
        val jsonRequest = JsonObjectRequest(url, null,
            { response ->
                try {
                    val jsonObject = MySingleton.decodeJson(activity, response)
                    if (jsonObject == null || !jsonObject.has("view_coin")) {
                        return@JsonObjectRequest
                    }
                    // The balance is stored before it is shown, so it survives after this dialog
                    // is gone.
                    val coins = jsonObject.getString("view_coin")
                    MMKVUtils.saveUserCoin(coins)
                    updateMyCoins(coins)
                    if (jsonObject.has("gift_menu_red")) {
                        val giftMenuRed = jsonObject.getJSONObject("gift_menu_red")
                        val redGifts = ArrayList<String>()
                        // Only types whose flag equals the string 1 are marked. Keys missing from
                        // the response are skipped.
                        for (key in strings) {
                            if (key != null && giftMenuRed.has(key) && TextUtils.equals(
                                    giftMenuRed.getString(key),
                                    "1"
                                )
                            ) {
                                redGifts.add(key)
                            }
                        }
                        if (binding != null && !redGifts.isEmpty()) {
                            binding!!.giftPickView.updateNewGift(redGifts, menuJson)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { }
        // Unlike the menu and item requests, the coin request is not retried.
        jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.requestQueue?.add(jsonRequest)
    }
}
