package com.faceunity.nama

import android.content.Context
import com.faceunity.nama.model.BeautyInfo

class FURenderManager {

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
        // Every key read below comes from this one private preferences file.
        val preferences = context.getSharedPreferences("xx_live_beauty", Context.MODE_PRIVATE)
        // The default given to getInt also marks "no custom choice". A missing key and a stored
        // value equal to it both go to the reset branch. Each category has its own marker, for
        // example 31001 here and 30201 for index 1.
        var type = preferences.getInt("xx_custom_meitong_type_2", 31001)
        var level: Float
        if (type != 31001) {
            // The level is read before the matching item is found, so it is thrown away when no
            // item in the tab has this type.
            level = getFloat(preferences,"xx_custom_meitong_level_2")
            // modify is set to true as soon as a non-default type is stored, even if no item below
            // matches it. In that case the selection, the levels and the colours stay as they were
            // on the object passed in.
            beautyInfo.beauty_make_up_list[0].modify = true
            val items = beautyInfo.beauty_make_up_list[0].tabItemList
            for (index in items.indices) {
                // Only the first item whose itemType equals the stored type is updated. The break
                // below ends the search, so later items with the same type are left alone.
                if (type == items[index].itemType) {
                    beautyInfo.beauty_make_up_list[0].tabItemList[index].itemLevel = level
                    beautyInfo.beauty_make_up_list[0].custom_make_up_select = index
                    // Exactly one item in the tab gets the stored colour. Every other item goes
                    // back to the first entry of its own item_color_list, so a colour picked
                    // earlier for a different item does not stay.
                    for (jndex in items.indices) {
                        if (index == jndex) {
                            val color_array = getFloatArray(preferences,"xx_custom_meitong_color_2")
                            items[jndex].item_color = color_array
                        } else {
                            // Every item in tabs 0 to 8 needs a non-empty item_color_list.
                            // Otherwise this indexing, and the reset loop in the else branch,
                            // throws IndexOutOfBoundsException.
                            items[jndex].item_color = items[jndex].item_color_list[0]
                        }
                    }
                    break
                }
            }
        }else {
            // Reset state: the selection goes to index 0, modify is cleared and every item takes
            // its first preset colour. itemLevel values are not changed here.
            beautyInfo.beauty_make_up_list[0].custom_make_up_select = 0
            beautyInfo.beauty_make_up_list[0].modify = false
            val items = beautyInfo.beauty_make_up_list[0].tabItemList
            for (i in items) {
                i.item_color = i.item_color_list[0]
            }
        }

        // The same pattern repeats for index 1 with its own key prefix and default. Indices 0 to 9
        // follow the order of the list in the block comment above, so beauty_make_up_list must
        // hold at least ten tabs.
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

        // Index 9 works like the others, except that no colour is read or reset. This agrees with
        // the block comment, where this category has only a type and a level. Its default, 30101,
        // is the lowest of the ten markers even though it is read last.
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
            // Only modify and the selection are reset here. Item levels are left as the caller
            // passed them, and this tab has no colours to reset.
            beautyInfo.beauty_make_up_list[9].modify = false
            beautyInfo.beauty_make_up_list[9].custom_make_up_select = 0
        }

        // The instance passed in is changed in place and then returned, so the caller's own object
        // already holds the stored choices.
        return beautyInfo
    }
}
