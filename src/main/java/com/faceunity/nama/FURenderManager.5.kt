package com.faceunity.nama

import android.content.Context
import android.content.SharedPreferences
import com.faceunity.nama.model.BeautyInfo
import com.faceunity.nama.model.ItemInfo

class FURenderManager {

    /**
     * Writes the default for every saved beauty key in the same file that setBaseBeautyTabList
     * reads. After this, the base tab shows these values instead of whatever the user last chose.
     */
    fun resetBeauty(context: Context) {
        // The file name must match the one in setBaseBeautyTabList, or the reset will not be
        // visible there.
        val sp = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes to disk later. A read
        // straight after this sees the new values even before the write finishes.
        sp.edit()
                .putInt("xx_mo_pi3_2", 4)
                .putString("xx_sticker_path_2", "")
                .putFloat("xx_mo_pi_level2_2", 3.0f)
                .putFloat("xx_mei_bai_level2_2", 5.0f)
                .putFloat("xx_fu_mei_bai_level2_2", 0.5f)
                .putInt("xx_mei_bai_type_2", 0)
                .putFloat("xx_ming_yan_level_2", 0.4f)
                .putInt("xx_ming_yan_type_2", 0)
                .putFloat("xx_hong_run_level_2", 0.0f)
                .putFloat("xx_da_yan_level_2", 0.0f)
                .putInt("xx_da_yan_type_2", 1)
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
                .putInt("xx_fa_ling_wen_type_2", 1)
                .putFloat("xx_yan_ju_level_2", 0.5f)
                .putFloat("xx_yan_jing_jiao_du_level_2", 0.5f)
                .putFloat("xx_zui_xing_level_2", 0.5f)
                .putFloat("xx_bi_zi_wei_zhi_level_2", 0.5f)
                .putFloat("xx_qing_xi_level_2", 0.3F)
                .putFloat("xx_hei_yan_quan_level_2", 0.5f)
                .putInt("xx_hei_yan_quan_type_2", 1)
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
                .putInt("xx_lv_jing_type_2", 20219)
                .putFloat("xx_mei_zhuang_level2_2", 0.2f)
                .putString("xx_mei_zhuang_bundle_path2_2", "")
                .putInt("xx_mei_zhuang_bundle_type_2", 20401)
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

        // These color arrays are not part of the batch above. They are written one key at a time,
        // through putFloatArray, after the batch is applied.
        putFloatArray(sp, "xx_custom_fendi_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_kouhong_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_saihong_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_meimao_color_2", FloatArray(4))
        // This entry gets 12 floats where every other color entry gets 4. Keep the sizes when
        // editing this list.
        putFloatArray(sp, "xx_custom_yanying_color_2", FloatArray(12))
        putFloatArray(sp, "xx_custom_yanxian_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_jiemao_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_gaoguang_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_yinying_color_2", FloatArray(4))
        putFloatArray(sp, "xx_custom_meitong_color_2", FloatArray(4))
    }

    // Tab 0 is the base beauty tab; its items are filled from the saved levels in display order.
    fun setBaseBeautyTabList(context: Context, beautyInfo: BeautyInfo): List<ItemInfo> {
        // Opens the same preferences file that resetBeauty fills.
        val sp = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
        // Each fallback here equals the value resetBeauty writes, so a missing key reads the same
        // as a freshly reset one. For example, this one gives 3.0 either way.
        beautyInfo.beautyTabList[0].tabItemList[0].setItemLevel(getFloat(sp, "xx_mo_pi_level2_2", 3.0f))
        // Item 1 shows one of two saved levels, chosen by the saved type. Type 0 gives
        // xx_mei_bai_level2_2 (5.0 after reset). Any other type gives xx_fu_mei_bai_level2_2 (0.5
        // after reset). Both levels are kept, so switching the type does not lose either one.
        beautyInfo.beautyTabList[0].tabItemList[1].setItemLevel(
                if (sp.getInt("xx_mei_bai_type_2", 0) == 0) getFloat(sp, "xx_mei_bai_level2_2", 5.0f)
                else getFloat(sp, "xx_fu_mei_bai_level2_2", 0.5f)
        )
        // Tab 0 is indexed directly from 0 to 34, so it must hold at least 35 items. Each index is
        // tied to one key, so reordering the items means reordering these lines too.
        beautyInfo.beautyTabList[0].tabItemList[2].setItemLevel(getFloat(sp, "xx_ming_yan_level_2", 0.4f))
        // Calls with no fallback are for keys that resetBeauty sets to 0. What they return for a
        // missing key depends on getFloat.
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

        // Returns the same list that was just updated in place. Callers and beautyInfo share it,
        // so both see these levels.
        return beautyInfo.beautyTabList[0].tabItemList
    }
}
