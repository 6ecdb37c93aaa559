package com.faceunity.nama

/**
 * Holds only compile-time key names for saved beauty settings. Each key must be unique, because
 * two constants with the same string would read and write the same stored value.
 */
class FURenderManager {
    companion object {
        /**
         * 保存/读取美形参数-当前版本号
         */
        private const val BEAUTY_VERSION = 2

        /**
         * Every BEAUTY_ key ends with "_" plus BEAUTY_VERSION, so with version 2 this key is
         * "xx_sticker_path_2". Raising the version renames every BEAUTY_ key at once, and values
         * saved under the old names are no longer found by these keys. These templates stay valid
         * const vals only while BEAUTY_VERSION is itself a const.
         */
        private const val BEAUTY_STICKER_PATH = "xx_sticker_path_$BEAUTY_VERSION"
        /**
         * Digits inside the base name, such as the 3 in "mo_pi3", belong to the key and do not
         * change with BEAUTY_VERSION. This key is "xx_mo_pi3_2". Editing that digit renames only
         * this one key.
         */
        private const val BEAUTY_MO_PI = "xx_mo_pi3_$BEAUTY_VERSION"
        /**
         * The "level2" here is part of the base name, so the full key is "xx_fu_mei_bai_level2_2".
         * The second 2 comes from BEAUTY_VERSION.
         */
        private const val BEAUTY_FU_MEI_BAI_LEVEL = "xx_fu_mei_bai_level2_$BEAUTY_VERSION"
        private const val BEAUTY_V_LIAN_LEVEL = "xx_v_lian_level_$BEAUTY_VERSION"
        private const val BEAUTY_XIA_BA_LEVEL = "xx_xiaba_level_$BEAUTY_VERSION"
        private const val BEAUTY_LIANG_YAN_LEVEL = "xx_liang_yan_level_$BEAUTY_VERSION"
        private const val BEAUTY_REN_ZHONG_LEVEL = "xx_ren_zhong_level_$BEAUTY_VERSION"
        private const val BEAUTY_E_TOU_LEVEL = "xx_e_tou_level_$BEAUTY_VERSION"

        private const val BEAUTY_MEI_BAI_TYPE = "xx_mei_bai_type_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_BAI_LEVEL = "xx_mei_bai_level2_$BEAUTY_VERSION"
        private const val BEAUTY_MO_PI_LEVEL = "xx_mo_pi_level2_$BEAUTY_VERSION"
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
         * The stored string is what identifies the value, not the constant's name. Renaming the
         * constant leaves saved data readable, but changing the string does not.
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
         * This key becomes "xx_mei_zhuang_bundle_path2_2". Because of the version suffix it never
         * equals CONFIG_MEI_ZHUANG_BUNDLE_PATH ("xx_mei_zhuang_bundle_path2"), even though the two
         * share a base name.
         */
        private const val BEAUTY_MEI_ZHUANG_BUNDLE_PATH = "xx_mei_zhuang_bundle_path2_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_BUNDLE_TYPE = "xx_mei_zhuang_bundle_type_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_IS_NEW = "xx_mei_zhuang_is_new_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_FLIP_POINT = "xx_mei_zhuang_flip_point_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_JSON_PATH = "xx_mei_zhuang_json_path_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_LEVEL = "xx_mei_zhuang_level2_$BEAUTY_VERSION"
        private const val BEAUTY_MEI_ZHUANG_TYPE = "xx_mei_zhuang_type_$BEAUTY_VERSION"

        // 美妆
        private const val BEAUTY_CUSTOM_MEI_MAO_TYPE = "xx_custom_meimao_type_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_MEI_MAO_LEVEL = "xx_custom_meimao_level_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_MEI_MAO_BUNDLE_PATH =
            "xx_custom_meimao_bundle_path_$BEAUTY_VERSION"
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
        private const val BEAUTY_CUSTOM_KOU_HONG_LIPTYPE =
            "xx_custom_kouhong_liptype_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_KOU_HONG_COLOR =
            "xx_custom_kouhong_color_$BEAUTY_VERSION"
        private const val BEAUTY_CUSTOM_KOU_HONG_ISTWOCOLOR =
            "xx_custom_kouhong_istwocolor_$BEAUTY_VERSION"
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
         * This is the only BEAUTY_ key visible outside the companion. Changing its string affects
         * every caller as well as any value already stored under it.
         */
        const val BEAUTY_CUSTOM_STICKER_CHECK =
            "xx_custom_sticker_check_$BEAUTY_VERSION"


        /**
         * CONFIG_ keys carry no version suffix, so BEAUTY_VERSION never changes them. Each one
         * differs from its BEAUTY_ counterpart only by the missing "_2" suffix.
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
        /**
         * Not every BEAUTY_ key has a CONFIG_ counterpart. Adding one means repeating the BEAUTY_
         * base name exactly, without the suffix.
         */
        private const val CONFIG_MEI_BAI_LEVEL = "xx_mei_bai_level"
        private const val CONFIG_FU_MEI_BAI_LEVEL = "xx_fu_mei_bai_level"

        private const val CONFIG_LV_JING_TYPE = "xx_lv_jing_type"
        /**
         * This key keeps the "2" in its base name, as BEAUTY_LV_JING_LEVEL does. The pair then
         * differs only by the suffix: "xx_lv_jing_level2" versus "xx_lv_jing_level2_2".
         */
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
        /**
         * This is the unsuffixed pair of the public BEAUTY_CUSTOM_STICKER_CHECK, but it stays
         * private.
         */
        private const val CONFIG_CUSTOM_STICKER_CHECK = "xx_custom_sticker_check"
    }
}
