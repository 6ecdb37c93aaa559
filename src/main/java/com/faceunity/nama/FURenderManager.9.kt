package com.faceunity.nama

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.faceunity.nama.model.ItemInfo
import com.tencent.liteav.beauty.TXBeautyManager

class FURenderManager {
    companion object {
        private const val SHARED_PREFERENCES_FACE_UNITY = "xx_live_beauty"

        private const val KEY_MEI_ZHUANG_BUNDLE_TYPE = "xx_mei_zhuang_bundle_type_2"

        private const val KEY_MEI_ZHUANG_IS_NEW = "xx_mei_zhuang_is_new_2"

    }
    fun updateCustomMakeUp(context: Context?, itemInfo: ItemInfo, color: FloatArray) {
        // A null context returns before anything is applied or saved, so the effect and the stored
        // state stay in step.
        if (context == null) {
            return
        }
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FACE_UNITY, Context.MODE_PRIVATE)
        val itemType = itemInfo.itemType
        when (itemType) {
            // Each group of item types has its own key prefix, so applying one category leaves the
            // saved state of the others untouched.
            31001, 31002, 31003, 31004, 31005, 31006, 31007, 31008, 31009 -> {
                val bundlePath = itemInfo.item_make_up_bundle_path
                val itemLevel = itemInfo.itemLevel
                val sPath = sharedPreferences.getString("xx_custom_meitong_bundle_path_2", "")
                // TextUtils.equals treats two nulls as equal. The default "" means that on the
                // first call a non-empty path differs and is passed on, while an empty one is
                // replaced by null.
                if (TextUtils.equals(sPath, bundlePath)) {
                    // Null goes to the helper only when the bundle path matches the one last saved
                    // for this slot. The level and colour are passed on every time.
                    FURenderHelp.setMakeupPupil(null, itemLevel, color)
                } else {
                    FURenderHelp.setMakeupPupil(bundlePath, itemLevel, color)
                }
                sharedPreferences.edit().putString("xx_custom_meitong_bundle_path_2", bundlePath).putInt("xx_custom_meitong_type_2", itemInfo.itemType).putFloat("xx_custom_meitong_level_2", itemLevel).apply()
                // The colour array is written by its own helper after the editor above is applied,
                // so it is not part of that commit.
                putFloatArray(sharedPreferences, "xx_custom_meitong_color_2", color)
            }
            30401, 30402, 30403, 30404, 30405, 30406, 30407, 30408, 30409 -> {
                val bundlePath = itemInfo.item_make_up_bundle_path
                val itemLevel = itemInfo.itemLevel
                val browWarp = itemInfo.item_brow_warp
                val brow_warp_type = itemInfo.item_brow_warp_type
                val sPath = sharedPreferences.getString("xx_custom_meimao_bundle_path_2", "")
                if (TextUtils.equals(sPath, bundlePath)) {
                    FURenderHelp.setMakeupEyebrow(null, itemLevel, browWarp, brow_warp_type, color)
                } else {
                    FURenderHelp.setMakeupEyebrow(bundlePath, itemLevel, browWarp, brow_warp_type, color)
                }
                sharedPreferences.edit().putString("xx_custom_meimao_bundle_path_2", bundlePath).putInt("xx_custom_meimao_type_2", itemInfo.itemType).putFloat("xx_custom_meimao_brow_warp_2", browWarp).putFloat("xx_custom_meimao_brow_warp_type_2", brow_warp_type).putFloat("xx_custom_meimao_level_2", itemLevel).apply()
                putFloatArray(sharedPreferences, "xx_custom_meimao_color_2", color)
            }
            30101, 30102, 30103, 30104, 30105, 30106 -> {
                val path = itemInfo.item_make_up_bundle_path
                val level = itemInfo.itemLevel
                val sPath = sharedPreferences.getString("xx_custom_fendi_bundle_path_2", "")
                if (TextUtils.equals(sPath, path)) {
                    FURenderHelp.setMakeupFoundation(null, level, color)
                } else {
                    FURenderHelp.setMakeupFoundation(path, level, color)
                }
                sharedPreferences.edit().putString("xx_custom_fendi_bundle_path_2", path).putInt("xx_custom_fendi_type_2", itemInfo.itemType).putFloat("xx_custom_fendi_level_2", level).apply()
                putFloatArray(sharedPreferences, "xx_custom_fendi_color_2", color)
            }
            30501, 30502, 30503, 30504, 30505, 30506, 30507 -> {
                val bundlePath = itemInfo.item_make_up_bundle_path
                val itemLevel = itemInfo.itemLevel
                val sPath = sharedPreferences.getString("xx_custom_yanying_bundle_path_2", "")
                if (TextUtils.equals(sPath, bundlePath)) {
                    FURenderHelp.setMakeupEyeShadow(null, itemLevel, color)
                } else {
                    FURenderHelp.setMakeupEyeShadow(bundlePath, itemLevel, color)
                }
                sharedPreferences.edit().putString("xx_custom_yanying_bundle_path_2", bundlePath).putInt("xx_custom_yanying_type_2", itemInfo.itemType).putFloat("xx_custom_yanying_level_2", itemLevel).apply()
                putFloatArray(sharedPreferences, "xx_custom_yanying_color_2", color)
            }
            30301, 30302, 30303, 30304, 30305 -> {
                val bundlePath = itemInfo.item_make_up_bundle_path
                val itemLevel = itemInfo.itemLevel
                val sPath = sharedPreferences.getString("xx_custom_saihong_bundle_path_2", "")
                if (TextUtils.equals(sPath, bundlePath)) {
                    FURenderHelp.setMakeupBlusher(null, itemLevel, color)
                } else {
                    FURenderHelp.setMakeupBlusher(bundlePath, itemLevel, color)
                }
                sharedPreferences.edit().putString("xx_custom_saihong_bundle_path_2", bundlePath).putInt("xx_custom_saihong_type_2", itemInfo.itemType).putFloat("xx_custom_saihong_level_2", itemLevel).apply()
                putFloatArray(sharedPreferences, "xx_custom_saihong_color_2", color)
            }
            30201, 30202, 30203, 30204, 30205 -> {
                val level = itemInfo.itemLevel
                // Lip has no stored-path check, so item_liptype is passed on every call.
                FURenderHelp.setMakeupLip(itemInfo.item_liptype, level, color)
                sharedPreferences.edit().putInt("xx_custom_kouhong_type_2", itemInfo.itemType).putFloat("xx_custom_kouhong_liptype_2", itemInfo.item_liptype).putFloat("xx_custom_kouhong_level_2", level).apply()
                putFloatArray(sharedPreferences, "xx_custom_kouhong_color_2", color)
            }
            30701, 30702, 30703, 30704, 30705, 30706, 30707 -> {
                val path = itemInfo.item_make_up_bundle_path
                val level = itemInfo.itemLevel
                val sPath = sharedPreferences.getString("xx_custom_jiemao_bundle_path_2", "")
                if (TextUtils.equals(sPath, path)) {
                    FURenderHelp.setMakeupEyeLash(null, level, color)
                } else {
                    FURenderHelp.setMakeupEyeLash(path, level, color)
                }
                sharedPreferences.edit().putString("xx_custom_jiemao_bundle_path_2", path).putInt("xx_custom_jiemao_type_2", itemInfo.itemType).putFloat("xx_custom_jiemao_level_2", level).apply()
                putFloatArray(sharedPreferences, "xx_custom_jiemao_color_2", color)
            }
            30601, 30602, 30603, 30604, 30605, 30606, 30607 -> {
                val bundlePath = itemInfo.item_make_up_bundle_path
                val itemLevel = itemInfo.itemLevel
                val sPath = sharedPreferences.getString("xx_custom_yanxian_bundle_path_2", "")
                if (TextUtils.equals(sPath, bundlePath)) {
                    FURenderHelp.setMakeupEyeLine(null, itemLevel, color)
                } else {
                    FURenderHelp.setMakeupEyeLine(bundlePath, itemLevel, color)
                }
                sharedPreferences.edit().putString("xx_custom_yanxian_bundle_path_2", bundlePath).putInt("xx_custom_yanxian_type_2", itemInfo.itemType).putFloat("xx_custom_yanxian_level_2", itemLevel).apply()
                putFloatArray(sharedPreferences, "xx_custom_yanxian_color_2", color)
            }
            30801, 30802, 30803 -> {
                val bundlePath = itemInfo.item_make_up_bundle_path
                val itemLevel = itemInfo.itemLevel
                val sPath = sharedPreferences.getString("xx_custom_gaoguang_bundle_path_2", "")
                if (TextUtils.equals(sPath, bundlePath)) {
                    FURenderHelp.setMakeupHighLight(null, itemLevel, color)
                } else {
                    FURenderHelp.setMakeupHighLight(bundlePath, itemLevel, color)
                }
                sharedPreferences.edit().putString("xx_custom_gaoguang_bundle_path_2", bundlePath).putInt("xx_custom_gaoguang_type_2", itemInfo.itemType).putFloat("xx_custom_gaoguang_level_2", itemLevel).apply()
                putFloatArray(sharedPreferences, "xx_custom_gaoguang_color_2", color)
            }
            30901, 30902 -> {
                val paths = itemInfo.item_make_up_bundle_path
                val level = itemInfo.itemLevel
                val sPath = sharedPreferences.getString("xx_custom_yinying_bundle_path_2", "")
                if (TextUtils.equals(sPath, paths)) {
                    FURenderHelp.setMakeupShadow(null, level, color)
                } else {
                    FURenderHelp.setMakeupShadow(paths, level, color)
                }
                sharedPreferences.edit().putString("xx_custom_yinying_bundle_path_2", paths).putInt("xx_custom_yinying_type_2", itemInfo.itemType).putFloat("xx_custom_yinying_level_2", level).apply()
                putFloatArray(sharedPreferences, "xx_custom_yinying_color_2", color)
            }
            else -> {
            }
        }
    }

    fun updateSystemMakeUp(context: Context?, itemInfo: ItemInfo) {
        // With no context, neither the engine nor the preferences are touched.
        if (context == null) {
            return
        }
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FACE_UNITY, Context.MODE_PRIVATE)
        val bundle = itemInfo.item_make_up_bundle_path
        val snew = itemInfo.item_system_makeup_is_new
        val level = itemInfo.itemLevel
        val itemType = itemInfo.itemType
        val json = itemInfo.item_make_up_json_path
        FURenderHelp.setSystemMakeUp(bundle, json, level, snew)
        // The level goes under the same key that updateFaceUnitySystemMakeUpIntensity writes, so a
        // later intensity change replaces the saved level.
        sharedPreferences.edit().putInt(KEY_MEI_ZHUANG_BUNDLE_TYPE, itemType).putString("xx_mei_zhuang_json_path_2", json).putInt(KEY_MEI_ZHUANG_IS_NEW, snew).putString("xx_mei_zhuang_bundle_path2_2", bundle).putFloat("xx_mei_zhuang_level2_2", level).apply()
    }

    fun updateFaceUnitySystemMakeUpIntensity(context: Context?, level: Float) {
        if (context == null) {
            return
        }
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FACE_UNITY, Context.MODE_PRIVATE)
        FURenderHelp.setMakeUpLevel(level)
        // Only the level key is updated; the saved bundle, JSON path and type stay as
        // updateSystemMakeUp left them.
        sharedPreferences.edit().putFloat("xx_mei_zhuang_level2_2", level).apply()
    }

    fun updateTrtcFilter(context: Context?, itemInfo: ItemInfo, txBeautyManager: TXBeautyManager?) {
        if (context == null) {
            return
        }
        // The FaceUnity filter is cleared before the TRTC one is set, so the two are never
        // stacked.
        FURenderHelp.clearFaceUnityFilter()
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FACE_UNITY, Context.MODE_PRIVATE)
        val itemType = itemInfo.itemType
        val level = itemInfo.itemLevel
        FURenderHelp.setTrtcFilter(itemType, level, txBeautyManager)
        // Storing an empty path means the next updateFaceUnityFilter with any non-empty path
        // differs and gets applied. An empty filter path there is skipped.
        sharedPreferences.edit().putInt("xx_lv_jing_type_2", itemType).putFloat("xx_lv_jing_level2_2", level).putString("xx_lv_jing_path_2", "").apply()
    }

    fun updateFaceUnityFilter(context: Context?, itemInfo: ItemInfo, txBeautyManager: TXBeautyManager?) {
        if (context == null) {
            return
        }
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FACE_UNITY, Context.MODE_PRIVATE)
        val path = itemInfo.item_filter_path
        val level = itemInfo.itemLevel
        // Nothing runs when the incoming filter path equals the stored one, so a changed level
        // with the same path is neither applied nor saved. After the .png branch the stored value
        // is the URL, so later calls compare the path against that URL.
        if (!TextUtils.equals(path, sharedPreferences.getString("xx_lv_jing_path_2", ""))) {
            // Any URL containing ".png" anywhere, not only at the end, takes the TRTC bitmap path.
            if (itemInfo.item_filter_url.contains(".png")) {
                // Each branch clears the other engine's filter first, so only one filter is active
                // after the call.
                FURenderHelp.clearFaceUnityFilter()
                // A .png filter is a lookup image applied through the TRTC beauty manager
                loadImageDrawable(context, itemInfo.item_filter_url) { bitmap ->
                    txBeautyManager?.setFilter(bitmap)
                    txBeautyManager?.setFilterStrength(level)
                }
                // The same editor writes "xx_lv_jing_path_2" twice, and the later put wins, so the
                // URL is stored here rather than item_filter_path.
                sharedPreferences.edit().putString("xx_lv_jing_path_2", path).putInt("xx_lv_jing_type_2", itemInfo.itemType).putString("xx_lv_jing_path_2", itemInfo.item_filter_url).putFloat("xx_lv_jing_level2_2", level).apply()
            } else {
                FURenderHelp.clearTrtcFilter(txBeautyManager)
                FURenderHelp.setFaceUnityFilter(path, level)
                sharedPreferences.edit().putString("xx_lv_jing_path_2", path).putInt("xx_lv_jing_type_2", itemInfo.itemType).putString("xx_lv_jing_path_2", path).putFloat("xx_lv_jing_level2_2", level).apply()
            }
        }
    }

}
