/*
 * Shows local songs with a check box inside RoomAddMusicFragment and tracks three lists: all
 * songs, songs already added, and songs picked now. Already-added songs appear disabled and can't
 * be picked, while row taps, selectAll and clearSelectAll change the picks. Each tap tells the
 * fragment whether any pick exists through setCommitBg. Matching in all three lists uses contains,
 * so it rests on MusicLocalData equality.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.db.model.MusicLocalData
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomAddMusicFragment
import com.welvavan.miyu.databinding.ItemAddMusicBinding

class RoomAddMusicAdapter(private val context: Context, private val fragment: RoomAddMusicFragment) : RecyclerView.Adapter<RoomAddMusicAdapter.ViewHolder>() {

    /**
     * Public so the fragment can read the current picks; each entry carries the addTime stamped
     * when it was picked.
     */
    val mSelectingDatas: MutableList<MusicLocalData> = mutableListOf()

    private val mDatas = mutableListOf<MusicLocalData>()
    /**
     * Only addAll adds to this list and nothing here empties it, so clear keeps earlier
     * already-added songs.
     */
    private val mSelectedDatas = mutableListOf<MusicLocalData>()

    class ViewHolder(itemBinding: ItemAddMusicBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemAddMusicBinding = itemBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemAddMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(musicList: List<MusicLocalData>, selectedList: List<MusicLocalData>?) {
        mDatas.addAll(musicList)
        notifyDataSetChanged()
        if (selectedList != null && selectedList.isNotEmpty()) {
            mSelectedDatas.addAll(selectedList)
        }
    }

    /**
     * Replaces the current picks and skips songs already added. Every song passed in gets a new
     * addTime, including the skipped ones. The list always refreshes.
     */
    fun selectAll(mSelects: List<MusicLocalData>) {
        mSelectingDatas.clear()
        for(data in mSelects){
            data.addTime = System.currentTimeMillis()
            if (!mSelectedDatas.contains(data)) {
                mSelectingDatas.add(data)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Empties the picks and redraws but does not call setCommitBg, and neither does selectAll, so
     * the fragment's commit state isn't updated from here.
     */
    fun clearSelectAll() {
        mSelectingDatas.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]
        holder.binding.itemMusicName.text = data.artist + "-" + data.title

        // Already-added songs show liebiao_bukexuan and are disabled; other rows are checked and
        // show liebiao_xuanzhong only if they are among the picks.
        if (mSelectedDatas.contains(data)) {
            holder.binding.itemMusicAdd.setEnabled(false)
            holder.binding.itemMusicAdd.setButtonDrawable(R.drawable.liebiao_bukexuan)
        } else {
            holder.binding.itemMusicAdd.isEnabled = true
            if (mSelectingDatas.contains(data)) {
                holder.binding.itemMusicAdd.setChecked(true)
                holder.binding.itemMusicAdd.setButtonDrawable(R.drawable.liebiao_xuanzhong)
            } else {
                holder.binding.itemMusicAdd.setChecked(false)
                holder.binding.itemMusicAdd.setButtonDrawable(R.drawable.liebiao_xuankuang)
            }
        }

        // Already-added rows ignore taps; otherwise the check state, set at bind from
        // mSelectingDatas, decides whether this tap removes or adds the pick, and a new pick is
        // stamped with the current time.
        holder.itemView.setOnClickListener { view: View ->
            if (mSelectedDatas.contains(data)) return@setOnClickListener
            if (holder.binding.itemMusicAdd.isChecked) {
                mSelectingDatas.remove(data)
                holder.binding.itemMusicAdd.setChecked(false)
            } else {
                data.addTime = System.currentTimeMillis()
                mSelectingDatas.add(data)
                holder.binding.itemMusicAdd.setChecked(true)
            }
            // Removing the only pick sends false; any tap that leaves one or more picks sends
            // true.
            fragment.setCommitBg(mSelectingDatas.size != 0)
            // position is the one captured at bind, so only that row is redrawn.
            notifyItemChanged(position)
        }
    }
}
