/*
 * Keeps a live room's beauty, makeup, filter and sticker settings in the private SharedPreferences
 * file "xx_live_beauty" and pushes them to FURenderHelp and, for whitening, blur and filters, to a
 * TRTC TXBeautyManager. The update methods apply one UI change and then save it. loadBeauty
 * replays every saved value. downloadBeauty stores an imported JSON config and replays it, and
 * getJson exports the same fields under the same names. The tab-list builders copy saved levels
 * and selections back into a BeautyInfo for display. Missing assets go through StickerDownloader,
 * which only starts when an Activity can be found for the context.
 */
package com.faceunity.nama

import android.app.Activity
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import coil.Coil
import coil.request.ImageRequest
import com.faceunity.nama.constant.BeautyConstants
import com.faceunity.nama.download.StickerDownloader
import com.faceunity.nama.model.BeautyInfo
import com.faceunity.nama.model.ItemInfo
import com.faceunity.nama.utils.EventBusUtils
import com.tencent.liteav.beauty.TXBeautyManager
import com.welvavan.miyu.R
import org.json.JSONObject

/**
 * The beauty settings of a live room: stored in shared preferences, applied to the FaceUnity
 * renderer (FURenderHelp) or to the TRTC beauty manager, with the stickers, filters and make-ups
 * they need downloaded on demand.
 */
object FURenderManager {
        /**
         * 保存/读取美形参数-当前版本号
         */
        private const val BEAUTY_VERSION = 2

        /**
         * BEAUTY_VERSION is appended to every key in this block, so BEAUTY_STICKER_PATH becomes
         * "xx_sticker_path_2", the same text as KEY_STICKER_PATH used by getStickerPath and
         * updateSticker. The methods below mostly spell their keys out literally, so changing
         * BEAUTY_VERSION alone does not move the keys they read and write.
         */
        private const val BEAUTY_STICKER_PATH = "xx_sticker_path_$BEAUTY_VERSION"
        /**
         * Resolves to "xx_mo_pi3_2", the key holding the blur style that every setBlurLevel call
         * here receives as its first argument. When the key is unset, readers fall back to
         * DEFAULT_BEAUTY_MOPI, which is 4.
         */
        private const val BEAUTY_MO_PI = "xx_mo_pi3_$BEAUTY_VERSION"
        /**
         * Level of the second whitening variant. It is applied through setFuWhitenessV2Level only
         * while the saved whitening type is non-zero, and loadBeauty falls back to 0.5 for it.
         */
        private const val BEAUTY_FU_MEI_BAI_LEVEL = "xx_fu_mei_bai_level2_$BEAUTY_VERSION"
        private const val BEAUTY_V_LIAN_LEVEL = "xx_v_lian_level_$BEAUTY_VERSION"
        private const val BEAUTY_XIA_BA_LEVEL = "xx_xiaba_level_$BEAUTY_VERSION"
        private const val BEAUTY_LIANG_YAN_LEVEL = "xx_liang_yan_level_$BEAUTY_VERSION"
        private const val BEAUTY_REN_ZHONG_LEVEL = "xx_ren_zhong_level_$BEAUTY_VERSION"
        private const val BEAUTY_E_TOU_LEVEL = "xx_e_tou_level_$BEAUTY_VERSION"

        /**
         * The whitening type chooses between two setters. Type 0 routes its level to
         * setWhitenessLevel, which also receives the TRTC manager. Any other value routes the
         * separate fu level to setFuWhitenessV2Level. Each variant keeps its own level key.
         */
        private const val BEAUTY_MEI_BAI_TYPE = "xx_mei_bai_type_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_BAI_LEVEL = "xx_mei_bai_level2_$BEAUTY_VERSION"
        private const val BEAUTY_MO_PI_LEVEL = "xx_mo_pi_level2_$BEAUTY_VERSION"
        /**
         * Filter type, level and path work together. A non-empty saved path overrides the type in
         * loadBeauty, closeTrtcBeauty and openTrtcBeauty. Only with an empty path does the type go
         * to setTrtcFilter.
         */
        private const val BEAUTY_LV_JING_TYPE = "xx_lv_jing_type_$BEAUTY_VERSION"
        private const val BEAUTY_LV_JING_LEVEL = "xx_lv_jing_level2_$BEAUTY_VERSION"
        private const val BEAUTY_LV_JING_PATH = "xx_lv_jing_path_$BEAUTY_VERSION"
        private const val BEAUTY_ZUI_CHUN_HOU_DU_LEVEL =
            "xx_zui_chun_hou_du_level_$BEAUTY_VERSION"
        private const val BEAUTY_HONG_RUN_LEVEL = "xx_hong_run_level_$BEAUTY_VERSION"
        private const val BEAUTY_QING_XI_LEVEL = "xx_qing_xi_level_$BEAUTY_VERSION"
        private const val BEAUTY_DUAN_LIAN_LEVEL = "xx_duan_lian_level2_$BEAUTY_VERSION"
        private const val BEAUTY_ZHAI_LIAN_LEVEL = "xx_zhai_lian_level_$BEAUTY_VERSION"
        /**
         * The stored key reads duan_xiao, while the JSON field and CONFIG_XIAO_LIAN_LEVEL read
         * xiao_lian. downloadBeauty and getJson translate between the two names in opposite
         * directions.
         */
        private const val BEAUTY_XIAO_LIAN_LEVEL = "xx_duan_xiao_level_$BEAUTY_VERSION"
        private const val BEAUTY_YAN_LIAN_XIA_ZHI_LEVEL =
            "xx_yan_lian_xia_zhi_level_$BEAUTY_VERSION"
        private const val BEAUTY_WEI_XIAO_ZUI_JIAO_LEVEL =
            "xx_wei_xiao_zui_jiao_level_$BEAUTY_VERSION"
        private const val BEAUTY_SHOU_LIAN_LEVEL = "xx_shou_lian_level_$BEAUTY_VERSION"
        private const val BEAUTY_SHOU_BI_LEVEL = "xx_shou_bi_level_$BEAUTY_VERSION"
        private const val BEAUTY_SHOU_QUAN_GU_LEVEL = "xx_shou_quan_gu_level_$BEAUTY_VERSION"
        private const val BEAUTY_SHOU_HE_GU_LEVEL = "xx_shou_he_gu_level_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_MAO_JIAN_JU_LEVEL =
            "xx_mei_mao_jian_ju_level_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_MAO_CU_XI_LEVEL = "xx_mei_mao_cu_xi_level_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_MAO_SHANG_XIA_LEVEL =
            "xx_mei_mao_shang_xia_level_$BEAUTY_VERSION"
        private const val BEAUTY_YAN_JING_WEI_ZHI_LEVEL =
            "xx_yan_jing_wei_zhi_level_$BEAUTY_VERSION"
        private const val BEAUTY_YAN_JING_JIAO_DU_LEVEL =
            "xx_yan_jing_jiao_du_level_$BEAUTY_VERSION"
        private const val BEAUTY_YAN_JU_LEVEL = "xx_yan_ju_level_$BEAUTY_VERSION"
        private const val BEAUTY_YUAN_YAN_LEVEL = "xx_yuan_yan_level_$BEAUTY_VERSION"
        private const val BEAUTY_KAI_YAN_JIAO_LEVEL = "xx_kai_yan_jiao_level_$BEAUTY_VERSION"
        /**
         * The eye-enlarging type takes 0, 1 or 2. Each value picks one of three setters, and the
         * other two are zeroed. The default is DEFAULT_BEAUTY_DA_YAN, which is 1.
         */
        private const val BEAUTY_DA_YAN_TYPE = "xx_da_yan_type_$BEAUTY_VERSION"
        private const val BEAUTY_DA_YAN_LEVEL = "xx_da_yan_level_$BEAUTY_VERSION"
        private const val BEAUTY_HEI_YAN_QUAN_TYPE = "xx_hei_yan_quan_type_$BEAUTY_VERSION"
        private const val BEAUTY_HEI_YAN_QUAN_LEVEL = "xx_hei_yan_quan_level_$BEAUTY_VERSION"
        private const val BEAUTY_MING_YAN_TYPE = "xx_ming_yan_type_$BEAUTY_VERSION"
        private const val BEAUTY_MING_YAN_LEVEL = "xx_ming_yan_level_$BEAUTY_VERSION"
        private const val BEAUTY_BAI_YA_LEVEL = "xx_bai_ya_level_$BEAUTY_VERSION"
        private const val BEAUTY_BI_ZI_WEI_ZHI_LEVEL =
            "xx_bi_zi_wei_zhi_level_$BEAUTY_VERSION"
        private const val BEAUTY_WU_GUAN_LEVEL = "xx_wu_guan_level_$BEAUTY_VERSION"

        private const val BEAUTY_FA_LING_WEN_TYPE = "xx_fa_ling_wen_type_$BEAUTY_VERSION"
        private const val BEAUTY_FA_LING_WEN_LEVEL = "xx_fa_ling_wen_level_$BEAUTY_VERSION"
        private const val BEAUTY_ZUI_XING_LEVEL = "xx_zui_xing_level_$BEAUTY_VERSION"

        /**
         * These keys hold the saved system makeup. loadMakeUp passes the bundle path, json path,
         * level and is-new flag together to setSystemMakeUp.
         */
        private const val BEAUTY_MEI_ZHUANG_BUNDLE_PATH = "xx_mei_zhuang_bundle_path2_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_BUNDLE_TYPE = "xx_mei_zhuang_bundle_type_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_IS_NEW = "xx_mei_zhuang_is_new_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_FLIP_POINT = "xx_mei_zhuang_flip_point_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_JSON_PATH = "xx_mei_zhuang_json_path_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_LEVEL = "xx_mei_zhuang_level2_$BEAUTY_VERSION"
        /**
         * A stored makeup type of 2, which is also the read default, means no system makeup.
         * loadMakeUp clears makeup and returns in that case.
         */
        private const val BEAUTY_MEI_ZHUANG_TYPE = "xx_mei_zhuang_type_$BEAUTY_VERSION"

        // 美妆
        private const val BEAUTY_CUSTOM_MEI_MAO_TYPE = "xx_custom_meimao_type_$BEAUTY_VERSION"
        /**
         * Each custom makeup category stores a type, a level, a color and, except for lip, a
         * bundle path. The type defaults to the category's first id, for example 30401 for brows,
         * and setCustomMakeUpBeautyTabList treats that id as no custom choice.
         */
        private const val BEAUTY_CUSTOM_MEI_MAO_LEVEL = "xx_custom_meimao_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_MEI_MAO_BUNDLE_PATH =
            "xx_custom_meimao_bundle_path_$BEAUTY_VERSION"
        /**
         * Colors are stored as comma-joined float text by putFloatArray and turned back into a
         * FloatArray by getFloatArray.
         */
        private const val BEAUTY_CUSTOM_MEI_MAO_COLOR = "xx_custom_meimao_color_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_FEN_DI_LEVEL = "xx_custom_fendi_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_FEN_DI_TYPE = "xx_custom_fendi_type_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_FEN_DI_BUNDLE_PATH =
            "xx_custom_fendi_bundle_path_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_FEN_DI_COLOR = "xx_custom_fendi_color_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YAN_XIAN_LEVEL = "xx_custom_yanxian_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YAN_XIAN_TYPE = "xx_custom_yanxian_type_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YAN_XIAN_BUNDLE_PATH =
            "xx_custom_yanxian_bundle_path_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YAN_XIAN_COLOR =
            "xx_custom_yanxian_color_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YAN_YING_LEVEL = "xx_custom_yanying_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YAN_YING_TYPE = "xx_custom_yanying_type_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YAN_YING_BUNDLE_PATH =
            "xx_custom_yanying_bundle_path_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YAN_YING_COLOR =
            "xx_custom_yanying_color_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YIN_YING_LEVEL =
            "xx_custom_yinying_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YIN_YING_TYPE = "xx_custom_yinying_type_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YIN_YING_BUNDLE_PATH =
            "xx_custom_yinying_bundle_path_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_YIN_YING_COLOR =
            "xx_custom_yinying_color_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_GAO_GUANG_LEVEL =
            "xx_custom_gaoguang_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_GAO_GUANG_TYPE =
            "xx_custom_gaoguang_type_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_GAO_GUANG_BUNDLE_PATH =
            "xx_custom_gaoguang_bundle_path_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_GAO_GUANG_COLOR =
            "xx_custom_gaoguang_color_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_JIE_MAO_LEVEL = "xx_custom_jiemao_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_JIE_MAO_TYPE = "xx_custom_jiemao_type_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_JIE_MAO_BUNDLE_PATH =
            "xx_custom_jiemao_bundle_path_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_JIE_MAO_COLOR = "xx_custom_jiemao_color_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_KOU_HONG_LEVEL =
            "xx_custom_kouhong_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_KOU_HONG_TYPE =
            "xx_custom_kouhong_type_$BEAUTY_VERSION"
        /**
         * Lip type and the two-color flag are kept as floats, not ints. downloadBeauty,
         * resetBeauty and getJson all use putFloat or getFloat for them, so switching one side to
         * int would make getFloat throw.
         */
        private const val BEAUTY_CUSTOM_KOU_HONG_LIPTYPE =
            "xx_custom_kouhong_liptype_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_KOU_HONG_COLOR =
            "xx_custom_kouhong_color_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_KOU_HONG_ISTWOCOLOR =
            "xx_custom_kouhong_istwocolor_$BEAUTY_VERSION"
        /**
         * The brow warp and warp type are stored as floats and passed to setMakeupEyebrow
         * alongside the level and color.
         */
        private const val BEAUTY_CUSTOM_MEI_MAO_BROW_WARP =
            "xx_custom_meimao_brow_warp_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_MEI_MAO_BROW_WARP_TYPE =
            "xx_custom_meimao_brow_warp_type_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_MEI_TONG_LEVEL = "xx_custom_meitong_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_MEI_TONG_TYPE = "xx_custom_meitong_type_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_MEI_TONG_BUNDLE_PATH =
            "xx_custom_meitong_bundle_path_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_MEI_TONG_COLOR = "xx_custom_meitong_color_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_SAI_HONG_LEVEL = "xx_custom_saihong_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_SAI_HONG_TYPE = "xx_custom_saihong_type_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_SAI_HONG_BUNDLE_PATH =
            "xx_custom_saihong_bundle_path_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_SAI_HONG_COLOR = "xx_custom_saihong_color_$BEAUTY_VERSION"
        /**
         * This key is public so other code can read the toggle under it. It resolves to
         * "xx_custom_sticker_check_2", the same key that changeStickerBtnStatus flips.
         */
        const val BEAUTY_CUSTOM_STICKER_CHECK =
            "xx_custom_sticker_check_$BEAUTY_VERSION"


