/*
 * Drives the app's Me-tab screens under Robolectric and checks each result in two places: on
 * screen, through view texts, toasts and dialogs, and on the `server` object from AppTestSupport,
 * whose users the tests read and change directly. Each test signs in with its own phone number, so
 * per-user state on that server does not mix between tests. Screens are either started directly
 * with start() or taken from the application's queue of started activities by next(), which builds
 * and sets up the one asked for. Dialog steps go through confirm() and tapInDialog(), which act on
 * ShadowDialog's latest dialog, so they must come after the tap that opens it.
 */
package com.welvavan.miyu

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.lastToast
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.start
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.AppTestSupport.withText
import com.pizidea.imagepicker.AndroidImagePicker
import com.welvavan.miyu.chat.im.utils.RecorderUtil
import com.welvavan.miyu.chat.modules.me.AudioSignActivity
import com.welvavan.miyu.chat.modules.me.EditInformationActivity
import java.io.File
import java.time.Duration
import com.welvavan.miyu.chat.modules.login.LoginActivity
import com.welvavan.miyu.chat.modules.login.PhoneCodeActivity
import com.welvavan.miyu.chat.modules.me.BlackListActivity
import com.welvavan.miyu.chat.modules.me.CancelAccountActivity
import com.welvavan.miyu.chat.modules.me.ContactUsActivity
import com.welvavan.miyu.chat.modules.workorder.activity.ContactUsListActivity
import com.welvavan.miyu.chat.modules.me.PhoneBandActivity
import com.welvavan.miyu.chat.modules.me.PhoneModifyBandActivity
import com.welvavan.miyu.chat.modules.me.SettingActivity
import com.welvavan.miyu.chat.modules.me.UserSelectActivity
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Me tab and the screens it opens: settings, accounts, phone binding, blacklist. */
@RunWith(RobolectricTestRunner::class)
class MeTest {

    @Before
    fun pointAtStandIn() = useStandIn()

    /**
     * Read afresh on each call, so it follows the account that signIn or an account switch has
     * just made current, and reads 0 once logged out.
     */
    private fun uid() = MMKVUtils.getUid()

    /**
     * Looks through all texts that texts() collects under the window's root view, so a match may
     * come from anywhere on the screen.
     */
    private fun shows(activity: Activity, text: String) = texts(activity.window.decorView).contains(text)

    /** Taps the confirm button of the dialog in front (PopConfirmView's, or a ConfirmDialog's). */
    private fun confirm() {
        // Acts on whichever dialog was shown last, so it must follow the tap that opens it.
        // android.R.id.button1 is an AlertDialog's positive button; when the dialog has none,
        // R.id.confirm_view is tried instead.
        val dialog = ShadowDialog.getLatestDialog()
        (dialog.findViewById<View>(android.R.id.button1) ?: dialog.findViewById(R.id.confirm_view)).performClick()
        // With a condition that is never true, waitFor serves as a pause that lets the work the
        // tap queued run before the test goes on.
        waitFor(200) { false }
    }

    @Test
    fun meTabShowsTheServersSummaryAndRowsOpenTheirScreens() {
        val main = signIn("13800000101")
        // The balance is set on the server after sign-in, so the Me tab must fetch it when the tab
        // opens; 1234 is expected to show with a grouping comma as "1,234".
        server.user(uid()).coins = 1234
        click(main, R.id.main_tab_me)
        // Both values come from the server, so waiting for them shows the summary has loaded
        // before the checks that follow.
        assertTrue(waitFor { shows(main, "1,234") && shows(main, server.user(uid()).nickname) })
        assertTrue(shows(main, "已绑定"))
        click(main, R.id.black_list_receive)
        // next() fails the test unless a BlackListActivity start is queued.
        next(BlackListActivity::class.java)
    }

