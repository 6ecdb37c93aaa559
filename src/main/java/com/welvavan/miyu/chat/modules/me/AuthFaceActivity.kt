/*
 * Runs a face-comparison check in three steps: fetch the verification parameters from the server,
 * run the WbCloudFaceVerifySdk check with them, then have the server confirm the result. initData
 * parses the reply into FaceStartData, packs it into the SDK's input bundle and calls initSdk.
 * Only after the SDK login succeeds does it start the face check. A successful SDK result passes
 * its order number to authTrue, which counts the check as passed only when the server answers with
 * is_auth equal to "1". Every other outcome ends in showError, which closes the screen.
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.FaceStartData
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ActivityMeAuthBinding

class AuthFaceActivity : BaseActivity() {

    private lateinit var binding: ActivityMeAuthBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Moves the title below the status bar by using the status bar height as its top margin,
        // then assigns the params back so the view takes the change.
        val params = binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = OtherUtils.getStatusBarHeight(this)
        binding.itemTitle.layoutParams = params
        binding.itemTitle.text = "人脸比对"

        binding.itemBack.setOnClickListener {
            finish()
        }

        //停止摄像头
        RoomManager.stopCamera()

        //获取人脸校验的所有参数
        initData()
    }

    /**
     * Passing null as the JSON body makes JsonObjectRequest send a GET.
     */
    private fun initData() {
        val url: String = ApiUtils.getApiAuthFaceAuth()
        val request: JsonObjectRequest =
            JsonObjectRequest(url, null, Response.Listener { response ->
                try {
                    // A null decoded body is not parsed and falls through to showError below.
                    val body = MySingleton.decodeJson(this, response)
                    if (body != null) {
                        val data = Gson().fromJson(
                                body.toString(), FaceStartData::class.java)
                        val bundle = Bundle()
                        // The server fields are passed by position in this order, with GRADE as
                        // the verify mode, so a change to FaceStartData's field names must keep
                        // this order.
                        val inputData: WbCloudFaceVerifySdk.InputData =
                            WbCloudFaceVerifySdk.InputData(
                                data.face_id, data.order_id, data.app_id, data.version,
                                data.nonce, data.uid, data.sign, FaceVerifyStatus.Mode.GRADE,
                                data.licence)
                        // initSdk reads these keys: the input data, video upload on, white colour
                        // mode and voice prompts off.
                        bundle.putSerializable("inputData", inputData)
                        bundle.putBoolean("videoUpload", true)
                        bundle.putString("colorMode", "white")
                        bundle.putBoolean("playVoice", false)
                        // Login happens asynchronously, and the face check can only start from
                        // onLoginSuccess.
                        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, object : WbCloudFaceVerifyLoginListener{
                            override fun onLoginSuccess() {
                                val sdkBuilder = WbCloudFaceVerifySdk.getInstance()
                                sdkBuilder.startWbFaceVerifySdk(
                                    this@AuthFaceActivity
                                ) { result ->
                                    if (result.isSuccess) {
                                        // The SDK's order number is what the server uses in
                                        // authTrue to confirm the check.
                                        val order_id: String = result.getOrderNo()
                                        authTrue(order_id)
                                    }else{
                                        showError()
                                    }
                                }
                            }
                            override fun onLoginFailed(wbFaceError: WbFaceError?) {
                                showError()
                            }
                        })
                        // Leaves the listener so the showError call at the end runs only on a null
                        // body or an exception.
                        return@Listener
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                showError()
            }, Response.ErrorListener { //错误监听，定义错误时做出的操作
                showError()
            })

        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // With a null queue the request is never added, so neither listener runs and the screen
        // stays open.
        MySingleton.getRequestQueue()?.add(request)
    }

    /**
     * This is the shared failure exit for both requests and the SDK callbacks: any failure shows
     * the retry toast and closes the screen.
     */
    fun showError() {
        ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")
        finish()
    }

    fun authTrue(order_id: String) {
        // The order id is sent as an extra query part, so order "A1" gives "&order_id=A1" for
        // getApiAuthTrueFaceAuth.
        val apiUrl: String = "&order_id=${order_id}"
        val url: String = ApiUtils.getApiAuthTrueFaceAuth(apiUrl)
        val request: JsonObjectRequest =
            JsonObjectRequest(url, null, Response.Listener { response ->
                try {
                    val body = MySingleton.decodeJson(this, response)
                    // The check passes only on the string "1", so "0", a missing key or a null
                    // body all lead to showError.
                    if (body != null && body.has("is_auth")
                        && TextUtils.equals(body.getString("is_auth"), "1")){
                        ToastUtils.getInstance().showToast("人脸校验成功!")
                        // finish() does not destroy the activity at once, so the event below is
                        // still posted.
                        this@AuthFaceActivity.finish()

                        //发通知
                        EventBusUtils.authNameSuccess()
                        // Skips the showError below, which would otherwise show a failure toast
                        // right after the success toast.
                        return@Listener
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                showError()
            }, Response.ErrorListener { //错误监听，定义错误时做出的操作
                showError()
            })

        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getRequestQueue()?.add(request)
    }
}
