/*
 * Drives the message tab and the one-to-one chat of a signed-in app under Robolectric, with uids
 * 200001 and 200002 on the server sending texts, typing notices and blacklists through
 * server.call. Each test first makes its own phone account with account(), so histories never mix,
 * then signs in. Live updates come over MQTT, so tests needing them run awaitMqtt until a typing
 * notice gets through. The app's state is read from adapters' mDatas and shown texts, and what it
 * sent from the server's msg_list and chat_list.
 */
package com.welvavan.miyu

import android.Manifest
import android.media.MediaRecorder
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.pizidea.imagepicker.AndroidImagePicker
import com.welvavan.miyu.AppTestSupport.account
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.lastToast
import com.welvavan.miyu.AppTestSupport.repeatUntilPosted
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.touch
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.AppTestSupport.withText
import androidx.core.os.bundleOf
import com.welvavan.miyu.chat.common.im.gift.ChatGiftDialog
import com.welvavan.miyu.chat.db.model.ChatListData
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.im.adapters.ChatViewAdapter
import com.welvavan.miyu.chat.im.ui.ChatViewActivity
import com.welvavan.miyu.chat.modules.chatroom.adapter.RoomChatListAdapter
import com.welvavan.miyu.chat.modules.homepage.HomePageDynamicDetailActivity
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.me.ContactUsActivity
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.net.URL
import java.time.Duration

