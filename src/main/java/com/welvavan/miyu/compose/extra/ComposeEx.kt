/*
 * Compose helpers: fixed-size horizontal and vertical spacers, and a dp-to-sp conversion that uses
 * the current density.
 */
package com.welvavan.miyu.compose.extra

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun WidthSpacer(value: Dp) {
    Spacer(Modifier.width(value))
}

@Composable
fun HeightSpacer(value: Dp) {
    Spacer(Modifier.height(value))
}

/**
 * The result shrinks with font scale: 12f gives 12.sp at scale 1 and 6.sp at scale 2.
 */
@Composable
fun dp2sp(dp: Float) = with(LocalDensity.current){
    dp.dp.toSp()
}
