/*
 * Tests the app's start and its login routes under Robolectric. The splash routes by stored uid,
 * and an agreement notice plus a checkbox gate each way in. Phone-code, one-key, QQ, WeChat and
 * Google sign-in each end when LoginActivity starts MainActivity with from set to login. The
 * static answers for the one-key and QQ SDK classes are set by single tests and cleared after each
 * one. loginScreen() agrees to the notice first, so tests built on it start with the box ticked.
 */
package com.welvavan.miyu

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.welvavan.miyu.AppTestSupport.start
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.chat.modules.login.LoginActivity
import com.welvavan.miyu.chat.modules.login.SplashActivity
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.utils.MMKVUtils
import android.widget.CheckBox
import android.widget.EditText
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.exitOf
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.chat.modules.login.PhoneCodeActivity
import com.welvavan.miyu.chat.modules.login.PhoneLoginActivity
import com.welvavan.miyu.AppTestSupport.lastToast
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.withText
import com.welvavan.miyu.chat.modules.me.widget.AppNoticeDialog
import com.welvavan.miyu.wxapi.WXEntryActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.Tencent
import com.tencent.tendinsv.OneKeyLoginManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start and the login jobs, from the launcher on. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun pointAtStandIn() = useStandIn()

    @After
    fun resetSignInStandIns() {
        // Clears the static answers set by oneKeyLogin and qqLogin, so later tests such as
        // qqCancelHidesLoading run with none.
        OneKeyLoginManager.testToken = null
        Tencent.loginResponse = null
    }

    @Test
    fun startNotLoggedInOpensLogin() {
        val splash = start(SplashActivity::class.java).get()
        // Advances the paused main looper's clock by 1600 ms so delayed work posted by the splash
        // runs; the waitFor result is not asserted, and the next line fails if nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun startLoggedInOpensMain() {
        // A stored non-zero uid is the only difference from the test above, and it sends the
        // splash to MainActivity.
        MMKVUtils.saveUid(1001)
        val splash = start(SplashActivity::class.java).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    /**
     * Counts only notices still in the fragment manager.
     */
    private fun notices(login: LoginActivity) = login.supportFragmentManager.fragments.filterIsInstance<AppNoticeDialog>()

    /** Answers the app notice that the stand-in's text brings over [login] at the first start, by its button [answer]. */
    private fun answerNotice(login: LoginActivity, answer: String) {
        // singleOrNull stays null while there are zero or several notices, so this waits for
        // exactly one, with its view built and the answer button present.
        assertTrue(waitFor { notices(login).singleOrNull()?.view?.let { withText(it, answer) } != null })
        val notice = notices(login).single().requireView()
        assertTrue(texts(notice).containsAll(listOf("用户协议与隐私政策", "不同意", "同意")))
        withText(notice, answer)!!.performClick()
        // Runs the work the click posted, so callers see the answer's effect at once.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** LoginActivity with the agreement ticked, as a user who agreed to the notice does before choosing a way in. */
    private fun loginScreen(): LoginActivity {
        val login = start(LoginActivity::class.java).get()
        answerNotice(login, "同意")
        assertTrue(login.findViewById<CheckBox>(R.id.auth_privacy_checkbox).isChecked)
        return login
    }

    @Test
    fun noticeAgreedTicksTheBoxAndIsNotAskedAgain() {
        val login = loginScreen()
        // isAdded false for all means the notice was removed and no new one was shown.
        assertTrue(notices(login).none { it.isAdded })
        // Agreeing turns appNotice off, the same flag agreementGatesEveryWayIn switches off to
        // skip the notice.
        assertFalse(MMKVUtils.appNotice)
    }

    @Test
    fun noticeRefusedEndsTheApp() {
        val login = start(LoginActivity::class.java).get()
        // exitOf returns the status the refusal exits with; 0 is expected, and the process must
        // also be killed.
        assertEquals(0, exitOf { answerNotice(login, "不同意") })
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }

    @Test
    fun phoneLogin() {
        val login = loginScreen()
        click(login, R.id.btn_phone)
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        // follow returns the activity the tap queued, cast here to the phone screen.
        val phone = follow(login) as PhoneLoginActivity
        phone.findViewById<EditText>(R.id.edit_phone).setText("13800000001")
        click(phone, R.id.phone_code)
        waitFor { shadowOf(phone).peekNextStartedActivity() != null }
        val code = follow(phone) as PhoneCodeActivity
        // The code sent to that number is read back from the server; typing it is enough to move
        // on, with no button tap.
        code.findViewById<EditText>(R.id.edit_phone_code).setText(server.lastCode("13800000001"))
        waitFor { shadowOf(code).peekNextStartedActivity() != null }
        assertNotEquals(0L, MMKVUtils.getUid())
        val main = follow(code) as MainActivity
        assertEquals("login", main.intent.getStringExtra("from"))
        assertTrue(main.supportFragmentManager.fragments.isNotEmpty())
    }

    @Test
    fun phoneLoginRefusesEmptyPhoneAndWrongCode() {
        val phone = start(PhoneLoginActivity::class.java).get()
        // Without a number, the code button only shows a toast and starts nothing.
        click(phone, R.id.phone_code)
        assertEquals(phone.getString(R.string.toast_phone_login_edit), lastToast())
        assertNull(shadowOf(phone).peekNextStartedActivity())

        phone.findViewById<EditText>(R.id.edit_phone).setText("13800000002")
        click(phone, R.id.phone_code)
        waitFor { shadowOf(phone).peekNextStartedActivity() != null }
        val code = follow(phone) as PhoneCodeActivity
        // Picks a code certain to differ from the real one: if the server's code is 111111 the
        // test types 222222, otherwise 111111.
        val wrong = if (server.lastCode("13800000002") == "111111") "222222" else "111111"
        code.findViewById<EditText>(R.id.edit_phone_code).setText(wrong)
        assertTrue(waitFor { lastToast() == "验证码错误或已过期" })
        // A wrong code stores no uid and starts nothing.
        assertEquals(0L, MMKVUtils.getUid())
        assertNull(shadowOf(code).peekNextStartedActivity())
    }

    @Test
    fun agreementGatesEveryWayIn() {
        val login = start(LoginActivity::class.java).get()
        assertTrue(waitFor { notices(login).size == 1 })
        assertFalse(login.findViewById<CheckBox>(R.id.auth_privacy_checkbox).isChecked)
        // Each of the four routes, tapped with the box unticked, adds one more notice and starts
        // nothing.
        for (way in listOf(R.id.btn_phone, R.id.btn_quick, R.id.btn_qq, R.id.btn_wx)) {
            val asked = notices(login).size
            click(login, way)
            assertTrue(waitFor { notices(login).size == asked + 1 }) // the notice again, instead of that way in
        }
        assertNull(shadowOf(login).peekNextStartedActivity())
        // With the notice flag off, consent counts as given and the box starts ticked.
        MMKVUtils.saveAppNotice(false)
        assertTrue(start(LoginActivity::class.java).get().findViewById<CheckBox>(R.id.auth_privacy_checkbox).isChecked)
    }

    @Test
    fun agreementLinksOpenTheirPage() {
        val login = start(LoginActivity::class.java).get()
        assertTrue(waitFor { notices(login).isNotEmpty() }) // over the notice, as a user reads them before answering
        // Each link shows a dialog whose WebView URL must carry its own type parameter.
        for ((link, type) in listOf(R.id.tv_agreement to "type=service", R.id.tv_private to "type=privacy")) {
            click(login, link)
            val page = ShadowDialog.getLatestDialog()
            assertTrue(page.isShowing)
            val web = findAll(page.window!!.decorView).filterIsInstance<WebView>().single()
            assertTrue(shadowOf(web).lastLoadedUrl.contains(type))
            page.dismiss()
        }
    }

    /** Waits for LoginActivity to hand over to MainActivity after a sign-in and checks the session. */
    private fun landsOnMain(login: Activity) {
        // peek leaves the intent queued, so the next lines can still take it and read its extra.
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name })
        assertNotEquals(0L, MMKVUtils.getUid())
        assertEquals("login", shadowOf(login).nextStartedActivity.getStringExtra("from"))
    }

    @Test
    fun oneKeyLogin() {
        // The one-key SDK class returns this token, and READ_PHONE_STATE is granted before the
        // route runs.
        OneKeyLoginManager.testToken = "carrier-token-1"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        val login = loginScreen()
        click(login, R.id.btn_quick)
        landsOnMain(login)
    }

    @Test
    fun qqLogin() {
        // QQ's answer, given as JSON with ret 0, an openid and a token.
        Tencent.loginResponse = """{"ret":0,"openid":"qq-open-1","access_token":"qq-token-1","expires_in":7776000}"""
        val login = loginScreen()
        click(login, R.id.btn_qq)
        landsOnMain(login)
    }

    @Test
    fun qqCancelHidesLoading() {
        val login = loginScreen()
        click(login, R.id.btn_qq)
        // The stand-in reports a cancel: the loading popup the tap showed goes away.
        assertTrue(waitFor { ShadowDialog.getShownDialogs().isNotEmpty() && !ShadowDialog.getLatestDialog().isShowing })
        // A cancel stores no uid.
        assertEquals(0L, MMKVUtils.getUid())
    }

    @Test
    fun weChatLogin() {
        val login = loginScreen()
        click(login, R.id.btn_wx)
        // No WeChat app here: the SDK says so and the code tells the user.
        assertTrue(waitFor { lastToast() == "请先安装微信" })
        // WeChat's answer to the auth request, as its SDK channel delivers it to WXEntryActivity.
        val app = RuntimeEnvironment.getApplication()
        // send starts an activity from the application; the intent it starts is then used to
        // launch WXEntryActivity.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            token = "com.tencent.mm.openapi.token"
            bundle = android.os.Bundle().also {
                // The auth response, with its code and state, is written into the same bundle as
                // the token key.
                SendAuth.Resp().apply { code = "wx-code-1"; state = "wx_login" }.toBundle(it)
                it.putString("wx_token_key", "com.tencent.mm.openapi.token")
            }
        })
        start(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity)
        landsOnMain(login)
    }

    @Test
    fun googleLogin() {
        // Set before loginScreen() builds the screen.
        MMKVUtils.saveGoogle(true)
        val login = loginScreen()
        click(login, R.id.btn_google)
        waitFor { shadowOf(login).peekNextStartedActivityForResult() != null }
        // Takes the sign-in request off the queue and answers it with RESULT_OK and the intent
        // GoogleSignIn.resultFor builds for the id.
        val request = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, GoogleSignIn.resultFor("google-id-1"))
        landsOnMain(login)
    }

    /**
     * Same walk as views in HomeTest: the root first, then children depth-first.
     */
    private fun findAll(view: android.view.View): List<android.view.View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it)) } } ?: emptyList())
}
