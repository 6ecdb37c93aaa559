/*
 * Drives the app's Home tab under Robolectric on a 360x640dp xxhdpi screen. Most tests sign in
 * through home(), tap views, then check which activity was started, which strings show and what
 * server.call reports back. Small helpers walk the view tree: tapText finds a visible string and
 * climbs to a clickable ancestor, views flattens a hierarchy, and next pops the next started
 * activity. Static values that tests change, such as LocationClient.testLocation, LocateHelper's
 * coordinates and AndroidImagePicker.testPickedPaths, are reset in @After or in finally blocks.
 * Rooms and live sessions opened on the server are also ended in finally blocks, so no test
 * inherits another's state.
 */
package com.welvavan.miyu

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pizidea.imagepicker.AndroidImagePicker
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.google.zxing.activity.CaptureActivity
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.isStarted
import com.welvavan.miyu.AppTestSupport.lastToast
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.start
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.chat.modules.dynamic.activity.DynamicPublishActivity
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.index.IndexFavFragment
import com.welvavan.miyu.chat.modules.index.IndexLiveFragment
import com.welvavan.miyu.chat.modules.index.IndexLiveZoneFragment
import com.welvavan.miyu.chat.modules.index.IndexNearFragment
import com.welvavan.miyu.chat.modules.index.IndexVoiceFragment
import com.welvavan.miyu.chat.modules.invite.InviteActivity
import com.welvavan.miyu.chat.modules.invite.InviteUserActivity
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.main.activity.TeenagersModelSettingActivity
import com.welvavan.miyu.chat.modules.main.activity.TeenagersModelSettingAgainActivity
import com.welvavan.miyu.chat.modules.main.fragment.TeenagersModelDialog
import com.welvavan.miyu.chat.modules.rank.activity.EventActivity
import com.welvavan.miyu.chat.modules.rank.activity.RankActivity
import com.welvavan.miyu.chat.modules.search.SearchActivity
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** A 1x1 PNG, as a picked photo. */
private val PNG = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")