        /**
         * CONFIG_ names carry no version suffix. They match the field names of the
         * "android_beauty_param_faceunity" object read by downloadBeauty and the map keys returned
         * by getJson. Stored keys are formed by appending "_2" to most of them.
         */
        private const val CONFIG_MEI_ZHUANG_BUNDLE_PATH = "xx_mei_zhuang_bundle_path2"
        private const val CONFIG_MEI_ZHUANG_BUNDLE_TYPE = "xx_mei_zhuang_bundle_type"
        private const val CONFIG_MEI_ZHUANG_IS_NEW = "xx_mei_zhuang_is_new"
        private const val CONFIG_MEI_ZHUANG_FLIP_POINT = "xx_mei_zhuang_flip_point"
        private const val CONFIG_MEI_ZHUANG_JSON_PATH = "xx_mei_zhuang_json_path"

        /**
         * 美肤
         */
        private const val CONFIG_MEI_BAI_TYPE = "xx_mei_bai_type"
        private const val CONFIG_MEI_BAI_LEVEL = "xx_mei_bai_level"
        private const val CONFIG_FU_MEI_BAI_LEVEL = "xx_fu_mei_bai_level"

        private const val CONFIG_LV_JING_TYPE = "xx_lv_jing_type"
        private const val CONFIG_LV_JING_LEVEL = "xx_lv_jing_level2"
        private const val CONFIG_LV_JING_PATH = "xx_lv_jing_path"
        private const val CONFIG_HONG_RUN_LEVEL = "xx_hong_run_level"

        private const val CONFIG_DUAN_LIAN_LEVEL = "xx_duan_lian_level2"

        private const val CONFIG_E_TOU_LEVEL = "xx_e_tou_level"
        private const val CONFIG_LIANG_YAN_LEVEL = "xx_liang_yan_level"

        private const val CONFIG_KAI_YAN_JIAO_LEVEL = "xx_kai_yan_jiao_level"

        private const val CONFIG_DA_YAN_TYPE = "xx_da_yan_type"
        private const val CONFIG_DA_YAN_LEVEL = "xx_da_yan_level"
        private const val CONFIG_HEI_YAN_QUAN_TYPE = "xx_hei_yan_quan_type"
        private const val CONFIG_HEI_YAN_QUAN_LEVEL = "xx_hei_yan_quan_level"
        private const val CONFIG_BI_ZI_WEI_ZHI_LEVEL = "xx_bi_zi_wei_zhi_level"
        private const val CONFIG_BAI_YA_LEVEL = "xx_bai_ya_level"
        private const val CONFIG_MEI_MAO_JIAN_JU_LEVEL = "xx_mei_mao_jian_ju_level"
        private const val CONFIG_MEI_MAO_CU_XI_LEVEL = "xx_mei_mao_cu_xi_level"
        private const val CONFIG_MEI_MAO_SHANG_XIA_LEVEL = "xx_mei_mao_shang_xia_level"
        private const val CONFIG_FA_LING_WEN_TYPE = "xx_fa_ling_wen_type"
        private const val CONFIG_FA_LING_WEN_LEVEL = "xx_fa_ling_wen_level"

        // 美妆
        private const val CONFIG_CUSTOM_MEI_MAO_TYPE = "xx_custom_meimao_type"
        private const val CONFIG_CUSTOM_MEI_MAO_LEVEL = "xx_custom_meimao_level"
        private const val CONFIG_CUSTOM_MEI_MAO_BUNDLE_PATH = "xx_custom_meimao_bundle_path"
        private const val CONFIG_CUSTOM_MEI_MAO_COLOR = "xx_custom_meimao_color"
        private const val CONFIG_CUSTOM_FEN_DI_LEVEL = "xx_custom_fendi_level"
        private const val CONFIG_CUSTOM_FEN_DI_TYPE = "xx_custom_fendi_type"
        private const val CONFIG_CUSTOM_FEN_DI_BUNDLE_PATH = "xx_custom_fendi_bundle_path"
        private const val CONFIG_CUSTOM_FEN_DI_COLOR = "xx_custom_fendi_color"
        private const val CONFIG_CUSTOM_YAN_XIAN_LEVEL = "xx_custom_yanxian_level"
        private const val CONFIG_CUSTOM_YAN_XIAN_TYPE = "xx_custom_yanxian_type"
        private const val CONFIG_CUSTOM_YAN_XIAN_BUNDLE_PATH = "xx_custom_yanxian_bundle_path"
        private const val CONFIG_CUSTOM_YAN_XIAN_COLOR = "xx_custom_yanxian_color"
        private const val CONFIG_CUSTOM_YAN_YING_LEVEL = "xx_custom_yanying_level"
        private const val CONFIG_CUSTOM_YAN_YING_TYPE = "xx_custom_yanying_type"
        private const val CONFIG_CUSTOM_YAN_YING_BUNDLE_PATH = "xx_custom_yanying_bundle_path"
        private const val CONFIG_CUSTOM_YAN_YING_COLOR = "xx_custom_yanying_color"
        private const val CONFIG_CUSTOM_YIN_YING_LEVEL = "xx_custom_yinying_level"
        private const val CONFIG_CUSTOM_YIN_YING_TYPE = "xx_custom_yinying_type"
        private const val CONFIG_CUSTOM_YIN_YING_BUNDLE_PATH = "xx_custom_yinying_bundle_path"
        private const val CONFIG_CUSTOM_YIN_YING_COLOR = "xx_custom_yinying_color"
        private const val CONFIG_CUSTOM_GAO_GUANG_LEVEL = "xx_custom_gaoguang_level"
        private const val CONFIG_CUSTOM_GAO_GUANG_TYPE = "xx_custom_gaoguang_type"
        private const val CONFIG_CUSTOM_GAO_GUANG_BUNDLE_PATH = "xx_custom_gaoguang_bundle_path"
        private const val CONFIG_CUSTOM_GAO_GUANG_COLOR = "xx_custom_gaoguang_color"
        private const val CONFIG_CUSTOM_JIE_MAO_LEVEL = "xx_custom_jiemao_level"
        private const val CONFIG_CUSTOM_JIE_MAO_TYPE = "xx_custom_jiemao_type"
        private const val CONFIG_CUSTOM_JIE_MAO_BUNDLE_PATH = "xx_custom_jiemao_bundle_path"
        private const val CONFIG_CUSTOM_JIE_MAO_COLOR = "xx_custom_jiemao_color"
        private const val CONFIG_CUSTOM_KOU_HONG_LEVEL = "xx_custom_kouhong_level"
        private const val CONFIG_CUSTOM_KOU_HONG_TYPE = "xx_custom_kouhong_type"
        private const val CONFIG_CUSTOM_KOU_HONG_LIPTYPE = "xx_custom_kouhong_liptype"
        private const val CONFIG_CUSTOM_KOU_HONG_COLOR = "xx_custom_kouhong_color"
        private const val CONFIG_CUSTOM_KOU_HONG_ISTWOCOLOR = "xx_custom_kouhong_istwocolor"
        private const val CONFIG_CUSTOM_MEI_MAO_BROW_WARP = "xx_custom_meimao_brow_warp"
        private const val CONFIG_CUSTOM_MEI_MAO_BROW_WARP_TYPE = "xx_custom_meimao_brow_warp_type"
        private const val CONFIG_CUSTOM_MEI_TONG_LEVEL = "xx_custom_meitong_level"
        private const val CONFIG_CUSTOM_MEI_TONG_TYPE = "xx_custom_meitong_type"
        private const val CONFIG_CUSTOM_MEI_TONG_BUNDLE_PATH = "xx_custom_meitong_bundle_path"
        private const val CONFIG_CUSTOM_MEI_TONG_COLOR = "xx_custom_meitong_color"
        private const val CONFIG_CUSTOM_SAI_HONG_LEVEL = "xx_custom_saihong_level"
        private const val CONFIG_CUSTOM_SAI_HONG_TYPE = "xx_custom_saihong_type"
        private const val CONFIG_CUSTOM_SAI_HONG_BUNDLE_PATH = "xx_custom_saihong_bundle_path"
        private const val CONFIG_CUSTOM_SAI_HONG_COLOR = "xx_custom_saihong_color"
        private const val CONFIG_CUSTOM_STICKER_CHECK = "xx_custom_sticker_check"

    /**
     * "xx_mo_pi2" is the exported field name for the blur style, but the style itself is stored
     * under "xx_mo_pi3_2".
     */
    private const val CONFIG_MO_PI = "xx_mo_pi2"
    /**
     * Appending "2_2" to this name gives "xx_mo_pi_level2_2", the stored blur level read by
     * loadBeauty and written by updateItemLevel.
     */
    private const val CONFIG_MO_PI_LEVEL = "xx_mo_pi_level"
    private const val CONFIG_MEI_ZHUANG_TYPE = "xx_mei_zhuang_type"
    private const val CONFIG_MEI_ZHUANG_LEVEL = "xx_mei_zhuang_level2"

    /**
     * These are the fallbacks used when a key is absent. resetBeauty writes the same values back,
     * so a reset file and an empty file apply the same look.
     */
    private const val DEFAULT_BEAUTY_HEI_YAN_QUAN = 1
    /**
     * 20219 is both the default filter type and a case in updateItemLevel, where it changes the
     * filter level.
     */
    private const val DEFAULT_BEAUTY_FLITER = 20219
    /**
     * These are indexes into beautyTabList. setBaseBeautyTabList reads tab 0,
     * setSystemMakeUpTabList reads tab 1 and setFilterTabList reads tab 2.
     */
    const val TAB_INDEX_BEAUTY = 0
    const val TAB_INDEX_MAKEUP = 1
    const val TAB_INDEX_FLITER = 2
    const val TAB_INDEX_STICKER = 3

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
    /**
     * setSystemMakeUpTabList treats 20401, this default, as no saved system makeup and leaves the
     * tab items untouched.
     */
    private const val DEFAULT_BEAUTY_SYSTEM_MAKEUP = 20401
    /**
     * closeTrtcBeauty and openTrtcBeauty only handle blur styles 3 and 4 through the TRTC manager,
     * and the default style 4 is one of them.
     */
    private const val DEFAULT_BEAUTY_MOPI = 4
    private const val DEFAULT_BEAUTY_DA_YAN = 1
    private const val DEFAULT_BEAUTY_FA_LING_WEN = 1

    /**
     * 从本地配置恢复美颜、美妆、滤镜和贴纸
     */
    fun loadBeauty(context: Context, beautyManager: TXBeautyManager?) {
        // Every key read here ends in "_2". The fallbacks match resetBeauty, so an empty file
        // replays the same values that a reset writes.
        val sp = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
        val moPiType: Int = sp.getInt("xx_mo_pi3_2", DEFAULT_BEAUTY_MOPI)
        // This concatenation spells "xx_mo_pi_level2_2", the key that the six blur item types in
        // updateItemLevel write to.
        val defMoPiLevelV2 = getFloat(sp, CONFIG_MO_PI_LEVEL + "2_2", 3f)

        // Blur is applied first, with the saved style (default 4) and level (default 3.0), and
        // setBlurLevel also receives the TRTC manager.
        FURenderHelp.setBlurLevel(moPiType, defMoPiLevelV2, beautyManager)

        // For type 0 the level falls back to 5 and goes to setWhitenessLevel. For any other type
        // it falls back to 0.5 and goes to the second variant. In both branches the unused variant
        // is set to 0 before the active one gets its level, so only one whitening runs.
        val mei_bai_type = sp.getInt("xx_mei_bai_type_2", DEFAULT_BEAUTY_MEI_BAI)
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

        // Keys read without a default fall back to 0 through getFloat.
        val defHongRun = getFloat(sp, "xx_hong_run_level_2")
        FURenderHelp.setRedLevel(defHongRun)

        val defDaYan = getFloat(
            sp,
            "xx_da_yan_level_2"
        )
        // Only types 0, 1 and 2 are handled. For each, the other two enlarging setters get 0, so
        // the saved level drives just one of them. Any other saved type applies none of the three.
        val defDaYanType = sp.getInt("xx_da_yan_type_2", DEFAULT_BEAUTY_DA_YAN)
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

        // The level, default 0.4, and the type feed a single setMingYan call that also chooses the
        // bundle. Type 0 selects BUNDLE_MING_YAN_DEFAULT and any other value selects
        // BUNDLE_MING_YAN_YAN_LI.
        val defMingyan = getFloat(
            sp,
            CONFIG_MING_YAN_LEVE + "_2",
            0.4f
        )

        val mingyanType = sp.getInt(CONFIG_MING_YAN_TYPE + "_2", 0)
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

        // This reads the duan_xiao key, which downloadBeauty fills from the xiao_lian field of an
        // imported config.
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

        // Nasolabial removal uses the same two-variant rule. Type 0 drives
        // setRemoveLawPatternLevel and any other type drives the V2 setter, with the other zeroed.
        // The default type here is 1.
        val falingwenType = sp.getInt("xx_fa_ling_wen_type_2", DEFAULT_BEAUTY_FA_LING_WEN)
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

        // Dark-circle removal also has two variants. With the default type 1, the level (default
        // 0.5) goes to setRemovePouchV2Level. Type 0 sends it to setRemovePouchLevel instead.
        val defHeiyanquan =
            getFloat(sp, "xx_hei_yan_quan_level_2", 0.5f)
        val heiyanquanType =
            sp.getInt("xx_hei_yan_quan_type_2", DEFAULT_BEAUTY_HEI_YAN_QUAN)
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
        // Only setForHeadLevel is restored here. clearFaceUnityBeauty also resets
        // setForHeadV2Level, which this method never sets.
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

        // System makeup is replayed before the filter. loadMakeUp opens the same preferences file
        // on its own.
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
        // The filter path takes priority over the type. A path containing ".png" is a lookup
        // image: the FaceUnity filter is cleared and the image is loaded asynchronously, so the
        // TRTC filter only changes once Coil delivers the bitmap. Any other path is a FaceUnity
        // filter, and the TRTC filter is cleared instead.
        if (null != path && !TextUtils.isEmpty(path)) {
            if (path.contains(".png")) {
                FURenderHelp.clearFaceUnityFilter()
                loadImageDrawable(context, path) { bitmap ->
                    beautyManager?.setFilter(bitmap)
                    // filterlevel is captured by the callback and applied after the bitmap
                    // arrives, which can be after loadBeauty has returned.
                    beautyManager?.setFilterStrength(filterlevel)
                }
            } else {
                FURenderHelp.clearTrtcFilter(beautyManager)
                FURenderHelp.setFaceUnityFilter(path, filterlevel)
            }
        } else {
            // With no path, the built-in filter chosen by type goes to the TRTC manager. When
            // nothing is saved, that means type 20219 at level 0.4.
            FURenderHelp.clearFaceUnityFilter()
            FURenderHelp.setTrtcFilter(filterType, filterlevel, beautyManager)
        }

        //                 获取上次使用
        val items = sp.getString(
            "xx_sticker_path_2",
            ""
        ).toString()
        // The sticker path saved by updateSticker is applied last. When none is saved,
        // changeSticker receives the empty string.
        FURenderHelp.changeSticker(
            items
        )
    }

