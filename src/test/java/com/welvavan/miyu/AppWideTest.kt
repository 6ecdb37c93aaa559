package com.welvavan.miyu

import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.AppTestSupport.signIn
import com.welvavan.miyu.AppTestSupport.useStandIn
import com.welvavan.miyu.AppTestSupport.waitFor
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL

/** Parts that belong to no one tab: uploads, ... */
@RunWith(RobolectricTestRunner::class)
class AppWideTest {

    @Before
    fun pointAtStandIn() = useStandIn()

    @Test
    fun uploadPutsTheFileWhereItsUrlServesIt() {
        signIn()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "voice.mp3").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        var result: List<ImageItem>? = null
        var called = false
        UploadManager.startUploadToAliOss("msg_audio", file.path, "mp3") { result = it; called = true }
        assertTrue(waitFor { called })
        val item = result!!.single()
        assertTrue(item.name, item.name.startsWith("msg_audio/${MMKVUtils.getUid()}/") && item.name.endsWith(".mp3"))
        assertArrayEquals(file.readBytes(), URL(item.path).readBytes())
    }
}
