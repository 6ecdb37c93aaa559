/*
 * Shows a screen whose body is one RoomAddMusicFragment placed in R.id.fragment_container, with a
 * back button that closes the activity. onCreate inflates the layout, moves the title below the
 * status bar, then attaches the fragment, reusing one the fragment manager has already restored.
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomAddMusicFragment
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityRoomAddMusicBinding

class RoomAddMusicActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityRoomAddMusicBinding
    private var fragment: RoomAddMusicFragment? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomAddMusicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //全面屏状态栏高度
        val topParams: ConstraintLayout.LayoutParams =
            binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title bar down by the status bar height so it is not drawn underneath it on a
        // full-screen layout.
        topParams.topMargin = OtherUtils.getStatusBarHeight(this)
        binding.itemTitle.layoutParams = topParams

        initFragment()

        binding.itemBack.setOnClickListener(this)
    }

    private fun initFragment() {
        // After recreation the fragment manager restores the fragment by itself, so adding a new
        // one here would stack a second copy in the same container.
        val existing = supportFragmentManager.findFragmentById(R.id.fragment_container) as? RoomAddMusicFragment
        if (existing != null) {
            fragment = existing
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        fragment = RoomAddMusicFragment()
        transaction.add(R.id.fragment_container, fragment!!)
        // Commits even when the activity state has already been saved, instead of throwing.
        transaction.commitAllowingStateLoss()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.item_back) {
            finish()
        }
    }
}
