/*
 * Walks through the money screens reached from the Me tab under Robolectric, checking screens,
 * toasts and dialogs against the `server` object from AppTestSupport, which the tests also change
 * directly to set balances, follows and verification. Screens opened by taps are built from the
 * intent the previous screen queued and kept in screens, so closeFront() can tear down the top one
 * and resume the one below, whose page then reloads. The view helpers search only shown views,
 * because tab pages share view ids. After every test, the face check's outcome, the picked image
 * paths and any open room are reset.
 */
package com.welvavan.miyu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.lastToast
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.google.gson.JsonParser
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.me.TransferActivity
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.chat.modules.me.AuthNameActivity
import com.welvavan.miyu.chat.modules.me.BankActivity
import com.welvavan.miyu.chat.modules.me.CoinDetailActivity
import com.welvavan.miyu.chat.modules.me.RechargeActivity
import com.welvavan.miyu.chat.modules.me.fragment.RechargeOtherFragment
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.graphics.Bitmap
import com.pizidea.imagepicker.AndroidImagePicker
import com.welvavan.miyu.chat.modules.me.UpLoadAuthActivity
import com.welvavan.miyu.chat.task.UploadManager
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Recharge, withdraw, exchange, details, transfer, bank card and real-name auth, from the Me tab on. */
@RunWith(RobolectricTestRunner::class)
class MoneyTest {

    @Before
    fun pointAtStandIn() = useStandIn()

    @After
    fun resetStandIns() {
        // A room entered by myRoom stays registered in RoomManager; quitting it keeps the next
        // test from starting inside it.
        if (RoomManager.getRoomStateInfo() != null) RoomHelper.quiteRoom()
        // With null the face check fails, as the tests expect until they set true; resetting it
        // keeps a passing outcome from carrying into the next test.
        WbCloudFaceVerifySdk.outcome = null
        AndroidImagePicker.testPickedPaths = null
    }

    /**
     * A getter, so each read follows the account signed in most recently.
     */
    private val uid get() = MMKVUtils.getUid()

    /** Signs in, runs [before] (the server's side), opens the Me tab and taps [button]; returns the screen it opens. */
    private fun fromMe(button: Int, phone: String, before: () -> Unit = {}): Activity {
        val main = signIn(phone)
        // Runs after sign-in, so uid is the new user's, and before the Me tab opens, so the tab
        // loads the changed server state.
        before()
        click(main, R.id.main_tab_me)
        click(main, button)
        // Only the screen the button started is built, and it is pushed onto screens.
        return next(main).get()
    }

    /** The screen [from] started, created and shown. */
    private fun next(from: Activity): ActivityController<Activity> {
        // Takes the oldest queued start; the class is read from the intent's component, so the
        // intent must name one.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { screens += it }
    }

    /**
     * Controllers built here, in the order they were opened; closeFront pops from the end.
     */
    private val screens = mutableListOf<ActivityController<Activity>>()

    /** Closes the screen in front, which finished, and brings back the one under it. */
    private fun closeFront() {
        // Needs at least two entries: the top one is removed and run through pause, stop and
        // destroy, and the one now last is paused and resumed as if it came back to the front.
        screens.removeAt(screens.size - 1).pause().stop().destroy()
        screens.last().pause().resume()
        waitFor(1000) { false } // its page reloads on resume
    }

    private fun shownTexts(activity: Activity) = texts(activity.window.decorView)

