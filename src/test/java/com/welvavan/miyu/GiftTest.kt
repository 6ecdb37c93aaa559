/*
 * Drives the room's gift panel end to end under Robolectric, tapping tabs, items and send buttons
 * as a user would and checking both the panel's views and the coins, bags and gift records the
 * server object keeps. Each test signs in a fresh account in signedInWithCoins, then reaches the
 * panel through openPanel, which enters room 200001, sets room, waits for the gift grid and only
 * then sets the balance to 1000, so every coin figure below is counted down from 1000. tab, page
 * and send all read the picker's current fragment afresh, so they follow whichever tab is showing,
 * and shown finds dialogs by type in the room's fragment manager.
 */
package com.welvavan.miyu

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import apiserver.GiftApi
import com.google.gson.Gson
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomGiftsManager
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.isStarted
import com.welvavan.miyu.AppTestSupport.rechargeOpened
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.touch
import com.welvavan.miyu.AppTestSupport.useStandInForRooms
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.AppTestSupport.withText
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog
import com.welvavan.miyu.chat.customview.dialog.RoomNoShowAgainDialog
import com.welvavan.miyu.chat.modules.chatroom.fragment.GiftPickerDialogFragment
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomBagDetailDialog
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomDoodleDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMixGiftDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMixGiftRecordDialog
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.session.gift.GiftFragment
import com.welvavan.miyu.chat.modules.session.gift.GiftPageFragment
import com.welvavan.miyu.chat.modules.session.gift.GiftPickerView
import com.welvavan.miyu.chat.modules.session.gift.avatar.AvatarFragment
import com.welvavan.miyu.chat.modules.session.gift.bag.BagFragment
import com.welvavan.miyu.chat.modules.session.gift.star.GiftStarFragment
import com.welvavan.miyu.chat.modules.session.gift.wish.GiftWishFragment
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Read only by signedInWithCoins, which increments it before formatting with %04d: the first
 * sign-in uses 13800080001, the second 13800080002; past 9999 the suffix grows to five digits.
 */
private var users = 0

/** The gift panel's jobs: its pages, sending, synthesis, doodles and effects, against the stand-in's coins and bags. */
@RunWith(RobolectricTestRunner::class)
class GiftTest {
    /**
     * The activity signIn returns; openPanel enters the room from it and follow turns it into
     * room.
     */
    private lateinit var main: MainActivity
    /**
     * Set only in openPanel, so shown and rechargeOpened(room) can only run after it; before that
     * the lateinit access throws.
     */
    private lateinit var room: BaseRoomActivity
    /**
     * The signed-in account's id, the key for every server.user lookup of the giver's coins, bag
     * and settings.
     */
    private var uid = 0L

    @Before
    fun signedInWithCoins() {
        useStandInForRooms()
        main = signIn("1380008%04d".format(++users)) // a new account each test: its own coins and bag
        uid = MMKVUtils.getUid()
    }

    @After
    fun leaveRoom() {
        // GiftPickerView.clear() is called on the class rather than a view, so whatever it resets
        // is shared between tests and must be cleared after each one.
        RoomManager.quiteRoom()
        GiftPickerView.clear()
    }

    /** Enters 小美's voice room as a Home card does, and opens the gift panel with the room's gift button (for the owner). */
    private fun openPanel(): GiftPickerDialogFragment {
        // Room 200001 is also the owner's uid: the tests read server.user(200001) as 小美, the
        // receiver whose money grows.
        RoomHelper.enterRoom(main, "200001")
        // check throws IllegalStateException with the message "no room" when waitFor reports the
        // room activity never started.
        check(waitFor { isStarted(main, BaseRoomActivity::class.java) }) { "no room" }
        room = follow(main) as BaseRoomActivity
        // Both conditions are needed: the room state must carry this room's id, and the
        // VoiceRoomFragment must be visible, because the gift button and the effect views the
        // tests read later belong to that fragment.
        check(waitFor { RoomManager.getRoomStateInfo()?.id == "200001" && room.supportFragmentManager.fragments.any { it is VoiceRoomFragment && it.isVisible } })
        click(room, R.id.gift_btn)
        // The cast fails at once if the click did not add a dialog under this tag.
        val dialog = room.supportFragmentManager.findFragmentByTag("GiftPickerDialogFragment") as GiftPickerDialogFragment
        check(waitFor { (dialog.getGiftPickerView()?.currentFragment as? GiftPageFragment<*>)?.viewList?.isNotEmpty() == true }) { "no gifts" }
        // The bag holds 5 of gift "1" and 2 of gift "2" here; bagGiftLeavesTheBag and the
        // synthesis test count down from those 5 roses.
        assertEquals(mapOf("1" to 5, "2" to 2), GiftApi.bag(server.user(uid))) // the newcomer pack the first panel brought
        // Set after the panel has loaded, so later sums start from 1000: one rose leaves 990, a
        // rose to each of two leaves 980.
        server.user(uid).coins = 1000
        return dialog
    }

