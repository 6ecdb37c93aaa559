package com.faceunity.nama

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import coil.Coil
import coil.request.ImageRequest
import com.faceunity.nama.download.StickerDownloader
import com.faceunity.nama.model.ItemInfo
import com.tencent.liteav.beauty.TXBeautyManager

/**
 * All settings live in one private SharedPreferences file. Every method that takes a context does
 * nothing or returns a default when it is null.
 */
object FURenderManager {

    private val KEY_SHARED_PREFERENCES = "xx_live_beauty"

    /**
     * 美白等级
     */
    private val KEY_MEI_BAI_LEVEL = "xx_mei_bai_level2_2"

    /**
     * 磨皮等级
     */
    private val KEY_MO_PI_LEVEL = "xx_mo_pi_level2_2"

    /**
     * 美白类型
     */
    private val KEY_MEI_BAI_TYPE = "xx_mei_bai_type_2"

    /**
     * 磨皮类型
     */
    private val KEY_MO_PI3 = "xx_mo_pi3_2"

    /**
     * 滤镜等级
     */
    private val KEY_LV_JING_LEVEL = "xx_lv_jing_level2_2"

    /**
     * 滤镜路径
     */
    private val KEY_LV_JING_PATH = "xx_lv_jing_path_2"

    /**
     * 滤镜type
     */
    private val KEY_LV_JING_TYPE = "xx_lv_jing_type_2"

    /**
     * 贴纸路径
     */
    private val KEY_STICKER_PATH = "xx_sticker_path_2"

    /**
     * 美妆等级
     */
    private val KEY_MEI_ZHUANG_LEVEL = "xx_mei_zhuang_level2_2"

    /**
     * 美妆类型
     */
    private val KEY_MEI_ZHUANG_BUNDLE_TYPE = "xx_mei_zhuang_bundle_type_2"