    /** The first shown view of [id] (pages hidden behind tabs hold the same ids), once one shows (a page reloads on resume). */
    private fun <T : View?> shown(activity: Activity, id: Int): T {
        // Depth-first in child order; a hidden view cuts off its whole subtree, so the first match
        // lies on the visible page.
        fun find(v: View): View? = when {
            !v.isShown -> null
            v.id == id -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The wait's result is not checked: if nothing shows in time, the search below returns
        // null and the unchecked cast lets it through, which callers with a nullable T such as
        // View? can test for.
        waitFor { find(activity.window.decorView) != null }
        @Suppress("UNCHECKED_CAST")
        return find(activity.window.decorView) as T
    }

    /** Taps the shown view [id]. */
    private fun tap(activity: Activity, id: Int) {
        shown<View>(activity, id).performClick()
        waitFor(200) { false }
    }

    /** Taps row [position] of the shown list [id]. */
    private fun tapRow(activity: Activity, id: Int, position: Int) {
        // findViewHolderForAdapterPosition returns null unless that row is laid out, so the row
        // must be on screen.
        shown<RecyclerView>(activity, id).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitFor(200) { false }
    }

    /** The address the web page in front loaded (MyWebView's pay page). */
    private fun webPageUrl(): String? {
        // Null when no dialog is showing, which is why callers use orEmpty() on the result.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return null
        // Depth-first search for the first WebView under the dialog's views.
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        // The shadow records the last URL loaded; for the pay page, that URL holds the order's
        // query.
        return web(dialog.window!!.decorView)?.let { shadowOf(it).lastLoadedUrl }
    }

    @Test
    fun rechargeForMyselfOpensTheChannelsOrderUnpaid() {
        val recharge = fromMe(R.id.coin_recharge, "13711000101") as RechargeActivity
        // Waits for the text 60 to show before the packs are used.
        assertTrue(waitFor { shownTexts(recharge).contains("60") })
        // A new account starts with 0 coins.
        assertEquals("0", shown<TextView>(recharge, R.id.coin).text.toString())
        // WeChat isn't installed here: the code's own check stops it.
        tapRow(recharge, R.id.type_recyclerview, 1)
        tap(recharge, R.id.agreement_checkbox)
        tap(recharge, R.id.btn_pay)
        assertEquals("请先安装微信", lastToast())
        // Alipay: its order page opens in the web view, for the chosen pack; nothing is paid.
        tapRow(recharge, R.id.excharge_recyclerview, 1)
        tapRow(recharge, R.id.type_recyclerview, 0)
        tap(recharge, R.id.btn_pay)
        val url = webPageUrl()!!
        assertTrue(url, url.contains("pay/create?client=ali_app&uid=$uid") && url.contains("rmb=30"))
        // Opening the order page adds no coins.
        assertEquals(0L, server.user(uid).coins)
    }

    @Test
    fun payAgreementsYesGoesOnToTheChannelsOrderAndItsNoDoesNot() {
        val recharge = fromMe(R.id.coin_recharge, "13711000114") as RechargeActivity
        assertTrue(waitFor { shownTexts(recharge).contains("60") })
        // Paying with the agreement unticked stops at a dialog instead of creating an order.
        tap(recharge, R.id.btn_pay)
        // 再看看 opens the agreement's page, no order.
        confirm("请先阅读并同意《充值协议》", android.R.id.button2)
        assertFalse(webPageUrl().orEmpty().contains("pay/create"))
        // The no answer leaves the agreement unticked.
        assertFalse(shown<CheckBox>(recharge, R.id.agreement_checkbox).isChecked)
        // Closes the latest dialog before the second try.
        ShadowDialog.getLatestDialog().dismiss()
        tap(recharge, R.id.btn_pay)
        // The yes answer goes straight on to the order page.
        confirm("请先阅读并同意《充值协议》")
        assertTrue(webPageUrl().orEmpty().contains("pay/create?client=ali_app&uid=$uid"))
    }

    @Test
    fun rechargeForAFollowedUserPicksThemFromTheList() {
        // The follow is added on the server before the Me tab opens, and the list of users to
        // recharge for reads it.
        val recharge = fromMe(R.id.coin_recharge, "13711000102") { server.user(uid).favs.add(200001) }
        tap(recharge, R.id.recharge_other)
        assertTrue(waitFor { shownTexts(recharge).contains("小美") })
        // The fragments nested in the first top-level fragment, kept so their visibility can be
        // checked below.
        val pages = (recharge as FragmentActivity).supportFragmentManager.fragments[0].childFragmentManager.fragments
        tap(recharge, R.id.item_btn)
        assertTrue(waitFor { shownTexts(recharge).contains("ID:200001") })
        assertTrue(pages.first { it is RechargeOtherFragment }.isVisible)
        tap(recharge, R.id.agreement_checkbox)
        tap(recharge, R.id.btn_pay)
        // An order for another user carries that user's uid as to_uid.
        assertTrue(waitFor { webPageUrl()?.contains("to_uid=200001") == true })
        ShadowDialog.getLatestDialog().dismiss()
        tap(recharge, R.id.cancel)
        // cancel drops the chosen user, and the page shows its pick prompt again.
        assertTrue(shownTexts(recharge).contains("为TA充值"))
    }

    @Test
    fun googlePlayRechargeIsRefusedByTheBillingStandInAndAddsNoCoins() {
        // Both are set before sign-in, so the app takes its Google Play path from the start.
        MMKVUtils.saveGoogle(true)
        AppHelper.initGooglePay()
        val recharge = fromMe(R.id.coin_recharge, "13711000103") { server.user(uid).login = "google" }
        assertTrue(waitFor { shownTexts(recharge).contains("Google Play") })
        tap(recharge, R.id.agreement_checkbox)
        tap(recharge, R.id.btn_pay)
        // The billing connection fails here, so paying ends with this toast and no coins.
        assertTrue(waitFor { lastToast() == "连接到Google Pay失败" })
        assertEquals(0L, server.user(uid).coins)
    }

    /** A valid ID number of this user's own (the last character is the ISO 7064 check of the others). */
    private fun idNumber(): String {
        // A fixed 14-digit prefix plus the uid's last three digits, zero-padded, so the number
        // depends on the uid modulo 1000.
        val body = "11010519900101" + "%03d".format(uid % 1000)
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        // The weighted sum of the 17 digits, modulo 11, picks the check character. Example: uid
        // 123 gives the body 11010519900101123 and a weighted sum of 142; 142 mod 11 is 10, and
        // index 10 of 10X98765432 is 2, giving 110105199001011232.
        return body + "10X98765432"[body.indices.sumOf { (body[it] - '0') * weights[it] } % 11]
    }

    /** The user verifies, adds ID photos and a card from another device, so that withdrawing only waits on the money. */
    private fun verifyOnServer(photos: Boolean = true, bank: Boolean = true) {
        val id = idNumber()
        // face-start returns an order id that create-card must quote; together the two calls mark
        // the user verified under the name 张三.
        val order = server.call(uid, "auth/face-start?card_name=张三&card_id=$id")["order_id"].asString
        server.call(uid, "auth/create-card?card_name=张三&card_id=$id&order_id=$order")
        // The photos are uploaded first, so create-card-img receives their keys.
        if (photos) server.call(uid, "auth/create-card-img?card_front=${uploadCardPhoto()}&card_back=${uploadCardPhoto()}")
        if (bank) server.call(uid, "auth/create-bank?bank_id=6222020200112233445")
    }

    /** A picture of an ID card side, uploaded through the app's UploadManager; its key. */
    private fun uploadCardPhoto(): String {
        var key: String? = null
        // An 8 by 8 bitmap; if the callback gets null or an empty list, key stays null and the
        // wait below fails.
        UploadManager.startUploadBitmap("card_pic", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) { key = it?.firstOrNull()?.name }
        assertTrue(waitFor { key != null })
        return key!!
    }

    /** Waits for the dialog in front to show [text], then taps its yes button (or [button]). */
    private fun confirm(text: String, button: Int = android.R.id.button1) {
        // The text doubles as the failure message; the dialog must be showing and contain the
        // text, so an older dialog does not match.
        assertTrue(text, waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains(text) } == true })
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        waitFor(300) { false }
    }

    /** Ticks the agreement, taps 提现 and confirms it. */
    private fun withdrawAll(withdraw: Activity) {
        // Set directly rather than tapped, so it ends up ticked whatever its earlier state was.
        shown<CheckBox>(withdraw, R.id.privacy_checkbox).isChecked = true
        tap(withdraw, R.id.withdraw_cash)
        confirm("您是否确定提现?")
    }

    @Test
    fun withdrawTakesTheWholeMoneyBalanceAndShowsInTheDetails() {
        val withdraw = fromMe(R.id.money_withdrawal, "13711000104") {
            verifyOnServer()
            // 250 on the server shows as 25.00 on screen and as -250 in the details.
            server.user(uid).money = 250
        }
        assertTrue(waitFor { shownTexts(withdraw).contains("25.00") })
        withdrawAll(withdraw)
        assertTrue(waitFor { shownTexts(withdraw).contains("0.00") })
        assertEquals(0L, server.user(uid).money)
        tap(withdraw, R.id.detail)
        // follow() returns the details screen the tap opened.
        val detail = follow(withdraw)!!
        // pay_detail_btn switches to the money detail list.
        tap(detail, R.id.pay_detail_btn)
        assertTrue(waitFor { shownTexts(detail).containsAll(listOf("提现到银行卡", "-250", "余额 0")) })
    }

    @Test
    fun withdrawIsRefusedBeforeAuthWithoutACardAndWithNoMoney() {
        // An unverified user with money first meets the real-name refusal.
        val withdraw = fromMe(R.id.money_withdrawal, "13711000105") { server.user(uid).money = 100 }
        withdrawAll(withdraw)
        assertTrue(waitFor { ShadowDialog.getLatestDialog().isShowing && texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("提现前请先完成实名认证") })
        ShadowDialog.getLatestDialog().dismiss()
        // Verified but with neither ID photos nor a card, so each later attempt meets the next
        // missing piece in turn.
        verifyOnServer(photos = false, bank = false)
        withdrawAll(withdraw)
        // The server's no_id_card opens the ID photos screen.
        confirm("提现前请先补充身份证照")
        // Only the queued intent is checked; the screen is not built.
        assertEquals(UpLoadAuthActivity::class.java.name, shadowOf(withdraw).nextStartedActivity.component!!.className)
        server.call(uid, "auth/create-card-img?card_front=${uploadCardPhoto()}&card_back=${uploadCardPhoto()}")
        withdrawAll(withdraw)
        // The server's no_bank opens the bank card screen.
        confirm("提现前请先绑定银行卡")
        assertEquals(BankActivity::class.java.name, shadowOf(withdraw).nextStartedActivity.component!!.className)
        server.call(uid, "auth/create-bank?bank_id=6222020200112233445")
        // With everything in place but no money, the withdrawal is refused for the empty balance.
        server.user(uid).money = 0
        withdrawAll(withdraw)
        assertTrue(waitFor { lastToast() == "没有可提现的收益" })
    }

    @Test
    fun aSecondWithdrawalWaitsOnAFaceCheckThroughAuthFaceActivity() {
        val withdraw = fromMe(R.id.money_withdrawal, "13711000106") {
            // A withdrawal of 10 is made through the server first, so the app's withdrawal is the
            // second, which needs a face check.
            verifyOnServer()
            server.user(uid).money = 10
            server.call(uid, "withdraw/create")
            server.user(uid).money = 30
        }
        withdrawAll(withdraw)
        // The face check fails unless the stand-in is told to pass it.
        confirm("提现前请先进行人脸比对")
        // Built from the intent that the dialog's yes queued; the face screen finishes by itself
        // once the check ends.
        var face = next(withdraw).get()
        // With outcome still null, the check fails.
        assertTrue(waitFor { face.isFinishing })
        assertEquals("人脸校验失败，请重新再试!", lastToast())
        // Removes the finished face screen and resumes the withdraw screen under it.
        closeFront()
        WbCloudFaceVerifySdk.outcome = true
        withdrawAll(withdraw)
        confirm("提现前请先进行人脸比对")
        face = next(withdraw).get()
        assertTrue(waitFor { face.isFinishing && lastToast() == "人脸校验成功!" })
        closeFront()
        withdrawAll(withdraw)
        // The check has passed, so the next attempt withdraws the 30, leaving 0.
        assertTrue(waitFor { server.user(uid).money == 0L })
    }

    @Test
    fun exchangeMovesMoneyToCoinsForMeOrAFollowedUser() {
        val withdraw = fromMe(R.id.money_withdrawal, "13711000107") {
            server.user(uid).money = 120
            server.user(uid).favs.add(200002)
        }
        tap(withdraw, R.id.jifen_change)
        val exchange = follow(withdraw)!!
        assertTrue(waitFor { shownTexts(exchange).contains("阿杰") })
        // exchange_me selects exchanging for oneself.
        tap(exchange, R.id.exchange_me)
        assertTrue(waitFor { shownTexts(exchange).contains("我的收益：120花花") })
        // Row 2 trades 100 of the 120 money for 100 coins, leaving 20.
        tapRow(exchange, R.id.excharge_recyclerview, 2)
        tap(exchange, R.id.btn_exchange)
        assertTrue(waitFor { shownTexts(exchange).contains("我的收益：20花花") })
        assertEquals(100L, server.user(uid).coins)
        // More than the balance is refused.
        tapRow(exchange, R.id.excharge_recyclerview, 2)
        tap(exchange, R.id.btn_exchange)
        assertTrue(waitFor { lastToast() == "收益余额不足" })
        // cancel clears the choice before the followed user is picked with item_btn.
        tap(exchange, R.id.cancel)
        tap(exchange, R.id.item_btn)
        assertTrue(waitFor { shownTexts(exchange).contains("ID:200002") })
        val hisCoins = server.user(200002).coins
        // Row 0 trades 10 money for 10 coins for 200002, leaving the user 10.
        tapRow(exchange, R.id.excharge_recyclerview, 0)
        tap(exchange, R.id.btn_exchange)
        assertTrue(waitFor { server.user(200002).coins == hisCoins + 10 })
        assertEquals(10L, server.user(uid).money)
        // The other side's coin details show who gave them.
        assertEquals("(${server.user(uid).nickname})为你兑换金币", server.call(200002, "user/info?keys=coin_log_list&type=coin&flow=in")
            .getAsJsonArray("money_list")[0].asJsonObject["custom_text"].asJsonObject["custom"].asJsonArray[0].asJsonObject["title"].asString + "为你兑换金币")
    }

    @Test
    fun coinDetailsListTheCoinsExchangedIn() {
        // The money is set before the screen opens and exchanged through the server after it is
        // open, so the detail screen opened below must load the exchange fresh.
        val recharge = fromMe(R.id.coin_recharge, "13711000108") { server.user(uid).money = 50 }
        server.call(uid, "pay/exchange?money=50")
        assertTrue(waitFor { shownTexts(recharge).contains("60") })
        tap(recharge, R.id.coin)
        val detail = follow(recharge)!!
        // The exchange of 50 money is listed as +50 coins, with a balance of 50.
        assertTrue(waitFor { shownTexts(detail).containsAll(listOf("金币明细", "收益兑换金币", "+50", "余额 50")) })
    }

    @Test
    fun aDetailRowWithABracketAndNoUserNamedInItIsListed() {
        signIn("13711000115")
        // Puts an entry at the top of the user's log whose text has brackets but whose custom list
        // is empty, so no user name fills it; it must be listed as its plain text.
        server.user(uid).log.add(0, JsonParser.parseString("""{"type": "coin", "flow": "in", "change_text": "+30", "has_text": "余额 30",
            "created_at_text": "2024-05-01 10:00", "custom_text": {"text": "签到奖励(第3天)", "custom": []}}""").asJsonObject)
        val detail = AppTestSupport.start(CoinDetailActivity::class.java).get()
        assertTrue(waitFor { shownTexts(detail).containsAll(listOf("签到奖励(第3天)", "+30", "余额 30")) })
    }

    @Test
    fun bankCardIsBoundOnceVerifiedAndRefusedBefore() {
        signIn("13711000109")
        // The controller is kept so the Me tab can be paused and resumed to reload after
        // verification.
        val main = AppTestSupport.start(MainActivity::class.java)
        click(main.get(), R.id.main_tab_me)
        waitFor(1000) { false }
        click(main.get(), R.id.bank_receive)
        // Before verification, the bank row refuses with a toast.
        assertEquals("请先实名认证！", lastToast())
        // The bank screen itself (as the server's no_bank opens it) sends an unverified user to real-name auth.
        val early = AppTestSupport.start(BankActivity::class.java).get()
        assertTrue(waitFor { early.isFinishing })
        // Only the started intent is checked.
        assertEquals(AuthNameActivity::class.java.name, shadowOf(early).nextStartedActivity.component!!.className)
        verifyOnServer(photos = false, bank = false)
        // Resuming reloads the Me tab with the verified state.
        main.pause().resume()
        waitFor(1000) { false }
        click(main.get(), R.id.bank_receive)
        val bank = next(main.get()).get()
        // The holder and ID are masked: 张 followed by *, and the ID as its first four digits, ten
        // stars and the last four characters of idNumber().
        assertTrue(waitFor { shownTexts(bank).containsAll(listOf("持卡人：张*", "身份证号：1101**********" + idNumber().takeLast(4))) })
        shown<android.widget.EditText>(bank, R.id.item_bankcard_edit).setText("6222")
        tap(bank, R.id.item_setting)
        // A four-digit number is refused.
        assertTrue(waitFor { lastToast() == "请输入正确的银行卡号" })
        shown<android.widget.EditText>(bank, R.id.item_bankcard_edit).setText("6222020200112233445")
        tap(bank, R.id.item_setting)
        assertTrue(waitFor { lastToast() == "提交成功!" })
        // The 19-digit card shows as 15 stars followed by its last four digits, 3445.
        assertTrue(waitFor { shownTexts(bank).contains("银行卡号：***************3445") })
        assertTrue(server.user(uid).hasBank)
    }

    @Test
    fun realNameAuthChecksTheNumberThenTheFace() {
        // The face check needs the camera permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val auth = fromMe(R.id.user_auth_receive, "13711000110")
        assertTrue(waitFor { shown<View?>(auth, R.id.item_auth_layout) != null })
        shown<android.widget.EditText>(auth, R.id.item_nickname_edittext).setText("李四")
        // By idNumber()'s rule, this number's check character would be X, not 1, so the number is
        // refused before any face check.
        shown<android.widget.EditText>(auth, R.id.item_id_edittext).setText("110105194912310021")
        tap(auth, R.id.item_auth)
        assertEquals("请输入正确的身份证号码!", lastToast())
        shown<android.widget.EditText>(auth, R.id.item_id_edittext).setText(idNumber())
        tap(auth, R.id.item_auth)
        // With outcome still null, the face check fails and the user stays unverified.
        assertTrue(waitFor { lastToast() == "人脸校验失败，请重新再试!" })
        assertEquals(0, server.user(uid).isAuth)
        WbCloudFaceVerifySdk.outcome = true
        tap(auth, R.id.item_auth)
        assertTrue(waitFor { lastToast() == "人脸校验成功!" })
        // After success, the page shows the masked name.
        assertTrue(waitFor { shownTexts(auth).contains("姓名：李*") })
        assertEquals(1, server.user(uid).isAuth)
    }

    @Test
    fun idCardPhotosArePickedUploadedAndSubmittedFromTheAuthPage() {
        // Verified without photos, so the auth page offers to add them.
        val auth = fromMe(R.id.user_auth_receive, "13711000111") { verifyOnServer(photos = false, bank = false) }
        assertTrue(waitFor { shownTexts(auth).contains("补充证件照") })
        tap(auth, R.id.item_right)
        val upload = next(auth).get()
        // A 16 by 10 JPEG in a temp file, returned for both sides by the picker hook.
        val picture = File.createTempFile("card", ".jpg").apply {
            outputStream().use { Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        AndroidImagePicker.testPickedPaths = listOf(picture.path)
        waitFor(1000) { false } // the photos already sent (none) arrive
        tap(upload, R.id.add_top_image_bg)
        // commit is enabled only after both sides have been picked.
        assertFalse(shown<View>(upload, R.id.commit).isEnabled)
        tap(upload, R.id.add_bottom_image_bg)
        assertTrue(shown<View>(upload, R.id.commit).isEnabled)
        tap(upload, R.id.commit)
        assertTrue(waitFor { upload.isFinishing && lastToast() == "上传成功" })
        // card_back on the server shows that the second upload arrived.
        assertTrue(server.call(uid, "user/info?keys=auth").getAsJsonObject("auth")["card_back"].asString.startsWith("card_pic/$uid/"))
        // The two screens were built separately, so the upload screen's result is handed to auth
        // by hand; auth then refreshes and shows the photos as added.
        shadowOf(auth).receiveResult(upload.intent, shadowOf(upload).resultCode, null)
        assertTrue(waitFor { shownTexts(auth).contains("证件照已补充") })
    }

    /** Me → 我的房间: signs in and opens the own room (the anchor's). */
    private fun myRoom(phone: String): Activity {
        // The permissions are granted up front, so room setup does not stop at a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = signIn(phone)
        click(main, R.id.main_tab_me)
        click(main, R.id.my_room)
        // The room screen is built from the intent MainActivity queued and pushed onto screens.
        val room = started(main, BaseRoomActivity::class.java)
        // The room counts as entered once RoomManager holds its state.
        assertTrue(waitFor { RoomManager.getRoomStateInfo() != null })
        return room
    }

    /** The screen of [type] that [from] starts, created and shown (others started meanwhile are passed over). */
    private fun started(from: Activity, type: Class<out Activity>): Activity {
        var intent: android.content.Intent? = null
        assertTrue(waitFor {
            // Consumes intents one at a time: one for type ends the loop, one for another screen
            // is dropped and the loop goes on, and an empty queue breaks out with intent still
            // null, so waitFor tries again. intent persists across tries, so once found it is
            // kept.
            while (intent == null) intent = (shadowOf(from).nextStartedActivity ?: break).takeIf { it.component?.className == type.name }
            intent != null
        })
        @Suppress("UNCHECKED_CAST")
        screens += Robolectric.buildActivity(type as Class<Activity>, intent).setup()
        return screens.last().get()
    }

    @Test
    fun rebirthAtTheTopLiveLevelStartsItAgainOneStageUp() {
        val room = myRoom("13711000112")
        // The own room's stage badge (the gift panel's is the wealth level's) opens 转生 of the live level.
        tap(room, R.id.transfer)
        // The transfer screen is started by the badge tap.
        val transfer = started(room, TransferActivity::class.java)
        // A new account's live level is Lv.0.
        assertTrue(waitFor { shownTexts(transfer).contains("魅力等级 Lv.0") })
        tap(transfer, R.id.transfer_btn)
        confirm("转生后等级从Lv.0重新开始，并获得下一阶转生徽章，确定转生吗？")
        // Below Lv.60, the rebirth is refused.
        assertTrue(waitFor { lastToast() == "等级达到Lv.60才能转生" })
        // Enough live experience for the top level, so the same confirm then succeeds.
        server.user(uid).liveExp = 1_000_000_000_000
        tap(transfer, R.id.transfer_btn)
        confirm("转生后等级从Lv.0重新开始，并获得下一阶转生徽章，确定转生吗？")
        // The stage count shows in brackets, and the level restarts at Lv.0.
        assertTrue(waitFor { shownTexts(transfer).contains("魅力等级 Lv.0（1转）") })
        assertEquals(1, server.user(uid).incomeStage)
        // The room's cached user is updated as well as the server's.
        assertEquals(1, RoomManager.getRoomStateInfo()!!.user.income_stage)
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.image) != null })
    }

    @Test
    fun startingALiveBeforeAuthAsksForItInTheRoomThenStarts() {
        // Cast to FragmentActivity so the auth dialog can be found by its tag.
        val room = myRoom("13711000113") as FragmentActivity
        var live = false
        // What the start-live panel's 开始直播 calls.
        BaseRoomHelper.requestStartLive(room) { live = true }
        // An unverified user gets the RoomAuthDialog fragment instead of the live.
        assertTrue(waitFor { room.supportFragmentManager.findFragmentByTag("RoomAuthDialog") != null })
        val dialog = (room.supportFragmentManager.findFragmentByTag("RoomAuthDialog") as DialogFragment).dialog!!
        dialog.findViewById<android.widget.EditText>(R.id.item_nickname_edittext).setText("王五")
        // This number has the same wrong check character as in the real-name test, so it is
        // refused with a toast.
        dialog.findViewById<android.widget.EditText>(R.id.item_id_edittext).setText("110105194912310021")
        dialog.findViewById<View>(R.id.item_auth).performClick()
        assertEquals("请输入正确的身份证号码!", lastToast())
        dialog.findViewById<android.widget.EditText>(R.id.item_id_edittext).setText(idNumber())
        WbCloudFaceVerifySdk.outcome = true
        dialog.findViewById<View>(R.id.item_auth).performClick()
        assertTrue(waitFor { lastToast() == "人脸校验成功!" })
        assertEquals(1, server.user(uid).isAuth)
        // Passing verification does not start the live by itself; the callback stays unrun until
        // the start is requested again.
        assertFalse(live)
        BaseRoomHelper.requestStartLive(room) { live = true }
        // Once the user is verified, the second request runs the callback.
        assertTrue(waitFor { live })
    }
}
