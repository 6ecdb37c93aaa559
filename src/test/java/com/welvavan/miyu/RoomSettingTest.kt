package com.welvavan.miyu

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.faceunity.nama.FURenderHelp
import com.faceunity.nama.FaceUnityDialog
import com.welvavan.miyu.AppTestSupport.awaitRoomTopic
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.isStarted
import com.welvavan.miyu.AppTestSupport.lastToast
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.useStandInForRooms
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.AppTestSupport.withText
import com.welvavan.miyu.chat.im.ui.ChatBackgroundActivity
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomNoticeSettingDialog
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomBlindBoxDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomCloseMsgDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMoreFragmentDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomStartLiveTimeDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomVoiceEditDialog
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Room settings and the More sheet, in rooms entered as the app enters them, the stand-in's users on the other side. */
@RunWith(RobolectricTestRunner::class)
class RoomSettingTest {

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

    /** Past the start panel's double-tap guard (one listener for all its controls). */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))

    /** The room screen [from] starts next, created and shown, once its voice room shows. */
    private fun roomOpened(from: Activity, id: Long, live: Boolean = false): BaseRoomActivity {
        check(waitFor { isStarted(from, BaseRoomActivity::class.java) })
        val room = follow(from) as BaseRoomActivity
        check(waitFor { RoomManager.getRoomStateInfo()?.id == id.toString() && (live || room.supportFragmentManager.fragments.any { it is VoiceRoomFragment && it.isVisible }) })
        if (!live) awaitRoomTopic()
        return room
    }

    /** Me → 我的房间. */
    private fun myRoom(main: MainActivity): BaseRoomActivity {
        click(main, R.id.main_tab_me)
        click(main, R.id.my_room)
        return roomOpened(main, MMKVUtils.getUid())
    }

    /** Me → 开播: the own room behind the start panel. */
    private fun startPanel(main: MainActivity): BaseRoomActivity {
        click(main, R.id.main_tab_me)
        click(main, R.id.start_live)
        return roomOpened(main, MMKVUtils.getUid(), live = true)
    }

    private inline fun <reified T : DialogFragment> dialog(room: BaseRoomActivity): T {
        check(waitFor { room.supportFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true } })
        return room.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /** The bottom bar's More button, then the sheet's entry showing [entry]. */
    private fun more(room: BaseRoomActivity, entry: String) {
        click(room, R.id.room_more)
        val sheet = dialog<RoomMoreFragmentDialog>(room).requireView()
        check(waitFor { withText(sheet, entry) != null })
        withText(sheet, entry)!!.performClick()
        idle()
    }

    /** The More sheet opens from the bottom bar with the anchor's entries; each opens what the sheet names. */
    @Test
    fun moreSheetOpensItsEntries() {
        val room = myRoom(signIn("13800000301"))
        click(room, R.id.room_more)
        val sheet = dialog<RoomMoreFragmentDialog>(room).requireView()
        assertTrue(texts(sheet).toString(), waitFor(30_000) { texts(sheet).contains("富豪等级") })
        assertTrue(texts(sheet).containsAll(listOf("管理员", "心动信号", "修改背景", "分享", "消息屏蔽", "奇趣盲盒", "编辑资料")))
        withText(sheet, "奇趣盲盒")!!.performClick()
        idle()
        dialog<RoomBlindBoxDialog>(room)
        more(room, "消息屏蔽")
        val filter = dialog<RoomCloseMsgDialog>(room).requireView()
        filter.findViewById<View>(R.id.close_all_paodao).performClick()
        assertTrue(RoomManager.getRoomStateInfo()!!.close_all_paodao)
        more(room, "修改背景")
        assertEquals(ChatBackgroundActivity::class.java.name, shadowOf(room).nextStartedActivity.component!!.className)
    }

    /** The owner renames the room and 小美 sets her room's notice: the screens show the new ones (own save, MQTT). */
    @Test
    fun newTitleAndNoticeShow() {
        val main = signIn("13800000302")
        val room = myRoom(main)
        RoomHelper.clickRoomName(room)
        val edit = dialog<RoomVoiceEditDialog>(room).requireView()
        edit.findViewById<EditText>(R.id.room_edit_input).setText("周五夜话")
        edit.findViewById<View>(R.id.room_edit_ok).performClick()
        assertTrue(waitFor { room.findViewById<TextView>(R.id.room_name).text.toString() == "周五夜话" })
        RoomHelper.quiteRoom()
        RoomHelper.enterRoom(main, "200001")
        val hers = roomOpened(main, 200001)
        server.call(200001, "user/set?id=200001&key=room_notice&value=今晚八点唱歌")
        assertTrue(waitFor { hers.findViewById<TextView>(R.id.notice).text.toString() == "今晚八点唱歌" })
        assertEquals("今晚八点唱歌", RoomManager.getRoomStateInfo()!!.room_notice)
    }

    /** A notice the server refuses (小美's room, which the user doesn't run) is not taken as saved: the room keeps its notice. */
    @Test
    fun refusedNoticeIsNotTakenAsSaved() {
        val main = signIn("13800000319")
        RoomHelper.enterRoom(main, "200001")
        val hers = roomOpened(main, 200001)
        val notice = RoomManager.getRoomStateInfo()!!.room_notice
        RoomNoticeSettingDialog().show(hers.supportFragmentManager, "RoomNoticeSettingDialog")
        val setting = dialog<RoomNoticeSettingDialog>(hers)
        setting.dialog!!.findViewById<EditText>(R.id.notice_title_edittext).setText("我的公告")
        setting.dialog!!.findViewById<View>(R.id.notice_save).performClick()
        assertTrue(waitFor { lastToast() == "没有权限" })
        assertEquals(notice, RoomManager.getRoomStateInfo()!!.room_notice)
        assertTrue(setting.dialog!!.isShowing)
    }

    /** A password must be four digits; a set one locks the room, so another user is asked for it. */
    @Test
    fun roomPasswordIsFourDigits() {
        val room = myRoom(signIn("13800000303"))
        val uid = MMKVUtils.getUid()
        RoomHelper.clickRoomLock(room)
        val edit = dialog<RoomVoiceEditDialog>(room).requireView()
        edit.findViewById<EditText>(R.id.room_edit_input).setText("12")
        edit.findViewById<View>(R.id.room_edit_ok).performClick()
        assertTrue(waitFor { lastToast() == "请输入4位数字密码" })
        assertEquals("0", RoomManager.getRoomStateInfo()!!.room_lock)
        edit.findViewById<EditText>(R.id.room_edit_input).setText("2580")
        edit.findViewById<View>(R.id.room_edit_ok).performClick()
        assertTrue(waitFor { RoomManager.getRoomStateInfo()!!.room_lock == "1" })
        assertEquals("need_password", server.call(200002, "room/in?id=$uid")["err_code"].asString)
        assertEquals("ok", server.call(200002, "room/in?id=$uid&password=2580")["status"].asString)
    }

    /**
     * Me → 开播: the start panel refuses a live without a cover; a cover picked and uploaded, the live starts; the
     * live room's close asks, then ends the live back into the voice room.
     */
    @Test
    fun startLiveWithACoverAndEndIt() {
        val main = signIn("13800000304")
        val uid = MMKVUtils.getUid()
        server.user(uid).isAuth = 1 // real-name auth passed, as a live needs
        val room = startPanel(main)
        check(waitFor { room.findViewById<View>(R.id.item_start_live)?.isShown == true })
        room.findViewById<android.widget.CheckBox>(R.id.agreement_checkbox).isChecked = true
        click(room, R.id.item_start_live)
        assertTrue(waitFor { lastToast() == room.getString(R.string.room_no_cover_warning) })
        val picture = java.io.File(room.cacheDir, "cover.jpg").apply {
            val bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.BLUE) }
            outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        com.pizidea.imagepicker.AndroidImagePicker.testPickedPaths = listOf(picture.path)
        try {
            later()
            click(room, R.id.item_cover_layout)
            assertTrue(waitFor { !RoomManager.getRoomStateInfo()?.room_cover.isNullOrEmpty() })
        } finally {
            com.pizidea.imagepicker.AndroidImagePicker.testPickedPaths = null
        }
        later()
        click(room, R.id.item_start_live)
        assertTrue(waitFor { RoomManager.isLiveRoom() && room.supportFragmentManager.fragments.any { it is com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment && it.isVisible } })
        assertEquals(1, server.call(200002, "room/in?id=$uid")["is_live"].asInt)
        click(room, R.id.room_close)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        assertTrue(waitFor { !RoomManager.isLiveRoom() && room.supportFragmentManager.fragments.any { it is VoiceRoomFragment && it.isVisible } })
        assertEquals(0, server.call(200002, "room/in?id=$uid")["is_live"].asInt)
    }

    /** The top-right menu's [entry], once its menu shows. */
    private fun menu(room: BaseRoomActivity, entry: String) {
        click(room, R.id.top_right_menu)
        var item: View? = null
        check(waitFor { item = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { withText(it.window!!.decorView, entry) }; item != null })
        item!!.performClick()
        idle()
    }

    /** 开播 from the own voice room's top-right menu: the start panel shows over the camera preview; its close goes back to the room. */
    @Test
    fun startFromTheVoiceRoomMenuShowsTheStartPanel() {
        val room = myRoom(signIn("13800000309"))
        menu(room, room.getString(R.string.start_live))
        assertTrue(waitFor { room.startLiveLayout?.isShown == true && room.findViewById<View>(R.id.item_start_live).isShown })
        later()
        click(room, R.id.item_close)
        assertTrue(waitFor { !room.startLiveLayout!!.isShown && room.findViewById<View>(R.id.voice_seat_view).isShown })
    }

    /** The menu's 分享: the share sheet shows the room's QR code, and 复制链接 copies the room's link. */
    @Test
    fun shareSheetCopiesTheRoomsLink() {
        val room = myRoom(signIn("13800000310"))
        menu(room, "分享")
        val sheet = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomShareDialog>(room).requireView()
        assertTrue(waitFor { sheet.findViewById<android.widget.ImageView>(R.id.invite_code).drawable != null })
        withText(sheet, "复制链接")!!.performClick()
        assertEquals("已复制", lastToast())
        val clip = room.getSystemService(android.content.ClipboardManager::class.java).primaryClip
        assertEquals("${AppTestSupport.host}room?id=${MMKVUtils.getUid()}", clip!!.getItemAt(0).text.toString())
    }

    /** Me → 开播: the start panel's daily start time opens its dialog; the time picked is saved and shown. */
    @Test
    fun startTimeIsPickedOnTheStartPanel() {
        val room = startPanel(signIn("13800000307"))
        val startTime = room.findViewById<TextView>(R.id.start_time)
        check(waitFor { startTime.isShown && startTime.text.toString() == "设置每日开播时间" })
        later()
        click(room, R.id.start_time)
        val picker = dialog<RoomStartLiveTimeDialog>(room).requireView()
        picker.findViewById<android.widget.NumberPicker>(R.id.start_time_hour).value = 20
        picker.findViewById<android.widget.NumberPicker>(R.id.start_time_minute).value = 30
        picker.findViewById<View>(R.id.start_time_ok).performClick()
        assertTrue(waitFor { startTime.text.toString() == "每日开播 20:30" })
        assertEquals("73800", server.user(MMKVUtils.getUid()).settings["day_live_start_at"])
    }

    /** Me → 开播 → 美颜: a level set on the panel reaches the renderer; a sticker of the 贴纸 tab is downloaded into the cache and put on. */
    @Test
    fun beautyPanelSetsALevelAndDownloadsASticker() {
        val room = startPanel(signIn("13800000308"))
        check(waitFor { room.findViewById<View>(R.id.item_beauty).isShown })
        later()
        click(room, R.id.item_beauty)
        val panel = dialog<FaceUnityDialog>(room).requireView()
        withText(panel, "红润")!!.performClick()
        val bar = panel.findViewById<SeekBar>(R.id.sb_seek_bar)
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 60, true)
        assertEquals(0.6f, FURenderHelp.settings["RedLevel"])
        withText(panel, "贴纸")!!.performClick()
        assertTrue(waitFor { withText(panel, "兔耳朵") != null })
        withText(panel, "兔耳朵")!!.performClick()
        val cached = File(room.cacheDir, "faceunity/rabbit_ears.bundle")
        assertTrue(waitFor { FURenderHelp.settings["sticker"] == cached.absolutePath })
        assertEquals("beauty asset beauty/sticker/rabbit_ears.bundle", cached.readText())
    }

    /** A member the room no longer holds (it left from another device) is told by the heartbeat to stop: the room closes. */
    @Test
    fun heartbeatClosesARoomTheServerLeft() {
        val main = signIn("13800000305")
        RoomHelper.enterRoom(main, "200001")
        val room = roomOpened(main, 200001)
        server.call(MMKVUtils.getUid(), "room/out?id=200001")
        assertTrue(waitFor(30_000) { RoomManager.getRoomStateInfo() == null })
        assertTrue(room.isFinishing)
    }
    /**
     * What others do shows over the room: 小美 comes in on her mount (the entry car), opens a noble (its banner) and
     * sends a bullet (it flies across); 阿杰's gift raises the owner's live level (the level-up banner).
     */
    @Test
    fun roomMessagesBringTheirOverlays() {
        val room = myRoom(signIn("13800000306"))
        val uid = MMKVUtils.getUid()
        val page = room.supportFragmentManager.fragments.filterIsInstance<VoiceRoomFragment>().first()
        server.user(200001).coins = 100_000
        server.call(200001, "mall/buy-pet?pet_id=41&day=7")
        server.call(200001, "user/set-pet?pet_id=41")
        server.call(200001, "room/in?id=$uid")
        val car = room.findViewById<View>(R.id.user_pet_in_view)
        assertTrue(waitFor { car.isShown && texts(car).containsAll(listOf("小美", " 进入了房间")) })
        assertTrue(waitFor { car.findViewById<View>(R.id.pet_video).visibility == View.VISIBLE })
        server.call(200001, "noble/renew?noble_level=1")
        // the banners take their bands below the seats' band, not over it
        val seats = room.findViewById<View>(R.id.voice_seat_scroll)
        assertTrue(waitFor { page.getRoomNobleView()?.let { it.isShown && texts(it).contains("开通了骑士") && it.top >= seats.bottom } == true })
        server.user(200002).coins = 1000
        server.call(200002, "gift-log/create?gift_id=2&to_uid=$uid&number=2&id=$uid")
        assertTrue(waitFor { page.roomLevelUpView?.let { it.isShown && texts(it).contains("升级到 Lv.1") && it.top >= seats.bottom } == true })
        server.call(200001, "room/send-bullet?id=$uid&content=飞屏来啦")
        assertTrue(waitFor { page.getRoomFlyView()?.let { texts(it).contains("飞屏来啦") } == true })
    }
}