    /** Shows the panel's tab [index] and waits for its items. */
    private fun tab(dialog: GiftPickerDialogFragment, index: Int): GiftPageFragment<*> {
        val tabs = dialog.getGiftPickerView()!!.findViewById<ViewGroup>(R.id.gift_layout_tab)
        // Indexes the tests use: 1 GiftStarFragment, 2 GiftWishFragment, 3 AvatarFragment, 4
        // BagFragment; the page showing when the panel opens is a GiftFragment.
        tabs.getChildAt(index).findViewById<View>(R.id.item_button).performClick()
        check(waitFor { (page(dialog) as? GiftPageFragment<*>)?.viewList?.isNotEmpty() == true }) { "no items on tab $index" }
        // This cast throws if the current page is not a GiftPageFragment.
        return page(dialog) as GiftPageFragment<*>
    }

    /**
     * Reads currentFragment on every call, so after a tab switch it returns the new page rather
     * than the one shown before.
     */
    private fun page(dialog: GiftPickerDialogFragment): Fragment = dialog.getGiftPickerView()!!.currentFragment

    private fun send(dialog: GiftPickerDialogFragment) {
        // The send button lives in the page's own view, so it acts on the current tab; on the wish
        // tab the same button claims the reward once it reads 领取.
        page(dialog).requireView().findViewById<View>(R.id.button_send_gift).performClick()
    }

    private fun coinsShown(dialog: GiftPickerDialogFragment) =
        dialog.getGiftPickerView()!!.findViewById<TextView>(R.id.textView_money).text.toString()

    @Test
    fun storeGiftGoesToTheRoomOwner() {
        val dialog = openPanel()
        assertTrue(page(dialog) is GiftFragment)
        // Taken before sending so the owner's gain of 10, one rose's price, can be checked.
        val before = server.user(200001).money
        send(dialog)
        // 1000 minus one rose of 10 leaves the 990 the panel must show.
        assertTrue(waitFor { coinsShown(dialog) == "990" })
        assertEquals(990L, server.user(uid).coins)
        assertEquals(before + 10, server.user(200001).money)
    }

    /** 小美 and 阿杰 seated in the room; the gift panel opened and 全麦 chosen as its receivers. */
    private fun openPanelToAllOnMic(): GiftPickerDialogFragment {
        // For each of the two users, room/in is called before room/start-talk, so each is in room
        // 200001 before taking a seat; both are seated before the panel opens.
        for (on in listOf(200001L, 200002L)) for (path in listOf("room/in", "room/start-talk")) server.call(on, "$path?id=200001")
        val dialog = openPanel()
        // Empty seats carry uid 0, so a count of 2 means both users have reached their seats in
        // the room state.
        check(waitFor { RoomManager.getRoomStateInfo()?.talkUserList?.seat_list?.count { it.uid != 0L } == 2 })
        val picker = dialog.getGiftPickerView()!!
        // Opening the receiver row first is what shows the 全麦 choice clicked next.
        picker.findViewById<View>(R.id.textView_nickname).performClick()
        picker.findViewById<View>(R.id.gift_layout_send_all).performClick()
        return dialog
    }

