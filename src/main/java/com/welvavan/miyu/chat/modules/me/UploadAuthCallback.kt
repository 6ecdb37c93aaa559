package com.welvavan.miyu.chat.modules.me

import android.app.Activity
import android.text.TextUtils
import com.android.volley.toolbox.JsonObjectRequest
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.Auth
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * Receives the last ID-card side uploaded by [UpLoadAuthActivity] and submits both sides' file
 * names to auth/create-card-img. A side already stored on the server is taken from [auth]; when
 * both sides were uploaded, the front's name is the one the activity kept in photoList.
 */
class UploadAuthCallback(
    private val activity: UpLoadAuthActivity,
    private val auth: Auth
) : Function1<List<ImageItem?>?, Unit> {

    override fun invoke(albums: List<ImageItem?>?) {
        activity.runOnUiThread {
            val name = albums?.firstOrNull()?.name
            if (TextUtils.isEmpty(name)) {
                PopLoading.getInstance().hide(activity)
                ToastUtils.getInstance().showToast(activity, "上传文件失败")
                return@runOnUiThread
            }
            val front: String?
            val back: String?
            if (TextUtils.isEmpty(auth.card_front) && TextUtils.isEmpty(auth.card_back)) {
                front = activity.photoList.firstOrNull()
                back = name
            } else if (TextUtils.isEmpty(auth.card_front)) {
                front = name
                back = auth.card_back
            } else {
                front = auth.card_front
                back = name
            }
            submit(front ?: "", back ?: "")
        }
    }

    private fun submit(front: String, back: String) {
        val params = "&card_front=$front&card_back=$back"
        val request = JsonObjectRequest(ApiUtils.getApiAuthCreateCardImg(params), null, { response ->
            PopLoading.getInstance().hide(activity)
            if (MySingleton.decodeJson(activity, response) != null) {
                ToastUtils.getInstance().showToast(activity, "上传成功")
                // AuthNameActivity, which asked for this screen, reloads the photos' state on RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }, {
            PopLoading.getInstance().hide(activity)
            ToastUtils.getInstance().showToast(activity, "上传文件失败")
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.addToRequestQueue(request)
    }
}
