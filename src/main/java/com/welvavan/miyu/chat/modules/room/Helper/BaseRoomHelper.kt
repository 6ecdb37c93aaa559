/*
 * Wraps the room-related HTTP calls of the chat app in one singleton. Each method builds a query
 * fragment of "&key=value" pairs from its arguments and from the current RoomStateInfo held by
 * RoomManager, turns it into a URL with an ApiUtils builder, and queues a Volley request through
 * MySingleton. Most replies pass through MySingleton.decodeJson or decodeRealJson, and only a
 * non-null result drives further work: writing fields of the shared RoomStateInfo, posting
 * EventBusUtils notifications, starting or stopping audio or video pushing through RoomManager or
 * TrtcV2Manager, or showing dialogs. Most methods that need a room return early when RoomManager
 * holds no room state, so they only act once a room has been entered. requestRoomIn and
 * requestHeart also read and write RoomHelper's entering flag and timestamps, which ties room
 * entry, leaving and the periodic heartbeat together.
 */
package com.welvavan.miyu.chat.modules.room.Helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.faceunity.FUHelper
import com.faceunity.nama.FURenderManager
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.customview.PopInfoView
import com.welvavan.miyu.chat.customview.dialog.ReceiveRewardDialog
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.model.RoomSlideBean
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.model.Room_User_Info
import com.welvavan.miyu.chat.model.SignSuccessBean
import com.welvavan.miyu.chat.model.TalkUserList
import com.welvavan.miyu.chat.model.User_Vip_Gift
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMonsterDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomSignInDialog
import com.welvavan.miyu.chat.modules.live.widget.RankRuleDialog
import com.welvavan.miyu.chat.modules.me.AuthFaceActivity
import com.welvavan.miyu.chat.modules.me.widget.RoomAuthDialog
import com.welvavan.miyu.chat.modules.music.RoomMusicManager
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.floating.FloatManager
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.room.manager.TrtcV2Manager
import com.welvavan.miyu.chat.modules.room.model.Msg
import com.welvavan.miyu.chat.modules.social.weight.EnterRoomDialog
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper
import com.welvavan.miyu.chat.thridparty.LMQ.MqttHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EncryptionHelper
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * Holds no fields of its own. All mutable state touched here lives in RoomManager's RoomStateInfo
 * and in RoomHelper's fields, so calls made from different screens act on the same room.
 */
object BaseRoomHelper {

