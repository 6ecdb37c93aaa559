package com.welvavan.miyu.chat.modules.fav

import com.welvavan.miyu.R

/**
 * 粉丝: the users who follow the current user, in the same list as FavActivity.
 */
class FansActivity : FavActivity() {
    override val type = "fans"
    override val titleRes = R.string.homepage_fans
}
