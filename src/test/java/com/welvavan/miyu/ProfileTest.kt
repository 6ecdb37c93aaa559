/*
 * Robolectric tests that drive the profile screens and the Me tab's lists against the `server`
 * object from AppTestSupport. Each test signs in with its own phone number and seeds state, either
 * through `server.call` or by setting fields of `server.user(...)` directly. It then presses views
 * and polls with `waitFor` until the page text, a toast or the server's data matches. `fromMe` and
 * `follow` take the activity that the last click started, so every new screen is reached by
 * clicking from an existing one.
 */
package com.welvavan.miyu

import android.content.Intent
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.rechargeOpened
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.lastToast
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.start
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.me.BindAnchorActivity
import com.welvavan.miyu.chat.modules.me.adapter.BindAnchorAdapter
import com.welvavan.miyu.chat.modules.me.fragment.MyAnchorFragment
import com.welvavan.miyu.chat.modules.me.fragment.TaskItemFragment
import com.pizidea.imagepicker.AndroidImagePicker
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A user's page and the current user's lists, from the screens that open them. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Runs before every test method, ahead of the `signIn` and `server` calls that each test
     * makes.
     */
    @Before
    fun pointAtStandIn() = useStandIn()

    /**
     * Passes the "uid" extra as a Long, while BindAnchorActivity is started below with "uid" as a
     * String, so each screen's extra keeps the type it is given here.
     */
    private fun homepage(uid: Long): HomepageActivity =
        start(HomepageActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomepageActivity::class.java).putExtra("uid", uid)).get()

    /**
     * `findViewById` comes back as a platform type, so an id missing from the activity's layout
     * throws on `.text` instead of returning an empty string.
     */
    private fun text(activity: FragmentActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun homepageShowsTheUserFollowsAndSetsARemark() {
        // Each test shown signs in with a different phone number, so the user's follows, coins and
        // remarks do not carry over between tests.
        signIn("13800001201")
        val me = MMKVUtils.getUid()
        val page = homepage(200001)
        assertTrue(waitFor { text(page, R.id.homepage_nickname) == "小美" })
        assertTrue(waitFor { text(page, R.id.homepage_gift_title).startsWith("礼物墙") })
        // The fan count is read before the follow, so the check below is relative: a `fans_count`
        // of 5 means the page must show "6".
        val fans = server.call(me, "user/page?name=homepage&uid=200001").get("fans_count").asInt

        click(page, R.id.homepage_follow)
        assertTrue(waitFor { text(page, R.id.homepage_fans_count) == "${fans + 1}" })
        assertTrue(server.user(me).favs.contains(200001L))
        assertEquals("已关注", text(page, R.id.homepage_follow))

        // The `!!` and `requireView()` both throw if the remark dialog was not added with its view
        // by the time the click returns.
        click(page, R.id.homepage_nickname)
        val dialog = page.supportFragmentManager.findFragmentByTag("RemarkDialog")!!.requireView()
        dialog.findViewById<EditText>(R.id.remark_edit).setText("美美")
        dialog.findViewById<TextView>(R.id.remark_save).performClick()
        assertTrue(waitFor { text(page, R.id.homepage_remark) == "备注：美美" })

        click(page, R.id.homepage_dynamic_layout)
        // `follow` gives the activity that the click on the dynamics row started; the `!!` fails
        // the test if nothing was started.
        val dynamics = follow(page)!!
        assertTrue(waitFor { texts(dynamics.window.decorView).contains("今天的晚霞好美，有人一起看吗？") })
    }

    /** A remark saved with its dialog closed before the answer still shows on the page. */
    @Test
    fun remarkSavedAfterItsDialogClosedShows() {
        signIn("13800001219")
        val page = homepage(200002)
        assertTrue(waitFor { text(page, R.id.homepage_nickname) == "阿杰" })
        click(page, R.id.homepage_nickname)
        val dialog = page.supportFragmentManager.findFragmentByTag("RemarkDialog") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.remark_edit).setText("杰哥")
        dialog.requireView().findViewById<TextView>(R.id.remark_save).performClick()
        // `dismissNow` removes the fragment at once rather than posting the removal, so the dialog
        // is already gone when `waitFor` lets the save's answer arrive.
        dialog.dismissNow()
        assertTrue(waitFor { text(page, R.id.homepage_remark) == "备注：杰哥" })
    }

    /** The screen the Me tab's row [row] opens. */
    private fun fromMe(main: FragmentActivity, row: Int): FragmentActivity {
        // The Me tab is clicked on every call, so a second `fromMe` on the same main activity
        // works after another screen was opened from it.
        click(main, R.id.main_tab_me)
        click(main, row)
        // The cast fails if the row's click started no activity.
        return follow(main) as FragmentActivity
    }

    @Test
    fun followsListShowsLiveStateEntersTheRoomAndOpensThePageWhereTheUserIsUnfollowed() {
        val main = signIn("13800001203")
        val me = MMKVUtils.getUid()
        // User 200001 enters its own room 200001, so the follows row shows that user as in a room
        // with an enter button.
        server.call(me, "user-fav/create?to_uid=200001")
        server.call(200001, "room/in?id=200001")
        // User 200002 follows the current user, which gives the fans list read at the end of the
        // test its one entry.
        server.call(200002, "user-fav/create?to_uid=$me")
        try {
            val favs = fromMe(main, R.id.user_fav_count)
            val list = favs.findViewById<RecyclerView>(R.id.lrecyclerview)
            assertTrue(waitFor { texts(list).containsAll(listOf("小美", "房间中", "进入")) })
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            // Tapping the row itself opens the user's page, and tapping its button, two lines
            // down, starts the room screen.
            row.performClick()
            val page = follow(favs) as HomepageActivity
            row.findViewById<TextView>(R.id.item_btn).performClick()
            val room = shadowOf(favs).nextStartedActivity
            assertEquals(BaseRoomActivity::class.java.name, room.component!!.className)
            // The room id travels as a String extra even though the uid is numeric.
            assertEquals("200001", room.getStringExtra("roomId"))

            assertTrue(waitFor { text(page, R.id.homepage_follow) == "已关注" })
            // The same follow button now unfollows, and the server's `favs` set drops 200001.
            click(page, R.id.homepage_follow)
            assertTrue(waitFor { !server.user(me).favs.contains(200001L) })
        } finally {
            // Runs even when an assertion above fails, so user 200001 never stays in the room
            // after this test.
            server.call(200001, "room/out?id=200001")
        }

        val fans = fromMe(main, R.id.user_fans_count).findViewById<RecyclerView>(R.id.lrecyclerview)
        assertTrue(waitFor { texts(fans).contains("阿杰") })
    }

    @Test
    fun ownEmptySeatPutsAFollowedUserOnIt() {
        signIn("13800001202")
        val me = MMKVUtils.getUid()
        server.call(me, "user-fav/create?to_uid=200002")
        // Opening the page with the user's own uid shows the seats that can be filled.
        val page = homepage(me)
        assertTrue(waitFor { text(page, R.id.homepage_nickname).isNotEmpty() })

        page.findViewById<android.view.View>(R.id.seat_2).performClick()
        // The dialog is looked up by tag on every call, so one lambda serves the dialog opened
        // from `seat_2` and the later one opened from `seat_3`.
        val list = { page.supportFragmentManager.findFragmentByTag("AddIntimateDialog")?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // Only user 200002 was followed, so the picker lists exactly one row.
        assertTrue(waitFor { (list()?.adapter?.itemCount ?: 0) == 1 })
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // `seat_2` is stored at index 1 of the server's `intimate` array, and `seat_3` at index 2.
        assertTrue(waitFor { server.user(me).intimate[1] == 200002L })
        assertTrue(waitFor { page.findViewById<android.view.View>(R.id.seat_2).findViewById<TextView>(R.id.item_tip).text == "阿杰" })


        // A user already seated is refused: the answer shows as a toast and seat 3 stays empty.
        page.findViewById<android.view.View>(R.id.seat_3).performClick()
        assertTrue(waitFor { (list()?.adapter?.itemCount ?: 0) == 1 })
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(waitFor { lastToast() == "TA已在你的亲密位上" })
        assertEquals(0L, server.user(me).intimate[2])
    }

    @Test
    fun wealthLevelShowsProgressRightsAndTheTableAPageAtATime() {
        val main = signIn("13800001204")
        // Experience is set on the server before the page opens, so the first load shows it: 250
        // plus the 150 still needed places Lv.2 at 400, and the bar reads 50.
        server.user(MMKVUtils.getUid()).wealthExp = 250
        val page = fromMe(main, R.id.level_title)
        assertTrue(waitFor { text(page, R.id.level_next_text) == "距离Lv.2还需150金币" })
        assertEquals("1", text(page, R.id.level_current))
        assertEquals(50, page.findViewById<ProgressBar>(R.id.level_progress).progress)
        assertTrue(texts(page.findViewById(R.id.level_rights)).contains("Lv.1解锁（已解锁）"))
        val table = page.findViewById<RecyclerView>(R.id.level_list)
        // The table loads in pages: 52 rows at first, then 60 after one scroll to the bottom.
        assertEquals(52, table.adapter!!.itemCount)
        // `NestedScrollView.scrollTo` clamps the oversized offset to the end of its content, which
        // is what brings in the next rows.
        page.findViewById<NestedScrollView>(R.id.level_scroll).scrollTo(0, 100_000)
        assertEquals(60, table.adapter!!.itemCount)
    }

    @Test
    fun taskPrizeIsClaimedOnceAndTheSplitTabListsItsTasks() {
        val main = signIn("13800001205")
        val me = MMKVUtils.getUid()
        // Following user 200002 makes the follow task claimable.
        server.call(me, "user-fav/create?to_uid=200002")
        val coins = server.user(me).coins
        val page = fromMe(main, R.id.task_receive)
        // `single()` throws if the task screen holds no TaskItemFragment or more than one.
        val tasks = page.supportFragmentManager.fragments.filterIsInstance<TaskItemFragment>().single()
        val list = tasks.requireView() as RecyclerView
        assertTrue(waitFor { texts(list).contains("领取") })
        // The claim is made by tapping the progress bar of the first row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ProgressBar>(R.id.item_progressbar).performClick()
        assertTrue(waitFor { lastToast() == "领取成功，获得10金币" })
        assertEquals(coins + 10, server.user(me).coins)
        assertTrue(waitFor { texts(list).contains("已领取") })

        // The prize is asked for a second time straight through the fragment: the server answers
        // with a toast and the coins stay at `coins + 10`.
        tasks.prizeTask("follow")
        assertTrue(waitFor { lastToast() == "奖励已领取" })
        assertEquals(coins + 10, server.user(me).coins)

        val split = fromMe(main, R.id.anchor_divide_receive)
        assertTrue(waitFor { texts(split.findViewById(R.id.rate_list)).contains("主播等级达到Lv.5") })
    }

    @Test
    fun guardsListBothSidesAndAGuardIsRenewedOnlyWithTheCoins() {
        val main = signIn("13800001206")
        val me = MMKVUtils.getUid()
        // Both users have clubs, so a guard can be placed in each direction.
        server.call(me, "club/create?club_name=小团")
        server.call(200001, "club/create?club_name=美美团")
        server.user(200002).coins += 300
        // User 200002 pays for a level-2 guard on the current user, which fills the protect-me
        // list with that user.
        server.call(200002, "club/ward?to_uid=$me&ward_level=2")
        server.user(me).coins = 200
        // Coins trace: 200 minus 100 for this level-1 guard leaves 100, the first renew brings it
        // to 0, and the second renew cannot be paid, so recharge opens.
        server.call(me, "club/ward?to_uid=200001&ward_level=1")
        val page = fromMe(main, R.id.protect_receive)
        assertTrue(waitFor { texts(page.findViewById(R.id.protect_me_list)).contains("阿杰") })

        click(page, R.id.protect_tab_to)
        val list = page.findViewById<android.view.ViewGroup>(R.id.protect_to_container).getChildAt(0) as RecyclerView
        assertTrue(waitFor { texts(list).containsAll(listOf("小美", "续费")) })
        // Taps the renew button of row 0, then the positive button of the confirm popup that the
        // tap showed.
        val renew = { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_btn).performClick()
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(android.R.id.button1).performClick() }
        renew()
        assertTrue(waitFor { lastToast() == "守护成功，花费100金币" })
        assertEquals(0L, server.user(me).coins)
        renew()
        assertTrue(rechargeOpened(page))
    }

    @Test
    fun myGiftsShowWhatOthersGaveMe() {
        val main = signIn("13800001207")
        server.user(200002).coins += 30
        // The 30 added coins pay for three of gift 1, which then shows on the receiver's gift wall
        // with "x3".
        server.call(200002, "gift-log/create?gift_id=1&to_uid=${MMKVUtils.getUid()}&number=3")
        val page = fromMe(main, R.id.my_gift_receive)
        assertTrue(waitFor { texts(page.window.decorView).containsAll(listOf("我的礼物墙", "玫瑰", "x3")) })
    }

    @Test
    fun myClubsWearTheBadgeSwitchTheNoticeAndRenewWhileTheCoinsLast() {
        val main = signIn("13800001208")
        val me = MMKVUtils.getUid()
        server.call(200001, "club/create?club_name=美美团")
        // 110 coins pay for the join and exactly one renew, so that renew leaves 0 and the next
        // one opens recharge.
        server.user(me).coins = 110
        server.call(me, "club/join?to_uid=200001")
        val page = fromMe(main, R.id.fans_group_receive)
        val list = page.findViewById<android.view.ViewGroup>(R.id.fragment_container).getChildAt(0) as RecyclerView
        // Looks up row 0 again on every call instead of holding one view across the list's
        // updates.
        val row = { id: Int -> list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(id) }
        assertTrue(waitFor { texts(list).containsAll(listOf("小美", "佩戴徽章")) })
        row(R.id.item_badge_bg).performClick()
        assertTrue(waitFor { texts(list).contains("取消佩戴") })
        row(R.id.item_remind).performClick()
        // Reads the notice switch of user 200001's club as the current user sees it; tapping
        // remind turns it to 0.
        val notify = { server.call(me, "user/info?keys=to_user_club_panel&uid=200001").getAsJsonObject("to_user_club_panel")["to_user_club_notify"].asInt }
        assertTrue(waitFor { notify() == 0 })
        row(R.id.item_renew).performClick()
        assertTrue(waitFor { lastToast() == "续费成功" })
        assertEquals(0L, server.user(me).coins)
        row(R.id.item_renew).performClick()
        assertTrue(rechargeOpened(page))
    }

    @Test
    fun nobleIsOpenedWithTheCoinsAndItsPrizeClaimedOnceADay() {
        val main = signIn("13800001209")
        val me = MMKVUtils.getUid()
        // 600 coins pay exactly for opening the noble, leaving 0; the daily prize then adds 30,
        // which is too few for a renew.
        server.user(me).coins = 600
        val page = fromMe(main, R.id.noble_receive)
        val list = page.findViewById<android.view.ViewGroup>(R.id.fragment_container).getChildAt(0) as RecyclerView
        val row = { id: Int -> list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(id) }
        assertTrue(waitFor { texts(list).containsAll(listOf("骑士", "开通")) })
        row(R.id.noble_renew).performClick()
        assertTrue(waitFor { lastToast() == "开通骑士成功" })
        assertEquals(0L, server.user(me).coins)
        assertTrue(waitFor { row(R.id.noble_prize).visibility == android.view.View.VISIBLE })
        row(R.id.noble_prize).performClick()
        assertTrue(waitFor { lastToast() == "领取成功，获得30金币" })
        // The prize button hides once claimed, so the same day gives no second claim.
        assertTrue(waitFor { row(R.id.noble_prize).visibility == android.view.View.GONE })
        assertEquals(30L, server.user(me).coins)
        row(R.id.noble_renew).performClick()
        assertTrue(rechargeOpened(page))
    }

    @Test
    fun bindingAnAnchorUploadsTheScreenshotsAndMakesABrokerWhoTakesItsShareAndSetsItsPoint() {
        val main = signIn("13800001210")
        val me = MMKVUtils.getUid()
        // The anchor's uid is passed as the String "200002" together with a nickname.
        val bind = start(BindAnchorActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BindAnchorActivity::class.java)
            .putExtra("uid", "200002").putExtra("nickname", "阿杰")).get()
        bind.findViewById<EditText>(R.id.item_other_platform_edit_text).setText("每晚唱歌两小时")
        val shot = java.io.File.createTempFile("shot", ".jpg").apply {
            // A real 16 by 10 JPEG is written so that the upload has a file to read.
            outputStream().use { android.graphics.Bitmap.createBitmap(16, 10, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The picked path is set for both grid clicks below and cleared in `finally`, even when an
        // assertion fails.
        AndroidImagePicker.testPickedPaths = listOf(shot.path)
        try {
            for (grid in listOf(R.id.item_wechat_recyclerview, R.id.item_start_live_recyclerview)) {
                val list = bind.findViewById<RecyclerView>(grid)
                list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                // Each grid must hold exactly one image, and the adapter must report its upload as
                // COMPLETE, before the next grid is tried.
                assertTrue(waitFor { (list.adapter as BindAnchorAdapter).mDatas.size == 1 && (list.adapter as BindAnchorAdapter).getUpLoad() == BindAnchorAdapter.UpLoad.COMPLETE })
            }
        } finally {
            AndroidImagePicker.testPickedPaths = null
        }
        click(bind, R.id.item_right)
        // The bind is sent only after the confirm view of the popup that `item_right` opened is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.confirm_view).performClick()
        assertTrue(waitFor { lastToast() == "绑定成功！" })

        server.user(200001).coins += 100
        // User 200001 sends ten of gift 1 to the bound anchor, which gives the broker a pending
        // share of 10 and a day's income of 10.
        server.call(200001, "gift-log/create?gift_id=1&to_uid=200002&number=10")
        val broker = fromMe(main, R.id.broker_receive)
        assertTrue(waitFor { text(broker, R.id.my_anchor_count_text) == "1" })
        click(broker, R.id.my_anchor_count_title)
        // Clicking the anchor count title shows the MyAnchorFragment, whose root view is the list
        // itself.
        val list = broker.supportFragmentManager.fragments.filterIsInstance<MyAnchorFragment>().single().requireView() as RecyclerView
        assertTrue(waitFor { texts(list).containsAll(listOf("阿杰", "待领取分成：10")) })
        val row = { id: Int -> list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(id) }
        row(R.id.item_get).performClick()
        assertTrue(waitFor { lastToast() == "领取成功，获得10花花" })
        // A second claim finds nothing left, so only a toast answers.
        row(R.id.item_get).performClick()
        assertTrue(waitFor { lastToast() == "暂无可领取的分成" })

        row(R.id.item_distance).performClick()
        // Both dialogs are found by tag on each call and awaited, as each one appears only after
        // the tap that opens it.
        val anchor = { broker.supportFragmentManager.findFragmentByTag("MyAnchorDialog")?.view?.findViewById<android.view.View>(R.id.anchor_point_set) }
        assertTrue(waitFor { anchor() != null })
        anchor()!!.performClick()
        val dialog = { broker.supportFragmentManager.findFragmentByTag("MyAnchorPointDialog")?.view }
        assertTrue(waitFor { dialog() != null })
        val point = dialog()!!
        point.findViewById<EditText>(R.id.anchor_point_edit).setText("60")
        point.findViewById<android.view.View>(R.id.anchor_point_save).performClick()
        // The new point must reach the server and also show on the list row as "权重:60".
        assertTrue(waitFor { server.call(me, "user/info?keys=broker_live_point&uid=200002")["broker_live_point"].asInt == 60 && texts(list).contains("权重:60") })
        // Going back from the anchor list returns to the broker page, whose income then shows the
        // claimed 10.
        broker.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { text(broker, R.id.today_income_text) == "10" })
    }
}
