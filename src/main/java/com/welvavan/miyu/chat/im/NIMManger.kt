/*
 * Turns incoming IM JSON payloads into ChatMessageData and routes them by the top-level "type",
 * and for text payloads by data.data_type. Most chat handlers then persist the message and its
 * conversation row through MainActivity's view models, broadcast updates over EventBusUtils and
 * show a notification. Tip and typing payloads are only broadcast, and call-signalling types go to
 * AvChatViewController or EventBusUtils. Outgoing messages are built locally with state 3 and
 * empty ids. The caller then passes the same instance to a success method, which sets state 1 and
 * the server ids, or to the fail method, which sets state 2 and a random id. Summary helpers turn
 * a message or a chat-list row into preview text.
 */
package com.welvavan.miyu.chat.im

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.welvavan.miyu.chat.db.mapper.ChatListEntityToModel
import com.welvavan.miyu.chat.db.mapper.ChatMessageModelToChatListEntity
import com.welvavan.miyu.chat.db.mapper.ChatMessageModelToEntity
import com.welvavan.miyu.chat.db.model.ChatListData
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.db.model.ChatSendSuccessData
import com.welvavan.miyu.chat.im.model.NoticeText
import com.welvavan.miyu.chat.im.ui.ChatViewActivity
import com.welvavan.miyu.chat.im.utils.PushUtils
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.utils.AppUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Stateless singleton: every method works only on its arguments and on the shared helpers it
 * calls.
 */
object NIMManger {

    /**
     * These strings are matched against both the payload's "type" and its data.data_type; "text"
     * appears at both levels, so a text payload whose data_type is also "text" is a plain text
     * message.
     */
    const val CHAT_TYPE_TIP = "tip"  //系统消息类型
    const val CHAT_TYPE_CUSTOM = "custom"  //自定义消息类型
    const val CHAT_TYPE_TEXT = "text"  //文字消息类型
    const val CHAT_TYPE_GIFT = "gift_msg"  //礼物消息类型
    const val CHAT_TYPE_PICTURE = "picture"  //图片消息类型
    const val CHAT_TYPE_AUDIO = "audio"  //语音消息类型
    const val CHAT_TYPE_VIDEO_CHAT = "video_chat"  //视频通话消息类型
    /**
     * Only matched as a top-level type; typing payloads are broadcast and never stored.
     */
    const val CHAT_TYPE_TYPING = "typing"

    /**
     * Opens the conversation screen for the peer uid; a null context makes this a no-op.
     */
    fun startActivity(context: Context?, uid: Long, nickname: String?, avatar: String?) {
        if (context == null) return
        val intent = Intent(context, ChatViewActivity::class.java)
        intent.putExtra("uid", uid)
        intent.putExtra("nickname", nickname)
        intent.putExtra("avatar", avatar)
        context.startActivity(intent)
    }

    fun startGiftActivity(context: Context?, uid: Long, nickname: String?, avatar: String?) {
        if (context == null) return
        val intent = Intent(context, ChatViewActivity::class.java)
        intent.putExtra("uid", uid)
        intent.putExtra("nickname", nickname)
        intent.putExtra("avatar", avatar)
        // The boolean "text" extra is the only difference from startActivity.
        intent.putExtra("text", true)
        context.startActivity(intent)
    }

