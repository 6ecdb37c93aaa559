package com.welvavan.miyu.chat.modules.live.adhelper

/** The holder of one ad banner page (an ad image), made by ADHelper's page creator. */
class LocalImageHolderView
