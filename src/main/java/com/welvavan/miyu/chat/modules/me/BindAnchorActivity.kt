/*
 * Collects evidence for binding the user passed in the Intent as an anchor: a description, a
 * remark, three yes/no choices, an optional introducer uid and screenshots in eight
 * BindAnchorAdapter grids. onCreate shows the target's avatar, nickname and id, closes the screen
 * when no uid arrives, fetches the first-live text and wires the grids and buttons. Tapping
 * item_right validates the form and opens a ConfirmDialog. Confirming runs clickUpload, which
 * rebuilds the shared params map and query builders from the grids and fields. post then signs the
 * query text and sends the map.
 */
package com.welvavan.miyu.chat.modules.me

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.model.RoomHistoryData
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog
import com.welvavan.miyu.chat.modules.me.adapter.BindAnchorAdapter
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EncryptionHelper
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ActivityBindAnchorBinding
import org.json.JSONObject

class BindAnchorActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityBindAnchorBinding
    /**
     * Target user's id from the "uid" extra; onCreate closes the screen when it is empty, so every
     * later use can assume it is set.
     */
    private var uid: String? = null

    private var adapterOtherPlatForm: BindAnchorAdapter? = null
    private var adapterOtherPlatFormChat: BindAnchorAdapter? = null
    private var adapterWeChat: BindAnchorAdapter? = null
    private var adapterStartLive: BindAnchorAdapter? = null
    private var adapterWeChatId: BindAnchorAdapter? = null

    private var adapterIntroduce: BindAnchorAdapter? = null
    private var adapterIntroduceWeChat: BindAnchorAdapter? = null
    private var adapterIntroduceStartLive: BindAnchorAdapter? = null

    /**
     * POST body sent by post(); clickUpload clears and refills it on each submit, and post adds
     * the "_sign" entry last.
     */
    private val params: MutableMap<String, String> = HashMap()
    /**
     * Photo part of the query, such as "&wx_photo=a.jpg,"; clickUpload clears it, then appends to
     * it once per non-empty grid.
     */
    private val photoStringBuilder: StringBuilder = StringBuilder()
    /**
     * Query text that post passes to EncryptionHelper; it holds the text fields followed by the
     * photo part.
     */
    private val paramsStringBuilder: StringBuilder = StringBuilder()
    private val serviceStringBuilder: StringBuilder = StringBuilder()
    private var positionUpload = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindAnchorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        (binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            OtherUtils.getStatusBarHeight(this)
        // The avatar, nickname and uid extras come from this Intent; a missing extra gives null,
        // which leaves uid empty.
        var intent: Intent? = null
        if (getIntent().also { intent = it } != null) {
            ImageUtil.loadImage(
                binding.itemAvatar,
                intent?.getStringExtra("avatar"),
                false,
                true,
                0f
            )
            binding.itemNickname.text = intent?.getStringExtra("nickname")
            uid = intent?.getStringExtra("uid")
        }
        // Without a uid there is nobody to bind, so the screen closes before any request is made
        // or any grid is created.
        if (TextUtils.isEmpty(uid)) {
            finishAfterTransition()
            return
        }
        // Runs before the adapters exist, which works because its response only writes to the
        // binding.
        init()
        // The uid is parsed as a Long and passed into the app_id format string, so "123" fills it
        // with 123.
        binding.itemId.text =
            String.format(
                resources.getString(R.string.app_id),
                java.lang.Long.valueOf(uid!!.toLong())
            )
        // One adapter per screenshot grid: the first five hold the main evidence and the last
        // three hold the introducer's evidence; clickUpload maps each to its own form key.
        adapterOtherPlatForm = BindAnchorAdapter(this)
        adapterOtherPlatFormChat = BindAnchorAdapter(this)
        adapterWeChat = BindAnchorAdapter(this)
        adapterStartLive = BindAnchorAdapter(this)
        adapterWeChatId = BindAnchorAdapter(this)

        adapterIntroduce = BindAnchorAdapter(this)
        adapterIntroduceWeChat = BindAnchorAdapter(this)
        adapterIntroduceStartLive = BindAnchorAdapter(this)


        setRecyclerView(binding.itemOtherPlatformRecyclerview,adapterOtherPlatForm)
        setRecyclerView(binding.itemOtherPlatformChatRecyclerview,adapterOtherPlatFormChat)
        setRecyclerView(binding.itemWechatRecyclerview,adapterWeChat)
        setRecyclerView(binding.itemStartLiveRecyclerview,adapterStartLive)
        setRecyclerView(binding.itemWeChatIdRecyclerview,adapterWeChatId)

        setRecyclerView(binding.itemIntroduceRecyclerview,adapterIntroduce)
        setRecyclerView(binding.itemIntroduceWechatRecyclerview,adapterIntroduceWeChat)
        setRecyclerView(binding.itemIntroduceStartliveRecyclerview,adapterIntroduceStartLive)

        binding.itemRight.setOnClickListener(this)
        binding.itemBack.setOnClickListener(this)
        binding.search.setOnClickListener(this)

        // Focus is restored before the keyboard opens, because upLoadImages sets isFocusable to
        // false on these three fields.
        binding.itemOtherPlatformEditText.setOnClickListener {
            binding.itemOtherPlatformEditText.isFocusable = true
            binding.itemOtherPlatformEditText.isFocusableInTouchMode = true
            binding.itemOtherPlatformEditText.requestFocus()
            binding.itemOtherPlatformEditText.findFocus()
            OtherUtils.showSoftInputFromWindow(binding.itemOtherPlatformEditText)
        }
        binding.itemDescribeOtherPlatformEditText.setOnClickListener {
            binding.itemDescribeOtherPlatformEditText.isFocusable = true
            binding.itemDescribeOtherPlatformEditText.isFocusableInTouchMode = true
            binding.itemDescribeOtherPlatformEditText.requestFocus()
            binding.itemDescribeOtherPlatformEditText.findFocus()
            OtherUtils.showSoftInputFromWindow(binding.itemDescribeOtherPlatformEditText)
        }
        binding.editId.setOnClickListener {
            binding.editId.isFocusable = true
            binding.editId.isFocusableInTouchMode = true
            binding.editId.requestFocus()
            binding.editId.findFocus()
            OtherUtils.showSoftInputFromWindow(binding.editId)
        }
    }

    /**
     * Every grid has four columns. Change animations are off so that rebinding a cell redraws it
     * in place without a crossfade.
     */
    private fun setRecyclerView(rvView: RecyclerView, adapter: BindAnchorAdapter?) {
        rvView.layoutManager = GridLayoutManager(this, 4)

        rvView.adapter = adapter
        (rvView.itemAnimator as SimpleItemAnimator?)?. apply {
            supportsChangeAnimations = false
            changeDuration = 0
        }
        rvView.setHasFixedSize(true)
        rvView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
    }

    override fun onClick(v: View) {
        // Drops repeated taps that come too quickly, so one fast double tap cannot open two
        // confirm dialogs.
        if (OtherUtils.isFastDoubleClick()) {
            return
        }
        when (v.id) {
            R.id.item_right -> {

                // A description, a WeChat chat screenshot and a start-live screenshot are always
                // required; each check shows a toast and stops at the first gap.
                if (TextUtils.isEmpty(binding.itemOtherPlatformEditText.text.toString())) {
                    ToastUtils.getInstance().showToast("请描述主播基本情况!")
                    return
                }
                if (null != adapterWeChat && adapterWeChat!!.mDatas.isEmpty()) {
                    ToastUtils.getInstance().showToast("请添加微信最早时间聊天记录截图!")
                    return
                }
                if (null != adapterStartLive && adapterStartLive!!.mDatas.isEmpty()) {
                    ToastUtils.getInstance().showToast("请添加主播开播截图!")
                    return
                }

                // When an introducer uid is typed, all three introducer grids must be filled.
                if (!TextUtils.isEmpty(binding.editId.text.toString())) {
                    if (null != adapterIntroduce && adapterIntroduce!!.mDatas.isEmpty()) {
                        ToastUtils.getInstance().showToast("请添加介绍人截图!")
                        return
                    }

                    if (null != adapterIntroduceWeChat && adapterIntroduceWeChat!!.mDatas.isEmpty()) {
                        ToastUtils.getInstance().showToast("请添介绍人推荐微信截图!")
                        return
                    }

                    if (null != adapterIntroduceStartLive && adapterIntroduceStartLive!!.mDatas.isEmpty()) {
                        ToastUtils.getInstance().showToast("请添加介绍人开播截图!")
                        return
                    }
                } else {
                    if (null != adapterIntroduce && !adapterIntroduce!!.mDatas.isEmpty()) {
                        ToastUtils.getInstance().showToast("请添加介绍人ID!")
                        return
                    }

                    if (null != adapterIntroduceWeChat && !adapterIntroduceWeChat!!.mDatas.isEmpty()) {
                        ToastUtils.getInstance().showToast("请添加介绍人ID!")
                        return
                    }

                    if (null != adapterIntroduceStartLive && !adapterIntroduceStartLive!!.mDatas.isEmpty()) {
                        ToastUtils.getInstance().showToast("请添加介绍人ID!")
                        return
                    }
                }
                // Nothing is sent from here; only the dialog's confirm callback starts
                // clickUpload.
                val confirmDialog = ConfirmDialog()
                val bundle = Bundle()
                bundle.putString("uid", uid)
                bundle.putString("title", "绑定主播")
                bundle.putString("tips", "是否确认绑定Ta成为你旗下主播？")
                confirmDialog.arguments = bundle
                confirmDialog.show(supportFragmentManager, "ConfirmDialog")
                confirmDialog.setOnClickConfirmListener(object : ConfirmDialog.OnClickConfirmListener {
                    override fun onclick() {
                        clickUpload()
                    }
                })
            }
            R.id.item_back -> {
                OtherUtils.hideSoftInputFromWindow(binding.itemOtherPlatformEditText)
                finish()
            }
            R.id.search -> search()
        }
    }

    private fun init() {
        // The requested field and the uid are joined into one query fragment, e.g. uid 123 gives
        // "first_live_at_text&uid=123".
        val http = ApiUtils.getApiUserInfo("first_live_at_text&uid=$uid")
        val request = JsonObjectRequest(http, null, Response.Listener { response ->
            try {
                // A null from decodeJson ends the listener quietly, and the first-live label keeps
                // its layout text.
                val data = MySingleton.decodeJson(this@BindAnchorActivity, response) ?: return@Listener
                if (data.has("first_live_at_text")) {
                    binding.itemFirstStartLiveTime.text =
                        "首次开播时间:" + data.getString("first_live_at_text")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        val requestQueue = MySingleton.getRequestQueue()
        requestQueue?.add(request)
    }

    /**
     * Looks up the typed introducer uid and shows its avatar, nickname and id. It is display only:
     * clickUpload sends editId's text whether or not this lookup succeeded.
     */
    private fun search() {
        if (TextUtils.isEmpty(binding.editId.text.toString())) {
            ToastUtils.getInstance().showToast(this, "请输入用户id!")
            return
        }
        // The typed id is placed in the URL as typed, after the "|"-joined list of fields.
        val field = "nickname|avatar|uid&uid=${binding.editId.text}"
        val http = ApiUtils.getApiUserInfo(field)
        val request = JsonObjectRequest(http, null, Response.Listener { response ->
            try {
                val data = MySingleton.decodeJson(this@BindAnchorActivity, response)
                    ?: return@Listener
                // The decoded object is turned back into text and then parsed into a
                // RoomHistoryBean by fastjson.
                val bean = JSON.parseObject(
                    data.toString(),
                    RoomHistoryData.RoomHistoryBean::class.java
                )
                // A non-empty nickname counts as a found user; any other result hides all three
                // views, so a result from an earlier search does not stay on screen.
                if (null != bean && !TextUtils.isEmpty(bean.nickname)) {
                    binding.avatar.visibility = View.VISIBLE
                    binding.nickname.visibility = View.VISIBLE
                    binding.id.visibility = View.VISIBLE
                    ImageUtil.loadImage(binding.avatar, bean.avatar, false, true, 0f)
                    binding.nickname.text = bean.nickname
                    binding.id.text = String.format(resources.getString(R.string.app_id), bean.uid)
                } else {
                    binding.avatar.visibility = View.GONE
                    binding.nickname.visibility = View.GONE
                    binding.id.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        val requestQueue = MySingleton.getRequestQueue()
        requestQueue?.add(request)
    }


    /**
     * Writes each uploaded image name followed by a comma, so ["a.jpg","b.jpg"] gives
     * "a.jpg,b.jpg," with a trailing comma. An empty list gives "", and a null item adds the text
     * "null".
     */
    private fun getPhotoString(list: List<ImageItem?>): String {
        val stringBuilder = StringBuilder()
        for (imageItem in list) {
            stringBuilder.append(imageItem?.name)
            stringBuilder.append(",")
        }
        return stringBuilder.toString()
    }

    /**
     * Turns off focus on the three edit fields while images upload; tapping a field turns focus
     * back on. The caller's callback gets the uploaded list on success or null on failure.
     */
    fun upLoadImages(
        imageItems: List<ImageItem>,
        l: ((List<ImageItem?>?) -> Unit),
    ) {
        binding.itemOtherPlatformEditText.isFocusable = false
        binding.itemDescribeOtherPlatformEditText.isFocusable = false
        binding.editId.isFocusable = false

        // Uploads the list under the "broker_bind_pic" tag; the result comes back later through
        // the lambda.
        UploadManager.startUploadImageList(
            "broker_bind_pic",
            imageItems
        ) { upLoads: List<ImageItem?>? ->
            if (null != upLoads && upLoads.isNotEmpty() &&
                null != upLoads[0] && !TextUtils.isEmpty(upLoads[0]!!.name)
            ) {
                // On success the callback runs before the toast, while on failure the toast comes
                // first and then null is passed.
                l(upLoads)
                ToastUtils.getInstance()
                    .showToast(this@BindAnchorActivity, "上传图片成功")
            } else {
                ToastUtils.getInstance()
                    .showToast(this@BindAnchorActivity, "上传图片失败")
                l(null)
            }
        }
    }

    /**
     * Rebuilds the request from scratch on each confirm. Grids are read in a fixed order:
     * other_photo, wx_photo, room_photo, wx_id_photo, from_photo, from_wx_photo, from_room_photo,
     * chat_photo. Empty grids are skipped.
     */
    private fun clickUpload() {
        // Clearing first stops keys or photo text from an earlier, aborted submit from leaking
        // into this one.
        params.clear()
        photoStringBuilder.clear()

        var photoString: String
        //不为空时，photoString就是以逗号连接所有图片名称的文本
        if (null != adapterOtherPlatForm && !adapterOtherPlatForm!!.mDatas.isEmpty()) {
            // A grid whose upload state is not COMPLETE stops the whole submit. The entries
            // gathered so far stay in params until the next call clears them.
            if (adapterOtherPlatForm?.getUpLoad() != BindAnchorAdapter.UpLoad.COMPLETE) {
                ToastUtils.getInstance().showToast(this, "请等待图片上传完毕再提交！")
                return
            }
            photoString = getPhotoString(adapterOtherPlatForm!!.mDatas)
            params["other_photo"] = photoString
            photoStringBuilder.append("&other_photo=").append(photoString)
        }

        if (null != adapterWeChat && !adapterWeChat!!.mDatas.isEmpty()) {
            if (adapterWeChat?.getUpLoad() != BindAnchorAdapter.UpLoad.COMPLETE) {
                ToastUtils.getInstance().showToast(this, "请等待图片上传完毕再提交！")
                return
            }
            photoString = getPhotoString(adapterWeChat!!.mDatas)
            params["wx_photo"] = photoString
            photoStringBuilder.append("&wx_photo=").append(photoString)
        }

        if (null != adapterStartLive && !adapterStartLive!!.mDatas.isEmpty()) {
            if (adapterStartLive?.getUpLoad() != BindAnchorAdapter.UpLoad.COMPLETE) {
                ToastUtils.getInstance().showToast(this, "请等待图片上传完毕再提交！")
                return
            }
            photoString = getPhotoString(adapterStartLive!!.mDatas)
            params["room_photo"] = photoString
            photoStringBuilder.append("&room_photo=").append(photoString)
        }

        if (null != adapterWeChatId && !adapterWeChatId!!.mDatas.isEmpty()) {
            if (adapterWeChatId?.getUpLoad() != BindAnchorAdapter.UpLoad.COMPLETE) {
                ToastUtils.getInstance().showToast(this, "请等待图片上传完毕再提交！")
                return
            }
            photoString = getPhotoString(adapterWeChatId!!.mDatas)
            params["wx_id_photo"] = photoString
            photoStringBuilder.append("&wx_id_photo=").append(photoString)
        }

        if (null != adapterIntroduce && !adapterIntroduce!!.mDatas.isEmpty()) {
            if (adapterIntroduce?.getUpLoad() != BindAnchorAdapter.UpLoad.COMPLETE) {
                ToastUtils.getInstance().showToast(this, "请等待图片上传完毕再提交！")
                return
            }
            photoString = getPhotoString(adapterIntroduce!!.mDatas)
            params["from_photo"] = photoString
            photoStringBuilder.append("&from_photo=").append(photoString)
        }

        if (null != adapterIntroduceWeChat && !adapterIntroduceWeChat!!.mDatas.isEmpty()) {
            if (adapterIntroduceWeChat?.getUpLoad() != BindAnchorAdapter.UpLoad.COMPLETE) {
                ToastUtils.getInstance().showToast(this, "请等待图片上传完毕再提交！")
                return
            }
            photoString = getPhotoString(adapterIntroduceWeChat!!.mDatas)
            params["from_wx_photo"] = photoString
            photoStringBuilder.append("&from_wx_photo=").append(photoString)
        }

        if (null != adapterIntroduceStartLive && !adapterIntroduceStartLive!!.mDatas.isEmpty()) {
            if (adapterIntroduceStartLive?.getUpLoad() != BindAnchorAdapter.UpLoad.COMPLETE) {
                ToastUtils.getInstance().showToast(this, "请等待图片上传完毕再提交！")
                return
            }
            photoString = getPhotoString(adapterIntroduceStartLive!!.mDatas)
            params["from_room_photo"] = photoString
            photoStringBuilder.append("&from_room_photo=").append(photoString)
        }

        if (null != adapterOtherPlatFormChat && !adapterOtherPlatFormChat!!.mDatas.isEmpty()) {
            if (adapterOtherPlatFormChat?.getUpLoad() != BindAnchorAdapter.UpLoad.COMPLETE) {
                ToastUtils.getInstance().showToast(this, "请等待图片上传完毕再提交！")
                return
            }
            photoString = getPhotoString(adapterOtherPlatFormChat!!.mDatas)
            params["chat_photo"] = photoString
            photoStringBuilder.append("&chat_photo=").append(photoString)
        }

        // Text fields go into the query in the order to_uid, intro, remark, is_tool, is_rich,
        // is_skill, from_uid. For example, uid 123, intro "abc", only the device box ticked and no
        // introducer gives
        // "&to_uid=123&intro=abc&remark=&is_tool=1&is_rich=0&is_skill=0&from_uid=".
        paramsStringBuilder.clear()
        serviceStringBuilder.clear()

        paramsStringBuilder.append("&to_uid=").append(uid)
        paramsStringBuilder.append("&intro=").append(binding.itemOtherPlatformEditText.text.toString())
        paramsStringBuilder.append("&remark=")
            .append(binding.itemDescribeOtherPlatformEditText.text.toString())
        paramsStringBuilder.append("&is_tool=").append(if (binding.haveDeviceYes.isChecked) 1 else 0)
        paramsStringBuilder.append("&is_rich=")
            .append(if (binding.haveRichBrotherYes.isChecked) 1 else 0)
        paramsStringBuilder.append("&is_skill=")
            .append(if (binding.havePerformanceYes.isChecked) 1 else 0)
        paramsStringBuilder.append("&from_uid=").append(binding.editId.text.toString())

        // serviceStringBuilder is copied here, before the photo part is appended, so it holds only
        // the text fields.
        serviceStringBuilder.append(paramsStringBuilder)
        // The photo part comes after the text fields, which makes the signed text end with entries
        // such as "&wx_photo=a.jpg,".
        paramsStringBuilder.append(photoStringBuilder)

        // The body map repeats the same text values as the query; the checkboxes are sent as the
        // strings "1" or "0".
        params["to_uid"] = uid.toString()
        params["intro"] = binding.itemOtherPlatformEditText.text.toString()
        params["remark"] = binding.itemDescribeOtherPlatformEditText.text.toString()
        params["is_tool"] = (if (binding.haveDeviceYes.isChecked) 1 else 0).toString()
        params["is_rich"] = (if (binding.haveRichBrotherYes.isChecked) 1 else 0).toString()
        params["is_skill"] = (if (binding.havePerformanceYes.isChecked) 1 else 0).toString()
        params["from_uid"] = binding.editId.text.toString()

        // Always runs after both the map and the query have been completed above.
        post()
    }

    private fun isCanUpload(
        adapter: BindAnchorAdapter?,
        key: String,
        l: (() -> Unit),
    ) {
        val photoString: String
        if (null != adapter && !adapter.mDatas.isEmpty()) {
            if (adapter.getUpLoad() != BindAnchorAdapter.UpLoad.COMPLETE) {
                ToastUtils.getInstance().showToast(this, "请等待图片上传完毕再提交！")
                l()
                return
            }
            photoString = getPhotoString(adapter.mDatas)
            params[key] = photoString
            photoStringBuilder.append("&").append("$key=").append(photoString)
        }
    }

    /**
     * Shows a loading popup, signs the query text, then sends params as the POST body.
     */
    private fun post() {
        PopLoading.getInstance().setText("正在上传图片").show(this)
        // The helper returns an array: element 0 goes into the bind URL and element 1 becomes the
        // "_sign" body field.
        val httpParams: Array<String> = EncryptionHelper.getPostApiCommon(paramsStringBuilder.toString())
        params["_sign"] = httpParams[1]
        val http: String =
        ApiUtils.getApiBrokerBindV2(httpParams[0])

        val request = NormalPostRequest(http, Response.Listener { response: JSONObject? ->
            try {
                // The popup is hidden before the response is decoded, and the error listener hides
                // it too, so it never stays up.
                PopLoading.getInstance().hide(this)
                // The screen closes only when decodeJson returns data; a null result leaves the
                // form as it was so it can be sent again.
                if (null != MySingleton.decodeJson(this, response)) {
                    ToastUtils.getInstance().showToast(this, "绑定成功！")
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener {
            PopLoading.getInstance().hide(this)
        }, params)
        // This POST gets 30000 as its first retry value, against 5000 for the two lookup requests.
        request.retryPolicy = DefaultRetryPolicy(30000, 3, 1.0f)
        val requestQueue = MySingleton.getRequestQueue()
        requestQueue?.add(request)
    }
}