/** The Home tab's jobs, from MainActivity after a login. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class HomeTest {

    // Runs before each test and grants camera, audio, storage and location permissions to the
    // application, so screens that check these at runtime go on without asking.
    @Before
    fun pointAtStandIn() {
        useStandIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    @After
    fun noFix() {
        // These values are static, so each test ends by clearing the location fix; otherwise it
        // would carry into the next test, which then would not have to wait for a fix.
        LocationClient.testLocation = null
        LocateHelper.LATITUDE = -1.0
        LocateHelper.LONGITUDE = -1.0
    }

    /** MainActivity after a login, with the screens the login started already taken. */
    private fun home(phone: String = "13800000009"): MainActivity {
        val main = signIn(phone)
        // Each nextStartedActivity call removes one queued intent, so this loop empties the queue;
        // afterwards next(main) and roomOpened see only what a later tap starts.
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }

    private fun shown(activity: Activity) = texts(activity.window.decorView)

    /** Taps the Home tab titled [title]. */
    private fun tab(main: MainActivity, title: String) {
        // Every child of tab_index is cast to TextView, and first throws if no tab has exactly
        // this title.
        val tabs = main.findViewById<LinearLayout>(R.id.tab_index)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == title }.performClick()
        // The condition never becomes true, so the call only pauses to let the page switch and any
        // load it starts settle; its result is ignored.
        waitFor(300) { false }
    }

    /** The view showing exactly [text] in [root], tapped (the tap reaches the nearest view that listens for it). */
    private fun tapText(root: View, text: String) {
        // Searches depth-first in child order, so when a text occurs more than once the first
        // visible exact match wins; isShown excludes views hidden themselves or under a hidden
        // ancestor.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view = find(root) ?: error("no \"$text\" shown")
        // Climbs from a label to the nearest ancestor with a click listener, such as a list row;
        // if no ancestor has one, the top's parent is not a View and the cast throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    // Flattens the tree root first, with each parent before its children, so filterIsInstance and
    // none can scan every view.
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    // Consumes the queued intent, so two calls in a row check two different starts.
    private fun next(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun homePagerBuildsOnePagePerMenuAndItsShortcuts() {
        val main = home()
        val tabs = main.findViewById<LinearLayout>(R.id.tab_index)
        // The five tab titles must appear in exactly this order.
        assertEquals(listOf("关注", "直播", "语音", "动态", "附近"), texts(tabs))
        click(main, R.id.right_icon)
        assertEquals(SearchActivity::class.java.name, next(main))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.event).visibility)
        click(main, R.id.event)
        assertEquals(EventActivity::class.java.name, next(main))
        tab(main, "动态")
        // The same right_icon id opens search on the first page but publishing on the dynamic
        // page, so it is checked before and after the tab switch.
        click(main, R.id.right_icon)
        assertEquals(DynamicPublishActivity::class.java.name, next(main))
    }

    /** The room screen [from] starts next; screens started before it are passed over. */
    private fun roomOpened(from: Activity): Boolean = waitFor { isStarted(from, BaseRoomActivity::class.java) }

    @Test
    fun liveAndVoiceZonesListTheRoomsAndACardEntersItsRoom() {
        // Makes one server user live and puts another in a voice room, so both zones have a card;
        // the finally block undoes both whatever the assertions do.
        server.call(200001, "room/start-live")
        server.call(200002, "room/in?id=200002")
        try {
            val main = home()
            // The Home page is found by its tag and its zones are child fragments; single() throws
            // unless exactly one fragment of the type exists.
            val index = main.supportFragmentManager.findFragmentByTag("index")!!
            val live = index.childFragmentManager.fragments.filterIsInstance<IndexLiveFragment>().single().requireView()
            assertTrue(waitFor { texts(live).containsAll(listOf("小美", "1人在线", "小美的房间", "活动：春日歌会  5月1日-5月7日")) })
            tab(main, "语音")
            val voice = index.childFragmentManager.fragments.filterIsInstance<IndexVoiceFragment>().single().requireView()
            assertTrue(waitFor { texts(voice).containsAll(listOf("阿杰的房间", "1人")) })
            tapText(voice, "阿杰的房间")
            assertTrue(roomOpened(main))
            AppTestSupport.follow(main)
            // The id must match the room the tapped card belongs to.
            assertTrue(waitFor { RoomManager.getRoomStateInfo()?.id == "200002" })
        } finally {
            // Leaves the room only when RoomManager holds one, so cleanup also works for a failure
            // before entry.
            if (RoomManager.getRoomStateInfo() != null) RoomHelper.quiteRoom()
            server.call(200001, "room/end-live")
            server.call(200002, "room/out?id=200002")
        }
    }

    @Test
    fun favouritesEnterTheRoomOfOneInARoomElseOpenThePage() {
        server.call(200001, "room/start-live")
        try {
            val main = home("13800000031")
            // Favourites are created for the signed-in uid after home() has loaded, which is why
            // the tab is tapped twice below.
            for (uid in listOf(200001, 200002)) server.call(MMKVUtils.getUid(), "user-fav/create?to_uid=$uid")
            tab(main, "关注")
            tab(main, "关注") // a tap on the page shown reloads it
            val index = main.supportFragmentManager.findFragmentByTag("index")!!
            val fav = index.childFragmentManager.fragments.filterIsInstance<IndexFavFragment>().single().requireView()
            assertTrue(waitFor { texts(fav).containsAll(listOf("小美", "阿杰")) })
            tapText(fav, "阿杰")
            // A favourite not in a room opens their profile page, with the uid as a Long extra;
            // the live one's card enters the room instead.
            val page = shadowOf(main).nextStartedActivity
            assertEquals(HomepageActivity::class.java.name, page.component!!.className)
            assertEquals(200002L, page.getLongExtra("uid", 0))
            tapText(fav, "小美")
            assertTrue(roomOpened(main))
            AppTestSupport.follow(main)
            assertTrue(waitFor { RoomManager.getRoomStateInfo()?.id == "200001" })
        } finally {
            if (RoomManager.getRoomStateInfo() != null) RoomHelper.quiteRoom()
            server.call(200001, "room/end-live")
        }
    }

    /** Lists whose requests fail after Home's pages are gone (the user left) drop the failure: nothing throws. */
    @Test
    fun listsFailingAfterTheirPagesAreGoneDropTheFailure() {
        val main = home("13800000032")
        tab(main, "关注")
        val index = main.supportFragmentManager.findFragmentByTag("index")!!
        val fav = index.childFragmentManager.fragments.filterIsInstance<IndexFavFragment>().single()
        val live = index.childFragmentManager.fragments.filterIsInstance<IndexLiveFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<IndexLiveZoneFragment>().single()
        MMKVUtils.saveDomain("http://127.0.0.1:9/", MMKVUtils.getFileDomain()) // the server out of reach
        // Both refreshes start while the domain points nowhere, and the Home fragment is removed
        // before the failures return, so the callbacks arrive with no page attached.
        fav.onRefresh()
        live.onRefresh()
        main.supportFragmentManager.beginTransaction().remove(index).commitNow()
        waitFor(2000) { false } // the failures come back
        // Both fragments are detached. The test finishing with no exception is what shows that the
        // late failures were dropped.
        assertTrue(fav.activity == null && live.activity == null)
    }

    @Test
    fun adBannerShowsItsPagesAndEachRunsItsAction() {
        val main = home()
        tab(main, "关注")
        val index = main.supportFragmentManager.findFragmentByTag("index")!!
        val fav = index.childFragmentManager.fragments.filterIsInstance<IndexFavFragment>().single().requireView()
        // Waits for a ViewPager whose adapter holds two pages; the next line picks that same
        // pager.
        assertTrue(waitFor { views(fav).filterIsInstance<ViewPager>().any { (it.adapter?.count ?: 0) == 2 } })
        val pager = views(fav).filterIsInstance<ViewPager>().first { it.adapter?.count == 2 }
        fun page(i: Int): View {
            pager.setCurrentItem(i, false)
            waitFor(300) { false }
            // Without animation, page i sits at left = i * width; for example, a 1080 px wide
            // pager puts page 1 at left 1080, and single() fails if no child or several children
            // match.
            return (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.left == i * pager.width }
        }
        // The first page's image must be loaded before the tap counts.
        assertTrue(waitFor { (page(0) as ImageView).drawable != null })
        page(0).performClick()
        assertEquals(InviteActivity::class.java.name, next(main))
        page(1).performClick()
        // Page 1 opens a dialog rather than an activity, so its WebView is looked up in the latest
        // dialog's window.
        val web = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("event/view?id=1"))
    }

    /** The dialog shown last, its views ready. */
    private fun lastDialog(): android.app.Dialog {
        // Pauses so the dialog opened by the last tap is shown and laid out. Dismissed dialogs
        // stay in ShadowDialog's list, which is why the last one still showing is chosen.
        waitFor(300) { false }
        return ShadowDialog.getShownDialogs().last { it.isShowing }
    }

    @Test
    fun invitePanelSharesAndTakesAnInviterOnce() {
        val main = home("13800000051")
        val me = MMKVUtils.getUid()
        // Sets the signed-in uid as the inviter of 200002, so the panel counts one invitee.
        server.call(200002, "user/set?key=inviter&value=$me")
        val invite = start(InviteActivity::class.java).get()
        // Integer division: a wealthExp of 1234 gives 123, the figure the panel must show before
        // 花花.
        val income = server.user(200002).wealthExp / 10
        assertTrue(waitFor { shown(invite).containsAll(listOf(me.toString(), "1人", "${income}花花", "还没有师父")) })
        click(invite, R.id.to_invite)
        val share = lastDialog()
        share.findViewById<View>(R.id.ll_share_link).performClick()
        // Sharing as a link puts host, then invite?code=, then the user's own uid on the
        // clipboard.
        assertEquals("${AppTestSupport.host}invite?code=$me", (main.getSystemService(android.content.ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)
        share.dismiss()

        click(invite, R.id.to_teacher)
        val apprentice = lastDialog()
        // The user's own uid is tried first and refused, then 200001 is accepted; each code passes
        // through a confirm dialog before its toast.
        for (code in listOf(me.toString(), "200001")) {
            apprentice.findViewById<EditText>(R.id.invite_second_code_edit).setText(code)
            apprentice.findViewById<View>(R.id.invite_confirm).performClick()
            lastDialog().findViewById<View>(R.id.confirm_view).performClick()
            assertTrue(waitFor { lastToast() == if (code == "200001") "拜师成功" else "不能拜自己或自己的徒弟为师" })
        }
        assertTrue(waitFor { "小美" in shown(invite) && "ID:200001" in shown(invite) })
        // Once an inviter is taken, to_teacher is hidden, and the server refuses a second inviter.
        assertEquals(View.GONE, invite.findViewById<View>(R.id.to_teacher).visibility)
        assertEquals("你已经有师父了", server.call(me, "user/set?key=inviter&value=200001").get("err_msg").asString)
    }

    /** The scanner the inviter dialog starts hands its code back through InviteActivity into the field; confirmed, it is taken. */
    @Test
    fun aScannedInviterCodeIsTaken() {
        home("13800000071")
        val invite = start(InviteActivity::class.java).get()
        click(invite, R.id.to_teacher)
        val apprentice = lastDialog()
        // Tapping invite_second_code starts the scanner for a result from InviteActivity, not from
        // the dialog.
        apprentice.findViewById<View>(R.id.invite_second_code).performClick()
        var scan: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Polls until the request for a result is queued, and keeps it so the reply can be matched
        // to it.
        assertTrue(waitFor { scan = shadowOf(invite).nextStartedActivityForResult; scan != null })
        assertEquals(CaptureActivity::class.java.name, scan!!.intent.component!!.className)
        // Delivers RESULT_OK with the code under CaptureActivity.RESULT, as the scanner would.
        shadowOf(invite).receiveResult(scan!!.intent, Activity.RESULT_OK, android.content.Intent().putExtra(CaptureActivity.RESULT, "200001"))
        assertEquals("200001", apprentice.findViewById<EditText>(R.id.invite_second_code_edit).text.toString())
        apprentice.findViewById<View>(R.id.invite_confirm).performClick()
        lastDialog().findViewById<View>(R.id.confirm_view).performClick()
        assertTrue(waitFor { lastToast() == "拜师成功" })
    }

    @Test
    fun inviteesListAndOneIsRemoved() {
        home("13800000061")
        val me = MMKVUtils.getUid()
        // Registers 200001 as an invitee of the signed-in user before the list opens.
        server.call(200001, "user/set?key=inviter&value=$me")
        val list = start(InviteUserActivity::class.java).get()
        // Also waits until no progress bar shows, so the row is final before its menu is used.
        assertTrue(waitFor { "小美" in shown(list) && views(list.window.decorView).none { it is android.widget.ProgressBar && it.isShown } })
        click(list, R.id.item_right)
        tapText(list.window.decorView, "移除成员")
        lastDialog().findViewById<View>(R.id.confirm_view).performClick()
        assertTrue(waitFor { "小美" !in shown(list) })
        // After the removal, the server's inviter_number for the user drops to 0.
        assertEquals(0, server.call(me, "user/info?keys=inviter_number").get("inviter_number").asInt)
    }

    @Test
    fun dynamicFeedLikesCommentsAndDeletes() {
        val main = home("13800000021")
        tab(main, "动态")
        server.call(MMKVUtils.getUid(), "dynamic/create?content=我的第一条动态")
        tab(main, "动态") // a tap on the page shown reloads it
        assertTrue(waitFor { "我的第一条动态" in shown(main) })
        val root = main.window.decorView
        // The like and comment labels carry their counts, so the tap target and the expected
        // result differ only in the number.
        tapText(root, "赞 0")
        assertTrue(waitFor { "赞 1" in shown(main) })
        tapText(root, "评论 0")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.comment_edit).setText("好看")
        dialog.findViewById<View>(R.id.comment_send).performClick()
        assertTrue(waitFor { shown(main).any { it.endsWith("：好看") } })
        // Only the user's own post shows a delete label, and here exactly once.
        assertEquals(1, shown(main).count { it == "删除" })
        tapText(root, "删除")
        assertTrue(waitFor { "我的第一条动态" !in shown(main) })
        // The server refuses an empty content with status error.
        assertTrue(server.call(MMKVUtils.getUid(), "dynamic/create?content=").get("status").asString == "error")
    }

    /** A comment with an & in it is kept whole. */
    @Test
    fun commentKeepsItsAmpersand() {
        val main = home("13800000022")
        tab(main, "动态")
        server.call(MMKVUtils.getUid(), "dynamic/create?content=周末去爬山")
        tab(main, "动态")
        assertTrue(waitFor { "周末去爬山" in shown(main) })
        tapText(main.window.decorView, "评论 0")
        val dialog = ShadowDialog.getLatestDialog()
        // In an unescaped query string an & would start a new parameter, so the whole text must
        // come back after the colon.
        dialog.findViewById<EditText>(R.id.comment_edit).setText("好&棒")
        dialog.findViewById<View>(R.id.comment_send).performClick()
        assertTrue(waitFor { shown(main).any { it.endsWith("：好&棒") } })
    }

    @Test
    fun publishingUploadsThePickedPhotosAndPostsThem() {
        home("13800000041")
        val publish = start(DynamicPublishActivity::class.java).get()
        click(publish, R.id.images_next)
        click(publish, R.id.send_dynamic) // nothing picked: nothing is sent
        // Sending with nothing picked leaves the screen open.
        assertFalse(publish.isFinishing)
        click(publish, R.id.back)
        // Writes a real PNG file to the cache dir, so the upload sends real bytes that can be
        // compared after the download.
        val png = File(publish.cacheDir, "sunset.png").apply { writeBytes(PNG) }
        // This path list is static, so it is cleared in finally even when the wait fails.
        AndroidImagePicker.testPickedPaths = listOf(png.path)
        try {
            click(publish, R.id.btn_dir)
            assertTrue(waitFor { publish.findViewById<RecyclerView>(R.id.gridview).adapter!!.itemCount == 1 })
        } finally {
            AndroidImagePicker.testPickedPaths = null
        }
        click(publish, R.id.images_next)
        publish.findViewById<EditText>(R.id.edit_text).setText("傍晚的云")
        click(publish, R.id.send_dynamic)
        assertTrue(waitFor { publish.isFinishing })
        assertEquals("发布成功", lastToast())
        // The server must list exactly one post for the uid; single() fails on zero or several.
        val post = server.call(MMKVUtils.getUid(), "user/info?keys=dynamic_my").getAsJsonArray("dynamic_my").single().asJsonObject
        assertEquals("傍晚的云", post["content"].asString)
        val photo = post.getAsJsonArray("pics").single().asJsonObject["photo"].asString
        // The stored photo must download byte for byte equal to the picked file.
        assertArrayEquals(PNG, URL(AppTestSupport.host + photo).readBytes())
    }

    @Test
    fun plusSheetOpensPublishing() {
        val main = home()
        click(main, R.id.main_tab_plus)
        // The plus sheet is a DialogFragment added under the tag plus.
        val sheet = main.supportFragmentManager.findFragmentByTag("plus") as DialogFragment
        sheet.requireDialog().findViewById<View>(R.id.dynamic).performClick()
        assertEquals(DynamicPublishActivity::class.java.name, next(main))
    }

    @Test
    fun teenModeIsSetRemindedAndTurnedOffWithItsPassword() {
        // Runs without home(); setting the mode needs no login.
        val set = start(TeenagersModelSettingActivity::class.java).get()
        val edit = set.findViewById<EditText>(R.id.teenager_password)
        edit.setText("1234")
        click(set, R.id.teenager_btn)
        edit.setText("4321")
        click(set, R.id.teenager_btn)
        // The first click stores the password and the second compares it; after a mismatch two
        // more matching entries are needed, so the pair starts over.
        assertEquals("两次输入的密码不一致", lastToast())
        for (i in 0..1) {
            edit.setText("1234")
            click(set, R.id.teenager_btn)
        }
        assertTrue(set.isFinishing)
        assertTrue(MMKVUtils.getTeenagerModel())

        // With the mode on, MainActivity shows the teenager dialog as it starts.
        val main = start(MainActivity::class.java).get()
        val prompt = main.supportFragmentManager.findFragmentByTag("teenager") as TeenagersModelDialog
        prompt.requireDialog().findViewById<View>(R.id.enter_teenager_model).performClick()
        assertEquals(TeenagersModelSettingAgainActivity::class.java.name, next(main))
        // The dialog only queues the screen, so the test starts it directly.
        val again = start(TeenagersModelSettingAgainActivity::class.java).get()
        again.findViewById<EditText>(R.id.teenager_password).setText("0000")
        click(again, R.id.teenager_btn)
        assertEquals("密码错误", lastToast())
        // A wrong password leaves the mode on.
        assertTrue(MMKVUtils.getTeenagerModel())
        again.findViewById<EditText>(R.id.teenager_password).setText("1234")
        click(again, R.id.teenager_btn)
        assertFalse(MMKVUtils.getTeenagerModel())
        // The right password turns the mode off and clears the stored password.
        assertEquals("", MMKVUtils.getTeenagerModelPassword())
    }

    @Test
    fun searchFindsUsersAndKeepsItsHistory() {
        home()
        val search = start(SearchActivity::class.java).get()
        val edit = search.findViewById<EditText>(R.id.search_edit)
        val history = search.findViewById<ViewGroup>(R.id.search_history)
        // Each reload of the history lands before the next search, as at a user's pace: reloads started together
        // run side by side, and one that read the list earlier may land last (under load both words never showed).
        assertTrue(waitFor { search.findViewById<View>(R.id.search_history_layout).visibility == View.GONE })
        // Each search must show its word in the results and at the top of the history before the
        // next word is typed.
        for (word in listOf("小美", "阿杰")) {
            edit.setText(word)
            click(search, R.id.search_btn)
            assertTrue(waitFor { word in texts(search.findViewById(R.id.search_result)) && texts(history).firstOrNull() == word })
        }
        // Newest first; the × labels of the delete buttons are filtered out.
        assertTrue(waitFor { texts(history).filter { it != "×" } == listOf("阿杰", "小美") })
        // Child 1 is the older word's row, so deleting it leaves only the newest word.
        history.getChildAt(1).findViewById<View>(R.id.history_delete).performClick()
        assertTrue(waitFor { texts(history).filter { it != "×" } == listOf("阿杰") })
        click(search, R.id.search_clear)
        // Clearing the history hides its whole layout.
        assertTrue(waitFor { search.findViewById<View>(R.id.search_history_layout).visibility == View.GONE })
        tapText(search.findViewById(R.id.search_result), "阿杰")
        val homepage = shadowOf(search).nextStartedActivity
        assertEquals(HomepageActivity::class.java.name, homepage.component!!.className)
        // A result row opens the user's page with the uid as a Long extra.
        assertEquals(200002L, homepage.getLongExtra("uid", 0))
    }

    @Test
    fun ranksListTheSpendersAndTheReceiversWithTheOwnPlaceLast() {
        val main = home("13800000071")
        click(main, R.id.rank)
        assertEquals(RankActivity::class.java.name, next(main))
        // The rank icon only queues RankActivity, so the test starts it directly.
        val rank = start(RankActivity::class.java).get()
        val giver = server.user(200002)
        // The default board lists spenders with their wealthExp, and 未上榜 for the signed-in user.
        assertTrue(waitFor { shown(rank).containsAll(listOf("阿杰", "消费 ${giver.wealthExp}", "未上榜")) })
        tapText(rank.window.decorView, "魅力榜")
        // 魅力榜 switches the board to receivers with their liveExp.
        assertTrue(waitFor { shown(rank).containsAll(listOf("小美", "收礼 ${server.user(200001).liveExp}")) })
    }

    @Test
    fun eventsShowTheirTitlesAndOpenTheirPage() {
        home()
        val events = start(EventActivity::class.java).get()
        assertTrue(waitFor { listOf("春日歌会", "新人主播扶持计划").all { it in shown(events) } })
        tapText(events.window.decorView, "春日歌会")
        // An event opens in a dialog whose WebView loads the event's page.
        val page = ShadowDialog.getLatestDialog()
        assertTrue(page.isShowing)
        val web = views(page.window!!.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("event/view?id=1"))
    }

    @Test
    fun nearbyListsUsersByDistanceOnceLocated() {
        // The location is handed to LocationClient before home(), so the nearby page finds a fix;
        // @After clears it.
        LocationClient.testLocation = BDLocation().apply {
            locType = 161
            latitude = 31.2300
            longitude = 121.4700
        }
        val main = home()
        tab(main, "附近")
        val index = main.supportFragmentManager.findFragmentByTag("index")!!
        val near = index.childFragmentManager.fragments.filterIsInstance<IndexNearFragment>().single().requireView()
        assertTrue(waitFor { texts(near).containsAll(listOf("小美", "阿杰")) })
        // Names and distances must come in exactly this order, with the nearest first.
        assertEquals(listOf("小美", "0.4km", "阿杰", "2.2km"), texts(near))
    }
}
