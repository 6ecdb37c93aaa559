package com.welvavan.miyu

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.welvavan.miyu.AppTestSupport.account
import com.welvavan.miyu.AppTestSupport.awaitRoomTopic
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.repeatUntil
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.touch
import com.welvavan.miyu.AppTestSupport.useStandInForRooms
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.AppTestSupport.withText
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomAdminDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomLockDialog
import com.welvavan.miyu.chat.modules.chatroom.fragment.GiftPickerDialogFragment
import com.welvavan.miyu.chat.modules.session.gift.GiftPageFragment
import com.welvavan.miyu.chat.modules.me.BindAnchorActivity
import android.widget.EditText
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomUserCardDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.InputTextMsgDialog
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import kotlin.math.sin

/** The user card in a room and what the owner and admins do from it, with the stand-in's users on the other side. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class RoomCardTest {

    @Before
    fun setUp() {
        useStandInForRooms()
    }

    @After
    fun leaveRoom() {
        if (RoomManager.getRoomStateInfo() != null) RoomHelper.quiteRoom()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Me → 我的房间: signs in as the user of [phone] (a room of its own each test) and opens the own voice room. */
    private fun myRoom(phone: String): BaseRoomActivity {
        val main = signIn(phone)
        click(main, R.id.main_tab_me)
        click(main, R.id.my_room)
        check(waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == BaseRoomActivity::class.java.name })
        val room = follow(main) as BaseRoomActivity
        check(waitFor { RoomManager.getRoomStateInfo() != null && room.supportFragmentManager.fragments.any { it is VoiceRoomFragment && it.isVisible } })
        awaitRoomTopic()
        return room
    }

    /** [uid] comes into room [id] and says [line] until it shows in [room]'s list. */
    private fun says(room: BaseRoomActivity, uid: Long, id: Long, line: String) {
        server.call(uid, "room/in?id=$id")
        check(waitFor(20_000) { server.call(uid, "room/send?id=$id&content=$line"); waitFor(500) { texts(room.window.decorView).contains(line) } }) { "no room message" }
    }

    /** The card a tap on [view] opened, once its data shows [nickname]. */
    private fun cardOpened(room: BaseRoomActivity, view: View, nickname: String): View {
        touch(view)
        check(waitFor { room.supportFragmentManager.fragments.any { it is RoomUserCardDialog } })
        val card = room.supportFragmentManager.fragments.filterIsInstance<RoomUserCardDialog>().last().requireView()
        check(waitFor { card.findViewById<TextView>(R.id.item_nickname).text.toString() == nickname })
        return card
    }

    /** The yes button of the confirm popup in front. */
    private fun confirm() {
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(android.R.id.button1) != null }
            .findViewById<View>(android.R.id.button1).performClick()
        idle()
    }

    private fun members(id: Long) = server.call(id, "room/user-list-data?id=$id").getAsJsonArray("user_list").map { it.asJsonObject["uid"].asLong }

    /** The owner taps a member's chat line: her card opens as one panel with her data, and 踢出 puts her out of the room for good. */
    @Test
    fun ownerKicksAMemberFromHerCard() {
        val room = myRoom("13800009101")
        val uid = MMKVUtils.getUid()
        says(room, 200001, uid, "大家好")
        val card = cardOpened(room, withText(room.window.decorView, "大家好")!!, "小美")
        assertTrue(card.findViewById<View>(R.id.item_kick).isShown)
        // one panel at the bottom, showing the member's menu and not the owner's
        assertTrue(card.background != null && card.height < room.window.decorView.height)
        assertFalse(card.findViewById<View>(R.id.item_anchor_chat).isShown)
        card.findViewById<View>(R.id.item_kick).performClick()
        confirm()
        assertTrue(waitFor { !members(uid).contains(200001L) })
        assertEquals("kicked", server.call(200001, "room/in?id=$uid")["err_code"].asString)
        // a member who is not an admin may not kick, nor an admin the owner
        server.call(200002, "room/in?id=$uid")
        assertEquals("no_permission", server.call(200002, "room/kick?id=$uid&uid=$uid")["err_code"].asString)
        server.call(uid, "room/set-admin?id=$uid&uid=200002")
        assertEquals("no_permission", server.call(200002, "room/kick?id=$uid&uid=$uid")["err_code"].asString)
        assertFalse(members(uid).isEmpty())
    }

    /**
     * The owner's rank PK with a horn showing: the chat keeps its last three lines whole under the horn and the bar, none
     * lying over another, and a member's line opens his card.
     */
    @Test
    fun chatKeepsItsLinesUnderTheRankPkAndAHorn() {
        val room = myRoom("13800009109")
        val uid = MMKVUtils.getUid()
        server.call(account("13800009209"), "pk/join-season?pool=season")
        BaseRoomHelper.requestStartPkMatching(room, "season")
        check(waitFor { RoomRankPkHelper.isPkMode() })
        server.user(200001).coins = 1000
        server.call(200001, "room/send-speaker?id=$uid&content=大家好呀")
        val fragment = RoomManager.getVoiceRoomFragment()!!
        check(waitFor { fragment.getRoomLabaView()!!.isShown })
        val lines = listOf("第二句话" to 200001L, "阿杰来捧场" to 200002L, "第三句话" to 200001L)
        for ((line, member) in lines) says(room, member, uid, line)
        val list = room.findViewById<View>(R.id.room_msg_list)
        assertTrue(fragment.getRoomLabaView()!!.bottom <= fragment.getRoomVoicePkView()!!.top && fragment.getRoomVoicePkView()!!.bottom <= list.top)
        for ((line, _) in lines) {
            val shown = withText(list, line)!!
            assertTrue(line, Rect().let { shown.getGlobalVisibleRect(it) && it.height() == shown.height })
        }
        cardOpened(room, withText(list, "阿杰来捧场")!!, "阿杰")
    }

    /** The owner agrees to 小美 joining the entertainment room; the members dialog lists her and the admin, and deletes her. */
    @Test
    fun ownerManagesTheRoomsMembersAndAdmins() {
        val room = myRoom("13800009102")
        val uid = MMKVUtils.getUid()
        server.call(200002, "room/in?id=$uid")
        server.call(uid, "room/set-admin?id=$uid&uid=200002")
        server.call(200001, "room/in?id=$uid")
        // her request reaches the owner's room as a confirm dialog
        check(repeatUntil({ room.supportFragmentManager.fragments.any { it is ConfirmDialog } }, 1000) { server.call(200001, "room/to-join?id=$uid&to_uid=$uid") })
        room.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().last().requireView().findViewById<View>(R.id.confirm_view).performClick()
        val joyList = { server.call(uid, "user/info?keys=room_join_list&room_id=$uid").getAsJsonArray("room_join_list").map { it.asJsonObject["uid"].asLong } }
        assertTrue(waitFor { joyList() == listOf(200001L) })
        RoomAdminDialog().show(room.supportFragmentManager, "RoomAdminDialog")
        idle()
        val dialog = room.supportFragmentManager.fragments.filterIsInstance<RoomAdminDialog>().single().requireView()
        assertTrue(waitFor { texts(dialog).contains("阿杰") })
        dialog.findViewById<View>(R.id.room_joy_tab).performClick()
        assertTrue(waitFor { texts(dialog).contains("小美") && !texts(dialog).contains("阿杰") })
        dialog.findViewById<View>(R.id.room_member_edit).performClick()
        idle()
        withText(dialog, room.getString(R.string.room_member_delete))!!.performClick()
        idle()
        room.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().last().requireView().findViewById<View>(R.id.confirm_view).performClick()
        assertTrue(waitFor { joyList().isEmpty() && !texts(dialog).contains("小美") })
        // only the owner deletes members
        assertEquals("no_permission", server.call(200002, "room/delete-join?id=$uid&to_uid=200001")["err_code"].asString)
    }

    /** The owner shuts 小美 up and then locks her account from her card: either way she may not speak. */
    @Test
    fun shutUpAndLockedMembersMayNotSpeak() {
        val room = myRoom("13800009103")
        val uid = MMKVUtils.getUid()
        says(room, 200001, uid, "大家好")
        cardOpened(room, withText(room.window.decorView, "大家好")!!, "小美").findViewById<View>(R.id.item_gag).performClick()
        confirm()
        assertTrue(waitFor { server.call(200001, "room/send?id=$uid&content=在吗")["err_code"]?.asString == "shut_up" })
        server.call(uid, "room/shut-up?id=$uid&uid=200001")
        waitFor(600) { false } // the list ignores a second tap within 500 ms
        cardOpened(room, withText(room.window.decorView, "大家好")!!, "小美").findViewById<View>(R.id.item_lock).performClick()
        idle()
        room.supportFragmentManager.fragments.filterIsInstance<RoomLockDialog>().single().requireView().findViewById<View>(R.id.confirm_view).performClick()
        assertTrue(waitFor { server.call(200001, "room/send?id=$uid&content=在吗")["err_code"]?.asString == "locked" })
        server.call(uid, "user/unlock?uid=200001&room_id=$uid")
        // only a room's owner locks, and not in another's room
        assertEquals("no_permission", server.call(200002, "user/lock?uid=200001&room_id=$uid")["err_code"].asString)
    }

    /** 送礼 on 阿杰's card (confirmed, as he is not the anchor) opens the gift panel on him, and the gift reaches him. */
    @Test
    fun giftFromACardGoesToThatUser() {
        val room = myRoom("13800009104")
        val uid = MMKVUtils.getUid()
        says(room, 200002, uid, "我是阿杰")
        cardOpened(room, withText(room.window.decorView, "我是阿杰")!!, "阿杰").findViewById<View>(R.id.item_gift).performClick()
        idle()
        val card = room.supportFragmentManager.fragments.filterIsInstance<RoomUserCardDialog>().last()
        card.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().requireView().findViewById<View>(R.id.confirm_view).performClick()
        idle()
        val panel = room.supportFragmentManager.findFragmentByTag("GiftPickerDialogFragment") as GiftPickerDialogFragment
        check(waitFor { (panel.getGiftPickerView()?.currentFragment as? GiftPageFragment<*>)?.viewList?.isNotEmpty() == true }) { "no gifts" }
        server.user(uid).coins = 1000
        val before = server.user(200002).money
        panel.getGiftPickerView()!!.currentFragment.requireView().findViewById<View>(R.id.button_send_gift).performClick()
        assertTrue(waitFor { server.user(200002).money == before + 10 })
        assertEquals(990L, server.user(uid).coins)
    }

    /** 绑定主播 on 阿杰's card opens the binding form on him; once the user is his broker, the card sets his point instead. */
    @Test
    fun bindAnAnchorAndSetItsPointFromTheCard() {
        val room = myRoom("13800009105")
        val uid = MMKVUtils.getUid()
        says(room, 200002, uid, "我是阿杰")
        cardOpened(room, withText(room.window.decorView, "我是阿杰")!!, "阿杰").findViewById<View>(R.id.bind_anchor).performClick()
        check(waitFor { shadowOf(room).peekNextStartedActivity()?.component?.className == BindAnchorActivity::class.java.name })
        val bind = shadowOf(room).nextStartedActivity
        assertEquals(listOf("200002", "阿杰"), listOf(bind.getStringExtra("uid"), bind.getStringExtra("nickname")))
        // the form's post (its photos uploaded), as ProfileTest sends it
        server.call(uid, "broker/bind-v2?to_uid=200002&intro=每晚唱歌&wx_photo=wx.jpg,&room_photo=live.jpg,")
        val card = cardOpened(room, withText(room.window.decorView, "我是阿杰")!!, "阿杰")
        assertFalse(card.findViewById<View>(R.id.bind_anchor).isShown)
        card.findViewById<View>(R.id.live_point).performClick()
        idle()
        val point = room.supportFragmentManager.findFragmentByTag("MyAnchorPointDialog")!!.requireView()
        point.findViewById<EditText>(R.id.anchor_point_edit).setText("60")
        point.findViewById<View>(R.id.anchor_point_save).performClick()
        assertTrue(waitFor { server.call(uid, "user/info?keys=broker_live_point&uid=200002")["broker_live_point"].asInt == 60 })
        // another user may not set it
        assertEquals("param_error", server.call(200001, "broker/set-broker-point?to_uid=200002&live_point=1")["err_code"].asString)
    }

    /** @TA on 小美's card opens the input with "@小美 " in it; the line sent after it shows in the room. */
    @Test
    fun atAUserFromHerCard() {
        val room = myRoom("13800009106")
        says(room, 200001, MMKVUtils.getUid(), "有人吗")
        cardOpened(room, withText(room.window.decorView, "有人吗")!!, "小美").findViewById<View>(R.id.item_at).performClick()
        idle()
        val input = (room.supportFragmentManager.findFragmentByTag("InputTextMsgDialog") as InputTextMsgDialog).requireDialog()
        val edit = input.findViewById<EditText>(R.id.editTextMessage)
        assertEquals("@小美 ", edit.text.toString())
        edit.append("欢迎")
        input.findViewById<View>(R.id.buttonSendMessage).performClick()
        assertTrue(waitFor { texts(room.window.decorView).contains("@小美 欢迎") })
    }

    /** The owner's own card: 关闭麦克风 asks first, and 取消 leaves the mic on and her voice going out (her seat's ring). */
    @Test
    fun ownerDecliningToCloseTheMicOnHerCardKeepsItOn() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(a: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                for (i in 0 until size) a[offset + i] = (sin(i * 0.3) * 8000).toInt().toShort()
                return size
            }
        })
        try {
            val room = myRoom("13800009107")
            val ring = room.findViewById<View>(R.id.anchor_red_anim_bg)
            waitFor(600) { false }
            click(room, R.id.anchor_mic)
            check(waitFor { ring.isShown })
            waitFor(600) { false }
            cardOpened(room, room.findViewById(R.id.anchor_avatar), MMKVUtils.getUserNickname()!!).findViewById<View>(R.id.item_close_mic).performClick()
            ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(android.R.id.button2) != null }
                .findViewById<View>(android.R.id.button2).performClick()
            assertFalse(waitFor(3000) { !RoomManager.getRoomStateInfo()!!.isMicOn || !ring.isShown })
        } finally {
            ShadowAudioRecord.clearSource()
        }
    }
}
