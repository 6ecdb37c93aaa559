/*
 * The same two states as Status, but as sealed singleton objects.
 */
package com.welvavan.miyu.compose.extra

sealed class SwitchState {
    object CLOSE : SwitchState() // 定义：关闭状态（不带数据）
    object OPEN : SwitchState() // 定义：打开状态（不带数据）
}
