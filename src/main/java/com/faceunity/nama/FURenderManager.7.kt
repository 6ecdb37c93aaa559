package com.faceunity.nama

import android.content.Context
import android.content.Context.MODE_PRIVATE
import com.faceunity.nama.constant.BeautyConstants
import com.faceunity.nama.model.BeautyInfo
import com.faceunity.nama.model.ItemInfo
import com.tencent.liteav.beauty.TXBeautyManager

object FURenderManager {
    private const val PREFERENCES_KEY = "xx_live_beauty"
    private const val KEY_MEI_ZHUANG_TYPE = "xx_mei_zhuang_type_2"

    private const val KEY_MEI_BAI_TYPE = "xx_mei_bai_type_2"
    private const val KEY_MEI_BAI_LEVEL = "xx_mei_bai_level2_2"
    private const val KEY_FU_MEI_BAI_LEVEL = "xx_fu_mei_bai_level2_2"

    private const val KEY_MO_PI_TYPE = "xx_mo_pi3_2"
    private const val KEY_MO_PI_LEVEL = "xx_mo_pi_level2_2"

    private const val KEY_DA_YAN_TYPE = "xx_da_yan_type_2"
    private const val KEY_DA_YAN_LEVEL = "xx_da_yan_level_2"

    private const val KEY_MING_YAN_TYPE = "xx_ming_yan_type_2"
    private const val KEY_MING_YAN_LEVEL = "xx_ming_yan_level_2"

    private const val KEY_FA_LING_WEN_TYPE = "xx_fa_ling_wen_type_2"
    private const val KEY_FA_LING_WEN_LEVEL = "xx_fa_ling_wen_level_2"

    private const val KEY_HEI_YAN_QUAN_TYPE = "xx_hei_yan_quan_type_2"
    private const val KEY_HEI_YAN_QUAN_LEVEL = "xx_hei_yan_quan_level_2"

    private const val KEY_CUSTOM_STICKER_CHECK = "xx_custom_sticker_check_2"


    // 初始化滤镜列表
    fun setFilterTabList(context: Context, beautyInfo: BeautyInfo): List<ItemInfo> {
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        val filterType = getFilterType(context)
        // Items are matched by itemType, and with type 20201 no item gets a stored level. Items
        // are changed in place, and the same list from tab index 2 is returned.
        if (filterType != 20201) {
            beautyInfo.beautyTabList[2].tabItemList.forEach {
                if (filterType == it.itemType) {
                    it.itemLevel = getFloat(
                        preferences,
                        "xx_lv_jing_level2_2",
                        0.4f
                    )
                }
            }
        }
        return beautyInfo.beautyTabList[2].tabItemList
    }

