package com.welvavan.miyu

import android.widget.TextView
import com.welvavan.miyu.AppTestSupport.awaitRoomTopic
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.isStarted
import com.welvavan.miyu.AppTestSupport.rechargeOpened
import com.welvavan.miyu.AppTestSupport.repeatUntil
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.useStandInForRooms
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.AppTestSupport.withText
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.customview.ViewLive
import com.tencent.rtmp.ui.TXCloudVideoView
import com.welvavan.miyu.chat.utils.MMKVUtils
import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import com.welvavan.miyu.AppTestSupport.lastToast
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomUserCardDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.InputTextMsgDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.test.platform.app.InstrumentationRegistry
import com.welvavan.miyu.chat.modules.room.floating.RoomFloatService
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.sin
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The room jobs, from Home and Me on, with the stand-in's rooms and a second user on the other side. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class RoomTest {

    @Before
    fun setUp() {
        useStandInForRooms()
    }

    @After
    fun leaveRooms() {
        if (RoomManager.getRoomStateInfo() != null) RoomHelper.quiteRoom()
        RoomHelper.showRoomFloat = false
        server.call(200001, "room/remove-password?id=200001")
        server.call(200002, "room/out?id=${MMKVUtils.getUid()}")
        server.call(200001, "room/out?id=${MMKVUtils.getUid()}")
    }

    /** The room screen [from] starts next, created and shown; other screens started meanwhile are passed over. */
    private fun roomOpened(from: Activity): BaseRoomActivity {
        check(waitFor { isStarted(from, BaseRoomActivity::class.java) })
        return follow(from) as BaseRoomActivity
    }

    /** Me → 我的房间: signs in and opens the own voice room. */
    private fun myRoom(main: MainActivity = signIn()): BaseRoomActivity {
        click(main, R.id.main_tab_me)
        click(main, R.id.my_room)
        val room = roomOpened(main)
        check(waitFor { RoomManager.getRoomStateInfo() != null && room.supportFragmentManager.fragments.any { it is VoiceRoomFragment && it.isVisible } })
        awaitRoomTopic()
        return room
    }

    /** Taps the item showing [text] in a shown dialog, once one shows it. */
    private fun tapText(text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var item: View? = null
        check(waitFor { item = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { find(it.window!!.decorView) }; item != null })
        item!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The uids the stand-in has in room [id], as room/user-list-data lists them. */
    private fun members(id: Long) = server.call(200002, "room/user-list-data?id=$id").getAsJsonArray("user_list").map { it.asJsonObject["uid"].asLong }

    @Test
    fun enterOwnVoiceRoomFromMeAndQuit() {
        val room = myRoom()
        val uid = MMKVUtils.getUid()
        assertTrue(waitFor { texts(room.window.decorView).contains(server.user(uid).nickname + "的房间") })
        assertEquals(server.user(uid).nickname, room.findViewById<TextView>(R.id.anchor_nickname).text.toString())
        assertEquals(listOf(uid), members(uid))
        click(room, R.id.top_right_menu)
        tapText(room.getString(R.string.room_speek_dialog_setting_out))
        assertTrue(room.isFinishing)
        assertNull(RoomManager.getRoomStateInfo())
        assertTrue(waitFor { members(uid).isEmpty() })
    }

    /** Enters the room of [id] from [main] as a Home card does, once its voice room shows. */
    private fun enter(main: MainActivity, id: Long): BaseRoomActivity {
        RoomHelper.enterRoom(main, id.toString())
        val room = roomOpened(main)
        check(waitFor { RoomManager.getRoomStateInfo()?.id == id.toString() && room.supportFragmentManager.fragments.any { it is VoiceRoomFragment && it.isVisible } })
        awaitRoomTopic()
        return room
    }

    /** A room minimised to its badge, then another room entered: the other room shows, the first is left. */
    @Test
    fun enterAnotherRoomWhileOneIsMinimised() {
        val main = signIn()
        val first = enter(main, 200001)
        assertTrue(waitFor { texts(first.window.decorView).contains("小美的房间") })
        first.onBackPressed()
        assertTrue(first.isFinishing)
        assertTrue(RoomHelper.showRoomFloat)
        // back on Main: the badge and the room's foreground service
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnResume(main) }
        assertEquals("小美的房间", main.findViewById<TextView>(R.id.room_float_badge).text.toString())
        assertTrue(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.any { it.component!!.className == RoomFloatService::class.java.name })
        val other = enter(main, 200002)
        assertTrue(waitFor { texts(other.window.decorView).contains("阿杰的房间") })
        assertNull(main.findViewById(R.id.room_float_badge))
        assertTrue(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService }.any { it.component!!.className == RoomFloatService::class.java.name })
        assertTrue(waitFor { members(200002).contains(MMKVUtils.getUid()) && !members(200001).contains(MMKVUtils.getUid()) })
    }

    /** A locked room asks its password; a wrong one is refused and asked again, the right one lets the user in. */
    @Test
    fun lockedRoomAsksItsPassword() {
        server.call(200001, "room/set-password?id=200001&password=1234")
        val main = signIn()
        RoomHelper.enterRoom(main, "200001")
        val room = roomOpened(main)
        fun typePassword(password: String) {
            check(waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.enter_room_password) != null } })
            val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.enter_room_password) != null }
            dialog.findViewById<EditText>(R.id.enter_room_password).setText(password)
            dialog.findViewById<View>(R.id.enter_room_ok).performClick()
        }
        typePassword("9999")
        assertTrue(waitFor { lastToast() == "密码错误" })
        assertNull(RoomManager.getRoomStateInfo())
        typePassword("1234")
        assertTrue(waitFor { RoomManager.getRoomStateInfo()?.id == "200001" && texts(room.window.decorView).contains("小美的房间") })
        assertTrue(members(200001).contains(MMKVUtils.getUid()))
    }

    /** An upward slide in a room goes to the next room that has someone in it (released before that room's answer). */
    @Test
    fun slideUpGoesToTheNextRoom() {
        server.call(200002, "room/in?id=200002")
        val main = signIn()
        val room = enter(main, 200001)
        val x = 100f // beside the owner's seat, where no view takes the touch
        var time = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = room.dispatchTouchEvent(MotionEvent.obtain(time, time++, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 500f)
        for (y in 450 downTo 50 step 50) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 50f)
        assertTrue(waitFor { RoomManager.getRoomStateInfo()?.id == "200002" && texts(room.window.decorView).contains("阿杰的房间") })
        assertTrue(waitFor { members(200002).contains(MMKVUtils.getUid()) && !members(200001).contains(MMKVUtils.getUid()) })
    }

    /** A room whose owner is live opens as the live room: the host bar with the audience count, and its close button. */
    @Test
    fun enterALiveRoomAndClose() {
        server.call(200001, "room/start-live")
        try {
            val main = signIn()
            RoomHelper.enterRoom(main, "200001")
            val room = roomOpened(main)
            assertTrue(waitFor { room.supportFragmentManager.fragments.any { it is LiveRoomFragment && it.isVisible } && RoomManager.isLiveRoom() })
            assertTrue(waitFor { texts(room.window.decorView).containsAll(listOf("小美", "2", "+关注")) })
            click(room, R.id.room_close)
            tapText(room.getString(R.string.room_speek_dialog_setting_out))
            assertTrue(room.isFinishing)
            assertTrue(waitFor { members(200001) == listOf(200001L) })
        } finally {
            server.call(200001, "room/end-live")
        }
    }

    /** A viewer in the voice room follows its owner's live: the room turns live when she starts, voice when she ends. */
    @Test
    fun viewerFollowsTheOwnersLiveStartAndEnd() {
        val room = enter(signIn(), 200001)
        try {
            assertTrue(repeatUntil({ RoomManager.isLiveRoom() && room.supportFragmentManager.fragments.any { it is LiveRoomFragment && it.isVisible } }) {
                server.call(200001, "room/start-live")
            })
            server.call(200001, "room/end-live")
            assertTrue(waitFor { !RoomManager.isLiveRoom() && room.supportFragmentManager.fragments.any { it is VoiceRoomFragment && it.isVisible } })
        } finally {
            server.call(200001, "room/end-live")
        }
    }

    /** The room's chat input dialog, opened from the bottom bar. */
    private fun inputDialog(room: BaseRoomActivity): Dialog {
        click(room, R.id.room_input)
        return ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.editTextMessage) != null }
    }

    private fun send(dialog: Dialog, text: String) {
        dialog.findViewById<EditText>(R.id.editTextMessage).setText(text)
        dialog.findViewById<View>(R.id.buttonSendMessage).performClick()
    }

    /** The owner of room [id] comes in and says [line] until the room's topic brings it to [room]'s list. */
    private fun ownerSays(room: BaseRoomActivity, id: Long, line: String) {
        server.call(id, "room/in?id=$id")
        check(repeatUntil({ texts(room.window.decorView).contains(line) }, 500) { server.call(id, "room/send?id=$id&content=$line") }) { "no room message" }
    }

    /** A line a second member says and one typed in the room both show in the list; an empty one is not sent. */
    @Test
    fun roomChatReachesEveryMember() {
        val main = signIn()
        val room = enter(main, 200001)
        ownerSays(room, 200001, "欢迎你")
        assertTrue(texts(room.window.decorView).contains("小美"))
        send(inputDialog(room), "大家好")
        assertTrue(waitFor { texts(room.window.decorView).contains("大家好") })
        val lines = texts(room.window.decorView).size
        val dialog = inputDialog(room)
        send(dialog, "   ")
        assertTrue(dialog.isShowing)
        waitFor(1000) { false }
        assertEquals(lines, texts(room.window.decorView).size)
        assertEquals("内容不能为空", server.call(200001, "room/send?id=200001&content=").get("err_msg").asString)
    }

    /** A flying message costs its coins and shows as a line; without the coins it is refused. */
    @Test
    fun flyingMessageIsPaid() {
        val main = signIn()
        val user = server.user(MMKVUtils.getUid())
        user.coins = 15
        val room = enter(main, 200001)
        ownerSays(room, 200001, "欢迎")
        var dialog = inputDialog(room)
        dialog.findViewById<View>(R.id.input_top_fly).performClick()
        send(dialog, "飞起来")
        assertTrue(waitFor { texts(room.window.decorView).contains("飞起来") })
        assertEquals(5L, user.coins)
        dialog = inputDialog(room)
        dialog.findViewById<View>(R.id.input_top_fly).performClick()
        send(dialog, "再飞一次")
        assertTrue(rechargeOpened(room))
        assertEquals(5L, user.coins)
        assertFalse(texts(room.window.decorView).contains("再飞一次"))
    }

    /** The input's horn tab, which the room offers, sends a horn to every room for its coins. */
    @Test
    fun hornIsSentFromTheInput() {
        val room = enter(signIn(), 200001)
        val user = server.user(MMKVUtils.getUid()).apply { coins = 150 }
        val dialog = inputDialog(room)
        val horn = dialog.findViewById<View>(R.id.input_top_horn)
        assertTrue(waitFor { horn.isShown })
        horn.performClick()
        send(dialog, "大喇叭来啦")
        assertTrue(waitFor { user.coins == 50L && texts(room.window.decorView).any { it.contains("大喇叭来啦") } })
    }

    /** The uid on each seat 1..8 of room [id], as room/seat-list-data gives them. */
    private fun seats(id: Long) = server.call(200002, "room/seat-list-data?id=$id").getAsJsonArray("seat_list").map { it.asJsonObject["uid"].asLong }

    private fun seatName(room: BaseRoomActivity, seat: Int) = room.findViewById<View>(room.resources.getIdentifier("seat$seat", "id", room.packageName)).findViewById<TextView>(R.id.nickname).text.toString()

    /** Tapping an empty seat takes it, every member sees it taken; the mic bar's 下麦 leaves it. */
    @Test
    fun takeAndLeaveASeat() {
        val main = signIn()
        val room = enter(main, 200001)
        ownerSays(room, 200001, "来坐")
        click(room, R.id.seat3)
        val me = server.user(MMKVUtils.getUid())
        assertTrue(waitFor { seats(200001)[2] == me.uid && seatName(room, 3) == me.nickname })
        assertEquals(room.getString(R.string.room_mic_down), room.findViewById<TextView>(R.id.up_down_mic_text).text.toString())
        server.call(200002, "room/in?id=200001")
        server.call(200002, "room/start-talk?id=200001&seat=5")
        assertTrue(waitFor { seatName(room, 5) == "阿杰" })
        click(room, R.id.up_down_mic_bg)
        assertTrue(waitFor { seats(200001)[2] == 0L && seatName(room, 3).isEmpty() })
        server.call(200002, "room/out?id=200001")
    }

    /** With free mic off a seat is refused; a request joins the owner's queue, and once agreed to the user is seated; invited, asked and seated. */
    @Test
    fun micQueueWhenFreeMicIsOff() {
        server.call(200001, "room/in?id=200001")
        server.call(200001, "room/close-free-talk?id=200001")
        try {
            val main = signIn()
            val room = enter(main, 200001)
            ownerSays(room, 200001, "排麦吧")
            val me = MMKVUtils.getUid()
            click(room, R.id.seat2)
            assertTrue(waitFor { lastToast() == "请先申请上麦" })
            click(room, R.id.room_mic)
            assertTrue(waitFor { server.call(200001, "room/want-talk-user-list").getAsJsonArray("want_talk_user_list").any { it.asJsonObject["uid"].asLong == me } })
            server.call(200001, "room/start-talk?id=200001&uid=$me&created_from=agree")
            assertTrue(waitFor { seats(200001).contains(me) && RoomManager.getRoomStateInfo()?.roomCreateInAction == "talk" })
            // off again, then invited by the owner: asked, and on yes seated
            waitFor(600) { false }
            click(room, R.id.up_down_mic_bg)
            assertTrue(waitFor { !seats(200001).contains(me) })
            server.call(200001, "room/invite-talk?id=200001&uid=$me")
            assertTrue(waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && (it.findViewById<TextView>(android.R.id.title)?.text == "上麦邀请") } })
            ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(android.R.id.button1).performClick()
            assertTrue(waitFor { seats(200001).contains(me) })
        } finally {
            server.call(200001, "room/open-free-talk?id=200001")
        }
    }

    /** The owner's 连麦 turns free mic off, then lists the requests: one refused, one accepted, who then may sit. */
    @Test
    fun ownerAnswersTheMicQueue() {
        val room = myRoom()
        val me = MMKVUtils.getUid()
        try {
            click(room, R.id.room_mic)
            var confirm: Dialog? = null
            check(waitFor { confirm = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.title)?.text == room.getString(R.string.is_close_free_mic) }; confirm != null })
            confirm!!.findViewById<View>(android.R.id.button1).performClick()
            assertTrue(waitFor { RoomManager.getRoomStateInfo()?.free_talk == "0" })
            for (uid in listOf(200001L, 200002L)) {
                server.call(uid, "room/in?id=$me")
                server.call(uid, "room/want-talk?id=$me")
            }
            click(room, R.id.room_mic)
            var queue: androidx.fragment.app.Fragment? = null
            check(waitFor { queue = room.supportFragmentManager.findFragmentByTag("ConnectDialogFragment"); queue?.view != null })
            fun rows() = queue!!.requireView().findViewById<ViewGroup>(R.id.mic_queue_list).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            fun names() = rows().map { it.findViewById<TextView>(R.id.item_nickname).text.toString() }
            fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.item_nickname).text.toString() == name }
            assertTrue(waitFor { names().sorted() == listOf("小美", "阿杰").sorted() })
            row("小美").findViewById<View>(R.id.item_refuse).performClick()
            assertTrue(waitFor { names() == listOf("阿杰") })
            row("阿杰").findViewById<View>(R.id.item_accept).performClick()
            assertTrue(waitFor { !queue!!.isAdded })
            // the dialog closes at once; the agreement is done once the stand-in's queue is empty
            assertTrue(waitFor { server.call(me, "room/want-talk-user-list?id=$me").getAsJsonArray("want_talk_user_list").isEmpty })
            assertEquals("请先申请上麦", server.call(200001, "room/start-talk?id=$me").get("err_msg").asString)
            assertTrue(server.call(200002, "room/start-talk?id=$me").has("seat_list"))
        } finally {
            // the shared user's room as it was: free mic on, nobody in it but its owner
            server.call(me, "room/open-free-talk?id=$me")
            for (uid in listOf(200001L, 200002L)) server.call(uid, "room/out?id=$me")
        }
    }

    /** The owner locks an empty seat from its menu: nobody can take it until it is unlocked. */
    @Test
    fun ownerLocksASeat() {
        val room = myRoom()
        val me = MMKVUtils.getUid()
        click(room, R.id.seat1)
        tapText("封禁此麦位")
        assertTrue(waitFor { RoomManager.getRoomStateInfo()?.talkUserList?.seat_list?.get(0)?.close == 1 })
        server.call(200002, "room/in?id=$me")
        assertEquals("该麦位已被封禁", server.call(200002, "room/start-talk?id=$me&seat=1").get("err_msg").asString)
        waitFor(600) { false } // the room view ignores a second tap within 500 ms
        click(room, R.id.seat1)
        tapText("解封此麦位")
        assertTrue(waitFor { RoomManager.getRoomStateInfo()?.talkUserList?.seat_list?.get(0)?.close == 0 })
        assertTrue(server.call(200002, "room/start-talk?id=$me&seat=1").has("seat_list"))
        assertTrue(waitFor { seatName(room, 1) == "阿杰" })
        server.call(200002, "room/out?id=$me")
    }

    /** The owner opens the own mic (主播开麦, room/open-talk) and closes it again after saying yes. */
    @Test
    fun ownerOpensAndClosesOwnMic() {
        val room = myRoom()
        val mic = room.findViewById<TextView>(R.id.anchor_mic)
        assertEquals(room.getString(R.string.room_mic_anchor_open), mic.text.toString())
        click(room, R.id.anchor_mic)
        assertTrue(waitFor { RoomManager.getRoomStateInfo()!!.isMicOn && mic.text.toString() == room.getString(R.string.room_mic_anchor_close) })
        waitFor(600) { false }
        click(room, R.id.anchor_mic)
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(android.R.id.button1).performClick()
        assertTrue(waitFor { !RoomManager.getRoomStateInfo()!!.isMicOn && mic.text.toString() == room.getString(R.string.room_mic_anchor_open) })
    }

    /** The owner taps 小美 on seat 2: 禁麦 on her card mutes the seat (her mic shows closed), again unmutes it; an admin may, a member may not. */
    @Test
    fun ownerMutesAndUnmutesASeat() {
        val room = myRoom(signIn("13800007772")) // a room of its own: free mic on, no seat taken
        val me = MMKVUtils.getUid()
        server.call(200001, "room/in?id=$me")
        server.call(200001, "room/start-talk?id=$me&seat=2")
        check(waitFor { seatName(room, 2) == "小美" })
        for (mute in listOf(1, 0)) {
            waitFor(600) { false } // the room view ignores a second tap within 500 ms
            click(room, R.id.seat2)
            var button: View? = null
            check(waitFor { button = room.supportFragmentManager.fragments.filterIsInstance<RoomUserCardDialog>().firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.item_mic_prohibit)?.takeIf { b -> b.isShown } }; button != null })
            button!!.performClick()
            assertTrue(waitFor { RoomManager.getRoomStateInfo()?.talkUserList?.seat_list?.get(1)?.mute == mute && room.findViewById<View>(R.id.seat2).findViewById<View>(R.id.mic_close).isShown == (mute == 1) })
        }
        server.call(200002, "room/in?id=$me")
        assertEquals("no_permission", server.call(200002, "room/close-mic?id=$me&seat=2")["err_code"].asString)
        server.call(me, "room/set-admin?id=$me&uid=200002")
        assertTrue(server.call(200002, "room/open-mic?id=$me&seat=2").has("seat_list"))
        server.call(me, "room/set-admin?id=$me&uid=200002")
    }

    /** Seat scores switched on (published to the room) show on the seats: a rose (10) sent to 小美 on seat 2 shows 10 there. */
    @Test
    fun seatScoresShowTheGiftsReceivedOnASeat() {
        val room = myRoom(signIn("13800007773"))
        val me = MMKVUtils.getUid()
        assertTrue(repeatUntil({ RoomManager.getRoomStateInfo()?.room_show_seat_score == 1 }) { server.call(me, "room/open-seat-score?id=$me") })
        server.call(200001, "room/in?id=$me")
        server.call(200001, "room/start-talk?id=$me&seat=2")
        server.user(200002).coins += 10
        server.call(200002, "gift-log/create?gift_id=1&number=1&to_uid=200001&room_id=$me")
        assertTrue(waitFor { room.findViewById<View>(R.id.seat2).findViewById<TextView>(R.id.seat_score).let { it.isShown && it.text.toString() == "10" } })
        server.call(me, "room/close-seat-score?id=$me")
        assertTrue(waitFor { !room.findViewById<View>(R.id.seat2).findViewById<View>(R.id.seat_score).isShown })
    }

    /** With seat scores on, the top seat wears the crown and the lowest the grass, whichever seat comes first. */
    @Test
    fun seatScoresCrownTheTopSeat() {
        val room = myRoom(signIn("13800007774"))
        val me = MMKVUtils.getUid()
        assertTrue(repeatUntil({ RoomManager.getRoomStateInfo()?.room_show_seat_score == 1 }) { server.call(me, "room/open-seat-score?id=$me") })
        for ((uid, seat) in listOf(200001L to 2, 200002L to 5)) {
            server.call(uid, "room/in?id=$me")
            server.call(uid, "room/start-talk?id=$me&seat=$seat")
        }
        server.user(200002).coins += 20
        server.call(200002, "gift-log/create?gift_id=1&number=2&to_uid=200001&room_id=$me")
        server.user(200001).coins += 10
        server.call(200001, "gift-log/create?gift_id=1&number=1&to_uid=200002&room_id=$me")
        fun mark(seat: Int) = room.findViewById<View>(room.resources.getIdentifier("seat$seat", "id", room.packageName)).findViewById<View>(R.id.seat_score_webp).tag
        assertTrue(waitFor { mark(2) == "big" && mark(5) == "small" })
    }

    /** The online count opens the rank dialog: 在线 lists the members with what each gave here, 贡献榜 the givers, the first of whom claims a prize. */
    @Test
    fun onlineCountOpensTheRoomRanks() {
        val room = myRoom(signIn("13800007781"))
        val me = MMKVUtils.getUid()
        server.user(me).coins += 10
        server.call(me, "gift-log/create?gift_id=1&number=1&to_uid=200001&room_id=$me")
        click(room, R.id.room_online)
        val dialog = { ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView }
        assertTrue(waitFor { texts(dialog()).containsAll(listOf("在线", "贡献榜", server.user(me).nickname, "贡献 10")) })
        tapText("贡献榜")
        assertTrue(waitFor { withText(dialog(), "领取") != null })
        withText(dialog(), "领取")!!.performClick()
        assertTrue(waitFor { withText(dialog(), "恭喜获得") != null })
        assertEquals("已领取", server.call(me, "room/rank?id=$me").getAsJsonArray("list").last().asJsonObject["button_text"].asString)
    }

    /** 切换账号 in a room: the input panel's switch lists the accounts signed in here; one chosen and confirmed is signed in, the room left. */
    @Test
    fun switchAccountFromARoom() {
        signIn("13800007771")
        val other = MMKVUtils.getUid()
        val room = enter(signIn(), 200001)
        click(room, R.id.room_input)
        (room.supportFragmentManager.findFragmentByTag("InputTextMsgDialog") as InputTextMsgDialog).requireDialog().findViewById<View>(R.id.user_change).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = room.supportFragmentManager.findFragmentByTag("RoomUserSelectDialog")!!.requireView() as RecyclerView
        var row: View? = null
        check(waitFor { row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.item_nickname).text.toString() == server.user(other).nickname }; row != null })
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        room.supportFragmentManager.findFragmentByTag("ConfirmDialog")!!.requireView().findViewById<View>(R.id.confirm_view).performClick()
        assertTrue(waitFor { MMKVUtils.getUid() == other && RoomManager.getRoomStateInfo() == null })
    }

    /** 表情 in the bottom bar: a motion tapped plays on the sender's seat, and one 小美 plays shows on hers, for every member. */
    @Test
    fun motionShowsOnTheSendersSeat() {
        val room = myRoom(signIn("13800007774"))
        val me = MMKVUtils.getUid()
        click(room, R.id.room_motion)
        val grid = room.supportFragmentManager.findFragmentByTag("RoomMotionDialog")!!.requireView() as RecyclerView
        check(waitFor { grid.childCount == 4 })
        grid.getChildAt(0).performClick()
        assertTrue(waitFor { room.findViewById<View>(R.id.anchor_motion).isShown })
        server.call(200001, "room/in?id=$me")
        server.call(200001, "room/start-talk?id=$me&seat=2")
        check(waitFor { seatName(room, 2) == "小美" })
        server.call(200001, "room/motion?id=$me&motion_id=2")
        assertTrue(waitFor { room.findViewById<View>(R.id.seat2).findViewById<View>(R.id.motion).isShown })
    }

    /**
     * Video on a seat: the owner's 开视频 in the mic bar puts the camera's preview in a video slot over the room (the
     * seats give way to the video's head), told to every member; 小美's video on seat 2, opened from her seat's icon,
     * plays in a slot, and the head's 关闭视频 closes it, the seats back.
     */
    @Test
    fun videoOnASeat() {
        val room = myRoom(signIn("13800007775"))
        val me = MMKVUtils.getUid()
        val seats = room.findViewById<View>(R.id.voice_seat_view)
        fun slotOf(uid: Long) = listOf(R.id.play_and_push_live_view_1, R.id.play_and_push_live_view_2).map { room.findViewById<ViewLive>(it) }
            .firstOrNull { it.uid == uid && it.isShown && it.container.getChildAt(0) is TXCloudVideoView }
        click(room, R.id.start_video)
        assertTrue(waitFor { slotOf(me) != null && !seats.isShown && texts(room.window.decorView).contains(server.user(me).nickname + " 的视频") })
        assertEquals(1, server.call(200002, "room/seat-list-data?id=$me")["master_seat_data"].asJsonObject["video"].asInt)
        waitFor(600) { false } // the mic bar ignores a second tap within 500 ms
        click(room, R.id.start_video)
        assertTrue(waitFor { slotOf(me) == null && seats.isShown })
        server.call(200001, "room/in?id=$me")
        server.call(200001, "room/start-talk?id=$me&seat=2")
        server.call(200001, "room/start-video?id=$me&seat=2")
        val icon = room.findViewById<View>(R.id.seat2).findViewById<View>(R.id.video_icon)
        assertTrue(waitFor { icon.isShown })
        icon.performClick()
        assertTrue(waitFor { slotOf(200001) != null && texts(room.window.decorView).contains("小美 的视频") })
        click(room, R.id.video_close)
        assertTrue(waitFor { slotOf(200001) == null && seats.isShown && RoomManager.getRoomStateInfo()!!.playVideoByUid == 0L })
    }

    /**
     * The speaking rings: with the owner's mic open the engine reports the microphone's level (here a tone the
     * recorder's source feeds), and the owner's seat rings; once it is silent the ring stops.
     */
    @Test
    fun speakingRingsFollowTheMicrophone() {
        var loud = true
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(a: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                for (i in 0 until size) a[offset + i] = if (loud) (sin(i * 0.3) * 8000).toInt().toShort() else 0
                return size
            }
        })
        try {
            val room = myRoom(signIn("13800007776"))
            val ring = room.findViewById<View>(R.id.anchor_red_anim_bg)
            waitFor(600) { false }
            assertFalse(ring.isShown)
            click(room, R.id.anchor_mic)
            assertTrue(waitFor { ring.isShown })
            loud = false
            assertTrue(waitFor { !ring.isShown })
        } finally {
            ShadowAudioRecord.clearSource()
        }
    }
}
