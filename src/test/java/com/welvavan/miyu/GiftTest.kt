package com.welvavan.miyu

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import apiserver.GiftApi
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.chat.modules.chatroom.fragment.GiftPickerDialogFragment
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomRechargeDialog
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

private var users = 0

/** The gift panel's jobs: its pages, sending, synthesis, doodles and effects, against the stand-in's coins and bags. */
@RunWith(RobolectricTestRunner::class)
class GiftTest {
    private lateinit var main: MainActivity
    private lateinit var room: BaseRoomActivity
    private var uid = 0L

    @Before
    fun signedInWithCoins() {
        useStandIn()
        RoomManager.quiteRoom() // no room left over from an earlier test
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        main = signIn("1380008%04d".format(++users)) // a new account each test: its own coins and bag
        uid = MMKVUtils.getUid()
        server.user(uid).coins = 1000
    }

    @After
    fun leaveRoom() {
        RoomManager.quiteRoom()
        GiftPickerView.clear()
    }

    /** Enters 小美's voice room as a Home card does, and opens the gift panel with the room's gift button (for the owner). */
    private fun openPanel(): GiftPickerDialogFragment {
        RoomHelper.enterRoom(main, "200001")
        check(waitFor {
            while (shadowOf(main).peekNextStartedActivity()?.component?.className?.let { it != BaseRoomActivity::class.java.name } == true) shadowOf(main).nextStartedActivity
            shadowOf(main).peekNextStartedActivity() != null
        }) { "no room" }
        room = follow(main) as BaseRoomActivity
        check(waitFor { RoomManager.getRoomStateInfo()?.id == "200001" && room.supportFragmentManager.fragments.any { it is VoiceRoomFragment && it.isVisible } })
        click(room, R.id.gift_btn)
        val dialog = room.supportFragmentManager.findFragmentByTag("GiftPickerDialogFragment") as GiftPickerDialogFragment
        check(waitFor { (dialog.getGiftPickerView()?.currentFragment as? GiftPageFragment<*>)?.viewList?.isNotEmpty() == true }) { "no gifts" }
        return dialog
    }

    /** Shows the panel's tab [index] and waits for its items. */
    private fun tab(dialog: GiftPickerDialogFragment, index: Int): GiftPageFragment<*> {
        val tabs = dialog.getGiftPickerView()!!.findViewById<ViewGroup>(R.id.gift_layout_tab)
        tabs.getChildAt(index).findViewById<View>(R.id.item_button).performClick()
        check(waitFor { (page(dialog) as? GiftPageFragment<*>)?.viewList?.isNotEmpty() == true }) { "no items on tab $index" }
        return page(dialog) as GiftPageFragment<*>
    }

    private fun page(dialog: GiftPickerDialogFragment): Fragment = dialog.getGiftPickerView()!!.currentFragment

    private fun send(dialog: GiftPickerDialogFragment) {
        page(dialog).requireView().findViewById<View>(R.id.button_send_gift).performClick()
    }

    private fun coinsShown(dialog: GiftPickerDialogFragment) =
        dialog.getGiftPickerView()!!.findViewById<TextView>(R.id.textView_money).text.toString()

    @Test
    fun storeGiftGoesToTheRoomOwner() {
        val dialog = openPanel()
        assertTrue(page(dialog) is GiftFragment)
        val before = server.user(200001).money
        send(dialog)
        assertTrue(waitFor { coinsShown(dialog) == "990" })
        assertEquals(990L, server.user(uid).coins)
        assertEquals(before + 10, server.user(200001).money)
    }

    @Test
    fun tooFewCoinsOpensRecharge() {
        server.user(uid).coins = 5
        val dialog = openPanel()
        send(dialog)
        assertTrue(waitFor { room.supportFragmentManager.findFragmentByTag("RoomRechargeDialog") is RoomRechargeDialog })
        assertEquals(5L, server.user(uid).coins)
        assertTrue(GiftApi.bag(server.user(uid)).isEmpty())
    }

    @Test
    fun bagGiftLeavesTheBag() {
        GiftApi.bag(server.user(uid))["2"] = 3
        val dialog = openPanel()
        val bag = tab(dialog, 4) as BagFragment
        assertEquals("x3", bag.requireView().findViewById<TextView>(R.id.item_price).text.toString())
        val before = server.user(200001).money
        send(dialog)
        assertTrue(waitFor { bag.viewList.firstOrNull()?.number == 2 })
        assertEquals(2, GiftApi.bag(server.user(uid))["2"])
        assertEquals(1000L, server.user(uid).coins)
        assertEquals(before + 52, server.user(200001).money)
    }

    @Test
    fun starGiftsGoAsOnePack() {
        val dialog = openPanel()
        val star = tab(dialog, 1) as GiftStarFragment
        val grid = star.requireView().findViewById<RecyclerView>(R.id.gift_layout_recycler)
        grid.getChildAt(0).performClick()
        waitFor { star.selectList.size == 1 && grid.getChildAdapterPosition(grid.getChildAt(1)) == 1 }
        grid.getChildAt(1).performClick()
        assertEquals(2, star.selectList.size)
        send(dialog)
        assertTrue(waitFor { coinsShown(dialog) == "868" })
        assertEquals(listOf("白羊座", "金牛座"), server.user(200001).giftsReceived.takeLast(2).map { it.get("name").asString })
    }

    @Test
    fun fulfilledWishIsOpenedIntoTheBag() {
        val dialog = openPanel()
        val wish = tab(dialog, 2) as GiftWishFragment
        repeat(3) { n ->
            send(dialog)
            assertTrue(waitFor { wish.viewList.first().wish_number == n + 1 })
        }
        assertTrue(wish.isNeedAward)
        assertEquals("领取", wish.requireView().findViewById<TextView>(R.id.button_send_gift).text.toString())
        send(dialog)
        assertTrue(waitFor { GiftApi.bag(server.user(uid))["1"] == 5 && !wish.isNeedAward })
        assertEquals(700L, server.user(uid).coins)
    }

    @Test
    fun avatarFrameIsBoughtForTheReceiver() {
        val dialog = openPanel()
        val frames = tab(dialog, 3) as AvatarFragment
        assertEquals("7天/300金币", frames.requireView().findViewById<TextView>(R.id.gift_layout_number_text).text.toString())
        send(dialog)
        assertTrue(waitFor { coinsShown(dialog) == "700" })
        assertTrue(GiftApi.owns(server.user(200001), "31"))
    }
}
