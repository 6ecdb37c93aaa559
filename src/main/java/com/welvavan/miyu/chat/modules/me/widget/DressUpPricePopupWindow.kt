package com.welvavan.miyu.chat.modules.me.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.PriceListBean
import com.welvavan.miyu.chat.modules.me.adapter.DressUpPriceAdapter

/** The price chooser of a dress-up item: its prices (days and coins) under [anchor]; a tap hands its index to the callback. */
class DressUpPricePopupWindow {
    fun showPopUp(context: Context, anchor: View, list: List<PriceListBean.ListBean>, first: Int, callback: (Int) -> Unit) {
        val recycler = RecyclerView(context)
        recycler.layoutManager = LinearLayoutManager(context)
        val pop = PopupWindow(recycler, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        pop.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val adapter = DressUpPriceAdapter(context, pop, first, callback)
        recycler.adapter = adapter
        adapter.addAll(list)
        pop.showAsDropDown(anchor)
    }
}
