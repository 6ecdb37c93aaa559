/*
 * Shows a dialog that hosts a RoomMusicRecordFragment in fragment_container, set to room mode with
 * the room_id taken from this dialog's own arguments. The fragment is added in onActivityCreated,
 * after onCreateView has inflated the container.
 */
package com.welvavan.miyu.chat.modules.me.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.music.fragment.RoomMusicRecordFragment
import com.welvavan.miyu.databinding.DialogFragmentMyRoomSelectMusicBinding

class MyRoomSelectMusicDialog : BaseFragmentDialog() {
    private lateinit var binding: DialogFragmentMyRoomSelectMusicBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentMyRoomSelectMusicBinding.inflate(inflater, container, false)
        return binding.root;
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The child FragmentManager restores its fragments after recreation, so the fragment is
        // added only when the container is empty, which avoids stacking a second copy.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            initFragment();
        }
    }

    override fun onStart() {
        dimAmount = 0.3f
        super.onStart()
    }

    private fun initFragment() {
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()

        val fragment = RoomMusicRecordFragment();
        val args = Bundle()
        args.putString("type", "room");
        args.putBoolean("need_init", true)
        // Without arguments the room_id key is left out; with arguments that lack room_id, a null
        // value is stored.
        if (arguments != null) {
            args.putString("room_id", arguments!!.getString("room_id", null));
        }
        fragment.arguments = args
        transaction.add(R.id.fragment_container, fragment);

        // commitAllowingStateLoss does not throw if state was already saved, but in that case the
        // add can be lost on restore.
        transaction.commitAllowingStateLoss();
    }


}
