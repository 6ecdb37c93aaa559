package com.welvavan.miyu.chat.modules.room.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.welvavan.miyu.chat.modules.room.model.RoomViewModel

/**
 * Base of the live and voice room pages. The room activity hands the back key to the page shown.
 */
abstract class BaseRoomFragment : Fragment() {
    /** The page's room state (followed anchor, clean mode) that LiveDataUtil updates. */
    val roomViewModel: RoomViewModel by viewModels()

    abstract fun onBackPressed()
}
