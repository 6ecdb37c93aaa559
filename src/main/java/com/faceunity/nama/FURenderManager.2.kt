package com.faceunity.nama

import android.content.Context
import android.text.TextUtils
import com.faceunity.nama.constant.BeautyConstants
import com.tencent.liteav.beauty.TXBeautyManager

object FURenderManager {
    private const val CONFIG_MO_PI = "xx_mo_pi2"
    private const val CONFIG_MO_PI_LEVEL = "xx_mo_pi_level"
    private const val CONFIG_MEI_ZHUANG_TYPE = "xx_mei_zhuang_type"
    private const val CONFIG_MEI_ZHUANG_LEVEL = "xx_mei_zhuang_level2"

    private const val DEFAULT_BEAUTY_HEI_YAN_QUAN = 1
    private const val DEFAULT_BEAUTY_FLITER = 20219
    const val TAB_INDEX_BEAUTY = 0
    const val TAB_INDEX_MAKEUP = 1
    const val TAB_INDEX_FLITER = 2
    const val TAB_INDEX_STICKER = 3

    /**
     * Stored keys are built as these constants plus "_2". Renaming a constant changes the key and
     * loses the values already saved under it.
     */
    private const val CONFIG_ZHAI_LIAN_LEVEL = "xx_zhai_lian_level"
    private const val CONFIG_SHOU_BI_LEVEL = "xx_shou_bi_level"

    private const val CONFIG_V_LIAN_LEVEL = "xx_v_lian_level"
    private const val CONFIG_MING_YAN_TYPE = "xx_ming_yan_type"
    private const val CONFIG_MING_YAN_LEVE = "xx_ming_yan_level"
    private const val CONFIG_WU_GUAN_LEVEL = "xx_wu_guan_level"
    private const val CONFIG_XIA_BA_LEVEL = "xx_xiaba_level"
    private const val CONFIG_XIAO_LIAN_LEVEL = "xx_xiao_lian_level"
    private const val CONFIG_SHOU_LIAN_LEVEL = "xx_shou_lian_level"
    private const val CONFIG_YUAN_YAN_LEVEL = "xx_yuan_yan_level"
    private const val CONFIG_REN_ZHONG_LEVEL = "xx_ren_zhong_level"
    private const val CONFIG_QING_XI_LEVEL = "xx_qing_xi_level"
    private const val CONFIG_YAN_JING_WEI_ZHI_LEVEL = "xx_yan_jing_wei_zhi_level"
    private const val CONFIG_YAN_JU_LEVEL = "xx_yan_ju_level"
    private const val CONFIG_YAN_JING_JIAO_DU_LEVEL = "xx_yan_jing_jiao_du_level"
    private const val CONFIG_ZUI_XING_LEVEL = "xx_zui_xing_level"
    private const val CONFIG_YAN_LIAN_XIA_ZHI_LEVEL = "xx_yan_lian_xia_zhi_level"
    private const val CONFIG_ZUI_CHUN_HOU_DU_LEVEL = "xx_zui_chun_hou_du_level"
    private const val CONFIG_SHOU_QUAN_GU_LEVEL = "xx_shou_quan_gu_level"
    private const val CONFIG_SHOU_HE_GU_LEVEL = "xx_shou_he_gu_level"
    private const val CONFIG_WEI_XIAO_ZUI_JIAO_LEVEL = "xx_wei_xiao_zui_jiao_level"
    private const val DEFAULT_BEAUTY_MEI_BAI = 0
    private const val DEFAULT_BEAUTY_SYSTEM_MAKEUP = 20401
    private const val DEFAULT_BEAUTY_MOPI = 4
    private const val DEFAULT_BEAUTY_DA_YAN = 1
    private const val DEFAULT_BEAUTY_FA_LING_WEN = 1

