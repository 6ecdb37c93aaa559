package com.welvavan.miyu

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.pizidea.imagepicker.AndroidImagePicker
import com.welvavan.miyu.AppTestSupport.exitOf
import com.welvavan.miyu.AppTestSupport.installCamera
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.takePhoto
import com.welvavan.miyu.AppTestSupport.texts
import com.welvavan.miyu.AppTestSupport.touch
import com.welvavan.miyu.AppTestSupport.withText
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app's start, in Robolectric as its host: `mvn -B -Pstart test -Dsteps=<file>` (see README).
 * Starts the API stand-in, points the app at it, opens the launcher activity the manifest names and
 * follows the activities it starts, then runs the step file, one step a line:
 * `click <view id name>`, `tap <text shown>` (clicks it), `touch <text shown>` and `hold <text shown> [ms]` (a finger's
 * tap there, and one held [ms], 800 when not given), `type <view id name> <text>` (the field focused first, as a tap
 * does), `coins <uid> <n>` (that user's coin balance, set
 * as a test sets it),
 * `back`, `wait <ms>`, `shot <name>`,
 * `api <uid> <path?query>` (the stand-in answers that call as user uid, from another device: the other side acting),
 * `listen <uid>` (what the server sends that user from then on is printed: the other side's phone).
 * `locate <latitude> <longitude>` (the device's next location fix), `pick <file> …` (the photos the user picks next).
 * In typed text, `{sms <phone>}` stands for the code the stand-in last sent to that phone.
 * Each new screen is printed (activity, fragments, visible texts) and saved as a PNG in target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = [ChatTest.Microphone::class]) // the device's microphone, as the chat test has it
class StartApp {

    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int, val caller: Activity?) {
        val activity: Activity get() = controller.get()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<Screen>()
    private val outDir = File("target/start").apply { mkdirs() }
    private var shots = 0
    private var shown: Activity? = null
    private var toasts = 0
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    @Test
    fun start() {
        useStandIn()
        installCamera()
        // the host decodes no audio: each song the app plays (the stand-in's are 30 s long) is a 30 s track to its player
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30_000, 0) }
        val steps = System.getProperty("steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() } ?: emptyList()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, -1, null)
        screen(null)
        settle(2000)
        val exit = exitOf { // the app may end itself (不同意 on the notice): the walk ends with it
            for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                println("> $line")
                val parts = line.split(Regex("\\s+"), limit = 3)
                when (parts[0]) {
                    "click" -> view(parts[1]).performClick()
                    "tap" -> { // the tap reaches the nearest view that listens for it, or a check box
                        var shown = shownText(line.substringAfter(' ').trim())
                        while (!shown.hasOnClickListeners() && shown !is android.widget.Checkable && shown.parent is View) shown = shown.parent as View
                        shown.performClick()
                    }
                    "type" -> (view(parts[1]) as EditText).apply { requestFocus() }.setText(expand(parts.getOrElse(2) { "" }))
                    "touch" -> touch(shownText(line.substringAfter(' ').trim()))
                    "hold" -> Regex("hold\\s+(.+?)(?:\\s+(\\d+))?").matchEntire(line)!!.destructured.let { (text, ms) -> touch(shownText(text), ms.toLongOrNull() ?: 800) }
                    "press" -> touch(view(parts[1]))
                    "coins" -> server.user(parts[1].toLong()).coins = parts[2].toLong()
                    "back" -> back()
                    "swipe" -> swipe(parts[1].toFloat(), parts[2].toFloat())
                    "wait" -> settle(parts[1].toLong())
                    "shot" -> { screen(parts.getOrElse(1) { "shot" }); continue }
                    "api" -> println("  ${server.call(parts[1].toLong(), expand(parts[2]))}")
                    "listen" -> listen(parts[1].toLong())
                    "pick" -> AndroidImagePicker.testPickedPaths = parts.drop(1).joinToString(" ").split(" ").map { File(it).absolutePath }
                    "locate" -> LocationClient.testLocation = BDLocation().apply { locType = 161; latitude = parts[1].toDouble(); longitude = parts[2].toDouble() }
                    else -> error("unknown step: $line")
                }
                settle(1000)
            }
        }
        if (exit != null) println("== the app ended (exit $exit)") else screen("end")
    }

    private fun expand(text: String) =
        Regex("\\{sms (\\S+)}").replace(text) { server.lastCode(it.groupValues[1]) ?: error("no SMS sent to ${it.groupValues[1]}") }

    private fun top(): Screen = stack.last()

    /** The dialogs shown on the screen in front (or on no screen): a covered screen's windows are hidden, a finished one's gone. */
    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }.let { it == null || it === top().activity }
    }

    /** The view named [name] in the dialog in front, else in the activity in front; one on screen first (a pager's page in view). */
    private fun view(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        require(id != 0) { "no view id $name" }
        val roots = dialogs().reversed().mapNotNull { it.window?.decorView } + top().activity.window.decorView
        return roots.firstNotNullOfOrNull { root -> withId(root, id).filter { it.isShown }.let { l -> l.firstOrNull { it.getGlobalVisibleRect(Rect()) } ?: l.firstOrNull() } }
            ?: error("no view $name on ${top().activity.javaClass.simpleName}")
    }

    private fun withId(root: View, id: Int): List<View> = (if (root.id == id) listOf(root) else emptyList()) +
        ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { withId(g.getChildAt(it), id) } } ?: emptyList())

    /** The view showing exactly [text] in the dialog in front, else in the activity in front. */
    private fun shownText(text: String): View {
        val roots = dialogs().reversed().mapNotNull { it.window?.decorView } + top().activity.window.decorView
        return roots.firstNotNullOfOrNull { withText(it, text) } ?: error("no text $text on ${top().activity.javaClass.simpleName}")
    }

    /** A finger's drag across the screen in front, from its centre by [dx], [dy] pixels. */
    private fun swipe(dx: Float, dy: Float) {
        val activity = top().activity
        val x = activity.window.decorView.width / 2f
        val y = activity.window.decorView.height / 2f
        var time = android.os.SystemClock.uptimeMillis()
        fun move(action: Int, f: Float) = activity.dispatchTouchEvent(MotionEvent.obtain(time, time++, action, x + dx * f, y + dy * f, 0))
        move(MotionEvent.ACTION_DOWN, 0f)
        for (i in 1..20) move(MotionEvent.ACTION_MOVE, i / 20f)
        move(MotionEvent.ACTION_UP, 1f)
    }

    private fun back() {
        val target = dialogs().lastOrNull()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val event = KeyEvent(action, KeyEvent.KEYCODE_BACK)
            if (target != null) target.dispatchKeyEvent(event) else top().activity.dispatchKeyEvent(event)
        }
    }

    /** Runs the app for about [ms] (network threads answer in between), opening what it starts and closing what finishes. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            waitFor(50) { false }
            while (true) {
                val started = shadowOf(top().activity).nextStartedActivityForResult ?: break
                open(started.intent, started.requestCode, top().activity)
            }
            runServices()
            closeFinished()
        }
        if (stack.isEmpty()) return
        if (shown !== top().activity) screen(null)
    }

    /** The other side's phone: what the server sends user [uid] over MQTT (its chat_server_data's broker and key) is printed as it arrives. */
    private fun listen(uid: Long) {
        val data = server.call(uid, "user/info?keys=chat_server_data").getAsJsonObject("chat_server_data")
        val key = SecretKeySpec(data.get("random").asString.toByteArray(), "ChaCha20")
        val nonce = IvParameterSpec(data.get("iv").asString.toByteArray())
        MqttClient("tcp://${data.get("server").asString}", "start-$uid", MemoryPersistence()).apply { connect() }.subscribe("user/$uid") { _, m ->
            val cipher = Cipher.getInstance("ChaCha20-Poly1305").apply { init(Cipher.DECRYPT_MODE, key, nonce) }
            println("  ($uid receives ${String(cipher.doFinal(Base64.getDecoder().decode(m.payload)))})")
        }
    }

    /** Runs the services the app started (one of each, as the host keeps them) and ends those it stopped. */
    private fun runServices() {
        while (true) {
            val started = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(started.component!!.className) as Class<Service>
            services.getOrPut(type.name) { Robolectric.buildService(type, started).create() }.withIntent(started).startCommand(0, 0)
        }
        while (true) services.remove((shadowOf(app).nextStoppedService ?: break).component!!.className)?.destroy()
    }

    private fun open(intent: Intent, requestCode: Int, caller: Activity?) {
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS && caller != null) { // the system's prompt, allowed as a user does
            val asked = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            println("  (allows ${asked.joinToString()})")
            shadowOf(app).grantPermissions(*asked)
            val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.size))
            return shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, answer)
        }
        if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE && caller != null) { // the camera stand-in takes a photo
            takePhoto(intent, File("src/main/res/mipmap-mdpi/app_launcher.png").readBytes())
            return shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null)
        }
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName) {
            println("  (hands ${intent.action ?: intent} to another app)")
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.activity.finish() }
        val existing = stack.lastOrNull { it.activity.javaClass.name == info.name && !it.activity.isFinishing }
        if (existing != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            stack.dropWhile { it !== existing }.drop(1).forEach { it.activity.finish() }
            closeFinished()
            existing.controller.newIntent(intent)
            return
        }
        stack.lastOrNull()?.controller?.windowFocusChanged(false)?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Activity>
        stack += Screen(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true), intent, requestCode, caller)
    }

    private fun closeFinished() {
        val done = stack.filter { it.activity.isFinishing }
        if (done.isEmpty()) return
        val wasTop = top()
        stack.removeAll(done)
        for (s in done) {
            s.controller.pause().stop().destroy()
            val caller = s.caller
            if (s.requestCode >= 0 && caller != null && !caller.isFinishing) {
                shadowOf(caller).receiveResult(s.intent, shadowOf(s.activity).resultCode, shadowOf(s.activity).resultIntent)
            }
        }
        if (stack.isEmpty()) println("== the app closed its last screen")
        else if (done.contains(wasTop)) top().controller.restart().resume().windowFocusChanged(true)
    }

    /** Prints the screen in front and saves its PNG. */
    private fun screen(name: String?) {
        val activity = top().activity
        shown = activity
        val file = File(outDir, "%02d-%s.png".format(++shots, name ?: activity.javaClass.simpleName))
        println("== ${activity.javaClass.name}")
        if (activity is FragmentActivity) println("   fragments: ${fragments(activity.supportFragmentManager.fragments)}")
        val windows = listOf(activity.window.decorView) + dialogs().mapNotNull { it.window?.decorView }
        println("   texts: ${windows.flatMap { texts(it) }.filter { it.isNotBlank() }}")
        val newToasts = ShadowToast.shownToastCount()
        if (newToasts > toasts) println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = newToasts
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        if (notices.isNotEmpty()) println("   notifications: ${notices.map { it.extras.getCharSequence(Notification.EXTRA_TITLE) }}")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // drawn twice, the first thrown away: a device draws frame after frame, and what a draw moves (a pager's
        // scroll and the tab line its listener moves then) shows only in the next
        repeat(2) {
            bitmap.eraseColor(0)
            val canvas = Canvas(bitmap)
            for (window in listOf(activity.window) + dialogs().mapNotNull { it.window }) {
                // a dialog sits where its gravity puts it in the screen (no window manager places it here)
                val decor = window.decorView
                val dy = when (window.attributes.gravity and android.view.Gravity.VERTICAL_GRAVITY_MASK) {
                    android.view.Gravity.BOTTOM -> root.height - decor.height
                    android.view.Gravity.CENTER_VERTICAL -> (root.height - decor.height) / 2
                    else -> 0
                }
                val dx = when (window.attributes.gravity and android.view.Gravity.HORIZONTAL_GRAVITY_MASK) {
                    android.view.Gravity.RIGHT -> root.width - decor.width
                    android.view.Gravity.CENTER_HORIZONTAL -> (root.width - decor.width) / 2
                    else -> 0
                }
                // a dialog that dims what lies behind it, as the window manager does
                if (window !== activity.window && window.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                    canvas.drawColor(android.graphics.Color.argb((window.attributes.dimAmount * 255).toInt(), 0, 0, 0))
                }
                decor.jumpDrawablesToCurrentState() // a state change's drawable animation (a check box's tick) shown ended
                canvas.save()
                canvas.translate(dx.coerceAtLeast(0).toFloat(), dy.coerceAtLeast(0).toFloat())
                decor.draw(canvas)
                canvas.restore()
            }
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   png: $file")
    }

    private fun fragments(list: List<Fragment>): List<String> = list.filter { it.isAdded && !it.isHidden }.map {
        val children = fragments(it.childFragmentManager.fragments)
        it.javaClass.simpleName + if (children.isEmpty()) "" else children.toString()
    }
}