    fun loadImageDrawable(context: Context?, url: String?, onLoaded: (bitmap: Bitmap?) -> Unit) {
        if (context == null) {
            return
        }
        // Only the success result reaches onLoaded, and only when it is a BitmapDrawable; any
        // other drawable type yields null. Hardware bitmaps are disabled so the returned bitmap
        // can be read and drawn by software code, and RGB_565 is allowed to save memory.
        Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(
                context
            )
                .data(url)
                .allowHardware(false)
                .allowRgb565(true)
                .placeholder(R.drawable.beauty_icon_none)
                .error(R.drawable.beauty_icon_none)
                .target { drawable ->
                    onLoaded((drawable as? BitmapDrawable)?.bitmap)
                }
                .build()
        )
    }

    fun updateFaceUnityFilterIntensity(
        context: Context?, level: Float
    ) {
        if (context == null) {
            return
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        // The engine is updated first and the level is then saved. apply() writes asynchronously,
        // so a read right after sees the in-memory value.
        FURenderHelp.updateFilterIntensity(level)
        mSharedPreferences.edit().putFloat(KEY_LV_JING_LEVEL, level).apply()
    }

    fun updateTrtcFilterIntensity(
        context: Context?, level: Float, mFilterSDK: TXBeautyManager?
    ) {
        if (context == null) {
            return
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        val path = mSharedPreferences.getString(KEY_LV_JING_PATH, "")
        // Without a saved filter path, the level is neither applied nor persisted.
        if (TextUtils.isEmpty(path)) {
            return
        }
        FURenderHelp.updateTrtcFilterIntensity(level, mFilterSDK)
        mSharedPreferences.edit().putFloat(KEY_LV_JING_LEVEL, level).apply()
    }

    fun getStickerPath(context: Context?): String? {
        if (context == null) {
            return null
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        // This returns "" when nothing was saved, and null only for a null context.
        return mSharedPreferences.getString(KEY_STICKER_PATH, "")
    }

    fun getSystemMakeUpType(context: Context?): Int {
        if (context == null) {
            return 20401
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        // Without a saved value, the makeup type defaults to 20401 and the level to 0.2.
        return mSharedPreferences.getInt(KEY_MEI_ZHUANG_BUNDLE_TYPE, 20401)
    }

    fun getSystemMakeUpLevel(context: Context?): Float {
        if (context == null) {
            return 0.2f
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        return getFloat(
            mSharedPreferences,
            KEY_MEI_ZHUANG_LEVEL,
            0.2f
        )
    }

    fun getFilterType(context: Context?): Int {
        if (context == null) {
            return 20201
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        return mSharedPreferences.getInt(KEY_LV_JING_TYPE, 20219)
    }

    fun getFilterLevel(context: Context?): Float {
        if (context == null) {
            return 0.4f
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        // Without a saved value, the filter level defaults to 0.4.
        return getFloat(
            mSharedPreferences,
            KEY_LV_JING_LEVEL,
            0.4f
        )
    }

    fun closeTrtcBeauty(context: Context?, mFilterSDK: TXBeautyManager?) {
        if (context == null) {
            return
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        //美白
        val type = mSharedPreferences.getInt(KEY_MEI_BAI_TYPE, 0)
        // Only whiteness type 0 is switched off here; other types are left as they are.
        if (type == 0) {
            FURenderHelp.setWhitenessLevel(0f, mFilterSDK)
        }
        //磨皮
        val blurType = mSharedPreferences.getInt(KEY_MO_PI3, 4)
        // Blur is reset only for blur types 3 and 4, and an unset key counts as 4.
        if (blurType == 3 || blurType == 4) {
            FURenderHelp.setTrtcBlurLevel(0f, mFilterSDK)
        }

        //滤镜
        val filterType = mSharedPreferences.getInt(
            KEY_LV_JING_TYPE,
            20219
        )
        val filterPath = mSharedPreferences.getString(KEY_LV_JING_PATH, "")
        if (!TextUtils.isEmpty(filterPath)) {
            // A saved path containing ".png" is treated as a TRTC lookup image, and any other path
            // as a FaceUnity filter. With no saved path, the built-in TRTC filter selected by type
            // is used.
            if (filterPath!!.contains(".png")) {
                FURenderHelp.updateTrtcFilterIntensity(0f, mFilterSDK)
            } else {
                FURenderHelp.setFaceUnityFilter(filterPath, 0f)
            }
        } else {
            // With no saved path, the built-in TRTC filter of the saved type is set to strength 0.
            FURenderHelp.setTrtcFilter(filterType, 0f, mFilterSDK)
        }
    }

    fun openTrtcBeauty(context: Context?, mFilterSDK: TXBeautyManager?) {
        if (context == null) {
            return
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        //美白
        val type = mSharedPreferences.getInt(KEY_MEI_BAI_TYPE, 0)
        if (type == 0) {
            // Without a saved level, whiteness opens at 5.0 and blur at 3.0.
            val level = getFloat(
                mSharedPreferences,
                KEY_MEI_BAI_LEVEL,
                5.0f
            )
            FURenderHelp.setWhitenessLevel(level, mFilterSDK)
        }
        //磨皮
        val blurType = mSharedPreferences.getInt(KEY_MO_PI3, 4)
        val blurLevel = getFloat(
            mSharedPreferences,
            KEY_MO_PI_LEVEL,
            3.0f
        )
        if (blurType == 3 || blurType == 4) {
            FURenderHelp.setBlurLevel(blurType, blurLevel, mFilterSDK)
        }

        //滤镜
        val filterType = mSharedPreferences.getInt(
            KEY_LV_JING_TYPE,
            20219
        )
        val filterLevel = getFloat(
            mSharedPreferences,
            KEY_LV_JING_LEVEL,
            0.4f
        )
        val filterPath = mSharedPreferences.getString(KEY_LV_JING_PATH, "")
        if (!TextUtils.isEmpty(filterPath)) {
            if (filterPath!!.contains(".png")) {
                FURenderHelp.updateTrtcFilterIntensity(filterLevel, mFilterSDK)
            } else {
                // A non-PNG filter path only has its intensity restored; the filter itself is not
                // reloaded here.
                FURenderHelp.updateFilterIntensity(filterLevel)
            }
        } else {
            FURenderHelp.setTrtcFilter(filterType, filterLevel, mFilterSDK)
        }
    }

    internal fun updateSticker(context: Context?, info: ItemInfo) {
        if (context == null) {
            return
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        // A null path is stored as "", so the next loadSticker also applies no sticker.
        val stickerPath = info.item_sticker_path ?: ""
        FURenderHelp.changeSticker(stickerPath)
        mSharedPreferences.edit().putString(KEY_STICKER_PATH, stickerPath).apply()
    }

    fun loadSticker(context: Context?) {
        if (context == null) {
            return
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        // This replays the persisted sticker; an unset key applies "".
        val stickerPath = mSharedPreferences.getString(KEY_STICKER_PATH, "") ?: ""
        FURenderHelp.changeSticker(stickerPath)
    }

    fun updateGiftSticker(path: String) {
        // Gift stickers are applied but never persisted, so loadSticker will not restore them.
        FURenderHelp.changeSticker(path, true)
    }

    fun downLoadSticker(
        context: Context?,
        itemInfo: ItemInfo,
        oss_base_item_url: String?
    ) {
        // An item that already has a local path skips downloading entirely.
        if (!TextUtils.isEmpty(itemInfo.item_sticker_path)) {
            updateSticker(context, itemInfo)
            return
        }
        val itemType = itemInfo.getItemType()
        // Type 20301 is applied without a download, and with an empty path this clears the
        // sticker. Only types above 20301 are downloaded, and lower types do nothing.
        if (itemType == 20301) {
            updateSticker(context, itemInfo)
        } else if (itemType - 20301 > 0) {
            downloadSticker(context, itemInfo, oss_base_item_url)
        }
    }

    private fun downloadSticker(
        context: Context?,
        info: ItemInfo,
        oss_base_item_url: String?
    ) {
        var stickerUrl = info.item_sticker_url
        // The last path segment becomes the local file name. For example, "a/b/x.bundle" gives
        // "x.bundle", and an empty URL gives "".
        val split =info.item_sticker_url.split("/").toTypedArray()
        // A URL containing "bundle" gets the base URL prefixed. The file name above still comes
        // from the unprefixed URL.
        if (stickerUrl.contains("bundle") && !TextUtils.isEmpty(
                stickerUrl
            ) && !TextUtils.isEmpty(oss_base_item_url)
        ) {
            stickerUrl = "$oss_base_item_url${info.item_sticker_url}"
        }
        val downloader =
            StickerDownloader(
                context,
                split[split.size - 1],
                stickerUrl
            )
        val isDownLoaded = downloader.isDownLoaded()
        // A non-empty result is the path of an earlier download, which is applied at once without
        // starting a new download.
        if (!TextUtils.isEmpty(isDownLoaded)) {
            info.item_sticker_path = isDownLoaded
            updateSticker(context, info)
            return
        }

        // Downloads start only with an Activity or a ContextWrapper whose base context is cast to
        // Activity. Any other context, including null, ends here without downloading.
        val activity: Activity = if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            context.baseContext as Activity
        } else {
            return
        }
        downloader.start(StickerDownloadListener(activity, info, context))
    }


    fun downLoadFilter(context: Context?, itemInfo: ItemInfo, mFilterSdk: TXBeautyManager?) {
        // A filter with a local path is applied directly; otherwise it is fetched first.
        if (!TextUtils.isEmpty(itemInfo.item_filter_path)) {
            updateFaceUnityFilter(context, itemInfo, mFilterSdk)
            return
        }
        downloadFilter(context, itemInfo, mFilterSdk)
    }

    private fun downloadFilter(context: Context?, info: ItemInfo, mFilterSdk: TXBeautyManager?) {
        val filterUrl = info.item_filter_url
        val split =info.item_filter_url.split("/").toTypedArray()
        val downloader =
            StickerDownloader(
                context,
                split[split.size - 1],
                filterUrl
            )
        val isDownLoaded = downloader.isDownLoaded()
        if (!TextUtils.isEmpty(isDownLoaded)) {
            info.item_filter_path = isDownLoaded
            updateFaceUnityFilter(context, info, mFilterSdk)
            return
        }

        val activity: Activity = if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            context.baseContext as Activity
        } else {
            return
        }
        downloader.start(FilterDownloadListener(activity, info, context, mFilterSdk))
    }

    fun downLoadSystemMakeUp(context: Context?, itemInfo: ItemInfo) {
        val makeUpJsonUrl = itemInfo.item_system_makeup_json_url
        val isDownLoaded = itemInfo.item_system_makeup_json_url
        val makeUpBundle = itemInfo.item_make_up_bundle_path
        val makeBundleUrl = itemInfo.item_system_makeup_bundle_url
        if (TextUtils.isEmpty(isDownLoaded)) {
            updateSystemMakeUp(context, itemInfo)
            return
        }
        if (!TextUtils.isEmpty(makeUpJsonUrl)) {
            downloadSystemMakeUpJson(context, itemInfo)
            return
        }
        if (!TextUtils.isEmpty(makeUpBundle)) {
            downloadSystemMakeUp(context, itemInfo)
            return
        }
        downloadSystemMakeUpJson(context, itemInfo)
    }

    private fun downloadSystemMakeUpJson(context: Context?, info: ItemInfo) {
        val url = info.item_system_makeup_json_url
        val split =info.item_system_makeup_json_url.split("/").toTypedArray()
        val downloader =
            StickerDownloader(
                context,
                split[split.size - 1],
                url
            )
        val isDownLoaded = downloader.isDownLoaded()
        // The JSON file comes first, and the makeup bundle is fetched after it; the bundle's
        // listener is created the same way further down.
        if (!TextUtils.isEmpty(isDownLoaded)) {
            info.item_make_up_json_path = isDownLoaded
            downloadSystemMakeUp(context, info)
            return
        }

        val activity: Activity = if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            context.baseContext as Activity
        } else {
            return
        }
        downloader.start(SystemMakeUpJsonDownloadListener(activity, info, context))
    }

    internal fun downloadSystemMakeUp(context: Context?, info: ItemInfo) {
        val url =info.item_system_makeup_bundle_url
        val split = info.item_system_makeup_bundle_url.split("/").toTypedArray()
        val downloader =
            StickerDownloader(
                context,
                split[split.size - 1],
                url
            )
        val isDownLoaded = downloader.isDownLoaded()
        if (!TextUtils.isEmpty(isDownLoaded)) {
            info.item_make_up_bundle_path = isDownLoaded
            updateSystemMakeUp(context, info)
            return
        }

        val activity: Activity = if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            context.baseContext as Activity
        } else {
            return
        }
        downloader.start(SystemMakeUpDownloadListener(activity, info, context))
    }


    private fun getFloat(
        mSharedPreferences: SharedPreferences,
        key: String,
        defaultV: Float = 0f
    ): Float {
        return mSharedPreferences.getFloat(key, defaultV)
    }

    /**
     * Values are joined with commas, so [0.1, 0.2] is stored as "0.1,0.2". A null array writes
     * nothing.
     */
    private fun putFloatArray(
        mSharedPreferences: SharedPreferences,
        key: String,
        array: FloatArray?
    ) {
        if (array == null) {
            return
        }
        val sb = StringBuilder()
        for (i in array.indices) {
            sb.append(array[i])
            if (i != array.size - 1) {
                sb.append(",")
            }
        }
        mSharedPreferences.edit().putString(key, sb.toString()).apply()
    }

    /**
     * A null array gives "".
     */
    private fun getFloatArrayToString(array: FloatArray?): String {
        val sb = StringBuilder()
        if (array != null) {
            for (i in array.indices) {
                sb.append(array[i])
                if (i != array.size - 1) {
                    sb.append(",")
                }
            }
        }
        return sb.toString()
    }

    internal fun getFloatArray(mSharedPreferences: SharedPreferences?, key: String?): FloatArray {
        // A missing key reads as "" and so returns four zeros. A null SharedPreferences throws.
        return getStringToFloatArray(
            mSharedPreferences!!.getString(key, "").toString()
        )
    }

    private fun getStringToFloatArray(str: String?): FloatArray {
        val split =str?.split(",")
        val res: FloatArray
        // A single element, including the empty string stored for a missing key, yields four
        // zeros. For example, "0.5" gives [0,0,0,0], while "1,2" gives [1.0,2.0]. A non-numeric
        // element throws NumberFormatException.
        if (split != null && !split.isEmpty() && split.size != 1) {
            res = FloatArray(split.size)
            for (i in split.indices) {
                res[i] = split[i].toFloat()
            }
        } else {
            res = FloatArray(4)
        }
        return res
    }

}
