/*
 * Shows the pets available in the dress-up shop. Each row has an icon, a name, a selectable price
 * and a buy button. Each pet's `price_list.first` holds the chosen price index. Both the displayed
 * price and the purchase read it, and the price popup writes it. Tapping buy opens a confirmation
 * dialog. Confirming sends a purchase request for the pet id and the chosen price's day value.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.common.util.ScreenUtil
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.PetListData
import com.welvavan.miyu.chat.model.PriceListBean
import com.welvavan.miyu.chat.modules.me.widget.DressUpPricePopupWindow
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ItemPetListBinding

class DressUpPetAdapter(private val context: Context) :
    RecyclerView.Adapter<DressUpPetAdapter.ViewHolder>() {

    /**
     * Rows are only replaced through clear and addAll. Each call redraws the whole list.
     */
    private val mDatas: MutableList<PetListData.PetListBean> = ArrayList()


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val itemBinding = ItemPetListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<PetListData.PetListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position:Int) {
        val bean = mDatas[position]
        ImageUtil.loadImage(holder.binding.itemIcon, bean.pic)
        holder.binding.itemName.text = bean.name
        // The price label is hidden when there is no price list or it is empty. Tapping the price
        // then does nothing.
        if(bean.price_list == null || bean.price_list.list == null || bean.price_list.list.size == 0){
            holder.binding.itemPrice.visibility = View.GONE
        }else{
            holder.binding.itemPrice.visibility = View.VISIBLE
            // An index at or past the end falls back to the first price. For example, with first=3
            // and two prices, the label shows list[0].
            val item = if(bean.price_list.first >= bean.price_list.list.size) bean.price_list.list[0] else bean.price_list.list[bean.price_list.first]
            holder.binding.itemPrice.text =item.text
        }
        //no_sale_text
        if(TextUtils.isEmpty(bean.no_sale_text)){
            holder.binding.itemBtn.text = "购买"
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_bottom_radius_8_maincolor_bg)
        }else{
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_bottom_radius_8_maincolor50_bg)
            holder.binding.itemBtn.text = bean.no_sale_text
        }

        //onClick
        holder.binding.itemBtn.setOnClickListener {
            // The dialog opens only for a pet that is for sale and has at least one price. In
            // every other case the tap is ignored.
            if(TextUtils.isEmpty(bean.no_sale_text) && bean.price_list != null && bean.price_list.list != null && bean.price_list.list.isNotEmpty()){
                // same fallback to the first price as the displayed one
                val index = if(bean.price_list.first >= bean.price_list.list.size) 0 else bean.price_list.first
                PopConfirmView.getInstance()
                    .setTitle("购买座驾")
                    .setTips("("+bean.price_list.list[index].text+")")
                    .setText("是否购买当前座驾？")
                    .setYesClickListener {
                        // The index is captured when the dialog opens. A price change made while
                        // the dialog is up does not affect this purchase.
                        buy(bean.id, bean.price_list.list[index].day)
                    }
                    .show(context)
            }
        }

        holder.binding.itemPrice.setOnClickListener {
            if(bean.price_list != null && bean.price_list.list != null && bean.price_list.list.isNotEmpty()){
                val pop = DressUpPricePopupWindow()
                pop.showPopUp(context, holder.binding.itemPrice, bean.price_list.list, bean.price_list.first){
                    // This writes into the bean held in mDatas. The redraw updates the label, and
                    // the next buy uses the new price.
                    bean.price_list.first = it
                    notifyDataSetChanged()
                }

            }
        }
    }

    private fun buy(id: String, day:String){
        val params  = "&pet_id=${id}&day=${day}"
        // The pet id and day are appended to the URL from ApiUtils. The body is null, so Volley
        // sends it as a GET.
        val jsonRequest = JsonObjectRequest(ApiUtils.getApiMallBuyPet(params), null, {
            try {
                // A non-null result from decodeJson counts as success. Only then does the success
                // toast appear.
                val err = MySingleton.decodeJson(context, it)
                if (err != null) {
                    ToastUtils.getInstance().showToast("购买成功！")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }, {

        })
        // 5000 ms timeout and no retries, so a slow reply does not send the purchase again.
        jsonRequest.retryPolicy = com.android.volley.DefaultRetryPolicy(
            5000, 0, 1f
        )
        // If the shared queue is null, no request is sent and the user sees nothing.
        MySingleton.requestQueue?.add(jsonRequest)
    }

    class ViewHolder(itemBinding: ItemPetListBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemPetListBinding

        init {
            binding = itemBinding
            // The icon height is half of the screen width minus 38dp. For example, if dip2px(38f)
            // is 114 on a 1080-pixel screen, the height is (1080-114)/2 = 483.
            val width = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(38f)) /2
            val iconLp = binding.itemIcon.layoutParams
            iconLp.height = width
            binding.itemIcon.layoutParams = iconLp
        }
    }
}
