package com.welvavan.miyu

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.google.gson.JsonObject
import com.welvavan.miyu.chat.UserHelper
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.login.LoginActivity
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.EncryptionHelper
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.eclipse.paho.android.service.MqttService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.UUID

/** The API stand-in, one per test JVM, and the steps the tests share. */
object AppTestSupport {

    val server: ApiServer by lazy { ApiServer.start(0) }

    val host: String get() = "http://127.0.0.1:${server.port()}/"

    /**
     * Points the app at the stand-in through its own setting (the online flag and the stored
     * domain), and lets the system side bind the app's declared MQTT service, which Robolectric
     * leaves to the test. The fixed host ApiUtils names for the login's notice and the agreement pages reaches the
     * stand-in as this JVM's HTTPS proxy (its TLS key is the one surefire's argLine has the JVM trust).
     */
    fun useStandIn() {
        EncryptionHelper.removePublicKey() // the key pair lives in the process, which a new app's store outlives here
        AppHelper.activityList.clear() // so are the activities of an earlier test's app (NIMManger stores through MainActivity)
        MMKVUtils.saveOnline(true)
        MMKVUtils.saveDomain(host, host)
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", server.port().toString())
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MqttService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MqttService::class.java),
            Robolectric.setupService(MqttService::class.java).onBind(intent)
        )
    }

    /**
     * [useStandIn] for a room test: the room an earlier test class left open is forgotten on this device only (that
     * test's session is gone), the float badge off, and the permissions a room asks for granted as a user allows them.
     */
    fun useStandInForRooms() {
        if (RoomManager.getRoomStateInfo() != null) RoomManager.quiteRoom()
        RoomHelper.showRoomFloat = false
        useStandIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Signs in as the user of [phone] through the app's own phone login (the code the stand-in sent by SMS) and
     * opens MainActivity, as the start does after a login; returns it once the start config has arrived.
     */
    fun signIn(phone: String = "13800000009"): MainActivity {
        server.call(0, "user/sms?type=login&phone=$phone")
        MMKVUtils.saveAppNotice(false) // the app notice agreed to, as a user does at the first start
        UserHelper.loginPhone(start(LoginActivity::class.java).get(), server.lastCode(phone)!!, phone)
        check(waitFor { MMKVUtils.getUid() != 0L && MMKVUtils.getUserNickname() == server.user(MMKVUtils.getUid())?.nickname }) { "login failed" }
        return start(MainActivity::class.java).get()
    }

    /** The uid of the account of [phone], made on the stand-in as a login elsewhere would. */
    fun account(phone: String): Long {
        server.call(0, "user/sms?type=login&phone=$phone")
        return server.call(0, "user/login-phone?phone=$phone&code=${server.lastCode(phone)}").get("uid").asLong
    }

    /** A camera app on the device (what `IMAGE_CAPTURE` reaches), with mounted storage holding the public Pictures folder. */
    fun installCamera() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).parentFile!!.toPath())
        val app = RuntimeEnvironment.getApplication()
        val camera = ComponentName("test.camera", "test.camera.Capture")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** What that camera app does with [request]: writes the [photo] it takes where the request's `EXTRA_OUTPUT` names. */
    fun takePhoto(request: Intent, photo: ByteArray) =
        RuntimeEnvironment.getApplication().contentResolver.openOutputStream(request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(photo) }

    /** Runs the main looper until [done] holds, letting network threads answer in between. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            showDialogWindows()
            fireDueAlarms()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Whether [from] (or the app) started an activity of [type] next; the ones of other types started before are passed over. */
    fun isStarted(from: Activity, type: Class<*>): Boolean {
        while (shadowOf(from).peekNextStartedActivity()?.component?.className.let { it != null && it != type.name }) shadowOf(from).nextStartedActivity
        return shadowOf(from).peekNextStartedActivity() != null
    }

    /**
     * Does [act] again until the app posts (through EventBus, as its screens get them) an event that [matches] picks:
     * the message [act] has the stand-in publish is lost while the app's topic is still subscribing.
     */
    fun repeatUntilPosted(eachMs: Long, matches: (HashMap<String, Any?>) -> Boolean, act: () -> Unit): Boolean {
        var seen = false
        val probe = object {
            @Subscribe
            fun on(map: HashMap<String, Any?>) {
                if (matches(map)) seen = true
            }
        }
        EventBus.getDefault().register(probe)
        try {
            return repeatUntil({ seen }, eachMs, act)
        } finally {
            EventBus.getDefault().unregister(probe)
        }
    }

    /**
     * Does [act] again until [shown] holds within [eachMs] after it: a message the stand-in publishes while the app's
     * topic is still subscribing (or its connection still opening) never reaches the app.
     */
    fun repeatUntil(shown: () -> Boolean, eachMs: Long = 2000, act: () -> Unit): Boolean =
        waitFor(20_000) { act(); waitFor(eachMs, shown) }

    /**
     * Waits until [page]'s recharge sheet (what too few coins open) shows its pay channels: a test that ended before
     * they arrived left their answer to bind the sheet's list in the next test, whose host has torn that one down.
     */
    fun rechargeOpened(page: FragmentActivity) = waitFor {
        (page.supportFragmentManager.findFragmentByTag("RoomRechargeDialog") as? DialogFragment)?.view
            ?.findViewById<RecyclerView>(R.id.type_recyclerview)?.adapter?.itemCount.let { it != null && it > 0 }
    }

    /**
     * Waits until the room the app is in brings its messages: what the stand-in publishes on the room's topic before
     * the broker has the app's subscription (entering subscribes it anew) never arrives. The room's online list (as a
     * member's coming in brings it) goes out on the user's room topic until the app posts it.
     */
    fun awaitRoomTopic() {
        val id = RoomManager.getRoomStateInfo()!!.id
        val me = server.user(MMKVUtils.getUid())
        check(repeatUntilPosted(500, { it["type"] == "update_room_online" && it["room_id"] == id }) {
            val m = JsonObject()
            m.addProperty("type", "user_list_data")
            m.addProperty("room_id", id)
            m.add("data", server.call(me.uid, "room/user-list-data?id=$id"))
            m.addProperty("msg_id", UUID.randomUUID().toString())
            server.publish("room/$id/${me.uid}", me, m)
        }) { "no room messages" }
    }

    /**
     * Fires the alarms that are due, as a device does and Robolectric leaves to the test: MQTT's keep-alive ping
     * (paho's AlarmPingSender) rides on them, and without it the broker drops the app's connection every half minute.
     */
    private fun fireDueAlarms() {
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        alarms.scheduledAlarms.filter {
            it.triggerAtTime <= if (it.type == AlarmManager.RTC_WAKEUP || it.type == AlarmManager.RTC) System.currentTimeMillis() else SystemClock.elapsedRealtime()
        }.forEach { alarms.fireAlarm(it) }
    }

    /**
     * Robolectric leaves a shown dialog's window invisible to its views (GONE), where a device shows it; images that
     * load only into visible views (Fresco's) then never load. Makes each shown dialog's window visible.
     */
    private fun showDialogWindows() = ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
        val root = dialog.window?.decorView ?: return@forEach
        if (root.windowVisibility != View.VISIBLE) root.parent?.let {
            it.javaClass.getDeclaredMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(it, true)
        }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** The activity [from] started last, created and shown. */
    fun follow(from: Activity): Activity? {
        val next = shadowOf(from).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** Runs [block] with the app's own exit caught, so the host's JVM stays; the status the app exited with, or null. */
    fun exitOf(block: () -> Unit): Int? {
        var exit: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status").also { exit = status }
        })
        try {
            block()
        } catch (e: Throwable) {
            if (exit == null) throw e
        } finally {
            System.setSecurityManager(null)
        }
        return exit
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Touches [view] at its centre as a finger does, held [holdMs] before lifting (long enough for a long press). */
    fun touch(view: View, holdMs: Long = 0) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = android.os.SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + holdMs, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shown view under [root] whose text is [text] (the one drawn on top), or null. */
    fun withText(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (root.childCount - 1 downTo 0).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
        else -> null
    }

    /** Every text shown in [view]'s tree. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
