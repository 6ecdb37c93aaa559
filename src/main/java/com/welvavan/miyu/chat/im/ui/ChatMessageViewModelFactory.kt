/*
 * Supplies a Koin-backed ViewModelProvider.Factory for ChatMessageViewModel as a () -> Factory
 * function, so it can be passed wherever a factory producer is asked for instead of a ready
 * factory.
 */
package com.welvavan.miyu.chat.im.ui

import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner
import com.welvavan.miyu.chat.viewmodel.ChatMessageViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * @param owner [ViewModelStoreOwner] 缓存
 * @param qualifier  [Qualifier] 构造时的扩张标记
 * @param parameters [ParametersDefinition] 构造时需要传递的参数列表
 * @param scope [Scope] koin作用域
 */
@OptIn(KoinInternalApi::class)
class ChatMessageViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope,
) : () -> Factory {
    override fun invoke(): Factory {
        // getViewModelFactory is called again on each invocation. The resulting factory resolves
        // ChatMessageViewModel from the given Koin scope with this qualifier and these parameters,
        // and a null qualifier or parameters is passed on as is.
        return getViewModelFactory(
            owner = owner,
            clazz = ChatMessageViewModel::class,
            qualifier = qualifier,
            parameters = parameters,
            scope = scope
        )
    }
}
