/*
 * Shows the launch screen and then routes. After a 1.5 s wait it calls saveNobleDomain with an
 * empty string and calls checkHost. With no saved uid (0), checkHost opens LoginActivity.
 * Otherwise it polls checkOnlineApiHostAvailable every 100 ms until it returns true, then opens
 * MainActivity with clear-top and single-top flags. Each route finishes the splash, and finish is
 * overridden to drop the exit animation.
 */
package com.welvavan.miyu.chat.modules.login

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 启动页面
 */
class SplashActivity : BaseActivity() {

    /**
     * Only the first onCreate on an instance proceeds; any later call finishes at once without
     * calling super.
     */
    private var onCreate = true

    override fun onCreate(savedInstanceState: Bundle?) {
        if (onCreate) {
            onCreate = false
        } else {
            finish()
            return
        }

        setRemoveStatusInfo(true)
        MyApplication.getInstance().setFlag(0)
        super.onCreate(savedInstanceState)

        // 不是任务根时说明任务已在运行，直接结束当前页面
        if (!isTaskRoot) {
            finish()
            return
        }

        // 被系统重建时丢弃恢复的 Intent
        if (null != savedInstanceState) {
            intent = Intent()
        }

        // 延迟 1.5 秒后清空贵族域名并检查站点
        lifecycleScope.launchWhenCreated {
            delay(1500L)
            MMKVUtils.saveNobleDomain("")
            checkHost()
        }
    }

    /**
     * 未登录时直接进入登录页；已登录时反复检查站点可用性，可用后进入首页
     */
    private fun checkHost(): Job = lifecycleScope.launch {
        // A uid of 0 skips the host check entirely, so a logged-out user never waits on it.
        if (MMKVUtils.getUid() == 0L || ApiUtils.checkOnlineApiHostAvailable()) {
            if (MMKVUtils.getUid() == 0L) {
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            } else {
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                startActivity(intent)
            }
            finish()
        } else {
            // 稍等后重试
            delay(100L)
            // Each retry launches a new coroutine from inside the current one. The chain stops
            // only when the host is available or the lifecycle scope is cancelled.
            checkHost()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest intent delivered to this instance.
        setIntent(intent)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
