/*
 * Dialog that hosts a MyPerformanceFragment in its fragment_container and shows a count line. It
 * passes the optional "list" parcelable array from its own arguments on to that fragment.
 * onCreateView inflates the binding, wires the dialog_add button and then attaches the child
 * fragment. Clicking that button replaces this dialog with a SettingPerformanceDialog. updateCount
 * writes to binding.count, so it must not be called before onCreateView has run.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.me.fragment.MyPerformanceFragment
import com.welvavan.miyu.databinding.DialogMyPerformanceBinding

class MyPerformanceDialog : BaseFragmentDialog(), View.OnClickListener {
    /**
     * Nullable because a new instance is created each time showFragment runs.
     */
    private var fragment: MyPerformanceFragment? = null
    private lateinit var binding: DialogMyPerformanceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMyPerformanceBinding.inflate(inflater, container, false)
        binding.dialogAdd.setOnClickListener(this)
        showFragment()
        return binding.root
    }

    private fun showFragment() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragment = MyPerformanceFragment()
        val bundle = arguments
        if (bundle != null) {
            val list = bundle.getParcelableArrayList<Parcelable>("list")
            if (list != null) {
                val nBundle = Bundle()
                nBundle.putParcelableArrayList("list", list)
                // A new Bundle is made and only the list is copied into it. When either the
                // arguments or the list is null, the child fragment gets no arguments.
                fragment!!.arguments = nBundle
            }
        }
        fragmentTransaction.replace(R.id.fragment_container, fragment!!)
        // commitAllowingStateLoss still commits if the host state has already been saved. Such a
        // change can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onStart() {
        // This value is set before super.onStart(), so the base dialog sees it when it starts.
        dimAmount = 0.0f
        super.onStart()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.dialog_add) {
            openSettingDialog()
        }
    }

    fun openSettingDialog() {
        // Outside an AppCompatActivity the click does nothing. Inside one, the setting dialog is
        // shown and this dialog closes.
        if (activity is AppCompatActivity) {
            val dialog = SettingPerformanceDialog()
            dialog.show(activity!!.supportFragmentManager, "")
            dismiss()
        }
    }

    fun updateCount(count: String) {
        // The fixed prefix is four characters long, so the span runs from index 4 to 4 +
        // count.length and colours only the count. For example, count "12" colours indices 4 up to
        // 6.
        val ss1 = SpannableString("今日捉弄" + count + "次")
        ss1.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.mainColor
                )
            ), 4, count.length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.count.text = ss1
    }
}
