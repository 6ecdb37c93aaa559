package com.welvavan.miyu.chat.modules.fav

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomFavFragment
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityFansBinding

/**
 * 关注: the users the current user follows, with their live state (RoomFavFragment). A row opens
 * the user's page, where the user can be unfollowed; the avatar or button enters the user's room.
 */
open class FavActivity : BaseActivity() {

    protected open val type = "fav"
    protected open val titleRes = R.string.homepage_fav

    private val binding: ActivityFansBinding by lazy { ActivityFansBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The title bar sits under the status bar's height.
        val params = binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = OtherUtils.getStatusBarHeight(this)
        binding.itemTitle.layoutParams = params
        binding.itemTitle.setText(titleRes)
        binding.itemBack.setOnClickListener { finish() }
        if (savedInstanceState == null) {
            val fragment = RoomFavFragment()
            fragment.arguments = Bundle().apply { putString("type", type) }
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss()
        }
    }
}
