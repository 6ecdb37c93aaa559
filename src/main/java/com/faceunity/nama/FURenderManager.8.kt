package com.faceunity.nama

import android.content.Context
import com.faceunity.nama.model.ItemInfo
import com.tencent.liteav.beauty.TXBeautyManager

object FURenderManager {

    // Maps an item type to its beauty setter and saves the level to shared preferences.
    fun updateItemLevel(context: Context?, itemInfo: ItemInfo, beautyLevel: Float, beautyManager: TXBeautyManager?) {
        // With a null context the method returns before anything is applied or saved, so the
        // effect does not change either.
        val sharedPreferences = context?.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
            ?: return
        // Item types that match no branch are ignored: no setter runs and nothing is saved.
        when (itemInfo.itemType) {
            20104 -> {
                // An unset type reads as 0 and takes the beautyManager path. Each branch saves
                // under its own key, so switching the type later leaves the other branch's saved
                // level untouched.
                val whiteType = sharedPreferences.getInt("xx_mei_bai_type_2", 0)
                if (whiteType == 0) {
                    // Only whitening, blur and filter receive beautyManager; every other setter
                    // here is called without it.
                    FURenderHelp.setWhitenessLevel(beautyLevel, beautyManager)
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a read right after this sees the new value.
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
                // An unset type reads as 1 and selects the V2 setter. A stored value outside 0..2
                // applies no setter, but the level is still saved below.
                val eyeEnlargeType = sharedPreferences.getInt("xx_da_yan_type_2", 1)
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
                // This key is shared by all three eye-enlarging variants, so the saved level
                // follows whichever variant was last used.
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
                // Only a stored 0 selects the first setter. Any other value, including the unset
                // default 1, selects the V2 setter.
                val eyelidRemove = sharedPreferences.getInt("xx_fa_ling_wen_type_2", 1)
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
                // Only a stored 0 selects the first setter. Any other value, including the unset
                // default 1, selects the V2 setter.
                val birthmarkRemove = sharedPreferences.getInt("xx_hei_yan_quan_type_2", 1)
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
            // Branch order does not matter here, because each case matches a distinct constant.
            20140 -> {
                FURenderHelp.setLipThickLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_zui_chun_hou_du_level_2", beautyLevel).apply()
            }
            20132 -> {
                FURenderHelp.setMingYanLevel(beautyLevel)
                sharedPreferences.edit().putFloat("xx_ming_yan_level_2", beautyLevel).apply()

            }
            20134 -> {
                FURenderHelp.setCheekSmallV2Level(beautyLevel)
                sharedPreferences.edit().putFloat("xx_duan_xiao_level_2", beautyLevel).apply()
            }
            // All six item types share one saved level, so adjusting any of them overwrites the
            // value the others restore from. The blur type defaults to 4 when unset.
            20102, 20103, 20129, 20130, 20133, 20135 -> {
                val blurType = sharedPreferences.getInt("xx_mo_pi3_2", 4)
                FURenderHelp.setBlurLevel(blurType, beautyLevel, beautyManager)
                sharedPreferences.edit().putFloat("xx_mo_pi_level2_2", beautyLevel).apply()
            }
            20219 -> {
                // When no filter has been chosen, the index falls back to 20219, the same number
                // as this item type.
                val filterIndex = sharedPreferences.getInt("xx_lv_jing_type_2", 20219)
                FURenderHelp.setTrtcFilter(filterIndex, beautyLevel, beautyManager)
                sharedPreferences.edit().putFloat("xx_lv_jing_level2_2", beautyLevel).apply()
            }
            // Every item in this makeup group writes to one intensity setter and one key, so the
            // last-adjusted item sets the saved level for the whole group. The same holds for each
            // makeup group below.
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
            31001, 31002, 31003, 31004, 31005, 31006, 31007, 31008, 31009 -> {
                FURenderHelp.updateMakeupPupilIntensity(beautyLevel)
                sharedPreferences.edit().putFloat("xx_custom_meitong_level_2", beautyLevel).apply()
            }
        }

    }

}
