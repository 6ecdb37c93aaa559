/*
 * Lets the user write text for a post and sends it together with the photos or video chosen
 * earlier, which it reads from the selection map in the activity's shared DynamicPublishModel. The
 * send button picks a path from the first selected item: a videoDuration of 0 means a photo post,
 * otherwise a video post. The photo path uploads every image and then submits one request. The
 * video path saves a thumbnail, uploads the cover and the video at the same time, and submits only
 * once both uploaded names are known. The isSending flag blocks repeat taps while a send is
 * running, and a successful submit finishes the activity.
 */
package com.welvavan.miyu.chat.modules.dynamic.fragment

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragment
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.ext.hideSoftIInput
import com.welvavan.miyu.chat.ext.showSoftIInput
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.modules.dynamic.activity.DynamicPublishActivity
import com.welvavan.miyu.chat.modules.dynamic.adapter.DynamicPublishEditAdapter
import com.welvavan.miyu.chat.modules.dynamic.bean.DynamicItem
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.CommonUtil
import com.welvavan.miyu.chat.utils.FileUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.viewmodel.DynamicPublishModel
import com.welvavan.miyu.chat.viewmodel.RepositoryViewModel
import com.welvavan.miyu.databinding.FragmentDynamicPublishEditBinding
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.HashMap

/**
 * 动态发表界面
 */
class DynamicPublishEditFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; onClick, onHiddenChanged and every upload callback read it, so
     * they can only run after the view exists.
     */
    private lateinit var binding: FragmentDynamicPublishEditBinding
    private val viewModel: RepositoryViewModel by viewModel()
    /**
     * Shared with the host activity, so the selection made on the other page is visible here; the
     * cast requires the host to be a DynamicPublishActivity. It is lazy so the activity is only
     * read after the fragment is attached.
     */
    private val viewModelPublish: DynamicPublishModel by lazy {
        (requireActivity() as DynamicPublishActivity).viewModelPublish
    }
    /**
     * Created on first use in onCreateView, with the activity as its context.
     */
    private val adapter: DynamicPublishEditAdapter by lazy {
        DynamicPublishEditAdapter(requireActivity())
    }
    //动态是否正在发送
    private var isSending = false
    //视频动态用的参数
    private var videoCover: String? = null
    /**
     * videoCover and videoFileName hold the names returned by the two video uploads. Both are
     * reset at the start of each video send, and uploadVideo acts only when both are non-null.
     */
    private var videoFileName: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = FragmentDynamicPublishEditBinding.inflate(inflater, container, false)
        binding.back.setOnClickListener(this)
        binding.sendDynamic.setOnClickListener(this)

        binding.recyclerview.adapter = adapter
        // An anonymous ItemDecoration that overrides nothing, so it adds no offsets and draws
        // nothing.
        binding.recyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        //默认显示键盘
        binding.editText.postDelayed({
            // Run after a 500 ms delay so the request comes after the view has been attached and
            // laid out.
            binding.editText.showSoftIInput()
        }, 500)

        //动态提交输入框设置限制长度
        CommonUtil.addEditTextWatcher(binding.editText, 1000)

        // Fills the list from the current selection; onHiddenChanged calls this again each time
        // the page is shown.
        addData()
        return binding.root
    }

    /**
     * 添加已选中的数据
     */
    private fun addData() {
        // Cleared first so repeated calls do not add the same items twice.
        adapter.clear()
        // Takes the map's values in its iteration order; if the LiveData has no value, list is
        // null and the adapter stays empty.
        val list = viewModelPublish.selectItem.value?.values?.toList()
        list?.apply {
            adapter.addData(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> {
                (requireActivity() as DynamicPublishActivity).apply {
                    // Switches the activity back to page 0 and saves the typed text as
                    // lastEditContent, so the draft is kept for later.
                    setFragmentPosition(0)
                    lastEditContent = binding.editText.text.toString()
                }
            }
            // Returns with nothing sent when there is no selection value. A non-null selection
            // must have at least one entry, because first() is called on its values.
            R.id.send_dynamic -> {
                // 为空直接return
                val data = viewModelPublish.selectItem.value ?: return
                // Activity正在关闭
                if (activity != null && requireActivity().isFinishing) return

                //动态类型的判断
                if (data.values.first().videoDuration == 0L) {
                    //动态里不包含视频
                    sendPhoto()
                } else {
                    //动态里包含视频
                    sendVideo()
                }
            }
            else -> {
            }
        }
    }

    /**
     * 发表动态:带图片
     */
    private fun sendPhoto() {
        // A second tap while an upload or submit is running only shows a toast.
        if (isSending) {
            requireContext().toast(resources.getString(R.string.toast_dynamic_sending))
            return
        }
        // The loading popup is hidden again in each failure branch and in post's callbacks.
        PopLoading.getInstance()
            .setText(resources.getString(R.string.toast_dynamic_sending_photo), true)
            .show(activity)
        //当前已选中的数据
        val data = viewModelPublish.selectItem.value ?: return
        //转换成上传的图片列表
        val uploadPath = data.values.map {
            // Each selected item becomes an ImageItem built from its path, name and time.
            ImageItem(it.path, it.name, it.time)
        }
        // Set before the upload starts; it is cleared here on failure or in post's callbacks.
        isSending = true
        //上传结果图片处理
        val onUploadListener = { result: List<ImageItem>? ->
            if (result != null && result.isNotEmpty()) {
                //上传成功的图片列表
                val requestParams = ArrayMap<String, String>()
                // Two forms are built side by side: the map becomes the POST body, and the
                // "&key=value" string is passed to getApiDynamicCreate to build the URL.
                val requestParamPair = StringBuilder()
                //加key
                requestParamPair.append("&key=dynamic_pic")
                //添加动态的内容
                if (binding.editText.text.toString().isNotEmpty()) {
                    // Content is added only when the text box is not empty.
                    requestParamPair.append("&content=" + binding.editText.text)
                    requestParams["content"] = binding.editText.text.toString()
                }
                //添加动态图片名
                val photos = StringBuilder()
                result.forEach {
                    // Names are joined with a trailing comma, so the uploaded names a.jpg and
                    // b.jpg give "a.jpg,b.jpg,".
                    photos.append(it.name)
                    photos.append(",")
                }
                requestParamPair.append("&photos=$photos")
                requestParams["photos"] = photos.toString()
                //计算图片的尺寸
                if (!TextUtils.isEmpty(result[0].path)) {
                    val options = BitmapFactory.Options()
                    //只解码图片边界,不申请内存空间
                    options.inJustDecodeBounds = true
                    // A bounds-only decode of the first uploaded image; only that image's size is
                    // sent. If decoding fails, BitmapFactory sets outWidth and outHeight to -1.
                    BitmapFactory.decodeFile(result[0].path, options)
                    //添加图片的宽度和高度
                    requestParams["width"] = options.outWidth.toString()
                    requestParams["height"] = options.outHeight.toString()
                    requestParamPair.append("&width=" + options.outWidth.toString())
                    requestParamPair.append("&height=" + options.outHeight.toString())
                }
                //添加当前定位
                if (LocateHelper.LATITUDE > 0 || LocateHelper.LONGITUDE > 0) {
                    // Location is added when either coordinate is above 0. LATITUDE is sent as x
                    // and LONGITUDE as y, so 31.2 and 121.5 give "&x=31.2&y=121.5".
                    requestParams["x"] = LocateHelper.LATITUDE.toString()
                    requestParams["y"] = LocateHelper.LONGITUDE.toString()
                    requestParamPair.append("&x=" + LocateHelper.LATITUDE)
                    requestParamPair.append("&y=" + LocateHelper.LONGITUDE)
                }
                //提交动态
                post(requestParams, requestParamPair.toString())
            } else {
                //上传图片失败
                isSending = false
                // Upload failure: clears the flag so a retry is possible, hides the popup and
                // shows a toast.
                PopLoading.getInstance().hide(requireActivity())
                requireContext().toast(resources.getString(R.string.toast_upload_fail))
            }
        }
        //上传选中的图片
        UploadManager.startUploadImageList("dynamic_pic", uploadPath, onUploadListener)
    }

    /**
     * 发表动态:带视频
     */
    private fun sendVideo() {
        if (isSending) {
            requireContext().toast(resources.getString(R.string.toast_dynamic_sending))
            return
        }
        PopLoading.getInstance()
            .setText(resources.getString(R.string.toast_dynamic_sending_video), true)
            .show(activity)
        // Reset so that names from an earlier attempt cannot satisfy uploadVideo's check that both
        // are set.
        videoCover = null
        videoFileName = null
        //当前已选中的数据
        val data = viewModelPublish.selectItem.value ?: return
        //视频动态选中的视频数据
        val videoItem = data.values.first()
        //获取视频的缩略图
        val videoThumbBitmap = ImageUtil.getVideoThumb(videoItem.path)
        // The thumbnail file is named after the current time in milliseconds and stored in the jpg
        // cache directory.
        val videoThumbFileName =
            FileUtils.getJpgCacheDir() + File.separator + System.currentTimeMillis() + ".jpg"
        // Written to disk because the uploader takes a file path, not a bitmap.
        ImageUtils.storeImage(videoThumbBitmap, videoThumbFileName)
        isSending = true

        //上传结果图片处理
        val onUploadListener = { result: List<ImageItem>? ->
            if (!result.isNullOrEmpty()) {
                val imageItem = result[0]
                videoCover = imageItem.name
                // Records the cover name, then tries to submit; this goes ahead only if the video
                // upload has already filled videoFileName.
                uploadVideo(videoItem)
            } else {
                //上传图片失败
                isSending = false
                PopLoading.getInstance().hide(requireActivity())
                requireContext().toast(resources.getString(R.string.toast_upload_fail))
            }
        }
        //上传视频封面的缩略图
        UploadManager.startUploadFilePath("ticket_video_cover", videoThumbFileName, onUploadListener)
        //上传视频
        UploadManager.startUploadFilePath("dynamic_video", videoItem.path) { result: List<ImageItem>? ->
            if (!result.isNullOrEmpty()) {
                val imageItem = result[0]
                videoFileName = imageItem.name
                // Records the video name, then tries to submit; this goes ahead only if the cover
                // name is already set.
                uploadVideo(videoItem)
            } else {
                //上传视频失败
                isSending = false
                // Failure of this upload clears the flag and hides the popup, like a failed cover
                // upload.
                PopLoading.getInstance().hide(requireActivity())
                requireContext().toast(resources.getString(R.string.toast_upload_fail))
            }
        }
    }

    /**
     * 封面和视频都上传完成后提交视频动态
     * @param videoItem DynamicItem 动态对应的视频
     */
    private fun uploadVideo(videoItem: DynamicItem) {
        // The first of the two upload callbacks to finish passes this check only if the other has
        // already finished; otherwise nothing happens.
        if (videoCover != null && videoFileName != null) {
            // Nullable types because extractMetadata below can return null.
            val requestParams = HashMap<String?, String?>()
            val requestParamPair = StringBuilder()

            //添加动态的内容
            if (binding.editText.text.toString().isNotEmpty()) {
                requestParams["content"] = binding.editText.text.toString()
                requestParamPair.append("&content=" + binding.editText.text.toString())
            }
            //添加视频封面URL
            requestParams["video_cover"] = videoCover
            //添加视频文件URL
            requestParams["video_url"] = videoFileName
            //添加视频时长
            requestParams["video_length"] = videoItem.videoDuration.toString()
            //添加视频宽度,高度
            requestParams["width"] = videoItem.videoWidth.toString()
            // Width and height go into the map even when they are 0; the metadata block below
            // replaces both entries when either one is 0.
            requestParams["height"] = videoItem.videoHeight.toString()
            requestParamPair.append("&video_cover=$videoCover")
            requestParamPair.append("&video_url=$videoFileName")
            requestParamPair.append("&video_length=" + videoItem.videoDuration.toString())
            // The query string leaves out a dimension whose value is 0.
            if (videoItem.videoWidth != 0L) {
                requestParamPair.append("&width=" + videoItem.videoWidth.toString())
            }
            if (videoItem.videoHeight != 0L) {
                requestParamPair.append("&height=" + videoItem.videoHeight.toString())
            }

            //获取视频的尺寸
            if (videoItem.videoWidth == 0L || videoItem.videoHeight == 0L) {
                // When either stored dimension is 0, both are read from the video file's metadata
                // and written to the map and the query string.
                val retriever = MediaMetadataRetriever()
                try {
                    //设置视频路径
                    val headers = HashMap<String, String>()
                    headers["User-Agent"] =
                        "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1"
                    // The headers are passed along with the path when the data source is set.
                    retriever.setDataSource(videoItem.path, headers)
                    val mWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    val mHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    requestParams["width"] = mWidth
                    requestParams["height"] = mHeight
                    requestParamPair.append("&width=$mWidth")
                    requestParamPair.append("&height=$mHeight")
                } catch (e: Exception) {
                    // An extraction failure is only logged, so the map keeps the stored values.
                    e.printStackTrace()
                }
                // Released after the try/catch, so it is released whether or not extraction
                // failed.
                retriever.release()
            }

            if (requestParams.isEmpty()) {
                //什么都没有
                requireContext().toast(resources.getString(R.string.toast_publish_no_text_or_video))
                return
            }

            //添加当前定位
            if (LocateHelper.LATITUDE > 0 || LocateHelper.LONGITUDE > 0) {
                requestParams["x"] = LocateHelper.LATITUDE.toString()
                requestParams["y"] = LocateHelper.LONGITUDE.toString()
                requestParamPair.append("&x=" + LocateHelper.LATITUDE)
                requestParamPair.append("&y=" + LocateHelper.LONGITUDE)
            }

            //获取服务器地址
            val url = ApiUtils.getApiDynamicCreate(requestParamPair.toString())
            // A non-null result from decodeJson counts as success, which shows a toast and
            // finishes the activity. Any other response still clears the flag and hides the popup.
            val normalPostRequest = NormalPostRequest(url, { response: JSONObject? ->
                try {
                    val responseResult = MySingleton.decodeJson(requireActivity(), response)
                    if (responseResult != null) {
                        //发表成功
                        requireContext().toast(resources.getString(R.string.toast_publish_success))
                        //关闭当前Activity
                        requireActivity().finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                isSending = false
                PopLoading.getInstance().hide(requireActivity())
            }, { _: VolleyError? ->
                //发表失败
                isSending = false
                PopLoading.getInstance().hide(activity)
                requireContext().toast(resources.getString(R.string.toast_upload_fail))
            }, requestParams)
            //设置30秒超时时间
            normalPostRequest.setRetryPolicy(DefaultRetryPolicy(30 * 1000, 3, 1.0f))
            // The !! throws if MySingleton's queue has not been created yet.
            MySingleton.requestQueue!!.add(normalPostRequest)
        }
    }

    /**
     * 发送动态
     * @param requestParams Map<String,String> HttpPost请求参数
     * @param requestParamPair String HttpGet请求参数
     */
    private fun post(requestParams: Map<String, String>, requestParamPair: String) {
        // Query string and map carry the same fields: the string goes into the URL, and the map is
        // sent as the request parameters.
        val url = ApiUtils.getApiDynamicCreate(requestParamPair)
        val normalPostRequest = NormalPostRequest(url, { response: JSONObject? ->
            try {
                val responseResult = MySingleton.decodeJson(requireActivity(), response)
                if (responseResult != null) {
                    //发表成功
                    requireContext().toast(resources.getString(R.string.toast_publish_success))
                    //关闭当前Activity
                    requireActivity().finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Cleared after every response, successful or not, so the user can send again.
            isSending = false
            PopLoading.getInstance().hide(requireActivity())
        }, { _: VolleyError? ->
            //发表失败
            isSending = false
            PopLoading.getInstance().hide(requireActivity())
            requireContext().toast(resources.getString(R.string.toast_upload_fail))
        }, requestParams)
        //设置30秒超时时间
        normalPostRequest.setRetryPolicy(DefaultRetryPolicy(30 * 1000, 3, 1.0f))
        MySingleton.requestQueue!!.add(normalPostRequest)
    }

    /**
     * Fragment显示的回调
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hides the keyboard when the page is hidden. When it is shown again, the list is
            // reloaded because the selection may have changed on the other page.
            binding.editText.hideSoftIInput()
        } else {
            addData()
        }
    }
}
