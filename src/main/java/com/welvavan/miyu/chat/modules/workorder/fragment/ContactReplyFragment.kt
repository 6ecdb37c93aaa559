/*
 * Builds and sends a reply to a work-order detail. The reply holds text of at most 1000
 * characters, plus either images chosen through the image picker or one recorded video. For a
 * photo reply, sendPhoto uploads the images and post submits the returned names. For a video
 * reply, sendVideo starts one upload for a generated thumbnail and one for the video, and each
 * upload callback calls uploadVideo, which posts only once both names are set. The isSending flag
 * is shared by all of these paths: it blocks repeat sends and is exposed through IWorkOrderQA. On
 * a decoded success response, the parent ContactReplyDialog is refreshed and dismissed.
 */
package com.welvavan.miyu.chat.modules.workorder.fragment

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.pizidea.imagepicker.AndroidImagePicker
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.PopMenuView
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.Photo
import com.welvavan.miyu.chat.modules.me.CaptureVideoActivity
import com.welvavan.miyu.chat.modules.me.adapter.ContactUsImageAdapter
import com.welvavan.miyu.chat.modules.workorder.IWorkOrderQA
import com.welvavan.miyu.chat.modules.workorder.widget.ContactReplyDialog
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EncryptionHelper
import com.welvavan.miyu.chat.utils.FileUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.FragmentContactReplyBinding
import java.io.File

/**
 * 回复详情工单回复
 */
