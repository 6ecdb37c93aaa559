/*
 * Keeps one MQTT connection to a chat server. It fetches the broker address, credentials and base
 * topics over HTTP, connects with a Paho Android client, and keeps a tracked set of topics
 * subscribed across reconnects. Incoming payloads are decoded, stamped per topic with their
 * created_at_ms, deduplicated by msg_id and routed by topic text to room, user or dating handling;
 * room and dating traffic passes through a main-looper Handler that discards and unsubscribes
 * topics no longer tracked. Failures funnel into a single delayed retry message that restarts the
 * whole cycle from getChatServer, which first tears the old client down. State lives in shared
 * fields: topicFilters is what should be subscribed, needTopicFilters holds the server-given
 * topics that unsubscribe calls leave alone, and two flags stop overlapping fetches and connects.
 */
package com.welvavan.miyu.chat.thridparty.LMQ

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.ChatServerData
import com.welvavan.miyu.chat.model.TopicAtMs
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.Helper.MsgHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EncryptionHelper
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.Log
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList

import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.android.service.MqttService
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Being an object, every field below is shared process-wide, and no method takes a lock.
 */
object MqttHelper {
    internal const val TAG = "MqttHelper"
    /**
     * The what code of the retry message; reTry checks it with hasMessages, so scheduled retries
     * never stack.
     */
    private const val MESSAGE_WHAT_RETRY = 100
    /**
     * Topics handed out by the chat-server response. They are filled in mqttConnect, skipped by
     * unSubscribe and by the pre-unsubscribe step in subscribe(), and cleared by reset and close.
     */
    private val needTopicFilters = ArrayList<String>()
    /**
     * Every topic the client should hold. It survives reset, so topics added before a reconnect
     * are subscribed again after the next successful connect; only initChatServer and close empty
     * it outright.
     */
    private val topicFilters: MutableSet<String> = HashSet()
    /**
     * Built per connection in mqttConnect and reused by every startConnect call, so reconnects use
     * the same credentials until the next fetch.
     */
    private var connOpts: MqttConnectOptions? = null
    private var mqttAndroidClient: MqttAndroidClient? = null
    /**
     * Counts only server replies with a non-ok status and an err_code; network and parse failures
     * retry without touching it, and a successful fetch resets it to 0.
     */
    private var reTryCount = 0
    private const val MESSAGE_WHAT_ROOM_MSG = 101
    private const val MESSAGE_WHAT_USER_MSG = 102
    private const val MESSAGE_WHAT_DATING_MSG = 103
    /**
     * Bound to the main looper, so retries and routed room and dating messages are handled there
     * in the order they were posted.
     */
    private val handler = MqttHandler(Looper.getMainLooper())
    /**
     * Recent msg_id values of room messages, capped at 1000 entries by isRepeatMsg.
     */
    private val mTempRoomHasMsgIdList = LinkedList<String>()
    /**
     * Shared by user and dating topics, so an id seen on one of them marks the same id as a repeat
     * on the other.
     */
    private val mTempUserHasMsgIdList = LinkedList<String>()
    /**
     * Set while a chat-server fetch is in flight; each outcome of the request clears it so that a
     * later retry can start a new fetch.
     */
    private var isGetChatServer = false
    /**
     * Guards startConnect against overlapping connect attempts; it is cleared on connect success,
     * failure, a thrown exception, connectionLost and reset.
     */
    internal var isStartConnect = false

    /**
     * Clearing topicFilters first means the next connection subscribes only the server-given
     * topics plus whatever callers add later. If a fetch is already running, the clear still takes
     * effect but no second fetch starts.
     */
    fun initChatServer() {
        topicFilters.clear()
        getChatServer()
    }

