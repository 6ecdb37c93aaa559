/*
 * Exercises app-wide features under Robolectric against the local API server that useStandIn
 * points the app at before each test: file upload, camera capture in a chat, the connectivity and
 * IP broadcast receivers, the version check and zip download. Most tests sign in through
 * AppTestSupport.signIn, drive the UI with click or call app helpers directly, and poll with
 * waitFor, which keeps the main looper running while network threads answer. AppApi's release
 * numbers are static server-side state, so any test that raises them relies on resetRelease
 * putting both back to 1 afterwards.
 */
package com.welvavan.miyu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.net.ConnectivityManager
import android.os.Looper
import apiserver.AppApi
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.AppTestSupport.click
import com.welvavan.miyu.AppTestSupport.follow
import com.welvavan.miyu.AppTestSupport.server
import com.welvavan.miyu.AppTestSupport.host
import com.welvavan.miyu.AppTestSupport.installCamera
import com.welvavan.miyu.AppTestSupport.lastToast
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.takePhoto
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.im.ui.ChatViewActivity
import com.welvavan.miyu.chat.model.ZipConfig
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomZipHelper
import com.welvavan.miyu.chat.net.http.HttpDns
import com.welvavan.miyu.chat.receiver.GetIPReceiver
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.yuyashuai.frameanimation.FrameAnimation.PathData
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Parts that belong to no one tab: uploads, camera capture, the network and IP receivers, the update check, zip downloads. */
@RunWith(RobolectricTestRunner::class)
class AppWideTest {

    /**
     * The application Robolectric provides; used below for cacheDir, broadcasts and permission
     * grants.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test so the stored domain and online flag point at this JVM's server
     * again, even after a test that stored an unreachable domain.
     */
    @Before
    fun pointAtStandIn() = useStandIn()

    /**
     * AppApi's version fields outlive a test; without this reset, tests after the two update tests
     * would see an update offered or the Me page refused.
     */
    @After
    fun resetRelease() {
        AppApi.newestVersionCode = 1
        AppApi.oldestServedVersionCode = 1
    }

    /** Uploads [bytes] as the signed-in user and returns the stored item. */
    private fun upload(dir: String, name: String, bytes: ByteArray): ImageItem {
        // The bytes go to a real file in the cache dir because the upload reads from a path;
        // file.extension passes e.g. "mp3" for voice.mp3.
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        var result: List<ImageItem>? = null
        var called = false
        // waitFor polls called rather than result, so a callback that delivers null still ends the
        // wait and the !! below fails at once instead of timing out.
        UploadManager.startUploadToAliOss(dir, file.path, file.extension) { result = it; called = true }
        assertTrue(waitFor { called })
        // single() fails the test unless exactly one item came back for the one file uploaded.
        return result!!.single()
    }

    @Test
    fun uploadPutsTheFileWhereItsUrlServesIt() {
        signIn()
        // it.toByte() fills 0, 1, …, 127, -128, … wrapping every 256 bytes, so a truncated or
        // shifted download would differ.
        val bytes = ByteArray(3000) { it.toByte() }
        val item = upload("msg_audio", "voice.mp3", bytes)
        // The stored name must be msg_audio/ then the signed-in uid, ending in .mp3; the name
        // itself is the failure message.
        assertTrue(item.name, item.name.startsWith("msg_audio/${MMKVUtils.getUid()}/") && item.name.endsWith(".mp3"))
        // Fetching item.path over HTTP shows the URL serves exactly the uploaded bytes.
        assertArrayEquals(bytes, URL(item.path).readBytes())
    }

    /** The chat with 小美, opened after [phone]'s login, its input shown. */
    private fun chatWithXiaomei(phone: String): ChatViewActivity {
        // Each caller passes its own phone, so the account and its conversation on the server
        // start empty.
        val main = signIn(phone)
        NIMManger.startActivity(main, 200001, "小美", "")
        // startActivity only records the start with Robolectric; follow builds and sets up the
        // started chat.
        val chat = follow(main) as ChatViewActivity
        // The tests treat a visible input bar as the chat being ready for clicks.
        assertTrue(waitFor { chat.binding.chatInput.visibility == View.VISIBLE })
        return chat
    }

    @Test
    fun photoTakenInAChatIsSent() {
        val chat = chatWithXiaomei("13900000301")
        // A camera app on the device, and the user's leave to use the camera.
        installCamera()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        click(chat, R.id.chat_input_camera)
        // The camera click may start other activities for result first; the sequence drains them
        // until the capture request, and first throws if none comes.
        val request = generateSequence { shadowOf(chat).nextStartedActivityForResult }.first { it.requestCode == ChatViewActivity.REQUEST_CODE_TAKE_PIC }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The output Uri must carry the app's FileProvider authority, through which the camera
        // writes.
        assertEquals("com.welvavan.miyu.fileprovider", (request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))!!.authority)
        // (it * 7).toByte() gives 0, 7, 14, … wrapping past 127, a pattern unlike a plain counter.
        val photo = ByteArray(2000) { (it * 7).toByte() }
        takePhoto(request.intent, photo)
        // RESULT_OK with the original request hands the capture back; the checks below expect the
        // chat then to upload and send it.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, null)

