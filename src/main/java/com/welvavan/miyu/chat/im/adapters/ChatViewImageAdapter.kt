/*
 * Shows a list of pictures as small square thumbnails, and tapping one opens a preview of every
 * picture in the list, starting at the tapped one. The list is only ever replaced as a whole
 * through addAll, which empties it first and then refreshes the views.
 */
package com.welvavan.miyu.chat.im.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.DynamicPicsBean
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ItemDefaultImageBinding

class ChatViewImageAdapter(
    private val context: Context
) : RecyclerView.Adapter<ChatViewImageAdapter.ViewHolder>() {

    /**
     * Backing list for all positions; it changes only through clear and addAll, so positions stay
     * valid between refreshes.
     */
    private val mDatas: MutableList<DynamicPicsBean> = mutableListOf()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        ImageUtil.loadImage(holder.binding.photo, item.photo, false, false, 6f)

        holder.itemView.setOnClickListener {
            // A tap does nothing until the thumbnail has a drawable, which keeps the preview from
            // opening before the image has loaded.
            if (holder.binding.photo.drawable == null) return@setOnClickListener
            var images: ArrayList<String> = ArrayList()
            // The URL list is rebuilt from every item at tap time, in list order, so the tapped
            // position is also the right start index in the preview.
            for (i in mDatas.indices){
                images.add(OtherUtils.getFileUrl(mDatas[i].photo))
            }
            ImageUtils.previewPhoto(
                context,
                images,
                position
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemDefaultImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount() = mDatas.size

    fun clear() {
        if (mDatas.isNotEmpty()) {
            mDatas.clear()
            // The refresh only fires when something was actually removed.
            notifyDataSetChanged()
        }
    }

    fun addAll(list: List<DynamicPicsBean>) {
        // This replaces the list rather than appending to it; with a non-empty list the views are
        // refreshed twice.
        clear()
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemDefaultImageBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Every thumbnail is forced to a 40dp square in init, whatever size the item layout
         * declares.
         */
        var avatarSize = OtherUtils.dpToPx(40)
        init {
            val layoutParams = binding.photo.layoutParams
            layoutParams.width = avatarSize
            layoutParams.height = avatarSize
            binding.photo.layoutParams = layoutParams
        }
    }
}
