/*
 * Settings screen that keeps three local switches (sound, vibration, tips) in MMKV and one video
 * switch in sync with the server. The local switches are written straight to MMKV on click and
 * read back by setData on the first window focus, and again on the next focus after any child
 * activity returns RESULT_OK. The video switch is read from the server in initData and written by
 * saveVideoSetting. Each stores the value in MMKV and calls updateVideSetting, which redraws the
 * button and keeps the button's tag as the current state. Cache clearing runs on a worker thread,
 * and the clearing flag blocks a second run.
 */
package com.welvavan.miyu.chat.modules.me

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.backends.pipeline.Fresco
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.main.activity.TeenagersModelSettingActivity
import com.welvavan.miyu.chat.modules.main.activity.TeenagersModelSettingAgainActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.FileUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.ActivityMeSettingBinding
import org.json.JSONObject
import java.io.File

class SettingActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityMeSettingBinding
    /**
     * Starts true so the switches are loaded on the first focus gain, and is set true again by
     * onActivityResult.
     */
    private var needRefresh = true

    private var clearing = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        setStatusTextBlack(false)
        super.onCreate(savedInstanceState)
        binding = ActivityMeSettingBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        //全面屏状态栏高度
        val topParams: ConstraintLayout.LayoutParams =
            binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams
        topParams.topMargin = OtherUtils.getStatusBarHeight(this)
        binding.itemTitle.layoutParams = topParams

        // Wraps the app name in Chinese title brackets to form the agreement link text.
        binding.agreementText.text = "《" + getString(R.string.app_name) + "注册协议》"
        binding.itemBack.setOnClickListener(this)
        binding.itemVoiceBtn.setOnClickListener(this)
        binding.itemVibrationBtn.setOnClickListener(this)
        binding.itemTipsBtn.setOnClickListener(this)
        binding.itemVideoBtn.setOnClickListener(this)
        binding.itemUserSelect.setOnClickListener(this)
        binding.itemSafeBtn.setOnClickListener(this)
        binding.itemClearCacheBtn.setOnClickListener(this)
        binding.itemTeenagerBtn.setOnClickListener(this)
        binding.itemLoginOut.setOnClickListener(this)
        binding.agreementText.setOnClickListener(this)
        binding.privateText.setOnClickListener(this)

        initData()
    }

    /**
     * Covers only the MMKV-backed switches; the video switch is drawn by updateVideSetting
     * instead.
     */
    private fun setData() {
        binding.itemVoiceBtn.setChecked(MMKVUtils.getSettingSoundSwitch())
        binding.itemVibrationBtn.setChecked(MMKVUtils.getSettingVibrationSwitch())
        binding.itemTipsBtn.setChecked(MMKVUtils.getSettingTipsSwitch())
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Resetting the flag means later focus changes, such as a dialog closing, do not read MMKV
        // again until something sets it back to true.
        if (needRefresh && hasFocus) {
            setData()
            needRefresh = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code counts, so any child activity that finishes with RESULT_OK causes a
        // reload on the next focus gain.
        if (resultCode == Activity.RESULT_OK) {
            needRefresh = true
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_back -> finish()
            R.id.item_safe_btn -> startActivity(
                Intent(
                    this,
                    CancelAccountActivity::class.java
                )
            )

            R.id.item_user_select -> startActivity(
                Intent(
                    this,
                    UserSelectActivity::class.java
                )
            )

            R.id.item_login_out -> loginOut()

            // Saves whatever isChecked returns at the moment the click is handled.
            R.id.item_voice_btn -> MMKVUtils.saveSettingSoundSwitch(binding.itemVoiceBtn.isChecked())

            R.id.item_vibration_btn -> MMKVUtils.saveSettingVibrationSwitch(binding.itemVibrationBtn.isChecked())

            R.id.item_tips_btn -> MMKVUtils.saveSettingTipsSwitch(binding.itemTipsBtn.isChecked())

            // The video button has no checked state, so saveVideoSetting works out the new value
            // from the button's tag.
            R.id.item_video_btn -> saveVideoSetting()

            R.id.item_teenager_btn -> {
                // No stored password (null or empty) opens the first-time setup screen; otherwise
                // the screen for an existing password is opened.
                if (TextUtils.isEmpty(MMKVUtils.getTeenagerModelPassword())) {
                    startActivity(
                        Intent(
                            this,
                            TeenagersModelSettingActivity::class.java
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            this,
                            TeenagersModelSettingAgainActivity::class.java
                        )
                    )
                }
            }

            R.id.agreement_text -> MyWebView.getInstance().setTitle("用户注册协议")
                .setNoReplaceUrl(ApiUtils.getApiUserServiceAgreement()).show(this)

            R.id.private_text -> MyWebView.getInstance()
                .setTitle(getResources().getString(R.string.login_private))
                .setNoReplaceUrl(ApiUtils.getApiUserPrivacyAgreement()).show(this)

            R.id.item_clear_cache_btn -> {
                // Refuses a second clear while a worker thread from an earlier click is still
                // running.
                if (clearing) {
                    ToastUtils.getInstance().showToast(this, "正在清理，请勿重复操作")
                    return
                }
                PopLoading.getInstance().setText("清理中...").show(this)
                clearing = true
                Thread { //清理磁盘缓存
                    //判断磁盘读写权限 再操作
                    if (PermissionUtils.hasPermission(
                            AppHelper.mContext,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        val fileImg = File(FileUtils.webCacheDir!!)
                        FileUtils.deleteFileNoDirectory(fileImg)
                        val fileVideo = File(FileUtils.webCacheDir!!)
                        FileUtils.deleteFileNoDirectory(fileVideo)

                        // FileUtils.webCacheDir and zipCacheDir must be non-null here, or the
                        // non-null assertion throws on the worker thread.
                        val fileOther = File(FileUtils.zipCacheDir!!)
                        FileUtils.deleteFileNoDirectory(fileOther)
                    }
                    //清除缓存图片
                    val imagePipeline = Fresco.getImagePipeline()
                    if (null != imagePipeline) {
                        imagePipeline.clearMemoryCaches()
                        imagePipeline.clearDiskCaches()
                        imagePipeline.clearCaches()
                    }
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // The flag is cleared before the loading popup is hidden, so a new click is
                    // accepted from this point on.
                    clearing = false
                    // The popup and the toast touch views, so they are posted back to the main
                    // thread.
                    runOnUiThread {
                        PopLoading.getInstance().hide(this@SettingActivity)
                        ToastUtils.getInstance().showToast(this@SettingActivity, "清理完成")
                    }
                }.start()
            }
            else -> {}
        }
    }

    private fun initData() {
        val url: String = ApiUtils.getApiUserInfo("video_online")
        val request = JsonObjectRequest(url, null,
            { response ->
                try {
                    val apiResult: JSONObject? = MySingleton.decodeJson(this, response)
                    if (apiResult != null) {
                        // 1 turns the switch on and any other integer turns it off; if the key is
                        // missing, getInt throws and the catch below skips the UI update.
                        val temp = apiResult.getInt("video_online")
                        MMKVUtils.saveSettingVideoSwitch(temp == 1)
                        updateVideSetting()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error -> MySingleton.showVolleyError(this, error) })

        request.retryPolicy = DefaultRetryPolicy(
            5000, 3, 1.0f
        )
        // With a safe call, nothing is sent when the queue is null, and neither listener runs.
        MySingleton.getRequestQueue()?.add(request)
    }

    /**
     * The tag holds the last stored state, and the request asks for the opposite. For example, a
     * tag of true sends value=0, while a null or false tag sends value=1.
     */
    private fun saveVideoSetting() {
        var isOpen = true
        if (binding.itemVideoBtn.getTag() != null) {
            if (binding.itemVideoBtn.getTag() == true) {
                isOpen = false
            }
        }
        val param: String = "&key=video_online&value=" + (if (isOpen) "1" else "0")
        val url: String = ApiUtils.getApiUserSettingCreate(param)
        val finalIsOpen = isOpen
        val request = JsonObjectRequest(
            url, null,
            { response ->

                try {
                    val apiResult: JSONObject? = MySingleton.decodeJson(this, response)
                    if (apiResult != null) {
                        // MMKV and the button change only after a response that decodes to a
                        // non-null result, so a failed save leaves the switch as it was.
                        MMKVUtils.saveSettingVideoSwitch(finalIsOpen)
                        updateVideSetting()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error -> MySingleton.showVolleyError(this, error) })

        request.retryPolicy = DefaultRetryPolicy(
            5000, 0, 1.0f
        )
        MySingleton.getRequestQueue()?.add(request)
    }

    /**
     * The tag is set to the same stored value that picks the image, so the next click in
     * saveVideoSetting toggles from what the user sees.
     */
    private fun updateVideSetting() {
        if (MMKVUtils.getSettingVideoSwitch()) binding.itemVideoBtn.setImageResource(R.drawable.icon_set_on)
        else binding.itemVideoBtn.setImageResource(R.drawable.icon_set_off)
        binding.itemVideoBtn.setTag(MMKVUtils.getSettingVideoSwitch())
    }

    private fun loginOut() {
        // UserUtils.logout runs only from the confirm button of the dialog.
        PopConfirmView.getInstance()
            .setTitle("退出")
            .setText("你是否要退出你当前的账户？")
            .setNoText("取消")
            .setYesText("退出登录")
            .setYesClickListener { v -> UserUtils.logout(this) }
            .show(this)
    }
}
