/*
 * Subclasses override only key and titleRes, and everything else derives from them: the adapter
 * types, the user/info keys and the field names read from the answer. One request fills the level
 * badge, the progress bar, the rights list and the level table. Scrolling to the end of the page
 * asks the table adapter for its next rows.
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.LevelItemData
import com.welvavan.miyu.chat.model.RightsListData
import com.welvavan.miyu.chat.modules.me.adapter.MyLevelAdapter
import com.welvavan.miyu.chat.modules.me.adapter.MyLevelPowerAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.ActivityMyLevelBinding

/**
 * 财富等级: the current user's wealth level and its progress (user/info wealth_level,
 * next_wealth_level_percent, next_wealth_level_text), the rights it brings (wealth_rights_list)
 * and the level table (wealth_level_list), shown 52 rows at a time as the page scrolls.
 */
open class MyWealthLevelActivity : BaseActivity() {

    /** The key prefix (wealth / live) and the adapters' type. */
    protected open val key = "wealth"
    /**
     * Title string resource, set on the title view in onCreate.
     */
    protected open val titleRes = R.string.level_wealth_title

    /**
     * Lazy, so it is first inflated when setContentView asks for the root.
     */
    private val binding by lazy { ActivityMyLevelBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.levelTitle.setText(titleRes)
        binding.levelBack.setOnClickListener { finish() }
        // Any key other than "live" uses the wealth adapter types.
        val live = key == "live"
        val levels = MyLevelAdapter(this, if (live) MyLevelAdapter.Type.LIVE else MyLevelAdapter.Type.WEALTH)
        val rights = MyLevelPowerAdapter(this, if (live) MyLevelPowerAdapter.Type.LIVE else MyLevelPowerAdapter.Type.WEALTH)
        binding.levelList.layoutManager = LinearLayoutManager(this)
        binding.levelList.adapter = levels
        binding.levelRights.layoutManager = LinearLayoutManager(this)
        binding.levelRights.adapter = rights
        // The table grows by a page when the page is scrolled to its end.
        binding.levelScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY + v.height >= v.getChildAt(0).height) levels.showNext()
        })
        // With key "wealth" this is
        // "wealth_level|next_wealth_level_percent|next_wealth_level_text|wealth_level_list|wealth_rights_list".
        val keys = "${key}_level|next_${key}_level_percent|next_${key}_level_text|${key}_level_list|${key}_rights_list"
        MySingleton.get(this, ApiUtils.getApiUserInfo(keys)) {
            val level = it.optInt("${key}_level")
            if (live) UserUtils.userLiveLevel(binding.levelCurrent, level) else UserUtils.userLevel(binding.levelCurrent, level)
            // The percent is truncated to an int, so 37.8 shows 37; a missing value shows 0.
            binding.levelProgress.progress = it.optDouble("next_${key}_level_percent", 0.0).toInt()
            binding.levelNextText.text = it.optString("next_${key}_level_text")
            // Cleared before filling, so a repeated callback does not append the rows twice.
            levels.clear()
            // A missing list parses as "[]" and leaves the table empty.
            levels.addAll(JSON.parseArray(it.optString("${key}_level_list", "[]"), LevelItemData::class.java))
            rights.clear()
            // Missing rights likewise parse as an empty list.
            rights.addAll(JSON.parseArray(it.optString("${key}_rights_list", "[]"), RightsListData::class.java))
        }
    }
}
