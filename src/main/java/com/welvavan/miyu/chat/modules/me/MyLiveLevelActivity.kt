package com.welvavan.miyu.chat.modules.me

import com.welvavan.miyu.R

/**
 * 主播等级: the current user's live level, its rights and table, as MyWealthLevelActivity shows
 * the wealth level.
 */
class MyLiveLevelActivity : MyWealthLevelActivity() {
    override val key = "live"
    override val titleRes = R.string.level_live_title
}
