/*
 * Defines a fixed set of navigation destinations as singleton subclasses of a sealed class. Each
 * one pairs a route string with a string resource id and a Material icon, so a when over Screen is
 * exhaustive.
 */
package com.welvavan.miyu.compose.extra

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.ui.graphics.vector.ImageVector
import com.welvavan.miyu.R

sealed class Screen(
    val route: String,
    @StringRes  val resourceId: Int,
    val icon: ImageVector

){
    object Home: Screen("home", R.string.homepage, Icons.Filled.Home)
    object Favorite : Screen("favorite",R.string.homepage,  Icons.Filled.Favorite) // 收藏界面路由常量
    object Cart : Screen("cart",R.string.homepage,  Icons.Filled.ShoppingCart) // 购物车界面路由常量
    object Profie: Screen("profie", R.string.homepage,Icons.Filled.Add)
}
