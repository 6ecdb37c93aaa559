package com.faceunity.nama

import android.content.Context
import com.faceunity.nama.utils.EventBusUtils
import com.tencent.liteav.beauty.TXBeautyManager
import org.json.JSONObject

/**
 * Only the config-to-preferences step is shown here. Every key it writes ends in "_2", so any
 * reader of these preferences must use exactly the same names.
 */
class FURenderManager {

    /**
     * Stores every beauty value of [config] in SharedPreferences, then reloads the beauty settings.
     * Custom makeup values are only stored when the config carries them.
     */
    fun downloadBeauty(context: Context, config: JSONObject, beautyManager: TXBeautyManager?) {
        // Any failure below leaves through the single catch at the end, and then neither
        // loadBeauty nor EventBusUtils.downLoadConfig runs.
        try {
            // Both edit batches and the color arrays go to this one private preference file.
            val pre = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
            // getJSONObject throws JSONException when the object is absent, so a config without it
            // stores nothing and reloads nothing.
            val param = config.getJSONObject("android_beauty_param_faceunity")
            // Strictness differs by field. optInt and optBoolean fall back to 0 and false when a
            // key is missing. optString returns "" instead, and "".toFloat() or "".toInt() throws
            // NumberFormatException. String.toBoolean() never throws; it is true only for "true"
            // in any letter case. All arguments are evaluated before apply() is reached, so one
            // bad float or int field means nothing from this batch is written.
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

            // The presence of this one key gates the whole custom-makeup block. If it is present
            // but any other float or int field in the block is missing or unparsable, the
            // exception is thrown after the first batch was already applied. Preferences are then
            // left half updated, and no reload happens.
            if (param.has("xx_custom_fendi_level")) {
                // The type fields use the optString fallback, so a missing type stores the shown
                // default instead of throwing. A type that is present but not an integer still
                // throws.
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
                // The colors are written one call at a time after the scalar batch is applied, so
                // they are not part of that batch's all-or-nothing write.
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
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // reload right after the edits reads the new values. Moving this call above the edits
            // would reload the old ones.
            loadBeauty(context, beautyManager)
            // This runs only after a reload with no exception, so listeners are never notified of
            // a config that failed to store.
            EventBusUtils.downLoadConfig()
        } catch (e: Exception) {
            // The exception is only printed. The caller gets no result or error and cannot tell a
            // full write from a partial one or a write that never happened.
            e.printStackTrace()
        }
    }

}
