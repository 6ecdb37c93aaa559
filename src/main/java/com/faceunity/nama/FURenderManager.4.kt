package com.faceunity.nama

import android.content.Context
import com.tencent.liteav.beauty.TXBeautyManager

/**
 * Stateless singleton. Both functions work only on their arguments, the shared preferences and
 * FURenderHelp.
 */
object FURenderManager {

    /**
     * Reads the saved beauty, filter and makeup settings and returns them as strings keyed by setting name.
     */
    fun getJson(context: Context): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        // Each call opens the private "xx_live_beauty" file and builds a new HashMap. The caller
        // owns the returned map, and nothing is cached between calls.
        val sharedPreferences = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
        //美颜信息
        map["xx_mo_pi2"] = sharedPreferences.getInt("xx_mo_pi3_2", 4).toString()
        // Stored keys carry a "_2" suffix, while the map keys do not. Readers of this map must use
        // the map keys. Float.toString renders the default 3f as "3.0", not "3".
        map["xx_mo_pi_level"] = getFloat(sharedPreferences, "xx_mo_pi_level2_2", 3f).toString()
        map["xx_mei_bai_level"] = getFloat(sharedPreferences, "xx_mei_bai_level2_2", 5f).toString()
        map["xx_fu_mei_bai_level"] =
            getFloat(sharedPreferences, "xx_fu_mei_bai_level2_2").toString()
        // Int values come out as plain digits. With nothing stored, "xx_mei_bai_type" is "0".
        map["xx_mei_bai_type"] = sharedPreferences.getInt("xx_mei_bai_type_2", 0).toString()
        map["xx_ming_yan_level"] = getFloat(sharedPreferences, "xx_ming_yan_level_2", 0.4f).toString()
        map["xx_ming_yan_type"] = sharedPreferences.getInt("xx_ming_yan_type_2", 0).toString()
        map["xx_hong_run_level"] = getFloat(sharedPreferences, "xx_hong_run_level_2").toString()
        map["xx_da_yan_level"] = getFloat(sharedPreferences, "xx_da_yan_level_2").toString()
        map["xx_da_yan_type"] = sharedPreferences.getInt("xx_da_yan_type_2", 1).toString()
        map["xx_shou_lian_level"] = getFloat(sharedPreferences, "xx_shou_lian_level_2", 0.3f).toString()
        map["xx_zhai_lian_level"] =
            getFloat(sharedPreferences, "xx_zhai_lian_level_2").toString()
        map["xx_v_lian_level"] = getFloat(sharedPreferences, "xx_v_lian_level_2", 0.2f).toString()
        map["xx_xiaba_level"] = getFloat(sharedPreferences, "xx_xiaba_level_2", 0.5f).toString()
        map["xx_duan_lian_level2"] = getFloat(sharedPreferences, "xx_duan_lian_level2_2", 0.2f).toString()
        map["xx_xiao_lian_level"] = getFloat(sharedPreferences, "xx_duan_xiao_level_2", 0.2f).toString()
        map["xx_shou_bi_level"] = getFloat(sharedPreferences, "xx_shou_bi_level_2").toString()
        map["xx_liang_yan_level"] = getFloat(sharedPreferences, "xx_liang_yan_level_2", 0.3f).toString()
        map["xx_bai_ya_level"] = getFloat(sharedPreferences, "xx_bai_ya_level_2").toString()
        map["xx_fa_ling_wen_level"] = getFloat(sharedPreferences, "xx_fa_ling_wen_level_2").toString()
        map["xx_fa_ling_wen_type"] = sharedPreferences.getInt("xx_fa_ling_wen_type_2", 1).toString()
        map["xx_yan_ju_level"] = getFloat(sharedPreferences, "xx_yan_ju_level_2", 0.5f).toString()
        map["xx_yan_jing_jiao_du_level"] =
            getFloat(sharedPreferences, "xx_yan_jing_jiao_du_level_2", 0.5f).toString()
        map["xx_zui_xing_level"] = getFloat(sharedPreferences, "xx_zui_xing_level_2", 0.5f).toString()
        map["xx_bi_zi_wei_zhi_level"] =
            getFloat(sharedPreferences, "xx_bi_zi_wei_zhi_level_2", 0.5f).toString()
        map["xx_qing_xi_level"] = getFloat(sharedPreferences, "xx_qing_xi_level_2", 0.3f).toString()
        map["xx_hei_yan_quan_level"] = getFloat(sharedPreferences, "xx_hei_yan_quan_level_2", 0.5f).toString()
        map["xx_hei_yan_quan_type"] = sharedPreferences.getInt("xx_hei_yan_quan_type_2", 1).toString()
        map["xx_shou_quan_gu_level"] = getFloat(sharedPreferences, "xx_shou_quan_gu_level_2").toString()
        map["xx_shou_he_gu_level"] = getFloat(sharedPreferences, "xx_shou_he_gu_level_2").toString()
        //第五页美颜
        map["xx_e_tou_level"] = getFloat(sharedPreferences, "xx_e_tou_level_2", 0.5f).toString()
        map["xx_ren_zhong_level"] = getFloat(sharedPreferences, "xx_ren_zhong_level_2", 0.5f).toString()
        map["xx_wu_guan_level"] = getFloat(sharedPreferences, "xx_wu_guan_level_2").toString()
        map["xx_mei_mao_cu_xi_level"] =
            getFloat(sharedPreferences, "xx_mei_mao_cu_xi_level_2", 0.5f).toString()
        map["xx_mei_mao_shang_xia_level"] =
            getFloat(sharedPreferences, "xx_mei_mao_shang_xia_level_2", 0.5f).toString()
        map["xx_mei_mao_jian_ju_level"] = getFloat(sharedPreferences, "xx_mei_mao_jian_ju_level_2", 0.5f).toString()
        map["xx_zui_chun_hou_du_level"] =
            getFloat(sharedPreferences, "xx_zui_chun_hou_du_level_2", 0.5f).toString()
        map["xx_yan_jing_wei_zhi_level"] =
            getFloat(sharedPreferences, "xx_yan_jing_wei_zhi_level_2", 0.5f).toString()
        map["xx_yan_lian_xia_zhi_level"] =
            getFloat(sharedPreferences, "xx_yan_lian_xia_zhi_level_2").toString()
        map["xx_wei_xiao_zui_jiao_level"] =
            getFloat(sharedPreferences, "xx_wei_xiao_zui_jiao_level_2").toString()
        map["xx_yuan_yan_level"] = getFloat(sharedPreferences, "xx_yuan_yan_level_2", 0.5f).toString()
        map["xx_kai_yan_jiao_level"] =
            getFloat(sharedPreferences, "xx_kai_yan_jiao_level_2").toString()
        //滤镜
        map["xx_lv_jing_level2"] = getFloat(sharedPreferences, "xx_lv_jing_level2_2", 0.4f).toString()
        // Type defaults such as 20219 are passed through untouched as their decimal text.
        map["xx_lv_jing_type"] = sharedPreferences.getInt("xx_lv_jing_type_2", 20219).toString()
        // getString returns String?, and toString keeps the result non-null. With nothing stored,
        // the default gives "" rather than "null".
        map["xx_lv_jing_path"] = sharedPreferences.getString("xx_lv_jing_path_2", "").toString()
        //美妆
        map["xx_mei_zhuang_level2"] = getFloat(sharedPreferences, "xx_mei_zhuang_level2_2", 0.2f).toString()
        map["xx_mei_zhuang_bundle_path2"] =
            sharedPreferences.getString("xx_mei_zhuang_bundle_path2_2", "").toString()
        map["xx_mei_zhuang_bundle_type"] =
            sharedPreferences.getInt("xx_mei_zhuang_bundle_type_2", 20401).toString()
        map["xx_mei_zhuang_json_path"] =
            sharedPreferences.getString("xx_mei_zhuang_json_path_2", "").toString()
        map["xx_mei_zhuang_is_new"] = sharedPreferences.getInt("xx_mei_zhuang_is_new_2", 0).toString()
        map["xx_mei_zhuang_type"] = sharedPreferences.getInt("xx_mei_zhuang_type_2", 2).toString()
        // Boolean values become "true" or "false". With nothing stored, "xx_mei_zhuang_flip_point"
        // is "false".
        map["xx_mei_zhuang_flip_point"] =
            sharedPreferences.getBoolean("xx_mei_zhuang_flip_point_2", false).toString()
        //粉底
        map["xx_custom_fendi_level"] = getFloat(sharedPreferences, "xx_custom_fendi_level_2").toString()
        map["xx_custom_fendi_bundle_path"] =
            sharedPreferences.getString("xx_custom_fendi_bundle_path_2", "").toString()
        // Color arrays are turned into a single string through getFloatArrayToString. Any reader
        // has to parse that format back into floats.
        map["xx_custom_fendi_color"] =
            getFloatArrayToString(getFloatArray(sharedPreferences, "xx_custom_fendi_color_2"))
        map["xx_custom_fendi_type"] = sharedPreferences.getInt("xx_custom_fendi_type_2", 30101).toString()
        //口红
        map["xx_custom_kouhong_level"] = getFloat(sharedPreferences, "xx_custom_kouhong_level_2").toString()
        map["xx_custom_kouhong_istwocolor"] =
            getFloat(sharedPreferences, "xx_custom_kouhong_istwocolor_2").toString()
        map["xx_custom_kouhong_liptype"] =
            getFloat(sharedPreferences, "xx_custom_kouhong_liptype_2").toString()
        map["xx_custom_kouhong_color"] =
            getFloatArrayToString(getFloatArray(sharedPreferences, "xx_custom_kouhong_color_2"))
        map["xx_custom_kouhong_type"] = sharedPreferences.getInt("xx_custom_kouhong_type_2", 30201).toString()
        //腮红
        map["xx_custom_saihong_level"] = getFloat(sharedPreferences, "xx_custom_saihong_level_2").toString()
        map["xx_custom_saihong_bundle_path"] =
            sharedPreferences.getString("xx_custom_saihong_bundle_path_2", "").toString()
        map["xx_custom_saihong_color"] =
            getFloatArrayToString(getFloatArray(sharedPreferences, "xx_custom_saihong_color_2"))
        map["xx_custom_saihong_type"] = sharedPreferences.getInt("xx_custom_saihong_type_2", 30301).toString()
        //眉毛
        map["xx_custom_meimao_level"] = getFloat(sharedPreferences, "xx_custom_meimao_level_2").toString()
        map["xx_custom_meimao_bundle_path"] =
            sharedPreferences.getString("xx_custom_meimao_bundle_path_2", "").toString()
        map["xx_custom_meimao_brow_warp"] =
            getFloat(sharedPreferences, "xx_custom_meimao_brow_warp_2").toString()
        map["xx_custom_meimao_brow_warp_type"] =
            getFloat(sharedPreferences, "xx_custom_meimao_brow_warp_type_2").toString()
        map["xx_custom_meimao_color"] =
            getFloatArrayToString(getFloatArray(sharedPreferences, "xx_custom_meimao_color_2"))
        map["xx_custom_meimao_type"] = sharedPreferences.getInt("xx_custom_meimao_type_2", 30401).toString()
        //眼影
        map["xx_custom_yanying_level"] = getFloat(sharedPreferences, "xx_custom_yanying_level_2").toString()
        map["xx_custom_yanying_bundle_path"] =
            sharedPreferences.getString("xx_custom_yanying_bundle_path_2", "").toString()
        map["xx_custom_yanying_color"] =
            getFloatArrayToString(getFloatArray(sharedPreferences, "xx_custom_yanying_color_2"))
        map["xx_custom_yanying_type"] = sharedPreferences.getInt("xx_custom_yanying_type_2", 30501).toString()
        //眼线
        map["xx_custom_yanxian_level"] = getFloat(sharedPreferences, "xx_custom_yanxian_level_2").toString()
        map["xx_custom_yanxian_bundle_path"] =
            sharedPreferences.getString("xx_custom_yanxian_bundle_path_2", "").toString()
        map["xx_custom_yanxian_color"] =
            getFloatArrayToString(getFloatArray(sharedPreferences, "xx_custom_yanxian_color_2"))
        map["xx_custom_yanxian_type"] = sharedPreferences.getInt("xx_custom_yanxian_type_2", 30601).toString()
        //睫毛
        map["xx_custom_jiemao_level"] = getFloat(sharedPreferences, "xx_custom_jiemao_level_2").toString()
        map["xx_custom_jiemao_bundle_path"] =
            sharedPreferences.getString("xx_custom_jiemao_bundle_path_2", "").toString()
        map["xx_custom_jiemao_color"] =
            getFloatArrayToString(getFloatArray(sharedPreferences, "xx_custom_jiemao_color_2"))
        map["xx_custom_jiemao_type"] = sharedPreferences.getInt("xx_custom_jiemao_type_2", 30701).toString()
        //高光
        map["xx_custom_gaoguang_level"] = getFloat(sharedPreferences, "xx_custom_gaoguang_level_2").toString()
        map["xx_custom_gaoguang_bundle_path"] =
            sharedPreferences.getString("xx_custom_gaoguang_bundle_path_2", "").toString()
        map["xx_custom_gaoguang_color"] =
            getFloatArrayToString(getFloatArray(sharedPreferences, "xx_custom_gaoguang_color_2"))
        map["xx_custom_gaoguang_type"] = sharedPreferences.getInt("xx_custom_gaoguang_type_2", 30801).toString()
        //阴影
        map["xx_custom_yinying_level"] = getFloat(sharedPreferences, "xx_custom_yinying_level_2").toString()
        map["xx_custom_yinying_bundle_path"] =
            sharedPreferences.getString("xx_custom_yinying_bundle_path_2", "").toString()
        map["xx_custom_yinying_color"] =
            getFloatArrayToString(getFloatArray(sharedPreferences, "xx_custom_yinying_color_2"))
        map["xx_custom_yinying_type"] = sharedPreferences.getInt("xx_custom_yinying_type_2", 30901).toString()
        //美瞳
        map["xx_custom_meitong_level"] = getFloat(sharedPreferences, "xx_custom_meitong_level_2").toString()
        map["xx_custom_meitong_bundle_path"] =
            sharedPreferences.getString("xx_custom_meitong_bundle_path_2", "").toString()
        map["xx_custom_meitong_color"] =
            getFloatArrayToString(getFloatArray(sharedPreferences, "xx_custom_meitong_color_2"))
        map["xx_custom_meitong_type"] = sharedPreferences.getInt("xx_custom_meitong_type_2", 31001).toString()
        //底部贴片
        map["xx_custom_sticker_check"] = sharedPreferences.getBoolean("xx_custom_sticker_check_2", false).toString()

