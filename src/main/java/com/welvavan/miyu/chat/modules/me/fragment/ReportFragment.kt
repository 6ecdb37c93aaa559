/*
 * Runs a report form: the user enters a target user id, picks a report type from a grid, writes up
 * to 1000 characters and attaches either photos or one recorded video, then submits it to the
 * server. onActivityCreated sets up both grids, the text limit and any preset target, then marks
 * the fragment prepared so lazyLoad can fetch the report types. On send, a non-empty videoFilePath
 * takes the video path (sendVideo, then uploadVideo); otherwise photos go through sendPhoto and
 * post. Both paths upload files first, then build a params map plus a matching query-style string
 * that is signed before the request goes out. The shared isSending flag blocks repeat sends and is
 * exposed through IWorkOrderQA.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.pizidea.imagepicker.AndroidImagePicker
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.PopMenuView
import com.welvavan.miyu.chat.ext.hideSoftIInput
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.ContactUsData
import com.welvavan.miyu.chat.model.Photo
import com.welvavan.miyu.chat.model.ProblemContact
import com.welvavan.miyu.chat.model.RoomHistoryData
import com.welvavan.miyu.chat.modules.me.CaptureVideoActivity
import com.welvavan.miyu.chat.modules.me.adapter.ContactUsImageAdapter
import com.welvavan.miyu.chat.modules.workorder.IWorkOrderQA
import com.welvavan.miyu.chat.modules.me.adapter.ContactUstTypeAdapter
import com.welvavan.miyu.chat.modules.workorder.activity.ContactUsListActivity
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EncryptionHelper
import com.welvavan.miyu.chat.utils.FileUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.FragmentReportBinding
import org.json.JSONObject
import java.io.File

/**
 * Acts as the click handler for its own buttons, as the photo-picker completion listener, and as
 * the IWorkOrderQA given to the photo adapter, which lets that adapter read the sending state and
 * ask for a visibility refresh.
 */
