package com.welvavan.miyu.chat.init

import android.app.Activity
import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.tencent.mmkv.MMKV
import com.welvavan.miyu.chat.net.http.HttpDns
import com.welvavan.miyu.chat.receiver.NetworkChangeReceiver
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The process: sets up storage, AppHelper, images, Koin and the SDKs, and keeps track of the
 * screen in front and of whether the app is in the background.
 */
class MyApplication : Application() {

    /** The resumed screen (null while none is). */
    var mCurrentActivity: AppCompatActivity? = null

    /** Beauty engine of this build: "XIANGXIN" (FaceUnity) or "UNKNOW" (none). */
    var mBeautyStyle = "XIANGXIN"

    var mIsOnBackground = false

    private var mFlag = -1
    private var startedCount = 0
    private var locateHelper: LocateHelper? = null

    /** Set by the launcher when the app starts normally (0). */
    fun setFlag(flag: Int) {
        mFlag = flag
    }

    fun getLocateHelper(): LocateHelper? {
        if (locateHelper == null) locateHelper = LocateHelper()
        return locateHelper
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        MMKV.initialize(this)
        AppHelper.init(this)
        registerActivityLifecycleCallbacks(ActivityTracker())
        // A manifest receiver gets no connectivity broadcast since API 24, so it is registered here.
        ContextCompat.registerReceiver(
            this, NetworkChangeReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED
        )

        val pipeline = ImagePipelineConfig.newBuilder(this)
        pipeline.experiment().setNativeCodeDisabled(true)
        Fresco.initialize(this, pipeline.build(), null, false)

        stopKoin()
        startKoin {
            androidContext(this@MyApplication)
            modules(appModule)
        }

        AppHelper.initLicense()
        AppHelper.initFaceUnity()
        AppHelper.initGooglePay()
        AppHelper.initBugly()
        // The SDKs that wait for the privacy consent (LoginActivity starts them when it is
        // given) start here on later launches.
        if (!MMKVUtils.appNotice) {
            AppHelper.initSm()
            HttpDns.init(this, AppHelper.getChannelName())
            AppHelper.initSmAntiFraud()
            AppHelper.initOneKey()
            AppHelper.asyncGetOaid(null)
        }
    }

    private inner class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            mCurrentActivity = activity as? AppCompatActivity
        }

        override fun onActivityPaused(activity: Activity) {
            if (mCurrentActivity === activity) mCurrentActivity = null
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            mIsOnBackground = false
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount <= 0) {
                startedCount = 0
                mIsOnBackground = true
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private lateinit var app: MyApplication

        @get:JvmName("instanceValue")
        val instance: MyApplication get() = app

        fun instance(): MyApplication = app

        fun getInstance(): MyApplication = app
    }
}