        // Every value is a String, whatever its stored type. A caller wanting numbers must parse
        // them, for example "0.4".toFloat().
        return map
    }

    /**
     * Sets every FaceUnity beauty, shape, filter, makeup and sticker value back to its reset
     * level. It never writes to "xx_live_beauty", so a later getJson still returns the saved
     * settings. Reapplying those settings undoes this reset. mTxBeautyManager may be null.
     */
    fun clearFaceUnityBeauty(mTxBeautyManager: TXBeautyManager?) {
        //对应技能栏的磨皮、美白、红润、大眼、瘦脸
        FURenderHelp.setBlurLevel(2, 0.0f, null)
        // Both the manager-backed whiteness and the FaceUnity whiteness variants are zeroed.
        // Clearing only one of them could leave whitening visible.
        FURenderHelp.setWhitenessLevel(0.0f, mTxBeautyManager)
        FURenderHelp.setFuWhitenessLevel(0.0f)
        FURenderHelp.setFuWhitenessV2Level(0.0f)
        FURenderHelp.setRedLevel(0.0f)
        FURenderHelp.setEyeEnlargingLevel(0.0f)
        FURenderHelp.setEyeEnlargingV2Level(0.0f)
        FURenderHelp.setEyeEnlargingV3Level(0.0f)
        FURenderHelp.setCheekThinningLevel(0.0f)
        FURenderHelp.setCheekNarrowV2Level(0.0f)
        FURenderHelp.setCheekVLevel(0.0f)
        FURenderHelp.setShortV2Level(0.0f)
        FURenderHelp.setShortLevel(0.0f)
        FURenderHelp.setCheekSmallV2Level(0.0f)
        FURenderHelp.setNoseLevel(0.0f)
        FURenderHelp.setNoseV2Level(0.0f)
        FURenderHelp.setEyeBrightLevel(0.0f)
        FURenderHelp.setToothLevel(0.0f)
        FURenderHelp.setRemoveLawPatternLevel(0.0f)
        FURenderHelp.setRemoveLawPatternV2Level(0.0f)
        FURenderHelp.setSharpenLevel(0.0f)
        FURenderHelp.setRemovePouchLevel(0.0f)
        FURenderHelp.setRemovePouchV2Level(0.0f)
        FURenderHelp.setCheekBonesLevel(0.0f)
        FURenderHelp.setLowJawLevel(0.0f)
        FURenderHelp.setCanThusLevel(0.0f)
        FURenderHelp.setSmileLevel(0.0f)
        // 对应功能栏的滤镜
        FURenderHelp.setTrtcFilter(0, 0.0f, mTxBeautyManager)
        FURenderHelp.clearMakeUp()
        FURenderHelp.removeAllSticker()
        //第五页美型
        FURenderHelp.setEyeCircleLevel(0.0f)
        FURenderHelp.setFaceThreeLevel(0.0f)
        FURenderHelp.setEyeLidLevel(0.0f)
        // From here on the shape levels are reset to 0.5, not 0. This is the same 0.5 that getJson
        // falls back to for several stored shape levels, such as the eyebrow, lip, forehead and
        // philtrum ones. Setting these to 0 would not match that resting value.
        FURenderHelp.setChinLevel(0.5f)
        FURenderHelp.setLongNoseLevel(0.5f)
        FURenderHelp.setForHeadLevel(0.5f)
        FURenderHelp.setForHeadV2Level(0.5f)
        FURenderHelp.setMouthLevel(0.5f)
        FURenderHelp.setPhiltrumLevel(0.5f)
        FURenderHelp.setEyeSpaceLevel(0.5f)
        FURenderHelp.setEyeRotateLevel(0.5f)
        FURenderHelp.setEyebrowThickLevel(0.5f)
        FURenderHelp.setEyebrowHeightLevel(0.5f)
        FURenderHelp.setEyebrowSpaceLevel(0.5f)
        FURenderHelp.setLipThickLevel(0.5f)
        FURenderHelp.setEyeHeightLevel(0.5f)
    }
}