class ReportFragment : BaseKtFragment(), View.OnClickListener,
    AndroidImagePicker.OnImagePickCompleteListener, IWorkOrderQA {

    companion object {
        /**
         * Request code passed to CaptureVideoActivity; onActivityResult only accepts a recording
         * when the result carries this code.
         */
        const val VIDEO_RECORDER = 112
    }

    private lateinit var binding: FragmentReportBinding
    private var typeAdapter: ContactUstTypeAdapter? = null
    /**
     * Local path of the recorded video, set in onActivityResult; once non-empty, send takes the
     * video path and ignores any picked photos.
     */
    private var videoFilePath: String? = null
    /**
     * Server-side names of the uploaded cover and video; sendVideo clears both first, and
     * uploadVideo runs only when both are non-null.
     */
    private var videoCover: String? = null
    private var videoUploadPath: String? = null
    private var imageImageAdapter: ContactUsImageAdapter? = null
    /**
     * Read from the "to_type" argument and sent as to_type, or as "" when absent.
     */
    private var toType: String? = null
    /**
     * Set only at the end of onActivityCreated, so lazyLoad never touches views or adapters before
     * they exist.
     */
    private var isPrepared = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Report-type grid with four columns; change animations are off so selection updates
        // redraw in place.
        binding.typeRecyclerview.layoutManager = GridLayoutManager(activity, 4)
        typeAdapter = activity?.let { ContactUstTypeAdapter(it) }
        binding.typeRecyclerview.adapter = typeAdapter
        val animator2 = binding.typeRecyclerview.itemAnimator as SimpleItemAnimator?
        animator2?.run {
            supportsChangeAnimations = false
            changeDuration = 0L
        }
        binding.typeRecyclerview.setHasFixedSize(true)
        binding.typeRecyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a 10dp gap under every cell; the photo grid below uses the same spacing.
                outRect.bottom = OtherUtils.dpToPx(10)
            }
        })


        binding.photoRecyclerview.layoutManager = GridLayoutManager(activity, 4)
        // The photo adapter receives this fragment, so its item changes can call back into
        // updateImages and getIsSending.
        imageImageAdapter = activity?.let {
            ContactUsImageAdapter(
                it,
                this
            )
        }
        binding.photoRecyclerview.adapter = imageImageAdapter
        val animator = binding.photoRecyclerview.itemAnimator as SimpleItemAnimator?
        animator?.run {
            supportsChangeAnimations = false
            changeDuration = 0L
        }
        binding.photoRecyclerview.setHasFixedSize(true)
        binding.photoRecyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = OtherUtils.dpToPx(10)
            }
        })

        binding.addItem.setOnClickListener(this)
        val layout = binding.videoLayout.layoutParams
        // Makes the video preview square at screen width minus 24dp; for example, a 1080px screen
        // where 24dp is 72px gets a 1008×1008 box.
        val width = OtherUtils.getScreenWidth(activity) - OtherUtils.dpToPx(24)
        layout.width = width
        layout.height = width
        binding.videoLayout.layoutParams = layout

        binding.content.addTextChangedListener(object : TextWatcher {
            private var temp: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                temp = s
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Once the text passes 1000 characters, the overflow just before the cursor is
            // deleted. The text is then re-set and the cursor placed where the deletion began.
            override fun afterTextChanged(s: Editable) {
                selectionStart = binding.content.selectionStart
                selectionEnd = binding.content.selectionEnd
                if (temp!!.length > 1000) {
                    ToastUtils.getInstance().showToast(activity, "最多只能输入1000个字符")
                    // Worked example: 1005 characters with the cursor at 600 gives 600 − 5 = 595,
                    // so characters 595–600 are removed and the cursor is set back to 595.
                    val tempSelection = selectionStart - (s.length - 1000)
                    s.delete(tempSelection, selectionEnd)
                    binding.content.setText(s)
                    binding.content.setSelection(tempSelection)
                }
            }
        })

        arguments?.run {
            toType = getString("to_type")
            // A to_uid of 0 means no preset target; any other value pre-fills the id field, puts
            // the cursor at its end and looks the user up at once.
            val id = getLong("to_uid", 0)
            if (id != 0L) {
                binding.editId.setText(id.toString())
                binding.editId.setSelection(id.toString().length)
                search()
            }
        }

        binding.send.setOnClickListener(this)
        binding.search.setOnClickListener(this)
        // The flag is set before lazyLoad is called, so a fragment that is already visible loads
        // its types right away.
        isPrepared = true
        lazyLoad()
    }

    /**
     * Shows the photo grid while the adapter holds any item and restores the add button once it is
     * empty; reached through updateImages.
     */
    fun deleteItem() {
        imageImageAdapter?.run {
            if (mDatas.size != 0) {
                binding.addItem.visibility = View.GONE
                binding.photoRecyclerview.visibility = View.VISIBLE
            } else {
                binding.addItem.visibility = View.VISIBLE
                binding.photoRecyclerview.visibility = View.GONE
            }
        }
    }

    /**
     * Runs l directly when nothing was entered; otherwise it runs l only after the user confirms
     * discarding. Any text, any video path or any photo counts as edited input.
     */
    fun back(l: () -> Unit) {
        binding.content.hideSoftIInput()
        var isEdit = binding.content.text.toString().isNotEmpty()
        if (videoFilePath != null && videoFilePath != "") {
            isEdit = true
        }
        val sb = StringBuilder()
        // Each photo adds its name plus a comma, so the builder is non-empty exactly when at least
        // one photo is attached.
        imageImageAdapter?.mDatas?.run {
            for (i in indices) {
                sb.append(get(i).name)
                sb.append(",")
            }
        }
        if (sb.isNotEmpty() || isEdit) {
            PopConfirmView.getInstance().setText("确定放弃所编辑的内容？").setYesClickListener {
                l()
            }.show(activity)
        } else {
            l()
        }
    }

    /**
     * Loads types only when the fragment is both visible and prepared; otherwise it returns and
     * waits for a later call.
     */
    override fun lazyLoad() {
        if (!isFragmentVisible || !isPrepared) {
            return
        }
        initTypeData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_item -> addPhotosVideo();
            R.id.send -> {
                // Rejects a second send while uploads or the submit request are still running,
                // then requires a target id before choosing the video or photo path.
                if (isSending) {
                    ToastUtils.getInstance().showToast(activity, "正在上传文件，不可重复操作")
                    return
                }
                if (TextUtils.isEmpty(binding.editId.text.toString())) {
                    ToastUtils.getInstance().showToast(activity, "请输入对方id")
                    return
                }
                if (!TextUtils.isEmpty(videoFilePath)) {
                    sendVideo()
                } else {
                    sendPhoto()
                }
            }
            R.id.search -> search()
        }
    }

    private fun addPhotosVideo() {
        PopMenuView.getInstance().addMenu("添加照片") {
            pickPhotos()
        }.addMenu("添加视频") {
            pickVideo()
        }.show(activity)
    }

    private fun pickPhotos() {
        // Opens the shared photo picker with this fragment as the completion listener, so picked
        // items arrive in onImagePickComplete.
        AppHelper.pickPhotos(activity, 9, true, false, this)
    }

    /**
     * 录制视频
     */
    private fun pickVideo() {
        try {
            // The recording always goes to the same file name, so an earlier file is deleted
            // first; its path comes back through onActivityResult under VIDEO_RECORDER.
            val videoFile = File(FileUtils.videoCacheDir, "CameraRecord.mp4")
            if (videoFile.exists()) OtherUtils.deleteFile(videoFile.absolutePath)
            CaptureVideoActivity.start(this, videoFile.absolutePath, VIDEO_RECORDER, "dynamic")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends the picked items to the adapter and switches to the grid when it holds any item;
     * this callback never hides the grid.
     */
    override fun onImagePickComplete(
        items: MutableList<ImageItem>?,
        remote_photos: MutableList<Photo>?
    ) {
        items?.run {
            imageImageAdapter?.addAll(items)
        }
        imageImageAdapter?.run {
            if (mDatas.size != 0) {
                binding.addItem.visibility = View.GONE
                binding.photoRecyclerview.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Looks up the typed id and shows its avatar, nickname and id, or hides those views when the
     * reply has no nickname. Network errors are ignored.
     */
    private fun search() {
        if (TextUtils.isEmpty(binding.editId.text.toString())) {
            ToastUtils.getInstance().showToast(activity, "请输入用户id!")
            return
        }
        val id = binding.editId.text
        val sb = StringBuilder()
        // For id 123 the query becomes "nickname|avatar|uid&uid=123".
        sb.append("nickname|avatar|uid").append("&uid=").append(id)
        val url = ApiUtils.getApiUserInfo(sb.toString())

        val request = JsonObjectRequest(url, null, Response.Listener { result ->
            try {
                val json = MySingleton.decodeJson(activity, result)
                if (json != null) {
                    val data = JSON.parseObject(json.toString(), RoomHistoryData.RoomHistoryBean::class.java)
                    if (data == null || TextUtils.isEmpty(data.nickname)) {
                        binding.avatar.visibility = View.GONE
                        binding.nickname.visibility = View.GONE
                        binding.id.visibility = View.GONE
                    } else {
                        binding.avatar.visibility = View.VISIBLE
                        binding.nickname.visibility = View.VISIBLE
                        binding.id.visibility = View.VISIBLE
                        ImageUtil.loadImage(binding.avatar, data.avatar, false, true)
                        binding.nickname.text = data.nickname
                        binding.id.text = String.format(resources.getString(R.string.app_id), data.uid)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { })
        // Waits 5000ms per try, with 3 retries and a backoff multiplier of 1.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        val mQueue = MySingleton.requestQueue
        mQueue?.add(request)
    }

    private fun initTypeData() {

        // Skips the fetch once the type adapter has items, so repeated lazyLoad calls do not add
        // the list twice.
        if (typeAdapter != null && typeAdapter?.itemCount != 0) return

        val url = ApiUtils.getApiCustomerType()
        val request = JsonObjectRequest(url, null, Response.Listener { result ->
            try {
                val json = MySingleton.decodeJson(activity, result)
                if (json != null) {
                    val data = Gson().fromJson(json.toString(), ContactUsData::class.java)
                    // Only a non-null, non-empty report list is added; anything else leaves the
                    // grid unchanged.
                    if (data?.report?.isEmpty() == false) {
                        typeAdapter?.addAll(data.report)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        val mQueue = MySingleton.requestQueue
        mQueue?.add(request)
    }

    /**
     * True from the start of uploading until the submit succeeds or fails, or an upload fails.
     */
    private var isSending = false

    /**
     * Uploads the cover and the video at the same time. Each callback stores its server name and
     * calls uploadVideo only if the other name is already set, so the submit happens once, after
     * the later of the two finishes.
     */
    private fun sendVideo() {
        videoCover = null
        videoUploadPath = null
        if (videoFilePath == null) {
            requireContext().toast(resources.getString(R.string.toast_please_select_video))
            return
        }
        isSending = true
        PopLoading.getInstance().setText(resources.getString(R.string.toast_dynamic_sending_video)).show(activity)
        // 上传封面
        val bitmap = ImageUtil.getVideoThumb(videoFilePath)
        val jpgPath = FileUtils.jpgCacheDir
        // The cover goes to the jpg cache under a timestamp name, for example
        // <jpgCacheDir>/1700000000000.jpg.
        val toPath = jpgPath + File.separator + System.currentTimeMillis() + ".jpg"
        ImageUtils.storeImage(bitmap, toPath)
        UploadManager.startUploadFilePath("dynamic_pic", toPath) {
            if (it != null && it.isNotEmpty()) {
                videoCover = it[0].name
                // submit only once both cover and video are uploaded
                if (videoUploadPath != null) uploadVideo()
            } else {
                //上传失败
                isSending = false
                PopLoading.getInstance().hide(requireActivity())
                requireContext().toast(resources.getString(R.string.toast_upload_fail))
            }
        }

        // 上传视频
        UploadManager.startUploadFilePath("ticket_video", videoFilePath) {
            if (it != null && it.isNotEmpty()) {
                videoUploadPath = it[0].name
                if (videoCover != null) uploadVideo()
            } else {
                //上传失败
                isSending = false
                PopLoading.getInstance().hide(requireActivity())
                requireContext().toast(resources.getString(R.string.toast_upload_fail))
            }
        }
    }

    /**
     * Builds the submit for a video report. The map carries the POST fields and stringParams
     * mirrors them for signing; getPostApiCommon returns a value for the URL at index 0 and the
     * _sign field at index 1.
     */
    private fun uploadVideo() {
        val params: MutableMap<String, String?> = HashMap()
        val stringParams = StringBuilder()
        stringParams.append("&video_cover=")
        if (!TextUtils.isEmpty(binding.content.text.toString())) {
            params["title"] = binding.content.text.toString()
        }
        var type = ""
        typeAdapter?.run {
            // Takes the id of the selected type; an unset or out-of-range mSelected gives null
            // from getOrNull, which falls back to "".
            type = (mDatas.getOrNull(mSelected) as ProblemContact?)?.id ?: ""
        }
        // Duration string read from the file's metadata; it can be null when the file has no
        // duration entry.
        val duration = getVideoLength(videoFilePath)
        params["video_cover"] = videoCover
        params["video_url"] = videoUploadPath
        params["video_length"] = duration
        params["type"] = "report"
        params["to_uid"] = binding.editId.text.toString()
        params["to_type"] = toType ?: ""
        params["work_order_type"] = type
        stringParams.append(videoCover)
        stringParams.append("&video_url=")
        stringParams.append(videoUploadPath)
        stringParams.append("&video_length=")
        stringParams.append(duration)
        stringParams.append("&type=report")
        stringParams.append("&to_uid=")
        stringParams.append(binding.editId.text.toString())
        stringParams.append("&to_type=")
        stringParams.append(toType ?: "")
        stringParams.append("&work_order_type=")
        stringParams.append(type)
        if (!TextUtils.isEmpty(binding.phoneNumber.text.toString())) {
            params["contact_content"] = binding.phoneNumber.text.toString()
            stringParams.append("&contact_content=")
            stringParams.append(binding.phoneNumber.text.toString())
        }
        // Captured before the title is appended, so the URL gets every field except the title,
        // while the signed string also includes it.
        val s = stringParams.toString()
        stringParams.append("&title=")
        stringParams.append(binding.content.text.toString())
        val postStr: Array<String> = EncryptionHelper.getPostApiCommon(stringParams.toString())
        params["_sign"] = postStr[1]
        val url: String = ApiUtils.getApiCustomerCreate(postStr[0], s)
        val request =
            NormalPostRequest(url, Response.Listener<JSONObject?> { result ->
                try {
                    isSending = false
                    PopLoading.getInstance().hide(activity)
                    val json = MySingleton.decodeJson(activity, result)
                    if (json != null) {
                        ToastUtils.getInstance().showToast(AppHelper.getMContext(), "提交成功")
                        startActivity(Intent(activity, ContactUsListActivity::class.java))
                        activity?.finishAfterTransition()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener {
                isSending = false
                PopLoading.getInstance().hide(activity)
            }, params)
        // The submit waits 30 seconds per try, longer than the 5-second lookups.
        request.retryPolicy = DefaultRetryPolicy(30000, 3, 1f)
        val mQueue = MySingleton.requestQueue
        mQueue?.add(request)
    }

    /**
     * Submits a text and/or photo report. It refuses when there is neither text nor a photo; the
     * contact field is added after that check, so it never counts as content. With photos, the
     * images upload first and the form is rebuilt from the uploaded names.
     */
    private fun sendPhoto() {
        val params: MutableMap<String, String> = HashMap()
        val stringParams = StringBuilder()
        if (!TextUtils.isEmpty(binding.content.text.toString())) {
            params["title"] = binding.content.text.toString()
        }
        var isIMG = false
        var tip = "正在提交"
        val start = StringBuilder()
        imageImageAdapter?.mDatas?.run {
            for (i in indices) {
                start.append(get(i).name)
                start.append(",")
            }
        }
        if (start.isNotEmpty()) {
            // Names joined with a trailing comma: photos a.jpg and b.jpg give "a.jpg,b.jpg,".
            val photos = start.toString()
            params["photos"] = photos
            stringParams.append("&photos=")
            stringParams.append(start)
            isIMG = true
            tip = "正在上传图片"
        }
        if (params.isEmpty()) {
            ToastUtils.getInstance().showToast(activity, "图片或文字不能都为空")
            return
        }
        PopLoading.getInstance().setText(tip).show(activity)
        isSending = true
        if (isIMG) {
            isSending = true
            imageImageAdapter?.mDatas?.run {
                UploadManager.startUploadImageList(
                    "ticket_pic",
                    this
                ) {
                    if (it != null && it.isNotEmpty()) {
                        // Rebuilt inside the callback so photos holds the names returned by the
                        // upload rather than the local item names.
                        val params: MutableMap<String, String> = HashMap()
                        val stringParams = StringBuilder()
                        if (!TextUtils.isEmpty(binding.content.text.toString())) {
                            params["title"] = binding.content.text.toString()
                        }
                        val start = StringBuilder()
                        for (i in it.indices) {
                            start.append(it[i].name)
                            start.append(",")
                        }
                        if (start.isNotEmpty()) {
                            val photos = start.toString()
                            params["photos"] = photos
                            stringParams.append("&photos=")
                            stringParams.append(start)
                        }
                        if (params.isEmpty()) {
                            ToastUtils.getInstance().showToast(activity, "图片或文字不能都为空")
                            isSending = false
                            return@startUploadImageList
                        }
                        if (!TextUtils.isEmpty(binding.phoneNumber.text.toString())) {
                            params["contact_content"] = binding.phoneNumber.text.toString()
                            stringParams.append("&contact_content=")
                            stringParams.append(binding.phoneNumber.text.toString())
                        }
                        // post adds the shared fields, signs the string and sends the request.
                        post(params, stringParams, binding.content.text.toString())
                    } else {
                        PopLoading.getInstance().hide(activity)
                        ToastUtils.getInstance().showToast(activity, "上传文件失败")
                        isSending = false
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(binding.phoneNumber.text.toString())) {
                params["contact_content"] = binding.phoneNumber.text.toString()
                stringParams.append("&contact_content=")
                stringParams.append(binding.phoneNumber.text.toString())
            }
            post(params, stringParams, binding.content.text.toString())
        }
    }

    /**
     * Appends title, type, the fixed "report" type, to_uid and to_type to the signed string after
     * capturing s, so the URL carries only photos and contact while the signature covers every
     * field. The same values then go into params, with _sign taken from index 1.
     */
    private fun post(params: MutableMap<String, String>, stringParams: StringBuilder, content: String) {
        var type = ""
        typeAdapter?.run {
            type = (mDatas.getOrNull(mSelected) as ProblemContact?)?.id ?: ""
        }
        val s = stringParams.toString()
        stringParams.append("&title=")
        stringParams.append(content)
        stringParams.append("&work_order_type=")
        stringParams.append(type)
        stringParams.append("&type=")
        stringParams.append("report")
        stringParams.append("&to_uid=")
        stringParams.append(binding.editId.text.toString())
        stringParams.append("&to_type=")
        stringParams.append(toType ?: "")
        val postStr: Array<String> = EncryptionHelper.getPostApiCommon(stringParams.toString())
        params["_sign"] = postStr[1]
        params["work_order_type"] = type
        params["type"] = "report"
        params["to_uid"] = binding.editId.text.toString()
        params["to_type"] = toType ?: ""
        val url: String = ApiUtils.getApiCustomerCreate(postStr[0], s)
        val request =
            NormalPostRequest(url, Response.Listener<JSONObject?> { result ->
                try {
                    isSending = false
                    PopLoading.getInstance().hide(activity)
                    val json = MySingleton.decodeJson(activity, result)
                    if (json != null) {
                        ToastUtils.getInstance().showToast(activity, "提交成功")
                        startActivity(Intent(activity, ContactUsListActivity::class.java))
                        activity?.finishAfterTransition()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener {
                isSending = false
                PopLoading.getInstance().hide(activity)
            }, params)
        request.retryPolicy = DefaultRetryPolicy(30000, 3, 1f)
        val mQueue = MySingleton.requestQueue
        mQueue?.add(request)
    }

    /**
     * Accepts only a successful VIDEO_RECORDER result that has extras; "local_path" is preferred
     * and "path" is the fallback. The add button is replaced by the video preview and player.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_RECORDER && data != null && data.extras != null) {
            videoFilePath = data.extras?.getString("local_path")
            if (videoFilePath == null) {
                videoFilePath = data.extras?.getString("path")
            }
            binding.addItem.visibility = View.GONE
            binding.videoLayout.visibility = View.VISIBLE
            ImageUtil.loadLocalVideoPathImage(binding.itemVideo.posterImageView, videoFilePath)
            binding.itemVideo.setUp(
                videoFilePath,
                "视频"
            )
        }
    }

    /**
     * Reads the duration through MediaMetadataRetriever and releases it in finally, even when
     * setDataSource throws; any such exception still reaches the caller.
     */
    private fun getVideoLength(url: String?): String? {
        val media = MediaMetadataRetriever()
        try {
            media.setDataSource(url)
            return media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        } finally {
            media.release()
        }
    }

    /**
     * IWorkOrderQA members: report the sending flag, return this fragment as the picker listener,
     * and refresh photo-grid visibility through deleteItem.
     */
    override fun getIsSending() = isSending

    override fun getListener(): AndroidImagePicker.OnImagePickCompleteListener = this

    override fun updateImages() = deleteItem()
}