    @Test
    fun videoSwitchIsKeptByTheServer() {
        signIn("13800000102")
        val settings = start(SettingActivity::class.java).get()
        // Gives the settings screen time to load its switch state before the switch is tapped.
        waitFor(300) { false }
        click(settings, R.id.item_video_btn)
        // The tap reaches the server as the user's video_online setting set to "1".
        assertTrue(waitFor { server.user(uid()).settings["video_online"] == "1" })
        assertTrue(waitFor { MMKVUtils.getSettingVideoSwitch() })
        // The local copy is reset to false before the screen is reopened, so reading true
        // afterwards can only come from the server's value loaded by the new settings screen.
        MMKVUtils.saveSettingVideoSwitch(false)
        start(SettingActivity::class.java)
        assertTrue(waitFor { MMKVUtils.getSettingVideoSwitch() })
    }

    @Test
    fun logOutGoesBackToLogin() {
        signIn("13800000103")
        val settings = start(SettingActivity::class.java).get()
        click(settings, R.id.item_login_out)
        // Confirms the log-out dialog; after that the stored uid is 0.
        confirm()
        assertEquals(0L, uid())
        next(LoginActivity::class.java)
    }

    @Test
    fun cancelAccountClosesItOnTheServerAndLogsOut() {
        signIn("13800000104")
        // Kept before cancelling because uid() reads 0 once logged out.
        val closed = uid()
        val cancel = start(CancelAccountActivity::class.java).get()
        click(cancel, R.id.me_cancel_account_apply)
        confirm()
        assertTrue(waitFor { uid() == 0L })
        // The user is gone from the server, and its id string no longer appears in the device's
        // stored account list from getMutableUser.
        assertEquals(null, server.user(closed))
        assertFalse(MMKVUtils.getMutableUser()!!.contains(closed.toString()))
    }

