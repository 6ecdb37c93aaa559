package com.welvavan.miyu

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.AppTestSupport.account
import com.welvavan.miyu.AppTestSupport.awaitRoomTopic
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.isStarted
import com.welvavan.miyu.AppTestSupport.lastToast
import com.welvavan.miyu.AppTestSupport.rechargeOpened
import com.welvavan.miyu.AppTestSupport.repeatUntil
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.withText
import com.welvavan.miyu.AppTestSupport.useStandInForRooms
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.chat.modules.avchat.activity.AvChatDatingActivity
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomUserCardDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomBlindBoxDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMonsterDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomPkSelectDialog
import com.welvavan.miyu.chat.modules.chatroom.fragment.PKRoomFragment
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.model.PkInfoData
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import apiserver.PkApi
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.me.RoomAddMusicActivity
import com.welvavan.miyu.chat.modules.me.widget.MyRoomSelectMusicDialog
import com.welvavan.miyu.chat.modules.music.RoomMusicManager
import com.welvavan.miyu.chat.modules.music.dialog.RoomSelectMusicDialog
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** The room features, in a room entered as the app enters it, with the stand-in's users on the other side. */
@RunWith(RobolectricTestRunner::class)
class RoomFeatureTest {

    @Before
    fun setUp() {
        useStandInForRooms()
    }

    /** Each test leaves its room, as 退出房间 does: the room state outlives a test in this JVM. */
    @After
    fun leaveRoom() {
        if (RoomManager.getRoomStateInfo() != null) RoomHelper.quiteRoom()
        AvChatViewController.get().hangUp()
        idle()
    }

    /** The activity of [type] that [from] (or the app) started next, created and shown; others started before are passed over. */
    private fun started(from: android.app.Activity, type: Class<*>): android.app.Activity {
        check(waitFor { isStarted(from, type) })
        return follow(from)!!
    }

    /** Enters the room of [id] from [main], as a room card does, once its voice room shows. */
    private fun enter(main: MainActivity, id: Long): BaseRoomActivity {
        RoomHelper.enterRoom(main, id.toString())
        val room = started(main, BaseRoomActivity::class.java) as BaseRoomActivity
        check(waitFor { RoomManager.getRoomStateInfo()?.id == id.toString() && room.supportFragmentManager.fragments.any { (it is VoiceRoomFragment || it is LiveRoomFragment) && it.isVisible } })
        awaitRoomTopic()
        return room
    }

    private inline fun <reified T : DialogFragment> dialog(room: BaseRoomActivity): T {
        check(waitFor { room.supportFragmentManager.fragments.any { it is T } })
        return room.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /** The room's card of [uid], once its data arrived (taps on it wait for that). */
    private fun card(room: BaseRoomActivity, uid: Long): android.view.View {
        RoomHelper.showRoomUserCardDialog(room, uid, -1)
        idle()
        val card = dialog<RoomUserCardDialog>(room)
        check(waitFor { card.requireView().findViewById<TextView>(R.id.item_nickname).text.toString() == server.user(uid).nickname })
        return card.requireView()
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
        // the tab line sits under the tab shown (任务 at first)
        fun middle(id: Int) = again.requireView().findViewById<android.view.View>(id).let { v -> IntArray(2).also { v.getLocationInWindow(it) }[0] + v.width / 2 }
        assertEquals(middle(R.id.club_task_btn).toFloat(), middle(R.id.button_line).toFloat(), 1f)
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
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, where the three boxes fit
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
        assertTrue(waitFor { box.findViewById<android.view.View>(R.id.box_3_click).getGlobalVisibleRect(android.graphics.Rect()) }) // the gold box on screen below the others' pools
        press(box.findViewById(R.id.box_1_click))
        assertTrue(waitFor { box.findViewById<TextView>(R.id.money).text.toString() == "980" })
        assertEquals(980, server.user(uid).coins)
        val won = box.findViewById<android.view.View>(R.id.box_1_image_1).tag as com.welvavan.miyu.chat.model.GameWheelResultData.Prize
        val bag = server.call(uid, "user/info?keys=bag_item_list").getAsJsonArray("bag_item_list").map { it.asJsonObject }
        assertEquals(won.id.toString(), bag.single()["id"].asString)
        // the gold box costs more than is left
        server.user(uid).coins = 100
        press(box.findViewById(R.id.box_3_click))
        assertTrue(rechargeOpened(room))
        assertEquals(100, server.user(uid).coins)
    }

    /** Another anchor, signed in on its own device (the stand-in's phone login), past real-name auth as anchors going live are. */
    private fun anchor(phone: String): Long = account(phone).also { server.user(it).isAuth = 1 }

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
        assertTrue(waitFor { RoomRankPkHelper.isPkMode() })
    }

