/*
 * Click callback that forwards each invocation to the adapter's requestRule.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

/**
 * 富豪等级点击获取等级规则消息
 */
class RequestRuleClick(
    private val adapter: ChatMsgListAdapter
): () -> Unit {
    override fun invoke() {
        adapter.requestRule()
    }
}
