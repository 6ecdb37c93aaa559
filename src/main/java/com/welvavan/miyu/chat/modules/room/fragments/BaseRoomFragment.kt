package com.welvavan.miyu.chat.modules.room.fragments

import androidx.fragment.app.Fragment

/**
 * Base of the live and voice room pages. The room activity hands the back key to the page shown.
 */
abstract class BaseRoomFragment : Fragment() {
    abstract fun onBackPressed()
}
