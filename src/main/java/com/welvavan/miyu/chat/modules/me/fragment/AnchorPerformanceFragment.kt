/*
 * Shows a list of skill entries for one user id in a recycler view and lets the user send a gift
 * tied to one of those skills. The arguments supply the user id and an optional preloaded list,
 * which fills the adapter before initData fetches the server's list and a daily count. A non-empty
 * server list replaces the adapter content, and the count is passed to a parent
 * AnchorPerformanceDialog. sendGift uses the uid stored in onCreateView and the current room state
 * to post a gift log request. On a decoded response it updates the cached coin balance, the PK
 * score and the local gift effect, then closes the parent dialog.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import org.json.JSONObject
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.Response.ErrorListener
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.GiftData
import com.welvavan.miyu.chat.model.SkillListData
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.GiftChatEntity
import com.welvavan.miyu.chat.modules.chatroom.widget.adapter.AnchorPerformanceAdapter
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.AnchorPerformanceDialog
import com.welvavan.miyu.chat.modules.room.Helper.RoomPkHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.databinding.FragmentCommon2KtBinding

class AnchorPerformanceFragment() : BaseKtFragment() {
    private var uid:Long = 0
    /**
     * The adapter is built lazily because requireContext() throws before the fragment is attached;
     * it is first used in onCreateView, after attachment.
     */
    private val mAdapter by lazy { AnchorPerformanceAdapter(requireContext(),this) }
    private lateinit var binding:FragmentCommon2KtBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommon2KtBinding.inflate(inflater,container,false)
        addView(binding.root)
        binding.recyclerview.layoutManager = LinearLayoutManager(activity)
        binding.recyclerview.setAdapter(mAdapter)
        binding.recyclerview.setHasFixedSize(true)
        val args = arguments
        if (args != null) {
            // A missing "uid" leaves 0, and sendGift does nothing while uid is 0.
            uid = args.getLong("uid",0)
            val list: java.util.ArrayList<SkillListData?>? = args.getParcelableArrayList("list")
            // A preloaded list shows at once; initData may replace it later.
            if (list != null && list.isNotEmpty()) mAdapter.addAll(list)
            // The fetch runs only when arguments exist; without them no request is sent and uid
            // stays 0.
            initData(uid)
        }
        return binding.root
    }
    /**
     * Requests skill_list and day_user_skill for the given uid. Both retry lambdas call initData
     * again with the same uid.
     */
    fun initData(uid: Long) {
        val listener =
            Response.Listener<JSONObject> { s ->
                runCatching {
                    // runCatching swallows any exception in this block; the showErrorView call
                    // below runs in its own block, so it still runs after a parse failure.
                    val responseObject = MySingleton.decodeJson(activity, s)
                    if (responseObject != null) {
                        val list = JSON.parseArray(responseObject.getString("skill_list"), SkillListData::class.java)
                        // A missing or empty list leaves the current rows, such as the preloaded
                        // ones, in place, so clear() only runs when there is replacement data.
                        if (list != null && list.size != 0) {
                            mAdapter.clear()
                            mAdapter.addAll(list)
                        }
                        val count = responseObject.getString("day_user_skill")
                        // The daily count is used only when this fragment is hosted inside
                        // AnchorPerformanceDialog; otherwise it is dropped.
                        if (parentFragment is AnchorPerformanceDialog) {
                            val anchorPerformanceDialog = parentFragment as AnchorPerformanceDialog
                            anchorPerformanceDialog.updateCount(count)
                        }
                    }
                }
                runCatching {
                    // The flag is true when the adapter holds at least one row, whether from the
                    // arguments or from this response. It is passed with the no-performance text
                    // and a lambda that retries the load.
                    showErrorView(mAdapter.getItemCount() > 0, resources.getString(R.string.toast_no_performance)) {
                        initData(uid)
                    }
                }
            }
        val errorListener =
            ErrorListener {
                // A network error passes false even when preloaded rows are already showing.
                showErrorView(false) {
                    initData(uid)
                }
            }
        val stringRequest = JsonObjectRequest(
            ApiUtils.getApiUserInfo("skill_list|day_user_skill&uid=$uid"),
            null,
            listener,
            errorListener
        )
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.requestQueue!!.add(stringRequest)
    }

    override fun lazyLoad() {
    }

    /**
     * No request is built unless id and skill_id are non-empty, uid is non-zero and a room state
     * exists. isBag only adds an extra created_from parameter.
     */
    fun sendGift(id: String, skill_id: String, isBag: Boolean = false) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(skill_id) && uid != 0L) {
            val roomStateInfo = RoomManager.roomStateInfo
            if (roomStateInfo == null) return
            var isFromPanel = "&created_from=skill"
            // Picks the target id. During an established video chat it is uid. In PK mode, when
            // pkAnchorId equals uid as a string, it is also uid. Otherwise it is the current room
            // id. Example: no call, PK mode, pkAnchorId "42" and uid 42 gives 42; uid 7 gives
            // roomStateInfo.id.
            val `is` = if (AvChatViewController.get().isEstablish) uid else (if (RoomPkHelper.isPKMode && RoomManager.pkAnchorId == uid.toString()) uid else roomStateInfo.id.toLong())
            val createdIn = if (AvChatViewController.get().isEstablish) "video_chat" else "room"
            // number is fixed at 1, and room_id and created_in_id both carry the id chosen above.
            var uriString = "&gift_id=" + id + isFromPanel + "&skill_id=" + skill_id + "&to_uid=" + uid + "&room_id=" + `is` + "&number=" + 1 + "&sm_id=" + AppHelper.getSmid() + "&created_in=" + createdIn + "&created_in_id=" + `is`
            uriString += if (RoomPkHelper.isPKMode) "&created_in_event=pk" else ""
            // With isBag, the query holds created_from=skill followed by created_from=bag.
            uriString += if (isBag) "&created_from=bag" else ""
            val uri = ApiUtils.getApiGiftLogCreate(uriString)
            val listener =
                Response.Listener<JSONObject> { s ->
                    runCatching {
                        val jSONObject = MySingleton.decodeJson(activity, s)
                        if (jSONObject != null) {
                            // The "msg" field is a JSON string parsed into GiftData; its room_id
                            // also feeds the chat entity below.
                            val fromJson = JSON.parseObject(jSONObject.getString("msg"),
                                GiftData::class.java
                            )
                            if (fromJson != null && fromJson.data != null) {
                                if (fromJson.data.user != null) {
                                    val viewCoin = fromJson.data.user.view_coin
                                    MMKVUtils.saveUserCoin(viewCoin)
                                }
                                if (fromJson.data.pk_score_data != null) {
                                    // Rank PK mode is checked first, so the ordinary PK event is
                                    // sent only when rank PK is off.
                                    if (RoomRankPkHelper.isPkMode()) {
                                        RoomRankPkHelper.updatePkScoreData(fromJson.data.pk_score_data)
                                    } else if (RoomPkHelper.isPKMode) {
                                        EventBusUtils.updatePkScoreInfo(fromJson.data.pk_score_data)
                                    }
                                }

                                // The entity gets the raw "msg" text rather than the parsed
                                // object.
                                val chatEntity = GiftChatEntity(fromJson.room_id, jSONObject["msg"].toString())

                                if (chatEntity.giftModel != null) {
                                    if (chatEntity.giftModel != null) {
                                        RoomHelper.showLocalGiftEffect(chatEntity)
                                    }
                                }
                            }
                            // The dialog closes after any decoded response, even when "msg" held
                            // no data.
                            if (parentFragment is AnchorPerformanceDialog) {
                                val anchorPerformanceDialog = parentFragment as AnchorPerformanceDialog
                                anchorPerformanceDialog.dismiss()
                            }
                        }
                    }
                }
            // Failures are ignored, so the dialog stays open and nothing is shown.
            val errorListener = ErrorListener { }
            val stringRequest = JsonObjectRequest(uri, null, listener, errorListener)
            stringRequest.retryPolicy = DefaultRetryPolicy(5000,0, 1.0f)
            MySingleton.requestQueue!!.add(stringRequest)
        }
    }
}
