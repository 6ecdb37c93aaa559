/*
 * Hosts an AnchorPerformanceFragment inside a dialog and passes it a uid and an optional
 * parcelable list taken from the dialog's own arguments. It also puts the supplied name into the
 * dialog title. A separate call, updateCount, writes a count line with the number highlighted in
 * the main colour. The binding must exist before the fragment is shown, because the title is
 * written during that step.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.me.fragment.AnchorPerformanceFragment
import com.welvavan.miyu.databinding.DialogAnchorPerformanceBinding

class AnchorPerformanceDialog : BaseFragmentDialog() {

    private lateinit var binding: DialogAnchorPerformanceBinding

    private var fragment: AnchorPerformanceFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAnchorPerformanceBinding.inflate(inflater, container, false)
        showFragment()
        return binding.root
    }

    private fun showFragment() {
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        fragment = AnchorPerformanceFragment()
        // Only uid and list are copied into a fresh bundle, and a missing uid becomes 0. Without
        // arguments, the fragment gets no bundle and the title is left unchanged.
        arguments?.let { bundle ->
            val pBundle = Bundle()
            pBundle.putLong("uid", bundle.getLong("uid", 0L))
            bundle.getParcelableArrayList<Parcelable>("list")?.apply {
                pBundle.putParcelableArrayList("list", this)
            }
            fragment!!.arguments = pBundle
            val name = bundle.getString("name")
            if (!TextUtils.isEmpty(name))
                binding.dialogTitle.text = String.format(resources.getString(R.string.setting_performance_name), name)
        }
        transaction.replace(R.id.fragment_container, fragment!!)
        transaction.commitAllowingStateLoss()
    }

    fun updateCount(count: String) {
        val diaPicPriceText = "今日捉弄${count}次"
        val pss = SpannableString(diaPicPriceText)
        // The fixed text before the count is four characters long, so the span runs from index 4
        // to 4 plus the count's length; for count "12" it covers indices 4 to 6.
        pss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mainColor)),
            4,
            4 + count.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.count.text = pss
    }

    override fun onStart() {
        dimAmount = 0f
        super.onStart()
    }

}
