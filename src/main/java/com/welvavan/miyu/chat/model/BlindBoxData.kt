/*
 * Holds a blind box payload as nested immutable data classes: rule and coin text, an open time,
 * level tiers with optional item lists, and an optional pool gift list.
 */
package com.welvavan.miyu.chat.model

import java.io.Serializable

data class BlindBoxData(
    val rule: String,            //盲盒规则
    val view_coin: String,       //盲盒金币数
    val open_at: Long,
    val data: List<BlindBoxDataItem>,
    val pool_gift_list: List<BlindBoxHideDataItem>?
) {

    data class BlindBoxDataItem(
        val level: Int,
        val price: String,
        val item: List<BlindBoxTodayData>?
    ) {

        /**
         * Only this item type implements Serializable; the enclosing classes do not.
         */
        data class BlindBoxTodayData(
            val pic: String,
            val is_end: Int,
            val rate_text: String?,
            val name: String,
            val view_price: String?
        ) : Serializable
    }

    data class BlindBoxHideDataItem(
        val id: Int,
        val name: String,
        val pic: String
    )
}