    fun getChatServer() {
        // Drops calls while a fetch is pending, which also absorbs retries that fire during one.
        if (isGetChatServer) {
            return
        }
        isGetChatServer = true
        // Tears the previous client down before the request is sent, so no live connection exists
        // while the new server data is awaited.
        reset()
            val apiUserInfo = ApiUtils.getApiUserInfo("chat_server_data")
            showLogMsg("getChatServer start:")
            val request = JsonObjectRequest(
                apiUserInfo,
                null,
                { response ->
                    try {
                        val decodeJson =
                            MySingleton.decodeJson(
                                AppHelper.getMContext(),
                                response
                            )
                        if (decodeJson != null) {
                            // A reply counts as failed only when it has a status other than ok and
                            // also an err_code; a reply without a status field falls through to
                            // the success branch.
                            if (decodeJson.has("status") && decodeJson.getString("status") != "ok"
                                && decodeJson.has("err_code")
                            ) {
                                isGetChatServer = false
                                // Worked count: failures one to ten each schedule a 3000 ms retry,
                                // while the eleventh leaves reTryCount at 11 and schedules none.
                                // The counter is reset only on success, so further failures of
                                // this kind also schedule nothing.
                                reTryCount++
                                if (reTryCount <= 10) {
                                    reTry()
                                }
                            } else {
                                // The server data arrives as a JSON string inside the decoded
                                // object and is parsed separately with fastjson; a missing key or
                                // a bad shape throws and lands in the catch, which retries after
                                // 5000 ms.
                                val chatServerData = JSON.parseObject(
                                    decodeJson.getString("chat_server_data"),
                                    ChatServerData::class.java
                                )
                                // The cipher values are saved before mqttConnect, so they are in
                                // place before any payload arrives on the new connection.
                                MMKVUtils.saveCipher(
                                    chatServerData.iv,
                                    chatServerData.random
                                )
                                showLogMsg("getChatServer : $chatServerData")
                                isGetChatServer = false
                                reTryCount = 0
                                mqttConnect(chatServerData)
                            }
                        } else {
                            // An undecodable reply clears the flag but schedules no retry, so
                            // nothing restarts the cycle from this branch.
                            isGetChatServer = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        isGetChatServer = false
                        // Parse and callback errors retry after 5000 ms without counting toward
                        // the ten-retry limit.
                        reTry(5000)
                    }
                },
                { volleyError ->
                    volleyError.printStackTrace()
                    isGetChatServer = false
                    reTry(5000)
                })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        val requestQueue =
            MySingleton.getRequestQueue()
        // The request runs asynchronously; getChatServer returns at once, and all follow-up
        // happens in the two callbacks.
        requestQueue!!.add(request)
    }

    /**
     * Turns the fetched server data into a fresh client and connect options, then hands the server
     * topics to subscribe(ArrayList). Because the new client is not connected yet, that call goes
     * on to startConnect, and the success callback of the connect performs the actual
     * subscription.
     */
    private fun mqttConnect(chatServerData: ChatServerData) {
        val serverURI = if (chatServerData.type == "ws") {
            "ws://" + chatServerData.server
        } else if (chatServerData.type == "wss") {
            "wss://" + chatServerData.server
        } else {
            "tcp://" + chatServerData.server
        }
        val clientId = chatServerData.client_id
        connOpts =
            MqttConnectOptions()
        connOpts!!.userName = chatServerData.username
        connOpts!!.setServerURIs(arrayOf(serverURI))
        val password = chatServerData.password
        val chars = password.toCharArray()
        connOpts!!.password = chars
        // With a clean session the broker keeps no subscriptions between connections, which is why
        // startConnect's success callback subscribes the whole set again.
        connOpts!!.isCleanSession = true
        // Both keep-alive and connection timeout are given in seconds.
        connOpts!!.keepAliveInterval = 20
        connOpts!!.connectionTimeout = 5
        // Library reconnect is off; reconnection is driven by connectionLost calling startConnect
        // and by the retry handler.
        connOpts!!.isAutomaticReconnect = false
        // The previous client is replaced here without being closed; on the getChatServer path,
        // reset has already closed it.
        mqttAndroidClient =
            MqttAndroidClient(
                AppHelper.getMContext(),
                serverURI,
                clientId,
                MemoryPersistence()
            )
        Log.e(TAG, "mqttConnect to broker: $serverURI")
        // The callback is set before any connect, so messages and connection loss on the new
        // client reach it from the start.
        mqttAndroidClient!!.setCallback(mqttCallback)
        // Timestamps from the old connection no longer apply, so they are dropped together with
        // the previous server topics.
        mTopicAtMsList.clear()
        needTopicFilters.clear()
        needTopicFilters.addAll(chatServerData.topic)
        // needTopicFilters itself is passed, so its items are also copied into topicFilters.
        subscribe(needTopicFilters)
    }

    /**
     * Default retry delay of 3000 ms. Every retry re-runs getChatServer, which resets the client
     * and fetches the server data again rather than just reconnecting.
     */
    internal fun reTry() {
        reTry(3000)
    }

    private fun reTry(ms: Int) {
        // Only the first pending delay counts: reTry(3000) followed by reTry(5000) before it fires
        // leaves a single message, due after 3000 ms.
        if (!handler.hasMessages(MESSAGE_WHAT_RETRY)) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_RETRY, ms.toLong())
        }
    }

    /**
     * Routes the three message codes posted by this object on the looper it is given; a null
     * looper throws at construction because of the non-null assertion.
     */
    class MqttHandler(looper: Looper?) :
        Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MESSAGE_WHAT_RETRY -> getChatServer()
                MESSAGE_WHAT_ROOM_MSG -> {
                    val data = msg.data
                    // Missing keys read as empty strings, so an empty topic skips the unsubscribe
                    // branch below.
                    val topic = data.getString("topic", "")
                    val customText = data.getString("data", "")
                    var isSubscript = false
                    // Matching is by substring in either direction, not by equality. For example,
                    // topic x/room/12 counts as subscribed when the set holds x/room/123, because
                    // the filter string contains it.
                    for (filterTopic in topicFilters) {
                        if (filterTopic.contains(topic) || topic.contains(
                                filterTopic
                            )
                        ) {
                            isSubscript = true
                            break
                        }
                    }
                    if (isSubscript) {
                        // Only messages on tracked topics reach the type dispatch.
                        handleCustomMsg(topic, customText)
                    } else {
                        // A message on a topic that is no longer tracked is taken as a leftover
                        // subscription: the message is discarded, and both the subscription and
                        // its timestamp are dropped.
                        try {
                            Log.e(TAG, "unsubscribe topic: $topic")
                            if (topic.isNotEmpty()) {
                                if (mqttAndroidClient == null) {
                                    // return leaves handleMessage entirely, not only this branch.
                                    return
                                }
                                mTopicAtMsList.remove(topic)
                                mqttAndroidClient!!.unsubscribe(topic)
                                Log.e(TAG, "unsubscribe topic: end")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A thrown unsubscribe restarts the whole fetch-and-connect cycle.
                            reTry()
                        }
                    }
                }
                MESSAGE_WHAT_USER_MSG -> {
                    val datum = msg.data.getString("data", "")
                    NIMManger.parseObject(datum)
                }
                // Applies the same tracked-topic check and leftover cleanup as the room branch,
                // but accepted payloads go to EventBusUtils.mqttMsg instead of the type dispatch.
                MESSAGE_WHAT_DATING_MSG -> {
                    var datum1 = msg.data
                    val topic1 = datum1.getString("topic", "")
                    datum1 = msg.data
                    val customText1 = datum1.getString("data", "")
                    var isSubscript1 = false
                    for (filterTopic1 in topicFilters) {
                        if (filterTopic1.contains(topic1) || topic1.contains(
                                filterTopic1
                            )
                        ) {
                            isSubscript1 = true
                            break
                        }
                    }
                    if (isSubscript1) {
                        EventBusUtils.mqttMsg(customText1)
                    } else {
                        try {
                            Log.d(TAG, "unsubscribe topic: $topic1")
                            if (topic1.isNotEmpty()) {
                                if (mqttAndroidClient == null) {
                                    return
                                }
                                mTopicAtMsList.remove(topic1)

                                mqttAndroidClient!!.unsubscribe(topic1)
                                Log.d(TAG, "unsubscribe topic: end")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            reTry()
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each topic to the latest created_at_ms string seen on it. messageArrived writes it,
     * topicAtMs compares against it and fills it in for unseen topics.
     */
    private val mTopicAtMsList =
        HashMap<String, String>()

    private val mqttCallback: MqttCallback =
        object : MqttCallback {
            // Clearing isStartConnect before startConnect keeps a connect still flagged as in
            // progress from blocking the reconnect.
            override fun connectionLost(cause: Throwable?) {
                Log.e(TAG, "connectionLost: begin")
                showLogMsg("mqtt connectionLost")
                isStartConnect = false
                startConnect()
                Log.e(TAG, "connectionLost: end")
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {
                try {
                    if (message == null) {
                        return
                    }
                    if (topic == null) {
                        return
                    }
                    // Payload bytes are decoded once; the same text feeds timestamp tracking,
                    // deduplication and routing.
                    val encodeCustomText =
                        EncryptionHelper.decodeMqttApi(message.payload)
                    // The timestamp is recorded before the repeat check, so even a duplicate or
                    // hidden message updates the topic's last-seen time.
                    topicAtMsListPut(topic, encodeCustomText)
                    // Routing checks substrings in this order, so a topic containing both room and
                    // user goes down the room path. Topics that match none are only timestamped.
                    if (topic.contains("room")) {
                        // Room messages are dropped when their msg_id was already seen or when
                        // isValidMsg hides them from the current user; user and dating messages
                        // skip the visibility check.
                        if (isRepeatMsg(
                                mTempRoomHasMsgIdList,
                                encodeCustomText
                            ) || !isValidMsg(encodeCustomText)
                        ) {
                            return
                        }
                        // Posted to the handler instead of being handled here, so the
                        // tracked-topic check and the dispatch run on the main looper.
                        val msg =
                            Message.obtain()
                        val bundle = Bundle()
                        bundle.putString("topic", topic)
                        bundle.putString("data", encodeCustomText)
                        msg.what =
                            MESSAGE_WHAT_ROOM_MSG
                        msg.data = bundle
                        handler.sendMessage(msg)
                    } else if (topic.contains("user")) {
                        if (isRepeatMsg(
                                mTempUserHasMsgIdList,
                                encodeCustomText
                            )
                        ) {
                            return
                        }
                        // User messages are passed on directly, without going through the handler
                        // or the tracked-topic check.
                        NIMManger.parseObject(encodeCustomText)
                    } else if (topic.contains("dating")) {
                        if (isRepeatMsg(
                                mTempUserHasMsgIdList,
                                encodeCustomText
                            )
                        ) {
                            return
                        }
                        val msg =
                            Message.obtain()
                        msg.what =
                            MESSAGE_WHAT_DATING_MSG
                        val bundle = Bundle()
                        bundle.putString("topic", topic)
                        bundle.putString("data", encodeCustomText)
                        msg.data = bundle
                        handler.sendMessage(msg)
                    }
                } catch (e: Throwable) {
                    // Any failure, a decode error included, drops just this one message; an
                    // exception thrown out of messageArrived would make the Paho client drop the
                    // connection.
                    Log.e(TAG, "messageArrived: $e")
                    e.printStackTrace()
                }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                Log.e(TAG, "deliveryComplete: " + token?.messageId)
            }
        }

    /**
     * Reads created_at_ms from a payload that parses as a JSON object and stores it as text for
     * the topic. Null, unparseable or non-object payloads, and payloads without the key, leave the
     * map unchanged.
     */
    private fun topicAtMsListPut(topic: String, customText: String?) {
        try {
            val jsonTokener =
                JSONTokener(customText)
            val jsonObject = jsonTokener.nextValue() as JSONObject
            if (jsonObject.has("created_at_ms")) {
                val c = jsonObject.optString("created_at_ms")
                mTopicAtMsList[topic] = c
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Compares server-pushed per-topic times, given as a JSON array of TopicAtMs entries, with the
     * last created_at_ms seen locally. Entries with an empty or 0 at_ms are skipped, and unseen
     * topics just take the server value. A topic that drifts more than 10000 ms either way clears
     * every stored time and resubscribes all tracked topics. A parse or number error silently
     * stops processing the rest of the array.
     */
    fun topicAtMs(customText: String?) {
        try {
            val array =
                JSON.parseArray(customText, TopicAtMs::class.java)
            for (item in array) {
                val pushAtMs = item.at_ms
                if (TextUtils.isEmpty(pushAtMs) || TextUtils.equals("0", pushAtMs)) {
                    continue
                }
                val serverTopic = item.topic
                if (mTopicAtMsList.containsKey(serverTopic)) {
                    // An empty stored value counts as 0, so against any real server time the gap
                    // exceeds the limit and forces a resubscribe.
                    val currentMs: Long =
                        if (TextUtils.isEmpty(mTopicAtMsList[serverTopic])) 0 else mTopicAtMsList[serverTopic]!!.toLong()
                    val serverMs: Long = pushAtMs.toLong()
                    val minus = currentMs - serverMs
                    Log.w(
                        TAG,
                        " serverTopic: " + serverTopic + " serverMs: " + serverMs + " currentMs: " + currentMs + "  minus = " + minus
                    )
                    // Example: stored 50000 and server 65000 give minus -15000, whose absolute
                    // value exceeds 10000, so all topics are resubscribed. Because the map is
                    // cleared, later entries in the same array are stored rather than compared.
                    if (Math.abs(minus) > 10000) {
                        mTopicAtMsList.clear()
                        subscribe()
                    }
                } else {
                    mTopicAtMsList[serverTopic] = pushAtMs
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Decides whether the current user should see a room message; unparseable text or a null
     * result counts as visible. With hide other than 1, the message is visible unless hide_uid is
     * non-empty and contains the current uid as text. With hide equal to 1, it is visible only if
     * show_uid is non-empty and contains it. An error while checking falls back to the default of
     * each branch: visible for the first, hidden for the second.
     */
    private fun isValidMsg(customText: String?): Boolean {
        val validMsgBean = try {
            JSON.parseObject(customText, ValidMsgBean::class.java)
        } catch (e: Throwable) {
            return true
        }
        if (validMsgBean == null) {
            return true
        }
        if (validMsgBean.hide != 1) {
            return try {
                val hide_uid = validMsgBean.hide_uid
                if (hide_uid != null && hide_uid.isNotEmpty()) {
                    !hide_uid.contains(MMKVUtils.getUid().toString())
                } else {
                    true
                }
            } catch (e: Throwable) {
                true
            }
        } else {
            return try {
                val show_uid = validMsgBean.show_uid
                if (show_uid != null && show_uid.isNotEmpty()) {
                    show_uid.contains(MMKVUtils.getUid().toString())
                } else {
                    false
                }
            } catch (e: Throwable) {
                false
            }
        }
    }

    /**
     * Returns true only for a JSON object whose msg_id was already recorded in the given list;
     * otherwise it records the id and returns false. The list keeps insertion order and is capped
     * at 1000, so adding the 1001st id evicts the oldest, and a repeat older than the last
     * thousand ids passes as new.
     */
    private fun isRepeatMsg(
        mTempMsgIdList: LinkedList<String>,
        customText: String?
    ): Boolean {
        val jsonTokener =
            JSONTokener(customText)
        var jsonObject: JSONObject
        try {
            jsonObject = jsonTokener.nextValue() as JSONObject
            if (jsonObject.has("msg_id")) {
                // getString throws when type is missing, which lands in the catch, so such a
                // message is neither recorded nor treated as a repeat.
                val type = jsonObject.getString("type")
                // typing不走这个，也不打印任何日志
                return if ("typing" == type) {
                    false
                } else {
                    val msgId = jsonObject.getString("msg_id")
                    if (!TextUtils.isEmpty(msgId)) {
                        // contains is a linear scan over up to 1000 entries for each message.
                        if (mTempMsgIdList.contains(msgId)) {
                            return true
                        }
                        mTempMsgIdList.offer(msgId)
                        if (mTempMsgIdList.size > 1000) {
                            mTempMsgIdList.poll()
                        }
                    }
                    false
                }
            }
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * Dispatches a tracked room message by its type field to MsgHelper, RoomHelper or the message
     * list. A payload is dropped unless it is a JSON object with a string type and a data key, and
     * room_id defaults to an empty string. Any exception, for example from a missing nested field,
     * is swallowed and ends handling of this message.
     */
    private fun handleCustomMsg(topic: String, customText: String) {
        try {
            val jsonTokener =
                JSONTokener(customText)
                // data is read with getString, so a nested object arrives as its JSON text, which
                // is what the handlers receive.
                var jsonObject = jsonTokener.nextValue() as JSONObject? ?: return
                // get throws if type is absent, and a non-string type such as a number is rejected
                // here.
                if (jsonObject.get("type") !is String) {
                    return
                }
                val room_id =
                    if (jsonObject.has("room_id")) jsonObject.getString("room_id") else ""
                if (!jsonObject.has("data")) {
                    return
                }
                val data = jsonObject.getString("data")
                val type = jsonObject.getString("type")

            when (type) {
                "to_join_room" -> {
                    MsgHelper.handleToJoinRoom(data, room_id)
                }

                "room_kick",

                "end_talk" -> {
                    // room_kick and end_talk are passed on only when they name the room that is
                    // currently open; with no open room they are dropped.
                    val roomStateInfo = RoomManager.roomStateInfo ?: return
                    if (TextUtils.equals(roomStateInfo.id, room_id)) {
                        MsgHelper.refreshMessage(
                            type,
                            room_id,
                            data,
                            jsonObject.toString()
                        )
                    }
                }

                "room_background" -> {
                    MsgHelper.handleRoomBackground(data)
                }
                "game_update" -> {
                    MsgHelper.handleGameUpdate(room_id, data)
                }
                "wish_data" -> {
                    MsgHelper.handleWish(room_id, data)
                }
                "invite_game" -> {
                    MsgHelper.handleGameInvite(room_id, data)
                }

                "room_invite_mic" -> {
                    // The nested data is read again as an object, and the invite is acted on only
                    // when its uid equals the current user's.
                    val uid = jsonObject.getJSONObject("data").getLong("uid")
                    val seat = jsonObject.getJSONObject("data").getInt("seat")
                    if (uid == MMKVUtils.getUid()) {
                        MsgHelper.beInvitedMic(seat)
                    }

                }

                "game_name_list" -> {
                    RoomHelper.updateRoomGame(jsonObject.toString())
                }
                "music_pay" -> {
                    MsgHelper.handleMusicPay(room_id, data)
                }

                "user_reborn" -> {
                    MsgHelper.handleReborn(data)
                }
                "ward" -> {
                    MsgHelper.handleProtect(room_id, data)
                }

                "room_notice" -> {
                    MsgHelper.handleRoomNotice(data)
                }
                "gift_log", "pack_gift_log" -> {
                    // The whole object goes to refreshMessage, while the pk handling is triggered
                    // by a plain substring check on the data text.
                    MsgHelper.refreshMessage(type, room_id, jsonObject.toString())
                    if (data.contains("pk_score_data")) {
                        MsgHelper.handleRoomPkScore(data)
                    }
                }
                "seat_list_data" -> {
                    MsgHelper.refreshMicList(room_id, data)
                }

                "custom_prize" -> {
                    MsgHelper.refreshCustomPrize(room_id, data)
                    MsgHelper.refreshMessage(type, room_id, jsonObject.toString())
                }

                "user_list_data" -> {
                    // jsonObject is replaced by the nested data here, so the counts come from it
                    // while the original data string is still what gets passed on. stealth_count
                    // defaults to 0.
                    jsonObject = jsonObject.getJSONObject("data")
                    val online_count = jsonObject.getInt("online_count")
                    val stealth_count =
                        if (jsonObject.has("stealth_count")) jsonObject.getInt("stealth_count") else 0
                    MsgHelper.refreshUserList(online_count, stealth_count, room_id, data)
                }
                "live_level" -> {
                    MsgHelper.handleLiveLevel(jsonObject.toString())
                }
                "club_name" -> {
                    MsgHelper.handleClubName(jsonObject.toString())
                }

                "join_club" -> {
                    MsgHelper.handleJoinClub(jsonObject.toString())
                }

                "room_show_seat_score" -> {
                    MsgHelper.handleRoomShowSeatScore(jsonObject.toString())
                }

                "pk_data" -> if (jsonObject.has("created_at_ms")) {
                    // Only a message newer than the stored pk time is handled, and the stored time
                    // is set to this message's value after the comparison. Example: with stored
                    // 100, a message with 150 is handled and the stored time becomes 150. A
                    // pk_data without created_at_ms is ignored.
                    if (jsonObject.getLong("created_at_ms") > RoomHelper.mPkCreateAtTime) {
                        MsgHelper.handleRoomPk(data)
                    }
                    RoomHelper.mPkCreateAtTime = jsonObject.getLong("created_at_ms")
                }
                "monster_data" -> {
                    // Unlike pk_data, monster data is handled whether or not it carries a time.
                    if (jsonObject.has("created_at_ms")) {
                        RoomHelper.mMonsterCreateAtTime = jsonObject.getLong("created_at_ms")
                    }
                    MsgHelper.handleRoomMonster(data)
                }

                "live_fps" -> {
                    MsgHelper.handleFps(room_id, data)
                }
                "live_bitrate" -> {
                    MsgHelper.handleLiveBitrate(room_id, data)
                }
                "min_live_bitrate" -> {
                    MsgHelper.handleMinLiveBitrate(room_id, data)
                }

                "live_resolution" -> {
                    MsgHelper.handleResolution(room_id, data)
                }
                "pk_apply" -> {
                    MsgHelper.handlePKMsg(type, data)
                }

                "pk_refuse" -> {
                    MsgHelper.handlePKMsg(type, data)
                }
                "room_lock" -> {
                    MsgHelper.handleRoomLock(data)
                }
                "skill_pk_apply" -> {
                    MsgHelper.handleInvitePk(data, room_id)
                }
                "skill_list" -> {
                    MsgHelper.handleRoomSkill(jsonObject.toString())
                }
                "make_downline_task" -> {
                    MsgHelper.handleToMakeDownLineTask(data)
                }
                "room_mic_agree" -> {
                    val uid = jsonObject.getJSONObject("data").getLong("uid")
                    // seat defaults to 0 when the nested data has none.
                    var seat = 0
                    if (jsonObject.getJSONObject("data").has("seat")) {
                        seat = jsonObject.getJSONObject("data").getInt("seat")
                    }
                    if (uid == MMKVUtils.getUid()) {
                        MsgHelper.upUserMic(seat)
                    }
                }
                "free_talk" -> {
                    MsgHelper.handleRoomMic(jsonObject.toString())
                }
                "end_want_talk" -> MsgHelper.endWantTalk(data)
                "group_gift_log" -> MsgHelper.refreshMessage(type, room_id, jsonObject.toString())

                "start_live", "room_end_live" -> {
                    // Uses the same open-room check as room_kick and end_talk.
                    val roomStateInfo = RoomManager.roomStateInfo ?: return
                    if (TextUtils.equals(roomStateInfo.id, room_id)) {
                        MsgHelper.refreshMessage(
                            type,
                            room_id,
                            data,
                            jsonObject.toString()
                        )
                    }
                }
                "room_title" -> {
                    MsgHelper.handleRoomTitle(data)
                }

                "motion" -> {
                    MsgHelper.refreshMotion(type, room_id, data)
                }
                "room_off_volume" -> {
                    MsgHelper.handleRoomOffVolume(data)
                }

                "noble" -> {
                    MsgHelper.handleNoble(room_id, data)
                }

                else -> {
                    // Unlisted types fall back to the generic message refresh, which receives both
                    // the data text and the whole object.
                    MsgHelper.refreshMessage(type, room_id, data, jsonObject.toString())
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 连接服务器
     */
    private fun startConnect() {
        // Without a client there is nothing to connect, so a full retry fetches the server data
        // and builds one.
        if (mqttAndroidClient == null) {
            reTry()
            return
        }
        try {
            Log.e(TAG, "startConnect start")
            // While a connect is in progress, later calls return here; both connect callbacks
            // clear the flag so that the next call can proceed.
            if (isStartConnect) {
                Log.e(TAG, "startConnect 已经正在StartConnect中 return")
                return
            }
            isStartConnect = true
            if (mqttAndroidClient != null) {
                // The connect is asynchronous: this call returns before the outcome, and success
                // or failure arrives in the listener below.
                mqttAndroidClient!!.connect(
                    connOpts,
                    AppHelper.getMContext(),
                    object :
                        IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            Log.e(TAG, "startConnect success")
                            isStartConnect = false
                            // Clean sessions start with no subscriptions, so every tracked topic
                            // is subscribed again after each successful connect.
                            subscribe()
                        }

                        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                            Log.e(TAG, "startConnect fail")
                            exception?.printStackTrace()
                            isStartConnect = false
                            // A failed connect restarts the whole cycle through getChatServer,
                            // whose reset tears this client down.
                            reTry()
                        }
                    })
            }
            Log.e(TAG, "startConnect connecting...")
        } catch (e: Exception) {
            Log.e(TAG, "startConnect: Exception$e")
            e.printStackTrace()
            isStartConnect = false
            reTry()
        }
    }

    /**
     * Clears the broker's subscriptions for every tracked topic but the server-given ones (which,
     * as in unSubscribe, stay: subscribing again replaces them without a gap, so nothing sent to
     * the user meanwhile is lost), then subscribes them all again at QoS 0 only after the
     * unsubscribe succeeds. A failure at either stage schedules a full retry. An empty set does
     * nothing.
     */
    internal fun subscribe() {
        try {
            if (topicFilters.isEmpty()) {
                return
            }
            // Every topic gets QoS 0. qos and topicFilter are built from the same set, so their
            // lengths match and index i of one pairs with index i of the other.
            val qos = IntArray(topicFilters.size)
            for (i in 0 until topicFilters.size) {
                qos[i] = 0
            }
            // The snapshot is taken before the asynchronous unsubscribe, so topics added
            // afterwards are not part of this subscribe call.
            val topicFilter = topicFilters.toTypedArray<String>()
            Log.e(TAG, "subscribe: $topicFilters")
            if (mqttAndroidClient == null) {
                reTry()
                return
            }
            // Example: tracked topics {s/a, r/1} with server topics {s/a} unsubscribe [r/1] first,
            // and then both are subscribed.
            val otherTopics = topicFilter.filter { !needTopicFilters.contains(it) }.toTypedArray()
            if (otherTopics.isEmpty()) {
                subscribe(topicFilter, qos)
                return
            }
            mqttAndroidClient!!.unsubscribe(otherTopics, null, object :
                IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Log.e(TAG, "subscribe before unsubscribe: onSuccess")
                    subscribe(topicFilter, qos)
                }

                override fun onFailure(
                    asyncActionToken: IMqttToken?,
                    exception: Throwable?
                ) {
                    Log.e(TAG, "subscribe before unsubscribe: onFailure: $asyncActionToken exception: ${exception.toString()}")
                    reTry()
                }
            })
            Log.e(TAG, "subscribe before unsubscribe: " + Arrays.toString(topicFilter))
        } catch (e: Exception) {
            Log.e(TAG, "subscribe: $e")
            e.printStackTrace()
            reTry()
        }
    }

    /**
     * Adds the topics to the tracked set, then subscribes the whole set, not just these, if
     * connected; otherwise it starts a connect whose success does that. Errors are swallowed
     * without a retry.
     */
    fun subscribe(topicList: ArrayList<String>?) {
        try {
            if (topicList == null) {
                return
            }
            Log.e(TAG, "subscribe: $topicList")
            if (topicList.isEmpty()) {
                return
            }
            for (topic in topicList) {
                // topicFilters is a set, so a topic that is already tracked is held once.
                if (!topicFilters.contains(topic)) {
                    topicFilters.add(topic)
                }
            }
            if (mqttAndroidClient == null) {
                reTry()
                return
            }
            if (mqttAndroidClient!!.isConnected) {
                subscribe()
            } else {
                Log.e(TAG, "subscribe mqttAndroidClient.isConnected() = false")
                startConnect()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Unlike subscribe(ArrayList), this subscribes only the given topics and skips the
     * pre-unsubscribe step. The topics still join the tracked set, so later reconnects include
     * them. Null or empty input does nothing.
     */
    fun subscribe2(topicList: List<String>?) {
        if (topicList == null) {
            return
        }
        Log.d(TAG, "subscribe2: $topicList")
        if (topicList.isEmpty()) {
            return
        }
        topicFilters.addAll(topicList)
        if (mqttAndroidClient == null) {
            reTry()
            return
        }
        if (mqttAndroidClient!!.isConnected) {
            val qos = IntArray(topicList.size)
            for (i in topicList.indices) {
                qos[i] = 0
            }
            val topicFilter =
                topicList.toTypedArray<String>()
            Log.d(TAG, "subscribe2: $topicList")
            if (mqttAndroidClient == null) {
                reTry()
                return
            }
            subscribe(topicFilter, qos)
        } else {
            Log.d(TAG, "subscribe2 mqttAndroidClient.isConnected() = false")
            startConnect()
        }
    }

    /**
     * qos：消息的发送类型，最多发送多少次；0：只发送一次，消息不可靠，不需要ack(防止丢包) 1：至少发送一次，消息可能重复，需要ack 2：只发送一次，消息可靠，需要ack 重要数据需要2 ;一般为0就行
     * 监听topic 发消息就是往topic发消息
     */
    internal fun subscribe(topicFilter: Array<String>, qos: IntArray) {
        try {
            // Topics are added to the tracked set here as well, which changes nothing for topics
            // already in it and keeps topics from direct callers tracked.
            topicFilters.addAll(topicFilter.toList())
            if (mqttAndroidClient == null) {
                reTry()
                return
            }
            if (mqttAndroidClient!!.isConnected) {
                // Subscription is asynchronous: the listener reports the outcome, and only a
                // failure triggers a retry.
                mqttAndroidClient!!.subscribe(
                    topicFilter,
                    qos,
                    null,
                    object :
                        IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            Log.e(TAG, "subscribe onSuccess")
                            val showMsg = StringBuilder("subscribe succ topics:")
                            for (topic in topicFilter) {
                                showMsg.append("\n[ ")
                                    .append(topic)
                                    .append(" ]")
                            }
                            showLogMsg(showMsg.toString())
                        }

                        override fun onFailure(
                            asyncActionToken: IMqttToken?,
                            exception: Throwable?
                        ) {
                            Log.e(
                                TAG, "subscribe onFailure: $asyncActionToken exception: ${exception.toString()}")
                            val showMsg = StringBuilder("subscribe fail topics:")
                            for (topic in topicFilter) {
                                showMsg.append("\n[ ")
                                    .append(topic)
                                    .append(" ]")
                            }
                            showLogMsg(showMsg.toString())
                            // A failed subscribe restarts the full fetch-and-connect cycle, which
                            // subscribes the tracked set again after connecting.
                            reTry()
                        }
                    })
                Log.e(TAG, "subscribe: subscribing...")
            } else {
                Log.e(TAG, "subscribe mqttAndroidClient.isConnected() = false")
                // When disconnected, nothing is subscribed now. startConnect's success subscribes
                // the whole tracked set, including these topics, since they were added above.
                startConnect()
            }
        } catch (e: Exception) {
            Log.e(TAG, "subscribe: $e")
            e.printStackTrace()
            reTry()
        }
    }

    /**
     * Uses the default listener, which only logs the outcome.
     */
    fun unSubscribe(topicList: ArrayList<String>?) {
        unSubscribe(topicList, null)
    }

    /**
     * Removes the given topics from tracking and from the broker, except server-given topics,
     * which are kept. Timestamps of removed topics are dropped, so topicAtMs later stores a fresh
     * server value for them instead of comparing. A listener passed in replaces the logging one. A
     * failed unsubscribe does not retry, while a thrown exception does.
     */
    fun unSubscribe(topicList: ArrayList<String>?, listener: IMqttActionListener?) {
        if (topicList == null) {
            return
        }
        try {
            val topicList1 = ArrayList<String>()
            for (topic in topicList) {
                if (!needTopicFilters.contains(topic)) {
                    topicList1.add(topic)
                }
            }

            Log.e(TAG, "unSubscribe: $topicList1")
            if (topicList1.isEmpty()) {
                return
            }
            for (topic in topicList1) {
                mTopicAtMsList.remove(topic)
            }
            val oldTopicFilters = topicFilters
            // The remaining topics are copied to a list before clearing, because oldTopicFilters
            // is the same set object that gets cleared.
            if (oldTopicFilters.isNotEmpty()) {
                val topicFilters1 = ArrayList<String>()
                for (oldTopic in oldTopicFilters) {
                    if (!topicList1.contains(oldTopic)) {
                        topicFilters1.add(oldTopic)
                    }
                }
                topicFilters.clear()
                topicFilters.addAll(topicFilters1)
            }
            val topicFilter = topicList1.toTypedArray<String>()
            // Tracking is already updated when no client exists, so the retry reconnects without
            // these topics.
            if (mqttAndroidClient == null) {
                reTry()
                return
            }
            if (listener != null) {
                mqttAndroidClient!!.unsubscribe(
                    topicFilter,
                    AppHelper.getMContext(),
                    listener
                )
            } else {
                mqttAndroidClient!!.unsubscribe(
                    topicFilter,
                    AppHelper.getMContext(),
                    object :
                        IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            Log.e(TAG, "unSubscribe onSuccess:")
                        }

                        override fun onFailure(
                            asyncActionToken: IMqttToken?,
                            exception: Throwable?
                        ) {
                            Log.e(TAG, "unSubscribe onFailure:")
                        }
                    })
            }
            Log.e(TAG, "unSubscribe: end")
        } catch (e: Exception) {
            e.printStackTrace()
            reTry()
        }
    }

    /**
     * Unsubscribes room topics that belong to rooms other than the open one. A topic qualifies
     * when it splits on / into exactly three parts, the middle part is room, and the last part
     * passes OtherUtils.isDigital and differs from the current room id. With room 7 open, x/room/7
     * is kept, and x/room/42/y is never a candidate because it has four parts. With no open room,
     * nothing happens.
     */
    fun unSubscribeOtherRoom() {
        try {
            val roomInfo = RoomManager.roomStateInfo ?: return
            val oldTopicFilters = topicFilters
            if (oldTopicFilters.isNotEmpty()) {
                val topicList1 = ArrayList<String>()
                for (topic in oldTopicFilters) {
                    val split = topic.split("/")
                    if (split.size == 3 && TextUtils.equals(split[1], "room") && OtherUtils.isDigital(
                            split[2]
                        ) && !TextUtils.equals(split[2], roomInfo.id)
                    ) {
                        topicList1.add(topic)
                    }
                }
                if (topicList1.isNotEmpty()) {
                    Log.e(TAG, "unSubscribeOtherRoom unSubscribe:$topicList1")
                    unSubscribe(topicList1)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * The set is copied first because unSubscribe rebuilds topicFilters while it works;
     * server-given topics are still kept.
     */
    fun unSubscribe() {
        unSubscribe(ArrayList(topicFilters))
    }

    /**
     * Prepares for a fresh fetch. It clears the connect flag, the timestamps and the server topics
     * but keeps topicFilters, so caller-added topics are subscribed again after the next connect.
     * It then tears down the old client and stops MqttService.
     */
    private fun reset() {
        isStartConnect = false
        mTopicAtMsList.clear()
        needTopicFilters.clear()
        val set = HashSet(topicFilters)
        topicFilters.clear()
        topicFilters.addAll(set)

        // each teardown step is guarded on its own so one failure doesn't skip the rest
        try {
            if (mqttAndroidClient != null) {
                mqttAndroidClient!!.close()
            }
        } catch (e: Throwable) {
        }
        try {
            mqttAndroidClient?.disconnect()
        } catch (e: Throwable) {
        }
        try {
            if (mqttAndroidClient != null) {
                mqttAndroidClient!!.unregisterResources()
            }
        } catch (e: Throwable) {
        }
        AppHelper.getMContext().stopService(Intent(AppHelper.getMContext(), MqttService::class.java))
        Log.e(TAG, "reset")
    }

    /**
     * Full shutdown. Unlike reset, it also empties topicFilters, so nothing is resubscribed if the
     * cycle is started again.
     */
    fun close() {
        mTopicAtMsList.clear()
        needTopicFilters.clear()
        topicFilters.clear()

        // each teardown step is guarded on its own so one failure doesn't skip the rest
        try {
            if (mqttAndroidClient != null) {
                mqttAndroidClient!!.close()
            }
        } catch (e: Throwable) {
        }
        try {
            mqttAndroidClient?.disconnect()
        } catch (e: Throwable) {
        }
        try {
            if (mqttAndroidClient != null) {
                mqttAndroidClient!!.unregisterResources()
            }
        } catch (e: Throwable) {
        }
        AppHelper.getMContext().stopService(Intent(AppHelper.getMContext(), MqttService::class.java))
        Log.d(TAG, "close")
    }

    fun showLogMsg(content: String) {
    }

}