/** The message tab and the 1:1 chat, against the stand-in and the MQTT broker, with 小美 (200001) and 阿杰 (200002). */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    @Before
    fun pointAtStandIn() = useStandIn()

    /**
     * testPickedPaths is static; pictureIsPickedUploadedAndSent sets it, and clearing it keeps
     * later picker opens from returning that file.
     */
    @After
    fun pickNothing() {
        AndroidImagePicker.testPickedPaths = null
    }

    /** The device's microphone: a recording once stopped leaves its file, as a phone's recorder does. */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        /**
         * Robolectric's recorder writes no file, so a voice upload would have nothing to read;
         * after the shadow's own stop, 1600 bytes go to outputPath, the size the voice test checks
         * after upload.
         */
        @Implementation
        override fun stop() {
            super.stop()
            File(outputPath).writeBytes(ByteArray(1600) { it.toByte() })
        }
    }

    /**
     * The newest message in uid 200001's conversation with [me] as the server stores it, so tests
     * can check what the app sent.
     */
    private fun theirLast(me: Long): JsonObject =
        server.call(200001, "user/info?keys=msg_list&uid=$me").getAsJsonObject("msg_list").getAsJsonArray("list").last().asJsonObject

    /** Waits until what the server publishes to [uid] reaches the app: a typing notice of 200001 comes back as update_chat. */
    private fun awaitMqtt(uid: Long) {
        // A typing notice from 200001 is resent every 500 ms until the app posts a typing
        // ChatMessageData on EventBus; only then is the subscription known to receive, so messages
        // sent afterwards are not lost.
        check(repeatUntilPosted(500, { (it["chat"] as? ChatMessageData)?.data?.type == NIMManger.CHAT_TYPE_TYPING }) {
            server.call(200001, "user/send?to_uid=$uid&type=typing&content=")
        }) { "no MQTT" }
    }

    private fun rows(main: MainActivity): List<ChatListData> {
        // The fragment tagged "msg" exists only after the message tab has been clicked;
        // requireView throws before its view is made.
        val list = main.supportFragmentManager.findFragmentByTag("msg")!!.requireView().findViewById<RecyclerView>(R.id.chat_list_recycler)
        // mDatas is the adapter's live list, so each waitFor poll sees rows as the app changes
        // them.
        return (list.adapter as RoomChatListAdapter).mDatas
    }

    private fun messages(chat: ChatViewActivity) = (chat.binding.lrecyclerview.adapter as ChatViewAdapter).mDatas

    /**
     * The server's chat_list rows for [uid], with the uid, sort and unreads fields the tests
     * compare.
     */
    private fun serverList(uid: Long): List<JsonObject> =
        server.call(uid, "user/info?keys=chat_list").getAsJsonObject("chat_list").getAsJsonArray("list").map { it.asJsonObject }

    /**
     * Finds the entry by text in any showing dialog; firstNotNullOf throws if none holds it,
     * failing the test right there.
     */
    private fun menuItem(text: String): View =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOf { withText(it.window!!.decorView, text) }

    private fun openChat(main: MainActivity, uid: Long, nickname: String): ChatViewActivity {
        NIMManger.startActivity(main, uid, nickname, "")
        val chat = follow(main) as ChatViewActivity
        assertTrue(waitFor { chat.binding.chatInput.visibility == View.VISIBLE })
        return chat
    }

    @Test
    fun messageTabMergesServerListAndIncomingMessages() {
        // The account is made before the message, so the message is already waiting on the server
        // at sign-in.
        val me = account("13800100101")
        server.call(200002, "msg/text?to_uid=$me&content=早上好")
        val main = signIn("13800100101")
        click(main, R.id.main_tab_msg)
        // Only 200002 has written, so the fetched list holds one row.
        assertTrue(waitFor { rows(main).map { it.nickname } == listOf("阿杰") })
        // The row shows the text and an unread count of 1.
        assertTrue(texts(main.window.decorView).containsAll(listOf("早上好", "1")))

        // MQTT is confirmed live before 200001 writes; otherwise the message could be lost and no
        // row would appear.
        awaitMqtt(me)
        server.call(200001, "msg/text?to_uid=$me&content=在吗")
        // The newer conversation goes above the older one.
        assertTrue(waitFor { rows(main).map { it.nickname } == listOf("小美", "阿杰") })
        // The tab badge is expected to read 2: one unread from each sender.
        assertTrue(waitFor { main.findViewById<android.widget.TextView>(R.id.main_msg_unread).text == "2" })
        assertTrue(texts(main.window.decorView).contains("在吗"))
    }

    @Test
    fun listRowsPinDeleteReadAllAndClear() {
        val me = account("13800100102")
        server.call(200001, "msg/text?to_uid=$me&content=一")
        server.call(200002, "msg/text?to_uid=$me&content=二")
        val main = signIn("13800100102")
        click(main, R.id.main_tab_msg)
        // 200002 wrote last, so its row comes first.
        assertTrue(waitFor { rows(main).map { it.uid } == listOf(200002L, 200001L) })

        // Holding 800 ms on the name is a long press, which opens the row's menu.
        touch(withText(main.window.decorView, "小美")!!, 800)
        touch(menuItem("置顶"))
        // Pinning moves 200001 to the top, and the server stores sort 1 for that row.
        assertTrue(waitFor { rows(main).map { it.uid } == listOf(200001L, 200002L) })
        assertEquals(1, serverList(me).first { it.get("uid").asLong == 200001L }.get("sort").asInt)

        // Read all hides the tab badge and zeroes every row's unreads on the server.
        click(main, R.id.chat_list_read_all)
        assertTrue(waitFor { main.findViewById<View>(R.id.main_msg_unread).visibility == View.GONE })
        assertTrue(serverList(me).all { it.get("unreads").asInt == 0 })

        touch(withText(main.window.decorView, "阿杰")!!, 800)
        touch(menuItem("删除"))
        // Deleting removes 阿杰's row both in the app and on the server.
        assertTrue(waitFor { rows(main).map { it.uid } == listOf(200001L) })
        assertEquals(listOf(200001L), serverList(me).map { it.get("uid").asLong })

        // Clear empties the list, showing the empty view, and leaves no rows on the server.
        click(main, R.id.chat_list_clear)
        assertTrue(waitFor { main.findViewById<View>(R.id.chat_list_empty).isShown })
        assertTrue(serverList(me).isEmpty())
    }

    @Test
    fun openFromListShowsHistoryAndSendsText() {
        val me = account("13800100103")
        server.call(200001, "msg/text?to_uid=$me&content=你好呀")
        val main = signIn("13800100103")
        click(main, R.id.main_tab_msg)
        assertTrue(waitFor { rows(main).isNotEmpty() })
        touch(withText(main.window.decorView, "小美")!!)
        val chat = follow(main) as ChatViewActivity
        assertEquals(200001L, chat.uid)
        assertTrue(waitFor { chat.binding.chatInput.visibility == View.VISIBLE && messages(chat).map { it.data.content } == listOf("你好呀") })
        assertEquals("小美", chat.binding.nickname.text.toString())

        // an empty text is not sent
        click(chat, R.id.chat_input_send)
        // Still only the received message: the empty send added nothing.
        assertEquals(1, messages(chat).size)

        // The &, + and # check that the content reaches the server unchanged rather than being cut
        // or decoded on the way.
        val text = "a&b + c #1"
        chat.findViewById<EditText>(R.id.chat_input_edit).setText(text)
        click(chat, R.id.chat_input_send)
        // State 1 is what these tests treat as sent; the blacklist test expects 2 for a failed
        // send.
        assertTrue(waitFor { messages(chat).last().let { it.data.content == text && it.state == 1 } })
        assertEquals(text, theirLast(me).getAsJsonObject("data").get("content").asString)
        // the chat list row follows the newest message, read
        assertTrue(waitFor { rows(main).single().let { it.data.content == text && it.unRead == 0 } })
    }

    @Test
    fun openChatShowsTypingAndIncomingMessages() {
        val me = account("13800100104")
        val main = signIn("13800100104")
        val chat = openChat(main, 200001, "小美")
        awaitMqtt(me)
        // The typing notices sent while waiting make the title show the typing text instead of the
        // nickname.
        assertTrue(waitFor { chat.binding.nickname.text.toString() == chat.getString(R.string.chat_typing) })
        server.call(200001, "msg/text?to_uid=$me&content=来了")
        assertTrue(waitFor { messages(chat).map { it.data.content } == listOf("来了") })
    }

    @Test
    fun sendRefusedByBlacklistTurnsFailed() {
        val me = account("13800100105")
        // 200002 blacklists the account before it signs in.
        server.call(200002, "user-blacklist/create?uid=$me")
        val main = signIn("13800100105")
        val chat = openChat(main, 200002, "阿杰")
        chat.findViewById<EditText>(R.id.chat_input_edit).setText("hi")
        click(chat, R.id.chat_input_send)
        // The message stays listed but with state 2, and the app shows the refusal as a toast.
        assertTrue(waitFor { messages(chat).singleOrNull()?.state == 2 })
        assertEquals("对方已将你拉黑", lastToast())
    }

    @Test
    fun pictureIsPickedUploadedAndSent() {
        val me = account("13800100108")
        val main = signIn("13800100108")
        val chat = openChat(main, 200001, "小美")
        val bytes = ByteArray(2000) { (it * 7).toByte() }
        // The picker returns this path instead of opening its screen, so the picture click goes
        // straight to upload and send.
        AndroidImagePicker.testPickedPaths = listOf(File(chat.cacheDir, "photo.jpg").apply { writeBytes(bytes) }.path)
        click(chat, R.id.chat_input_picture)
        assertTrue(waitFor { messages(chat).singleOrNull()?.state == 1 })
        // filename holds the uploaded picture's URL, which must serve the same bytes.
        val url = messages(chat).single().data.filename!!
        assertArrayEquals(bytes, URL(url).readBytes())
        val theirs = theirLast(me).getAsJsonObject("data")
        assertEquals("picture", theirs.get("data_type").asString)
        assertEquals(url, theirs.get("filename").asString)
    }

    @Test
    @Config(shadows = [Microphone::class])
    fun holdToTalkSendsVoiceAndTooShortIsDropped() {
        val me = account("13800100109")
        val main = signIn("13800100109")
        shadowOf(main.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = openChat(main, 200001, "小美")
        val record = chat.findViewById<View>(R.id.chat_input_record)
        // Held only 300 ms: the app rejects it with the too-short toast and sends nothing.
        touch(record, 300)
        assertEquals(chat.getString(R.string.chat_audio_too_short), lastToast())
        // Held 2100 ms, a recording the message later reports as 2 seconds long.
        touch(record, 2100)
        assertTrue(waitFor { messages(chat).singleOrNull()?.state == 1 })
        val voice = messages(chat).single().data
        assertEquals(2L, voice.duration)
        // 1600 bytes is exactly what Microphone wrote at stop, so the uploaded file is the
        // recording.
        assertEquals(1600, URL(voice.url).readBytes().size)
        val theirs = theirLast(me).getAsJsonObject("data")
        assertEquals("audio", theirs.get("data_type").asString)
        assertEquals(voice.url, theirs.get("url").asString)
    }

    @Test
    fun giftFromThePanelIsSentWithTheTypedTextAndCostsCoins() {
        val me = account("13800100110")
        // Sets the balance directly on the server, before the app loads it.
        server.user(me).coins = 5
        val main = signIn("13800100110")
        val chat = openChat(main, 200001, "小美")
        // Opens the panel, waits until it shows the rose and the current coin line, then presses
        // send in the first showing dialog.
        fun giveFirstGift() {
            click(chat, R.id.chat_input_gift)
            val shown = listOf("玫瑰", "金币：${server.user(me).coins}")
            assertTrue(waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).containsAll(shown) } })
            val panel = ShadowDialog.getShownDialogs().first { it.isShowing }.window!!.decorView
            withText(panel, chat.getString(R.string.gift_send))!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        giveFirstGift()
        assertTrue(waitFor { messages(chat).singleOrNull()?.state == 2 }) // 5 coins don't pay a 10-coin rose
        // A refused gift costs nothing.
        assertEquals(5L, server.user(me).coins)

        server.user(me).coins = 100
        chat.findViewById<EditText>(R.id.chat_input_edit).setText("送你")
        giveFirstGift()
        // With 100 coins the rose goes through and 10 are taken: 100 - 10 = 90.
        assertTrue(waitFor { messages(chat).last().let { it.state == 1 && it.data.gift?.name == "玫瑰" } })
        assertEquals(90L, server.user(me).coins)
        val list = chat.binding.lrecyclerview
        assertTrue(waitFor { (list.findViewHolderForAdapterPosition(messages(chat).lastIndex) as ChatViewAdapter.Holder?)?.image?.drawable != null }) // the gift's picture
        val theirs = theirLast(me).getAsJsonObject("data")
        assertEquals("gift_msg", theirs.get("data_type").asString)
        assertEquals("送你", theirs.get("content").asString)
        // The receiver's record on the server gets the rose too.
        assertEquals("玫瑰", server.user(200001).giftsReceived.last().get("name").asString)
    }

    /** The gift panel's own show(), on a panel not yet added, opens it over the chat in front. */
    @Test
    fun giftPanelsOwnShowOpensItOverTheChat() {
        account("13800100119")
        val chat = openChat(signIn("13800100119"), 200001, "小美")
        // The arguments are what the panel reads for its partner; show() is called with no
        // fragment manager given, and the panel must still end up among the chat's fragments.
        val panel = ChatGiftDialog().apply { arguments = bundleOf("uid" to 200001L, "nickname" to "小美", "avatar" to "") }
        panel.show()
        assertTrue(waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains("玫瑰") } })
        assertTrue(chat.supportFragmentManager.fragments.contains(panel))
    }

    @Test
    fun headerShowsThePartnersPostsAndLeadsToThemAndHerRoom() {
        // The post exists before the chat opens so the header has something to show; finally
        // deletes it so later chats with 200001 show no such post.
        val post = server.call(200001, "dynamic/create?content=看海&photos=dynamic/sea.jpg").get("id").asLong
        try {
            account("13800100111")
            val main = signIn("13800100111")
            val chat = openChat(main, 200001, "小美")
            assertTrue(waitFor { chat.binding.itemAll.isShown && chat.binding.itemDynamicRecyclerview.isShown })
            click(chat, R.id.item_all)
            val posts = shadowOf(chat).nextStartedActivity
            assertEquals(HomePageDynamicDetailActivity::class.java.name, posts.component!!.className)
            // The posts page is opened for the partner's uid, not the signed-in user's.
            assertEquals(200001L, posts.getLongExtra("uid", 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // one tap per 500 ms
            click(chat, R.id.item_btn)
            // The room button's activity may start only after a network answer, hence waitFor.
            assertTrue(waitFor { shadowOf(chat).nextStartedActivity?.component?.className == BaseRoomActivity::class.java.name })
        } finally {
            server.call(200001, "dynamic/delete?id=$post")
        }
    }

    @Test
    fun chatMenuFollowsBlacklistsClearsAndOpensPages() {
        val me = account("13800100106")
        server.call(200001, "msg/text?to_uid=$me&content=记录")
        val main = signIn("13800100106")
        val chat = openChat(main, 200001, "小美")
        assertTrue(waitFor { messages(chat).isNotEmpty() })

        fun menu(item: Int) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // "more" takes one tap per 500 ms
            click(chat, R.id.more)
            assertTrue(waitFor { ShadowDialog.getShownDialogs().any { it.isShowing } })
            touch(menuItem(chat.getString(item)))
        }
        // Each menu action is checked against the server's favs and blacks for the signed-in user.
        menu(R.string.fav_add)
        assertTrue(waitFor { server.user(me).favs.contains(200001L) })
        menu(R.string.fav_delete)
        assertTrue(waitFor { !server.user(me).favs.contains(200001L) })
        menu(R.string.blacklist_add)
        assertTrue(waitFor { lastToast() == chat.getString(R.string.toast_blacklist_add_success) })
        assertTrue(server.user(me).blacks.contains(200001L))
        menu(R.string.blacklist_delete)
        assertTrue(waitFor { !server.user(me).blacks.contains(200001L) })

        menu(R.string.clear_message)
        assertTrue(waitFor { messages(chat).isEmpty() && lastToast() == chat.getString(R.string.clear_chatting_history_success) })
        // Clearing also empties the history the server keeps, as the signed-in user sees it.
        assertTrue(server.call(me, "user/info?keys=msg_list&uid=200001").getAsJsonObject("msg_list").getAsJsonArray("list").isEmpty)

        menu(R.string.view_data)
        assertEquals(HomepageActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
        menu(R.string.report)
        assertEquals(ContactUsActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
    }

    @Test
    fun draftIsKeptOnLeavingAndShownInList() {
        val me = account("13800100107")
        server.call(200001, "msg/text?to_uid=$me&content=在")
        val main = signIn("13800100107")
        click(main, R.id.main_tab_msg)
        val chat = openChat(main, 200001, "小美")
        chat.findViewById<EditText>(R.id.chat_input_edit).setText("没写完")
        // Backing out with text in the input keeps it as a draft: the list row shows it prefixed
        // with [草稿], reopening restores the input, and no message was sent.
        chat.onBackPressed()
        assertTrue(waitFor { texts(main.window.decorView).contains("[草稿]没写完") })
        val again = openChat(main, 200001, "小美")
        assertTrue(waitFor { again.findViewById<EditText>(R.id.chat_input_edit).text.toString() == "没写完" })
        assertFalse(messages(again).any { it.data.content == "没写完" })
    }

    /** The account of [phone] has 25 lines from 小美; its chat with her opened, on the newest page of 20 at its bottom. */
    private fun chatOfTwentyFiveLines(phone: String): ChatViewActivity {
        // 25 messages, numbered 1 to 25; the chat loads the newest 20, that is 6 to 25, with the
        // list at its bottom (it can scroll up, not down).
        val me = account(phone)
        for (n in 1..25) server.call(200001, "msg/text?to_uid=$me&content=$n")
        val chat = openChat(signIn(phone), 200001, "小美")
        val list = chat.binding.lrecyclerview
        check(waitFor { messages(chat).size == 20 && list.canScrollVertically(-1) && !list.canScrollVertically(1) })
        return chat
    }

    /** The chat opens on the newest page of msg_list at its bottom; scrolled to the top, it shows the page before. */
    @Test
    fun scrollingToTheTopLoadsTheOlderPage() {
        val chat = chatOfTwentyFiveLines("13800100112")
        val list = chat.binding.lrecyclerview
        assertEquals((6..25).map { "$it" }, messages(chat).map { it.data.content })
        // Reaching position 0 loads the 5 older messages, 1 to 5, in front of the rest.
        list.smoothScrollToPosition(0)
        assertTrue(waitFor { messages(chat).map { it.data.content } == (1..25).map { "$it" } })
    }

    /** Scrolled a little and stopped short of the top, the chat keeps its page: the older one waits for the top. */
    @Test
    fun stoppingShortOfTheTopLoadsNoOlderPage() {
        val chat = chatOfTwentyFiveLines("13800100113")
        val list = chat.binding.lrecyclerview
        // Scrolls up 150 px; the wait confirms the list stopped and is no longer at its bottom.
        list.smoothScrollBy(0, -150)
        assertTrue(waitFor { list.scrollState == RecyclerView.SCROLL_STATE_IDLE && list.canScrollVertically(1) })
        // The result is ignored on purpose: this gives an older page 2 seconds to arrive, and the
        // check below shows none did.
        waitFor(2000) { messages(chat).size != 20 }
        assertEquals((6..25).map { "$it" }, messages(chat).map { it.data.content })
    }

    /** Deleting the only message leaves the chat empty and open. */
    @Test
    fun deletingTheOnlyMessageLeavesAnEmptyChat() {
        var crash: Throwable? = null
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // An exception on another thread would otherwise go to the default handler and pass unseen
        // by the assertions; recording it lets the test fail on it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e } // the system's handler, which would end the app
        try {
            val me = account("13800100114")
            server.call(200001, "msg/text?to_uid=$me&content=只有一条")
            val chat = openChat(signIn("13800100114"), 200001, "小美")
            assertTrue(waitFor { messages(chat).isNotEmpty() })
            touch(withText(chat.window.decorView, "只有一条")!!, 800)
            touch(menuItem(chat.getString(R.string.chat_del)))
            assertTrue(waitFor { messages(chat).isEmpty() })
            // Gives a late crash a second to surface after the list empties.
            waitFor(1000) { crash != null }
            // The stack trace is the failure message, so the crash's cause shows in the report.
            assertNull(crash?.stackTraceToString(), crash)
        } finally {
            // Restores the earlier handler so later tests keep the usual behaviour.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
