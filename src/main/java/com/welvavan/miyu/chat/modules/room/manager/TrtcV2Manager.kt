package com.welvavan.miyu.chat.modules.room.manager

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.tencent.liteav.beauty.TXBeautyManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.welvavan.miyu.chat.customview.ViewLive
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import kotlin.math.log10
import kotlin.math.sqrt
import java.lang.reflect.Proxy

/**
 * The room's real-time audio/video engine. This build has no RTC engine, so it keeps the state
 * the room asks for (what is pushed, which users are played, on which view), binds the SDK's
 * renderer (a plain surface) into the video slots, and carries no media. The volume evaluation
 * is real for the local user: while the mic is open and pushed, the microphone's level.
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
        stopMicrophone()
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
        startVolumeEvaluation()
    }

    fun stopMicrophone() {
        microphoneOn = false
        stopVolumeEvaluation()
    }

    private const val SAMPLE_RATE = 16000
    private const val VOLUME_INTERVAL_MS = 300L
    private var recorder: AudioRecord? = null
    private val volumeHandler by lazy { Handler(Looper.getMainLooper()) }
    private val samples = ShortArray((SAMPLE_RATE * VOLUME_INTERVAL_MS / 1000).toInt())

    /** Every [VOLUME_INTERVAL_MS]: what the microphone took since, as the local user's volume while the audio is pushed. */
    private val evaluateVolume: Runnable = object : Runnable {
        override fun run() {
            val record = recorder ?: return
            val n = record.read(samples, 0, samples.size, AudioRecord.READ_NON_BLOCKING)
            if (n > 0) onUserVoiceVolume(MMKVUtils.getUid(), if (pushingAudio) volumeOf(samples, n) else 0)
            volumeHandler.postDelayed(this, VOLUME_INTERVAL_MS)
        }
    }

    private fun startVolumeEvaluation() {
        if (recorder != null) return
        val size = maxOf(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), samples.size * 4)
        // without the record permission (or a microphone) there is no level to report
        recorder = runCatching {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
        }.getOrNull()?.let { record ->
            runCatching { record.takeIf { it.state == AudioRecord.STATE_INITIALIZED }?.apply { startRecording() } }.getOrNull()
                ?: run { record.release(); null }
        } ?: return
        volumeHandler.postDelayed(evaluateVolume, VOLUME_INTERVAL_MS)
    }

    private fun stopVolumeEvaluation() {
        volumeHandler.removeCallbacks(evaluateVolume)
        recorder?.run { runCatching { stop() }; release() }
        recorder = null
    }

    /** 0..100 from the samples' RMS level: -60 dBFS and below is 0, full scale 100. */
    private fun volumeOf(pcm: ShortArray, n: Int): Int {
        var sum = 0.0
        for (i in 0 until n) sum += pcm[i].toDouble() * pcm[i]
        val rms = sqrt(sum / n) / Short.MAX_VALUE
        return if (rms <= 0.0) 0 else ((20 * log10(rms) + 60) * 100 / 60).toInt().coerceIn(0, 100)
    }

    /** The engine's volume callback: the seats' speaking rings read it (update_seat_volume). */
    private fun onUserVoiceVolume(uid: Long, volume: Int) {
        EventBusUtils.updateSeatVolume(uid, volume)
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
