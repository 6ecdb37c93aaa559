/*
 * Shows a modal teenager-mode dialog whose body text is indented and which cannot be closed by
 * tapping outside or pressing back. The confirm button notifies the registered listener and closes
 * the dialog. The other button opens the password setup screen when no teenager-mode password is
 * stored, or the repeat-entry screen when one exists, and then closes the dialog.
 */
package com.welvavan.miyu.chat.modules.main.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.main.activity.TeenagersModelSettingActivity
import com.welvavan.miyu.chat.modules.main.activity.TeenagersModelSettingAgainActivity
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.databinding.DialogTeenagersModelBinding

class TeenagersModelDialog : BaseFragmentDialog() {
    private lateinit var binding: DialogTeenagersModelBinding

    private var mListener: TeenagersModelDialog.onConfirmListener? = null

    /**
     * Stores the listener that the confirm button calls; passing null removes it.
     */
    fun setOnDismissListener(listener: TeenagersModelDialog.onConfirmListener?) {
        mListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTeenagersModelBinding.inflate(inflater, container, false)
        // Two characters are prepended and painted transparent over range 0 to 2, so the text
        // starts with a blank gap two characters wide that still takes layout space and acts as a
        // first-line indent.
        var text = "缩进" + binding.content.text;
        val builder = SpannableStringBuilder(text)
        builder.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.content.text = builder
        binding.confirm.setOnClickListener(this)
        binding.enterTeenagerModel.setOnClickListener(this)

        return binding.root
    }

    override fun onStart() {
        windowAnimations = false
        gravity = Gravity.CENTER
        dimAmount = 0.5f
        super.onStart()

        dialog?.setCanceledOnTouchOutside(false)
        // Returning true consumes the event, so a back key event with repeat count 0 never reaches
        // the dialog's own cancel handling.
        dialog?.setOnKeyListener { dialogInterface, i, keyEvent -> // 禁用返回键
            i == KeyEvent.KEYCODE_BACK && keyEvent.repeatCount == 0
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.confirm -> {
                mListener?.onConfirm()
                dismiss()
            }

            R.id.enter_teenager_model -> {
                // An empty or null stored password means none has been set yet, so the first-time
                // setup screen opens.
                if (TextUtils.isEmpty(MMKVUtils.getTeenagerModelPassword())) {
                    startActivity(Intent(
                        activity,
                        TeenagersModelSettingActivity::class.java
                    ))
                } else {
                    startActivity(Intent(
                        activity,
                        TeenagersModelSettingAgainActivity::class.java
                    ))
                }
                dismiss()
            }
        }
    }

    interface onConfirmListener {
        fun onConfirm()
    }

}