class ContactReplyFragment : BaseKtFragment(), View.OnClickListener,
    AndroidImagePicker.OnImagePickCompleteListener, IWorkOrderQA {
    /**
     * Assigned in onCreateView; because it is lateinit, any use before that throws.
     */
    private lateinit var binding: FragmentContactReplyBinding
    /**
     * Holds the picked ImageItems in mDatas. It stays null if there was no activity when
     * onActivityCreated ran, and every later use checks for that.
     */
    private var imageImageAdapter: ContactUsImageAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?,
    ): View {
        binding = FragmentContactReplyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Read from the "detail_id" argument. The value 0 means no "id" parameter is added to the
     * request.
     */
    private var replyId: Long = 0
    override fun onActivityCreated(@Nullable savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.photoRecyclerview.layoutManager = GridLayoutManager(activity, 4)
        imageImageAdapter = activity?.let { ContactUsImageAdapter(it, this) }
        binding.photoRecyclerview.adapter = imageImageAdapter
        // Change animations are turned off so that images updated in the grid are redrawn in place
        // rather than faded.
        val itemAnimator: SimpleItemAnimator? =
            binding.photoRecyclerview.itemAnimator as SimpleItemAnimator?
        if (null != itemAnimator) {
            //防止图片加载闪烁
            itemAnimator.supportsChangeAnimations = false
            //移动动画加载时间
            itemAnimator.changeDuration = 0
        }
        binding.photoRecyclerview.setHasFixedSize(true)
        binding.photoRecyclerview.addItemDecoration(
            object : RecyclerView.ItemDecoration() {}
        )
        binding.addItem.setOnClickListener(this)
        val params: ViewGroup.LayoutParams = binding.videoLayout.layoutParams
        // The video area is made square, with its side equal to the screen width less dpToPx(24).
        // For example, with a screen width of 1080 and dpToPx returning 72, the area is 1008 by
        // 1008.
        val width = OtherUtils.getScreenWidth(activity) - OtherUtils.dpToPx(12 * 2)
        params.height = width
        params.width = width
        binding.videoLayout.layoutParams = params
        binding.content.addTextChangedListener(object : TextWatcher {
            private var temp: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                temp = s
            }

            override fun onTextChanged(p0: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                selectionStart = binding.content.selectionStart
                selectionEnd = binding.content.selectionEnd
                // Over 1000 characters, the overflow before the cursor is removed and the text is
                // set again. setText moves the cursor, so it is put back where the deletion began
                // afterwards.
                if (temp!!.length > 1000) {
                    ToastUtils.getInstance().showToast(activity, "最多只能输入1000个字符")
                    // Worked example: a paste leaves 1005 characters with the cursor at 600. Then
                    // tempSelection is 600 - 5 = 595, characters 595 to 600 are removed, and 1000
                    // remain.
                    val tempSelection = selectionStart - (s.length - 1000)
                    s.delete(tempSelection, selectionEnd)
                    // setText runs this watcher again, but the text is now at the limit, so the
                    // nested call trims nothing.
                    binding.content.setText(s)
                    binding.content.setSelection(tempSelection)
                }
            }
        })
        binding.send.setOnClickListener(this)
        val arguments = arguments
        // Without arguments, replyId stays 0 and the reply is sent without an id.
        if (arguments != null) {
            replyId = arguments.getLong("detail_id", 0)
        }
        // The view is marked ready before lazyLoad is called, so that lazyLoad sees the prepared
        // state.
        isPrepared = true
        lazyLoad()
    }

    /**
     * Reached through updateImages. It shows the grid while the adapter still holds images and
     * falls back to the add button once the list is empty.
     */
    fun deleteItem() {
        if (imageImageAdapter != null) {
            val count = imageImageAdapter!!.mDatas.size
            if (count != 0) {
                binding.addItem.visibility = View.GONE
                binding.photoRecyclerview.visibility = View.VISIBLE
            } else {
                binding.addItem.visibility = View.VISIBLE
                binding.photoRecyclerview.visibility = View.GONE
            }
        }
    }

    //返回操作
    fun back(l: () -> Unit) {
        // Pending edits count as present if the text is non-empty, a video path is set, or at
        // least one image is picked. Only then does the user have to confirm before l runs;
        // otherwise l runs at once.
        var contain = false
        val contentLength: Int = binding.content.text.toString().length
        if (contentLength > 0) {
            contain = true
        } else if (!TextUtils.isEmpty(videoFilePath)) {
            contain = true
        }
        // Each image appends a comma, so the builder is non-empty exactly when at least one image
        // exists, even if its name is empty.
        val filePath = StringBuilder()
        val imageItems: List<ImageItem>? = imageImageAdapter?.mDatas
        imageItems?.forEach {
            filePath.append(it.name)
            filePath.append(",")
        }
        if (filePath.isNotEmpty() || contain) {
            PopConfirmView.getInstance().setText("确定放弃所编辑的内容？").setYesClickListener {
                l.invoke()
            }.show(activity)
        } else {
            l.invoke()
        }
    }

    /**
     * isPrepared 标志View是否加载完成，初始值。
     */
    private var isPrepared = false
    override fun lazyLoad() {
        if (this.isFragmentVisible()) {
        }
    }

    companion object {
        /**
         * 录制视频
         */
        const val VIDEO_RECORDER = 110
    }

    override fun onClick(view: View) {
        when (view.id) {
            // A set video path takes priority over photos: when a video is present, any picked
            // images are not sent.
            R.id.send -> if (isSending) {
                ToastUtils.getInstance().showToast(activity, "正在上传文件，不可重复操作")
                return
            } else if (!TextUtils.isEmpty(videoFilePath)) {
                sendVideo()
            } else {
                sendPhoto()
            }
            R.id.add_item -> addPhotosVideo()
        }
    }

    /**
     * 添加照片和视频
     */
    private fun addPhotosVideo() {
        PopMenuView.getInstance()
            .addMenu("添加照片") {
                pickPhotos()
            }.addMenu("添加视频") {
                pickVideo()
            }.show(activity)
    }

    /**
     * 动态的添加图片功能
     */
    private fun pickPhotos() {
        // The picker reports its result through onImagePickComplete, because this fragment is
        // passed as the listener.
        AppHelper.pickPhotos(activity, 9, true, false, this)
    }

    private var videoFilePath: String? = null

    /**
     * 添加动态视频参数
     */
    private fun pickVideo() {
        try {
            // Recording always targets the same file name. Any earlier file is deleted first, so
            // the result is a fresh capture. Failures are only printed.
            val file = File(FileUtils.getVideoCacheDir(), "CameraRecord.mp4")
            if (file.exists()) {
                OtherUtils.deleteFile(file.absolutePath)
            }
            CaptureVideoActivity.start(
                this, file.absolutePath, VIDEO_RECORDER,
                "dynamic"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picked items are appended to the existing list. This method can show the grid but never
     * hides it; hiding is left to deleteItem.
     */
    override fun onImagePickComplete(
        items: List<ImageItem>?,
        remotePhotos: List<Photo>?
    ) {
        if (items != null) {
            imageImageAdapter?.addAll(items)
        }
        if (imageImageAdapter != null && imageImageAdapter?.mDatas!!.size != 0) {
            binding.addItem.visibility = View.GONE
            binding.photoRecyclerview.visibility = View.VISIBLE
        }
    }

    /**
     * Server name of the uploaded video. uploadVideo posts only when both this and videoCover are
     * non-null.
     */
    private var videoUploadPath: String? = null
    private var videoCover: String? = null

    /**
     * Set to true when a send starts. It is cleared on an upload failure or on any network
     * response or error. It is checked in onClick and returned by getIsSending.
     */
    private var isSending = false

    /**
     * 发送视频
     */
    private fun sendVideo() {
        // Clearing both names makes sure a name left from an earlier attempt cannot satisfy
        // uploadVideo's both-set check too early.
        videoCover = null
        videoUploadPath = null
        val videoFilePath = videoFilePath
        if (videoFilePath == null) {
            requireContext().toast(getString(R.string.toast_please_select_video))
            return
        }
        isSending = true
        PopLoading.getInstance()
            .setText(resources.getString(R.string.toast_dynamic_sending_video))
            .show(activity)
        // The thumbnail is written as a timestamped JPG in the JPG cache directory and then
        // uploaded under "dynamic_pic" as the cover.
        val videoThumb = ImageUtil.getVideoThumb(videoFilePath)
        val videoThumbPath =
            FileUtils.getJpgCacheDir() + File.separator + System.currentTimeMillis() + ".jpg"
        ImageUtils.storeImage(videoThumb, videoThumbPath)
        // Both uploads are started here without waiting for either. Whichever callback stores its
        // name second is the one whose uploadVideo call actually posts.
        UploadManager.startUploadFilePath(
            "dynamic_pic",
            videoThumbPath
        ) { list ->
            if (list == null || list.isEmpty()) {
                isSending = false
                PopLoading.getInstance().hide(
                    requireActivity()
                )
                requireContext().toast(
                    getString(R.string.toast_upload_fail)
                )
                return@startUploadFilePath
            }
            val name = list[0].name
            videoCover = name
            uploadVideo()
        }
        val resourceType: String =
            "ticket_video"
        UploadManager.startUploadFilePath(
            resourceType,
            videoFilePath
        ) { list ->
            if (list == null || list.isEmpty()) {
                isSending = false
                PopLoading.getInstance().hide(
                    requireActivity()
                )
                requireContext().toast(
                    getString(R.string.toast_upload_fail)
                )
                return@startUploadFilePath
            }
            val name = list[0].name
            videoUploadPath = name
            uploadVideo()
        }
    }

    /**
     * 上传视频动态
     */
    private fun uploadVideo() {
        // Local copies allow smart casts, because the fields are mutable vars.
        val videoCover = videoCover
        val videoPath = videoUploadPath
        if (videoPath != null && videoCover != null) {
            val params: MutableMap<String, String?> = HashMap()
            // The signing string has the form "&video_cover=C&video_url=U&video_length=L", plus
            // "&id=N" when replyId is set. For example, with cover a.jpg, url b.mp4, length 5000
            // and id 7, signParams is "&video_cover=a.jpg&video_url=b.mp4&video_length=5000&id=7",
            // and the signed data adds "&title=hi".
            val stringParams = StringBuilder("&video_cover=")
            if (!TextUtils.isEmpty(binding.content.text.toString())) {
                params["title"] = binding.content.text.toString()
            }
            params["video_cover"] = videoCover
            params["video_url"] = videoPath
            // Duration of the local file as reported by MediaMetadataRetriever, in milliseconds as
            // a string. It can be null.
            val videoLength = getVideoLength(videoFilePath)
            params["video_length"] = videoLength
            stringParams.append(videoCover).append("&video_url=").append(videoPath)
                .append("&video_length=")
                .append(videoLength)
            if (replyId != 0L) {
                params["id"] = replyId.toString()
                stringParams.append("&id=").append(replyId)
            }
            // signParams is taken before the title is appended. The URL therefore carries the
            // parameters without the title, while the signed data includes it.
            val signParams = stringParams.toString()
            stringParams.append("&title=")
                .append(binding.content.text.toString())
            val data: String = stringParams.toString()
            // Element 1 of the returned array goes into _sign, and element 0 is passed to the URL
            // builder.
            val array = EncryptionHelper.getPostApiCommon(data)
            params["_sign"] = array[1]
            val url = ApiUtils.getApiCustomerReply(array[0]!!, signParams)
            // On a response, the flag is cleared and the loader hidden first. Success handling
            // follows only if decodeJson returns non-null.
            val request = NormalPostRequest(url, { response ->
                try {
                    isSending = false
                    PopLoading.getInstance().hide(activity)
                    if (MySingleton.decodeJson(activity, response) != null) {
                        ToastUtils.getInstance().showToast(AppHelper.mContext, "回复成功")
                        val parentFragment: Fragment? = parentFragment
                        if (parentFragment is ContactReplyDialog) {
                            (parentFragment as ContactReplyDialog?)!!.onRefresh()
                            parentFragment.dismiss()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                    // On a network error, only the flag and the loader are reset, so the draft
                    // stays in place for another try.
                    isSending = false
                    PopLoading.getInstance().hide(activity)
                }, params)
            request.retryPolicy = DefaultRetryPolicy(
                30000,
                3,
                1.0f
            )
            MySingleton.getRequestQueue()?.add(request)
        }
    }

    /**
     * 发送图片
     */
    private fun sendPhoto() {
        // This first map is used only to check that something will be sent. When photos exist, the
        // request is rebuilt from the names the server returns.
        val params: MutableMap<String, String> = HashMap()
        val stringParams = StringBuilder()
        if (!TextUtils.isEmpty(binding.content.text.toString())) {
            params["title"] = binding.content.text.toString()
        }
        var sendInfo = "正在提交"
        var hasPhotos = false
        val filePath: StringBuilder = StringBuilder()
        imageImageAdapter?.mDatas?.forEach {
            filePath.append(it.name)
            filePath.append(",")
        }
        if (filePath.isNotEmpty()) {
            sendInfo = "正在上传图片"
            val dynamicPhotos = filePath.toString()
            params["photos"] = dynamicPhotos
            stringParams.append("&photos=").append(filePath)
            hasPhotos = true
        }
        // The map is empty only when the text is empty and no image is picked.
        if (params.isEmpty()) {
            ToastUtils.getInstance().showToast(activity, "图片或文字不能都为空")
            return
        }
        PopLoading.getInstance().setText(sendInfo).show(activity)
        isSending = true
        // With photos, the images are uploaded first and post runs inside the callback. Without
        // photos, post runs at once with only the title and an empty signing prefix.
        if (hasPhotos) {
            //上传图片
            isSending = true
            UploadManager.startUploadImageList(
                "ticket_pic",
                imageImageAdapter!!.mDatas
            ) { list ->
                if (list == null || list.isEmpty()) {
                    PopLoading.getInstance().hide(activity)
                    ToastUtils.getInstance().showToast(activity, "上传文件失败")
                    isSending = false
                    return@startUploadImageList
                }
                // Rebuilt from the uploaded names in list, which replace the names of the local
                // picks.
                val params: MutableMap<String, String> = HashMap()
                val stringParams = StringBuilder()
                if (!TextUtils.isEmpty(binding.content.text.toString())) {
                    params["title"] = binding.content.text.toString()
                }
                val filePath: StringBuilder = StringBuilder()
                list.forEach {
                    filePath.append(it.name).append(",")
                }
                if (filePath.isNotEmpty()) {
                    val dynamicPhotos = filePath.toString()
                    params["photos"] = dynamicPhotos
                    stringParams.append("&photos=").append(filePath)
                }
                if (params.isNotEmpty()) {
                    post(params, stringParams, binding.content.text.toString())
                }
                if (params.isEmpty()) {
                    ToastUtils.getInstance().showToast(activity, "图片或文字不能都为空")
                    isSending = false
                    return@startUploadImageList
                }
            }
        } else {
            post(params, stringParams, binding.content.text.toString())
        }
    }

    /**
     * signParams is captured before "&title=" is appended. For example, with photos "x.jpg,y.jpg,"
     * the URL part is "&photos=x.jpg,y.jpg," and the signed data is
     * "&photos=x.jpg,y.jpg,&title=hi"; for text only, they are "" and "&title=hi". The id is added
     * after signing, so unlike in uploadVideo it is absent from the signed data.
     */
    private fun post(params: MutableMap<String, String>, stringParams: StringBuilder, contact:String) {
        val signParams = stringParams.toString()
        stringParams.append("&title=")
            .append(contact)
        val data: String = stringParams.toString()
        val array = EncryptionHelper.getPostApiCommon(data)
        params["_sign"] = array[1]
        if (replyId != 0L) {
            params["id"] = replyId.toString()
            stringParams.append("&id=").append(replyId)
        }
        val url = ApiUtils.getApiCustomerReply(array[0]!!, signParams)
        // Same response handling as in uploadVideo: the flag is cleared and the loader hidden,
        // then on a decoded success the parent dialog is refreshed and dismissed.
        val request = NormalPostRequest(url, { response ->
            try {
                isSending = false
                PopLoading.getInstance().hide(activity)
                if (MySingleton.decodeJson(activity, response) != null) {
                    ToastUtils.getInstance().showToast(activity, "回复成功")
                    val parentFragment: Fragment? = parentFragment
                    if (parentFragment is ContactReplyDialog) {
                        parentFragment.onRefresh()
                        parentFragment.dismiss()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, {
                isSending = false
                PopLoading.getInstance().hide(activity)
            }, params)
        request.retryPolicy = DefaultRetryPolicy(
            30000,
            3,
            1.0f
        )
        MySingleton.getRequestQueue()?.add(request)
    }

    /**
     * Only a successful VIDEO_RECORDER result is handled. The path is read from the "local_path"
     * extra and falls back to "path". The add button is then replaced by the video area showing
     * the recording's poster and player.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                VIDEO_RECORDER -> if (data != null && data.extras != null) {
                    videoFilePath = data.extras?.getString("local_path")
                    if (videoFilePath == null) {
                        videoFilePath = data.extras?.getString("path")
                    }
                    binding.addItem.visibility = View.GONE
                    binding.videoLayout.visibility = View.VISIBLE
                    ImageUtil.loadLocalVideoPathImage(
                        binding.itemVideo.posterImageView,
                        videoFilePath
                    )
                    binding.itemVideo.setUp(videoFilePath, "视频")
                }
            }
        }
    }

    /**
     * The retriever is released in finally even if setDataSource throws; that exception still
     * reaches the caller.
     */
    private fun getVideoLength(url: String?): String? {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(url)
            return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        } finally {
            mmr.release()
        }
    }

    /**
     * Lets the holder check whether an upload or post is still in progress.
     */
    override fun getIsSending() = isSending

    /**
     * Exposes this fragment as the picker listener, so picks made elsewhere land in
     * onImagePickComplete.
     */
    override fun getListener(): AndroidImagePicker.OnImagePickCompleteListener = this

    /**
     * Refreshes the visibility of the add button and the grid after the image list changes.
     */
    override fun updateImages() = deleteItem()
}
