package com.welvavan.miyu

import android.os.Looper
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
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.chat.modules.login.PhoneCodeActivity
import com.welvavan.miyu.chat.modules.login.PhoneLoginActivity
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

    @Test
    fun startNotLoggedInOpensLogin() {
        val splash = start(SplashActivity::class.java).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun startLoggedInOpensMain() {
        MMKVUtils.saveUid(1001)
        val splash = start(SplashActivity::class.java).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    /** LoginActivity with the agreement ticked, as a user does before choosing a way in. */
    private fun loginScreen(): LoginActivity {
        val login = start(LoginActivity::class.java).get()
        click(login, R.id.auth_privacy_checkbox)
        assertTrue(login.findViewById<CheckBox>(R.id.auth_privacy_checkbox).isChecked)
        return login
    }

    @Test
    fun phoneLogin() {
        val login = loginScreen()
        click(login, R.id.btn_phone)
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val phone = follow(login) as PhoneLoginActivity
        phone.findViewById<EditText>(R.id.edit_phone).setText("13800000001")
        click(phone, R.id.phone_code)
        waitFor { shadowOf(phone).peekNextStartedActivity() != null }
        val code = follow(phone) as PhoneCodeActivity
        code.findViewById<EditText>(R.id.edit_phone_code).setText(server.lastCode("13800000001"))
        waitFor { shadowOf(code).peekNextStartedActivity() != null }
        assertNotEquals(0L, MMKVUtils.getUid())
        val main = follow(code) as MainActivity
        assertEquals("login", main.intent.getStringExtra("from"))
        assertTrue(main.supportFragmentManager.fragments.isNotEmpty())
    }
}
