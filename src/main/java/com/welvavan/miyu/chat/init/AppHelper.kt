/*
 * Holds app-wide helpers that run on a single `Context` stored by `init`, which must run before
 * anything else here reads `mContext`. It starts third-party SDKs, reads device and package
 * identifiers, and tracks open activities in `activityList`. That list also drives a repeating
 * heartbeat: it starts when a room activity is added, and it is cancelled by `removeHeart` or when
 * the owning activity's lifecycle ends. Results that arrive through callbacks (`appSmid`, `oaid`,
 * `oneKeyLoginStatus`) are kept in fields, so readers see whatever the latest callback stored.
 */
package com.welvavan.miyu.chat.init

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.shuzilm.core.Main
import com.bun.miitmdid.core.MdidSdkHelper
import com.faceunity.nama.FURenderHelp
import com.ishumei.smantifraud.SmAntiFraud
import com.meituan.android.walle.WalleChannelReader
import com.pizidea.imagepicker.AndroidImagePicker
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.rtmp.TXLiveBase
import com.tencent.tendinsv.OneKeyLoginManager
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import com.tencent.ugc.TXUGCBase
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.net.http.HttpDns
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper
import com.welvavan.miyu.chat.thridparty.miit.OaidListener
import com.welvavan.miyu.chat.thridparty.pay.GooglePayHelper
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.PermissionUtils
import java.util.LinkedList
import java.util.UUID
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AppHelper {

    /**
     * The getter's JVM name is changed so that the generated getter does not clash with the
     * explicit `getMContext()` function below; the same is done for `smid`, `oneKeyLoginStatus`
     * and `channelName`.
     */
    @get:JvmName("mContextValue")
    lateinit var mContext: Context

    fun getMContext() = mContext

    /**
     * Until this runs, reading `mContext` throws `UninitializedPropertyAccessException`.
     */
    fun init(context: Context) {
        mContext = context
    }

    private var appSmid: String? = null

    fun initSm() {
        runCatching {
            Main.init(
                mContext,
                "YOUR_SHUZILM_API_KEY"
            )
        }
    }

    @get:JvmName("smidValue")
    val smid: String get() = getSmid()

    /**
     * Queries only while `appSmid` is null or empty, and returns whatever `appSmid` holds once the
     * call returns, or an empty string if it is still null; a failure inside `runCatching` is
     * ignored and yields the same fallback.
     */
    fun getSmid(): String =
        runCatching {
            if (TextUtils.isEmpty(appSmid)) {
                Main.setConfig("cdlmt", "1")
                Main.getQueryID(
                    mContext,
                    channelName,
                    MMKVUtils.uid.toString(),
                    1
                ) {
                    // The ID is cached here, so later calls skip the query.
                    appSmid = it
                }
            }
        }
            .let { appSmid ?: "" }

    @get:JvmName("oneKeyLoginStatusValue")
    var oneKeyLoginStatus: OneKeyLogin = OneKeyLogin.EMPTY
        private set

    fun getOneKeyLoginStatus() = oneKeyLoginStatus

    enum class OneKeyLogin {
        ERROR,
        SUCCESS,
        EMPTY,
        REQUEST
    }

    /**
     * The status moves to `REQUEST` at once. It ends as `SUCCESS` only when both the init callback
     * and the `getPhoneInfo` callback report code 1022; any other code from either step sets
     * `ERROR`.
     */
    fun initOneKey() {
        oneKeyLoginStatus = OneKeyLogin.REQUEST
        OneKeyLoginManager.getInstance().init(mContext, "YOUR_ONE_KEY_APP_ID") { code, result ->
            try {
                if (code == 1022) {
                    OneKeyLoginManager.getInstance().getPhoneInfo { _code, _r ->
                        oneKeyLoginStatus =
                            if (_code == 1022) {
                                OneKeyLogin.SUCCESS
                            } else {
                                OneKeyLogin.ERROR
                            }
                    }
                } else {
                    oneKeyLoginStatus = OneKeyLogin.ERROR
                }
            } catch (e: Exception) {
                e.stackTrace
            }
        }
    }

    fun initGooglePay() {
        if (MMKVUtils.google) {
            GooglePayHelper.init(mContext)
        }
    }

    /**
     * Initialisation runs on the IO dispatcher, so `isFaceUnityInstall` can still report false for
     * a short time after this call returns.
     */
    fun initFaceUnity() {
        if (TextUtils.equals(MyApplication.instance.mBeautyStyle, "XIANGXIN")) {
            GlobalScope.launch(Dispatchers.IO) {
                FURenderHelp.init(mContext)
            }
        }
    }

    /**
     * Blocks the caller with a toast only when the "XIANGXIN" beauty style is selected and the SDK
     * has not finished initialising; every other case returns true.
     */
    fun isFaceUnityInstall(context: Context): Boolean {
        if (TextUtils.equals(
                MyApplication.instance.mBeautyStyle,
                "XIANGXIN"
            ) && !FURenderHelp.isSdkInit()
        ) {
            context.toast(context.resources.getString(R.string.toast_init))
            return false
        }
        return true
    }

    fun initLicense() {
        //debug model
        TXLiveBase.setConsoleEnabled(true)

        TXLiveBase.getInstance().setLicence(
            mContext,
            "YOUR_LIVE_LICENCE_URL",
            "YOUR_LIVE_LICENCE_KEY"
        )
        //全局设置licence
        TXUGCBase.getInstance().setLicence(
            mContext,
            "YOUR_UGC_LICENCE_URL",
            "YOUR_UGC_LICENCE_KEY"
        )

        //pgc 混音歌曲播放器，设置licence
        TXCopyrightedMedia.instance().setLicense(
            mContext,
            "YOUR_AME_LICENCE_URL",
            "YOUR_AME_LICENCE_KEY"
        )
    }

    var oaid: String? = null
        private set

    /**
     * `err` receives the return value of `InitSdk`, or -1 if the call throws. The callback passes
     * the current `oaid` to the listener even when the supplier is missing or unsupported, which
     * may be null or an earlier value.
     */
    fun asyncGetOaid(oaidListener: OaidListener?) {
        runCatching {
            val err = MdidSdkHelper.InitSdk(
                mContext, true
            ) { isSupport, _supplier ->
                if (_supplier != null && _supplier.isSupported && _supplier.oaid != null) {
                    oaid = _supplier.oaid
                }
                oaidListener?.oaid(oaid)
            }
            oaidListener?.err(err)
        }.onFailure {
            it.printStackTrace()
            oaidListener?.err(-1)
        }
    }

    /**
     * With phone-state permission on API 29 or lower, each read returns a fresh random
     * 32-character hex string (a UUID with its dashes removed); otherwise it returns the cached
     * `oaid`.
     */
    val imei: String? get() =
        if (Build.VERSION.SDK_INT <= 29 && ActivityCompat.checkSelfPermission(
                mContext, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            UUID.randomUUID().toString().replace("-", "")
        } else oaid

    /**
     * Returns an empty string when the permission is missing or the telephony service is
     * unavailable.
     */
    fun getCountryIso(): String =
        if (ActivityCompat.checkSelfPermission(
                mContext, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val tm = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            tm?.simCountryIso ?: ""
        } else ""

    fun getAppVersionName(): String = getVersionName()

    fun getAppVersionCode(): Long = getVersionCode()

    var isChatLoaded = false

    /**
     * Computed once, on first access, and then kept for the life of the process.
     */
    @get:JvmName("channelNameValue")
    val channelName: String by lazy { getChannel() }

    fun getChannelName() = channelName

    /**
     * Kills every other process listed for this app first, then its own process; `exitProcess`
     * runs only if the kill has not already ended it.
     */
    fun exitApp() {
        val manager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        manager?.runningAppProcesses?.let {
            for (appProcess in it) {
                if (appProcess.pid != Process.myPid()) {
                    Process.killProcess(appProcess.pid)
                }
            }
        }
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    fun pickPhotos(
        context: Context?,
        num: Int,
        showCamera: Boolean,
        showPrivatePhoto: Boolean,
        listener: AndroidImagePicker.OnImagePickCompleteListener?
    ) {
        // The camera option appears only when the caller asks for it and
        // `RoomHelper.enableCamera(false)` also allows it.
        val enableCamera = showCamera && RoomHelper.enableCamera(false)
        // The limit is set on the shared picker instance, so it stays in effect for later pickers
        // until it is changed again.
        AndroidImagePicker.getInstance().selectLimit = num
        AndroidImagePicker.getInstance().pickMulti(
            context,
            enableCamera,
            showPrivatePhoto,
            listener
        )
    }

    fun initLocate(fragment: Fragment? = null, needRequest: Boolean = false) {
        // Location starts only when no positive longitude and latitude are known yet. With
        // `needRequest` it asks for permission first; without it, it starts only if permission was
        // already granted.
        if (!(LocateHelper.LONGITUDE > 0.0 && LocateHelper.LATITUDE > 0.0)) {
            if (needRequest) {
                PermissionUtils.requestPermissionLocate(fragment) {
                    MyApplication.instance.getLocateHelper()
                        ?.start()
                }
            } else {
                if (PermissionUtils.hasPermissionLocate()) {
                    MyApplication.instance.getLocateHelper()
                        ?.start()
                }
            }
        }
    }

    fun hideNavigationBar(window: Window?) {
        window?.let {
            // Hiding is applied only when the check returns false, meaning the display is taller
            // than the visible area plus the bar height.
            if (!checkDeviceHasNavigationBar()) {
//                 隐藏
                it.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                it.navigationBarColor = 0x01000000
                if (Build.VERSION.SDK_INT >= 29) {
                    it.isNavigationBarContrastEnforced = true
                }
            }
        }
    }

    /**
     * For example, with a real display height of 2400, metrics height of 2280 and a bar height of
     * 120, the sum is 2400 <= 2400, giving true. It returns false when there is no current
     * activity or when any step throws.
     */
    fun checkDeviceHasNavigationBar() = runCatching {
        (MyApplication.instance.mCurrentActivity ?: return@runCatching false).let {
            val windowManager = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val point = Point()
            display.getRealSize(point)
            val dm = DisplayMetrics()
            display?.getMetrics(dm)
            val height = dm.heightPixels + getNavigationBarHeight(it)
            return@runCatching height <= point.y
        }
    }.getOrDefault(false)

    private fun getNavigationBarHeight(context: Context): Int {
        var navigationBarHeight = 0
        val rs = context.resources
        // Looks up the platform dimension by name; an id of 0 means it is not defined, and the
        // height then stays 0.
        val id: Int = rs.getIdentifier("navigation_bar_height", "dimen", "android")
        if (id != 0) {
            navigationBarHeight = rs.getDimensionPixelSize(id)
        }
        return navigationBarHeight
    }

    /**
     * Activities are kept in the order they were added, which sets the lookup order for
     * `getActivity` and `hasActivity`.
     */
    val activityList: MutableList<AppCompatActivity> = LinkedList()

    private var heartJob: Job? = null

    fun addActivity(activity: AppCompatActivity?) {
        activity?.let {
            activityList.add(it)
            // Adding a room activity restarts the heartbeat on `MainActivity` if one is open,
            // otherwise on the first `BaseRoomActivity` found. Because the job runs in that
            // activity's `lifecycleScope`, it stops when that activity is destroyed.
            if (it is BaseRoomActivity) {
                getActivity("MainActivity")?.let { main ->
                    main.loopStartHeart()
                } ?: getActivity("BaseRoomActivity")?.let { room ->
                    room.loopStartHeart()
                }
            }
        }
    }

    /**
     * Each pass cancels the stored job, requests a heartbeat, waits 3000 ms, runs the DNS check
     * and then re-arms itself, so only the newest job is kept in `heartJob`.
     */
    private fun AppCompatActivity.loopStartHeart() {
        removeHeart()
        heartJob = lifecycleScope.launch {
            BaseRoomHelper.requestHeart()
            delay(3000)
            HttpDns.checkIsSystemDns(channelName)
            loopStartHeart()
        }
    }

    fun removeActivity(activity: Activity?) {
        activity?.let {
            activityList.remove(activity)
            // The heartbeat is cancelled only when `RoomManager.getRoomStateInfo()` returns null.
            RoomManager.getRoomStateInfo() ?: removeHeart()
        }
    }

    fun removeHeart() {
        heartJob?.cancel()
    }

    /**
     * Matching uses the class's simple name, so a null name never matches an entry.
     */
    fun hasActivity(name: String?): Boolean {
        var isExist = false
        for (activity in activityList) {
            if (TextUtils.equals(
                    name,
                    activity.javaClass.simpleName
                )
            ) {
                isExist = true
                break
            }
        }
        return isExist
    }

    /**
     * Returns the first activity in insertion order whose simple class name equals `name`.
     */
    fun getActivity(name: String?): AppCompatActivity? {
        for (activity in activityList) {
            if (TextUtils.equals(
                    name,
                    activity.javaClass.simpleName
                )
            ) {
                return activity
            }
        }
        return null
    }

    /**
     * `longVersionCode` exists only from API 28 (P) onward; older versions use the int
     * `versionCode`. Any failure returns 0.
     */
    private fun getVersionCode(): Long =
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mContext.packageManager.getPackageInfo(
                    mContext.packageName,
                    PackageManager.GET_CONFIGURATIONS
                ).longVersionCode
            } else {
                mContext.packageManager.getPackageInfo(
                    mContext.packageName,
                    PackageManager.GET_CONFIGURATIONS
                ).versionCode.toLong()
            }
        }
            .getOrDefault(0L)

    /**
     * Replaces the third character of the version name with 1 for the "UNKNOW" style and 2
     * otherwise; for example, "1.0.5" becomes "1.1.5" or "1.2.5". A name shorter than 3 characters
     * or a null name throws, which yields an empty string.
     */
    private fun getVersionName(): String =
        runCatching {
            mContext.packageManager.getPackageInfo(
                mContext.packageName,
                PackageManager.GET_CONFIGURATIONS
            ).versionName.let {
                "${it.substring(
                    0,
                    2
                )}${if (TextUtils.equals(MyApplication.instance.mBeautyStyle, "UNKNOW")) 1 else 2}${it.substring(
                    3
                )}"
            }
        }
            .getOrDefault("")

    /**
     * Keeps only the part before the first colon; for example, "store:abc" becomes "store". It
     * falls back to "default" when no channel info can be read.
     */
    private fun getChannel(): String =
        WalleChannelReader.getChannelInfo(mContext)
            ?.let {
                (if (it.channel.split(":").size > 1) it.channel.split(":")[0] else it.channel)
            }
            ?: "default"

    fun initBugly() {
        // Crash reporting starts only while `MMKVUtils.appNotice` is false.
        if (!MMKVUtils.appNotice) {
            CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false)
        }
    }

    fun initSmAntiFraud() {
        val option = SmAntiFraud.SmOption()
        option.setOrganization("YOUR_SM_ORGANIZATION")
        option.setAppId("YOUR_SM_APP_ID")
        option.setPublicKey("YOUR_SM_PUBLIC_KEY")
        option.setAinfoKey("YOUR_SM_AINFO_KEY")

        SmAntiFraud.create(mContext, option)
    }
}