    /**
     * Asks the server to let the current user into roomId. On an ok status the parsed
     * RoomStateInfo goes either to RoomManager.changeRoom followed by a fresh room activity, or to
     * RoomManager.userRoomIn. isStartLive only has an effect when roomId equals the user's own
     * uid, which marks the entry as the owner starting a live room. When a password is needed,
     * this method calls itself again with the same arguments plus the typed password, so the retry
     * keeps isChangeRoom and isEnterRoom.
     */
    fun requestRoomIn(
        context: Context,
        roomId: String?,
        isStartLive: Boolean,
        fromUid: Long? = 0,
        gameId: String? = null,
        password: String? = null,
        isChangeRoom: Boolean = false,
        isEnterRoom: Boolean = false
    ) {
        // Set before the request and cleared when a reply is decoded or the network call fails.
        // While it is true, requestHeart ignores heartbeat errors, so an error that belongs to the
        // old room does not tear down the room being entered.
        RoomHelper.mIsEnteringRoom = true
        // Example: roomId "123" with password "ab" gives "&id=123&password=ab". A null or empty
        // password adds nothing.
        var paramStr = "&id=$roomId"
        if (!password.isNullOrEmpty()) {
            paramStr += "&password=$password"
        }
        // room_type=live is sent only when starting a live room in one's own room. Entering
        // another user's room with isStartLive true sends no room_type.
        if (isStartLive && roomId == MMKVUtils.uid.toString()) {
            paramStr = "$paramStr&room_type=live"
        }

        // Coordinates are sent when either value is above 0, with x carrying the latitude and y
        // the longitude. When neither value is above 0, neither is sent.
        if (LocateHelper.LATITUDE > 0 || LocateHelper.LONGITUDE > 0) {
            paramStr = "$paramStr&x=${LocateHelper.LATITUDE}&y=${LocateHelper.LONGITUDE}"
        }
        // The default of 0 sends no from_uid. Any other value passes this test and is appended,
        // and so does null.
        if (fromUid == null || fromUid != 0L) {
            paramStr += "&from_uid=$fromUid"
        }
        if (!TextUtils.isEmpty(gameId)) {
            paramStr = "$paramStr&game_id=$gameId"
        }
        val apiStr = ApiUtils.getApiRoomIn(paramStr)
        // A null request body makes Volley issue a GET. With Volley's default delivery both
        // callbacks run on the main thread, which is what lets them toast and start activities
        // directly.
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    // The reply is branched on its own status field below, so non-ok replies reach
                    // the error handling here. Any exception thrown inside runCatching is caught
                    // and dropped with no message.
                    val rst = MySingleton.decodeRealJson(context, response)
                    RoomHelper.mIsEnteringRoom = false

                    rst?.let {
                        // The comparison ignores case, so "OK" and "ok" both count as success.
                        if (rst.getString("status").equals("ok", true)) {
                            val roomStateInfo =
                                JSON.parseObject(rst.toString(), RoomStateInfo::class.java)
                            // A room switch swaps the room state first and then restarts the room
                            // activity with the new id.
                            // 房间页已关闭（最小化）时进入另一房间，须重新打开房间页显示它
                            if (isChangeRoom || isEnterRoom && AppHelper.getActivity("BaseRoomActivity") == null) {
                                // Reached when isChangeRoom is true, or when isEnterRoom is true
                                // and no BaseRoomActivity is found, because && binds before ||.
                                // Example: isChangeRoom false, isEnterRoom true and the room page
                                // still open falls through to userRoomIn.
                                RoomManager.changeRoom(roomStateInfo)
                                RoomHelper.startBaseRoomActivity(
                                    context,
                                    roomId,
                                    "2",
                                    gameId = gameId
                                )
                            } else {
                                // The second argument repeats the own-room live test used for the
                                // query, so userRoomIn is told whether this entry starts the
                                // user's own live room.
                                RoomManager.userRoomIn(
                                    roomStateInfo,
                                    isStartLive && roomId == MMKVUtils.uid.toString()
                                )
                            }
                        } else {
                            // kicked and room_404 both show err_msg and leave through
                            // RoomHelper.quiteRoom. in_blacklist only shows the message and leaves
                            // the user where they were. Any other code is passed to
                            // MySingleton.showErrorCode.
                            val err_code = rst.getString("err_code")
                            val err_msg = rst.getString("err_msg")
                            if (err_code.equals("kicked", true)) {
                                context.toast(err_msg)
                                RoomHelper.quiteRoom()
                            } else if (err_code.equals("room_404", true)) {
                                context.toast(err_msg)
                                RoomHelper.quiteRoom()
                            } else if (err_code.equals("in_blacklist", true)) {
                                context.toast(err_msg)
                            } else {
                                MySingleton.showErrorCode(context, rst)
                            }

                            // This check runs after the error display above, so need_password and
                            // password_error first go through showErrorCode and then open the
                            // prompt. A context that is not an AppCompatActivity gets no prompt,
                            // and the entry simply ends.
                            if (context is AppCompatActivity && (TextUtils.equals(
                                                           err_code,
                                                           "need_password"
                                                       ) || TextUtils.equals(
                                                           err_code,
                                                           "password_error"
                                                       ))
                            ) {
                                // 输入密码后带密码重新进房
                                RoomHelper.showRoomInPasswordDialog(
                                    roomId.orEmpty(),
                                    err_msg
                                ) { pwd ->
                                    requestRoomIn(
                                        context,
                                        roomId,
                                        isStartLive,
                                        fromUid,
                                        gameId,
                                        pwd,
                                        isChangeRoom,
                                        isEnterRoom
                                    )
                                }
                            }
                        }
                    }
                }
            },
            {
                // Runs when the network call fails. The activity is closed only when no room state
                // exists yet, which is a failed first entry inside a BaseRoomActivity. A failed
                // switch while a room is already loaded keeps the current room.
                RoomHelper.mIsEnteringRoom = false
                if (RoomManager.getRoomStateInfo() == null) {
                    if (context is BaseRoomActivity) {
                        context.toast(context.resources.getString(R.string.toast_request_again))
                        context.finish()
                    }
                }
            }
        )

        // Every request in this object builds DefaultRetryPolicy with 5000 as the first argument
        // and 1f as the last. Only the middle argument varies, between 3 here and 0 in calls such
        // as requestOnMic and requestRoomOut.
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        // Uses requestQueue!! directly, so it throws if MySingleton has no queue yet. The ?.add
        // calls elsewhere skip the request in that case.
        MySingleton.requestQueue!!.add(request)
    }

    /**
     * gameSeat 不为空时用 gameSeat 上麦，否则 seat > 0 时指定麦位
     */
    fun requestOnMic(gameSeat: String? = null, seat: Int = 0) {
        // The roomStateInfo captured here is the same object the success handler later writes
        // into.
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return

        // Example: gameSeat "A" gives "&id=<room>&uid=<me>&is_game=1&game_seat=A", and seat is
        // ignored. A null gameSeat with seat 3 gives "...&seat=3". A seat of 0 or less adds no
        // seat.
        var paramStr = "&id=${roomStateInfo.id}&uid=${MMKVUtils.uid}"
        if (!gameSeat.isNullOrEmpty()) {
            paramStr += "&is_game=1&game_seat=$gameSeat"
        } else if (seat > 0) {
            paramStr += "&seat=$seat"
        }
        val apiStr = ApiUtils.getApiRoomStartTalk(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    // Only a non-null decoded reply changes local state. On a rejected reply or a
                    // network error the user stays off the mic locally.
                    val rst = MySingleton.decodeJson(AppHelper.mContext, response)
                    rst?.let {
                        val talkUserList =
                            JSON.parseObject(rst.toString(), TalkUserList::class.java)
                        // The stream id, seat list and mic flag are stored before the EventBus
                        // posts, so any listener that reads RoomStateInfo sees the new seat list.
                        // Audio pushing starts last.
                        roomStateInfo.setMy_stream_id(talkUserList.getStream_id());
                        roomStateInfo.talkUserList = talkUserList
                        // "talk" is later sent as created_in_action by requestRoomOut and
                        // requestHeart. requestCancelWantMic leaves this value in place.
                        roomStateInfo.roomCreateInAction = "talk"
                        roomStateInfo.setMicOn(true)
                        EventBusUtils.updateRoomMicList()
                        EventBusUtils.updateUpDownMicStatus()
                        RoomManager.startPushAudioOnMic();
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    /**
     * Can also take another user off the mic. When uid is not the current user's own, only the
     * seat list is refreshed, and the local mic flag and pushing are untouched. With seatView 0
     * the seat is looked up in the cached list, and if uid is not found no seat parameter is sent.
     */
    fun requestDownMic(uid: Long = MMKVUtils.uid, seatView: Int = 0) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return

        var paramStr = "&id=${roomStateInfo.id}&uid=$uid"

        if (seatView > 0) {
            paramStr += "&seat=$seatView"
        } else {
            // Example: a seat_list of [{uid 7, seat 2}, {uid 9, seat 5}] with uid 9 appends
            // "&seat=5". Only the first match is used.
            val talkUserList = roomStateInfo.talkUserList
            talkUserList?.seat_list?.let {
                for (seatData in it) {
                    if (seatData.uid == uid) {
                        paramStr += "&seat=${seatData.seat}"
                        break
                    }
                }
            }
        }

        val apiStr = ApiUtils.getApiRoomEndTalk(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    val rst = MySingleton.decodeJson(AppHelper.mContext, response)
                    rst?.let {
                        val talkUserList =
                            JSON.parseObject(rst.toString(), TalkUserList::class.java)
                        // The reply is parsed as the full new seat list and replaces the cached
                        // one, whoever was taken down.
                        roomStateInfo.talkUserList = talkUserList
                        EventBusUtils.updateRoomMicList()
                        EventBusUtils.updateUpDownMicStatus()
                        // Resetting roomCreateInAction to "unknown" keeps later heartbeats and the
                        // leave request from reporting this user as talking.
                        if (uid == MMKVUtils.uid) {
                            roomStateInfo.setMicOn(false)
                            roomStateInfo.roomCreateInAction = "unknown"
                            RoomManager.stopPushOnMic()
                        }
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    fun requestAgreeUserApplyMic(uid: Long) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // Uses the same start-talk endpoint as requestOnMic, but with the applicant's uid and
        // created_from=agree. The reply is only decoded, and no local seat list or flag is changed
        // here.
        val paramStr = "&id=${roomStateInfo.id}&uid=$uid&created_from=agree"

        val apiStr = ApiUtils.getApiRoomStartTalk(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(AppHelper.mContext, response)
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    /**
     * Finds the user's seat in the cached list. The room owner sends seat -1, and a user not found
     * in the list sends seat 0.
     */
    fun requestEndVideo() {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // Without a seat list no request is sent at all.
        val talkUserList = roomStateInfo.getTalkUserList() ?: return
        talkUserList.seat_list ?: return

        var seat_id = 0
        for (seatData in talkUserList.seat_list) {
            if (seatData.uid == MMKVUtils.uid) {
                seat_id = seatData.seat
                break
            }
        }

        val paramStr = StringBuilder()
        paramStr.append("&id=")
            .append(roomStateInfo.id)
            .append("&uid=")
            .append(MMKVUtils.uid)
            .append("&seat=");
        // Owner check compares the room id with the user's uid as strings. Example: room "42" and
        // uid 42 give "&seat=-1".
        if (roomStateInfo.id == MMKVUtils.uid.toString()) {
            paramStr.append(-1)
        } else {
            paramStr.append(seat_id)
        }

        val apiStr = ApiUtils.getApiRoomEndVideo(paramStr.toString())
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    val rst = MySingleton.decodeJson(AppHelper.mContext, response)
                    rst?.let {
                        // Local video pushing stops only after the server accepts. If the request
                        // fails, pushing continues.
                        RoomManager.stopPushVideoOnMic()
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    /**
     * The server is asked first, and local video pushing starts only on a decoded reply. The seat
     * comes from the caller, not from the cached list.
     */
    fun requestStartVideo(seat: Int) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return

        val paramStr = "&id=${roomStateInfo.id}&uid=${MMKVUtils.uid}&seat=$seat"

        val apiStr = ApiUtils.getApiRoomStartVideo(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    val rst = MySingleton.decodeJson(AppHelper.mContext, response)
                    rst?.let {
                        RoomManager.startPushVideoOnMic()
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    fun requestFavAnchor() {
        val uid = RoomManager.getRoomStateInfo()?.id
        if (uid == null) return
        // The room id is sent as both to_uid and room_id, so this treats the room's id as the
        // owner's uid. requestRoomIn relies on the same equality to detect the user's own room.
        val paramStr = "&to_uid=$uid&room_id=$uid&created_in=room"
        val apiStr = ApiUtils.getApiUserFavCreate(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                val rst = MySingleton.decodeJson(AppHelper.mContext, response)
                rst?.let {
                    AppHelper.mContext.toast(
                        AppHelper.mContext
                            .resources.getString(R.string.toast_fav_success)
                    )
                    // The string room id is converted to Long for
                    // RoomHelper.updateFavAnchorStatus.
                    RoomHelper.updateFavAnchorStatus(true, uid.toLong())
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * Refreshes the seat list through MsgHelper.refreshMicList and then calls l once per response.
     * This happens on success, on a rejected or unparsable reply, and on a network error. If there
     * is no room state or no id, the method returns before sending, and l is never called.
     */
    fun requestMicList(l: (() -> Unit)?) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val id = roomStateInfo.id ?: return
        val paramStr = "&id=$id"
        val apiStr = ApiUtils.getApiRoomSeatListData(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    val rst = MySingleton.decodeJson(AppHelper.mContext, response)
                    rst?.let {
                        MsgHelper.refreshMicList(id, rst.toString())
                    }
                }
                // This call sits outside runCatching, so a parse failure still reaches l.
                l?.invoke()
            },
            {
                l?.invoke()
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    fun requestAgreeJoinJoyRoom(isJoin: Boolean, uid: Long) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val id = roomStateInfo.id ?: return
        val paramStr = "&to_uid=$uid&id=$id"
        // isJoin picks the agree or the refuse endpoint, and both get the same to_uid and id
        // parameters.
        val apiStr = if (isJoin) ApiUtils.getApiRoomAgreeJoin(paramStr) else ApiUtils.getApiRoomRefuseJoin(
            paramStr
        )
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    val rst = MySingleton.decodeJson(AppHelper.mContext, response)
                    // The decoded value is not used. Only decodeJson's own handling of the reply
                    // takes effect.
                    rst
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    fun requestRoomPassword(context: Context?) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // The key has no leading "&", so it is the first item of the query that getApiUserInfo
        // builds. The two names joined by "|" are the fields read back from the reply below. uid
        // carries the room id.
        val key = "room_password|room_lock"
        val paramStr = "$key&uid=${roomStateInfo.id}"
        val apiStr = ApiUtils.getApiUserInfo(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    val rst = MySingleton.decodeJson(context, response)
                    rst?.let {
                        // Both fields are stored on the captured room state before updateRoomLock
                        // is posted.
                        roomStateInfo.roomPassword = it.getString("room_password")
                        roomStateInfo.room_lock = it.getString("room_lock")
                        EventBusUtils.updateRoomLock()
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 退出房间，在麦上时带上麦位并停止推流
     */
    fun requestRoomOut() {
        // Sends the leave request without waiting for the reply. If the user holds a seat, local
        // pushing stops at once, before the server answers.
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val talkUserList = roomStateInfo.talkUserList
        val seatList: List<TalkUserList.SeatData>? = talkUserList?.seat_list

        // Example: a user who took a mic sends created_in_action=talk, and one still waiting for a
        // mic sends want_talk. Others send whatever roomCreateInAction holds.
        var paramStr =
            "&id=${roomStateInfo.id}&created_in_action=${roomStateInfo.roomCreateInAction}"

        if (seatList != null) {
            for (seatData in seatList) {
                if (seatData.uid == MMKVUtils.uid) {
                    paramStr += "&seat=${seatData.seat}"
                    RoomManager.stopPushOnMic()
                    break
                }
            }
        }

        val apiStr = ApiUtils.getApiRoomOut(paramStr)
        // Success and failure are both ignored. Nothing here clears the RoomStateInfo.
        val request = JsonObjectRequest(apiStr, null,
            { response ->
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    /**
     * 房间内签到
     */
    fun requestSign(uid: String?, context: Context, listener: (() -> Unit)? = null) {
        // uid is sent as the room id, and it may name a room other than the loaded one. That is
        // why the local check-in flag below is cleared only when it matches.
        val paramStr = "&id=$uid&sm_id=${AppHelper.smid}"
        val apiStr = ApiUtils.getApiRoomCheckIn(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    val rst = MySingleton.decodeJson(context, response)
                    // status: ok
                    rst?.let {
                        // 操作失败（签到失败），通知用户
                        if (rst.has("status") && !rst.getString("status").equals("ok") && rst.has("err_code")) {
                            MySingleton.showErrorCode(context, rst)
                        } else {
                            val success =
                                JSON.parseObject(rst.toString(), SignSuccessBean::class.java)
                            val roomSignInDialog = RoomSignInDialog(context, success)
                            roomSignInDialog.show()

                            // room_show_check_in becomes "0" only for the loaded room, and only
                            // then is roomSignInSuccess posted.
                            val roomStateInfo = RoomManager.getRoomStateInfo()
                            if (TextUtils.equals(uid, roomStateInfo?.id)) {
                                roomStateInfo?.room_show_check_in = "0"
                                EventBusUtils.roomSignInSuccess()
                            }
                            // listener runs only on the success path, after the dialog has been
                            // shown.
                            listener?.invoke()
                        }
                    }

                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 取消报名 Pk
     */
    fun requestCancelMatching(context: Context? = AppHelper.mContext) {
        // Cancelling is requested only while the room reports isMatchingPk. requestEndLive calls
        // this unconditionally and depends on this check to skip the call.
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        if (!roomStateInfo.isMatchingPk()) return
        val apiStr = ApiUtils.pkCancel()
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)?.let {
                        // Posts 2 after a cancel, where requestStartPkMatching posts 1 after
                        // joining.
                        EventBusUtils.updateRankPkImage(2)
                    }
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 报名 Pk 匹配，pool 为 skill 时附带 skill_pk_text
     */
    fun requestStartPkMatching(context: Context?, type: String, text: String? = null) {
        var apiStr = ""
        val builder = StringBuilder()
        // XIANGXIN sends beauty=3, UNKNOW sends beauty=0, and any other style sends no beauty
        // parameter. requestStartLive uses the same mapping. No room state is read, so this runs
        // without a loaded room.
        if (TextUtils.equals(MyApplication.instance.mBeautyStyle, "XIANGXIN")) {
            builder.append("&beauty=3")
        } else if (TextUtils.equals(MyApplication.instance.mBeautyStyle, "UNKNOW")) {
            builder.append("&beauty=0");
        }

        builder.append("&pool=$type")
        // Example: type "skill", text "sing" and style XIANGXIN give
        // "&beauty=3&pool=skill&skill_pk_text=sing" to pkJoinSkill. Any other type goes to
        // pkJoinSeason without a text.
        if (TextUtils.equals(type, "skill")) {
            builder.append("&skill_pk_text=$text")
            apiStr = ApiUtils.pkJoinSkill(builder.toString())
        } else {
            apiStr = ApiUtils.pkJoinSeason(builder.toString())
        }
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)?.let {
                        EventBusUtils.updateRankPkImage(1)
                    }
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 获取 Pk 奖励规则
     */
    fun requestRankPkAwardRule(context: Context?) {
        // Requests the single field pk_bonus_intro and shows its text in a RankRuleDialog. Nothing
        // is shown on failure.
        val apiStr = ApiUtils.getApiUserInfo("pk_bonus_intro")
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)?.let {
                        val rulerDialog = RankRuleDialog(context, it.getString("pk_bonus_intro"))
                        rulerDialog.show()
                    }
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 领取排位赛奖励
     */
    fun requestRankPkAward(context: Context?) {
        val apiStr = ApiUtils.getApiPkGetBonus()
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)?.let {
                        val reward =
                            JSON.parseObject(it.toString(), User_Vip_Gift::class.java)
                        // The reward dialog appears only when prize is non-empty. An empty prize
                        // gives the user no feedback.
                        val prize = reward.prize
                        if (!prize.isNullOrEmpty()) {
                            ReceiveRewardDialog(context, prize).show()
                        }
                    }
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    fun requestRemoveIntimate(context: Context?, uid: Long) {
        val params = "&to_uid=$uid"
        val apiStr = ApiUtils.getApiUserInimateRemove(params)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)?.let {
                        // The toast text is a fixed literal rather than a string resource.
                        // updateIntimate is posted after it.
                        ToastUtils.getInstance().showToast("移除成功！")
                        EventBusUtils.updateIntimate()
                    }
                }
            }
        ) {

        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * With isClose set, the server is skipped and l runs synchronously before this method returns.
     * Otherwise l runs only after a decoded reply and never on failure.
     */
    fun requestOpenVideo(context: Context?, uid: Long?, isClose: Boolean, l: () -> Unit) {
        if (isClose) {
            l()
            return
        }
        val params = "&to_uid=$uid"
        val apiStr = ApiUtils.getApiRoomOpenVideo(params)

        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)?.let {
                        l()
                    }
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    //主播和管理之长按空闲位弹出管理弹窗时权限
    fun requestLongClickEmptySeat(context: Context?, listener: ((Room_User_Info) -> Unit)?) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // Asks for the user's mute state and seat-management permissions, scoped to this room
        // through created_in and created_in_id. The reply is parsed into Room_User_Info for the
        // listener, and the listener is not called on failure.
        val paramStr =
            "shut_up_state|can_close_seat|can_mute_seat|can_kick|can_shut_up|is_admin&created_in=room&created_in_id=${roomStateInfo.id}"
        val apiStr = ApiUtils.getApiUserInfo(paramStr)

        val request = JsonObjectRequest(apiStr, null,
            { response ->
                runCatching {
                    MySingleton.decodeJson(context, response)?.let {
                        val user_info = JSON.parseObject(it.toString(), Room_User_Info::class.java)
                        listener?.invoke(user_info)
                    }
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 关闭麦位
     */
    fun requestCloseSeat(context: Context?, seat: Int) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // Only asks the server. No local seat data changes here, so the cached seat list stays as
        // it is until it is refreshed elsewhere.
        val paramStr = "&id=${roomStateInfo.id}&seat=$seat"
        var apiStr = ApiUtils.getApiRoomCloseSeat(paramStr)

        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 开启麦位
     */
    fun requestOpenSeat(context: Context?, seat: Int) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // Same shape as requestCloseSeat with the open-seat endpoint. Local seat data is left
        // unchanged.
        val paramStr = "&id=${roomStateInfo.id}&seat=$seat"
        val apiStr = ApiUtils.getApiRoomOpenSeat(paramStr)

        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 关麦
     */
    fun requestCloseMic(context: Context?, seat: Int) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // Mutes the given seat on the server only. A network failure is ignored silently.
        val paramStr = "&id=${roomStateInfo.id}&seat=$seat"
        var apiStr = ApiUtils.getApiRoomCloseMic(paramStr)

        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 开麦
     */
    fun requestOpenMic(context: Context?, seat: Int) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val paramStr = "&id=${roomStateInfo.id}&seat=$seat"
        // Same shape as requestCloseMic. It is the only seat or mic toggle here that reports
        // network errors, through MySingleton.showVolleyError.
        val apiStr = ApiUtils.getApiRoomOpenMic(paramStr)

        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)
                }
            }
        ) { error ->
            MySingleton.showVolleyError(context, error)
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 自由麦
     */
    fun requestCloseFreeMic(state: Int, context: Context?) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // Handles both directions despite its name. state 1 calls the open-free-talk endpoint and
        // any other value the close endpoint, and state is sent as a parameter too.
        val paramStr = "&id=${roomStateInfo.id}&state=$state"
        val apiStr =
            if (state == 1) ApiUtils.getApiRoomOpenFreeTalk(paramStr) else ApiUtils.getApiRoomCloseFreeTalk(
                paramStr
            )

        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    val rst = MySingleton.decodeJson(context, response)
                    rst?.let {
                        // The flag is written only after a decoded reply. Example: state 1 stores
                        // "1" after the open call, and state 0 stores "0" after the close call.
                        roomStateInfo.free_talk = if (state == 0) "0" else "1"
                        EventBusUtils.updateRoomLiveMicStatus()
                    }
                }
            }
        ) {
        }
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }


    /**
     * 申请连麦
     */
    fun requestWantMic(room_id: Long, uid: Long, context: Context?) {
        // Returns early when no room is loaded, even though id and uid come from the arguments. On
        // success the captured state gets roomCreateInAction "want_talk".
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val paramStr = "&id=$room_id&uid=$uid"
        val apiStr = ApiUtils.getApiRoomWantTalk(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    // decodeRealJson is used so that the err_code branches below can show their
                    // own dialogs.
                    val rst = MySingleton.decodeRealJson(context, response)
                    rst?.let {
                        if (it.getString("status").equals("ok", true)) {
                            // A non-empty msg from the server replaces the resource text. A
                            // missing or empty msg keeps it.
                            var msg = context?.resources?.getString(R.string.room_mic_request_send_succ)
                            if (it.has("msg")) {
                                val tMsg = it.getString("msg")
                                if (tMsg.isNotEmpty())
                                    msg = it.getString("msg")
                            }
                            val title =
                                context?.resources?.getString(R.string.room_mic_request_send_succ_title)
                            PopInfoView.getInstance().setText(msg)
                                .setTitle(title)
                                .show(context)
                            roomStateInfo.roomCreateInAction = "want_talk"
                        } else {
                            val err_code = it.getString("err_code")
                            val err_msg = it.getString("err_msg")
                            // no_talk shows only the message. wait offers to keep waiting, where
                            // the yes listener is empty, or to withdraw through
                            // requestCancelWantMic. in_talk offers to step down. Any other code is
                            // toasted.
                            if (err_code.equals("no_talk", true)) {
                                PopInfoView.getInstance()
                                    .setText(err_msg)
                                    .show(context)
                            } else if (err_code.equals("wait", true)) {
                                PopConfirmView.getInstance()
                                    .setTitle(context?.resources?.getString(R.string.room_mic_in_request_title))
                                    .setText(err_msg)
                                    .setYesText(context?.resources?.getString(R.string.room_mic_in_request_continue))
                                    .setNoText(context?.resources?.getString(R.string.room_mic_in_request_cancel))
                                    .setYesClickListener {
                                    }
                                    .setOnNoClickListener { requestCancelWantMic(room_id, uid, context) }
                                    .show(context)
                            } else if (err_code.equals("in_talk", true)) {
                                PopConfirmView.getInstance()
                                    .setTitle(context?.resources?.getString(R.string.room_mic_query_down_title))
                                    .setText(context?.resources?.getString(R.string.room_mic_query_down))
                                    .setYesText(context?.resources?.getString(R.string.room_mic_down))
                                    .setYesClickListener {
                                        // Passes only uid, so requestDownMic looks the seat up in
                                        // the cached list.
                                        requestDownMic(uid)
                                    }
                                    .show(context)
                            } else
                                context?.toast(err_msg)
                        }
                    }
                }
            },
            {

            }
        )
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    // 取消用户申请连麦
    private fun requestCancelWantMic(room_id: Long, uid: Long, context: Context?) {
        // Replaces the cached seat list with the reply and posts updateRoomMicList.
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val paramStr = "&id=$room_id&uid=$uid"
        val apiStr = ApiUtils.getApiRoomEndWantTalk(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    val rst = MySingleton.decodeJson(context, response)
                    rst?.let {
                        val talkUserList =
                            JSON.parseObject(rst.toString(), TalkUserList::class.java)
                        talkUserList?.let {
                            roomStateInfo.talkUserList = talkUserList
                            EventBusUtils.updateRoomMicList()
                        }
                        // A user who got a seat in the meantime keeps "talk". Otherwise the action
                        // is reset to "unknown".
                        if (roomStateInfo.roomCreateInAction != "talk") {
                            roomStateInfo.roomCreateInAction = "unknown"
                        }
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    // 向服务器申请开播，异步
    fun requestStartLive(context: Context?, listener: () -> Unit) {
        // Error branches show fragment dialogs and start an activity, so any context that is not
        // an AppCompatActivity returns without sending.
        if (context !is AppCompatActivity) return

        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return

        val builder = StringBuilder()
        // video=1 is sent only when the room state says video is being pushed. Beauty follows the
        // same style mapping as PK matching.
        builder.append(if (roomStateInfo.isPushVideo) "&video=1" else "")
        if (TextUtils.equals(MyApplication.instance.mBeautyStyle, "XIANGXIN")) {
            builder.append("&beauty=3")
        } else if (TextUtils.equals(MyApplication.instance.mBeautyStyle, "UNKNOW")) {
            builder.append("&beauty=0");
        }

        val paramStr = builder.toString()
        val apiStr = ApiUtils.getApiRoomStartLive(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    val rst = MySingleton.decodeRealJson(context, response)
                    rst?.let {
                        if (it.getString("status").equals("ok", true)) {
                            // listener is called before RoomManager.startLive receives the parsed
                            // Msg. If listener throws, startLive is skipped, and runCatching hides
                            // the exception.
                            val msg = JSON.parseObject(it.toString(), Msg::class.java)
                            listener()
                            RoomManager.startLive(msg)
                        } else {
                            val err_code = it.getString("err_code")
                            val err_msg = it.getString("err_msg")
                            // Every non-ok reply toasts a non-empty err_msg first, and most codes
                            // then show the same text again in a dialog.
                            if(!TextUtils.isEmpty(err_msg)){
                                context.toast(err_msg)
                            }
                            // kicked closes the room activity only when the info dialog is
                            // dismissed. no_auth opens RoomAuthDialog. no_face_auth offers
                            // AuthFaceActivity. Other codes show an info dialog.
                            if (err_code.equals("kicked", true)) {
                                PopInfoView.getInstance()
                                    .setText(err_msg)
                                    .setOnDismissListener {
                                        if (context is BaseRoomActivity) {
                                            context.finish()
                                        }
                                    }
                                    .show(context)
                            } else if (err_code == "no_auth") {
                                RoomAuthDialog().show(
                                    (context as AppCompatActivity).supportFragmentManager,
                                    "RoomAuthDialog"
                                )
                            } else if (err_code == "no_face_auth") {
                                PopConfirmView.getInstance()
                                    .setText(err_msg)
                                    .setTitle(context.resources.getString(R.string.face_compare))
                                    .setYesClickListener {
                                        context.startActivity(Intent(context, AuthFaceActivity::class.java))
                                    }
                                    .setYesText(context.resources.getString(R.string.go_compare))
                                    .show(context)
                            } else {
                                PopInfoView.getInstance()
                                    .setText(err_msg)
                                    .show(context)
                            }
                        }
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue!!.add(request)
    }

    fun requestAgreeApprentice(uid: String) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // The uid string goes into to_uid as it is, and the reply is only decoded.
        val paramStr = "&to_uid=$uid&id=${roomStateInfo.id}"
        val apiStr = ApiUtils.getApiRoomAgreeDownLineTask(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(AppHelper.mContext, response)
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    fun requestEndLive(endRoom: Boolean) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return

        // All local PK state is wound down before the server is told. The timer stops, the dialog
        // closes, then a normal PK is completed if active, otherwise a rank PK is ended. Any
        // pending matching is cancelled after that.
        RoomHelper.stopPkTimeCount()
        RoomPkHelper.dismissPKDialog()
        if (RoomPkHelper.isPKMode()) {
            RoomPkHelper.pkComplete()
        } else if (RoomRankPkHelper.isPkMode()) {
            RoomRankPkHelper.pkEnd()
        }
        BaseRoomHelper.requestCancelMatching()

        val paramStr = "&id=${roomStateInfo.id}"
        val apiStr = ApiUtils.getApiRoomEndLive(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    val rst = MySingleton.decodeRealJson(AppHelper.mContext, response)
                    rst?.let {
                        if (rst.getString("status").equals("ok", true)) {
                            // endRoom true leaves the room. endRoom false re-initialises the room
                            // as a voice room, but only when the reply carries msg. Without msg
                            // nothing changes locally.
                            if (endRoom) {
                                RoomHelper.quiteRoom()
                            } else {
                                if (it.has("msg")) {
                                    val msg = JSON.parseObject(it.toString(), Msg::class.java)
                                    RoomManager.initVoiceRoomFromLive(msg)
                                }
                            }
                        } else {
                            // Every non-ok reply is toasted. kicked also shows an info dialog on
                            // the current activity and leaves the room once it is dismissed.
                            val err_code = it.getString("err_code")
                            val err_msg = it.getString("err_msg")
                            AppHelper.mContext.toast(err_msg)
                            if (err_code.equals("kicked", true)) {
                                val context = MyApplication.instance.mCurrentActivity
                                PopInfoView.getInstance()
                                    .setText(err_msg)
                                    .setOnDismissListener {
                                        RoomHelper.quiteRoom()
                                    }
                                    .show(context)
                            }
                        }
                    }
                }
            },
            {
                // A network failure leaves the room whatever endRoom was.
                RoomHelper.quiteRoom()
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue!!.add(request)
    }

    fun requestInviteMic(uid: Long) {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val paramStr = "&id=${roomStateInfo.id}&uid=$uid"
        val apiStr = ApiUtils.getApiRoomInviteTalk(paramStr)
        // On a decoded reply only a confirmation toast is shown. The invited user's seat is not
        // changed locally.
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    val rst = MySingleton.decodeJson(AppHelper.mContext, response)
                    rst?.let {
                        AppHelper.mContext.toast(
                            AppHelper.mContext
                                .resources.getString(R.string.toast_send_seat_invite)
                        )

                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    fun requestUploadBeautyConfig(list: Map<String, String>) {
        val json = Gson().toJson(list)
        // Runs only for the XIANGXIN style. The JSON is built before this check, even when the
        // method then returns.
        if (!TextUtils.equals(MyApplication.instance.mBeautyStyle, "XIANGXIN")) return
        val params = HashMap<String, String>()

        val apiStr = ApiUtils.getRoomParams()
        // The signed string is "&key=android_beauty_param_faceunity&value=<json>" followed by the
        // room params. Example: {"a":"1"} gives "...&value={"a":"1"}" before the params.
        var newStr = "&key=android_beauty_param_faceunity&value=$json"
        newStr += apiStr
        params["value"] = json

        // The URL part carries the key and room params only. The value travels in the POST body
        // together with _sign.
        val finalParams = "&key=android_beauty_param_faceunity$apiStr"
        // getPostApiCommon returns two strings. The first is used in the URL, and the second is
        // sent as the _sign body field.
        val strList = EncryptionHelper.getPostApiCommon(newStr)
        val finalStr = strList[0]
        params["_sign"] = strList[1]
        val apiStr2 = ApiUtils.getApiUserSettingCreate(finalStr, finalParams)

        // NormalPostRequest takes the URL, the success and error listeners, and then the body
        // params.
        val request = NormalPostRequest(apiStr2,
            { response ->
                runCatching {

                    val rst = MySingleton.decodeJson(AppHelper.mContext, response)
                    rst?.let {

                        AppHelper.mContext.toast(
                            AppHelper.mContext
                                .resources.getString(R.string.toast_upload_success)
                        )
                    }
                }
            },
            {
            },
            params
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.requestQueue!!.add(request)

    }

    /**
     * 拉取房间内美颜美型配置
     */
    fun requestDownloadBeautyConfig() {
        // Same key as the upload, so this reads back what requestUploadBeautyConfig stored.
        val key = "android_beauty_param_faceunity"
        val apiStr2 = ApiUtils.getApiUserInfo(key)

        val request = JsonObjectRequest(apiStr2, null,
            { response ->
                kotlin.runCatching {

                    val rst = MySingleton.decodeJson(AppHelper.mContext, response)
                    rst?.let {

                        val keyStr = it.getString(key)

                        // An empty stored value only toasts that nothing was saved. Otherwise the
                        // whole reply goes to FURenderManager.downloadBeauty together with
                        // RoomManager's beauty manager.
                        if (TextUtils.isEmpty(keyStr)) {
                            AppHelper.mContext.toast(
                                AppHelper.mContext
                                    .resources.getString(R.string.toast_never_save_config)
                            )
                        } else {

                            FURenderManager.downloadBeauty(
                                AppHelper.mContext,
                                it,
                                RoomManager.getBeautyManager()
                            )
                            AppHelper.mContext.toast(
                                AppHelper.mContext
                                    .resources.getString(R.string.toast_save_config_success)
                            )
                        }
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            0,
            1f
        )
        MySingleton.requestQueue!!.add(request)

    }

    /**
     * 切换到下一个房间
     */
    fun requestChangeRoom(context: Context?) {
        val paramStr = StringBuilder()
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return

        // room_type is live when is_live equals 1, and voice for any other value, so the next room
        // asked for is of the same kind.
        paramStr.append("&id=")
            .append(roomStateInfo.id)
            .append("&room_type=")
            .append(if (roomStateInfo.is_live == 1) "live" else "voice")

        val apiStr = ApiUtils.getApiRoomNext(paramStr.toString())
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                try {
                    val rst = MySingleton.decodeJson(context, response)
                    rst?.let {
                        val roomSlideBean = JSON.parseObject(it.toString(), RoomSlideBean::class.java)
                        // A reply without an id ends the handler quietly.
                        if(roomSlideBean == null || roomSlideBean.id == null) return@JsonObjectRequest
                        // When the server returns the room the user is already in, only a toast is
                        // shown.
                        if (roomSlideBean.id == roomStateInfo.id) {
                            if (context != null) {
                                context.toast(context.resources.getString(R.string.room_in_room))
                            }
                        } else {
                            // The cover is updated before entering and again once the enter
                            // callback reports its result. That result then goes to a
                            // ChangeRoomResultHandler built from this slide.
                            RoomManager.updateRoomCover(roomSlideBean.room_cover)
                            RoomHelper.enterRoom(context, roomSlideBean.id, 0, false, requestRoomInListener = { changed ->
                                RoomManager.updateRoomCover(roomSlideBean.room_cover)
                                ChangeRoomResultHandler(roomSlideBean)(changed)
                            })
                        }
                    }
                } catch (e: Exception) {
                    // try/catch plays the role runCatching plays elsewhere. Exceptions are printed
                    // and the switch is dropped.
                    e.printStackTrace()
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    fun requestCheckRoomPassword(
        context: Context,
        roomId: String?,
        password: String,
        listener: ((String) -> Unit)?
    ) {
        val paramStr = "&id=$roomId&password=$password"
        val apiStr = ApiUtils.getApiRoomVoiceCheckPwd(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {

                    // A non-null decode hands the checked password to listener. Any other reply
                    // reopens the password dialog on an AppCompatActivity, and each new entry is
                    // checked again by calling this method recursively. The loop ends only on
                    // success or when the dialog is closed.
                    val rst = MySingleton.decodeJson(context, response)
                    if (rst != null) {
                        listener?.invoke(password)
                    } else if (context is AppCompatActivity) {
                        val enterRoomDialog = EnterRoomDialog()
                        val bundle = Bundle()
                        bundle.putString(
                            "title",
                            context.resources.getString(R.string.password_error)
                        )
                        enterRoomDialog.arguments = bundle

                        enterRoomDialog.show(
                            context.supportFragmentManager,
                            "EnterRoomDialog"
                        )
                        // 重新输入密码后再次校验
                        enterRoomDialog.passwordCallBack = { pwd ->
                            requestCheckRoomPassword(context, roomId, pwd, listener)
                        }
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.addToRequestQueue(request)
    }

    /**
     * 直播主播获取贴纸
     */
    fun requestSticker(context: Context?, page: Int) {
        // page selects which page of the sticker list is fetched.
        val paramStr = "sticker_list&page=$page"
        val apiStr = ApiUtils.getApiUserInfo(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                try {
                    // Exactly one event is posted per response. A decoded reply sends its text and
                    // returns early, while a rejected reply, an exception or a network error sends
                    // the no-argument form.
                    MySingleton.decodeJson(context, response)?.let {
                        EventBusUtils.beautyStickerDownload(it.toString())
                        return@JsonObjectRequest
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                EventBusUtils.beautyStickerDownload()
            },
            {
                EventBusUtils.beautyStickerDownload()
            }
        )
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 直播主播获取滤镜
     */
    fun requestFilter(context: Context?, page: Int) {
        val paramStr = "filter_list&page=$page"
        val apiStr = ApiUtils.getApiUserInfo(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                try {
                    // Same one-event-per-response pattern as requestSticker, for the filter list.
                    MySingleton.decodeJson(context, response)?.let {
                        EventBusUtils.beautyFilterDownload(it.toString())
                        return@JsonObjectRequest
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                EventBusUtils.beautyFilterDownload()
            },
            {
                EventBusUtils.beautyFilterDownload()
            }
        )
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 直播主播获取系统美颜
     */
    fun requestSystemMakeUp(context: Context?) {
        val paramStr = "makeup_list"
        val apiStr = ApiUtils.getApiUserInfo(paramStr)
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                try {
                    // Same pattern again, for the makeup list, which has no page parameter.
                    MySingleton.decodeJson(context, response)?.let {
                        EventBusUtils.beautySystemMakeUpDownload(it.toString())
                        return@JsonObjectRequest
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                EventBusUtils.beautySystemMakeUpDownload()
            },
            {
                EventBusUtils.beautySystemMakeUpDownload()
            }
        )
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * 开麦请求，成功后切换麦克风状态并推送音频
     */
    fun requestRoomOpenTalk(context: Context?) {
        val apiStr = ApiUtils.getApiRoomOpenTalk()
        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    MySingleton.decodeJson(context, response)?.let {
                        // The room state is read when the reply arrives, not when the call is
                        // made.
                        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return@JsonObjectRequest
                        // Flips the flag rather than setting it, so every decoded reply toggles
                        // isMicOn. startPushAudio is called whatever the new value is.
                        roomStateInfo.setMicOn(!roomStateInfo.isMicOn)
                        EventBusUtils.updateMicStatus()
                        TrtcV2Manager.startPushAudio()
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue
            ?.add(request)
    }

    /**
     * Reports where the user is and what they are doing: room, action, music, game, face tracking,
     * province, seat, video and PK event. The reply is used to react to a server-side stop and to
     * feed PK, monster and topic data.
     */
    fun requestHeart() {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        var paramStr =
            "&created_in=room&created_in_id=${roomStateInfo.id}&created_in_action=${roomStateInfo.roomCreateInAction}"

        val nowMusic = RoomMusicManager.nowMusic
        if (nowMusic != null && RoomMusicManager.nowStatus == RoomMusicManager.MusicStatus.Start) {
            // Example: a song named "Song" with singers A and B gives "&created_in_music=Song-A,
            // B". Music is reported only while its status is Start.
            val singer = TextUtils.join(", ", nowMusic.music.singerSet)
            paramStr += "&created_in_music=${nowMusic.music.name}-$singer"
        }
        if (roomStateInfo.game_data != null && !TextUtils.isEmpty(roomStateInfo.game_data.game_name)) {
            paramStr += "&created_in_game=${roomStateInfo.game_data.game_name}"
        }

        // get trackResult
        if (RoomManager.isAnchor() && RoomManager.isLiveRoom()) {
            // Face tracking is reported only by the anchor of a live room.
            paramStr += "&face=${FUHelper.isTracking()}"
        }
        if (LocateHelper.mProvince != null) {
            paramStr += "&province_text=${LocateHelper.mProvince}"
        }
        val curActivity = MyApplication.instance.mCurrentActivity
        if (curActivity is BaseRoomActivity && curActivity.supportFragmentManager.findFragmentByTag(
                "RoomMonsterDialog"
            ) is RoomMonsterDialog
        ) {
            // An open RoomMonsterDialog adds created_in_game=monster. This happens even when a
            // game name was already added above, so the key can appear twice.
            paramStr += "&created_in_game=monster"
        }

        // get the seat
        val talkUserList = roomStateInfo.talkUserList
        talkUserList?.seat_list?.let {
            for (seatData in it) {
                if (seatData.uid == MMKVUtils.uid) {
                    // Only the first seat found for the user is reported.
                    paramStr += "&seat=${seatData.seat}"
                    break
                }
            }
        }

        if (roomStateInfo.isPushVideo) {
            paramStr += "&video=1"
        }
        // Example: with both rank PK and normal PK active, the prefix is
        // "&name=heart_beat&created_in_event=pk&created_in_event=pk". With neither it is
        // "&name=heart_beat". The prefix goes in front of the rest.
        val name = if (RoomRankPkHelper.isPkMode()) {
            "&name=heart_beat&created_in_event=pk"
        } else {
            "&name=heart_beat"
        }
        val param = if (RoomPkHelper.isPKMode()) {
            "$name&created_in_event=pk"
        } else {
            name
        }
        paramStr = param + paramStr

        val apiStr = ApiUtils.getApiUserPage(paramStr)

        val request = JsonObjectRequest(apiStr, null,
            { response ->
                kotlin.runCatching {
                    val rst = MySingleton.decodeRealJson(AppHelper.mContext, response)
                    rst?.let {
                        if (it.has("status")) {
                            // A refusal counts only for the room it was sent for, still shown and not being left (no room/in under way)
                            if (it.getString("status").equals("err", true) && !RoomHelper.mIsEnteringRoom && RoomManager.getRoomStateInfo()?.id == roomStateInfo.id) {
                                val err_code = it.getString("err_code")
                                val err_msg = it.getString("err_msg")
                                // error_req_id is the one error code that is not toasted.
                                if (!TextUtils.equals("error_req_id", err_code)) {
                                    AppHelper.mContext.toast(err_msg)
                                }
                                // chat_stop closes the floating window if it is shown. The anchor
                                // then ends the live room, and everyone else steps down from the
                                // mic. quiteRoom runs right away, without waiting for those
                                // requests.
                                if (err_code.equals("chat_stop", true)) {
                                    if (RoomHelper.showRoomFloat) {
                                        FloatManager.get()
                                            .close(AppHelper.mContext)
                                    }
                                    if (RoomManager.isAnchor()) {
                                        requestEndLive(true)
                                    } else {
                                        requestDownMic()
                                    }

                                    RoomHelper.quiteRoom()
                                }
                            }
                        }
                        // 收到 pk_data 时，刷新 直播间 pk 状态
                        if (it.has("created_at_ms")) {
                            // pk_data is handled only when created_at_ms is newer than the last
                            // stored time. The stored time is updated on every reply that has
                            // created_at_ms, including older ones.
                            if (it.getLong("created_at_ms") > RoomHelper.mPkCreateAtTime) {
                                if (it.has("pk_data")) {
                                    val pk_data = it.getString("pk_data")
                                    if (!TextUtils.isEmpty(pk_data)) {
                                        MsgHelper.handleRoomPk(pk_data)
                                    }
                                }
                            }
                            RoomHelper.mPkCreateAtTime = it.getLong("created_at_ms")
                        }
                        // Monster data needs a margin of more than 3000 ms, and the stored time
                        // moves only when that margin is met. Example: with 10000 stored, 12500 is
                        // skipped and not stored, while 13500 is handled and stored.
                        if (it.has("created_at_ms") && it.getLong("created_at_ms") - 3000 > RoomHelper.mMonsterCreateAtTime) {
                            if (it.has("monster_data")) {
                                val monster_data = it.getString("monster_data")
                                if (!TextUtils.isEmpty(monster_data)) {
                                    MsgHelper.handleRoomMonster(monster_data)
                                }
                            }
                            RoomHelper.mMonsterCreateAtTime = it.getLong("created_at_ms")
                        }

                        if (it.has("topic_at_ms")) {
                            // optString passes topic_at_ms to MqttHelper as text.
                            MqttHelper.topicAtMs(it.optString("topic_at_ms"))
                        }
                    }
                }
            },
            {
            }
        )

        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.requestQueue!!.add(request)
    }
}