    /**
     * Replays the saved system makeup. Type 2, which is also the default, means none was chosen:
     * clearMakeUp runs, its callback writes 2 back, and the method returns. Otherwise
     * setSystemMakeUp gets the saved bundle path, json path, level (default 0.2) and is-new flag,
     * with empty paths passed unchanged.
     */
    fun loadMakeUp(context: Context) {
        val sp = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)

        val type =
            sp.getInt(CONFIG_MEI_ZHUANG_TYPE + "_2", 2)

        // 类型2表示未选美妆
        if (type == 2) {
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
        val isNew =
            sp.getInt("xx_mei_zhuang_is_new_2", 0)
        val level = getFloat(
            sp,
            CONFIG_MEI_ZHUANG_LEVEL + "_2",
            0.2f
        )

        // The bundle type saved under "xx_mei_zhuang_bundle_type_2" is not read here. Only the
        // paths, level and flag reach the renderer.
        FURenderHelp.setSystemMakeUp(bundlePath, jsonPath, level, isNew)

    }


    /**
     * Stores every beauty value of [config] in SharedPreferences, then reloads the beauty settings.
     * Custom makeup values are only stored when the config carries them.
     */
    fun downloadBeauty(context: Context, config: JSONObject, beautyManager: TXBeautyManager?) {
        // The whole import runs inside one try. Any JSONException or NumberFormatException is
        // printed and swallowed, and the loadBeauty call and the event at the end are then
        // skipped.
        try {
            val pre = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
            // getJSONObject throws when the "android_beauty_param_faceunity" object is absent, so
            // nothing is written in that case.
            val param = config.getJSONObject("android_beauty_param_faceunity")
            // Every toFloat and toInt in this chain runs before apply. An absent field makes
            // optString return "", which toFloat rejects, so a single missing or non-numeric level
            // aborts the chain and none of these values are saved. Fields read with optInt or
            // optBoolean fall back to 0 or false instead. The xiao_lian field lands under the
            // duan_xiao key.
            pre.edit().putInt("xx_mo_pi3_2", param.optInt("xx_mo_pi2"))
                    .putFloat("xx_mo_pi_level2_2", param.optString("xx_mo_pi_level").toFloat())
                    .putFloat("xx_mei_bai_level2_2", param.optString("xx_mei_bai_level").toFloat())
                    .putFloat("xx_fu_mei_bai_level2_2", param.optString("xx_fu_mei_bai_level").toFloat())
                    .putFloat("xx_hong_run_level_2", param.optString("xx_hong_run_level").toFloat())
                    .putFloat("xx_da_yan_level_2", param.optString("xx_da_yan_level").toFloat())
                    .putFloat("xx_shou_lian_level_2", param.optString("xx_shou_lian_level").toFloat())
                    .putFloat("xx_zhai_lian_level_2", param.optString("xx_zhai_lian_level").toFloat())
                    .putFloat("xx_v_lian_level_2", param.optString("xx_v_lian_level").toFloat())
                    .putFloat("xx_xiaba_level_2", param.optString("xx_xiaba_level").toFloat())
                    .putFloat("xx_duan_lian_level2_2", param.optString("xx_duan_lian_level2").toFloat())
                    .putFloat("xx_duan_xiao_level_2", param.optString("xx_xiao_lian_level").toFloat())
                    .putFloat("xx_shou_bi_level_2", param.optString("xx_shou_bi_level").toFloat())
                    .putFloat("xx_liang_yan_level_2", param.optString("xx_liang_yan_level").toFloat())
                    .putFloat("xx_bai_ya_level_2", param.optString("xx_bai_ya_level").toFloat())
                    .putFloat("xx_fa_ling_wen_level_2", param.optString("xx_fa_ling_wen_level").toFloat())
                    .putFloat("xx_yan_ju_level_2", param.optString("xx_yan_ju_level").toFloat())
                    .putFloat("xx_yan_jing_jiao_du_level_2", param.optString("xx_yan_jing_jiao_du_level").toFloat())
                    .putFloat("xx_zui_xing_level_2", param.optString("xx_zui_xing_level").toFloat())
                    .putFloat("xx_bi_zi_wei_zhi_level_2", param.optString("xx_bi_zi_wei_zhi_level").toFloat())
                    .putFloat("xx_qing_xi_level_2", param.optString("xx_qing_xi_level").toFloat())
                    .putFloat("xx_hei_yan_quan_level_2",  param.optString("xx_hei_yan_quan_level").toFloat())
                    .putFloat("xx_shou_quan_gu_level_2", param.optString("xx_shou_quan_gu_level").toFloat())
                    .putFloat("xx_shou_he_gu_level_2", param.optString("xx_shou_he_gu_level").toFloat())
                    .putFloat("xx_e_tou_level_2", param.optString("xx_e_tou_level").toFloat())
                    .putFloat("xx_ren_zhong_level_2", param.optString("xx_ren_zhong_level").toFloat())
                    .putFloat("xx_wu_guan_level_2", param.optString("xx_wu_guan_level").toFloat())
                    .putFloat("xx_mei_mao_cu_xi_level_2", param.optString("xx_mei_mao_cu_xi_level").toFloat())
                    .putFloat("xx_mei_mao_shang_xia_level_2", param.optString("xx_mei_mao_shang_xia_level").toFloat())
                    .putFloat("xx_mei_mao_jian_ju_level_2", param.optString("xx_mei_mao_jian_ju_level").toFloat())
                    .putFloat("xx_zui_chun_hou_du_level_2", param.optString("xx_zui_chun_hou_du_level").toFloat())
                    .putFloat("xx_yan_jing_wei_zhi_level_2", param.optString("xx_yan_jing_wei_zhi_level").toFloat())
                    .putFloat("xx_yan_lian_xia_zhi_level_2", param.optString("xx_yan_lian_xia_zhi_level").toFloat())
                    .putFloat("xx_wei_xiao_zui_jiao_level_2", param.optString("xx_wei_xiao_zui_jiao_level").toFloat())
                    .putFloat("xx_yuan_yan_level_2", param.optString("xx_yuan_yan_level").toFloat())
                    .putFloat("xx_kai_yan_jiao_level_2", param.optString("xx_kai_yan_jiao_level").toFloat())
                    .putInt("xx_mei_zhuang_type_2", param.optInt("xx_mei_zhuang_type"))
                    .putFloat("xx_mei_zhuang_level2_2", param.optString("xx_mei_zhuang_level2").toFloat())
                    .putString("xx_mei_zhuang_bundle_path2_2", param.optString("xx_mei_zhuang_bundle_path2"))
                    .putInt("xx_mei_zhuang_bundle_type_2", param.optInt("xx_mei_zhuang_bundle_type"))
                    .putString("xx_mei_zhuang_json_path_2", param.optString("xx_mei_zhuang_json_path"))
                    .putInt("xx_mei_zhuang_is_new_2", param.optInt("xx_mei_zhuang_is_new"))
                    .putBoolean("xx_mei_zhuang_flip_point_2", param.optBoolean("xx_mei_zhuang_flip_point"))
                    .putInt("xx_mei_bai_type_2", param.optString("xx_mei_bai_type").toInt())
                    .putInt("xx_da_yan_type_2", param.optString("xx_da_yan_type").toInt())
                    .putInt("xx_hei_yan_quan_type_2", param.optString("xx_hei_yan_quan_type").toInt())
                    .putFloat("xx_ming_yan_level_2", param.optString("xx_ming_yan_level").toFloat())
                    .putInt("xx_fa_ling_wen_type_2", param.optString("xx_fa_ling_wen_type").toInt())
                    .putInt("xx_ming_yan_type_2", param.optInt("xx_ming_yan_type"))
                    .putFloat("xx_lv_jing_level2_2", param.optString("xx_lv_jing_level2").toFloat())
                    .putInt("xx_lv_jing_type_2", param.optInt("xx_lv_jing_type"))
                    .putString("xx_lv_jing_path_2", param.optString("xx_lv_jing_path"))
                    .putBoolean("xx_custom_sticker_check_2", param.optString("xx_custom_sticker_check").toBoolean()).apply()

            // Custom makeup is imported only when the config carries xx_custom_fendi_level. This
            // is a second edit applied on its own, so if one of its fields fails, the base values
            // above stay saved while loadBeauty is skipped. Each type falls back to its category's
            // first id, for example "30101" for foundation.
            if (param.has("xx_custom_fendi_level")) {
                pre.edit().putFloat("xx_custom_fendi_level_2", param.optString("xx_custom_fendi_level").toFloat())
                        .putString("xx_custom_fendi_bundle_path_2", param.optString("xx_custom_fendi_bundle_path"))
                        .putFloat("xx_custom_kouhong_level_2", param.optString("xx_custom_kouhong_level").toFloat())
                        .putFloat("xx_custom_kouhong_istwocolor_2", param.optString("xx_custom_kouhong_istwocolor").toFloat())
                        .putFloat("xx_custom_kouhong_liptype_2", param.optString("xx_custom_kouhong_liptype").toFloat())
                        .putFloat("xx_custom_saihong_level_2", param.optString("xx_custom_saihong_level").toFloat())
                        .putString("xx_custom_saihong_bundle_path_2", param.optString("xx_custom_saihong_bundle_path"))
                        .putFloat("xx_custom_meimao_level_2", param.optString("xx_custom_meimao_level").toFloat())
                        .putString("xx_custom_meimao_bundle_path_2", param.optString("xx_custom_meimao_bundle_path"))
                        .putFloat("xx_custom_meimao_brow_warp_2", param.optString("xx_custom_meimao_brow_warp").toFloat())
                        .putFloat("xx_custom_meimao_brow_warp_type_2", param.optString("xx_custom_meimao_brow_warp_type").toFloat())
                        .putFloat("xx_custom_yanying_level_2", param.optString("xx_custom_yanying_level").toFloat())
                        .putString("xx_custom_yanying_bundle_path_2", param.optString("xx_custom_yanying_bundle_path"))
                        .putFloat("xx_custom_yanxian_level_2", param.optString("xx_custom_yanxian_level").toFloat())
                        .putString("xx_custom_yanxian_bundle_path_2", param.optString("xx_custom_yanxian_bundle_path"))
                        .putFloat("xx_custom_jiemao_level_2", param.optString("xx_custom_jiemao_level").toFloat())
                        .putString("xx_custom_jiemao_bundle_path_2", param.optString("xx_custom_jiemao_bundle_path"))
                        .putFloat("xx_custom_gaoguang_level_2", param.optString("xx_custom_gaoguang_level").toFloat())
                        .putString("xx_custom_gaoguang_bundle_path_2", param.optString("xx_custom_gaoguang_bundle_path"))
                        .putFloat("xx_custom_yinying_level_2", param.optString("xx_custom_yinying_level").toFloat())
                        .putString("xx_custom_yinying_bundle_path_2", param.optString("xx_custom_yinying_bundle_path"))
                        .putFloat("xx_custom_meitong_level_2", param.optString("xx_custom_meitong_level").toFloat())
                        .putString("xx_custom_meitong_bundle_path_2", param.optString("xx_custom_meitong_bundle_path"))
                        .putInt("xx_custom_fendi_type_2", param.optString("xx_custom_fendi_type", "30101").toInt())
                        .putInt("xx_custom_kouhong_type_2", param.optString("xx_custom_kouhong_type", "30201").toInt())
                        .putInt("xx_custom_saihong_type_2", param.optString("xx_custom_saihong_type", "30301").toInt())
                        .putInt("xx_custom_meimao_type_2", param.optString("xx_custom_meimao_type", "30401").toInt())
                        .putInt("xx_custom_yanying_type_2", param.optString("xx_custom_yanying_type", "30501").toInt())
                        .putInt("xx_custom_yanxian_type_2", param.optString("xx_custom_yanxian_type", "30601").toInt())
                        .putInt("xx_custom_jiemao_type_2", param.optString("xx_custom_jiemao_type", "30701").toInt())
                        .putInt("xx_custom_gaoguang_type_2", param.optString("xx_custom_gaoguang_type", "30801").toInt())
                        .putInt("xx_custom_yinying_type_2", param.optString("xx_custom_yinying_type", "30901").toInt())
                        .putInt("xx_custom_meitong_type_2", param.optString("xx_custom_meitong_type", "31001").toInt()).apply()
                // Colors arrive as comma-joined strings. getStringToFloatArray turns a string
                // without a comma, including "", into four zeros. Each putFloatArray call is its
                // own write.
                putFloatArray(pre, "xx_custom_fendi_color_2", getStringToFloatArray(param.optString("xx_custom_fendi_color")));
                putFloatArray(pre, "xx_custom_kouhong_color_2", getStringToFloatArray(param.optString("xx_custom_kouhong_color")));
                putFloatArray(pre, "xx_custom_saihong_color_2", getStringToFloatArray(param.optString("xx_custom_saihong_color")));
                putFloatArray(pre, "xx_custom_meimao_color_2", getStringToFloatArray(param.optString("xx_custom_meimao_color")));
                putFloatArray(pre, "xx_custom_yanying_color_2", getStringToFloatArray(param.optString("xx_custom_yanying_color")));
                putFloatArray(pre, "xx_custom_yanxian_color_2", getStringToFloatArray(param.optString("xx_custom_yanxian_color")));
                putFloatArray(pre, "xx_custom_jiemao_color_2", getStringToFloatArray(param.optString("xx_custom_jiemao_color")));
                putFloatArray(pre, "xx_custom_gaoguang_color_2", getStringToFloatArray(param.optString("xx_custom_gaoguang_color")));
                putFloatArray(pre, "xx_custom_yinying_color_2", getStringToFloatArray(param.optString("xx_custom_yinying_color")));
                putFloatArray(pre, "xx_custom_meitong_color_2", getStringToFloatArray(param.optString("xx_custom_meitong_color")));
            }
            // The stored values are applied immediately. loadBeauty reads them back from the same
            // file, which apply has already updated in memory.
            loadBeauty(context, beautyManager)
            // EventBusUtils.downLoadConfig is reached only when both storing and replay finished
            // without throwing.
            EventBusUtils.downLoadConfig()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Reads the saved beauty, filter and makeup settings and returns them as strings keyed by setting name.
     */
    fun getJson(context: Context): Map<String, String> {
        // The map keys are the unsuffixed CONFIG_ field names that downloadBeauty reads, so the
        // result has the shape of an importable config. All values are strings; for example, a
        // saved blur level of 3.0f comes out as "3.0".
        val map: MutableMap<String, String> = HashMap()
        val sharedPreferences = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
        //美颜信息
        map["xx_mo_pi2"] = sharedPreferences.getInt("xx_mo_pi3_2", DEFAULT_BEAUTY_MOPI).toString()
        map["xx_mo_pi_level"] = getFloat(sharedPreferences, "xx_mo_pi_level2_2", 3f).toString()
        map["xx_mei_bai_level"] = getFloat(sharedPreferences, "xx_mei_bai_level2_2", 5f).toString()
        map["xx_fu_mei_bai_level"] =
            getFloat(sharedPreferences, "xx_fu_mei_bai_level2_2").toString()
        map["xx_mei_bai_type"] = sharedPreferences.getInt("xx_mei_bai_type_2", DEFAULT_BEAUTY_MEI_BAI).toString()
        map["xx_ming_yan_level"] = getFloat(sharedPreferences, "xx_ming_yan_level_2", 0.4f).toString()
        map["xx_ming_yan_type"] = sharedPreferences.getInt("xx_ming_yan_type_2", 0).toString()
        map["xx_hong_run_level"] = getFloat(sharedPreferences, "xx_hong_run_level_2").toString()
        map["xx_da_yan_level"] = getFloat(sharedPreferences, "xx_da_yan_level_2").toString()
        map["xx_da_yan_type"] = sharedPreferences.getInt("xx_da_yan_type_2", DEFAULT_BEAUTY_DA_YAN).toString()
        map["xx_shou_lian_level"] = getFloat(sharedPreferences, "xx_shou_lian_level_2", 0.3f).toString()
        map["xx_zhai_lian_level"] =
            getFloat(sharedPreferences, "xx_zhai_lian_level_2").toString()
        map["xx_v_lian_level"] = getFloat(sharedPreferences, "xx_v_lian_level_2", 0.2f).toString()
        map["xx_xiaba_level"] = getFloat(sharedPreferences, "xx_xiaba_level_2", 0.5f).toString()
        map["xx_duan_lian_level2"] = getFloat(sharedPreferences, "xx_duan_lian_level2_2", 0.2f).toString()
        // This value is stored under duan_xiao and exported under xiao_lian, the reverse of the
        // mapping in downloadBeauty.
        map["xx_xiao_lian_level"] = getFloat(sharedPreferences, "xx_duan_xiao_level_2", 0.2f).toString()
        map["xx_shou_bi_level"] = getFloat(sharedPreferences, "xx_shou_bi_level_2").toString()
        map["xx_liang_yan_level"] = getFloat(sharedPreferences, "xx_liang_yan_level_2", 0.3f).toString()
        map["xx_bai_ya_level"] = getFloat(sharedPreferences, "xx_bai_ya_level_2").toString()
        map["xx_fa_ling_wen_level"] = getFloat(sharedPreferences, "xx_fa_ling_wen_level_2").toString()
        map["xx_fa_ling_wen_type"] = sharedPreferences.getInt("xx_fa_ling_wen_type_2", DEFAULT_BEAUTY_FA_LING_WEN).toString()
        map["xx_yan_ju_level"] = getFloat(sharedPreferences, "xx_yan_ju_level_2", 0.5f).toString()
        map["xx_yan_jing_jiao_du_level"] =
            getFloat(sharedPreferences, "xx_yan_jing_jiao_du_level_2", 0.5f).toString()
        map["xx_zui_xing_level"] = getFloat(sharedPreferences, "xx_zui_xing_level_2", 0.5f).toString()
        map["xx_bi_zi_wei_zhi_level"] =
            getFloat(sharedPreferences, "xx_bi_zi_wei_zhi_level_2", 0.5f).toString()
        map["xx_qing_xi_level"] = getFloat(sharedPreferences, "xx_qing_xi_level_2", 0.3f).toString()
        map["xx_hei_yan_quan_level"] = getFloat(sharedPreferences, "xx_hei_yan_quan_level_2", 0.5f).toString()
        map["xx_hei_yan_quan_type"] = sharedPreferences.getInt("xx_hei_yan_quan_type_2", DEFAULT_BEAUTY_HEI_YAN_QUAN).toString()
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
        map["xx_lv_jing_type"] = sharedPreferences.getInt("xx_lv_jing_type_2", DEFAULT_BEAUTY_FLITER).toString()
        // Because of the "" default, an unset path is exported as an empty string rather than
        // "null".
        map["xx_lv_jing_path"] = sharedPreferences.getString("xx_lv_jing_path_2", "").toString()
        //美妆
        map["xx_mei_zhuang_level2"] = getFloat(sharedPreferences, "xx_mei_zhuang_level2_2", 0.2f).toString()
        map["xx_mei_zhuang_bundle_path2"] =
            sharedPreferences.getString("xx_mei_zhuang_bundle_path2_2", "").toString()
        map["xx_mei_zhuang_bundle_type"] =
            sharedPreferences.getInt("xx_mei_zhuang_bundle_type_2", DEFAULT_BEAUTY_SYSTEM_MAKEUP).toString()
        map["xx_mei_zhuang_json_path"] =
            sharedPreferences.getString("xx_mei_zhuang_json_path_2", "").toString()
        map["xx_mei_zhuang_is_new"] = sharedPreferences.getInt("xx_mei_zhuang_is_new_2", 0).toString()
        map["xx_mei_zhuang_type"] = sharedPreferences.getInt("xx_mei_zhuang_type_2", 2).toString()
        map["xx_mei_zhuang_flip_point"] =
            sharedPreferences.getBoolean("xx_mei_zhuang_flip_point_2", false).toString()
        //粉底
        map["xx_custom_fendi_level"] = getFloat(sharedPreferences, "xx_custom_fendi_level_2").toString()
        map["xx_custom_fendi_bundle_path"] =
            sharedPreferences.getString("xx_custom_fendi_bundle_path_2", "").toString()
        // Colors go through getFloatArray and back to text. An unsaved color exports as
        // "0.0,0.0,0.0,0.0", and a saved one keeps Kotlin's float formatting.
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

        return map
    }

    /**
     * Switches the effects off in the renderer without touching SharedPreferences, so a later
     * loadBeauty or openTrtcBeauty can restore them from the saved values.
     */
    fun clearFaceUnityBeauty(mTxBeautyManager: TXBeautyManager?) {
        //对应技能栏的磨皮、美白、红润、大眼、瘦脸
        FURenderHelp.setBlurLevel(2, 0.0f, null)
        FURenderHelp.setWhitenessLevel(0.0f, mTxBeautyManager)
        FURenderHelp.setFuWhitenessLevel(0.0f)
        FURenderHelp.setFuWhitenessV2Level(0.0f)
        FURenderHelp.setRedLevel(0.0f)
        // Every variant of each two- or three-way effect is zeroed, because the saved type that
        // decides which variant is live is not consulted here.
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
        // These shape settings are set to 0.5 rather than 0, the same value loadBeauty and
        // resetBeauty use as their defaults for these setters.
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


    /**
     * Writes defaults for the saved keys in one edit and then the ten color strings, but calls no
     * renderer setter. Call loadBeauty afterwards to see the result.
     */
    fun resetBeauty(context: Context) {
        val sp = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
        // Each value here equals the fallback the readers use, for example blur style 4 at level
        // 3.0, filter type 20219 at 0.4, and system makeup bundle type 20401. Custom types return
        // to each category's first id and their levels to 0. xx_mei_zhuang_type_2 is not in this
        // list, so whether loadMakeUp applies system makeup is not changed by a reset.
        sp.edit()
                .putInt("xx_mo_pi3_2", DEFAULT_BEAUTY_MOPI)
                .putString("xx_sticker_path_2", "")
                .putFloat("xx_mo_pi_level2_2", 3.0f)
                .putFloat("xx_mei_bai_level2_2", 5.0f)
                .putFloat("xx_fu_mei_bai_level2_2", 0.5f)
                .putInt("xx_mei_bai_type_2", DEFAULT_BEAUTY_MEI_BAI)
                .putFloat("xx_ming_yan_level_2", 0.4f)
                .putInt("xx_ming_yan_type_2", 0)
                .putFloat("xx_hong_run_level_2", 0.0f)
                .putFloat("xx_da_yan_level_2", 0.0f)
                .putInt("xx_da_yan_type_2", DEFAULT_BEAUTY_DA_YAN)
                .putFloat("xx_shou_lian_level_2", 0.3f)
                .putFloat("xx_zhai_lian_level_2", 0.0f)
                .putFloat("xx_v_lian_level_2", 0.2F)
                .putFloat("xx_xiaba_level_2", 0.5f)
                .putFloat("xx_duan_lian_level2_2", 0.2F)
                .putFloat("xx_duan_xiao_level_2", 0.2F)
                .putFloat("xx_shou_bi_level_2", 0f)
                .putFloat("xx_liang_yan_level_2", 0.3F)
                .putFloat("xx_bai_ya_level_2", 0.0f)
                .putFloat("xx_fa_ling_wen_level_2", 0.0f)
                .putInt("xx_fa_ling_wen_type_2", DEFAULT_BEAUTY_FA_LING_WEN)
                .putFloat("xx_yan_ju_level_2", 0.5f)
                .putFloat("xx_yan_jing_jiao_du_level_2", 0.5f)
                .putFloat("xx_zui_xing_level_2", 0.5f)
                .putFloat("xx_bi_zi_wei_zhi_level_2", 0.5f)
                .putFloat("xx_qing_xi_level_2", 0.3F)
                .putFloat("xx_hei_yan_quan_level_2", 0.5f)
                .putInt("xx_hei_yan_quan_type_2", DEFAULT_BEAUTY_HEI_YAN_QUAN)
                .putFloat("xx_shou_quan_gu_level_2", 0.0f)
                .putFloat("xx_shou_he_gu_level_2", 0.0f)
                .putFloat("xx_e_tou_level_2", 0.5F)
                .putFloat("xx_ren_zhong_level_2", 0.5F)
                .putFloat("xx_wu_guan_level_2", 0.0F)
                .putFloat("xx_mei_mao_cu_xi_level_2", 0.5F)
                .putFloat("xx_mei_mao_shang_xia_level_2", 0.5F)
                .putFloat("xx_mei_mao_jian_ju_level_2", 0.5F)
                .putFloat("xx_zui_chun_hou_du_level_2", 0.5F)
                .putFloat("xx_yan_jing_wei_zhi_level_2", 0.5F)
                .putFloat("xx_yan_lian_xia_zhi_level_2", 0f)
                .putFloat("xx_wei_xiao_zui_jiao_level_2", 0f)
                .putFloat("xx_yuan_yan_level_2", 0.5f)
                .putFloat("xx_kai_yan_jiao_level_2", 0f)
                .putFloat("xx_lv_jing_level2_2", 0.4F)
                .putString("xx_lv_jing_path_2", "")
                .putInt("xx_lv_jing_type_2", DEFAULT_BEAUTY_FLITER)
                .putFloat("xx_mei_zhuang_level2_2", 0.2f)
                .putString("xx_mei_zhuang_bundle_path2_2", "")
                .putInt("xx_mei_zhuang_bundle_type_2", DEFAULT_BEAUTY_SYSTEM_MAKEUP)
                .putString("xx_mei_zhuang_json_path_2", "")
                .putInt("xx_mei_zhuang_is_new_2", 0)
                .putBoolean("xx_mei_zhuang_flip_point_2", false)
                .putFloat("xx_custom_fendi_level_2", 0.0f)
                .putString("xx_custom_fendi_bundle_path_2", "")
                .putFloat("xx_custom_kouhong_level_2", 0.0f)
                .putFloat("xx_custom_kouhong_istwocolor_2", 0.0f)
                .putFloat("xx_custom_kouhong_liptype_2", 0.0f)
                .putFloat("xx_custom_saihong_level_2", 0.0f)
                .putString("xx_custom_saihong_bundle_path_2", "")
                .putFloat("xx_custom_meimao_level_2", 0.0f)
                .putString("xx_custom_meimao_bundle_path_2", "")
                .putFloat("xx_custom_meimao_brow_warp_2", 0.0f)
                .putFloat("xx_custom_meimao_brow_warp_type_2", 0.0f)
                .putFloat("xx_custom_yanying_level_2", 0.0f)
                .putString("xx_custom_yanying_bundle_path_2", "")
                .putFloat("xx_custom_yanxian_level_2", 0.0f)
                .putString("xx_custom_yanxian_bundle_path_2", "")
                .putFloat("xx_custom_jiemao_level_2", 0f)
                .putString("xx_custom_jiemao_bundle_path_2", "")
                .putFloat("xx_custom_gaoguang_level_2", 0f)
                .putString("xx_custom_gaoguang_bundle_path_2", "")
                .putFloat("xx_custom_yinying_level_2", 0f)
                .putString("xx_custom_yinying_bundle_path_2", "")
                .putFloat("xx_custom_meitong_level_2", 0f)
                .putString("xx_custom_meitong_bundle_path_2", "")
                .putInt("xx_custom_fendi_type_2", 30101)
                .putInt("xx_custom_kouhong_type_2", 30201)
                .putInt("xx_custom_saihong_type_2", 30301)
                .putInt("xx_custom_meimao_type_2", 30401)
                .putInt("xx_custom_yanying_type_2", 30501)
                .putInt("xx_custom_yanxian_type_2", 30601)
                .putInt("xx_custom_jiemao_type_2", 30701)
                .putInt("xx_custom_gaoguang_type_2", 30801)
                .putInt("xx_custom_yinying_type_2", 30901)
                .putInt("xx_custom_meitong_type_2", 31001)
                .putBoolean("xx_custom_sticker_check_2", false)
                .apply()

        // Colors are written as zero arrays, four floats each and twelve for eye shadow. For
        // example, four zeros are stored as "0.0,0.0,0.0,0.0" and read back by getFloatArray as a
        // size-4 array.
        putFloatArray(sp, "xx_custom_fendi_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_kouhong_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_saihong_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_meimao_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_yanying_color_2", FloatArray(12))
        putFloatArray(sp, "xx_custom_yanxian_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_jiemao_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_gaoguang_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_yinying_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_meitong_color_2", FloatArray(4))
    }

    // Tab 0 is the base beauty tab; its items are filled from the saved levels in display order.
    fun setBaseBeautyTabList(context: Context, beautyInfo: BeautyInfo): List<ItemInfo> {
        // Fills the items by fixed position, so tab 0 must hold at least 35 items in exactly this
        // order; a shorter list throws IndexOutOfBoundsException. The defaults repeat
        // loadBeauty's, so the sliders show what loadBeauty applied.
        val sp = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
        beautyInfo.beautyTabList[0].tabItemList[0].setItemLevel(getFloat(sp, "xx_mo_pi_level2_2", 3.0f))
        // Index 1 shows whichever whitening level is live under the saved type: type 0 shows the
        // level with default 5, any other type shows the second variant with default 0.5.
        beautyInfo.beautyTabList[0].tabItemList[1].setItemLevel(
                if (sp.getInt("xx_mei_bai_type_2", DEFAULT_BEAUTY_MEI_BAI) == 0) getFloat(sp, "xx_mei_bai_level2_2", 5.0f)
                else getFloat(sp, "xx_fu_mei_bai_level2_2", 0.5f)
        )
        beautyInfo.beautyTabList[0].tabItemList[2].setItemLevel(getFloat(sp, "xx_ming_yan_level_2", 0.4f))
        beautyInfo.beautyTabList[0].tabItemList[3].setItemLevel(getFloat(sp, "xx_hong_run_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[4].setItemLevel(getFloat(sp, "xx_qing_xi_level_2", 0.3f))
        beautyInfo.beautyTabList[0].tabItemList[5].setItemLevel(getFloat(sp, "xx_shou_lian_level_2", 0.3f))
        beautyInfo.beautyTabList[0].tabItemList[6].setItemLevel(getFloat(sp, "xx_v_lian_level_2", 0.2f))
        beautyInfo.beautyTabList[0].tabItemList[7].setItemLevel(getFloat(sp, "xx_zhai_lian_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[8].setItemLevel(getFloat(sp, "xx_duan_lian_level2_2", 0.2f))
        beautyInfo.beautyTabList[0].tabItemList[9].setItemLevel(getFloat(sp, "xx_duan_xiao_level_2", 0.2f))
        beautyInfo.beautyTabList[0].tabItemList[10].setItemLevel(getFloat(sp, "xx_shou_he_gu_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[11].setItemLevel(getFloat(sp, "xx_shou_quan_gu_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[12].setItemLevel(getFloat(sp, "xx_e_tou_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[13].setItemLevel(getFloat(sp, "xx_xiaba_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[14].setItemLevel(getFloat(sp, "xx_wu_guan_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[15].setItemLevel(getFloat(sp, "xx_yuan_yan_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[16].setItemLevel(getFloat(sp, "xx_da_yan_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[17].setItemLevel(getFloat(sp, "xx_liang_yan_level_2", 0.3f))
        beautyInfo.beautyTabList[0].tabItemList[18].setItemLevel(getFloat(sp, "xx_hei_yan_quan_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[19].setItemLevel(getFloat(sp, "xx_kai_yan_jiao_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[20].setItemLevel(getFloat(sp, "xx_yan_ju_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[21].setItemLevel(getFloat(sp, "xx_yan_jing_jiao_du_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[22].setItemLevel(getFloat(sp, "xx_yan_jing_wei_zhi_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[23].setItemLevel(getFloat(sp, "xx_yan_lian_xia_zhi_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[24].setItemLevel(getFloat(sp, "xx_mei_mao_cu_xi_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[25].setItemLevel(getFloat(sp, "xx_mei_mao_shang_xia_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[26].setItemLevel(getFloat(sp, "xx_mei_mao_jian_ju_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[27].setItemLevel(getFloat(sp, "xx_shou_bi_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[28].setItemLevel(getFloat(sp, "xx_bi_zi_wei_zhi_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[29].setItemLevel(getFloat(sp, "xx_ren_zhong_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[30].setItemLevel(getFloat(sp, "xx_fa_ling_wen_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[31].setItemLevel(getFloat(sp, "xx_bai_ya_level_2"))
        beautyInfo.beautyTabList[0].tabItemList[32].setItemLevel(getFloat(sp, "xx_zui_xing_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[33].setItemLevel(getFloat(sp, "xx_zui_chun_hou_du_level_2", 0.5f))
        beautyInfo.beautyTabList[0].tabItemList[34].setItemLevel(getFloat(sp, "xx_wei_xiao_zui_jiao_level_2"))

        // Returns the mutated item list of tab 0 itself, not a copy.
        return beautyInfo.beautyTabList[0].tabItemList
    }


    /**
     * 美妆初始化数值
     * 美瞳类型  int
     * 美瞳程度  float
     * 颜色 float[]
     *
     * 口红类型  int
     * 口红程度 float
     * 颜色 float[]
     *
     * 腮红类型  int
     * 腮红程度 float
     * 颜色 float[]
     *
     * 眉毛类型  int
     * 眉毛程度 float
     * 颜色 float[]
     *
     * 眼影类型  int
     * 眼影程度 float
     * 颜色 float[]
     *
     * 眼线类型  int
     * 眼线程度 float
     * 颜色 float[]
     *
     * 睫毛类型  int
     * 睫毛程度 float
     * 颜色 float[]
     *
     * 高光类型  int
     * 高光程度 float
     * 颜色 float[]
     *
     * 阴影类型  int
     * 阴影程度 float
     * 颜色 float[]
     *
     * 粉底类型  int
     * 粉底程度 float
     */
    // 获取自定义妆容
    fun setCustomMakeUpBeautyTabList(context: Context, beautyInfo: BeautyInfo): BeautyInfo {
        // beauty_make_up_list must hold ten categories in this order: pupil, lip, blusher,
        // eyebrow, eye shadow, eyeliner, eyelash, highlight, shadow and foundation, matching the
        // setters in updateCustomMakeUp. A saved type equal to the category's first id, which is
        // also the default, means no custom choice.
        val preferences = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
        // Example for the first category: a saved pupil type of 31003 finds the item whose
        // itemType is 31003, gives it the saved level and color, selects its index, and resets
        // every other item to the first entry of its item_color_list.
        var type = preferences.getInt("xx_custom_meitong_type_2", 31001)
        var level: Float
        // If no item carries the saved type, modify is still set to true but no selection, level
        // or color changes.
        if (type != 31001) {
            level = getFloat(preferences,"xx_custom_meitong_level_2")
            beautyInfo.beauty_make_up_list[0].modify = true
            val items = beautyInfo.beauty_make_up_list[0].tabItemList
            for (index in items.indices) {
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[0].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[0].custom_make_up_select = index
                    for (jndex in items.indices) {
                        if (index == jndex) {
                            // The saved color comes back as written. An unsaved color is four
                            // zeros.
                            val color_array = getFloatArray(preferences,"xx_custom_meitong_color_2")
                            items[jndex].item_color = color_array
                        } else {
                            items[jndex].item_color = items[jndex].item_color_list[0]
                        }
                    }
                    // break stops after the first item with a matching type, so a duplicate type
                    // later in the list is never selected.
                    break
                }
            }
        }else {
            // With no saved choice, the selection returns to index 0, modify is cleared, and every
            // item goes back to its first listed color. item_color_list must be non-empty or the
            // [0] lookup throws.
            beautyInfo.beauty_make_up_list[0].custom_make_up_select = 0
            beautyInfo.beauty_make_up_list[0].modify = false
            val items = beautyInfo.beauty_make_up_list[0].tabItemList
            for (i in items) {
                i.item_color = i.item_color_list[0]
            }
        }

        type = preferences.getInt("xx_custom_kouhong_type_2", 30201)
        if (type != 30201) {
            level = getFloat(preferences,"xx_custom_kouhong_level_2")
            beautyInfo.beauty_make_up_list[1].modify = true
            val items = beautyInfo.beauty_make_up_list[1].tabItemList
            for (index in items.indices) {
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[1].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[1].custom_make_up_select = index
                    for (jndex in items.indices) {
                        if (index == jndex) {
                            val color_array = getFloatArray(preferences,"xx_custom_kouhong_color_2")
                            items[jndex].item_color = color_array
                        } else {
                            items[jndex].item_color = items[jndex].item_color_list[0]
                        }
                    }
                    break
                }
            }
        }else {
            beautyInfo.beauty_make_up_list[1].modify = false
            beautyInfo.beauty_make_up_list[1].custom_make_up_select = 0
            val items = beautyInfo.beauty_make_up_list[1].tabItemList
            for (i in items) {
                i.item_color = i.item_color_list[0]
            }
        }

        type = preferences.getInt("xx_custom_saihong_type_2", 30301)
        if (type != 30301) {
            level = getFloat(preferences,"xx_custom_saihong_level_2")
            beautyInfo.beauty_make_up_list[2].modify = true
            val items = beautyInfo.beauty_make_up_list[2].tabItemList
            for (index in items.indices) {
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[2].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[2].custom_make_up_select = index
                    for (jndex in items.indices) {
                        if (index == jndex) {
                            val color_array = getFloatArray(preferences,"xx_custom_saihong_color_2")
                            items[jndex].item_color = color_array
                        } else {
                            items[jndex].item_color = items[jndex].item_color_list[0]
                        }
                    }
                    break
                }
            }
        }else {
            beautyInfo.beauty_make_up_list[2].modify = false
            beautyInfo.beauty_make_up_list[2].custom_make_up_select = 0
            val items = beautyInfo.beauty_make_up_list[2].tabItemList
            for (i in items) {
                i.item_color = i.item_color_list[0]
            }
        }

        type = preferences.getInt("xx_custom_meimao_type_2", 30401)
        if (type != 30401) {
            level = getFloat(preferences,"xx_custom_meimao_level_2")
            beautyInfo.beauty_make_up_list[3].modify = true
            val items = beautyInfo.beauty_make_up_list[3].tabItemList
            for (index in items.indices) {
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[3].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[3].custom_make_up_select = index
                    for (jndex in items.indices) {
                        if (index == jndex) {
                            val color_array = getFloatArray(preferences,"xx_custom_meimao_color_2")
                            items[jndex].item_color = color_array
                        } else {
                            items[jndex].item_color = items[jndex].item_color_list[0]
                        }
                    }
                    break
                }
            }
        }else {
            beautyInfo.beauty_make_up_list[3].modify = false
            beautyInfo.beauty_make_up_list[3].custom_make_up_select = 0
            val items = beautyInfo.beauty_make_up_list[3].tabItemList
            for (i in items) {
                i.item_color = i.item_color_list[0]
            }
        }

        type = preferences.getInt("xx_custom_yanying_type_2", 30501)
        if (type != 30501) {
            level = getFloat(preferences,"xx_custom_yanying_level_2")
            beautyInfo.beauty_make_up_list[4].modify = true
            val items = beautyInfo.beauty_make_up_list[4].tabItemList
            for (index in items.indices) {
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[4].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[4].custom_make_up_select = index
                    for (jndex in items.indices) {
                        if (index == jndex) {
                            val color_array = getFloatArray(preferences,"xx_custom_yanying_color_2")
                            items[jndex].item_color = color_array
                        } else {
                            items[jndex].item_color = items[jndex].item_color_list[0]
                        }
                    }
                    break
                }
            }
        }else {
            beautyInfo.beauty_make_up_list[4].modify = false
            beautyInfo.beauty_make_up_list[4].custom_make_up_select = 0
            val items = beautyInfo.beauty_make_up_list[4].tabItemList
            for (i in items) {
                i.item_color = i.item_color_list[0]
            }
        }

        type = preferences.getInt("xx_custom_yanxian_type_2", 30601)
        if (type != 30601) {
            level = getFloat(preferences,"xx_custom_yanxian_level_2")
            beautyInfo.beauty_make_up_list[5].modify = true
            val items = beautyInfo.beauty_make_up_list[5].tabItemList
            for (index in items.indices) {
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[5].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[5].custom_make_up_select = index
                    for (jndex in items.indices) {
                        if (index == jndex) {
                            val color_array = getFloatArray(preferences,"xx_custom_yanxian_color_2")
                            items[jndex].item_color = color_array
                        } else {
                            items[jndex].item_color = items[jndex].item_color_list[0]
                        }
                    }
                    break
                }
            }
        }else {
            beautyInfo.beauty_make_up_list[5].modify = false
            beautyInfo.beauty_make_up_list[5].custom_make_up_select = 0
            val items = beautyInfo.beauty_make_up_list[5].tabItemList
            for (i in items) {
                i.item_color = i.item_color_list[0]
            }
        }

        type = preferences.getInt("xx_custom_jiemao_type_2", 30701)
        if (type != 30701) {
            level = getFloat(preferences,"xx_custom_jiemao_level_2")
            beautyInfo.beauty_make_up_list[6].modify = true
            val items = beautyInfo.beauty_make_up_list[6].tabItemList
            for (index in items.indices) {
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[6].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[6].custom_make_up_select = index
                    for (jndex in items.indices) {
                        if (index == jndex) {
                            val color_array = getFloatArray(preferences,"xx_custom_jiemao_color_2")
                            items[jndex].item_color = color_array
                        } else {
                            items[jndex].item_color = items[jndex].item_color_list[0]
                        }
                    }
                    break
                }
            }
        }else {
            beautyInfo.beauty_make_up_list[6].modify = false
            beautyInfo.beauty_make_up_list[6].custom_make_up_select = 0
            val items = beautyInfo.beauty_make_up_list[6].tabItemList
            for (i in items) {
                i.item_color = i.item_color_list[0]
            }
        }

        type = preferences.getInt("xx_custom_gaoguang_type_2", 30801)
        if (type != 30801) {
            level = getFloat(preferences,"xx_custom_gaoguang_level_2")
            beautyInfo.beauty_make_up_list[7].modify = true
            val items = beautyInfo.beauty_make_up_list[7].tabItemList
            for (index in items.indices) {
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[7].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[7].custom_make_up_select = index
                    for (jndex in items.indices) {
                        if (index == jndex) {
                            val color_array = getFloatArray(preferences,"xx_custom_gaoguang_color_2")
                            items[jndex].item_color = color_array
                        } else {
                            items[jndex].item_color = items[jndex].item_color_list[0]
                        }
                    }
                    break
                }
            }
        }else {
            beautyInfo.beauty_make_up_list[7].modify = false
            beautyInfo.beauty_make_up_list[7].custom_make_up_select = 0
            val items = beautyInfo.beauty_make_up_list[7].tabItemList
            for (i in items) {
                i.item_color = i.item_color_list[0]
            }
        }

        type = preferences.getInt("xx_custom_yinying_type_2", 30901)
        if (type != 30901) {
            level = getFloat(preferences,"xx_custom_yinying_level_2")
            beautyInfo.beauty_make_up_list[8].modify = true
            val items = beautyInfo.beauty_make_up_list[8].tabItemList
            for (index in items.indices) {
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[8].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[8].custom_make_up_select = index
                    for (jndex in items.indices) {
                        if (index == jndex) {
                            val color_array = getFloatArray(preferences,"xx_custom_yinying_color_2")
                            items[jndex].item_color = color_array
                        } else {
                            items[jndex].item_color = items[jndex].item_color_list[0]
                        }
                    }
                    break
                }
            }
        }else {
            beautyInfo.beauty_make_up_list[8].modify = false
            beautyInfo.beauty_make_up_list[8].custom_make_up_select = 0
            val items = beautyInfo.beauty_make_up_list[8].tabItemList
            for (i in items) {
                i.item_color = i.item_color_list[0]
            }
        }

        // Foundation only restores level and selection. Its colors are neither restored nor reset
        // here, unlike the other nine categories.
        type = preferences.getInt("xx_custom_fendi_type_2", 30101)
        if (type != 30101) {
            level = getFloat(preferences,"xx_custom_fendi_level_2")
            beautyInfo.beauty_make_up_list[9].modify = true
            val items = beautyInfo.beauty_make_up_list[9].tabItemList
            for (index in items.indices) {
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[9].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[9].custom_make_up_select = index
                    break
                }
            }
        }else {
            beautyInfo.beauty_make_up_list[9].modify = false
            beautyInfo.beauty_make_up_list[9].custom_make_up_select = 0
        }

        // The same BeautyInfo instance is returned after the in-place changes.
        return beautyInfo
    }

    /**
     * These KEY_ constants are complete stored key names that already include the "_2" suffix. The
     * getters and style methods below use them.
     */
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
        // Only the item whose type equals the saved filter type gets the saved level, default 0.4;
        // the other items keep theirs. With nothing saved, getFilterType returns 20219, so that
        // item gets the level. A saved type of 20201 leaves every item unchanged.
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        val filterType = getFilterType(context)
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
        // Returns tab 2's own list after the in-place change.
        return beautyInfo.beautyTabList[2].tabItemList
    }

    // region 美妆
    fun changeStickerBtnStatus(context: Context?) {
        // A null context returns before anything is read or changed.
        val preferences = context?.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE) ?: return
        val checked = preferences.getBoolean(KEY_CUSTOM_STICKER_CHECK, false)
        // Stores the flipped value, then acts on the old one: if the toggle was on, the extra
        // sticker closes, and if it was off, it opens. For example, a stored false becomes true
        // and openExtraSticker runs.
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

    /**
     * Reads the toggle without changing it. Returns false when the context is null or nothing is
     * saved.
     */
    fun getStickerBtnStatus(context: Context?): Boolean {
        return context?.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            ?.getBoolean(
                KEY_CUSTOM_STICKER_CHECK,
                false
            ) ?: false
    }

    /**
     * When unset this returns 2, the value loadMakeUp treats as no system makeup.
     */
    fun getMakeUpType(context: Context?): Int {
        return context?.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            ?.getInt(
                KEY_MEI_ZHUANG_TYPE,
                2
            ) ?: 0
    }

    /**
     * The type written here decides whether loadMakeUp replays system makeup. updateSystemMakeUp
     * does not write this key.
     */
    fun setMakeUpType(context: Context?, type: Int) {
        context?.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            ?.edit()
            ?.putInt(KEY_MEI_ZHUANG_TYPE, type)
            ?.apply()
    }

    /**
     * Reads the saved bundle type, not xx_mei_zhuang_type_2. The default 20401 leaves all items
     * untouched; any other type gives the matching item the saved makeup level, default 0.2.
     */
    fun setSystemMakeUpTabList(context: Context, beautyInfo: BeautyInfo): List<ItemInfo> {
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        val systemMakeUpType = getSystemMakeUpType(context)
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
        // The style is saved before the call, and the saved blur level (default 3) is reapplied
        // under the new style, so switching style keeps the slider value.
        preferences.edit().putInt(KEY_MO_PI_TYPE, style).apply()
        val level = getFloat(preferences, KEY_MO_PI_LEVEL, 3f)
        FURenderHelp.setBlurLevel(style, level, beautyManager)

    }

    /**
     * Returns 0 for a null context, otherwise the saved style or the default 4.
     */
    fun getMoPiStyle(context: Context?): Int {
        if (context == null) return 0
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(KEY_MO_PI_TYPE, DEFAULT_BEAUTY_MOPI)
    }
    // endregion

    // region 大眼
    fun updateDaYanStyle(context: Context?, style: Int) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        // The shared level is read before the style is saved. For styles 0, 1 and 2 it goes to one
        // enlarging setter and the other two get 0. Any other style is saved but changes nothing
        // in the renderer, and loadBeauty then applies no enlarging either.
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

    /**
     * Returns 0 for a null context and 1 when nothing is saved.
     */
    fun getDaYanStyle(context: Context?): Int {
        if (context == null) return 0
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(KEY_DA_YAN_TYPE, DEFAULT_BEAUTY_DA_YAN)
    }
    // endregion

    // region 美白
    fun getMeiBaiLevel(context: Context?): Float {
        // Returns the level of the whitening variant the saved type selects, so the slider matches
        // what is rendered. For example, type 0 with nothing saved gives 5.
        if (context == null) return 0f
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        val type = preferences.getInt(
            KEY_MEI_BAI_TYPE,
            DEFAULT_BEAUTY_MEI_BAI
        )
        return if (type == 0) {
            getFloat(preferences, KEY_MEI_BAI_LEVEL, 5f)
        } else {
            getFloat(preferences, KEY_FU_MEI_BAI_LEVEL, 0.5f)
        }
    }

    fun updateMeiBaiStyle(
        beautyManager: TXBeautyManager?,
        context: Context?,
        style: Int
    ) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        // Any non-zero style takes the second branch. The newly chosen variant gets its own saved
        // level back and the other variant is zeroed.
        preferences.edit().putInt(KEY_MEI_BAI_TYPE, style).apply()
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

    /**
     * Returns 0 both for a null context and when nothing is saved.
     */
    fun getMeiBaiStyle(context: Context?): Int {
        if (context == null) return 0
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(KEY_MEI_BAI_TYPE, DEFAULT_BEAUTY_MEI_BAI)
    }
    // endregion

    // region 黑眼圈
    fun updateHeiYanQuanStyle(context: Context?, style: Int) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        // Follows the same pattern as whitening, except that one level (default 0.5) is shared by
        // both variants and moves to whichever one the new style selects.
        val level = getFloat(preferences, KEY_HEI_YAN_QUAN_LEVEL, 0.5f)
        preferences.edit().putInt(KEY_HEI_YAN_QUAN_TYPE, style).apply()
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

    /**
     * Returns 0 for a null context and 1 when nothing is saved.
     */
    fun getHeiYanQuanStyle(context: Context?): Int {
        if (context == null) return 0
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(
                KEY_HEI_YAN_QUAN_TYPE,
                DEFAULT_BEAUTY_HEI_YAN_QUAN
            )
    }
    // endregion

    // region 法令纹
    fun updateFaLingWenStyle(context: Context?, style: Int) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        // The shared level falls back to 0. Style 0 drives the first removal setter, any other
        // style the V2 setter, and the other one is zeroed.
        val level = getFloat(preferences, KEY_FA_LING_WEN_LEVEL)
        preferences.edit().putInt(KEY_FA_LING_WEN_TYPE, style).apply()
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

    /**
     * Returns 0 for a null context and 1 when nothing is saved.
     */
    fun getFaLingWenStyle(context: Context?): Int {
        if (context == null) return 0
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(
                KEY_FA_LING_WEN_TYPE,
                DEFAULT_BEAUTY_FA_LING_WEN
            )
    }
    // endregion

    // region 明眸
    fun updateMingYanStyle(context: Context?, style: Int) {
        if (context == null) return
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
        // Changing the style reloads setMingYan with the other bundle and the saved level, default
        // 0.4.
        val level = getFloat(preferences, KEY_MING_YAN_LEVEL, 0.4f)
        preferences.edit().putInt(KEY_MING_YAN_TYPE, style).apply()
        if (style == 0) {
            FURenderHelp.setMingYan(BeautyConstants.BUNDLE_MING_YAN_DEFAULT, level)
        } else {
            FURenderHelp.setMingYan(BeautyConstants.BUNDLE_MING_YAN_YAN_LI, level)
        }
    }

    /**
     * Returns 0 both for a null context and when nothing is saved.
     */
    fun getMingYanStyle(context: Context?): Int {
        if (context == null) return 0
        return context.getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE)
            .getInt(KEY_MING_YAN_TYPE, 0)
    }
    // endregion


    // Maps an item type to its beauty setter and saves the level to shared preferences.
    fun updateItemLevel(context: Context?, itemInfo: ItemInfo, beautyLevel: Float, beautyManager: TXBeautyManager?) {
        // The item type picks both the setter and the key. The level is applied first and then
        // saved, so loadBeauty replays it next time. Types not listed here fall through, and
        // nothing is applied or saved for them.
        val sharedPreferences = context?.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
            ?: return
        when (itemInfo.itemType) {
            20104 -> {
                // The saved whitening type decides both the setter and which of the two level keys
                // is written, so each variant keeps its own level.
                val whiteType = sharedPreferences.getInt("xx_mei_bai_type_2", DEFAULT_BEAUTY_MEI_BAI)
                if (whiteType == 0) {
                    FURenderHelp.setWhitenessLevel(beautyLevel, beautyManager)
                    sharedPreferences.edit().putFloat("xx_mei_bai_level2_2", beautyLevel).apply()
                } else {
                    FURenderHelp.setFuWhitenessV2Level(beautyLevel)
                    sharedPreferences.edit().putFloat("xx_fu_mei_bai_level2_2", beautyLevel).apply()
                }
            }
            20105 -> {
                FURenderHelp.setRedLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_hong_run_level_2", beautyLevel).apply()
            }
            20106 -> {
                // Unlike updateDaYanStyle, the other variants are not zeroed here. The level is
                // saved even when the type is outside 0 to 2 and no setter runs.
                val eyeEnlargeType = sharedPreferences.getInt("xx_da_yan_type_2", DEFAULT_BEAUTY_DA_YAN)
                when (eyeEnlargeType) {
                    0 -> {
                        FURenderHelp.setEyeEnlargingLevel(beautyLevel)
                    }
                    1 -> {
                        FURenderHelp.setEyeEnlargingV2Level(beautyLevel)
                    }
                    2 -> {
                        FURenderHelp.setEyeEnlargingV3Level(beautyLevel)
                    }
                }
                sharedPreferences.edit().putFloat("xx_da_yan_level_2", beautyLevel).apply()
            }
            20107 -> {
                FURenderHelp.setCheekThinningLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_shou_lian_level_2", beautyLevel).apply()
            }
            20108 -> {
                FURenderHelp.setCheekVLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_v_lian_level_2", beautyLevel).apply()
            }
            20109 -> {
                FURenderHelp.setChinLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_xiaba_level_2", beautyLevel).apply()
            }
            20110 -> {
                FURenderHelp.setShortV2Level(beautyLevel)
                sharedPreferences.edit().putFloat("xx_duan_lian_level2_2", beautyLevel).apply()
            }
            20111 -> {
                FURenderHelp.setNoseV2Level(beautyLevel)
                sharedPreferences.edit().putFloat("xx_shou_bi_level_2", beautyLevel).apply()
            }
            20112 -> {
                FURenderHelp.setEyeBrightLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_liang_yan_level_2", beautyLevel).apply()
            }
            20113 -> {
                FURenderHelp.setToothLevel(beautyLevel)

                sharedPreferences.edit().putFloat("xx_bai_ya_level_2", beautyLevel).apply()
            }
            20114 -> {
                // Saved type 0 drives the first removal setter and any other type the V2 setter.
                // One level key serves both variants.
                val eyelidRemove = sharedPreferences.getInt("xx_fa_ling_wen_type_2", DEFAULT_BEAUTY_FA_LING_WEN)
                if (eyelidRemove == 0) {
                    FURenderHelp.setRemoveLawPatternLevel(beautyLevel)
                } else {
                    FURenderHelp.setRemoveLawPatternV2Level(beautyLevel)
                }
                sharedPreferences.edit().putFloat("xx_fa_ling_wen_level_2", beautyLevel).apply()
            }
            20115 -> {
                FURenderHelp.setEyeSpaceLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_yan_ju_level_2", beautyLevel).apply()
            }
            20116 -> {
                FURenderHelp.setEyeRotateLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_yan_jing_jiao_du_level_2", beautyLevel).apply()
            }
            20117 -> {
                FURenderHelp.setMouthLevel(beautyLevel)

                sharedPreferences.edit().putFloat("xx_zui_xing_level_2", beautyLevel).apply()
            }
            20118 -> {
                FURenderHelp.setLongNoseLevel(beautyLevel)

                sharedPreferences.edit().putFloat("xx_bi_zi_wei_zhi_level_2", beautyLevel).apply()
            }
            20119 -> {
                FURenderHelp.setCheekNarrowV2Level(beautyLevel)
                sharedPreferences.edit().putFloat("xx_zhai_lian_level_2", beautyLevel).apply()
            }
            20120 -> {
                FURenderHelp.setSharpenLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_qing_xi_level_2", beautyLevel).apply()
            }
            20121 -> {
                val birthmarkRemove = sharedPreferences.getInt("xx_hei_yan_quan_type_2", DEFAULT_BEAUTY_HEI_YAN_QUAN)
                if (birthmarkRemove == 0) {
                    FURenderHelp.setRemovePouchLevel(beautyLevel)
                } else {
                    FURenderHelp.setRemovePouchV2Level(beautyLevel)
                }
                sharedPreferences.edit().putFloat("xx_hei_yan_quan_level_2", beautyLevel).apply()
            }
            20122 -> {
                FURenderHelp.setCheekBonesLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_shou_quan_gu_level_2", beautyLevel).apply()
            }
            20123 -> {
                FURenderHelp.setLowJawLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_shou_he_gu_level_2", beautyLevel).apply()
            }
            20124 -> {
                FURenderHelp.setForHeadLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_e_tou_level_2", beautyLevel).apply()
            }
            20125 -> {
                FURenderHelp.setPhiltrumLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_ren_zhong_level_2", beautyLevel).apply()
            }
            20126 -> {
                FURenderHelp.setSmileLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_wei_xiao_zui_jiao_level_2", beautyLevel).apply()
            }
            20127 -> {
                FURenderHelp.setEyeCircleLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_yuan_yan_level_2", beautyLevel).apply()
            }
            20128 -> {
                FURenderHelp.setCanThusLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_kai_yan_jiao_level_2", beautyLevel).apply()
            }
            // Several cases, such as 20136 and 20140 to 20142, are listed out of numeric order. A
            // when over constants matches by value, so the order has no effect.
            20136 -> {
                FURenderHelp.setFaceThreeLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_wu_guan_level_2", beautyLevel).apply()
            }
            20137 -> {
                FURenderHelp.setEyebrowThickLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_mei_mao_cu_xi_level_2", beautyLevel).apply()

            }
            20138 -> {
                FURenderHelp.setEyebrowHeightLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_mei_mao_shang_xia_level_2", beautyLevel).apply()

            }
            20139 -> {
                FURenderHelp.setEyebrowSpaceLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_mei_mao_jian_ju_level_2", beautyLevel).apply()
            }
            20141 -> {
                FURenderHelp.setEyeHeightLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_yan_jing_wei_zhi_level_2", beautyLevel).apply()
            }
            20142 -> {
                FURenderHelp.setEyeLidLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_yan_lian_xia_zhi_level_2", beautyLevel).apply()
            }
            20140 -> {
                FURenderHelp.setLipThickLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_zui_chun_hou_du_level_2", beautyLevel).apply()
            }
            20132 -> {
                // 20132 only changes the level through setMingYanLevel. The bundle chosen by the
                // ming yan style stays loaded.
                FURenderHelp.setMingYanLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_ming_yan_level_2", beautyLevel).apply()

            }
            20134 -> {
                FURenderHelp.setCheekSmallV2Level(beautyLevel)
                sharedPreferences.edit().putFloat("xx_duan_xiao_level_2", beautyLevel).apply()
            }
            // Six item types share the one blur level key and are applied with the saved style,
            // default 4. Moving any of them changes the level for all six.
            20102, 20103, 20129, 20130, 20133, 20135 -> {
                val blurType = sharedPreferences.getInt("xx_mo_pi3_2", DEFAULT_BEAUTY_MOPI)
                FURenderHelp.setBlurLevel(blurType, beautyLevel, beautyManager)
                sharedPreferences.edit().putFloat("xx_mo_pi_level2_2", beautyLevel).apply()
            }
            20219 -> {
                // The level is applied to the TRTC filter of the saved type (default 20219) and
                // saved under the common filter level key.
                val filterIndex = sharedPreferences.getInt("xx_lv_jing_type_2", DEFAULT_BEAUTY_FLITER)
                FURenderHelp.setTrtcFilter(filterIndex, beautyLevel, beautyManager)
                sharedPreferences.edit().putFloat("xx_lv_jing_level2_2", beautyLevel).apply()
            }
            // These are the custom makeup sliders. Every type of a category, for example 30101 to
            // 30106, updates the same intensity setter and level key, while bundle and color stay
            // as set by updateCustomMakeUp.
            30101, 30102, 30103, 30104, 30105, 30106 -> {
                FURenderHelp.updateMakeupFoundationIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_fendi_level_2", beautyLevel).apply()
            }
            30201, 30202, 30203, 30204, 30205 -> {
                FURenderHelp.updateMakeupLipIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_kouhong_level_2", beautyLevel).apply()
            }
            30301, 30302, 30303, 30304, 30305 -> {
                FURenderHelp.updateMakeupBlusherIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_saihong_level_2", beautyLevel).apply()
            }
            30401, 30402, 30403, 30404, 30405, 30406, 30407, 30408, 30409 -> {
                FURenderHelp.updateMakeupEyebrowIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_meimao_level_2", beautyLevel).apply()
            }
            30501, 30502, 30503, 30504, 30505, 30506, 30507 -> {
                FURenderHelp.updateMakeupEyeShadowIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_yanying_level_2", beautyLevel).apply()
            }
            30601, 30602, 30603, 30604, 30605, 30606, 30607 -> {
                FURenderHelp.updateMakeupEyeLineIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_yanxian_level_2", beautyLevel).apply()
            }
            30701, 30702, 30703, 30704, 30705, 30706, 30707 -> {
                FURenderHelp.updateMakeupEyeLashIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_jiemao_level_2", beautyLevel).apply()
            }
            30801, 30802, 30803 -> {
                FURenderHelp.updateMakeupHighLightIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_gaoguang_level_2", beautyLevel).apply()
            }
            30901, 30902 -> {
                FURenderHelp.updateMakeupShadowIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_yinying_level_2", beautyLevel).apply()
            }
            // The pupil types 31001 to 31009 match the first category that
            // setCustomMakeUpBeautyTabList restores.
            31001, 31002, 31003, 31004, 31005, 31006, 31007, 31008, 31009 -> {
                FURenderHelp.updateMakeupPupilIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_meitong_level_2", beautyLevel).apply()
            }
        }

    }

        /**
         * This is the same file name as PREFERENCES_KEY and KEY_SHARED_PREFERENCES. The methods
         * only share their saved values while all three stay equal.
         */
        private const val SHARED_PREFERENCES_FACE_UNITY = "xx_live_beauty"

        private const val KEY_MEI_ZHUANG_BUNDLE_TYPE = "xx_mei_zhuang_bundle_type_2"

        private const val KEY_MEI_ZHUANG_IS_NEW = "xx_mei_zhuang_is_new_2"

    /**
     * Applies one custom makeup item with the given color and saves its path, type, level and
     * color under the category's keys. Item types outside the listed ranges are ignored.
     */
    fun updateCustomMakeUp(context: Context?, itemInfo: ItemInfo, color: FloatArray) {
        if (context == null) {
            return
        }
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FACE_UNITY, Context.MODE_PRIVATE)
        val itemType = itemInfo.itemType
        when (itemType) {
            31001, 31002, 31003, 31004, 31005, 31006, 31007, 31008, 31009 -> {
                val bundlePath = itemInfo.item_make_up_bundle_path
                val itemLevel = itemInfo.itemLevel
                val sPath = sharedPreferences.getString("xx_custom_meitong_bundle_path_2", "")
                // When the saved bundle path equals the item's, null is passed in place of the
                // path, so setMakeupPupil only receives a path when the bundle changes. Level and
                // color are passed either way. TextUtils.equals treats two nulls as equal.
                if (TextUtils.equals(sPath, bundlePath)) {
                    FURenderHelp.setMakeupPupil(null, itemLevel, color)
                } else {
                    FURenderHelp.setMakeupPupil(bundlePath, itemLevel, color)
                }
                sharedPreferences.edit().putString("xx_custom_meitong_bundle_path_2", bundlePath).putInt("xx_custom_meitong_type_2", itemInfo.itemType).putFloat("xx_custom_meitong_level_2", itemLevel).apply()
                // The color is saved in a separate write as comma-joined floats, after the edit
                // above has been applied.
                putFloatArray(sharedPreferences, "xx_custom_meitong_color_2", color)
            }
            30401, 30402, 30403, 30404, 30405, 30406, 30407, 30408, 30409 -> {
                val bundlePath = itemInfo.item_make_up_bundle_path
                val itemLevel = itemInfo.itemLevel
                // Brows also carry a warp value and a warp type. Both are passed to the renderer
                // and saved as floats.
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
                // Lip has no bundle check. setMakeupLip receives the lip type, level and color,
                // and the lip type is saved as a float.
                val level = itemInfo.itemLevel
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
        if (context == null) {
            return
        }
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FACE_UNITY, Context.MODE_PRIVATE)
        // Applies the bundle, json path, level and is-new flag exactly as the item holds them,
        // then saves them with the item type under the bundle-type key. xx_mei_zhuang_type_2 is
        // not written, so loadMakeUp replays this makeup only after setMakeUpType stores a value
        // other than 2.
        val bundle = itemInfo.item_make_up_bundle_path
        val snew = itemInfo.item_system_makeup_is_new
        val level = itemInfo.itemLevel
        val itemType = itemInfo.itemType
        val json = itemInfo.item_make_up_json_path
        FURenderHelp.setSystemMakeUp(bundle, json, level, snew)
        sharedPreferences.edit().putInt(KEY_MEI_ZHUANG_BUNDLE_TYPE, itemType).putString("xx_mei_zhuang_json_path_2", json).putInt(KEY_MEI_ZHUANG_IS_NEW, snew).putString("xx_mei_zhuang_bundle_path2_2", bundle).putFloat("xx_mei_zhuang_level2_2", level).apply()
    }

    fun updateFaceUnitySystemMakeUpIntensity(context: Context?, level: Float) {
        if (context == null) {
            return
        }
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FACE_UNITY, Context.MODE_PRIVATE)
        // Changes only the level of the makeup already loaded, and saves it under the key
        // loadMakeUp and getSystemMakeUpLevel read.
        FURenderHelp.setMakeUpLevel(level)
        sharedPreferences.edit().putFloat("xx_mei_zhuang_level2_2", level).apply()
    }

    fun updateTrtcFilter(context: Context?, itemInfo: ItemInfo, txBeautyManager: TXBeautyManager?) {
        if (context == null) {
            return
        }
        // The FaceUnity filter is cleared first so only the built-in TRTC filter remains. Saving
        // an empty path sends loadBeauty down the type branch next time.
        FURenderHelp.clearFaceUnityFilter()
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FACE_UNITY, Context.MODE_PRIVATE)
        val itemType = itemInfo.itemType
        val level = itemInfo.itemLevel
        FURenderHelp.setTrtcFilter(itemType, level, txBeautyManager)
        sharedPreferences.edit().putInt("xx_lv_jing_type_2", itemType).putFloat("xx_lv_jing_level2_2", level).putString("xx_lv_jing_path_2", "").apply()
    }

    fun updateFaceUnityFilter(context: Context?, itemInfo: ItemInfo, txBeautyManager: TXBeautyManager?) {
        if (context == null) {
            return
        }
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FACE_UNITY, Context.MODE_PRIVATE)
        val path = itemInfo.item_filter_path
        val level = itemInfo.itemLevel
        // Nothing happens when the item's path equals the saved path. Otherwise, a url containing
        // ".png" routes the filter through the TRTC manager, and anything else is treated as a
        // FaceUnity filter loaded from the local path.
        if (!TextUtils.equals(path, sharedPreferences.getString("xx_lv_jing_path_2", ""))) {
            if (itemInfo.item_filter_url.contains(".png")) {
                FURenderHelp.clearFaceUnityFilter()
                // A .png filter is a lookup image applied through the TRTC beauty manager
                loadImageDrawable(context, itemInfo.item_filter_url) { bitmap ->
                    txBeautyManager?.setFilter(bitmap)
                    txBeautyManager?.setFilterStrength(level)
                }
                // After this edit the path key holds item_filter_url, the value that loadBeauty
                // then tests for ".png" and loads as an image.
                sharedPreferences.edit().putString("xx_lv_jing_path_2", path).putInt("xx_lv_jing_type_2", itemInfo.itemType).putString("xx_lv_jing_path_2", itemInfo.item_filter_url).putFloat("xx_lv_jing_level2_2", level).apply()
            } else {
                // The TRTC filter is cleared before the FaceUnity one is set, so only one filter
                // is active.
                FURenderHelp.clearTrtcFilter(txBeautyManager)
                FURenderHelp.setFaceUnityFilter(path, level)
                sharedPreferences.edit().putString("xx_lv_jing_path_2", path).putInt("xx_lv_jing_type_2", itemInfo.itemType).putString("xx_lv_jing_path_2", path).putFloat("xx_lv_jing_level2_2", level).apply()
            }
        }
    }


    /**
     * The KEY_ values below are complete stored keys. For example, KEY_LV_JING_PATH is the
     * "xx_lv_jing_path_2" that loadBeauty reads.
     */
    private val KEY_SHARED_PREFERENCES = "xx_live_beauty"

    /**
     * 美白等级
     */

    /**
     * 磨皮等级
     */

    /**
     * 美白类型
     */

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

    fun loadImageDrawable(context: Context?, url: String?, onLoaded: (bitmap: Bitmap?) -> Unit) {
        // A null context returns without ever invoking onLoaded, so callers get no callback at
        // all.
        if (context == null) {
            return
        }
        // Coil loads asynchronously, and the trailing lambda is the success target, so onLoaded
        // runs only when the request succeeds. allowHardware(false) keeps the result a software
        // bitmap whose pixels the filter can read. A result that is not a BitmapDrawable reaches
        // onLoaded as null.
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
        // Changes the intensity of the current filter and saves it under the common filter level
        // key, which loadBeauty reads for every kind of filter.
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
        if (TextUtils.isEmpty(path)) {
            return
        }
        // The new level goes to updateTrtcFilterIntensity and is saved under the same common
        // filter level key.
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
        // Returns an empty string when nothing is saved, and null only for a null context.
        return mSharedPreferences.getString(KEY_STICKER_PATH, "")
    }

    fun getSystemMakeUpType(context: Context?): Int {
        if (context == null) {
            return DEFAULT_BEAUTY_SYSTEM_MAKEUP
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        // Reads the bundle type saved by updateSystemMakeUp, default 20401.
        return mSharedPreferences.getInt(KEY_MEI_ZHUANG_BUNDLE_TYPE, DEFAULT_BEAUTY_SYSTEM_MAKEUP)
    }

    fun getSystemMakeUpLevel(context: Context?): Float {
        if (context == null) {
            return 0.2f
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        // The 0.2 default matches the fallback that loadMakeUp uses for the same key.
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
        // Returns the saved filter type, or 20219 when unset.
        return mSharedPreferences.getInt(KEY_LV_JING_TYPE, DEFAULT_BEAUTY_FLITER)
    }

    fun getFilterLevel(context: Context?): Float {
        if (context == null) {
            return 0.4f
        }
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        // The 0.4 default matches loadBeauty's fallback for the filter level.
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
        // Silences only the effects that pass through the TRTC manager and leaves
        // SharedPreferences unchanged, so openTrtcBeauty can restore them from the saved values.
        val mSharedPreferences = context.getSharedPreferences(
            KEY_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        //美白
        val type = mSharedPreferences.getInt(KEY_MEI_BAI_TYPE, DEFAULT_BEAUTY_MEI_BAI)
        // Whitening type 0 is the variant that receives the TRTC manager, so only that variant is
        // zeroed. The second variant is left running.
        if (type == 0) {
            FURenderHelp.setWhitenessLevel(0f, mFilterSDK)
        }
        //磨皮
        val blurType = mSharedPreferences.getInt(KEY_MO_PI3, DEFAULT_BEAUTY_MOPI)
        // Only blur styles 3 and 4 are zeroed here, through setTrtcBlurLevel.
        if (blurType == 3 || blurType == 4) {
            FURenderHelp.setTrtcBlurLevel(0f, mFilterSDK)
        }

        //滤镜
        val filterType = mSharedPreferences.getInt(
            KEY_LV_JING_TYPE,
            DEFAULT_BEAUTY_FLITER
        )
        val filterPath = mSharedPreferences.getString(KEY_LV_JING_PATH, "")
        // The branches mirror loadBeauty: a .png path zeroes the TRTC filter intensity, another
        // path sets the FaceUnity filter at 0, and no path sets the typed TRTC filter at 0.
        // filterPath!! is reached only after isEmpty returned false, so it is not null there.
        if (!TextUtils.isEmpty(filterPath)) {
            if (filterPath!!.contains(".png")) {
                FURenderHelp.updateTrtcFilterIntensity(0f, mFilterSDK)
            } else {
                FURenderHelp.setFaceUnityFilter(filterPath, 0f)
            }
        } else {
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
        val type = mSharedPreferences.getInt(KEY_MEI_BAI_TYPE, DEFAULT_BEAUTY_MEI_BAI)
        // Reverses closeTrtcBeauty using the saved levels and loadBeauty's fallbacks: whitening
        // 5.0, blur 3.0 and filter 0.4.
        if (type == 0) {
            val level = getFloat(
                mSharedPreferences,
                KEY_MEI_BAI_LEVEL,
                5.0f
            )
            FURenderHelp.setWhitenessLevel(level, mFilterSDK)
        }
        //磨皮
        val blurType = mSharedPreferences.getInt(KEY_MO_PI3, DEFAULT_BEAUTY_MOPI)
        val blurLevel = getFloat(
            mSharedPreferences,
            KEY_MO_PI_LEVEL,
            3.0f
        )
        // Blur is restored through setBlurLevel with the saved style, again only for styles 3 and
        // 4.
        if (blurType == 3 || blurType == 4) {
            FURenderHelp.setBlurLevel(blurType, blurLevel, mFilterSDK)
        }

        //滤镜
        val filterType = mSharedPreferences.getInt(
            KEY_LV_JING_TYPE,
            DEFAULT_BEAUTY_FLITER
        )
        val filterLevel = getFloat(
            mSharedPreferences,
            KEY_LV_JING_LEVEL,
            0.4f
        )
        val filterPath = mSharedPreferences.getString(KEY_LV_JING_PATH, "")
        if (!TextUtils.isEmpty(filterPath)) {
            // A non-png path only gets its intensity back through updateFilterIntensity.
            // closeTrtcBeauty left that FaceUnity filter loaded at level 0.
            if (filterPath!!.contains(".png")) {
                FURenderHelp.updateTrtcFilterIntensity(filterLevel, mFilterSDK)
            } else {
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
        // A null sticker path becomes "", which is both applied and saved, so loadSticker and
        // loadBeauty replay the same value.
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
        // A null from getString becomes "" before it reaches changeSticker.
        val stickerPath = mSharedPreferences.getString(KEY_STICKER_PATH, "") ?: ""
        FURenderHelp.changeSticker(stickerPath)
    }

    fun updateGiftSticker(path: String) {
        // Passes true as the second argument and saves nothing, so the sticker stored under
        // xx_sticker_path_2 stays and loadSticker reapplies it.
        FURenderHelp.changeSticker(path, true)
    }

    fun downLoadSticker(
        context: Context?,
        itemInfo: ItemInfo,
        oss_base_item_url: String?
    ) {
        // A known local path is applied at once. Without one, type 20301 is applied anyway with
        // its empty path, types above 20301 are downloaded, and types below it do nothing.
        if (!TextUtils.isEmpty(itemInfo.item_sticker_path)) {
            updateSticker(context, itemInfo)
            return
        }
        val itemType = itemInfo.getItemType()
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
        // The file name is the last segment of the original url; for example,
        // "stickers/cat.bundle" gives "cat.bundle". The download url gets oss_base_item_url
        // prepended only when the url contains "bundle" and both strings are non-empty, for
        // example "B/" plus "stickers/cat.bundle".
        var stickerUrl = info.item_sticker_url
        val split =info.item_sticker_url.split("/").toTypedArray()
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
        // A non-empty result is taken as the local file: it is stored on the item and applied
        // without a download.
        val isDownLoaded = downloader.isDownLoaded()
        if (!TextUtils.isEmpty(isDownLoaded)) {
            info.item_sticker_path = isDownLoaded
            updateSticker(context, info)
            return
        }

        // The download needs an Activity: the context itself, or the baseContext of a
        // ContextWrapper. Activity is tested first because an Activity is also a ContextWrapper.
        // With neither, the method returns, and nothing is downloaded or applied.
        val activity: Activity = if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            context.baseContext as? Activity ?: return
        } else {
            return
        }
        downloader.start(StickerDownloadListener(activity, info, context))
    }


    fun downLoadFilter(context: Context?, itemInfo: ItemInfo, mFilterSdk: TXBeautyManager?) {
        // A filter with a local path goes straight to updateFaceUnityFilter. Otherwise it is
        // looked up or downloaded by its url.
        if (!TextUtils.isEmpty(itemInfo.item_filter_path)) {
            updateFaceUnityFilter(context, itemInfo, mFilterSdk)
            return
        }
        downloadFilter(context, itemInfo, mFilterSdk)
    }

    private fun downloadFilter(context: Context?, info: ItemInfo, mFilterSdk: TXBeautyManager?) {
        val filterUrl = info.item_filter_url
        // Unlike stickers, the filter url is used as given, with no base url prepended. A file
        // already on disk sets item_filter_path and is applied through updateFaceUnityFilter.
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
            context.baseContext as? Activity ?: return
        } else {
            return
        }
        downloader.start(FilterDownloadListener(activity, info, context, mFilterSdk))
    }

    fun downLoadSystemMakeUp(context: Context?, itemInfo: ItemInfo) {
        val makeUpJsonUrl = itemInfo.item_system_makeup_json_url
        val isDownLoaded = itemInfo.item_make_up_json_path
        val makeUpBundle = itemInfo.item_make_up_bundle_path
        val makeBundleUrl = itemInfo.item_system_makeup_bundle_url
        // Decision order: with a bundle path and either no json url or a json path already
        // present, the makeup is applied at once. Otherwise a json url starts the json step, which
        // continues to the bundle; otherwise a bundle url starts the bundle download; otherwise it
        // is applied with whatever the item holds. Example: bundle path set, json url set and json
        // path empty leads to the json step.
        if (!TextUtils.isEmpty(makeUpBundle) && (TextUtils.isEmpty(makeUpJsonUrl) || !TextUtils.isEmpty(isDownLoaded))) {
            updateSystemMakeUp(context, itemInfo)
            return
        }
        if (!TextUtils.isEmpty(makeUpJsonUrl)) {
            downloadSystemMakeUpJson(context, itemInfo)
            return
        }
        if (!TextUtils.isEmpty(makeBundleUrl)) {
            downloadSystemMakeUp(context, itemInfo)
            return
        }
        updateSystemMakeUp(context, itemInfo)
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
        if (!TextUtils.isEmpty(isDownLoaded)) {
            // A json file already on disk sets item_make_up_json_path and moves straight to the
            // bundle step, so the json is always resolved before the bundle.
            info.item_make_up_json_path = isDownLoaded
            downloadSystemMakeUp(context, info)
            return
        }

        val activity: Activity = if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            context.baseContext as? Activity ?: return
        } else {
            return
        }
        downloader.start(SystemMakeUpJsonDownloadListener(activity, info, context))
    }

    internal fun downloadSystemMakeUp(context: Context?, info: ItemInfo) {
        val url =info.item_system_makeup_bundle_url
        // The local file is named by the last url segment. An empty bundle url splits into one
        // empty segment, so the name is "".
        val split = info.item_system_makeup_bundle_url.split("/").toTypedArray()
        val downloader =
            StickerDownloader(
                context,
                split[split.size - 1],
                url
            )
        // A bundle already on disk sets item_make_up_bundle_path and is applied through
        // updateSystemMakeUp without a download.
        val isDownLoaded = downloader.isDownLoaded()
        if (!TextUtils.isEmpty(isDownLoaded)) {
            info.item_make_up_bundle_path = isDownLoaded
            updateSystemMakeUp(context, info)
            return
        }

        val activity: Activity = if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            context.baseContext as? Activity ?: return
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
        // A thin wrapper so callers can omit the default, which is then 0.
        // SharedPreferences.getFloat throws ClassCastException if the key holds a value of another
        // type.
        return mSharedPreferences.getFloat(key, defaultV)
    }

    private fun putFloatArray(
        mSharedPreferences: SharedPreferences,
        key: String,
        array: FloatArray?
    ) {
        // A null array writes nothing and keeps the old stored string.
        if (array == null) {
            return
        }
        // Joins the values with commas and no spaces; for example, [1.0, 0.5] becomes "1.0,0.5".
        // An empty array writes "", which reads back as four zeros.
        val sb = StringBuilder()
        for (i in array.indices) {
            sb.append(array[i])
            if (i != array.size - 1) {
                sb.append(",")
            }
        }
        // Each call applies its own edit, separate from any edit the caller still has open.
        mSharedPreferences.edit().putString(key, sb.toString()).apply()
    }

    private fun getFloatArrayToString(array: FloatArray?): String {
        // Uses the same format as putFloatArray. A null array gives "".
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
        // The preferences must not be null or !! throws. A missing key becomes "" and therefore
        // four zeros.
        return getStringToFloatArray(
            mSharedPreferences!!.getString(key, "").toString()
        )
    }

    private fun getStringToFloatArray(str: String?): FloatArray {
        val split =str?.split(",")
        val res: FloatArray
        // A string that splits into fewer than two parts gives FloatArray(4) of zeros, so "" and a
        // single value such as "0.7" both come back as four zeros. "1,2,3" gives [1.0, 2.0, 3.0].
        // A part that is not a number throws NumberFormatException.
        if (split != null && !split.isEmpty() && split.size != 1) {
            res = FloatArray(split.size)
            for (i in split.indices) {
                res[i] = split[i].toFloat()
            }
        } else {
            // A null input also lands here and yields four zeros.
            res = FloatArray(4)
        }
        return res
    }
}
