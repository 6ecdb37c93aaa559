/*
 * Two-value open/closed flag; CLOSE has ordinal 0 and OPEN has ordinal 1.
 */
package com.welvavan.miyu.compose.extra

enum class Status {
    CLOSE, OPEN // 定义：关闭和打开两个状态
}