    /** 邀请关注的主播PK lists the anchors the anchor follows; a live one's row offers 邀请PK, which invites it. */
    @Test
    fun anchorInvitesAFollowedLiveAnchorToPk() {
        val main = signIn("13800000097")
        val uid = MMKVUtils.getUid()
        val other = anchor("13800000197")
        server.call(uid, "user-fav/create?to_uid=$other")
        server.call(other, "room/start-live")
        val room = enter(main, uid)
        RoomHelper.clickRankPk(room)
        idle()
        dialog<RoomPkSelectDialog>(room).requireView().findViewById<TextView>(R.id.pk_invite).performClick()
        idle()
        val list = dialog<com.welvavan.miyu.chat.modules.chatroom.fragment.RoomCommunicateFragment>(room).requireView()
        assertTrue(waitFor { withText(list, "邀请PK") != null })
        withText(list, "邀请PK")!!.performClick()
        assertTrue(waitFor { lastToast() == room.getString(R.string.pk_invite_toast) })
        assertEquals("ok", server.call(other, "pk/refuse")["status"].asString)
    }

    /** A listener signs the room in from its entry (签到成功) once a day: the entry goes, a second one is refused, 小美's rank lists the user. */
    @Test
    fun listenerSignsInToTheRoomOnceADay() {
        val main = signIn("13800000098")
        val uid = MMKVUtils.getUid()
        val room = enter(main, 200001)
        val entry = room.findViewById<android.view.View>(R.id.user_sign_in)
        assertTrue(waitFor { entry.isShown })
        entry.performClick()
        idle()
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<android.view.View>(android.R.id.button1).performClick()
        assertTrue(waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains("签到成功") } })
        assertTrue(waitFor { !entry.isShown })
        assertEquals("checked_in", server.call(uid, "room/check-in?id=200001")["err_code"].asString)
        assertEquals(uid, server.call(200001, "room/check-in-list?room_id=200001").getAsJsonArray("list")[0].asJsonObject["uid"].asLong)
    }

    /** 阿杰's luxury gift in his room runs on the runway of the room the user is in: sender, receiver and gift. */
    @Test
    fun luxuryGiftRunsOnEveryRoomsRunway() {
        val main = signIn("13800000099")
        val room = enter(main, MMKVUtils.getUid())
        val page = room.supportFragmentManager.fragments.filterIsInstance<VoiceRoomFragment>().first()
        server.user(200002).coins = 10_000
        server.call(200002, "room/in?id=200002")
        assertTrue(repeatUntil({ page.roomLuxuryPaodaoView?.let { it.isShown && texts(it).any { t -> t.startsWith("阿杰 送给 小美 跑车") } } == true }, 3000) {
            server.call(200002, "gift-log/create?gift_id=4&number=1&to_uid=200001")
        })
    }

    /**
     * Rank PK in the anchor's voice room: matched in the season pool, the room's PK bar shows both anchors and the
     * gifts' scores; at the end it names the winner, who takes the bonus from it.
     */
    @Test
    fun voiceRoomRankPkBarShowsTheScoresAndTheWinnersBonus() {
        val main = signIn("13800000142")
        val uid = MMKVUtils.getUid()
        val room = enter(main, uid)
        val other = anchor("13800000242")
        PkApi.seconds = 8
        try {
            server.call(other, "pk/join-season?pool=season")
            BaseRoomHelper.requestStartPkMatching(room, "season")
            assertTrue(waitFor { RoomRankPkHelper.isPkMode() })
            val bar = RoomManager.getVoiceRoomFragment()!!.getRoomVoicePkView()!!
            val (me, them) = listOf(server.user(uid).nickname, server.user(other).nickname)
            assertTrue(waitFor { texts(bar).containsAll(listOf("$me 0", "0 $them")) })
            server.user(200001).coins = 100
            server.call(200001, "room/in?id=$uid")
            server.call(200001, "gift-log/create?gift_id=1&number=3&to_uid=$uid")
            assertTrue(waitFor { texts(bar).contains("$me 30") })
            assertTrue(waitFor { texts(bar).contains("$me 获胜") && !RoomRankPkHelper.isPkMode() })
            bar.findViewById<TextView>(R.id.pk_bonus).performClick()
            assertTrue(waitFor { server.call(uid, "user/info?keys=bag_item_list").getAsJsonArray("bag_item_list").size() == 1 })
        } finally {
            PkApi.seconds = 180
        }
    }

    /** PK info whose user list comes empty leaves the room's PK bar hidden, and the room open. */
    @Test
    fun rankPkInfoWithNoUsersLeavesTheBarHidden() {
        val room = enter(signIn("13800000143"), MMKVUtils.getUid())
        RoomRankPkHelper.updatePkInfo(PkInfoData().apply { pk_stage = 2; pk_user_list = ArrayList() })
        idle()
        assertEquals(android.view.View.GONE, RoomManager.getVoiceRoomFragment()!!.getRoomVoicePkView()!!.visibility)
        assertFalse(room.isFinishing)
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

    /** From 小美's card in her room the user calls her; she answers, and hanging up costs the started minute. */
    @Test
    fun videoCallFromTheUserCardIsAnsweredAndHungUp() {
        val main = signIn("13800000097")
        val uid = MMKVUtils.getUid()
        server.user(uid).coins = 100
        val income = server.user(200001).money
        val room = enter(main, 200001)
        AppTestSupport.touch(card(room, 200001).findViewById(R.id.item_video_chat)) // shown on the anchor's card, as a finger finds it
        val call = started(room, AvChatDatingActivity::class.java)
        fun status() = call.findViewById<TextView>(R.id.av_status).text.toString()
        assertTrue(waitFor { call.findViewById<TextView>(R.id.av_nickname).text.toString() == "小美" && status() == "正在呼叫…" })
        server.call(200001, "msg/chat-start?to_uid=$uid")
        assertTrue(waitFor { status().startsWith("通话中") && AvChatViewController.get().isEstablish })
        call.findViewById<android.view.View>(R.id.av_hang_up).performClick()
        assertTrue(waitFor { server.user(uid).coins == 90L })
        assertEquals(income + 10, server.user(200001).money)
        assertTrue(call.isFinishing && !AvChatViewController.get().isAvBusy)
    }

    /** 阿杰 calls the user in a room: the call screen rings with accept and refuse, and refusing ends his call. Calling with too few coins is refused. */
    @Test
    fun incomingCallRingsAndIsRefusedAndACallNeedsCoins() {
        val main = signIn("13800000098")
        val uid = MMKVUtils.getUid()
        server.user(200002).coins = 100
        val room = enter(main, 200001)
        // he calls again until it rings: the user's topic may still be subscribing
        check(repeatUntil({ isStarted(room, AvChatDatingActivity::class.java) }, 5000) {
            server.call(200002, "msg/chat-cancel")
            server.call(200002, "msg/chat-to?to_uid=$uid")
        })
        val call = started(room, AvChatDatingActivity::class.java)
        assertTrue(waitFor { call.findViewById<TextView>(R.id.av_nickname).text.toString() == "阿杰" && call.findViewById<android.view.View>(R.id.av_accept).isShown })
        assertEquals("邀请你视频通话", call.findViewById<TextView>(R.id.av_status).text.toString())
        call.findViewById<android.view.View>(R.id.av_refuse).performClick()
        assertTrue(waitFor { server.call(200002, "msg/chat-in")["status"].asString == "error" })
        server.user(uid).coins = 0
        AvChatViewController.get().startCall(room, 200002)
        val refused = started(room, AvChatDatingActivity::class.java)
        assertTrue(waitFor { lastToast() == "金币不足，请先充值" && refused.isFinishing })
        assertEquals("error", server.call(200002, "msg/chat-in")["status"].asString)
    }

    /** Wish gifts sent to the anchor move the room's wish board; a wish gift opens the gift panel, the board's title the day's records. */
    @Test
    fun wishBoardMovesAsWishGiftsArrive() {
        val main = signIn("13800000099")
        val uid = MMKVUtils.getUid()
        server.user(uid).coins = 100_000
        val room = enter(main, 200001)
        val wish = room.findViewById<com.welvavan.miyu.chat.modules.chatroom.widget.RoomWishView>(R.id.room_wish)
        var sent = 0
        assertTrue(repeatUntil({ wish.isShown }, 1000) { server.call(uid, "gift-log/create?gift_id=21&number=1&to_uid=200001"); sent++ })
        assertTrue(waitFor { texts(wish).contains("心愿 许愿星 $sent/10") })
        (wish.getChildAt(1) as androidx.recyclerview.widget.RecyclerView).getChildAt(0).performClick()
        assertTrue(waitFor { room.supportFragmentManager.findFragmentByTag("GiftPickerDialogFragment") != null })
        wish.findViewById<android.view.View>(R.id.room_wish_title).performClick()
        idle()
        val records = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomWishDialog>(room).requireView()
        assertTrue(waitFor { texts(records).contains("x$sent") })
    }

    /** The anchor adds a performance from its own card (name and gift); its list then shows it, with a delete. */
    @Test
    fun anchorAddsAPerformanceFromItsCard() {
        val main = signIn("13800000100")
        val uid = MMKVUtils.getUid()
        val room = enter(main, uid)
        fun performance() {
            card(room, uid).findViewById<android.view.View>(R.id.item_performance).performClick()
            idle()
        }
        performance()
        val setting = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.SettingPerformanceDialog>(room).requireView()
        assertTrue(waitFor { texts(setting).contains("棒棒糖（52金币）") })
        setting.findViewById<android.view.View>(R.id.performance_save).performClick()
        assertEquals("表演名称（如：唱一首歌）", lastToast())
        setting.findViewById<EditText>(R.id.performance_name).setText("唱一首歌")
        setting.findViewById<android.view.View>(R.id.performance_save).performClick()
        assertTrue(waitFor { RoomManager.getRoomStateInfo()!!.skill_list.map { it.name } == listOf("唱一首歌") })
        performance()
        val mine = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.MyPerformanceDialog>(room).requireView()
        assertTrue(waitFor { texts(mine).containsAll(listOf("唱一首歌 10金币", "删除", "今日捉弄0次")) })
    }

    /** A listener opens the anchor's performances from her card and asks for one: its gift goes to her, counted for the day. */
    @Test
    fun listenerAsksForAPerformanceWithItsGift() {
        server.call(200001, "user/create-skill?name=跳支舞&gift_id=2")
        val main = signIn("13800000101")
        val uid = MMKVUtils.getUid()
        server.user(uid).coins = 100
        val room = enter(main, 200001)
        card(room, 200001).findViewById<android.view.View>(R.id.item_performance).performClick()
        idle()
        val asking = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.AnchorPerformanceDialog>(room).requireView()
        assertTrue(waitFor { AppTestSupport.withText(asking, "跳支舞 52金币") != null })
        AppTestSupport.withText(asking, "跳支舞 52金币")!!.performClick()
        assertTrue(waitFor { server.user(uid).coins == 48L })
        assertEquals("1", server.call(200001, "user/info?keys=day_user_skill")["day_user_skill"].asString)
    }

    /** An event's banner opens its ranking: the tabs and places; a first place claims its prize once, a later claim refused. */
    @Test
    fun eventBannerOpensItsRankingWhereATopPlaceClaimsItsPrize() {
        val main = signIn("13800000121")
        val uid = MMKVUtils.getUid()
        server.user(uid).liveExp = 1_000_000 // the most received: first in 魅力榜
        AppTestSupport.click(main, R.id.event)
        val events = started(main, com.welvavan.miyu.chat.modules.rank.activity.EventActivity::class.java)
        val banner = events.findViewById<android.view.View>(R.id.banner_layout)
        fun views(v: android.view.View): List<android.view.View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        val pager = { views(banner).filterIsInstance<androidx.viewpager.widget.ViewPager>().singleOrNull { it.adapter?.count == 2 } }
        assertTrue(waitFor { pager() != null })
        pager()!!.setCurrentItem(1, false)
        idle()
        AppTestSupport.touch(banner)
        val ranking = started(events, com.welvavan.miyu.chat.modules.me.RoomActionActivity::class.java)
        val nickname = server.user(uid).nickname
        assertTrue(waitFor { texts(ranking.window.decorView).containsAll(listOf("活动榜单", "魅力榜", "财富榜", nickname, "收礼 1000000", "领取")) })
        ranking.findViewById<TextView>(R.id.item_btn).performClick()
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && texts(d.window!!.decorView).contains("城堡 ×1") } == true })
        assertTrue(waitFor { ranking.findViewById<TextView>(R.id.item_btn).text.toString() == "已领取" })
        assertEquals("奖励已领取", server.call(uid, "match/charm-prize?id=1&rank=1")["err_msg"].asString)
    }

    /** A member opens the guard levels from the anchor's club panel and takes one for a month; one it can't pay is refused. */
    @Test
    fun memberBecomesTheAnchorsGuard() {
        server.call(200001, "club/create?club_name=美美团")
        val main = signIn("13800000122")
        val uid = MMKVUtils.getUid()
        server.user(uid).coins = 1000
        server.call(uid, "club/join?to_uid=200001")
        val room = enter(main, 200001)
        RoomHelper.clickClub(room)
        idle()
        val panel = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomClubDialog>(room).requireView()
        assertTrue(waitFor { panel.findViewById<TextView>(R.id.create_protect).isShown })
        panel.findViewById<TextView>(R.id.create_protect).performClick()
        idle()
        val guard = dialog<com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomProtectDialog>(room).requireView()
        assertTrue(waitFor { AppTestSupport.withText(guard, "白银守护  300金币/月") != null })
        val level = AppTestSupport.withText(guard, "白银守护  300金币/月")!!.parent as android.view.ViewGroup
        assertTrue(waitFor { (level.getChildAt(0) as android.widget.ImageView).drawable != null }) // the level's badge
        level.getChildAt(2).performClick()
        assertTrue(waitFor { server.user(uid).coins == 690L })
        assertEquals(2, server.call(uid, "user/info?keys=to_ward_list").getAsJsonArray("to_ward_list")[0].asJsonObject["ward_level"].asInt)
        assertEquals("no_coin", server.call(uid, "club/ward?to_uid=200001&ward_level=3")["err_code"].asString)
    }

    /** The room's music label as a member's device shows it (the `user_list_data` the stand-in sends). */
    private fun roomMusic(room: BaseRoomActivity) = room.findViewById<TextView>(R.id.music_name).text.toString()

    /** Taps the song row showing [text] in [dialog]. */
    private fun tapRow(dialog: DialogFragment, text: String) {
        (withText(dialog.requireView(), text)!!.parent as android.view.View).performClick()
    }

    /**
     * The anchor adds a song to the playlist and plays it: the room's label names it, the history lists it; a listener's
     * paid song is ordered; stop; a song played again ends with the owner's leaving.
     */
    @Test
    fun anchorAddsASongAndPlaysItForTheRoom() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30_000, 0) }
        val main = signIn("13800000095")
        val uid = MMKVUtils.getUid()
        val room = enter(main, uid)
        click(room, R.id.anchor_mic)
        assertTrue(waitFor { RoomManager.getRoomStateInfo()!!.isMicOn })
        RoomHelper.clickMusicName(room)
        val music = dialog<MyRoomSelectMusicDialog>(room)
        assertTrue(waitFor { music.view?.let { texts(it).contains("暂无播放记录") } == true })
        withText(music.requireView(), "添加歌曲")!!.performClick()
        val add = started(room, RoomAddMusicActivity::class.java)
        assertTrue(waitFor { withText(add.window.decorView, "小美-晚风") != null })
        (withText(add.window.decorView, "小美-晚风")!!.parent as android.view.View).performClick()
        add.findViewById<TextView>(R.id.add_music_commit).performClick()
        assertTrue(waitFor { add.isFinishing })
        assertEquals(1, server.call(uid, "music/list?collect=1").getAsJsonArray("list").size())
        withText(music.requireView(), "我的歌单")!!.performClick()
        assertTrue(waitFor { texts(music.requireView()).containsAll(listOf("晚风-小美", "移除")) })
        tapRow(music, "晚风-小美")
        assertTrue(waitFor { roomMusic(room) == "晚风-小美" && texts(music.requireView()).contains("正在播放：晚风-小美") })
        assertEquals(RoomMusicManager.MusicStatus.Start, RoomMusicManager.nowStatus)
        assertEquals("晚风-小美", server.call(200001, "room/user-list-data?id=$uid")["room_music"].asString)
        withText(music.requireView(), "播放记录")!!.performClick()
        assertTrue(waitFor { texts(music.requireView()).containsAll(listOf("晚风-小美", "已收藏")) })
        // 小美 pays for a song: it waits in the ordered list while this one plays
        server.user(200001).coins = 100
        server.call(200001, "room/in?id=$uid")
        server.call(200001, "music/play?room_id=$uid&id=2")
        assertTrue(waitFor { lastToast() == "小美点了《星河》" })
        withText(music.requireView(), "已点歌曲")!!.performClick()
        assertTrue(waitFor { texts(music.requireView()).contains("星河-阿杰") })
        withText(music.requireView(), "暂停")!!.performClick()
        assertEquals(RoomMusicManager.MusicStatus.Pause, RoomMusicManager.nowStatus)
        withText(music.requireView(), "停止")!!.performClick()
        assertTrue(waitFor { roomMusic(room) == "播放音乐" })
        assertEquals(RoomMusicManager.MusicStatus.Empty, RoomMusicManager.nowStatus)
        // played again from the history, the song ends with the owner's leaving (its device played it; no stop is sent)
        withText(music.requireView(), "播放记录")!!.performClick()
        assertTrue(waitFor { withText(music.requireView(), "晚风-小美") != null })
        tapRow(music, "晚风-小美")
        assertTrue(waitFor { roomMusic(room) == "晚风-小美" })
        RoomHelper.quiteRoom()
        val back = enter(main, uid)
        assertTrue(waitFor { roomMusic(back) == "播放音乐" })
    }

    /** A listener's song request costs its price and reaches the anchor; with too few coins it is refused. */
    @Test
    fun listenerPaysForASongAndIsRefusedWhenShort() {
        val main = signIn("13800000096")
        val uid = MMKVUtils.getUid()
        server.user(uid).coins = 15
        server.call(200001, "room/in?id=200001")
        val room = enter(main, 200001)
        RoomHelper.clickMusicName(room)
        val select = dialog<RoomSelectMusicDialog>(room)
        assertTrue(waitFor { select.view?.let { texts(it).containsAll(listOf("晚风-小美", "10金币", "星河-阿杰", "20金币")) } == true })
        tapRow(select, "星河-阿杰")
        assertTrue(rechargeOpened(room))
        assertEquals(15, server.user(uid).coins)
        tapRow(select, "晚风-小美")
        assertTrue(waitFor { lastToast() == "点歌成功" })
        assertEquals(5, server.user(uid).coins)
    }

    /**
     * The monster game (opened as the More sheet opens it): a shot at the chosen seat costs its price, too few coins is
     * refused; another member's chat line shows; the round's countdown ends with the monster at a seat, in the records.
     */
    @Test
    fun monsterGameFiresForCoinsUntilTheRoundEnds() {
        val main = signIn("13800000131")
        val uid = MMKVUtils.getUid()
        server.user(uid).coins = 15
        val room = enter(main, 200001)
        assertEquals(1, RoomManager.getRoomStateInfo()!!.show_monster)
        RoomMonsterDialog().show(room.supportFragmentManager, "RoomMonsterDialog")
        idle()
        val game = dialog<RoomMonsterDialog>(room).requireView()
        assertTrue(waitFor { game.findViewById<TextView>(R.id.money).text.toString() == "金币 15" })
        game.findViewById<android.view.View>(R.id.seat_click_3).performClick()
        game.findViewById<android.view.View>(R.id.send_fire).performClick()
        assertTrue(waitFor { game.findViewById<TextView>(R.id.seat_click_3).text.toString() == "3号位\n1（我1）" })
        assertEquals(5, server.user(uid).coins)
        game.findViewById<android.view.View>(R.id.send_fire).performClick()
        assertTrue(rechargeOpened(room))
        assertEquals(5, server.user(uid).coins)
        server.call(200001, "room/in?id=200001")
        server.call(200001, "monster/send-msg?id=200001&content=我押5号位")
        assertTrue(waitFor { texts(game).any { it.endsWith("我押5号位") } })
        assertTrue(waitFor(20_000) { texts(game).any { it.startsWith("第1轮 年兽出现在") } })
    }
}