    /**
     * 从本地配置恢复美颜、美妆、滤镜和贴纸
     */
    fun loadBeauty(context: Context, beautyManager: TXBeautyManager?) {
        // Every setting is read from the private "xx_live_beauty" preferences. A missing key falls
        // back to the default given at each read.
        val sp = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
        val moPiType: Int = sp.getInt("xx_mo_pi3_2", DEFAULT_BEAUTY_MOPI)
        val defMoPiLevelV2 = getFloat(sp, CONFIG_MO_PI_LEVEL + "2_2", 3f)

        // The blur level defaults to 3 and the old whitening level to 5. These differ from the
        // fractional defaults used for the shape levels, so they are not interchangeable.
        FURenderHelp.setBlurLevel(moPiType, defMoPiLevelV2, beautyManager)

        val mei_bai_type = sp.getInt("xx_mei_bai_type_2", DEFAULT_BEAUTY_MEI_BAI)
        // Old and new whitening are exclusive. Type 0 zeroes the new level and applies the old
        // one; any other type does the reverse.
        if (mei_bai_type == 0) {
            val meiBaiLevel = getFloat(
                sp,
                "xx_mei_bai_level2_2",
                5f
            )
            FURenderHelp.setFuWhitenessV2Level(0f) //如果美白类型是老美白则muyou设置新美白
            FURenderHelp.setWhitenessLevel(meiBaiLevel, beautyManager)
        } else {
            val fuMeiBaiLevel = getFloat(
                sp,
                "xx_fu_mei_bai_level2_2",
                0.5f
            )
            FURenderHelp.setWhitenessLevel(0f, beautyManager)
            FURenderHelp.setFuWhitenessV2Level(fuMeiBaiLevel) //如果美白类型是新美白则muyou设置老美白
        }

        val defHongRun = getFloat(sp, "xx_hong_run_level_2")
        FURenderHelp.setRedLevel(defHongRun)

        val defDaYan = getFloat(
            sp,
            "xx_da_yan_level_2"
        )
        val defDaYanType = sp.getInt("xx_da_yan_type_2", DEFAULT_BEAUTY_DA_YAN)
        // Only one eye-enlarging variant may be active, so the other two are zeroed before the
        // chosen one is set. A type other than 0, 1 or 2 changes none of the three.
        when (defDaYanType) {
            0 -> {
                FURenderHelp.setEyeEnlargingV2Level(0f)
                FURenderHelp.setEyeEnlargingV3Level(0f)
                FURenderHelp.setEyeEnlargingLevel(defDaYan)
            }
            1 -> {
                FURenderHelp.setEyeEnlargingLevel(0f)
                FURenderHelp.setEyeEnlargingV3Level(0f)
                FURenderHelp.setEyeEnlargingV2Level(defDaYan)
            }
            2 -> {
                FURenderHelp.setEyeEnlargingLevel(0f)
                FURenderHelp.setEyeEnlargingV2Level(0f)
                FURenderHelp.setEyeEnlargingV3Level(defDaYan)
            }
        }

        val defShouLian = getFloat(
            sp,
            CONFIG_SHOU_LIAN_LEVEL + "_2",
            0.3f
        )
        FURenderHelp.setCheekThinningLevel(defShouLian)

        val defZhaiLian = getFloat(
            sp,
            CONFIG_ZHAI_LIAN_LEVEL + "_2"
        )
        FURenderHelp.setCheekNarrowV2Level(defZhaiLian)

        val defMingyan = getFloat(
            sp,
            CONFIG_MING_YAN_LEVE + "_2",
            0.4f
        )

        val mingyanType = sp.getInt(CONFIG_MING_YAN_TYPE + "_2", 0)
        // Type 0 selects the default bright-eye bundle; every other value selects the YAN_LI
        // bundle.
        if (mingyanType == 0) {
            FURenderHelp.setMingYan(BeautyConstants.BUNDLE_MING_YAN_DEFAULT, defMingyan)
        } else {
            FURenderHelp.setMingYan(BeautyConstants.BUNDLE_MING_YAN_YAN_LI, defMingyan)
        }

        val defVlian = getFloat(
            sp,
            CONFIG_V_LIAN_LEVEL + "_2",
            0.2f
        )
        FURenderHelp.setCheekVLevel(defVlian)

        val defXiaba = getFloat(
            sp,
            CONFIG_XIA_BA_LEVEL + "_2",
            0.5f
        )
        FURenderHelp.setChinLevel(defXiaba)

        val defDuanxiao = getFloat(
            sp,
            "xx_duan_xiao_level_2",
            0.2f
        )
        FURenderHelp.setCheekSmallV2Level(defDuanxiao)

        val defDuanlian = getFloat(
            sp,
            "xx_duan_lian_level2_2",
            0.2f
        )
        FURenderHelp.setShortV2Level(defDuanlian)

        val defShoubi = getFloat(
            sp,
            CONFIG_SHOU_BI_LEVEL + "_2"
        )
        FURenderHelp.setNoseV2Level(defShoubi)

        val defLiangyan = getFloat(
            sp,
            "xx_liang_yan_level_2",
            0.3f
        )
        FURenderHelp.setEyeBrightLevel(defLiangyan)

        val defBaiya = getFloat(
            sp,
            "xx_bai_ya_level_2"
        )
        FURenderHelp.setToothLevel(defBaiya)

        val defFalingwen = getFloat(
            sp,
            "xx_fa_ling_wen_level_2"
        )

        val falingwenType = sp.getInt("xx_fa_ling_wen_type_2", DEFAULT_BEAUTY_FA_LING_WEN)
        // Type 0 uses the first law-pattern variant and any other value uses V2. The default type
        // is 1, so V2 is used when nothing is saved.
        if (falingwenType == 0) {
            FURenderHelp.setRemoveLawPatternV2Level(0f)
            FURenderHelp.setRemoveLawPatternLevel(defFalingwen)
        } else {
            FURenderHelp.setRemoveLawPatternLevel(0f)
            FURenderHelp.setRemoveLawPatternV2Level(defFalingwen)
        }

        val defWuguan = getFloat(
            sp,
            CONFIG_WU_GUAN_LEVEL + "_2"
        )
        FURenderHelp.setFaceThreeLevel(defWuguan)

        val defYanlian = getFloat(
            sp,
            CONFIG_YAN_LIAN_XIA_ZHI_LEVEL + "_2"
        )
        FURenderHelp.setEyeLidLevel(defYanlian)

        val defMeimaocuxi = getFloat(
            sp,
            "xx_mei_mao_cu_xi_level_2",
            0.5f
        )
        FURenderHelp.setEyebrowThickLevel(defMeimaocuxi)

        val defMeimaoshangxia = getFloat(
            sp,
            "xx_mei_mao_shang_xia_level_2",
            0.5f
        )
        FURenderHelp.setEyebrowHeightLevel(defMeimaoshangxia)

        val defMeimaojianju = getFloat(
            sp,
            "xx_mei_mao_jian_ju_level_2",
            0.5f
        )
        FURenderHelp.setEyebrowSpaceLevel(defMeimaojianju)

        val defZuichunhoudu = getFloat(
            sp,
            CONFIG_ZUI_CHUN_HOU_DU_LEVEL + "_2",
            0.5f
        )
        FURenderHelp.setLipThickLevel(defZuichunhoudu)

        val defYanjingweizhi = getFloat(
            sp,
            CONFIG_YAN_JING_WEI_ZHI_LEVEL + "_2",
            0.5f
        )
        FURenderHelp.setEyeHeightLevel(defYanjingweizhi)

        val defYanju = getFloat(
            sp,
            CONFIG_YAN_JU_LEVEL + "_2",
            0.5f
        )
        FURenderHelp.setEyeSpaceLevel(defYanju)

        val defYanjingjiaodu = getFloat(
            sp,
            CONFIG_YAN_JING_JIAO_DU_LEVEL + "_2",
            0.5f
        )
        FURenderHelp.setEyeRotateLevel(defYanjingjiaodu)

        val defZuixing = getFloat(
            sp,
            CONFIG_ZUI_XING_LEVEL + "_2",
            0.5f
        )
        FURenderHelp.setMouthLevel(defZuixing)

        val defBiziweizhi = getFloat(
            sp,
            "xx_bi_zi_wei_zhi_level_2",
            0.5f
        )
        FURenderHelp.setLongNoseLevel(defBiziweizhi)

        val defQingxi = getFloat(
            sp,
            CONFIG_QING_XI_LEVEL + "_2",
            0.3f
        )
        FURenderHelp.setSharpenLevel(defQingxi)

        val defHeiyanquan =
            getFloat(sp, "xx_hei_yan_quan_level_2", 0.5f)
        val heiyanquanType =
            sp.getInt("xx_hei_yan_quan_type_2", DEFAULT_BEAUTY_HEI_YAN_QUAN)
        // Same exclusive scheme as the law pattern: the default type 1 selects the V2 pouch
        // removal.
        if (heiyanquanType == 0) {
            FURenderHelp.setRemovePouchV2Level(0f)
            FURenderHelp.setRemovePouchLevel(defHeiyanquan)
        } else {
            FURenderHelp.setRemovePouchLevel(0f)
            FURenderHelp.setRemovePouchV2Level(defHeiyanquan)
        }

        val defShouquangu = getFloat(
            sp,
            CONFIG_SHOU_QUAN_GU_LEVEL + "_2"
        )
        FURenderHelp.setCheekBonesLevel(defShouquangu)

        val defShouhegu = getFloat(
            sp,
            CONFIG_SHOU_HE_GU_LEVEL + "_2"
        )
        FURenderHelp.setLowJawLevel(defShouhegu)

        val defEtou = getFloat(
            sp,
            "xx_e_tou_level_2",
            0.5f
        )
        FURenderHelp.setForHeadLevel(defEtou)

        val defRenzhong = getFloat(
            sp,
            CONFIG_REN_ZHONG_LEVEL + "_2",
            0.5f
        )
        FURenderHelp.setPhiltrumLevel(defRenzhong)

        val defWeixiaozuijiao = getFloat(
            sp,
            CONFIG_WEI_XIAO_ZUI_JIAO_LEVEL + "_2"
        )
        FURenderHelp.setSmileLevel(defWeixiaozuijiao)

        val defYuanyan = getFloat(
            sp,
            CONFIG_YUAN_YAN_LEVEL + "_2",
            0.5f
        )
        FURenderHelp.setEyeCircleLevel(defYuanyan)

        val defKaiyanjiao = getFloat(
            sp,
            "xx_kai_yan_jiao_level_2"
        )
        FURenderHelp.setCanThusLevel(defKaiyanjiao)

        // Makeup is restored before the filter and the sticker, from the same preferences file.
        loadMakeUp(context)
        val filterType =
            sp.getInt("xx_lv_jing_type_2", DEFAULT_BEAUTY_FLITER)
        val filterlevel = getFloat(
            sp,
            "xx_lv_jing_level2_2",
            0.4f
        )
        //         滤镜路径不为空时，就不用内置的filter了。应用外置的。
        val path = sp.getString("xx_lv_jing_path_2", "")
        // A saved path takes over from the built-in filter: a path containing ".png" anywhere is
        // applied as a bitmap through TXBeautyManager, any other non-empty path is handed to
        // FaceUnity as a filter. Each branch clears the other engine's filter so only one filter
        // is active.
        if (null != path && !TextUtils.isEmpty(path)) {
            if (path.contains(".png")) {
                FURenderHelp.clearFaceUnityFilter()
                // When beautyManager is null, the bitmap and strength are dropped and no filter is
                // shown, because the FaceUnity filter was already cleared above.
                loadImageDrawable(context, path) { bitmap ->
                    beautyManager?.setFilter(bitmap)
                    beautyManager?.setFilterStrength(filterlevel)
                }
            } else {
                FURenderHelp.clearTrtcFilter(beautyManager)
                FURenderHelp.setFaceUnityFilter(path, filterlevel)
            }
        } else {
            // With no saved path, the built-in filter is restored by its stored type id, falling
            // back to DEFAULT_BEAUTY_FLITER.
            FURenderHelp.clearFaceUnityFilter()
            FURenderHelp.setTrtcFilter(filterType, filterlevel, beautyManager)
        }

        //                 获取上次使用
        val items = sp.getString(
            "xx_sticker_path_2",
            ""
        ).toString()
        FURenderHelp.changeSticker(
            items
        )
    }

