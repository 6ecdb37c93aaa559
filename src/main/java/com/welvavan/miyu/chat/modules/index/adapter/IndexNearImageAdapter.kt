/*
 * Shows image thumbnails and opens a photo preview of the whole list at the tapped position. Each
 * holder makes its thumbnail square, a quarter of the screen width left after removing 74 and 31
 * dp. addAll replaces the content instead of appending to it. A tap does nothing until the
 * thumbnail has a drawable.
 */
package com.welvavan.miyu.chat.modules.index.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.common.util.ScreenUtil
import com.welvavan.miyu.chat.model.DynamicPicsBean
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ItemDefaultImageBinding

class IndexNearImageAdapter(private val context: Context) :
    RecyclerView.Adapter<IndexNearImageAdapter.ViewHolder>() {

    private val mDatas: MutableList<DynamicPicsBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemDefaultImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    fun clear() {
        if (mDatas.isNotEmpty()) {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    fun addAll(list: List<DynamicPicsBean>) {
        // Clearing first makes addAll a replacement; notify may run twice.
        clear()
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]

        ImageUtil.loadImage(holder.binding.photo, bean.photo, radius = 6f)


        holder.itemView.setOnClickListener {
            // A tap is ignored while the image has no drawable, for example before it loads.
            if (holder.binding.photo.drawable == null) {
            } else {
                val list: ArrayList<String> = ArrayList()

                // The URL list is built from every entry at click time, in adapter order, so
                // position points at the tapped image.
                for (i in mDatas.indices) {
                    list.add(OtherUtils.getFileUrl(mDatas[i].photo))
                }

                ImageUtils.previewPhoto(
                    context,
                    list,
                    position
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    class ViewHolder(val binding: ItemDefaultImageBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Integer division: if dpToPx gives 222 and 93 on a 1080px screen, the side is (1080 -
         * 315) / 4 = 191.
         */
        var avatarSize: Int = (ScreenUtil.getDisplayWidth() - OtherUtils.dpToPx(74) - OtherUtils.dpToPx(31)) / (4)

        init {
            var layoutParams = binding.photo.layoutParams
            layoutParams.width = avatarSize
            layoutParams.height = avatarSize
            // The params are assigned back so the new size is applied.
            binding.photo.layoutParams = layoutParams
        }
    }
}
