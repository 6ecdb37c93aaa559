/*
 * Exposes an activity's ViewModelStore as a () -> ViewModelStore function. The store is read at
 * each invocation.
 */
package com.welvavan.miyu.chat.im.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 从[ComponentActivity]获取缓存
 */
class ViewModelStoreForRepository(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