    /**
     * Restores the saved makeup. Type 2 means no makeup is chosen, and it is also the default when
     * nothing is stored.
     */
    fun loadMakeUp(context: Context) {
        val sp = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)

        val type =
            sp.getInt(CONFIG_MEI_ZHUANG_TYPE + "_2", 2)

        // 类型2表示未选美妆
        if (type == 2) {
            // After clearing, type 2 is written back so the "no makeup" state stays persisted.
            // apply() commits the write asynchronously.
            FURenderHelp.clearMakeUp {
                sp.edit().putInt(CONFIG_MEI_ZHUANG_TYPE + "_2", 2).apply()
            }
            return
        }
        //         获取上次使用
        val bundlePath = sp.getString(
            "xx_mei_zhuang_bundle_path2_2",
            ""
        ).toString()
        val jsonPath = sp.getString(
            "xx_mei_zhuang_json_path_2",
            ""
        ).toString()
        // isNew defaults to 0, and both paths default to empty strings. These values are passed
        // through unchanged to setSystemMakeUp.
        val isNew =
            sp.getInt("xx_mei_zhuang_is_new_2", 0)
        val level = getFloat(
            sp,
            CONFIG_MEI_ZHUANG_LEVEL + "_2",
            0.2f
        )

        FURenderHelp.setSystemMakeUp(bundlePath, jsonPath, level, isNew)

    }
}
