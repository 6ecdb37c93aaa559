/*
 * Shows a dialog for picking gifts for one user, whose uid, nickname and avatar come from the
 * fragment arguments. onCreateView inflates the layout, hands the dialog to the GiftDressUpView
 * and then requests the current room's menu. The response is parsed into a GiftMenu, which builds
 * the pager. Each menu's gift list is then appended to giftItemList, and getGiftList reads that
 * list by the pager's current index.
 */
package com.welvavan.miyu.chat.modules.dressup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.DressUpStoreData
import com.welvavan.miyu.chat.model.UserStartData
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.session.gift.avatar.AvatarFragment
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.databinding.DialogGiftDressUpBinding

import org.json.JSONObject

class GiftDressUpDialog : BaseFragmentDialog() {

    /**
     * Nullable. The network callback and getGiftList both check it before touching the views.
     */
    private var binding: DialogGiftDressUpBinding? = null
    private var nickName: String? = null
    private var avatar: String? = null
    /**
     * Zero means no user was supplied, and onCreateView dismisses the dialog in that case.
     */
    private var uid: Long = 0
    /**
     * Holds one entry per menu that has a non-null gift list, in menu order. initGiftData fills it
     * once, and it is read by pager index.
     */
    private val giftItemList = arrayListOf<List<DressUpStoreData>>()

    fun getUid(): Long {
        return uid
    }

    fun getNickName(): String? {
        return nickName
    }

    fun getAvatar(): String? {
        return avatar
    }

    fun getGiftItemList(): ArrayList<List<DressUpStoreData>> {
        return giftItemList
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mInflater = LayoutInflater.from(activity)
        binding = DialogGiftDressUpBinding.inflate(mInflater, null, false)
        arguments?.let {
            nickName = it.getString("nickname")
            avatar = it.getString("avatar")
            uid = it.getLong("uid", 0L)
        }
        // A missing or zero uid dismisses the dialog, but the method still goes on to inflate,
        // request data and return the root.
        if (uid == 0L) {
            dismiss()
        }
        // The pick view gets the dialog before the menu loads. Until the request completes,
        // getGiftList returns null because the list is empty.
        binding?.giftPickView?.updateInfo(this)
        initGiftData()
        return binding!!.root
    }

    override fun onStart() {
        // dimAmount is set before super.onStart so the value is in place when the base onStart
        // runs.
        dimAmount = 0f
        super.onStart()
    }

    /**
     * Returns the list for the pager's current page. It returns null when there is no binding, no
     * page is selected (-1), nothing has loaded yet, or the index is past the end. For example,
     * with 3 lists and currentItem 3 it returns null.
     */
    fun getGiftList(): List<DressUpStoreData>? {
        if (binding != null) {
            if (binding!!.giftPickView.currentItem == -1) {
                return null
            } else if (giftItemList.size == 0) {
                return null
            } else if (binding!!.giftPickView.currentItem < giftItemList.size) {
                return giftItemList[binding!!.giftPickView.currentItem]
            }
            return null
        }
        return null
    }

    fun getGiftDressUpView(): GiftDressUpView? {
        return binding?.giftPickView
    }

    private fun initGiftData() {
        // Skips the request when the lists are already loaded, so a second onCreateView on the
        // same instance does not append duplicates.
        if (giftItemList.isNotEmpty()) return
        // Without a current room no request is made and the lists stay empty.
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        val id = roomStateInfo.id
        val apiUserInfo = ApiUtils.getApiUserInfo("decked_menu&created_in=room&created_in_id=" + id)

        // The error listener is empty, so a failed request leaves the dialog without any gift
        // lists.
        var stringRequest = JsonObjectRequest(
            apiUserInfo,
            null, Response.Listener { response: JSONObject ->
                try {
                    // A null decoded result leaves the pager and lists untouched.
                    val obj = MySingleton.decodeJson(activity, response)
                    if (obj != null) {
                        val str = obj.getString("decked_menu")
                        val giftInfoBean = Gson().fromJson(
                            str,
                            UserStartData.MenuConfig.GiftMenu::class.java
                        )
                        // The pager is built from the parsed menu before giftItemList is filled.
                        binding?.giftPickView?.initViewPager(giftInfoBean)

                        giftInfoBean.menu?.let {
                            // Menus whose gift is null add nothing, so later menus shift down one
                            // index in giftItemList.
                            for (giftInfo in it) {
                                giftInfo.gift?.let { gift ->
                                    giftItemList.add(gift)
                                }
                            }
                        }

                        // The current page's fragment may already be showing by the time the data
                        // arrives. Its grid is filled directly here, but only if it is an added,
                        // visible AvatarFragment.
                        if (giftItemList.size > 0) {
                            val view = binding
                            if (view != null) {
                                val fragment = view.giftPickView.currentFragment
                                if (fragment != null && fragment is AvatarFragment) {
                                    if (view.giftPickView.currentItem != -1 && fragment.isAdded && fragment.isFragmentVisible()) {
                                        fragment.showGiftGridView(giftItemList[view.giftPickView.currentItem])
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure is only logged, and giftItemList keeps whatever was appended
                    // before the exception.
                    e.printStackTrace()
                }
            }, Response.ErrorListener { })
        stringRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.requestQueue?.add(stringRequest)

    }
}
