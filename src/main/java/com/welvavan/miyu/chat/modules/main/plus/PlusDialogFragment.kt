/*
 * Shows an undimmed overlay menu that plays a MotionLayout transition in on each resume and
 * reverses it when closed. Each action button plays a click animation and asks for its permissions
 * through PermissionUtils. Only inside that callback does it open the dynamic publish screen or
 * enter the user's own room, and then it dismisses the menu. Starting a live broadcast first reads
 * the current room state to decide whether a new broadcast begins.
 */
package com.welvavan.miyu.chat.modules.main.plus

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.dynamic.activity.DynamicPublishActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.databinding.MainDialogFragmentPlusBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlusDialogFragment : BaseFragmentDialog() {
    private lateinit var binding: MainDialogFragmentPlusBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainDialogFragmentPlusBinding.inflate(inflater, container, false)
        binding.close.setOnClickListener(this)
        binding.startLive.setOnClickListener(this)
        binding.myRoom.setOnClickListener(this)
        binding.dynamic.setOnClickListener(this)

        return binding.root

    }

    override fun onStart() {
        windowAnimations = false
        dimAmount = 0f
        super.onStart()

    }

    override fun onResume() {
        super.onResume()
        // Posting defers the transition until the layout is attached, and the transition is set
        // from start to end each time so the menu animates in again whenever the fragment resumes.
        binding.motionLayout.post {
            binding.motionLayout.setTransition(R.id.start, R.id.end)
            binding.motionLayout.transitionToEnd()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> {
                binding.motionLayout.animate().alpha(0f).setDuration(200).start()
                // The 200 ms delay matches the fade above, so the menu is dismissed only after it
                // has faded. dismissAllowingStateLoss avoids an exception if state was saved in
                // the meantime.
                lifecycleScope.launch {
                    binding.motionLayout.transitionToStart()
                    delay(200)
                    dismissAllowingStateLoss()
                }
            }

            R.id.dynamic -> {
                OtherUtils.clickAnimation(binding.dynamic)
                PermissionUtils.requestPermissionPhoneExternalStorage(this) {
                    val intent = Intent(context, DynamicPublishActivity::class.java)
                    activity?.startActivity(intent)
                    dismiss()
                }

            }

            R.id.my_room -> {
                OtherUtils.clickAnimation(binding.myRoom)
                PermissionUtils.requestPermissionAnchor(this) {
                    RoomHelper.enterRoom(context, MMKVUtils.getUid().toString())
                    dismiss()
                }
            }

            R.id.start_live -> {
                OtherUtils.clickAnimation(binding.startLive)
                var isStartLive = true
                // If the room state is the user's own room (its id equals the uid) and the room
                // float is showing, isStartLive becomes false. Any other case, including no room
                // state, keeps it true.
                val roomStateInfo = RoomManager.getRoomStateInfo()
                if (roomStateInfo != null
                    && roomStateInfo.id == MMKVUtils.getUid().toString()
                    && RoomHelper.showRoomFloat){
                    isStartLive = false
                }
                PermissionUtils.requestPermissionAnchor(this) {
                    // If this check fails, nothing happens and the menu stays open.
                    if (AppHelper.isFaceUnityInstall(requireContext())) {
                        RoomHelper.enterRoom(context, MMKVUtils.getUid().toString(), isStartLive = isStartLive)
                        dismiss()
                    }
                }
            }
        }
    }
}
