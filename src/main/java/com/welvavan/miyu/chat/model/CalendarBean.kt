/*
 * Mutable calendar cell whose weekOfDay and day strings turn null into an empty string on both
 * read and write.
 */
package com.welvavan.miyu.chat.model

import java.util.Date

class CalendarBean {
    var dayType = 0

    // 日期
    var date: Date? = null

    var weekOfDay: String? = null
        get() = if (field == null) "" else field
        set(value) {
            field = if (value == null) "" else value
        }

    var day: String? = null
        get() = if (field == null) "" else field
        set(value) {
            field = if (value == null) "" else value
        }
}