        val me = MMKVUtils.getUid()
        // Polls the conversation as uid 200001 sees it until exactly one message has arrived.
        assertTrue(waitFor {
            server.call(200001, "user/info?keys=msg_list&uid=$me").getAsJsonObject("msg_list").getAsJsonArray("list").size() == 1
        })
        val sent = server.call(200001, "user/info?keys=msg_list&uid=$me").getAsJsonObject("msg_list").getAsJsonArray("list")[0]
        // The sent message's data.url must serve the photo's exact bytes.
        assertArrayEquals(photo, URL(sent.asJsonObject.getAsJsonObject("data").get("url").asString).readBytes())
    }

    /** With no camera app on the device, 拍照 and the camera leave given when asked start nothing; the chat stays. */
    @Test
    fun photoWithNoCameraAppStartsNothing() {
        val chat = chatWithXiaomei("13900000302")
        click(chat, R.id.chat_input_camera)
        // Nothing is granted yet, so the click only asks for CAMERA; that request is read back
        // here.
        val asked = shadowOf(chat).lastRequestedPermission
        assertTrue(Manifest.permission.CAMERA in asked.requestedPermissions)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // No camera is installed, so with this set any start of the capture intent throws.
        shadowOf(app).checkActivities(true) // an intent no app takes throws, as on a device
        // An IntArray of this size is all zeros, which is PERMISSION_GRANTED for every permission
        // asked.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(generateSequence { shadowOf(chat).nextStartedActivityForResult }.none { it.requestCode == ChatViewActivity.REQUEST_CODE_TAKE_PIC })
        assertFalse(chat.isFinishing)
    }

    @Test
    fun networkChangeGoesBackToTheStartDomain() {
        // HttpDns is process-wide, so it is set up at most once per JVM; DOMAIN then names this
        // test's server as the start domain.
        if (!HttpDns.isInited()) HttpDns.init(app, "test")
        HttpDns.DOMAIN = host
        MMKVUtils.saveDomain("http://127.0.0.1:9/", host) // switched away after failures
        // The broadcast reaches the app's connectivity receiver; idle() runs it on the main looper
        // before the check.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(host, MMKVUtils.getDomain())
    }

    @Test
    fun ipReceiverAsksTheServerForItsDomainsAgain() {
        signIn()
        MMKVUtils.saveDomain(host, "http://127.0.0.1:9/") // a file domain the server no longer names
        // An explicit broadcast to GetIPReceiver; its fetch answers later, hence waitFor.
        app.sendBroadcast(Intent(app, GetIPReceiver::class.java))
        assertTrue(waitFor { MMKVUtils.getFileDomain() == host }) // the one it answers now
    }

    @Test
    fun updateIsOfferedOnlyForANewerRelease() {
        val main = signIn()
        // The version button lives on the Me tab, so the tab opens first.
        click(main, R.id.main_tab_me)
        click(main, R.id.version_receive)
        // With the newest release still 1, the build counts as current: a toast and no
        // AlertDialog.
        assertTrue(waitFor { lastToast() == "已是最新版本" })
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it is android.app.AlertDialog })

        // A newer release on the server makes the same check offer the update dialog.
        AppApi.newestVersionCode = 2
        click(main, R.id.version_receive)
        assertTrue(waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        // Accepting starts a view intent whose data is the server's apk URL for release 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("${host}download/app-2.apk", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun serverRefusingThisBuildOffersTheUpdate() {
        val main = signIn()
        AppApi.newestVersionCode = 2
        // Requiring release 2 makes the server refuse this build; the Me page's own load meets the
        // refusal and shows the dialog without the version button.
        AppApi.oldestServedVersionCode = 2
        click(main, R.id.main_tab_me) // the Me page loads, and is refused with "update"
        assertTrue(waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
    }

    @Test
    fun zipIsDownloadedAndUnpackedIntoFrames() {
        val main = signIn()
        // Builds the zip in memory with config.json listing f1 then f2 but entries stored f2
        // first, so the frame order must come from the config, not the archive.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z ->
                for ((name, text) in listOf("config.json" to """{"frames":["f1.png","f2.png"]}""", "f2.png" to "2", "f1.png" to "1")) {
                    z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()); z.closeEntry()
                }
            }
        }.toByteArray()
        // Uploading puts the zip on the server under a URL the app can fetch.
        val url = upload("room_zip", "anim.zip", zip).path
        var frames: List<PathData>? = null
        RoomZipHelper.downLoadZip(url, main, object : RoomZipHelper.OnDownLoadZipListener {
            override fun downloadSuccess(pathDataList: List<PathData>?, zipConfig: ZipConfig) {
                frames = pathDataList
                assertEquals(2, zipConfig.frames.size)
            }
            // fail() ends the test at once; success sets frames, which ends the wait below.
            override fun fail() = error("download failed")
        })
        assertTrue(waitFor { frames != null })
        // Only file names are compared, since RoomZipHelper chooses where it unpacks.
        assertEquals(listOf("f1.png", "f2.png"), frames!!.map { File(it.path).name })
    }
}