    // region 美妆
    fun changeStickerBtnStatus(context: Context?) {
        // A null context returns before anything is saved or toggled.
        val preferences = context?.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE) ?: return
        val checked = preferences.getBoolean(KEY_CUSTOM_STICKER_CHECK, false)
        // Writes the negated flag, then acts on the value read before the write, so a stored true
        // turns the extra sticker off and leaves false saved.
        preferences.edit().putBoolean(
            KEY_CUSTOM_STICKER_CHECK,
            !checked
        ).apply()
        if (checked) {
            FURenderHelp.closeExtraSticker()
        } else {
            FURenderHelp.openExtraSticker()
        }
    }

    fun getStickerBtnStatus(context: Context?): Boolean {
        return context?.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            ?.getBoolean(
                KEY_CUSTOM_STICKER_CHECK,
                false
            ) ?: false
    }

    fun getMakeUpType(context: Context?): Int {
        // An absent key gives 2, but a null context gives 0, so the two fallbacks differ.
        return context?.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            ?.getInt(
                KEY_MEI_ZHUANG_TYPE,
                2
            ) ?: 0
    }

    fun setMakeUpType(context: Context?, type: Int) {
        context?.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            ?.edit()
            ?.putInt(KEY_MEI_ZHUANG_TYPE, type)
            ?.apply()
    }

    fun setSystemMakeUpTabList(context: Context, beautyInfo: BeautyInfo): List<ItemInfo> {
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        val systemMakeUpType = getSystemMakeUpType(context)
        // Works like the filter tab, but on tab index 1. It is skipped for type 20401, and the
        // default level is 0.2f.
        if (systemMakeUpType != 20401) {
            beautyInfo.beautyTabList[1].tabItemList.forEach {
                if (systemMakeUpType == it.itemType) {
                    it.itemLevel = getFloat(
                        preferences,
                        "xx_mei_zhuang_level2_2",
                        0.2f)
                }
            }
        }
        return beautyInfo.beautyTabList[1].tabItemList
    }
    // endregion

    // region 磨皮
    fun updateMoPiStyle(context: Context?, style: Int, beautyManager: TXBeautyManager?) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        // The type is saved before the level is read and applied. The level keeps its own key and
        // is 3f when unset.
        preferences.edit().putInt(KEY_MO_PI_TYPE, style).apply()
        val level = getFloat(preferences, KEY_MO_PI_LEVEL, 3f)
        FURenderHelp.setBlurLevel(style, level, beautyManager)

    }

    fun getMoPiStyle(context: Context?): Int {
        if (context == null) return 0
        // Returns 4 when no style is stored, and 0 for a null context.
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(KEY_MO_PI_TYPE, 4)
    }
    // endregion

    // region 大眼
    fun updateDaYanStyle(context: Context?, style: Int) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        // The level is read once and shared by all three enlarging variants. Zeroing the other two
        // first leaves only the chosen variant non-zero. A style outside 0..2 is still saved but
        // changes no effect.
        val daYanLevel = getFloat(preferences, KEY_DA_YAN_LEVEL)
        preferences.edit().putInt(KEY_DA_YAN_TYPE, style).apply()
        when (style) {
            0 -> {
                FURenderHelp.setEyeEnlargingV2Level(0.0f)
                FURenderHelp.setEyeEnlargingV3Level(0.0f)
                FURenderHelp.setEyeEnlargingLevel(daYanLevel)
            }
            1 -> {
                FURenderHelp.setEyeEnlargingLevel(0.0f)
                FURenderHelp.setEyeEnlargingV3Level(0.0f)
                FURenderHelp.setEyeEnlargingV2Level(daYanLevel)
            }
            2 -> {
                FURenderHelp.setEyeEnlargingLevel(0.0f)
                FURenderHelp.setEyeEnlargingV2Level(0.0f)
                FURenderHelp.setEyeEnlargingV3Level(daYanLevel)
            }
        }
    }

    fun getDaYanStyle(context: Context?): Int {
        if (context == null) return 0
        // The default of 1 maps to setEyeEnlargingV2Level in updateDaYanStyle.
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(KEY_DA_YAN_TYPE, 1)
    }
    // endregion

    // region 美白
    fun getMeiBaiLevel(context: Context?): Float {
        if (context == null) return 0f
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        val type = preferences.getInt(
            KEY_MEI_BAI_TYPE,
            0
        )
        // Style 0 reads the level used by setWhitenessLevel. Any other style reads the one used by
        // setFuWhitenessV2Level.
        return if (type == 0) {
            getFloat(preferences, KEY_MEI_BAI_LEVEL)
        } else {
            getFloat(preferences, KEY_FU_MEI_BAI_LEVEL)
        }
    }

    fun updateMeiBaiStyle(
        beautyManager: TXBeautyManager?,
        context: Context?,
        style: Int
    ) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        preferences.edit().putInt(KEY_MEI_BAI_TYPE, style).apply()
        // The two whitening paths keep separate levels, with defaults of 5f and 0.5f, so they use
        // different scales. The inactive path is set to 0 so only one of them whitens.
        when (style) {
            0 -> {
                val meiBaiLevel = getFloat(preferences, KEY_MEI_BAI_LEVEL, 5f)
                FURenderHelp.setFuWhitenessV2Level(0f)
                FURenderHelp.setWhitenessLevel(meiBaiLevel, beautyManager)
            }
            else -> {
                val fuMeiBaiLevel = getFloat(preferences, KEY_FU_MEI_BAI_LEVEL, 0.5f)
                FURenderHelp.setWhitenessLevel(0f, beautyManager)
                FURenderHelp.setFuWhitenessV2Level(fuMeiBaiLevel)
            }
        }
    }

    fun getMeiBaiStyle(context: Context?): Int {
        if (context == null) return 0
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(KEY_MEI_BAI_TYPE, 0)
    }
    // endregion

    // region 黑眼圈
    fun updateHeiYanQuanStyle(context: Context?, style: Int) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        val level = getFloat(preferences, KEY_HEI_YAN_QUAN_LEVEL, 0.5f)
        preferences.edit().putInt(KEY_HEI_YAN_QUAN_TYPE, style).apply()
        // Style 0 uses the first pouch removal and any other value uses V2. The unused one is set
        // to 0.
        when (style) {
            0 -> {
                FURenderHelp.setRemovePouchV2Level(0.0f)
                FURenderHelp.setRemovePouchLevel(level)
            }
            else -> {
                FURenderHelp.setRemovePouchLevel(0.0f)
                FURenderHelp.setRemovePouchV2Level(level)
            }
        }
    }

    fun getHeiYanQuanStyle(context: Context?): Int {
        if (context == null) return 0
        // The default of 1 selects the V2 path in updateHeiYanQuanStyle.
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(
                KEY_HEI_YAN_QUAN_TYPE,
                1
            )
    }
    // endregion

    // region 法令纹
    fun updateFaLingWenStyle(context: Context?, style: Int) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        val level = getFloat(preferences, KEY_FA_LING_WEN_LEVEL)
        preferences.edit().putInt(KEY_FA_LING_WEN_TYPE, style).apply()
        // Style 0 uses the first law-pattern removal and any other value uses V2. The unused one
        // is set to 0.
        when (style) {
            0 -> {
                FURenderHelp.setRemoveLawPatternV2Level(0.0f)
                FURenderHelp.setRemoveLawPatternLevel(level)
            }
            else -> {
                FURenderHelp.setRemoveLawPatternLevel(0.0f)
                FURenderHelp.setRemoveLawPatternV2Level(level)
            }
        }
    }

    fun getFaLingWenStyle(context: Context?): Int {
        if (context == null) return 0
        // The default of 1 selects the V2 path in updateFaLingWenStyle.
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(
                KEY_FA_LING_WEN_TYPE,
                1
            )
    }
    // endregion

    // region 明眸
    fun updateMingYanStyle(context: Context?, style: Int) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        val level = getFloat(preferences, KEY_MING_YAN_LEVEL, 0.4f)
        preferences.edit().putInt(KEY_MING_YAN_TYPE, style).apply()
        // Any non-zero style picks the YAN_LI bundle. Both bundles share one level, which is 0.4f
        // when unset.
        if (style == 0) {
            FURenderHelp.setMingYan(BeautyConstants.BUNDLE_MING_YAN_DEFAULT, level)
        } else {
            FURenderHelp.setMingYan(BeautyConstants.BUNDLE_MING_YAN_YAN_LI, level)
        }
    }

    fun getMingYanStyle(context: Context?): Int {
        if (context == null) return 0
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(KEY_MING_YAN_TYPE, 0)
    }
    // endregion

}