    @Test
    fun allOnMicEachSeatedUserGetsTheGift() {
        val dialog = openPanelToAllOnMic()
        // Listed in the same order as the uids, so the comparison at 140 pairs each user with
        // their own money.
        val before = listOf(200001L, 200002L).map { server.user(it).money }
        send(dialog)
        assertTrue(waitFor { coinsShown(dialog) == "980" }) // a rose (10) to each of two
        assertEquals(before.map { it + 10 }, listOf(200001L, 200002L).map { server.user(it).money })
        val allMic = RoomManager.getVoiceRoomFragment()!!.roomAllMicGiftView!!
        assertTrue(waitFor { allMic.isShown && texts(allMic).contains("${server.user(uid).nickname} 送给 小美,阿杰 玫瑰x1") })
        // 阿杰 gives all on mic in turn: the room's other members see it
        server.user(200002).coins = 20
        // 20 coins pay for exactly one rose to each of two receivers; to_uid takes both ids
        // separated by a comma.
        server.call(200002, "gift-log/group?gift_id=1&to_uid=200001,$uid&number=1")
        // Only the start is matched, since the second receiver's name is the signed-in account's
        // nickname.
        assertTrue(waitFor { allMic.isShown && texts(allMic).any { it.startsWith("阿杰 送给 小美,") } })
    }

    @Test
    fun tooFewCoinsOpensRecharge() {
        val dialog = openPanel()
        // 5 coins is below a rose's 10, so sending cannot be paid; the balance checked at 155
        // shows nothing was charged.
        server.user(uid).coins = 5
        send(dialog)
        assertTrue(rechargeOpened(room))
        assertEquals(5L, server.user(uid).coins)
    }

