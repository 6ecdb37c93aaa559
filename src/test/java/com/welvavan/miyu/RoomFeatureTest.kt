package com.welvavan.miyu

import android.Manifest
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.lastToast
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomBlindBoxDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomPkSelectDialog
import com.welvavan.miyu.chat.modules.chatroom.fragment.PKRoomFragment
import com.welvavan.miyu.chat.modules.room.Helper.RoomPkHelper
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The room features, in a room entered as the app enters it, with the stand-in's users on the other side. */
@RunWith(RobolectricTestRunner::class)
class RoomFeatureTest {

    @Before
    fun setUp() {
        // a room another test class left open: only this device forgets it (that test's session is gone)
        if (RoomManager.getRoomStateInfo() != null) RoomManager.quiteRoom()
        RoomHelper.showRoomFloat = false
        useStandIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /** Each test leaves its room, as 退出房间 does: the room state outlives a test in this JVM. */
    @After
    fun leaveRoom() {
        if (RoomManager.getRoomStateInfo() != null) RoomHelper.quiteRoom()
        idle()
    }

    /** Enters the room of [id] from [main], as a room card does, once its voice room shows. */
    private fun enter(main: MainActivity, id: Long): BaseRoomActivity {
        RoomHelper.enterRoom(main, id.toString())
        // screens the sign-in started before are passed over
        check(waitFor {
            while (shadowOf(main).peekNextStartedActivity()?.component?.className.let { it != null && it != BaseRoomActivity::class.java.name }) shadowOf(main).nextStartedActivity
            shadowOf(main).peekNextStartedActivity() != null
        })
        val room = follow(main) as BaseRoomActivity
        check(waitFor { RoomManager.getRoomStateInfo()?.id == id.toString() && room.supportFragmentManager.fragments.any { (it is VoiceRoomFragment || it is LiveRoomFragment) && it.isVisible } })
        return room
    }

    private inline fun <reified T : DialogFragment> dialog(room: BaseRoomActivity): T {
        check(waitFor { room.supportFragmentManager.fragments.any { it is T } })
        return room.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun clubName(anchor: Long) =
        server.call(anchor, "user/info?keys=club_panel&uid=$anchor").getAsJsonObject("club_panel")["club_name"].asString

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The anchor names a club from the room's club label; the label then shows it, for the anchor and the room. */
    @Test
    fun anchorCreatesAndRenamesTheClub() {
        val main = signIn("13800000091")
        val uid = MMKVUtils.getUid()
        val room = enter(main, uid)
        room.findViewById<TextView>(R.id.anchor_club).performClick()
        idle()
        val create = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomClubCreateDialog>(room)
        create.requireView().findViewById<EditText>(R.id.club_name_input).setText("星光团")
        create.requireView().findViewById<TextView>(R.id.club_name_save).performClick()
        assertTrue(waitFor { room.findViewById<TextView>(R.id.anchor_club).text.toString() == "星光团" })
        assertEquals("星光团", clubName(uid))
        // renaming costs coins: with too few, the name stays
        server.user(uid).coins = 10
        assertEquals("no_coin", server.call(uid, "club/rename?club_name=新名字")["err_code"].asString)
        assertEquals("星光团", clubName(uid))
    }

    /** A viewer opens the anchor's club panel, joins for the first month's fee and is listed among the members. */
    @Test
    fun viewerJoinsTheAnchorsClub() {
        server.call(200001, "club/create?club_name=美美团")
        val main = signIn("13800000092")
        val uid = MMKVUtils.getUid()
        server.user(uid).coins = 1000
        val room = enter(main, 200001)
        assertTrue(waitFor { RoomManager.getRoomStateInfo()?.club_name == "美美团" })
        RoomHelper.clickClub(room)
        idle()
        val panel = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomClubDialog>(room)
        assertTrue(waitFor { texts(panel.requireView()).contains("美美团") && panel.requireView().findViewById<TextView>(R.id.join_club).isShown })
        panel.requireView().findViewById<TextView>(R.id.join_club).performClick()
        assertTrue(waitFor { lastToast() == "加入成功!" })
        assertEquals(990, server.user(uid).coins)
        RoomHelper.clickClub(room)
        idle()
        val again = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomClubDialog>(room)
        assertTrue(waitFor { texts(again.requireView()).contains("进入主播的房间  +10经验") })
        again.requireView().findViewById<TextView>(R.id.club_list_btn).performClick()
        assertTrue(waitFor { texts(again.requireView()).contains(server.user(uid).nickname) })
    }

    /** Holds and lets go of a box's button, as a finger does. */
    private fun press(view: android.view.View) {
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
        idle()
    }

    /** The blind box (opened as the More sheet opens it): a draw costs the box's price and puts a gift in the bag; too few coins is refused. */
    @Test
    fun blindBoxDrawsAGiftIntoTheBagForItsPrice() {
        val main = signIn("13800000093")
        val uid = MMKVUtils.getUid()
        server.user(uid).coins = 1000
        val room = enter(main, 200001)
        assertEquals(1, RoomManager.getRoomStateInfo()!!.show_wheel)
        RoomBlindBoxDialog().show(room.supportFragmentManager, "RoomBlindBoxDialog")
        idle()
        val box = dialog<RoomBlindBoxDialog>(room).requireView()
        assertTrue(waitFor { box.findViewById<TextView>(R.id.money).text.toString() == "1,000" })
        assertTrue(texts(box).containsAll(listOf("20金币", "100金币", "500金币", "稀有礼物", "跑车", "城堡")))
        press(box.findViewById(R.id.box_1_click))
        assertTrue(waitFor { box.findViewById<TextView>(R.id.money).text.toString() == "980" })
        assertEquals(980, server.user(uid).coins)
        val won = box.findViewById<android.view.View>(R.id.box_1_image_1).tag as com.welvavan.miyu.chat.model.GameWheelResultData.Prize
        val bag = server.call(uid, "user/info?keys=bag_item_list").getAsJsonArray("bag_item_list").map { it.asJsonObject }
        assertEquals(won.id.toString(), bag.single()["id"].asString)
        // the gold box costs more than is left
        server.user(uid).coins = 100
        press(box.findViewById(R.id.box_3_click))
        assertTrue(waitFor { room.supportFragmentManager.findFragmentByTag("RoomRechargeDialog") != null })
        assertEquals(100, server.user(uid).coins)
    }

    /** Another anchor, signed in on its own device (the stand-in's phone login). */
    private fun anchor(phone: String): Long {
        server.call(0, "user/sms?type=login&phone=$phone")
        return server.call(0, "user/login-phone?phone=$phone&code=${server.lastCode(phone)}")["uid"].asLong
    }

    /** Two live anchors in the season pool are matched: the viewer's PK page shows both, and the gifts each receives are its score. */
    @Test
    fun anchorsMatchedInThePkPoolScoreByTheGiftsTheyReceive() {
        val main = signIn("13800000094")
        val uid = MMKVUtils.getUid()
        server.user(uid).coins = 1000
        val (a, b) = listOf(anchor("13800000194"), anchor("13800000294"))
        server.call(a, "room/start-live")
        server.call(b, "room/start-live")
        val room = enter(main, a)
        server.call(a, "pk/join-season?pool=season")
        server.call(b, "pk/join-season?pool=season")
        fun page() = room.supportFragmentManager.fragments.filterIsInstance<PKRoomFragment>().single()
        val (nameA, nameB) = listOf(server.user(a).nickname, server.user(b).nickname)
        assertTrue(waitFor { page().isVisible && texts(page().requireView()).containsAll(listOf("排位PK", "$nameA 0", "0 $nameB")) })
        server.call(uid, "gift-log/create?gift_id=1&number=3&to_uid=$a")
        assertTrue(waitFor { texts(page().requireView()).contains("$nameA 30") })
        // nothing won yet: no bonus to take
        assertEquals("no_bonus", server.call(a, "pk/get-bonus")["err_code"].asString)
    }

    /** The anchor's PK choice: the season pool from RoomPkSelectDialog, where it waits for an opponent; a skill PK needs its text. */
    @Test
    fun anchorJoinsThePkPoolFromTheSelectDialog() {
        val main = signIn("13800000095")
        val uid = MMKVUtils.getUid()
        val room = enter(main, uid)
        RoomHelper.clickRankPk(room)
        idle()
        val select = dialog<RoomPkSelectDialog>(room).requireView()
        select.findViewById<TextView>(R.id.pk_skill).performClick()
        assertTrue(waitFor { lastToast() == "请填写才艺PK内容" })
        RoomHelper.clickRankPk(room)
        idle()
        dialog<RoomPkSelectDialog>(room).requireView().findViewById<TextView>(R.id.pk_season).performClick()
        idle()
        // another anchor joins the same pool and is matched with this one
        val other = anchor("13800000195")
        assertTrue(waitFor { server.call(other, "pk/join-season?pool=season")["status"].asString == "ok" })
        assertTrue(waitFor { RoomPkHelper.isPking() })
    }

    /** The anchor's 额外奖励 in the room opens its tasks (the stand-in's task panel); the split tab lists what raises its split. */
    @Test
    fun anchorTaskButtonOpensTasksAndSplitInTheRoom() {
        val main = signIn("13800000096")
        val room = enter(main, MMKVUtils.getUid())
        room.findViewById<android.view.View>(R.id.anchor_task).performClick()
        idle()
        val tasks = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomTaskFragmentDialog>(room).requireView()
        assertTrue(waitFor { texts(tasks).contains("送出一份礼物") })
        tasks.findViewById<android.view.View>(R.id.rate_tab_rate).performClick()
        assertTrue(waitFor { texts(tasks).contains("粉丝达到10人") })
    }
}
