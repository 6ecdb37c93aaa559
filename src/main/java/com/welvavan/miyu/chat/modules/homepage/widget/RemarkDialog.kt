package com.welvavan.miyu.chat.modules.homepage.widget

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * The remark the current user keeps for another user. Arguments: "remark_name" (the current
 * remark) and "uid". Saving stores it as the user setting remark_name for that uid, then calls
 * the listener and closes.
 */
class RemarkDialog : DialogFragment() {

    private var onRemarksSuccess: (() -> Unit)? = null

    fun setOnRemarksSuccessListener(listener: () -> Unit) {
        onRemarksSuccess = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_remark, container, false)
        val edit = root.findViewById<EditText>(R.id.remark_edit)
        edit.setText(arguments?.getString("remark_name") ?: "")
        root.findViewById<View>(R.id.remark_save).setOnClickListener { save(edit.text.toString().trim()) }
        return root
    }

    private fun save(remark: String) {
        val uid = arguments?.getLong("uid") ?: return
        val url = ApiUtils.getApiUserSettingCreate("&key=remark_name&to_uid=$uid&value=" + Uri.encode(remark))
        // Read now: the answer may come after the dialog is closed.
        val saved = getString(R.string.remark_saved)
        MySingleton.get(context, url) {
            ToastUtils.getInstance().showToast(saved)
            onRemarksSuccess?.invoke()
            dismissAllowingStateLoss()
        }
    }
}
