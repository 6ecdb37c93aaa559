package com.welvavan.miyu.chat.modules.room.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tencent.liteav.beauty.TXBeautyManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.welvavan.miyu.chat.customview.ViewLive
import java.lang.reflect.Proxy

/**
 * The room's real-time audio/video engine. This build has no RTC engine, so it keeps the state
 * the room asks for (what is pushed, which users are played, on which view) and renders nothing.
 */
object TrtcV2Manager {
    private var context: Context? = null
    private var beautyStyle: String? = null
    private var pushUrl: String? = null
    private var previewView: View? = null
    private var pushingAudio = false
    private var pushingVideo = false
    private var cameraOn = false
    private var microphoneOn = false
    private var mirror = false
    private var muteAll = false
    private val playing = mutableMapOf<Long, String>()
    private val playViews = mutableMapOf<Long, View?>()
    private val mutedAudio = mutableSetOf<Long>()
    private val mutedVideo = mutableSetOf<Long>()

    /** Without an engine no beauty effect is applied: every call on this manager does nothing. */
    private val noBeautyManager: TXBeautyManager by lazy {
        Proxy.newProxyInstance(TXBeautyManager::class.java.classLoader, arrayOf(TXBeautyManager::class.java)) { _, method, _ ->
            when (method.returnType) {
                Int::class.javaPrimitiveType -> 0
                Boolean::class.javaPrimitiveType -> false
                Float::class.javaPrimitiveType -> 0f
                else -> null
            }
        } as TXBeautyManager
    }

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun initBeauty(style: String?) {
        beautyStyle = style
    }

    fun getBeautyManager(): TXBeautyManager = noBeautyManager

    fun destroy() {
        stopPush()
        stopPreview()
        playing.clear()
        playViews.clear()
        mutedAudio.clear()
        mutedVideo.clear()
        context = null
    }

    fun startPreview(view: View?, context: Context) {
        previewView = view
        cameraOn = true
        render(view)
    }

    fun resumePreview(view: View?) {
        previewView = view
        cameraOn = true
        render(view)
    }

    /** The SDK's renderer put into a video slot (its container, which ViewLive.setFree empties), once. */
    private fun render(view: View?) {
        val container = (view as? ViewLive)?.container ?: view as? ViewGroup ?: return
        if (container.getChildAt(0) !is TXCloudVideoView) {
            container.removeAllViews()
            container.addView(TXCloudVideoView(container.context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun stopPreview() {
        previewView = null
        cameraOn = false
    }

    fun setRenderMirror(mirror: Boolean) {
        this.mirror = mirror
    }

    @JvmOverloads
    fun startCamera(front: Boolean = true) {
        cameraOn = true
    }

    fun stopCamera() {
        cameraOn = false
    }

    fun startMicrophone() {
        microphoneOn = true
    }

    fun stopMicrophone() {
        microphoneOn = false
    }

    fun startPush(url: String) {
        pushUrl = url
    }

    fun stopPush() {
        pushUrl = null
        pushingAudio = false
        pushingVideo = false
    }

    fun startPushAudio() {
        pushingAudio = true
    }

    fun stopPushAudio() {
        pushingAudio = false
    }

    fun startPushVideo() {
        pushingVideo = true
    }

    fun stopPushVideo() {
        pushingVideo = false
    }

    fun startPlay(context: Context, view: View?, uid: Long, url: String) {
        playing[uid] = url
        playViews[uid] = view
        render(view)
    }

    fun stopPlay(uid: Long) {
        playing.remove(uid)
        playViews.remove(uid)
    }

    /** Plays exactly the users in [playList] (uid to play URL). */
    fun refreshMicListPlay(playList: MutableMap<Long, String>, context: Context) {
        playing.keys.filter { it !in playList }.forEach { stopPlay(it) }
        playList.forEach { (uid, url) -> if (playing[uid] != url) playing[uid] = url }
    }

    fun startPlayAudio(uid: Long) {
        mutedAudio.remove(uid)
    }

    fun stopPlayAudio(uid: Long) {
        mutedAudio.add(uid)
    }

    fun startPlayVideo(uid: Long) {
        mutedVideo.remove(uid)
    }

    fun stopPlayVideo(uid: Long) {
        mutedVideo.add(uid)
    }

    /** Mutes or unmutes every played user. */
    fun switchAudio(mute: Boolean) {
        muteAll = mute
    }
}
