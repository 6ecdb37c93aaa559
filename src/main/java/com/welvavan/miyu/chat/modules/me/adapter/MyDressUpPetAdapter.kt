/*
 * Shows the user's owned pets as cards with wear, renew and price controls, each card built from
 * one MyPetListBean. The fragment fills the list through clear and addAll. Click handlers send
 * purchase or wear requests through the shared Volley queue. When decodeJson accepts the reply,
 * they call the fragment's onRefresh so the list reloads from the server. The price shown and the
 * price bought both come from price_list.first, which the price popup rewrites on the bean before
 * a full rebind.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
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
import com.welvavan.miyu.chat.model.MyPetListData
import com.welvavan.miyu.chat.modules.me.fragment.MyDressUpPetFragment
import com.welvavan.miyu.chat.modules.me.widget.DressUpPricePopupWindow
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ItemMyPetListBinding

class MyDressUpPetAdapter(private val context: Context, private val fragment: MyDressUpPetFragment) : RecyclerView.Adapter<MyDressUpPetAdapter.ViewHolder>() {

    /**
     * The adapter owns this list. addAll appends rather than replaces, so callers must clear first
     * when reloading.
     */
    private val mDatas: MutableList<MyPetListData.MyPetListBean> = ArrayList<MyPetListData.MyPetListBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemMyPetListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<MyPetListData.MyPetListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        // An is_default value of 1 marks the pet currently worn; any other value gets the plain
        // label and background.
        holder.binding.itemWear.text = if (bean.is_default == 1) "已佩戴" else "佩戴"
        holder.binding.itemWear.setBackgroundResource(if (bean.is_default == 1) R.drawable.shape_bottom_left_radius_8_41b1ff50_bg else R.drawable.shape_bottom_left_radius_8_41b1ff_bg)
        holder.binding.itemTime.text = bean.end_at_text
        // Holders are reused, so a row with no pet must reset the icon, name, price and every
        // listener. Otherwise it would show the previous row's pet and could send requests for it.
        if (bean.pet == null) {
            holder.binding.itemIcon.setImageDrawable(null)
            holder.binding.itemName.text = ""
            holder.binding.itemPrice.visibility = View.GONE
            holder.binding.itemRenew.setOnClickListener(null)
            holder.binding.itemWear.setOnClickListener(null)
            holder.binding.itemPrice.setOnClickListener(null)
            return
        }
        ImageUtil.loadImage(holder.binding.itemIcon, bean.pet.pic)
        holder.binding.itemName.text = bean.pet.name
        // The price label is hidden when there is no price option to show.
        if (bean.pet.price_list == null || bean.pet.price_list.list == null || bean.pet.price_list.list.size == 0) {
            holder.binding.itemPrice.visibility = View.GONE
        } else {
            holder.binding.itemPrice.visibility = View.VISIBLE
            // first falls back to 0 when it is past the end of the list; with three options and
            // first = 5, the label shows option 0.
            holder.binding.itemPrice.text = bean.pet.price_list.list[if (bean.pet.price_list.first >= bean.pet.price_list.list.size) 0 else bean.pet.price_list.first].text
        }
        // Renew uses the same fallback index as the label, so the confirm text and the day passed
        // to buy match what the card shows.
        holder.binding.itemRenew.setOnClickListener {
            if (bean.pet.price_list == null || bean.pet.price_list.list == null || bean.pet.price_list.list.isEmpty())
                return@setOnClickListener
            val index = if (bean.pet.price_list.first >= bean.pet.price_list.list.size) 0 else bean.pet.price_list.first
            PopConfirmView.getInstance()
                .setTitle("购买座驾")
                .setTips("(${bean.pet.price_list.list[index].text})")
                .setText("是否购买当前座驾？")
                .setYesClickListener {
                    buy(bean.pet.id, bean.pet.price_list.list[index].day)
                }
                .show(context)
        }
        // Whether the pet is already worn only picks the toast text; the same request is sent
        // either way.
        holder.binding.itemWear.setOnClickListener {
            if (bean.pet.price_list == null || bean.pet.price_list.list == null || bean.pet.price_list.list.isEmpty()) return@setOnClickListener
            wear(bean.pet.id, bean.is_default == 1)
        }
        // Picking an option stores its index in first on the bean itself. notifyDataSetChanged
        // then rebinds, so the label and any later renew use the new choice.
        holder.binding.itemPrice.setOnClickListener {
            if (bean.pet.price_list == null || bean.pet.price_list.list == null || bean.pet.price_list.list.isEmpty()) return@setOnClickListener
            DressUpPricePopupWindow().showPopUp(context, holder.binding.itemPrice, bean.pet.price_list.list, bean.pet.price_list.first) { index ->
                bean.pet.price_list.first = index
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Sends the pet id and day count as query parameters. Errors are dropped by the empty error
     * listener, and only a reply accepted by decodeJson shows the toast and reloads the fragment.
     */
    private fun buy(id: String, day: String) {
        val params = "&pet_id=$id&day=$day"
        val request = JsonObjectRequest(ApiUtils.getApiMallBuyPet(params), null, { response ->
            try {
                if (MySingleton.decodeJson(context, response) != null) {
                    ToastUtils.getInstance().showToast("购买成功！")
                    fragment.onRefresh()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, {})
        // No retries, so a slow reply does not send the purchase again.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 0, 1f))
        MySingleton.getRequestQueue()?.add(request)
    }

    /**
     * Success reloads the fragment so is_default, and with it the label, comes back from the
     * server. The toast is chosen from the state before the call.
     */
    private fun wear(id: String, isdefault: Boolean) {
        val params = "&pet_id=$id"
        val request = JsonObjectRequest(ApiUtils.getApiUserSetPet(params), null, { response ->
            if (MySingleton.decodeJson(context, response) != null) {
                try {
                    if (isdefault)
                        ToastUtils.getInstance().showToast("已取消佩戴！")
                    else ToastUtils.getInstance().showToast("佩戴成功！")
                    fragment.onRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, {})
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getRequestQueue()?.add(request)
    }

    class ViewHolder(itemBinding: ItemMyPetListBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        init {
            // The icon height is half the display width left after subtracting 38dp, computed once
            // per holder. For example, a width of 1080 px with 38dp at 114 px gives (1080 - 114) /
            // 2 = 483 px.
            val i = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(38f)) / 2
            val params: ViewGroup.LayoutParams = itemBinding.itemIcon.layoutParams
            params.height = i
            itemBinding.itemIcon.layoutParams = params
        }

        val binding = itemBinding
    }

}