    @Test
    fun cancelAccountWithoutPhoneAsksToBindOne() {
        signIn("13800000105")
        // Clearing the phone on the server makes the cancel request meet the bind-phone refusal.
        server.user(uid()).phone = ""
        val cancel = start(CancelAccountActivity::class.java).get()
        click(cancel, R.id.me_cancel_account_apply)
        // The first confirm answers the cancel request's own dialog; the refusal then opens a
        // second dialog, confirmed below, which leads to PhoneBandActivity.
        confirm()
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && lastDialogText().contains("注销账号前请先绑定手机号") })
        confirm()
        next(PhoneBandActivity::class.java)
        // The account survives the refused cancel.
        assertTrue(server.user(uid()) != null)
    }

    /**
     * window!! requires that the latest dialog has a window.
     */
    private fun lastDialogText() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun switchAccountAndDeleteOne() {
        // Two sign-ins on one device leave both accounts in its stored list, which
        // UserSelectActivity shows.
        signIn("13800000106")
        val first = uid()
        signIn("13800000107")
        val second = uid()
        val select = start(UserSelectActivity::class.java).get()
        val list = select.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor {
            texts(list).containsAll(listOf(server.user(first).nickname, server.user(second).nickname))
        })
        // Only rows currently laid out as children are searched, so the row must be on screen.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { texts(it).contains(server.user(first).nickname) }
        row.performClick()
        // The pause lets the switch dialog show before confirm() acts on it.
        waitFor(300) { false }
        confirm()
        assertTrue(waitFor { uid() == first })

        // Delete mode: the other account leaves the list of this device.
        val again = start(UserSelectActivity::class.java).get()
        val rows = again.findViewById<RecyclerView>(R.id.recyclerView)
        // item_user_admin turns on delete mode, in which each row's item_delete view is used.
        click(again, R.id.item_user_admin)
        assertTrue(waitFor {
            (0 until rows.childCount).any { texts(rows.getChildAt(it)).contains(server.user(second).nickname) }
        })
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { texts(it).contains(server.user(second).nickname) }.findViewById<View>(R.id.item_delete).performClick()
        confirm()
        // Deleting removes the account from the device's list; the server user is not checked.
        assertFalse(MMKVUtils.getMutableUser()!!.contains(second.toString()))
    }

    /**
     * The next [type] screen the app starts, created and shown; screens started before it are passed over (a sign-in's
     * late login_success event has the login and code screens start MainActivity).
     */
    private fun <T : Activity> next(type: Class<T>): T {
        // The application's shadow holds the intents of activities started so far, in start order.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(waitFor {
            // Drops intents from the head until the queue is empty (null class name) or starts
            // with one for type; intents for other screens are consumed and lost. Example: with
            // the queue [MainActivity, PhoneCodeActivity] and type PhoneCodeActivity, MainActivity
            // is dropped and PhoneCodeActivity stays at the head.
            while (app.peekNextStartedActivity()?.component?.className.let { it != null && it != type.name }) app.nextStartedActivity
            // True only once a matching intent heads the queue; otherwise waitFor tries again
            // until it gives up and the assertion fails.
            app.peekNextStartedActivity() != null
        })
        // Consumes that intent and builds the screen from it, so the activity sees the intent's
        // extras.
        return Robolectric.buildActivity(type, app.nextStartedActivity).setup().get()
    }

    /** Types the code [code] gives into PhoneCodeActivity, which sends it as soon as it has six digits. */
    private fun enterCode(code: () -> String): PhoneCodeActivity {
        val codeScreen = next(PhoneCodeActivity::class.java)
        // The lambda runs only after the code screen is found, so server.lastCode reads the code
        // the request just issued.
        codeScreen.findViewById<EditText>(R.id.edit_phone_code).setText(code())
        return codeScreen
    }

    @Test
    fun bindAPhoneAndRefuseAWrongCode() {
        signIn("13800000108")
        val user = server.user(uid())
        // Without a phone on the server, the user can bind a new one.
        user.phone = ""
        val band = start(PhoneBandActivity::class.java).get()
        band.findViewById<EditText>(R.id.et_input_phone).setText("13900000108")
        // Asks the server to issue a code for the new number; the code screen opens next.
        click(band, R.id.btn_get_verification_code)
        // Picks a six-digit code that is sure to differ from the issued one: if the server issued
        // "000000" it sends "111111", otherwise "000000".
        enterCode { server.lastCode("13900000108")!!.let { if (it == "000000") "111111" else "000000" } }
        assertTrue(waitFor { lastToast() == "验证码错误或已过期" })
        // The refused code leaves the phone empty on the server.
        assertEquals("", user.phone)

        // Requests a fresh code, so lastCode returns the new one for the correct attempt.
        click(band, R.id.btn_get_verification_code)
        val code = enterCode { server.lastCode("13900000108")!! }
        assertTrue(waitFor { user.phone == "13900000108" })
        // An accepted code closes the code screen.
        assertTrue(waitFor { code.isFinishing })
    }

    @Test
    fun changeAPhoneAfterCheckingTheOldOneAndUnbindIt() {
        signIn("13800000109")
        val user = server.user(uid())
        val modify = start(PhoneModifyBandActivity::class.java).get()
        // Before any change, the screen shows the number the user signed in with.
        assertTrue(waitFor { shows(modify, "当前绑定的手机号：13800000109") })
        click(modify, R.id.me_phone_change)
        // A change first requires the code sent to the old number; only then does
        // PhoneBandActivity open for the new one.
        enterCode { server.lastCode("13800000109")!! }
        val band = next(PhoneBandActivity::class.java)
        band.findViewById<EditText>(R.id.et_input_phone).setText("13900000109")
        click(band, R.id.btn_get_verification_code)
        enterCode { server.lastCode("13900000109")!! }
        assertTrue(waitFor { user.phone == "13900000109" })

        val again = start(PhoneModifyBandActivity::class.java).get()
        assertTrue(waitFor { shows(again, "当前绑定的手机号：13900000109") })
        click(again, R.id.me_phone_unbind)
        // Unbinding takes a code for the current number, after which the server's phone is empty.
        enterCode { server.lastCode("13900000109")!! }
        assertTrue(waitFor { user.phone.isEmpty() })
    }

    @Test
    fun blacklistPagesSearchAndRemove() {
        signIn("13800000110")
        // Blacklists two users through the server's API directly; the test expects their nicknames
        // 小美 and 阿杰 to appear on the list.
        server.call(uid(), "user-blacklist/create?uid=200001")
        server.call(uid(), "user-blacklist/create?uid=200002")
        val black = start(BlackListActivity::class.java).get()
        assertTrue(waitFor { shows(black, "小美") && shows(black, "阿杰") })
        black.findViewById<EditText>(R.id.edit_text).setText("200002")
        // Searching by the id 200002 narrows the list to that user.
        click(black, R.id.search)
        assertTrue(shows(black, "阿杰") && !shows(black, "小美"))
        // clean resets the search, and item_right is tapped before a row's item_delete view is
        // used.
        click(black, R.id.clean)
        click(black, R.id.item_right)
        val list = black.findViewById<View>(R.id.lrecyclerview) as RecyclerView
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("小美") }
        row.findViewById<TextView>(R.id.item_delete).performClick()
        confirm()
        assertTrue(waitFor { !shows(black, "小美") })
        // Only the second blocked id remains on the server.
        assertEquals(setOf(200002L), server.user(uid()).blacks)
    }

    /** Taps the view showing [text] in the dialog in front, once it shows. */
    private fun tapInDialog(text: String) {
        var view: View? = null
        // The text doubles as the assertion's message, so a failure names the missing label; view
        // is set inside the condition, so the match that was found is the one tapped.
        assertTrue(text, waitFor { view = withText(ShadowDialog.getLatestDialog().window!!.decorView, text); view != null })
        view!!.performClick()
        waitFor(200) { false }
    }

    /** A JPEG photo on the device, as the image picker hands it back. */
    private fun photo(): String = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg").apply {
        // A 64 by 64 blue bitmap written as JPEG at quality 90 to the same cache file name, which
        // each call overwrites.
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.absolutePath

    @Test
    fun editProfileSavesEachFieldAndUploadsTheAvatar() {
        signIn("13800000111")
        val user = server.user(uid())
        val edit = start(EditInformationActivity::class.java).get()
        assertTrue(waitFor { shows(edit, user.nickname) })
        click(edit, R.id.item_name_click)
        // The name dialog is the latest dialog right after the tap.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.me_edit_input).setText("晴天")
        tapInDialog("确定")
        // Waits until both the server's copy and the screen's label have changed.
        assertTrue(waitFor { user.nickname == "晴天" && shows(edit, "晴天") })
        assertTrue(lastToast() == "保存成功")
        // Tapping 教育 in the job list saves it as the user's job setting on the server.
        click(edit, R.id.item_job_click)
        tapInDialog("教育")
        assertTrue(waitFor { user.settings["job"] == "教育" && shows(edit, "教育") })

        // While this static hook is set, picking returns these paths; it is cleared in finally so
        // later tests do not receive this photo.
        AndroidImagePicker.testPickedPaths = listOf(photo())
        try {
            click(edit, R.id.item_avatar)
            // The avatar key on the server starts with avatar/ and the uid, which shows the upload
            // went through.
            assertTrue(waitFor { user.avatar.startsWith("avatar/${user.uid}/") })
        } finally {
            AndroidImagePicker.testPickedPaths = null
        }
    }

    @Test
    fun emptyNicknameIsRefused() {
        signIn("13800000113")
        val user = server.user(uid())
        val edit = start(EditInformationActivity::class.java).get()
        click(edit, R.id.item_name_click)
        // A single space counts as empty, so the save is refused.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.me_edit_input).setText(" ")
        tapInDialog("确定")
        assertTrue(waitFor { lastToast() == "昵称为1-16个字" })
        // The nickname keeps its default of 用户 followed by the uid.
        assertEquals("用户${user.uid}", user.nickname)
    }

    /** An MP4 (m4a) file's header saying it lasts [seconds]: a movie box holding a version-0 movie header. */
    private fun mp4(seconds: Int): ByteArray = java.nio.ByteBuffer.allocate(8 + 108).apply {
        // Big-endian, as ByteBuffer writes by default: moov size 116 and type, then mvhd size 108
        // and type, version and flags 0, and creation and modification times 0.
        putInt(8 + 108).put("moov".toByteArray()).putInt(108).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0)
        // A timescale of 1000 ticks a second and a duration of seconds times 1000; for 6 that is
        // 6000 ticks, read back as 6 seconds. The remaining 80 bytes stay zero.
        putInt(1000).putInt(seconds * 1000)
    }.array()

    private fun hold(view: View, seconds: Long, recorded: (RecorderUtil) -> Unit = {}) {
        // The press starts recording, and the matching release below ends it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val sign = view.context as AudioSignActivity
        // Reads, by reflection, the Kotlin lazy delegate field behind the activity's audioRecord
        // property; asking for its value creates the RecorderUtil if the press has not already
        // done so.
        val lazy = AudioSignActivity::class.java.getDeclaredField("audioRecord\$delegate").apply { isAccessible = true }
        // recorded runs while recording is under way, so it can write the file the recorder hands
        // on at release.
        recorded((lazy.get(sign) as Lazy<*>).value as RecorderUtil)
        // Moves the main looper's clock forward by the held time, which is the time the screen
        // measures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitFor(100) { false }
    }

    @Test
    fun voiceSignatureIsRecordedUploadedAndDeleted() {
        signIn("13800000112")
        val sign = start(AudioSignActivity::class.java).get()
        // The sign text loads from the server before recording starts.
        assertTrue(waitFor { sign.findViewById<TextView>(R.id.sign_text).text.isNotEmpty() })
        val button = sign.findViewById<View>(R.id.audio_count_down_image)
        // Two seconds is refused as too short.
        hold(button, 2)
        assertEquals("录音时间太短", lastToast())
        // The microphone's recording: six seconds of it.
        hold(button, 6) { File(it.filePath).writeBytes(mp4(6)) }
        // Sending asks for confirmation and then uploads the file.
        click(sign, R.id.audio_record_send)
        tapInDialog("确定")
        // Reads the user's info afresh on each call.
        val info = { server.call(uid(), "user/info?keys=sign_audio") }
        // The upload is stored under a key that starts with sign_audio/ and the uid.
        assertTrue(waitFor { info().get("sign_audio").asString.startsWith("sign_audio/${uid()}/") })
        // A duration of 6 matches the mp4(6) header written in place of the recording.
        assertEquals(6, info().get("sign_audio_duration").asInt)

        val edit = start(EditInformationActivity::class.java).get()
        // The profile screen shows the saved duration as "6s".
        assertTrue(waitFor { shows(edit, "6s") })
        click(edit, R.id.audio_bg)
        val again = next(AudioSignActivity::class.java)
        // When opened with a saved signature, the screen offers delete.
        assertTrue(again.findViewById<View>(R.id.audio_record_delete).isShown)
        click(again, R.id.audio_record_delete)
        tapInDialog("确定")
        // Deleting leaves an empty sign_audio on the server.
        assertTrue(waitFor { info().get("sign_audio").asString.isEmpty() })
    }

    /**
     * The tests pass my with uid 0 for a plain ticket, and user with a uid and is_report true for
     * a report on that user.
     */
    private fun contactUs(from: String, uid: Long, report: Boolean): ContactUsActivity = start(ContactUsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ContactUsActivity::class.java)
            .putExtra("from", from).putExtra("uid", uid).putExtra("is_report", report)).get()

    /**
     * The ticket at index on page 1 of the current user's list, read from the server.
     */
    private fun ticket(index: Int = 0) = server.call(uid(), "customer/list?page=1").getAsJsonArray("customer_list")[index].asJsonObject

    /**
     * Index 0 of these replies holds the user's own first message, including its photos.
     */
    private fun messages(id: Long) = server.call(uid(), "customer/view?id=$id").getAsJsonObject("detail").getAsJsonArray("replies")

    @Test
    fun contactUsSendsATicketWithAPictureAndTheTicketTakesAReply() {
        signIn("13800000114")
        val contact = contactUs("my", 0, false)
        // Waits for the ticket types to load before one is picked.
        assertTrue(waitFor { shows(contact, "功能建议") })
        withText(contact.window.decorView, "功能建议")!!.performClick()
        contact.findViewById<EditText>(R.id.content).setText("希望增加夜间模式")
        AndroidImagePicker.testPickedPaths = listOf(photo())
        try {
            click(contact, R.id.add_item)
            // add_item opens a dialog whose 添加照片 entry runs the picker, which returns the path set
            // above.
            tapInDialog("添加照片")
            // The photo list appears once the photo is added.
            assertTrue(waitFor { contact.findViewById<View>(R.id.photo_recyclerview).isShown })
        } finally {
            AndroidImagePicker.testPickedPaths = null
        }
        click(contact, R.id.send)
        // Sending opens ContactUsListActivity; by then the ticket is on the server.
        next(ContactUsListActivity::class.java)
        val sent = ticket()
        // The ticket's title is its text.
        assertEquals("希望增加夜间模式", sent.get("title").asString)
        assertEquals("功能建议", sent.get("type_name").asString)
        val id = sent.get("id").asLong
        assertTrue(messages(id)[0].asJsonObject.getAsJsonArray("photos")[0].asString.startsWith("ticket_pic/${uid()}/"))

        val detail = start(ContactUsListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ContactUsListActivity::class.java).putExtra("detail_id", id)).get()
        // The server answers a new ticket with a service reply, shown with the 客服 prefix.
        assertTrue(waitFor { texts(detail.window.decorView).any { it.startsWith("客服：您好，已收到您的反馈") } })
        click(detail, R.id.me_contact_reply)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.content).setText("补充：每天晚上都会用")
        dialog.findViewById<View>(R.id.send).performClick()
        // Three replies: the first message, the service reply and this one, which shows with the 我
        // prefix.
        assertTrue(waitFor { messages(id).size() == 3 && shows(detail, "我：补充：每天晚上都会用") })
    }

    @Test
    fun anEmptyTicketIsRefused() {
        signIn("13800000115")
        val contact = contactUs("my", 0, false)
        assertTrue(waitFor { shows(contact, "功能建议") })
        // With no text and no photo, sending is refused with a toast and no ticket is stored.
        click(contact, R.id.send)
        assertEquals("图片或文字不能都为空", lastToast())
        assertEquals(0, server.call(uid(), "customer/list?page=1").getAsJsonArray("customer_list").size())
    }

    @Test
    fun aTicketsTextStopsAtAThousandCharacters() {
        signIn("13800000118")
        val content = contactUs("my", 0, false).findViewById<EditText>(R.id.content)
        // 1000 characters fill the field to its limit.
        content.setText("夜".repeat(1000))
        content.setSelection(1000)
        content.text.insert(1000, "间模式") // pasted past the limit
        // The insertion is undone whole rather than cut down, leaving the 1000 characters and the
        // cursor where it was.
        assertEquals("夜".repeat(1000), content.text.toString())
        assertEquals(1000, content.selectionStart)
        assertEquals("最多只能输入1000个字符", lastToast())
    }

    @Test
    fun reportAUserFromTheirCard() {
        signIn("13800000116")
        // Opens the screen as a report on user 200001, whose nickname and the report reasons load
        // from the server.
        val report = contactUs("user", 200001, true)
        assertTrue(waitFor { shows(report, "小美") && shows(report, "诈骗") })
        withText(report.window.decorView, "诈骗")!!.performClick()
        report.findViewById<EditText>(R.id.content).setText("冒充客服要转账")
        click(report, R.id.send)
        // The report is stored as a ticket of this user.
        assertTrue(waitFor { server.call(uid(), "customer/list?page=1").getAsJsonArray("customer_list").size() == 1 })
        assertEquals("小美", ticket().get("to_nickname").asString)
        // A report's type name is 举报 joined by · to the reason chosen.
        assertEquals("举报·诈骗", ticket().get("type_name").asString)
    }
}
