package com.welvavan.miyu

import android.Manifest
import android.widget.TextView
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import com.welvavan.miyu.AppTestSupport.lastToast
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.test.platform.app.InstrumentationRegistry
import com.welvavan.miyu.chat.modules.room.floating.RoomFloatService
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The room jobs, from Home and Me on, with the stand-in's rooms and a second user on the other side. */
@RunWith(RobolectricTestRunner::class)
class RoomTest {

    @Before
    fun setUp() {
        useStandIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @After
    fun leaveRooms() {
        if (RoomManager.getRoomStateInfo() != null) RoomHelper.quiteRoom()
        RoomHelper.showRoomFloat = false
        server.call(200001, "room/remove-password?id=200001")
    }

    /** The room screen [from] starts next, created and shown; other screens started meanwhile are passed over. */
    private fun roomOpened(from: Activity): BaseRoomActivity {
        check(waitFor { generateSequence { shadowOf(from).peekNextStartedActivity()?.takeIf { it.component?.className != BaseRoomActivity::class.java.name }?.also { shadowOf(from).nextStartedActivity } }.count() >= 0 && shadowOf(from).peekNextStartedActivity() != null })
        return follow(from) as BaseRoomActivity
    }

    /** Me → 我的房间: signs in and opens the own voice room. */
    private fun myRoom(main: MainActivity = signIn()): BaseRoomActivity {
        click(main, R.id.main_tab_me)
        click(main, R.id.my_room)
        val room = roomOpened(main)
        check(waitFor { RoomManager.getRoomStateInfo() != null && room.supportFragmentManager.fragments.any { it is VoiceRoomFragment && it.isVisible } })
        return room
    }

    /** Taps the item showing [text] in the dialog in front. */
    private fun tapText(text: String) {
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.performClick()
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
        assertTrue(texts(main.window.decorView).contains("小美的房间"))
        assertTrue(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.any { it.component!!.className == RoomFloatService::class.java.name })
        val other = enter(main, 200002)
        assertTrue(waitFor { texts(other.window.decorView).contains("阿杰的房间") })
        assertFalse(texts(main.window.decorView).contains("小美的房间"))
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

    /** An upward slide in a room goes to the next room that has someone in it. */
    @Test
    fun slideUpGoesToTheNextRoom() {
        server.call(200002, "room/in?id=200002")
        val main = signIn()
        val room = enter(main, 200001)
        val x = 540f
        var time = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = room.dispatchTouchEvent(MotionEvent.obtain(time, time++, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 1700f)
        for (y in 1650 downTo 700 step 50) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        waitFor(1000) { false }
        touch(MotionEvent.ACTION_UP, 700f)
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
}
