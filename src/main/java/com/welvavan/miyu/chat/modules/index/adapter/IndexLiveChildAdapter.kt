/*
 * Feeds a RecyclerView with live-room cover cards and announcement rows, both kept in mDatas. Any
 * entry whose uid is 0 is treated as an announcement row, and a default IndexUserData() is added
 * to stand for one. addAll appends rooms and, when announcements arrive, inserts that row at index
 * 4, or at 0 when there are fewer than four items. Every announcement row reads the shared annList
 * when bound, and clear empties both lists. Tapping a cover passes its image to RoomManager and
 * then enters the room by uid.
 */
package com.welvavan.miyu.chat.modules.index.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.common.util.ScreenUtil
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.NoDoubleClickListener
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.model.IndexUserData
import com.welvavan.miyu.chat.model.LiveBannerData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ItemLiveAnnBinding
import com.welvavan.miyu.databinding.ItemLiveViewBinding
import kotlin.math.abs
import kotlin.math.roundToInt

class IndexLiveChildAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rooms and announcement rows in display order, so an index here is the adapter position.
     */
    private val mDatas: MutableList<IndexUserData> = ArrayList()
    /**
     * Grows with each addAll or addEmptyListAnn call and is never deduplicated; each announcement
     * row shows the whole list.
     */
    private val annList: MutableList<LiveBannerData.AnnListBean> = ArrayList()


    /**
     * 清除数据
     */
    fun clear() {
        if (mDatas.isNotEmpty()) {
            mDatas.clear()
        }

        if (annList.isNotEmpty()) {
            annList.clear()
        }

        // Runs even when both lists were already empty.
        notifyDataSetChanged()
    }

    /**
     * 获取公告所在位置
     */
    fun getAnnViewPosition():Int{
        // Only indices 0 to 6 are checked: index 6 is tested for uid 0 and then returns -1. A row
        // at index 4 is found, but one at index 10 gives -1.
        for (i in mDatas.indices){
            if(mDatas[i].uid == 0L) return i

            if (i > 5) return -1
        }

        return -1
    }

    /**
     * 全部为空只放入公告
     */
    fun addEmptyListAnn(annList: List<LiveBannerData.AnnListBean>?){
        if (!annList.isNullOrEmpty()) {
            this.annList.addAll(annList)
            // Only a row marker; its content comes from annList when the row is bound.
            mDatas.add(IndexUserData())
            notifyDataSetChanged()
        }
    }

    fun addAll(list: List<IndexUserData>, annList: List<LiveBannerData.AnnListBean>?) {

        // Saved before appending so that only the new tail is reported as inserted.
        val start = mDatas.size

        for (data in list) {
            // Duplicates are found with IndexUserData's equals, so a room already in the list is
            // not added again.
            if (!mDatas.contains(data)) {
                mDatas.add(data)
            }
        }

        if (!annList.isNullOrEmpty()) {
            this.annList.addAll(annList)

            // The size is checked after the new rooms are added. With 3 items the row goes first;
            // with 10 it becomes the fifth row.
            if (mDatas.size >= 4) {
                mDatas.add(4, IndexUserData())
            } else {
                mDatas.add(0, IndexUserData())
            }
            // A full refresh is needed because an insert in the middle shifts later positions; the
            // return skips the range notify below.
            notifyDataSetChanged()
            return
        }

        if (start != mDatas.size) {
            // Example: with 10 items before and 5 new ones, this reports 5 rows inserted at 10.
            notifyItemRangeInserted(start, abs(mDatas.size - start))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry with uid 0 gets the announcement layout, whatever its other fields hold.
        return if (mDatas[position].uid == 0L) {

            ITEM_TYPE_ANN
        } else {
            ITEM_TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == ITEM_TYPE_ANN) {
            val binding = ItemLiveAnnBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AnnViewHolder(binding)
        } else {
            val binding = ItemLiveViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ViewHolder(binding, context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mDatas[position]

        // Dispatch is by holder class, which matches the view type chosen in onCreateViewHolder.
        if (holder is AnnViewHolder) {
            annHolder(holder.binding)
        } else if (holder is ViewHolder) {
            normalHolder(holder.binding, item, position)
        }
    }

    //公告
    private fun annHolder(binding: ItemLiveAnnBinding) {
        if (annList.isNotEmpty()) {
            binding.annview.visibility = View.VISIBLE

            // Called on every bind with the same shared list.
            binding.annview.init(annList)
        } else {
            binding.annview.visibility = View.GONE
        }
    }

    //直播间封面
    private fun normalHolder(binding: ItemLiveViewBinding, item: IndexUserData, position: Int) {
        // An empty nickname clears the text, so a recycled view does not keep the name it showed
        // before.
        binding.itemNickname.text = item.nickname ?: ""

        //设置头像
        ImageUtil.loadImage(binding.itemAvatar, item.avatar, fit = true)

        //直播间人数
        if (!TextUtils.isEmpty(item.online_count)) {
            val online_count = item.online_count
            // online_count is text, so a value that is not a number makes toLong throw.
            val s = OtherUtils.formatWNum(online_count.toLong())
            binding.itemCount.text = s + "人在线"

            binding.itemCount.visibility = View.VISIBLE
        } else {
            binding.itemCount.visibility = View.GONE
        }

        //封面

        //直播间封面
        ImageUtil.loadImage(binding.itemCover, item.room_cover, radius = 10f)

        // A new listener is set on every bind and captures this item, so a recycled cover opens
        // the room it now shows.
        binding.itemCover.setOnClickListener(object : NoDoubleClickListener(2000) {
            override fun onNoDoubleClick(v: View) {
                RoomManager.updateRoomCover(item.room_cover)

                // The uid is passed as a string; the other arguments are fixed.
                RoomHelper.enterRoom(context, item.uid.toString(), 0L, false, null, false, null)
            }
        })

        //来源 无来源时候隐藏
        if (TextUtils.isEmpty(item.list_say)) {
            binding.itemFrom.visibility = View.GONE
        } else {
            binding.itemFrom.visibility = View.VISIBLE
            binding.itemFrom.text = item.list_say
        }

        //分类的图标
        if (TextUtils.isEmpty(item.game_icon)) binding.itemGameImage.visibility =
            View.GONE else {
            binding.itemGameImage.visibility = View.VISIBLE
            ImageUtil.loadImage(binding.itemGameImage, item.game_icon, true, false, 0f)
        }

        //短语
        if (TextUtils.isEmpty(item.list_note)) {
            binding.itemNote.visibility = View.GONE
        } else {
            binding.itemNote.visibility = View.VISIBLE
            binding.itemNote.text = item.list_note
            // The six backgrounds repeat by adapter position, with announcement rows counted.
            // Position 7 uses index 1.
            binding.itemNote.setBackgroundResource(ImageRes.listNoteBg[position % 6])
        }

        //标签
        setTips(item.list_tips, binding)
    }

    //设置标签
    private fun setTips(tips: List<String>?, binding: ItemLiveViewBinding) {

        // All four tag views are set on every bind, so a recycled card does not keep old tags.
        // Example: two tags show slots 1 and 2 and hide 3 and 4; tags after the fourth are
        // ignored.
        if (tips.isNullOrEmpty()) {
            binding.itemTips1.visibility = View.GONE
            binding.itemTips2.visibility = View.GONE
            binding.itemTips3.visibility = View.GONE
            binding.itemTips4.visibility = View.GONE
        } else {
            binding.itemTips1.visibility = View.VISIBLE
            binding.itemTips1.text = tips[0]

            if (tips.size > 1) {
                binding.itemTips2.visibility = View.VISIBLE
                binding.itemTips2.text = tips[1]
            } else {
                binding.itemTips2.visibility = View.GONE
            }

            if (tips.size > 2) {
                binding.itemTips3.visibility = View.VISIBLE
                binding.itemTips3.text = tips[2]
            } else {
                binding.itemTips3.visibility = View.GONE
            }

            if (tips.size > 3) {
                binding.itemTips4.visibility = View.VISIBLE
                binding.itemTips4.text = tips[3]
            } else {
                binding.itemTips4.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    class ViewHolder(val binding: ItemLiveViewBinding, context: Context) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The display width minus 32f.getDp(), halved; this is computed once for each holder.
         */
        var avatarSize: Float = (ScreenUtil.getDisplayWidth() - 32f.getDp()) / 2

        init {

            //点击效果
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Foreground on a plain View needs API 23, so older devices get no press effect.
                binding.itemCover.foreground = context.resources
                    .getDrawable(R.drawable.avatar_click_corner_10)
            }


            //设置头像大小
            var lp = binding.itemCover.layoutParams as ConstraintLayout.LayoutParams
            // The cover is square, with both sides rounded from the same float.
            lp.width = avatarSize.roundToInt()
            lp.height = avatarSize.roundToInt()

            // The card is taller than the cover by 10f.getDp().
            binding.root.layoutParams.height = (avatarSize +  10f.getDp()).roundToInt()

            //人员信息的background
            binding.itemInfoBg.background = ImageUtil.createGradient(
                startColor = "00000000",
                endColor = "4D000000",
                topRadius = 10f,
                bottomRadius = 10f,
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
            )

            //设置标签的背景
            val tipBg = ImageUtil.createBackground("7F000000", radius = 4f)
            // All four tag views share one drawable instance.
            binding.itemTips1.background = tipBg
            binding.itemTips2.background = tipBg
            binding.itemTips3.background = tipBg
            binding.itemTips4.background = tipBg
        }
    }

    class AnnViewHolder(val binding: ItemLiveAnnBinding) : RecyclerView.ViewHolder(binding.root)


    companion object {
        private const val ITEM_TYPE_ANN = 1001
        private const val ITEM_TYPE_NORMAL = 1002
    }
}