    @Test
    fun bagGiftLeavesTheBag() {
        val dialog = openPanel()
        val bag = tab(dialog, 4) as BagFragment
        // x5 is the rose count from the newcomer pack checked in openPanel.
        assertEquals("x5", bag.requireView().findViewById<TextView>(R.id.item_price).text.toString())
        val before = server.user(200001).money
        send(dialog)
        // The first bag item's count drops from 5 to 4; coins stay at 1000 because a bag gift is
        // not paid in coins, while the owner still gains a rose's 10.
        assertTrue(waitFor { bag.viewList.firstOrNull()?.number == 4 })
        assertEquals(4, GiftApi.bag(server.user(uid))["1"])
        assertEquals(1000L, server.user(uid).coins)
        assertEquals(before + 10, server.user(200001).money)
        // the bag's details: its value now and the record of the rose given
        dialog.getGiftPickerView()!!.findViewById<View>(R.id.bag_total_price_layout).performClick()
        val detail = shown(RoomBagDetailDialog::class.java)
        assertTrue(waitFor { texts(detail.requireView()).containsAll(listOf("背包价值 144 金豆", "赠送 玫瑰", "-1", "剩余4")) })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, with room for the room's lines under the seats
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    fun starGiftsGoAsOnePack() {
        val dialog = openPanel()
        val star = tab(dialog, 1) as GiftStarFragment
        val grid = star.requireView().findViewById<RecyclerView>(R.id.gift_layout_recycler)
        for (sign in 0..3) {
            // Its result is not checked: it only waits until the earlier clicks have all been
            // counted and the child at this index is bound to the same adapter position, so each
            // click lands on the next item in order.
            waitFor { star.selectList.size == sign && grid.getChildAdapterPosition(grid.getChildAt(sign)) == sign }
            grid.getChildAt(sign).performClick()
        }
        assertEquals(4, star.selectList.size)
        send(dialog)
        // The four selected gifts cost 264 together: 1000 minus 264 is 736.
        assertTrue(waitFor { coinsShown(dialog) == "736" })
        // The owner's last four received gifts must be the four clicked, in click order.
        assertEquals(listOf("白羊座", "金牛座", "双子座", "巨蟹座"), server.user(200001).giftsReceived.takeLast(4).map { it.get("name").asString })
        // the room's long line for it reads in one flow: the pack's gifts whole on a line, not squeezed into a column
        assertTrue(waitFor { (withText(room.window.decorView, "白羊座、金牛座、双子座、巨蟹座x1") as TextView?)?.lineCount == 1 })
    }

    @Test
    fun fulfilledWishIsOpenedIntoTheBag() {
        val dialog = openPanel()
        val wish = tab(dialog, 2) as GiftWishFragment
        // Each send adds one to the wish's count: n = 0 gives 1, n = 2 gives 3, after which the
        // wish is due.
        repeat(3) { n ->
            send(dialog)
            assertTrue(waitFor { wish.viewList.first().wish_number == n + 1 })
        }
        assertTrue(wish.isNeedAward)
        assertEquals("领取", wish.requireView().findViewById<TextView>(R.id.button_send_gift).text.toString())
        // The fourth click on the same button claims the reward instead of sending.
        send(dialog)
        // The rose count reaches 10, up from the 5 checked in openPanel, and the wish is no longer
        // waiting to be claimed.
        assertTrue(waitFor { GiftApi.bag(server.user(uid))["1"] == 10 && !wish.isNeedAward })
        assertEquals(700L, server.user(uid).coins)
    }

    @Test
    fun avatarFrameIsBoughtForTheReceiver() {
        val dialog = openPanel()
        val frames = tab(dialog, 3) as AvatarFragment
        // The frame's label reads 7 days for 300 coins, and 215 expects 1000 minus 300.
        assertEquals("7天/300金币", frames.requireView().findViewById<TextView>(R.id.gift_layout_number_text).text.toString())
        send(dialog)
        assertTrue(waitFor { coinsShown(dialog) == "700" })
        // The frame ends up owned by the receiver, uid 200001, not by the buyer.
        assertTrue(GiftApi.owns(server.user(200001), "31"))
    }

    private fun grid(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.gift_layout_recycler)

    /** The dialog fragment of [type] shown in the room, once there. */
    private fun <T : Fragment> shown(type: Class<T>): T {
        // Waits until the fragment's view has been laid out, not only added, so its children have
        // sizes and can be touched.
        check(waitFor { room.supportFragmentManager.fragments.any { type.isInstance(it) && it.view?.isLaidOut == true } }) { "no ${type.simpleName}" }
        // Takes the first fragment of that type; the !! fails if none remains.
        return type.cast(room.supportFragmentManager.fragments.first { type.isInstance(it) })!!
    }

    @Test
    fun synthesisMixesBagGiftsAndIsRecorded() {
        val dialog = openPanel()
        tab(dialog, 4)
        dialog.getGiftPickerView()!!.findViewById<View>(R.id.mix_gift_layout).performClick()
        val mix = shown(RoomMixGiftDialog::class.java)
        val materials = mix.binding.mixMaterialRecyclerView
        // A width of zero would mean the first material row has not been laid out yet.
        assertTrue(waitFor { materials.childCount == 2 && materials.getChildAt(0).width > 0 })
        repeat(3) {
            // Three touches on the first material pick three roses: the bag's rose count falls
            // from 5 to 2 at 243.
            touch(materials.getChildAt(0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // apart, or they make a double tap
        }
        // Three roses at 10 each cost 30 coins to mix, and 241 expects 1000 minus 30.
        assertTrue(waitFor { mix.binding.mixCoin.text.toString() == "30金币" })
        mix.binding.mix.performClick()
        assertTrue(waitFor { server.user(uid).coins == 970L && mix.isNeedCompute })
        val bag = GiftApi.bag(server.user(uid))
        assertEquals(2, bag["1"])
        // The bag held two kinds before mixing, so a third kind appears only when the mix
        // succeeds.
        val won = bag.size == 3 // 3 roses (30) aim at the cheapest gift worth more, which joins the bag on a success
        mix.binding.record.performClick()
        val records = shown(RoomMixGiftRecordDialog::class.java)
        // The record list must carry the line matching the outcome found at 244.
        assertTrue(waitFor { texts(records.requireView()).any { it.contains(if (won) "合成获得" else "合成失败") } })
    }

    /** Synthesis protect asks first with its tips, then is on; a second tap turns it off. */
    @Test
    fun synthesisProtectAsksBeforeItIsOn() {
        val dialog = openPanel()
        tab(dialog, 4)
        dialog.getGiftPickerView()!!.findViewById<View>(R.id.mix_gift_layout).performClick()
        val mix = shown(RoomMixGiftDialog::class.java)
        assertTrue(waitFor { mix.binding.mixMaterialRecyclerView.childCount == 2 })
        // The first tap shows the tips dialog as a child of the mix dialog instead of switching
        // protect on.
        mix.binding.protect.performClick()
        assertTrue(waitFor { mix.childFragmentManager.fragments.any { it is RoomNoShowAgainDialog } })
        val ask = mix.childFragmentManager.fragments.filterIsInstance<RoomNoShowAgainDialog>().single()
        // android.R.id.button1 is the confirm button; protect's tag reads true only after it is
        // pressed.
        ask.requireView().findViewById<View>(android.R.id.button1).performClick()
        assertEquals("true", mix.binding.protect.tag)
        // The second tap switches protect off at once, with no tips dialog, so 264 checks the tag
        // without waiting.
        mix.binding.protect.performClick()
        assertEquals("false", mix.binding.protect.tag)
    }

    @Test
    fun doodleGiftIsDrawnSentAndShown() {
        val dialog = openPanel()
        // The third item of the first page.
        grid(page(dialog)).getChildAt(2).performClick() // 涂鸦之星, a gift that can be drawn
        dialog.getGiftPickerView()!!.findViewById<View>(R.id.text_doodle).performClick()
        val doodle = shown(RoomDoodleDialog::class.java)
        val board = doodle.requireView().findViewById<View>(R.id.doodle_board)
        // Window coordinates of the board's top-left corner, since the events below are dispatched
        // from the root view, in window coordinates.
        val at = IntArray(2).also { board.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for ((i, x) in listOf(0.1f, 0.4f, 0.7f).withIndex()) {
            // One ACTION_DOWN then two ACTION_MOVE events, 1 ms apart, at 10%, 40% and 70% of the
            // board's width at half its height; three points make three gifts.
            val event = MotionEvent.obtain(t, t + i, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, at[0] + board.width * x, at[1] + board.height / 2f, 0)
            board.rootView.dispatchTouchEvent(event)
        }
        // Three points at 20 coins each make 60, and 282 expects 1000 minus 60.
        assertTrue(texts(doodle.requireView()).contains("涂鸦之星 x3 共60金币"))
        doodle.requireView().findViewById<View>(R.id.doodle_send).performClick()
        assertTrue(waitFor { server.user(uid).coins == 940L })
        val shownInRoom = (RoomManager.getVoiceRoomFragment()!!.getRoomDoodleGiftView())!!
        assertTrue(waitFor { shownInRoom.isShown && shownInRoom.pointCount == 3 && shownInRoom.text!!.endsWith("送给 小美 涂鸦之星x3") })
    }

    @Test
    fun giftEffectsShowWhoGaveWhatToWhom() {
        val dialog = openPanel()
        send(dialog)
        val mine = RoomManager.getVoiceRoomFragment()!!.getRoomMyContinueGiftView()!!
        assertTrue(waitFor { texts(mine).containsAll(listOf("${server.user(uid).nickname}\n送给 小美", "玫瑰 x1")) })
        // 阿杰, in the same room, gives 小美 a car: a luxury gift, seen through the room's message
        server.user(200002).coins = 5000
        server.call(200002, "room/in?id=200001")
        server.call(200002, "gift-log/create?gift_id=4&to_uid=200001&number=1&room_id=200001")
        val fragment = RoomManager.getVoiceRoomFragment()!!
        assertTrue(waitFor { fragment.roomContinueGiftContainerView?.let { texts(it).contains("跑车 x1") } == true })
        val luxury = fragment.roomLuxuryGiftView!!
        assertTrue(waitFor { luxury.isShown && texts(luxury).containsAll(listOf("阿杰", "送给 小美", "跑车", "1")) })
        // The luxury effect must hide again by itself within the longer wait.
        assertTrue(waitFor(6000) { !luxury.isShown })
    }

    /** A combo row pushed out by others and started again within three seconds keeps counting, untouched by the old row's timer. */
    @Test
    fun comboStartedAgainAfterItsRowWasPushedOut() {
        openPanel()
        // Builds a gift message holding only the fields the gift rows read; combo_number is the
        // count the row shows.
        fun gift(from: Long, to: Long, count: Int) = Gson().fromJson(
            """{"data":{"user":{"uid":$from,"nickname":"u$from"},"to_user":{"nickname":"u$to"},"gift_log":{"gift_id":"1","to_uid":$to,"name":"玫瑰","combo_number":$count}}}""",
            GiftLogData::class.java
        )
        val looper = shadowOf(Looper.getMainLooper())
        // Two rows start together at time zero; after the one-second idle, the third row pushes
        // out 阿杰's row.
        RoomGiftsManager.addGiftInfo(gift(200002, 200001, 1))
        RoomGiftsManager.addGiftInfo(gift(200001, 200002, 1))
        looper.idleFor(Duration.ofSeconds(1))
        RoomGiftsManager.addGiftInfo(gift(uid, 200001, 1)) // a third row pushes out 阿杰's
        RoomGiftsManager.addGiftInfo(gift(200002, 200001, 2)) // 阿杰 again: his row anew
        looper.idleFor(Duration.ofMillis(2500)) // past the first row's three seconds, within the new row's
        RoomGiftsManager.addGiftInfo(gift(200002, 200001, 3))
        // Checked at once, with no wait: the third combo must have joined 阿杰's new row, not a row
        // removed by the old timer.
        assertTrue(texts(RoomManager.getVoiceRoomFragment()!!.roomContinueGiftContainerView!!).contains("玫瑰 x3"))
    }

    @Test
    fun luckyGiftPrizeIsAnnounced() {
        val dialog = openPanel()
        grid(page(dialog)).getChildAt(5).performClick() // 幸运星: every fifth one wins five times its price
        (page(dialog) as GiftFragment).refreshSelectedNumber(1) // x10
        send(dialog)
        assertTrue(waitFor { server.user(uid).coins == 1000L }) // 500 spent, 2 x 250 won
        val award = RoomManager.getVoiceRoomFragment()!!.roomCommonAwardView!!
        assertTrue(waitFor { award.isShown && texts(award).any { it.contains("送出幸运星中奖 500金币") } })
    }

    /** A prize won giving to all on mic: when its line in the panel goes, the receiver row reads 全麦 again, with no single name. */
    @Test
    fun prizeWonGivingToAllOnMicKeepsTheAllOnMicRow() {
        val dialog = openPanelToAllOnMic()
        val picker = dialog.getGiftPickerView()!!
        // The sixth item, index 5, as in luckyGiftPrizeIsAnnounced.
        grid(page(dialog)).getChildAt(5).performClick() // 幸运星
        (page(dialog) as GiftFragment).refreshSelectedNumber(1) // x10 to each of two: four wins
        send(dialog)
        val award = picker.findViewById<View>(R.id.my_award_layout)
        // The prize line must first appear and then go before the receiver row is checked.
        assertTrue(waitFor { award.visibility == View.VISIBLE })
        assertTrue(waitFor { award.visibility == View.GONE })
        // With the prize line gone, the receiver label shows again while the single nickname stays
        // hidden.
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.textView_sendto).visibility)
        assertEquals(View.GONE, picker.findViewById<View>(R.id.textView_nickname).visibility)
    }

    @Test
    fun lowKeyModeIsKeptByTheServer() {
        val dialog = openPanel()
        // Broadcast is on before the change, so the flip at 356 comes from this tap.
        assertTrue(RoomManager.getRoomStateInfo()!!.user.isMsg_broadcast)
        dialog.getGiftPickerView()!!.findViewById<View>(R.id.inconspicuous_mode).performClick()
        val confirm = shown(RoomCustomDialog::class.java)
        tapText(confirm.requireView(), "确定")
        // Both the server setting and the room state's user must turn off.
        assertTrue(waitFor { server.user(uid).settings["msg_broadcast"] == "0" && !RoomManager.getRoomStateInfo()!!.user.isMsg_broadcast })
    }

    private fun tapText(root: View, text: String) {
        // Depth-first search in child order: the first TextView whose text equals the given text
        // is the one clicked.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! throws if no TextView carries that text.
        find(root)!!.performClick()
    }
}
