/*
 * Lets the user pick photos of the two sides of an ID card and upload whichever sides the server
 * does not already hold. onCreate sizes the two card tiles and wires the clicks, then initData
 * fetches the current Auth record. Every tile and commit action checks that auth is non-null, so
 * the screen does nothing until that fetch succeeds. Picking a photo stores its local path in
 * topImageUrl or bottomImageUrl and updates the commit button. Commit then either runs upLoadTop,
 * which uploads the front and chains into upLoad for the back, or runs a single upLoad.
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.common.util.ScreenUtil
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.Auth
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ActivityUploadAuthBinding
import org.json.JSONObject

class UpLoadAuthActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityUploadAuthBinding

    /**
     * Null until initData parses the server response, and it stays null on any failure there.
     */
    private var auth: Auth? = null
    /**
     * Public, and written only in upLoadTop: it is cleared, then given the name returned for the
     * uploaded front image.
     */
    val photoList: MutableList<String?> = ArrayList()
    private var topImageUrl: String? = null
    private var bottomImageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val titleLayoutParam = binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams
        val statusBarHeight = OtherUtils.getStatusBarHeight(this)
        titleLayoutParam.topMargin = statusBarHeight
        binding.itemTitle.layoutParams = titleLayoutParam

        // Two card images side by side, scaled to a 160:96 aspect ratio
        var cardImageWidth = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(36f)) / 2
        // Integer arithmetic, for example at density 3 on a 1080 px screen: width = (1080 - 108) /
        // 2 = 486, height = 486 * 288 / 480 = 291 after truncation.
        var cardImageHeight = cardImageWidth * OtherUtils.dpToPx(96) / OtherUtils.dpToPx(160)
        var layoutParams = binding.addTopImageBg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = cardImageWidth
        layoutParams.height = cardImageHeight
        binding.addTopImageBg.layoutParams = layoutParams

        layoutParams = binding.addBottomImageBg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = cardImageWidth
        layoutParams.height = cardImageHeight
        binding.addBottomImageBg.layoutParams = layoutParams

        layoutParams = binding.line.layoutParams as ConstraintLayout.LayoutParams
        // Places the divider 44 dp plus one tile height below its anchor, so it tracks the
        // computed tile height.
        layoutParams.topMargin = OtherUtils.dpToPx(44) + cardImageHeight
        binding.line.layoutParams = layoutParams

        binding.itemBack.setOnClickListener(this)
        binding.addBottomImageBg.setOnClickListener(this)
        binding.addTopImageBg.setOnClickListener(this)
        binding.commit.setOnClickListener(this)

        initData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The first tap on a tile opens the picker. Once a photo is chosen, further taps
            // preview it instead, so picking again is not reachable from this tile.
            R.id.add_bottom_image_bg -> if (auth != null) {
                if (TextUtils.isEmpty(bottomImageUrl)) {
                    selectBottomImage()
                } else {
                    val bottomImageArr: MutableList<String> = ArrayList()
                    bottomImageArr.add("file://$bottomImageUrl")
                    ImageUtils.previewPhoto(this, bottomImageArr, 0)
                }
            }

            R.id.add_top_image_bg -> if (auth != null) {
                if (TextUtils.isEmpty(topImageUrl)) {
                    selectTopImage()
                } else {
                    val topImageArr: MutableList<String> = ArrayList()
                    topImageArr.add("file://$topImageUrl")
                    ImageUtils.previewPhoto(this, topImageArr, 0)
                }
            }

            R.id.commit -> if (auth != null) {
                // Each side must either already be on the server or have a picked photo. The front
                // is checked first, so only one toast shows.
                if (TextUtils.isEmpty(auth!!.card_front) && TextUtils.isEmpty(topImageUrl)) {
                    ToastUtils.getInstance().showToast(this, "请选择上传身份证人像面！")
                } else if (TextUtils.isEmpty(auth!!.card_back) && TextUtils.isEmpty(bottomImageUrl)) {
                    ToastUtils.getInstance().showToast(this, "请选择上传身份证国徽面！")
                } else {
                    // When both sides are missing, both are uploaded in sequence. When one is
                    // missing, only that side is uploaded. When both are already on the server,
                    // commit does nothing.
                    if (TextUtils.isEmpty(auth!!.card_front) && TextUtils.isEmpty(auth!!.card_back)) {
                        upLoadTop()
                    } else if (TextUtils.isEmpty(auth!!.card_front)) {
                        upLoad(topImageUrl)
                    } else if (TextUtils.isEmpty(auth!!.card_back)) {
                        upLoad(bottomImageUrl)
                    }
                }
            }

            R.id.item_back -> finish()
        }
    }

    private fun initData() {
        val url = ApiUtils.getApiUserInfo("auth")
        val request = JsonObjectRequest(url, null,
            { response: JSONObject? ->
                try {
                    // A null result is handled the same way as a request failure.
                    val resultJson = MySingleton.decodeJson(this, response)

                    if (resultJson != null) {
                        auth = JSON.parseObject(resultJson.getString("auth").toString(), Auth::class.java)
                        if (auth != null) {
                            // A side already stored on the server has its tile, image, icon and
                            // label hidden, so it cannot be picked again.
                            if (!TextUtils.isEmpty(auth!!.card_front)){
                                binding.addTopImageBg.visibility = View.GONE
                                binding.addTopImage.visibility = View.GONE
                                binding.addTopAddImage.visibility = View.GONE
                                binding.addTopAddText.visibility = View.GONE
                            }
                            if (!TextUtils.isEmpty(auth!!.card_back)){
                                binding.addBottomImageBg.visibility = View.GONE
                                binding.addBottomImage.visibility = View.GONE
                                binding.addBottomAddImage.visibility = View.GONE
                                binding.addBottomAddText.visibility = View.GONE
                            }
                        }
                    } else {
                        // This call is made on each failure path (null decode, parse exception,
                        // Volley error), and auth is left null.
                        EventBusUtils.beautyStickerDownload()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    EventBusUtils.beautyStickerDownload()
                }
            }
        ) { error: VolleyError? ->
            EventBusUtils.beautyStickerDownload()
        }
        val policy = DefaultRetryPolicy(5000, 3, 1f)
        request.retryPolicy = policy
        // If the queue is null the request is silently dropped and the screen stays inert.
        MySingleton.getRequestQueue()?.add(request)
    }

    private fun selectTopImage() {
        // Only the first returned item is used, and an empty result changes nothing.
        AppHelper.pickPhotos(this, 1, true, false) { resultItems: List<ImageItem>, _ ->
            if (resultItems.isNotEmpty()) {
                topImageUrl = resultItems[0].path
                ImageUtil.loadImage(binding.addTopImage, "file://$topImageUrl", radius = 10f)
                if (auth != null) {
                    // Commit is enabled only when this side is picked and the other side is on the
                    // server or picked too. Example: card_back on the server and a front just
                    // picked enables it. With auth null, the button state is left untouched.
                    if (!TextUtils.isEmpty(topImageUrl) && (!TextUtils.isEmpty(auth!!.card_back) || !TextUtils.isEmpty(bottomImageUrl))) {
                        binding.commit.alpha = 1f
                        binding.commit.isEnabled = true
                    } else {
                        binding.commit.alpha = 0.3f
                        binding.commit.isEnabled = false
                    }
                }
            }
        }
    }

    private fun selectBottomImage() {
        AppHelper.pickPhotos(this, 1, true, false) { resultItems: List<ImageItem>, _ ->
            if (resultItems.isNotEmpty()) {
                bottomImageUrl = resultItems[0].path
                ImageUtil.loadImage(binding.addBottomImage, "file://$bottomImageUrl", radius = 10f)
                if (auth != null) {
                    // Mirror of the front-side rule: the back must be picked and the front must be
                    // on the server or picked.
                    if (!TextUtils.isEmpty(bottomImageUrl) && (!TextUtils.isEmpty(auth!!.card_front) || !TextUtils.isEmpty(topImageUrl))) {
                        binding.commit.alpha = 1f
                        binding.commit.isEnabled = true
                    } else {
                        binding.commit.alpha = 0.3f
                        binding.commit.isEnabled = false
                    }
                }
            }
        }
    }

    private fun upLoadTop() {
        if (auth != null) {
            // On success this loading popup is not hidden here; it stays up while the chained back
            // upload starts.
            PopLoading.getInstance().setText("正在上传").show(this)
            UploadManager.startUploadBitmap(
                "card_pic",
                ImageUtils.getBitmap(topImageUrl)
            ) { albums ->
                if (albums == null || albums.isEmpty() || albums[0] == null || TextUtils.isEmpty(albums[0]!!.name)) {
                    PopLoading.getInstance().hide(this@UpLoadAuthActivity)
                    ToastUtils.getInstance().showToast(this@UpLoadAuthActivity, "上传文件失败")
                } else {
                    photoList.clear()
                    photoList.add(albums[0]?.name)
                    // In this branch the commit check has already required a picked back photo, so
                    // bottomImageUrl is non-empty here.
                    upLoad(bottomImageUrl)
                }
            }
        }
    }

    private fun upLoad(urlImage: String?) {
        // A null path makes this a silent no-op, with no toast and no popup.
        if (urlImage == null) {
            return
        }
        // Copying auth into a local val lets it be smart-cast to non-null for the callback
        // constructor.
        val auth = this.auth
        if (auth != null) {
            UploadManager.startUploadBitmap(
                "card_pic",
                ImageUtils.getBitmap(urlImage),
                UploadAuthCallback(this, auth)
            )
        }
    }

}
