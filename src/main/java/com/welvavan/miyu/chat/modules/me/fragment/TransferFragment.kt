package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.welvavan.miyu.chat.modules.me.addLine

/**
 * The transfer form. Argument "type": "income" when the anchor transfers from income, else
 * "exp".
 */
class TransferFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        root.addLine(if (arguments?.getString("type") == "income") "收益转账" else "转账")
        return root
    }
}
