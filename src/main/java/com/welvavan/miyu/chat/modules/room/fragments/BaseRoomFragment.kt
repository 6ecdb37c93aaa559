package com.welvavan.miyu.chat.modules.room.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomInEntity
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomUserPetInView
import com.welvavan.miyu.chat.modules.room.model.RoomViewModel

/**
 * Base of the live and voice room pages. The room activity hands the back key to the page shown.
 */
abstract class BaseRoomFragment : Fragment() {
    /** The page's room state (followed anchor, clean mode) that LiveDataUtil updates. */
    val roomViewModel: RoomViewModel by viewModels()

    private val userInList = ArrayDeque<RoomInEntity>()

    abstract fun onBackPressed()

    /**
     * The entry effects of users coming in (add_new_room_user_in) wait in turn on the page's RoomUserPetInView,
     * which asks for the next one (show_next_room_user_in) once its own has gone.
     */
    protected fun showUserIn(type: Any?, event: Map<*, *>) {
        if (type == "add_new_room_user_in") userInList.addLast(event["data"] as? RoomInEntity ?: return)
        else if (type != "show_next_room_user_in") return
        val view = view?.findViewById<RoomUserPetInView>(R.id.user_pet_in_view) ?: return
        if (!view.isAnimation) view.startEnterAnim(userInList.removeFirstOrNull() ?: return)
    }
}