    //解析消息，进行分发
    fun parseObject(jsonString: String?) {
        // Unknown or missing types fall through every branch, so such payloads are ignored without
        // error.
        if (jsonString == null) return
        // Malformed JSON, a missing "data" object or a missing "data_type" throws, and the catch
        // below drops the whole payload silently.
        try {
            val jsonObject = JSONObject(jsonString)
            if (jsonObject.has("type")) {
                when (jsonObject.getString("type")) {
                    CHAT_TYPE_TYPING -> acceptTypingMessage(jsonObject)  //接收typing消息
                    CHAT_TYPE_TIP -> acceptTipMessage(jsonObject)  //接收系统消息
                    CHAT_TYPE_TEXT -> {  //接收文本类型消息
                        // Text payloads are sub-dispatched on data.data_type; an unrecognised
                        // data_type matches no branch and nothing happens.
                        when (jsonObject.getJSONObject("data").getString("data_type")) {
                            CHAT_TYPE_AUDIO -> acceptAudioMessage(jsonObject)   //接收语音消息
                            CHAT_TYPE_PICTURE -> acceptPictureMessage(jsonObject)   //接收图片消息
                            CHAT_TYPE_TEXT -> acceptTextMessage(jsonObject)   //接收文本消息
                            CHAT_TYPE_CUSTOM -> acceptCustomMessage(jsonObject)   //接收自定义消息
                            CHAT_TYPE_GIFT -> acceptGiftMessage(jsonObject)   //接收礼物消息
                        }
                    }
                    "chat_start" -> AvChatViewController.get().onNewMessageByChatStart(jsonObject)
                    "chat_to" -> AvChatViewController.get().onNewMessageByChatTo(jsonObject)
                    "chat_end" -> EventBusUtils.onNewMessageByChatEnd(jsonObject)
                    "chat_cancel" -> EventBusUtils.onNewMessageByChatCancel(jsonObject)
                    "chat_refuse" -> EventBusUtils.onNewMessageByChatRefuse(jsonObject)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Builds an outgoing message before it is sent: ids are empty strings, the time is the local
     * clock and state is 3 until sendChatTextMessageSuccess or sendChatMessageFail updates it.
     */
    fun sendChatTextMessage(type: String, toUid: Long, content: String): ChatMessageData {
        val data = ChatMessageData.ChatMessageItemData(
            content = content,
            type = type,
            url = null,
            duration = null,
            filename = null,
            gift = null
        )
        // toUid fills both the conversation slot and the recipient slot, and the current user from
        // MMKVUtils is the sender, mirroring the order the accept handlers use.
        val message = ChatMessageData(
            "",
            "",
            toUid,
            MMKVUtils.getUid(),
            toUid,
            System.currentTimeMillis(),
            state = 3,
            data = data
        )
        return message
    }

    /**
     * Mutates and returns the same instance, replacing the local timestamp and empty ids with the
     * server's values so the stored message matches the server copy.
     */
    fun sendChatTextMessageSuccess(
        message: ChatMessageData,
        data: ChatSendSuccessData
    ): ChatMessageData {
        message.state = 1
        message.time = data.msg.created_at_ms
        message.msg_id = data.msg.msg_id
        message.chat_text_id = data.msg.chat_text_id
        return message
    }

    /**
     * Shared by every message kind on failure; one random MD5 string is written to both ids in
     * place of the empty strings set at creation.
     */
    fun sendChatMessageFail(message: ChatMessageData): ChatMessageData {
        message.state = 2
        val uuid = AppUtils.getRandomMd5String()
        message.msg_id = uuid
        message.chat_text_id = uuid
        return message
    }

    //处理接收到的文字消息的数据
    private fun acceptTextMessage(jsonObject: JSONObject) {
        // Text handler: re-reads the whole payload with Gson for ids, uids and time, then reads
        // nickname and avatar directly from the JSON.
        try {
            val gson = Gson()
            val msgData = gson.fromJson(
                jsonObject.toString(),
                ChatMessageData::class.java
            )
            // saveChat needs MainActivity's lifecycleScope and view models, so when it is not
            // available the message is dropped without storage, UI update or notification.
            val activity = AppHelper.getActivity("MainActivity")
            if (activity is MainActivity) {
                val mainActivity = activity
                // getString throws if nickname or avatar is absent, and the catch then discards
                // the message.
                val nickname = jsonObject.getString("nickname")
                val avatar = jsonObject.getString("avatar")
                // The conversation is keyed by the other party: with own uid 10, a message 10→20
                // and a message 20→10 both map to 20.
                val uid: Long =
                    if (msgData.uid == MMKVUtils.getUid()) msgData.toUid else msgData.uid
                // When data carries a "custom" key, the shown text is NoticeText's replaceText for
                // the whole data object rather than the plain content field.
                val content =
                    if (jsonObject.getJSONObject("data").has("custom")) {
                        val data = jsonObject.getJSONObject("data")
                        val content = NoticeText(data.toString()).replaceText
                        content
                    } else {
                        msgData.data.content
                    }
                val data = ChatMessageData.ChatMessageItemData(
                    content = content,
                    type = CHAT_TYPE_TEXT,
                    url = null,
                    duration = null,
                    filename = null,
                    gift = null
                )
                // Received messages are stored with state 1; the third argument is the peer uid
                // computed above.
                val message = ChatMessageData(
                    msgData . msg_id ,
                    msgData . chat_text_id ,
                    uid ,
                    msgData . uid ,
                    msgData . toUid ,
                    msgData . time ,
                    state = 1,
                    data
                )
                //存储消息，并刷新UI
                saveChat(mainActivity, message, uid, nickname, avatar)
                // saveChat only launches a coroutine, so this unread update fires before the
                // database writes have finished.
                EventBusUtils.updateChatGiftUnread()
            }
        } catch (e: Throwable) {
        }
    }

    //处理接收到的礼物消息的数据
    private fun acceptGiftMessage(jsonObject: JSONObject) {
        // Gift handler: same flow as the text handler, but the stored message is typed gift and
        // keeps the payload's gift object.
        try {
            val gson = Gson()
            val msgData = gson.fromJson(
                jsonObject.toString(),
                ChatMessageData::class.java
            )
            val activity = AppHelper.getActivity("MainActivity")
            if (activity is MainActivity) {
                val mainActivity = activity
                val nickname = jsonObject.getString("nickname")
                val avatar = jsonObject.getString("avatar")
                val uid: Long =
                    if (msgData.uid == MMKVUtils.getUid()) msgData.toUid else msgData.uid
                val content =
                    if (jsonObject.getJSONObject("data").has("custom")) {
                        val data = jsonObject.getJSONObject("data")
                        val content = NoticeText(data.toString()).replaceText
                        content
                    } else {
                        msgData.data.content
                    }
                // Apart from the type, copying msgData.data.gift is the only difference from the
                // text message built in acceptTextMessage.
                val data = ChatMessageData.ChatMessageItemData(
                    content = content,
                    type = CHAT_TYPE_GIFT,
                    url = null,
                    duration = null,
                    filename = null,
                    gift = msgData.data.gift
                )
                val message = ChatMessageData(
                    msgData . msg_id ,
                    msgData . chat_text_id ,
                    uid ,
                    msgData . uid ,
                    msgData . toUid ,
                    msgData . time ,
                    state = 1,
                    data
                )
                //存储消息，并刷新UI
                saveChat(mainActivity, message, uid, nickname, avatar)
                EventBusUtils.updateChatGiftUnread()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Besides the common success fields, replaces the local gift data with the gift object
     * returned by the server.
     */
    fun sendChatGiftMessageSuccess(
        message: ChatMessageData,
        data: ChatSendSuccessData
    ): ChatMessageData {
        message.state = 1
        message.time = data.msg.created_at_ms
        message.msg_id = data.msg.msg_id
        message.chat_text_id = data.msg.chat_text_id
        message.data.let {
            it.gift = data.msg.data.gift
        }
        return message
    }

    /**
     * The caller supplies the recording duration; url stays null because only the server response
     * provides it.
     */
    fun sendChatAudioMessage(toUid: Long, duration: Long): ChatMessageData {
        val data = ChatMessageData.ChatMessageItemData(
            content = null,
            type = CHAT_TYPE_AUDIO,
            url = null,
            duration = duration,
            filename = null,
            gift = null
        )
        val message = ChatMessageData(
            "",
            "",
            toUid,
            MMKVUtils.getUid(),
            toUid,
            System.currentTimeMillis(),
            state = 3,
            data = data
        )
        return message
    }

    /**
     * Also copies the server url into the item data, since the outgoing audio message was created
     * without one.
     */
    fun sendChatAudioMessageSuccess(
        message: ChatMessageData,
        data: ChatSendSuccessData
    ): ChatMessageData {
        message.state = 1
        message.time = data.msg.created_at_ms
        message.msg_id = data.msg.msg_id
        message.chat_text_id = data.msg.chat_text_id
        message.data.let {
            it.url = data.msg.data.url
        }
        return message
    }

    //处理接收到的语音消息的数据
    private fun acceptAudioMessage(jsonObject: JSONObject) {
        // Audio handler: no "custom" text substitution and no gift-unread update; url and duration
        // come straight from the payload.
        try {
            val gson = Gson()
            val msgData = gson.fromJson(
                jsonObject.toString(),
                ChatMessageData::class.java
            )
            val activity = AppHelper.getActivity("MainActivity")
            if (activity is MainActivity) {
                val mainActivity = activity
                val nickname = jsonObject.getString("nickname")
                val avatar = jsonObject.getString("avatar")
                val uid: Long =
                    if (msgData.uid == MMKVUtils.getUid()) msgData.toUid else msgData.uid
                val data = ChatMessageData.ChatMessageItemData(
                    content = null,
                    type = CHAT_TYPE_AUDIO,
                    url = msgData.data.url,
                    duration = msgData.data.duration,
                    filename = null,
                    gift = null
                )
                val message = ChatMessageData(
                    msgData . msg_id ,
                    msgData . chat_text_id ,
                    uid ,
                    msgData . uid ,
                    msgData . toUid ,
                    msgData . time ,
                    state = 1,
                    data
                )
                //存储消息，并刷新UI
                saveChat(mainActivity, message, uid, nickname, avatar)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Outgoing pictures start with no filename or url; the filename is filled in by
     * sendChatPictureMessageSuccess.
     */
    fun sendChatPictureMessage(toUid: Long): ChatMessageData {

        val data = ChatMessageData.ChatMessageItemData(
            content = null,
            type = CHAT_TYPE_PICTURE,
            url = null,
            duration = null,
            filename = null,
            gift = null
        )
        val message = ChatMessageData(
            "",
            "",
            toUid,
            MMKVUtils.getUid(),
            toUid,
            System.currentTimeMillis(),
            state = 3,
            data = data
        )
        return message
    }

    /**
     * Also copies the server filename, the field the picture accept handler reads.
     */
    fun sendChatPictureMessageSuccess(
        message: ChatMessageData,
        data: ChatSendSuccessData
    ): ChatMessageData {
        message.state = 1
        message.time = data.msg.created_at_ms
        message.msg_id = data.msg.msg_id
        message.chat_text_id = data.msg.chat_text_id
        message.data.let {
            it.filename = data.msg.data.filename
        }
        return message
    }

    //处理接收到的图片消息的数据
    private fun acceptPictureMessage(jsonObject: JSONObject) {
        // Picture handler: only filename is kept from the payload; url stays null for received
        // pictures.
        try {
            val gson = Gson()
            val msgData = gson.fromJson(
                jsonObject.toString(),
                ChatMessageData::class.java
            )
            val activity = AppHelper.getActivity("MainActivity")
            if (activity is MainActivity) {
                val mainActivity = activity
                val nickname = jsonObject.getString("nickname")
                val avatar = jsonObject.getString("avatar")
                val uid: Long =
                    if (msgData.uid == MMKVUtils.getUid()) msgData.toUid else msgData.uid
                val data = ChatMessageData.ChatMessageItemData(
                    content = null,
                    type = CHAT_TYPE_PICTURE,
                    url = null,
                    duration = null,
                    filename = msgData.data.filename,
                    gift = null
                )
                val message = ChatMessageData(
                    msgData . msg_id ,
                    msgData . chat_text_id ,
                    if (msgData . uid == MMKVUtils.getUid()) msgData . toUid else msgData . uid ,
                    msgData . uid ,
                    msgData . toUid ,
                    msgData . time ,
                    state = 1,
                    data
                )
                //存储消息，并刷新UI
                saveChat(mainActivity, message, uid, nickname, avatar)
            }
        } catch (e: Throwable) {
        }
    }

    //接收自定义类型消息
    private fun acceptCustomMessage(jsonObject: JSONObject) {
        // Custom handler: unlike the other handlers, nickname is optional and the avatar passed to
        // saveChat is always empty.
        try {
            val gson = Gson()
            val msgData = gson.fromJson(
                jsonObject.toString(),
                ChatMessageData::class.java
            )
            val activity = AppHelper.getActivity("MainActivity")
            if (activity is MainActivity) {
                val mainActivity = activity
                val uid: Long =
                    if (msgData.uid == MMKVUtils.getUid()) msgData.toUid else msgData.uid
                // Fallback when "nickname" is missing: peer uid 0 gets the fixed label "系统消息", and
                // any other uid gets an empty name.
                val nickname =
                    if (jsonObject.has("nickname")) jsonObject.getString("nickname") else if (uid == 0L) "系统消息" else ""
                // The whole data object is stored as a JSON string; getMessageSummary later
                // decodes it through NoticeText.
                val data = ChatMessageData.ChatMessageItemData(
                    content = jsonObject.getJSONObject("data").toString(),
                    type = CHAT_TYPE_CUSTOM,
                    url = null,
                    duration = null,
                    filename = null,
                    gift = null
                )
                val message = ChatMessageData(
                    msgData . msg_id ,
                    msgData . chat_text_id ,
                    if (msgData . uid == MMKVUtils.getUid()) msgData . toUid else msgData . uid ,
                    msgData . uid ,
                    msgData . toUid ,
                    msgData . time ,
                    state = 1,
                    data
                )
                //存储消息，并刷新UI
                saveChat(mainActivity, message, uid, nickname, "")
            }
        } catch (e: Throwable) {
        }
    }

    //接收系统消息
    private fun acceptTipMessage(jsonObject: JSONObject) {
        // Tip handler: no MainActivity check and no storage; the message is only broadcast through
        // updateChatStart, with null content.
        try {
            val gson = Gson()
            val msgData = gson.fromJson(
                jsonObject.toString(),
                ChatMessageData::class.java
            )
            val data = ChatMessageData.ChatMessageItemData(
                content = null,
                type = CHAT_TYPE_TIP,
                url = null,
                duration = null,
                filename = null,
                gift = null
            )
            val message = ChatMessageData(
                msgData . msg_id ,
                msgData . chat_text_id ,
                if (msgData . uid == MMKVUtils.getUid()) msgData . toUid else msgData . uid ,
                msgData . uid ,
                msgData . toUid ,
                msgData . time ,
                state = 1,
                data = data
            )
            //刷新UI
            EventBusUtils.updateChatStart(message)
        } catch (e: Throwable) {
        }
    }

    //接收typing消息
    private fun acceptTypingMessage(jsonObject: JSONObject) {
        // Typing handler: broadcast only, never saved, and it does not depend on MainActivity.
        try {
            val gson = Gson()
            val msgData = gson.fromJson(
                jsonObject.toString(),
                ChatMessageData::class.java
            )
            val data = ChatMessageData.ChatMessageItemData(
                content = null,
                type = CHAT_TYPE_TYPING,
                url = null,
                duration = null,
                filename = null,
                gift = null
            )
            // Ids are empty and the other numeric fields are 0; only the sender's uid from the
            // payload is kept, in the conversation slot, so receivers can match it to the open
            // chat.
            val message = ChatMessageData(
                "",
                "",
                msgData.uid,
                0L,
                0L,
                0L,
                state = 1,
                data = data
            )
            //刷新UI
            EventBusUtils.updateChatStart(message)
        } catch (e: Throwable) {
        }
    }

    //存储消息并刷新UI
    private fun saveChat(
        mainActivity: MainActivity,
        message: ChatMessageData,
        uid: Long,
        nickname: String,
        avatar: String
    ) {
        // Runs in MainActivity's lifecycleScope, so the work is cancelled if that activity is
        // destroyed. Each IO block is awaited before the next starts: insert the message, read the
        // existing list row, then write the updated row.
        mainActivity.lifecycleScope.launch {
            //保存message
            async(Dispatchers.IO) {
                // The message row is written first, so it exists before the conversation row that
                // summarises it.
                val entity = ChatMessageModelToEntity().map(message)
                mainActivity.chatViewModel.insertMessage(entity)
            }.await()
            //保存和刷新chatList
            var listData: ChatListData? = null
            // The existing conversation row, if any, is passed to the list mapper below; listData
            // stays null for a first message from this uid.
            async(Dispatchers.IO) {
                val entity = mainActivity.chatListViewModel.getMessageByUid(uid)
                if (entity != null) {
                    listData = ChatListEntityToModel().map(entity)
                }
            }.await()
            val isChatNow: Boolean
            val myAppInstance = MyApplication.getInstance()
            val currentActivity = myAppInstance.mCurrentActivity
            // The user counts as chatting now only if the current activity is ChatViewActivity
            // with the same uid; this value is passed to the mapper and controls the red dot
            // below.
            isChatNow =
                if (currentActivity is ChatViewActivity && uid == currentActivity.uid) true else false
            async(Dispatchers.IO) {
                val entity = ChatMessageModelToChatListEntity(
                    uid, avatar, nickname, listData, isChatNow
                ).map(message)
                mainActivity.chatListViewModel.insertMessage(entity)
                // listData is replaced with the row just written, so updateChatList receives the
                // new state rather than the previous one.
                listData = ChatListEntityToModel().map(entity)
            }.await()
            //刷新消息列表
            EventBusUtils.updateChatStart(message)
            EventBusUtils.updateChatList(listData)
            //刷新主页内容
            if (!isChatNow) {
                // The red dot is skipped only while the matching chat is open; the notification
                // below is shown in both cases.
                EventBusUtils.updateChatRed(true, isGift = true, message.uid)
            }
            //弹出消息通知
            PushUtils.showNotification(message, nickname, avatar)
        }
    }

    //获取消息内容的概述
    fun getMessageSummary(message: ChatMessageData): String {
        // Preview text for a message. Custom content is decoded by NoticeText, pictures, audio and
        // gifts get fixed labels, and any null becomes "". For example, a picture gives "[图片]",
        // and a tip with null content gives "".
        return when (message.data.type) {
            CHAT_TYPE_CUSTOM -> NoticeText(message.data.content ?: "").replaceText ?: ""
            CHAT_TYPE_PICTURE -> "[图片]"
            CHAT_TYPE_AUDIO -> "[语音]"
            CHAT_TYPE_GIFT -> "[礼物]"
            else -> message.data.content ?: ""
        }
    }

    //获取chatList消息内容的概述
    fun getMessageSummary(message: ChatListData): String {
        // A non-empty draft overrides the last message: draft "hi" gives "[草稿]hi", whatever the
        // message type.
        if (!TextUtils.isEmpty(message.data.draft)) {
            return "[草稿]" + message.data.draft
        }
        return when (message.data.type) {
            CHAT_TYPE_CUSTOM -> NoticeText(message.data.content ?: "").replaceText ?: ""
            CHAT_TYPE_PICTURE -> "[图片]"
            CHAT_TYPE_AUDIO -> "[语音]"
            CHAT_TYPE_GIFT -> "[礼物]"
            else -> message.data.content ?: ""
        }
    }
}
