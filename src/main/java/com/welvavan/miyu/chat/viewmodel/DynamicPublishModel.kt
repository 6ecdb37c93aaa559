/*
 * View model holding one LiveData map of DynamicItem values keyed by Int.
 */
package com.welvavan.miyu.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.welvavan.miyu.chat.modules.dynamic.bean.DynamicItem

class DynamicPublishModel(application: Application) : AndroidViewModel(application) {

     /**
      * Has no value until it is first set.
      */
     var selectItem = MutableLiveData<Map<Int, DynamicItem>>()
}
