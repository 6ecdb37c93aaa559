package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.TaskData
import com.welvavan.miyu.chat.modules.me.adapter.TaskItemAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * The current user's tasks (user/info task_panel, TaskItemAdapter). A task whose prize can be
 * claimed is claimed through task-log/create, and the list reloads.
 */
class TaskItemFragment : Fragment() {

    private var adapter: TaskItemAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        adapter = TaskItemAdapter(inflater.context, this)
        list.adapter = adapter
        initData()
        return list
    }


    private fun initData() {
        MySingleton.get(context, ApiUtils.getApiUserInfo("task_panel")) {
            adapter?.addAll(JSON.parseObject(it.toString(), TaskData::class.java).task_panel?.list)
        }
    }

    /** Claims the prize of task [taskId]. */
    fun prizeTask(taskId: String) {
        MySingleton.get(context, ApiUtils.getApiTaskLogCreate("&task_id=$taskId")) {
            ToastUtils.getInstance().showToast(it.optString("prize_text", "领取成功"))
            initData()
        }
    }
}
