/*
 * Shows avatar-frame store items in a grid, each with a picture, a name, the selected price and a
 * buy button. The selected price is kept as an index in each item's price_list.first, and both
 * binding and the buy click read that index. The price label opens DressUpPricePopupWindow, whose
 * callback rewrites the index and refreshes the list. Tapping buy on an item that can be sold asks
 * for confirmation through PopConfirmView and then sends a Volley request with the item id and the
 * chosen option's day.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.common.util.ScreenUtil
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.DressUpStoreData
import com.welvavan.miyu.chat.model.PriceListBean
import com.welvavan.miyu.chat.modules.me.widget.DressUpPricePopupWindow
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ItemFrameListBinding

class DressUpFrameAdapter(private val context: Context) :
    RecyclerView.Adapter<DressUpFrameAdapter.ViewHolder>() {


    private val mDatas: MutableList<DressUpStoreData> = ArrayList<DressUpStoreData>()

    class ViewHolder(val binding: ItemFrameListBinding) : RecyclerView.ViewHolder(
        binding.getRoot()
    ) {
        init {
            // The icon height comes from the screen width: half of (width less 38 dp), minus 60
            // dp. On a 1080 px screen at density 3 that is (1080 - 114) / 2 - 180 = 303 px.
            val itemW: Int = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(38f)) / 2 - OtherUtils.dpToPx(60)
            val itemParams: ViewGroup.LayoutParams = binding.itemIcon.getLayoutParams()
            itemParams.height = itemW
            binding.itemIcon.setLayoutParams(itemParams)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFrameListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mDatas.size

    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<DressUpStoreData>?) {
        if(list != null){
            mDatas.addAll(list)
            notifyDataSetChanged()
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: DressUpStoreData = mDatas.get(position)
        ImageUtil.loadImage(holder.binding.itemIcon,bean.pic)
        holder.binding.itemName.setText(bean.name)
        val priceList: PriceListBean? = bean.price_list
        if(priceList != null && priceList.list != null && priceList.list.size != 0){
            holder.binding.itemPrice.visibility = View.VISIBLE
            // An index past the end of the list falls back to the first option, so first = 5 with
            // 3 options shows option 0.
            val currPrice: PriceListBean.ListBean = if(priceList.first >= priceList.list.size) priceList.list[0] else priceList.list[priceList.first]
            holder.binding.itemPrice.setText(currPrice.text)
        }else{
            holder.binding.itemPrice.visibility = View.GONE
        }
        // An empty no_sale_text means the item can be bought, so the button shows the buy label on
        // the main-colour background. Otherwise it shows that text on a different background, and
        // the click handler below does nothing.
        if(TextUtils.isEmpty(bean.no_sale_text)){
            holder.binding.itemBtn.setText("购买")
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_bottom_radius_8_maincolor_bg)
        }else{
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_bottom_radius_8_maincolor50_bg)
            holder.binding.itemBtn.setText(bean.no_sale_text)
        }
        holder.binding.itemIconWebp.visibility = if(TextUtils.isEmpty(bean.webp)) View.GONE else View.VISIBLE

        holder.binding.itemBtn.setOnClickListener { view ->
            if(TextUtils.isEmpty(bean.no_sale_text) && priceList != null && priceList.list != null && priceList.list.isNotEmpty()){
                // The option is read when the button is clicked, using the same index the price
                // popup writes.
                val selPrice: PriceListBean.ListBean = if(priceList.first >= priceList.list.size) priceList.list[0] else priceList.list[priceList.first]
                PopConfirmView.getInstance()
                    .setTitle("购买头饰")
                    .setTips("("+selPrice.text+")")
                    .setText("是否购买当前头饰？")
                    .setYesClickListener {
                        // The purchase is sent only from the confirm callback.
                        buy(bean.id,selPrice.day)
                    }
                    .show(context)
            }

        }

        holder.binding.itemPrice.setOnClickListener { v: View? ->
            if(priceList != null && priceList.list != null && priceList.list.isNotEmpty()){
                DressUpPricePopupWindow().showPopUp(context, holder.binding.itemPrice, priceList.list, priceList.first) {
                    index: Int ->
                    priceList.first = index
                    // The new index is stored on the item itself, so it survives rebinding. The
                    // full refresh redraws the price label with the new option.
                    notifyDataSetChanged()
                }
            }

        }
    }

    private fun buy(id: String, day: String) {

        // The query starts with "&" and carries the frame id, the chosen option's day, and the
        // stored uid as both buyer and recipient.
        val params = "&avatar_frame_id=" + id + "&day=" + day + "&to_uid=" + MMKVUtils.getUid() + "&uid=" + MMKVUtils.getUid()
        val url: String = ApiUtils.getApiMallBuyAvatarFrame(params)
        val request = JsonObjectRequest(url, null,
            Response.Listener { response -> try {
                // A non-null result from decodeJson counts as success and shows a toast. A null
                // result or an exception shows nothing, and the empty error listener ignores
                // network failures.
                val jsonObject = MySingleton.decodeJson(context, response)
                if (jsonObject != null) {
                    ToastUtils.getInstance().showToast("购买成功！")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }},
            Response.ErrorListener {
            })

        // The request uses a 5000 ms timeout and no retries. With a backoff multiplier of 1,
        // every retry keeps the same timeout.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 0, 1f))
        val requestQueue = MySingleton.getRequestQueue()
        // The request is not sent if no queue is available.
        if(requestQueue != null){
            requestQueue.add(request)
        }

    }
}
