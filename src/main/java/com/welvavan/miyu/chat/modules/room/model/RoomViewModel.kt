/*
 * Holds two observable Boolean states for a room screen, both starting with no value.
 */
package com.welvavan.miyu.chat.modules.room.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RoomViewModel: ViewModel() {

    val favAnchor: MutableLiveData<Boolean> = MutableLiveData()

    val cleanStatus = MutableLiveData<Boolean>()
}
