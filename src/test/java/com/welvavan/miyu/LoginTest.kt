package com.welvavan.miyu

import android.os.Looper
import com.welvavan.miyu.AppTestSupport.start
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.chat.modules.login.LoginActivity
import com.welvavan.miyu.chat.modules.login.SplashActivity
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.Assert.assertEquals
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
}
