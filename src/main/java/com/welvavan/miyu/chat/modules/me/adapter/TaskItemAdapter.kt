/*
 * Shows task rows for a TaskItemFragment, each with a title, intro, progress bar, prize text and a
 * reward icon. addAll replaces the whole list. A button_click value of "1" marks a task as
 * claimable. For such a task the progress bar is enabled, and tapping it calls the fragment's
 * prizeTask with the task id. The button text is also fully opaque, and if button_state is 0 the
 * icon swings.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.TaskData.TaskPanelBean.ListBean
import com.welvavan.miyu.chat.modules.me.fragment.TaskItemFragment
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ItemTaskAwardBinding

class TaskItemAdapter(private val mContext: Context, private val fragment: TaskItemFragment) :
    RecyclerView.Adapter<TaskItemAdapter.ViewHolder>() {

    private val mDatas = mutableListOf<ListBean>()

    class ViewHolder(private val itemBinding: ItemTaskAwardBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding get() = itemBinding

        init {
            // The rounded background is built once per holder here, not on every bind.
            itemBinding.root.background = ImageUtil.createBackground("FCF8ED", cornerRadius = 8f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTaskAwardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() = mDatas.size

    fun addAll(roomTasks: List<ListBean>?) {
        if (roomTasks != null) {
            // Clears first, so each call replaces the rows; null leaves the current rows
            // untouched.
            mDatas.clear()
            mDatas.addAll(roomTasks)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        holder.binding.itemTitle.text = bean.title
        holder.binding.itemIntro.text = bean.intro
        var pro = bean.percent.toDouble()
        // A task at exactly 100 percent that cannot be claimed shows an empty bar; any other value
        // is truncated, so 42.7 shows as 42.
        if (pro == 100.0 && !TextUtils.equals(bean.button_click, "1")) {
            holder.binding.itemProgressbar.progress = 0
        } else {
            holder.binding.itemProgressbar.progress = pro.toInt()
        }
        holder.binding.itemButtonText.text = bean.button_text
        holder.binding.itemButtonText.alpha = if (TextUtils.equals(bean.button_click, "1")) {
            1f
        } else {
            0.8f
        }
        holder.binding.itemPrizeText.text = bean.prize_text

        // A disabled bar does not deliver taps to the listener below, so prizeTask runs only for
        // claimable tasks with a task id.
        holder.binding.itemProgressbar.isEnabled = TextUtils.equals(bean.button_click, "1")
        holder.binding.itemProgressbar.setOnClickListener {
            if (bean.task_id != null) {
                fragment.prizeTask(bean.task_id!!)
            }
        }

        holder.binding.itemIcon.setImageResource(if ( bean.button_state == 0) {
            R.drawable.jiangli_bx_weikai
        } else {
            R.drawable.jiangli_bx_dakai
        })
        if (TextUtils.equals(bean.button_click, "1") && bean.button_state == 0) {
            // Rocks the icon between -15 and 15 degrees around its center, 200 ms each way,
            // reversing without end.
            var animation = RotateAnimation(-15f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation.duration = 200
            animation.repeatMode = Animation.REVERSE
            animation.repeatCount = Animation.INFINITE
            holder.binding.itemIcon.animation = animation
        } else {
            // Holders are reused, so an animation left over from a previous row is stopped here.
            OtherUtils.stopViewAnimation(holder.binding.itemIcon)
        }
    }
}
