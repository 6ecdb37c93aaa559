/*
 * Builds a support-ticket form: a grid of problem types fetched from the server, a text box capped
 * at 1000 characters, an optional contact field, and either picked photos or one recorded video.
 * onActivityCreated wires the views and sets isPrepared, and lazyLoad then fetches the types once
 * the fragment is both visible and prepared. On send, a recorded video takes priority over photos:
 * sendVideo uploads a thumbnail and the video in parallel, and uploadVideo posts only after both
 * remote names are known. sendPhoto uploads any picked images before post builds the signed
 * request. isSending blocks repeated sends while work is in flight, and a successful submit opens
 * ContactUsListActivity and finishes the host activity.
 */
package com.welvavan.miyu.chat.modules.me.fragment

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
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
import com.welvavan.miyu.databinding.FragmentContactUsBinding
import java.io.File
import java.util.HashMap

/**
 * Message: 联系我们
 */
class ContactUsFragment : BaseKtFragment(), View.OnClickListener, AndroidImagePicker.OnImagePickCompleteListener, IWorkOrderQA {
  /**
   * Assigned in onCreateView; every later method reads views through it, so none may run before
   * the view exists.
   */
  private lateinit var binding: FragmentContactUsBinding
  /**
   * Set to true when an upload or post starts and cleared on its result or failure; onClick
   * refuses a second send while it is true, and getIsSending exposes it to the adapter.
   */
  private var isSending = false
  /**
   * Becomes true only at the end of onActivityCreated, so lazyLoad cannot touch the adapters
   * before they are built.
   */
  private var isPrepared = false

