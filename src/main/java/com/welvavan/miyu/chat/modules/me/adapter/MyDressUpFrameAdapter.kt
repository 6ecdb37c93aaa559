/*
 * Shows the user's owned avatar frames as a RecyclerView list, with each row giving wear state,
 * expiry text, image, name and a chosen price option. The owning fragment fills the list through
 * addAll and empties it through clear. onBindViewHolder wires the renew, wear and price taps:
 * renew asks for confirmation and then calls buy with the chosen price entry's day, while wear
 * calls wear. Both send a Volley request to the shared queue, and a decoded reply shows a toast
 * and calls fragment.onRefresh so the list reloads. Picking a price writes the index back into the
 * bean's price_list.first and redraws every row.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.common.util.ScreenUtil
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.MyAvatarFrameData
import com.welvavan.miyu.chat.modules.me.fragment.MyDressUpFrameFragment
import com.welvavan.miyu.chat.modules.me.widget.DressUpPricePopupWindow
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ItemMyFrameListBinding

class MyDressUpFrameAdapter(
    private val context: Context,
    private val fragment: MyDressUpFrameFragment
) : RecyclerView.Adapter<MyDressUpFrameAdapter.ViewHolder>() {
    /**
     * Backing rows, changed only through clear and addAll; each change redraws the whole list.
     */
    private val mDatas: MutableList<MyAvatarFrameData.MyAvatarFrameListBean> = ArrayList()

    class ViewHolder(itemBinding: ItemMyFrameListBinding) : RecyclerView.ViewHolder(
        itemBinding.root
    ) {
        val binding: ItemMyFrameListBinding = itemBinding

        init {
            // Icon height comes from screen width: with a 1080px display at density 3, 1080 - 114
            // = 966, then 966 / 2 - 180 = 303px tall.
            val width = ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(38f)
            val height = width / 2 - OtherUtils.dpToPx(60)
            val cpLp = itemBinding.itemIcon.layoutParams
            cpLp.height = height
            itemBinding.itemIcon.layoutParams = cpLp
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = ItemMyFrameListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: List<MyAvatarFrameData.MyAvatarFrameListBean>?) {
        // A null list is ignored, so no redraw happens.
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        // is_default == 1 marks the frame being worn, and both the label and the background follow
        // it.
        holder.binding.itemWear.text = if (bean.is_default == 1) "已佩戴" else "佩戴"
        holder.binding.itemWear.setBackgroundResource(if (bean.is_default == 1) R.drawable.shape_bottom_left_radius_8_41b1ff50_bg else R.drawable.shape_bottom_left_radius_8_41b1ff_bg)
        holder.binding.itemTime.text = bean.end_at_text
        val avatarFrame = bean.avatar_frame
        if (avatarFrame != null) {
            ImageUtil.loadImage(holder.binding.itemIcon, avatarFrame.pic)
            holder.binding.itemIconWebp.visibility = if (TextUtils.isEmpty(avatarFrame.webp)) View.GONE else View.VISIBLE
            holder.binding.itemName.text = avatarFrame.name
            val priceList = avatarFrame.price_list
            val list = priceList?.list
            if (priceList != null && list != null && list.isNotEmpty()) {
                holder.binding.itemPrice.visibility = View.VISIBLE
                // price_list.first is the chosen index; an index past the end falls back to 0, so
                // first = 3 with two entries shows list[0].
                val position = if (priceList.first >= list.size) 0 else priceList.first
                holder.binding.itemPrice.text = list[position].text
            } else {
                holder.binding.itemPrice.visibility = View.GONE
            }
            // Listeners are rebound on every bind and capture this row's priceList and list, so a
            // recycled holder acts on its current bean.
            holder.binding.itemRenew.setOnClickListener {
                if (priceList == null || list == null || list.isEmpty())
                    return@setOnClickListener
                // Same fallback to the first entry as the displayed price
                val index = if (priceList.first >= list.size) 0 else priceList.first
                PopConfirmView.getInstance().setTitle("购买头饰")
                    .setTips("(" + list[index].text + ")")
                    .setText("是否购买当前头饰？")
                    .setYesClickListener {
                        buy(avatarFrame.id!!, list[index].day!!)
                    }
                    .show(context)
            }
            holder.binding.itemWear.setOnClickListener {
                if (priceList == null || list == null || list.isEmpty())
                    return@setOnClickListener
                // The current wear state is passed only to pick the toast text; the request is the
                // same whether wearing or removing.
                wear(avatarFrame.id!!, bean.is_default == 1)
            }
            holder.binding.itemPrice.setOnClickListener {
                if (priceList == null || list == null || list.isEmpty())
                    return@setOnClickListener
                DressUpPricePopupWindow().showPopUp(
                    context,
                    holder.binding.itemPrice,
                    list, priceList.first
                ) { position: Int ->
                    priceList.first = position
                    // first was changed in place on the shared bean, so a full redraw updates the
                    // price text, and a later renew confirmation uses the new index.
                    notifyDataSetChanged()
                }
            }
        } else {
            // Without a frame the row is blanked and its listeners cleared, so a recycled view
            // cannot act on a previous bean's frame.
            holder.binding.itemIcon.setImageDrawable(null)
            holder.binding.itemIconWebp.visibility = View.GONE
            holder.binding.itemName.text = ""
            holder.binding.itemPrice.visibility = View.GONE
            holder.binding.itemRenew.setOnClickListener(null)
            holder.binding.itemWear.setOnClickListener(null)
            holder.binding.itemPrice.setOnClickListener(null)
        }
    }

    private fun buy(id: String, day: String) {
        // The query starts with "&" because it is appended to the endpoint URL, and the stored uid
        // is sent as both buyer and recipient.
        val query = "&avatar_frame_id=$id&day=$day&to_uid=${MMKVUtils.getUid()}&uid=${MMKVUtils.getUid()}"
        val request = JsonObjectRequest(ApiUtils.getApiMallBuyAvatarFrame(query), null, { response ->
            try {
                // A null decode result means no toast and no refresh; the error listener is empty,
                // so failed requests give no feedback.
                val json = MySingleton.decodeJson(context, response)
                if (json != null) {
                    ToastUtils.getInstance().showToast("购买成功！")
                    fragment.onRefresh()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }) { }
        // 5s timeout and no retries, so a slow reply does not send the purchase again.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.getRequestQueue()?.add(request)
    }

    private fun wear(id: String, isdefault: Boolean) {
        val query = "&avatar_frame_id=$id"
        val request = JsonObjectRequest(ApiUtils.getApiUserSetAvatarFrame(query), null, { response ->
            val json = MySingleton.decodeJson(context, response)
            if (json != null) {
                try {
                    if (isdefault) {
                        ToastUtils.getInstance().showToast("已取消佩戴！")
                    } else {
                        ToastUtils.getInstance().showToast("佩戴成功！")
                    }
                    fragment.onRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }) { }
        // Unlike buy, wear allows three retries with a 5s timeout each.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getRequestQueue()?.add(request)
    }
}
