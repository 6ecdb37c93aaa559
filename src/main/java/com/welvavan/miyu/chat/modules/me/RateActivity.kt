package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.RateTaskListBean
import com.welvavan.miyu.chat.modules.me.adapter.RateTaskAdapter
import com.welvavan.miyu.chat.modules.me.fragment.TaskItemFragment
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.databinding.ActivityRateBinding

/**
 * Tasks and the anchor's split: two tabs, the tasks (TaskItemFragment) and the tasks that raise
 * the anchor's split rate (user/info rate_task_list, RateTaskAdapter). Extra "index" 1 opens the
 * split tab, otherwise the tasks.
 */
class RateActivity : BaseActivity() {

    private val binding by lazy { ActivityRateBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.rateBack.setOnClickListener { finish() }
        RateTabs(binding, supportFragmentManager, savedInstanceState == null).select(intent.getIntExtra("index", 0))
    }
}

/**
 * The two tabs on [binding]: the tasks (TaskItemFragment, added to [fm] when [addTasks]) and the split (user/info
 * rate_task_list, RateTaskAdapter). RateActivity and the room's RoomTaskFragmentDialog show them.
 */
class RateTabs(private val binding: ActivityRateBinding, fm: FragmentManager, addTasks: Boolean) {
    private val rateAdapter = RateTaskAdapter(binding.root.context)

    init {
        binding.rateList.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rateList.adapter = rateAdapter
        if (addTasks) fm.beginTransaction().add(R.id.rate_task_container, TaskItemFragment()).commitAllowingStateLoss()
        binding.rateTabTask.setOnClickListener { select(0) }
        binding.rateTabRate.setOnClickListener { select(1) }
    }

    /** Index 1 shows the split tab, anything else the tasks. */
    fun select(index: Int) {
        binding.rateTabTask.isSelected = index != 1
        binding.rateTabRate.isSelected = index == 1
        binding.rateTaskContainer.visibility = if (index == 1) View.GONE else View.VISIBLE
        binding.rateList.visibility = if (index == 1) View.VISIBLE else View.GONE
        if (index == 1) {
            MySingleton.get(binding.root.context, ApiUtils.getApiUserInfo("rate_task_list")) {
                rateAdapter.clear()
                rateAdapter.addAll(JSON.parseArray(it.optString("rate_task_list", "[]"), RateTaskListBean::class.java))
            }
        }
    }
}