  /**
   * Both adapters stay null if the fragment has no activity at setup, so every use goes through ?.
   * calls.
   */
  private var typeAdapter: ContactUstTypeAdapter? = null
  private var imageImageAdapter: ContactUsImageAdapter? = null
  /**
   * Remote name of the uploaded video; sendVideo resets it, so uploadVideo only sees a value from
   * the current send.
   */
  private var videoUploadPath: String? = null
  /**
   * Remote name of the uploaded thumbnail, reset the same way as videoUploadPath.
   */
  private var videoCover: String? = null
  /**
   * Local file from the recorder, set in onActivityResult; when it is non-empty, onClick takes the
   * video route instead of the photo route.
   */
  private var videoFilePath: String? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentContactUsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    binding.typeRecyclerview.layoutManager = GridLayoutManager(activity, 4)
    typeAdapter = activity?.let { ContactUstTypeAdapter(it) }
    binding.typeRecyclerview.adapter = typeAdapter
    (binding.typeRecyclerview.itemAnimator as SimpleItemAnimator?)?.run {
      supportsChangeAnimations = false
      changeDuration = 0
    }
    binding.typeRecyclerview.setHasFixedSize(true)
    binding.typeRecyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {})

    binding.photoRecyclerview.layoutManager = GridLayoutManager(activity, 4)
    imageImageAdapter = activity?.let { ContactUsImageAdapter(it, this) }
    binding.photoRecyclerview.adapter = imageImageAdapter
    (binding.photoRecyclerview.itemAnimator as SimpleItemAnimator?)?.run {
      supportsChangeAnimations = false
      changeDuration = 0
    }
    binding.photoRecyclerview.setHasFixedSize(true)
    binding.photoRecyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {})
    binding.addItem.setOnClickListener(this)

    // Makes the video area square, with each side equal to the screen width minus 24dp. For
    // example, a 1080px screen at density 3 gives 1080 - 72 = 1008px on each side.
    val layoutParams = binding.videoLayout.layoutParams
    OtherUtils.getScreenWidth(activity).let {
      layoutParams.height = it - OtherUtils.dpToPx(24)
      layoutParams.width = it - OtherUtils.dpToPx(24)
      binding.videoLayout.layoutParams = layoutParams
    }

    binding.content.addTextChangedListener(object : TextWatcher {
      private var selectionStart = 0
      private var selectionEnd = 0
      private var temp: CharSequence? = null
      override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int,
                                     arg3: Int) {
        temp = arg0
      }

      override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
      override fun afterTextChanged(arg0: Editable) {
        selectionStart = binding.content.selectionStart
        selectionEnd = binding.content.selectionEnd
        // Over 1000 characters, the excess characters before the cursor (plus any selection) are
        // removed and the cursor is put back where they began.
        if (temp!!.length > 1000) {
          ToastUtils.getInstance().showToast(activity, "最多只能输入1000个字符")
          // For example, with 1003 characters and the cursor at 500: tempSelection = 500 - 3 =
          // 497, so characters 497..500 are deleted and the cursor returns to 497.
          val tempSelection = selectionStart - (arg0.length - 1000)
          arg0.delete(tempSelection, selectionEnd)
          // setText fires this watcher again, but the text is now 1000 characters long, so the
          // branch is not taken a second time.
          binding.content.setText(arg0)
          binding.content.setSelection(tempSelection)
        }
      }
    })
    binding.send.setOnClickListener(this)
    // The flag must be set before lazyLoad runs, or lazyLoad returns early and no types are
    // requested.
    isPrepared = true
    lazyLoad()
  }

  /**
   * The adapter calls this through updateImages after it removes a photo. The add button is shown
   * only when no photos remain; otherwise the grid is shown.
   */
  fun deleteItem() {
    imageImageAdapter?.let {
      val size = it.mDatas.size
      if (size != 0) {
        binding.addItem.visibility =  View.GONE
        binding.photoRecyclerview.visibility = View.VISIBLE
      } else {
        binding.addItem.visibility =  View.VISIBLE
        binding.photoRecyclerview.visibility = View.GONE
      }
    }
  }

  /**
   * Asks before discarding only when there is text, a photo, or a recorded video.
   * Otherwise l runs at once.
   */
  fun back(l: () -> Unit) {
    binding.content.hideSoftIInput()
    var flag = binding.content.text.toString().isNotEmpty()
    if (!TextUtils.isEmpty(videoFilePath)) {
      flag =  true
    }

    // The joined names are used only to test whether any photo is present.
    val photos = StringBuilder()
    imageImageAdapter?.mDatas?.let {
      for (item in it) {
        photos.append(item.name).append(',')
      }
    }
    if (photos.isNotEmpty() || flag) {
      PopConfirmView.getInstance().setText("确定放弃所编辑的内容？")
        .setYesClickListener {
          l()
        }.show(activity)
    } else {
      l()
    }
  }

  override fun lazyLoad() {
    // Both conditions are needed: visibility comes from the base fragment, and preparation comes
    // from onActivityCreated.
    if (!isFragmentVisible || !isPrepared) return
    initTypeData()
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.add_item -> addPhotosVideo()
      R.id.send -> {
        // A send started while the activity is finishing would post results into a closing screen.
        if (activity?.isFinishing == true) return
        if (isSending) {
          ToastUtils.getInstance().showToast(activity, "正在上传文件，不可重复操作")
          return
        }

        // Once a video is recorded, any picked photos are ignored on send.
        if (!TextUtils.isEmpty(videoFilePath)) {
          sendVideo()
        } else {
          sendPhoto()
        }
      }
    }
  }

  private fun addPhotosVideo() {
    PopMenuView.getInstance()
      .addMenu("添加照片") {
        pickPhotos()
      }
      .addMenu("添加视频") {
        pickVideo()
      }
      .show(activity)
  }

  private fun pickPhotos() {
    // The result returns to this fragment through onImagePickComplete, because this is passed as
    // the listener.
    AppHelper.pickPhotos(activity, 9, true, false, this)
  }

  private fun pickVideo() {
    try {
      // Each recording reuses one fixed file name, so an older file is deleted first. The result
      // comes back in onActivityResult under VIDEO_RECORDER.
      val videoPath = File(FileUtils.getVideoCacheDir(), "CameraRecord.mp4")
      if (videoPath.exists()) {
        OtherUtils.deleteFile(videoPath.absolutePath)
      }
      CaptureVideoActivity.start(this, videoPath.absolutePath, VIDEO_RECORDER, "dynamic")
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * New picks are appended to the adapter's existing list. The grid replaces the add button only
   * when the list ends up non-empty; hiding the grid again is left to deleteItem.
   */
  override fun onImagePickComplete(items: List<ImageItem>?, remote_photos: List<Photo>?) {
    items?.let {
      imageImageAdapter?.addAll(items)
    }
    val size = imageImageAdapter?.mDatas?.size
    if (size != null && size != 0) {
      binding.addItem.visibility = View.GONE
      binding.photoRecyclerview.visibility = View.VISIBLE
    }
  }

  private fun initTypeData() {
    // Types are fetched once per adapter. If the fetch fails or returns nothing, the adapter stays
    // empty, so a later lazyLoad tries again.
    if (typeAdapter != null && typeAdapter!!.itemCount != 0) {
      return
    }
    val API_CUSTOMER_TYPE = ApiUtils.getApiCustomerType()
    // The error listener is empty, so a failed request only leaves the type grid blank.
    val sr = JsonObjectRequest(API_CUSTOMER_TYPE, null, { response ->
      try {
        val jsonObject = MySingleton.decodeJson(activity, response)
        if (null != jsonObject) {
          val contactUsData = Gson().fromJson(jsonObject.toString(), ContactUsData::class.java)
          if (contactUsData?.problem != null && !contactUsData.problem.isEmpty()) {
            typeAdapter?.addAll(contactUsData.problem)
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }) { }
    // 5 second timeout, up to 3 retries, with no growth in timeout between attempts.
    sr.retryPolicy = DefaultRetryPolicy(
      5 * 1000,
      3,
      1.0f
    )
    MySingleton.requestQueue?.add(sr)
  }

  private fun sendVideo() {
    // Each upload callback calls uploadVideo, which posts only when both names are set. So
    // whichever upload finishes second triggers the request, and if either upload fails no post is
    // made.
    videoCover = null
    videoUploadPath = null
    if (videoFilePath == null) {
      requireContext().toast(resources.getString(R.string.toast_please_select_video))
      return
    }
    isSending = true

    PopLoading.getInstance().setText(resources.getString(R.string.toast_dynamic_sending_video)).show(activity)

    val videoThumb = ImageUtil.getVideoThumb(videoFilePath)
    // A timestamped name keeps thumbnails from separate sends from overwriting each other.
    val localVideoCacheJPG = FileUtils.getJpgCacheDir() + File.separator + System.currentTimeMillis() + ".jpg"
    ImageUtils.storeImage(videoThumb, localVideoCacheJPG)
    UploadManager.startUploadFilePath("dynamic_pic", localVideoCacheJPG) { uploadImages: List<ImageItem>? ->
      if (uploadImages != null && uploadImages.isNotEmpty()) {
        val photo = uploadImages[0]
        videoCover = photo.name
        videoCover.let {
          uploadVideo()
        }
      } else {
        isSending = false
        PopLoading.getInstance().hide(requireActivity())
        requireContext().toast(resources.getString(R.string.toast_upload_fail))
      }
    }
    UploadManager.startUploadFilePath("ticket_video", videoFilePath) { uploadVideos: List<ImageItem>? ->
      if (uploadVideos != null && uploadVideos.isNotEmpty()) {
        val videoBean = uploadVideos[0]
        videoUploadPath = videoBean.name
        videoUploadPath.let {
          uploadVideo()
        }
      } else {
        isSending = false
        PopLoading.getInstance().hide(requireActivity())
        requireContext().toast(resources.getString(R.string.toast_upload_fail))
      }
    }
  }

  /**
   * Builds two forms of the same data: map is sent as the POST body, while params is used for the
   * URL and the signature.
   */
  private fun uploadVideo() {
    if (null != videoUploadPath && null != videoCover) {
      val map: MutableMap<String, String?> = HashMap()
      // The string starts with "&", and later keys are appended in a fixed order; that order is
      // what gets signed.
      val params = StringBuilder("&video_cover=")
      if (!TextUtils.isEmpty(binding.content.text.toString())) {
        map["title"] = binding.content.text.toString()
      }
      // An empty id is still sent as work_order_type.
      var id = ""
      typeAdapter?.let {
        // Uses the adapter's selected index. id stays empty when typeAdapter is null or has no item
        // at that index.
        id = it.mDatas.getOrNull(it.mSelected)?.id ?: ""
      }
      // The duration is the metadata string in milliseconds and may be null; the map accepts null
      // values.
      val videoLength = getVideoLength(videoFilePath)
      map["video_cover"] = videoCover
      map["video_url"] = videoUploadPath
      map["video_length"] = videoLength
      map["type"] = "problem"
      map["work_order_type"] = id
      params.append(videoCover).append("&video_url=").append(videoUploadPath).append("&video_length=")
        .append(videoLength)
        .append("&type=problem")
        .append("&work_order_type=")
        .append(id)

      if (!TextUtils.isEmpty(binding.phoneNumber.text.toString())) {
        map["contact_content"] = binding.phoneNumber.text.toString()
        params.append("&contact_content=").append(binding.phoneNumber.text.toString())
      }
      // The URL copy is captured before the title is added, so the title is signed and sent in the
      // body but left out of the URL. The signed string always ends with "&title=", even when the
      // text is empty and the map has no title.
      val s =  params.toString()
      val stringParams = params.append("&title=").append(binding.content.text.toString()).toString()
      val sign = EncryptionHelper.getPostApiCommon(stringParams)
      // getPostApiCommon returns an array whose element 1 becomes _sign in the body and element 0
      // goes into the URL.
      map["_sign"] = sign[1]
      val url = ApiUtils.getApiCustomerCreate(sign[0], s)
      val sr = NormalPostRequest(url, { response ->
        try {
          val jsonObject = MySingleton.decodeJson(activity, response)
          // Success is taken to mean the response decodes to a non-null JSON object; any other
          // response only clears the sending state.
          if (null != jsonObject) {
            ToastUtils.getInstance().showToast(AppHelper.mContext, "提交成功")
            val contactIntent = Intent(activity, ContactUsListActivity::class.java)
            startActivity(contactIntent)
            activity?.finishAfterTransition()
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
        isSending = false
        PopLoading.getInstance().hide(activity)
      }, {
        isSending = false
        PopLoading.getInstance().hide(activity)
      }, map)
      // Uploads that include media get a 30 second timeout, longer than the type request.
      sr.retryPolicy = DefaultRetryPolicy(
        30 * 1000,
        3,
        1.0f
      )
      MySingleton.requestQueue?.add(sr)
    }
  }

  /**
   * The first pass uses the local picked names only to decide the loading text and whether the
   * form is empty. The contact field is added after that check, so a contact alone does not count
   * as content.
   */
  private fun sendPhoto() {
    val map: MutableMap<String, String> = HashMap()
    var stringParams = StringBuilder()
    var repair = "正在提交"
    var needUpload = false
    if (!TextUtils.isEmpty(binding.content.text.toString())) {
      map["title"] = binding.content.text.toString()
    }
    val photos = StringBuilder()
    imageImageAdapter?.mDatas?.let {
      for (item in it) {
        photos.append(item.name).append(',')
      }
    }

    if (photos.isNotEmpty()) {
      repair = "正在上传图片"
      needUpload = true
      val s = photos.toString()
      map["photos"] = s
      stringParams.append("&photos=").append(photos)
    }

    // This early return happens before isSending is set, so the user can edit and send again.
    if (map.isEmpty()) {
      ToastUtils.getInstance().showToast(activity, "图片或文字不能都为空")
      return
    }
    PopLoading.getInstance().setText(repair).show(activity)
    isSending = true
    if (needUpload) {
      isSending = true
      imageImageAdapter?.mDatas?.let {
        UploadManager.startUploadImageList("ticket_pic", it) { uploadImages: List<ImageItem>? ->
          if (uploadImages != null && uploadImages.isNotEmpty()) {
            // After upload, the map is rebuilt from the names returned by the server rather than
            // from the local items.
            val map: MutableMap<String, String> = HashMap()
            var stringParams = StringBuilder()
            if (!TextUtils.isEmpty(binding.content.text.toString())) {
              map["title"] = binding.content.text.toString()
            }
            val photos = StringBuilder()
            for (item in uploadImages) {
              photos.append(item.name).append(',')
            }

            if (photos.isNotEmpty()) {
              val s = photos.toString()
              map["photos"] = s
              stringParams.append("&photos=").append(photos)
            }

            if (map.isEmpty()) {
              ToastUtils.getInstance().showToast(activity, "图片或文字不能都为空")
              isSending = false
              return@startUploadImageList
            }

            if (!TextUtils.isEmpty(binding.phoneNumber.text.toString())) {
              map["contact_content"] = binding.phoneNumber.text.toString()
              stringParams.append("&contact_content=").append(binding.phoneNumber.text.toString())
            }

            // The title is read again here, so any edits made during the upload are sent.
            post(map, stringParams, binding.content.text.toString())
          } else {
            PopLoading.getInstance().hide(activity)
            ToastUtils.getInstance().showToast(activity, "上传文件失败")
            isSending = false
          }
        }
      }
    } else {
      if (!TextUtils.isEmpty(binding.phoneNumber.text.toString())) {
        map["contact_content"] = binding.phoneNumber.text.toString()
        stringParams.append("&contact_content=").append(binding.phoneNumber.text.toString())
      }
      // With no photos, the text alone is posted.
      post(map, stringParams, binding.content.text.toString())
    }
  }

  /**
   * Unlike uploadVideo, work_order_type and type are added only to the signed string and the body,
   * not to the URL part. For example, with photos "a.jpg,b.jpg,", contact "123", title "hi" and id
   * "5": s = "&photos=a.jpg,b.jpg,&contact_content=123", and the signed string = s +
   * "&title=hi&work_order_type=5&type=problem".
   */
  private fun post(params: MutableMap<String, String>, stringParams: StringBuilder, content: String) {
    var id = ""
    typeAdapter?.let {
      id = it.mDatas.getOrNull(it.mSelected)?.id ?: ""
    }

    // s must be read before the appends below, because append changes the builder in place.
    val s = stringParams.toString()
    val string = stringParams.append("&title=").append(content).append("&work_order_type=").append(id).append("&type=").append("problem").toString()
    val sign = EncryptionHelper.getPostApiCommon(string)
    params["_sign"] = sign[1]
    params["work_order_type"] = id
    params["type"] = "problem"
    val url = ApiUtils.getApiCustomerCreate(sign[0], s)
    val sr = NormalPostRequest(url, { response ->
      try {
        val jsonObject = MySingleton.decodeJson(activity, response)
        if (null != jsonObject) {
          ToastUtils.getInstance().showToast(activity, "提交成功")
          val contactIntent = Intent(activity, ContactUsListActivity::class.java)
          startActivity(contactIntent)
          activity?.finishAfterTransition()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      isSending = false
      PopLoading.getInstance().hide(activity)
    }, {
      isSending = false
      PopLoading.getInstance().hide(activity)
    }, params)
    sr.retryPolicy = DefaultRetryPolicy(
      30 * 1000,
      3,
      1.0f
    )
    MySingleton.requestQueue?.add(sr)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      // Only a successful result with this request code is handled; a cancelled recording leaves
      // the form unchanged.
      if (requestCode == VIDEO_RECORDER) { //拍摄视频
        if (data != null) {
          data.extras?.let {
            // Accepts either the local_path or the path extra, preferring local_path.
            var localPath = it.getString("local_path")
            if (localPath == null) {
              localPath = it.getString("path")
            }
            videoFilePath = localPath
            // Showing the player and hiding the add button means no further photos or videos can
            // be added from the form.
            binding.addItem.visibility = View.GONE
            binding.videoLayout.visibility = View.VISIBLE
            ImageUtil.loadLocalVideoPathImage(binding.itemVideo.posterImageView, videoFilePath)
            binding.itemVideo.setUp(videoFilePath, "视频")
          }
        }
      }
    }
  }

  /**
   * release runs in finally even when setDataSource throws, but the exception still reaches the
   * caller.
   */
  private fun getVideoLength(url: String?) : String? {
    val mmr = MediaMetadataRetriever()
    try {
      mmr.setDataSource(url)
      return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    } finally {
      mmr.release()
    }
  }

  companion object {
    /**
     * Request code passed to CaptureVideoActivity.start and matched in onActivityResult.
     */
    const val VIDEO_RECORDER = 110
  }

    /**
     * These overrides let the image adapter read the sending state, reach the pick listener, and
     * refresh the add button or grid visibility through deleteItem.
     */
    override fun getIsSending() = isSending

    override fun getListener(): AndroidImagePicker.OnImagePickCompleteListener = this

    override fun updateImages() = deleteItem()
}
