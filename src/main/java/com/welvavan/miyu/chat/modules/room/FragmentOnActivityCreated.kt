package com.welvavan.miyu.chat.modules.room

/** Work queued on a room page until its activity has been created. */
fun interface FragmentOnActivityCreated {
    fun onActivityCreated()
}
