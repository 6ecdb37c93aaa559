/*
 * Shows a focusable popup above a given view with one beauty option; tapping it passes "XIANGXIN"
 * to the callback and closes the popup. A new binding and PopupWindow are built on each showPopUp
 * call.
 */
package com.welvavan.miyu.chat.modules.room.widgets

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.PopBeautySelectChangeBinding

class BeautySelectPopupWindow() {

    private lateinit var binding: PopBeautySelectChangeBinding

    fun showPopUp(context: Context, view: View?, callback: (String) -> Unit) {
        if (view == null){
            return
        }

        val inflater = LayoutInflater.from(context)
        binding = PopBeautySelectChangeBinding.inflate(inflater, null, false)
        val mPopWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // A background together with isOutsideTouchable lets a touch outside the popup dismiss it.
        mPopWindow.setBackgroundDrawable(BitmapDrawable())
        mPopWindow.animationStyle = R.anim.bottom_in
        mPopWindow.isOutsideTouchable = true

        binding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        // Pre-checks the item when the app-wide mBeautyStyle already equals it; TextUtils.equals
        // also accepts a null style.
        if (TextUtils.equals(MyApplication.instance.mBeautyStyle,"XIANGXIN"))
            binding.itemThird.isChecked = true


        binding.itemThird.setOnClickListener {
            // Taps that OtherUtils.isFastDoubleClick reports as too fast are ignored.
            if (!OtherUtils.isFastDoubleClick()){
                callback ("XIANGXIN")
                mPopWindow.dismiss()
            }
        }

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // Places the popup by absolute screen coordinates: at the view's left edge, 155 dp
        // (converted to pixels) above the view's top.
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - OtherUtils.dpToPx(155))

    }
}
