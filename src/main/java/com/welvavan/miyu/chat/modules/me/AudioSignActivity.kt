/*
 * Lets the user record, replay, publish, re-record or delete a short voice signature, and shows a
 * prompt text loaded from the server. The companion's startActivity refuses to open the screen
 * while a call, a live session as anchor, or a mic seat is active. Inside the screen, a
 * press-and-hold gesture drives RecorderUtil and a countdown view together. The screen has two
 * modes: when audioPath is non-empty, playback downloads and plays the uploaded file; when it is
 * null, playback uses the local recording. Confirm dialogs stop any playback before they upload,
 * reset or delete.
 */
package com.welvavan.miyu.chat.modules.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog
import com.welvavan.miyu.chat.downupload.DownloadStatus
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.utils.MediaUtil
import com.welvavan.miyu.chat.im.utils.RecorderUtil
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.FileUtils
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ActivityAudioSignBinding

/**
 * 用户语音签名页面
 */
class AudioSignActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityAudioSignBinding

    /**
     * Lazily created on first use, so the recorder exists only once the user touches a record or
     * playback control. It is shared by the touch handler, the countdown listener and the play,
     * reset and delete paths, so getFilePath always refers to the latest local recording.
     */
    private val audioRecord: RecorderUtil by lazy { RecorderUtil() }
    /**
     * Remote path of an already published signature, taken from the launching intent. A non-empty
     * value switches playAudio to download mode. The re-record and delete paths set it to null so
     * that later playback falls back to the local file.
     */
    private var audioPath: String? = null

    companion object {
        /**
         * Each guard shows a toast and returns before any launch, so the caller gets no result
         * callback when a check fails. A request of 0 means launch without a result.
         */
        fun startActivity(context: Activity, intent: Intent, request: Int = 0) {
            if (AvChatViewController.get().nowAvStatus != AvChatViewController.AvStatus.EMPTY) {
                AppHelper.mContext.toast(
                    AppHelper.mContext.resources.getString(R.string.toast_after_call)
                )
                return
            }
            if (RoomManager.isAnchor()) {
                AppHelper.mContext.toast(
                    AppHelper.mContext.resources.getString(R.string.toast_after_end_live)
                )
                return
            }
            // Walks the current room's seat list and blocks entry if any seat belongs to this
            // user. The return inside forEach leaves startActivity itself, because forEach is
            // inline.
            RoomManager.getRoomStateInfo()?.let {
                it.talkUserList?.let { its ->
                    its.seat_list?.apply {
                        this.forEach { data ->
                            if (data.uid == MMKVUtils.getUid()) {
                                AppHelper.mContext.toast(
                                    AppHelper.mContext.resources.getString(R.string.toast_after_down_mic)
                                )
                                return
                            }
                        }
                    }
                }
            }
            // For example, request = 7 starts the screen for a result with code 7, while the
            // default 0 uses a plain startActivity.
            if (request != 0) {
                context.startActivityForResult(intent, request)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusTextBlack(false)
        super.onCreate(savedInstanceState)
        binding = ActivityAudioSignBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 顶部状态栏适配
        binding.itemTitle.layoutParams = binding.itemTitle.layoutParams.apply {
            // The cast only narrows the type so topMargin can be set; it throws if itemTitle's
            // parent is not a ConstraintLayout. Reassigning layoutParams makes the view apply the
            // new margin.
            this as ConstraintLayout.LayoutParams
            topMargin = OtherUtils.getStatusBarHeight(this@AudioSignActivity)
        }

        binding.apply {
            itemBack.setOnClickListener(this@AudioSignActivity)
            refreshSign.setOnClickListener(this@AudioSignActivity)

            audioRecordSend.setOnClickListener(this@AudioSignActivity)
            audioRecordAgain.setOnClickListener(this@AudioSignActivity)
            audioRecordDelete.setOnClickListener(this@AudioSignActivity)
            audioListen.setOnClickListener(this@AudioSignActivity)

            intent?.apply {
                // A missing duration falls back to "0", so the label reads "0s" rather than
                // "nulls".
                audioPath = getStringExtra("audio_path")
                val audioDuration = getStringExtra("audio_duration") ?: "0"
                audioCountDownTime.text = "${audioDuration}s"
            }
            // Starts on the static play icon; playLocalVoice swaps it for an animation, and
            // stopAudio or the completion listener swaps it back.
            audioListen.setImageDrawable(resources.getDrawable(R.drawable.yyqm_yybf))
            // Fetches the prompt text asynchronously; refreshSign calls the same method to reload
            // it.
            initSign()
        }


        // 已经上传语音，则只显示播放界面
        if (!TextUtils.isEmpty(audioPath)) {
            // Send stays hidden here because the file is already published; it appears only after
            // a new recording passes the length check.
            binding.apply {
                audioCountDownText.text = "点击试听"
                audioRecordAgain.visibility = View.VISIBLE
                audioRecordDelete.visibility = View.VISIBLE

                audioListen.visibility = View.VISIBLE

                audioCountDownImage.visibility = View.GONE
                audioCountDownTips.visibility = View.GONE
            }
        }

        // 设置扇形圆的颜色
        binding.audioCountDownBg.background =
            ImageUtils.createBackground(null, "cdFF3758", 1.0f, 100)
        binding.audioCountDownInBg.background =
            ImageUtils.createBackground("cdFF3758", null, 0.0f, 100)

        // 录制时候扇形圆的变化效果
        binding.audioCountDown.setCountdownProgressListener(0) { _, progress ->
            // 超过30秒，或者到点，需要停止录制
            if (audioRecord.time >= 30 || progress == 100) {
                audioRecord.stopRecording()

                ToastUtils.getInstance().showToast(this, "录制语音最长30秒")
            }
            binding.audioCountDownTime.text = "${audioRecord.time}s"
        }

        // 处理录制事件
        binding.audioCountDownImage.setOnTouchListener { _, event ->
            when (event.action) {
                // Order matters here: progress is reset and the 30000 ms duration is set before
                // the recorder and the countdown start, so the ring and the timer begin together.
                MotionEvent.ACTION_DOWN -> {
                    binding.audioCountDownInBg.background =
                        ImageUtils.createBackground("cdCD2440", null, 0.0f, 100)
                    binding.audioCountDownBg.visibility = View.INVISIBLE
                    binding.audioCountDown.visibility = View.VISIBLE
                    binding.audioCountDown.setProgress(0)
                    binding.audioCountDown.setTimeMillis(30000L)
                    audioRecord.startRecording()
                    binding.audioCountDown.start()
                    binding.audioCountDownText.text = "正在录制..."
                }
                // CANCEL is handled like UP, so a gesture the system interrupts still stops the
                // countdown and restores the idle ring.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.audioCountDownInBg.background =
                        ImageUtils.createBackground("cdFF3758", null, 0.0f, 100)
                    binding.audioCountDown.stop()
                    binding.audioCountDown.resetProgress()
                    binding.audioCountDownBg.visibility = View.VISIBLE
                    binding.audioCountDown.visibility = View.GONE

                    // At 30 or more the progress listener has already stopped the recorder, so it
                    // is stopped here only below that.
                    if (audioRecord.time < 30) {
                        audioRecord.stopRecording()
                    }

                    // A recording with timeInterval below 5 is thrown away: its file is deleted
                    // and the UI returns to the hold-to-record state. Anything longer shows the
                    // listen, re-record and send controls.
                    if (audioRecord.timeInterval < 5) {
                        binding.audioCountDownTime.text = "0s"
                        binding.audioCountDownImage.visibility = View.VISIBLE
                        binding.audioCountDownTips.visibility = View.VISIBLE

                        binding.audioListen.visibility = View.GONE
                        binding.audioCountDownText.text = "长按录制"

                        Toast.makeText(
                            this,
                            resources.getString(R.string.chat_audio_too_short),
                            Toast.LENGTH_SHORT
                        ).show()

                        audioRecord.getFilePath()?.apply {
                            FileUtils.deleteFileNoDirectory(this)
                        }
                    } else {
                        binding.audioCountDownText.text = "点击试听"
                        binding.audioCountDownTips.visibility = View.GONE
                        binding.audioCountDownImage.visibility = View.GONE
                        binding.audioListen.visibility = View.VISIBLE

                        binding.audioRecordAgain.visibility = View.VISIBLE
                        binding.audioRecordSend.visibility = View.VISIBLE
                    }
                }
            }
            // Returning true consumes the gesture; without this the view would not receive the
            // later UP or CANCEL events that end recording.
            return@setOnTouchListener true
        }
    }

    override fun onClick(v: View) {
        // Taps that arrive too quickly after the previous one are dropped, so a double tap cannot
        // open two dialogs or start two requests.
        if (OtherUtils.isFastDoubleClick()) {
            return
        }
        when (v.id) {
            R.id.item_back -> {
                finish()
            }
            R.id.refresh_sign -> {
                initSign()
            }
            R.id.audio_record_send -> {
                val roomCustomDialog = RoomCustomDialog()
                val bundle = Bundle()
                bundle.putString("title", "发布语音")
                bundle.putString("content", "是否发布语音？")
                roomCustomDialog.arguments = bundle
                roomCustomDialog.show(supportFragmentManager, "RoomCustomDialog")

                roomCustomDialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                    override fun onYesClick() {
                        // Playback is stopped before the upload so that the file is not still
                        // being read by the player.
                        stopAudio()
                        sendAudio()
                    }
                })
            }
            R.id.audio_record_again -> {
                val roomCustomDialog = RoomCustomDialog()
                val bundle = Bundle()
                bundle.putString("title", "重新录制语音签名")
                bundle.putString("content", "是否重新录制语音签名？")
                roomCustomDialog.arguments = bundle
                roomCustomDialog.show(supportFragmentManager, "RoomCustomDialog")

                roomCustomDialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                    override fun onYesClick() {
                        // This resets the screen to the same state that a successful delete
                        // produces, but only locally. The published signature on the server is
                        // left untouched until a new one is sent.
                        stopAudio()

                        audioPath = null
                        binding.apply {
                            audioCountDownText.text = "长按录制"
                            audioRecordAgain.visibility = View.GONE
                            audioRecordSend.visibility = View.GONE
                            audioRecordDelete.visibility = View.GONE
                            audioCountDownImage.visibility = View.VISIBLE
                            audioCountDownTips.visibility = View.VISIBLE
                            audioListen.visibility = View.GONE
                            audioCountDownTime.text = "0s"
                        }

                        audioRecord.getFilePath()?.apply {
                            FileUtils.deleteFileNoDirectory(this)
                        }
                    }
                })
            }
            R.id.audio_record_delete -> {
                val roomCustomDialog = RoomCustomDialog()
                val bundle = Bundle()
                bundle.putString("title", "删除语音签名")
                bundle.putString("content", "是否删除现有语音签名？")
                roomCustomDialog.arguments = bundle
                roomCustomDialog.show(supportFragmentManager, "RoomCustomDialog")

                roomCustomDialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                    override fun onYesClick() {
                        stopAudio()
                        deleteAudio()
                    }
                })
            }
            R.id.audio_listen -> {
                playAudio()
            }
        }
    }

    /**
     * The request has a null body, so Volley issues it as a GET. On success the sign_audio_text
     * field fills signText. Network errors are ignored, and a null result from decodeJson is
     * skipped, so the previous text stays.
     */
    private fun initSign() {
        val url: String = ApiUtils.getApiUserInfo("sign_audio_text")
        val jsonObjectRequest = JsonObjectRequest(
            url, null,
            Response.Listener { response ->
                try {
                    MySingleton.decodeJson(this, response)?.apply {
                        binding.signText.setText(getString("sign_audio_text"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {

            })
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getRequestQueue()?.add(jsonObjectRequest)
    }

    /**
     * The loading popup is hidden on both success and error. The UI is reset, the local file
     * deleted and other listeners notified through removeAudioSign only when decodeJson returns a
     * non-null result.
     */
    private fun deleteAudio() {
        PopLoading.getInstance().setText("正在删除...").show(this)

        val url: String = ApiUtils.getApiUserDelSignAudio()
        val jsonObjectRequest = JsonObjectRequest(
            url, null,
            Response.Listener { response ->
                try {
                    PopLoading.getInstance().hide(this)
                    MySingleton.decodeJson(this, response)?.apply {
                        EventBusUtils.removeAudioSign()

                        audioPath = null
                        binding.apply {
                            audioCountDownText.text = "长按录制"
                            audioRecordAgain.visibility = View.GONE
                            audioRecordSend.visibility = View.GONE
                            audioRecordDelete.visibility = View.GONE
                            audioCountDownImage.visibility = View.VISIBLE
                            audioCountDownTips.visibility = View.VISIBLE
                            audioListen.visibility = View.GONE
                            audioCountDownTime.text = "0s"
                        }

                        audioRecord.getFilePath()?.apply {
                            FileUtils.deleteFileNoDirectory(this)
                        }
                        ToastUtils.getInstance().showToast("删除成功!")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                PopLoading.getInstance().hide(this)
            })
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getRequestQueue()?.add(jsonObjectRequest)
    }


    /**
     * The upload uses the local recording path, with "sign_audio" and "mp3" as arguments. The
     * completion callback only hides the loading popup and changes no other UI or field here.
     */
    private fun sendAudio() {
        PopLoading.getInstance().setText("上传中...").show(this)

        UploadManager.startUploadToAliOss(
            "sign_audio",
            audioRecord.getFilePath(),
            "mp3"
        ) {
            PopLoading.getInstance().hide(this)
        }

    }

    private fun playAudio() {
        // Acts as a toggle: tapping while audio is playing stops it instead of starting another
        // playback.
        if (MediaUtil.getInstance().isPlaying()) {
            stopAudio()
        } else {
            if (!TextUtils.isEmpty(audioPath)) {
                audioPath?.apply {
                    val localFilePath = this.split("/")
                    if (localFilePath.size < 4) {
                        return
                    }
                    val fileName = localFilePath[localFilePath.size - 1]

                    // 拼装路径， 并且下载下来
                    val filePayPath =
                        OtherUtils.getFullImgFileNameUrl(OtherUtils.getUrlAfterHostName(this))
                    // The remote file is downloaded into the audio cache directory under its own
                    // file name. Only a Done status starts playback; every other status is
                    // ignored.
                    downLoadFileViewModel.downLoadFile(
                        filePayPath,
                        fileName,
                        FileUtils.getAudioCacheDir()
                    ) { status ->
                        when (status) {
                            is DownloadStatus.Done -> {
                                playLocalVoice(status.file.absolutePath)
                            }
                            else -> {
                            }
                        }
                    }
                }
            } else {
                // With no remote path, the local recording plays directly; nothing happens if no
                // recording path exists.
                audioRecord.getFilePath()?.apply {
                    playLocalVoice(this)
                }
            }
        }
    }

    private fun playLocalVoice(voicePath: String) {
        try {
            // If play throws, the error is caught and logged before the icon is swapped, so the static
            // play icon stays.
            MediaUtil.getInstance().play(voicePath)
            // The drawable is cleared before the animated asset is loaded, so the static icon does
            // not remain underneath the animation.
            binding.audioListen.setImageDrawable(null)
            OtherUtils.setLoactionAssetWeb(binding.audioListen, "speak_ani.webp")

            // 设置播放监听
            MediaUtil.getInstance().setEventListener {
                //播放完成后的回调，在这里重置UI状态
                binding.audioListen.setImageDrawable(null)
                binding.audioListen.setImageDrawable(resources.getDrawable(R.drawable.yyqm_yybf))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun stopAudio() {
        // Only acts while audio is playing, so it can be called before any dialog action or on
        // destroy without side effects when idle.
        if (MediaUtil.getInstance().isPlaying()) {
            MediaUtil.getInstance().stop()

            binding.audioListen.setImageDrawable(null)
            binding.audioListen.setImageDrawable(resources.getDrawable(R.drawable.yyqm_yybf))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopAudio touches binding, and reading a lateinit binding before onCreate assigns it
        // would throw, so the call is guarded.
        if (this::binding.isInitialized) {
            stopAudio()
        }
    }

}
