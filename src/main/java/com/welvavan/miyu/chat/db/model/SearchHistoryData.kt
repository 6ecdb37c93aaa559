/*
 * Holds one search history entry: the searched name and its time.
 */
package com.welvavan.miyu.chat.db.model

data class SearchHistoryData(val name:String,val time:Long)
