/*
 * Tall dialog that hosts a RoomActionFragment for the room id in its arguments and has back and
 * share buttons. onCreateView inflates and sizes the layout. onActivityCreated then wires the
 * clicks and attaches the child fragment, and the dialog dismisses itself if no id was given.
 * Share requests partner share info with Volley and parses it with fastjson. It then opens an
 * InviteDialog carrying the link, image, title and intro. setRoomTitle may be called before the
 * view exists, and is ignored in that case.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.InviterData
import com.welvavan.miyu.chat.modules.invite.widget.InviteDialog
import com.welvavan.miyu.chat.modules.me.fragment.RoomActionFragment
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.DialogRoomActionBinding

class RoomActionFragmentDialog : BaseFragmentDialog(), View.OnClickListener {
    private lateinit var binding: DialogRoomActionBinding
    private var fragment: RoomActionFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRoomActionBinding.inflate(inflater, container, false)
        val layoutParams = binding.layout.layoutParams as ConstraintLayout.LayoutParams
        // The layout height is the screen height minus whatever OtherUtils.dpToPx(61) returns.
        layoutParams.height = OtherUtils.getScreenHeight(activity) - OtherUtils.dpToPx(61)
        binding.layout.layoutParams = layoutParams
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.itemBack.setOnClickListener(this)
        binding.itemShare.setOnClickListener(this)
        // This runs after onCreateView, so binding is already set. showFragment may dismiss the
        // dialog straight away.
        showFragment()
    }

    override fun onStart() {
        dimAmount = 0.3f
        super.onStart()
    }

    private fun showFragment() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // An existing fragment instance is reused, but its arguments are replaced on every call.
        if (fragment == null) {
            fragment = RoomActionFragment()
        }
        val bundle = Bundle()
        val id = arguments?.getString("id")
        // A null or empty id dismisses the dialog without attaching any fragment.
        if (TextUtils.isEmpty(id)) {
            dismiss()
            return
        }
        bundle.putString("id", id)
        fragment!!.arguments = bundle
        fragmentTransaction.replace(R.id.fragment_container, fragment!!)
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onClick(v: View) {
        // Clicks that isFastDoubleClick flags are dropped, so a quick double tap on share sends
        // one request, not two.
        if (OtherUtils.isFastDoubleClick()) return
        when (v.id) {
            R.id.item_back -> dismiss()
            R.id.item_share -> {
                initData()
            }

            else -> {}
        }
    }


    fun setRoomTitle(title: String?) {
        // binding is lateinit and is only assigned in onCreateView. Calls made before then are
        // ignored instead of throwing.
        if (this::binding.isInitialized) binding.itemTitle.text = title
    }

    private fun initData() {
        var url = ApiUtils.getApiUserInfo(
            "partner_share_info"
        )
        val jsonArrayRequest = JsonObjectRequest(
            url, null,
            { response ->
                try {
                    // A null result from decodeJson skips the dialog. Any exception while parsing
                    // is caught and only printed.
                    val js = MySingleton.decodeJson(activity, response)
                    if (js != null) {
                        val partnerShareInfoBean = JSON.parseObject(
                            js.getJSONObject("partner_share_info").toString(),
                            InviterData.PartnerShareInfoBean::class.java
                        )
                        if (partnerShareInfoBean != null) {
                            val bottomDialog = InviteDialog()
                            val bundle = Bundle()
                            bundle.putString("share_link", partnerShareInfoBean.link)
                            bundle.putString("image", partnerShareInfoBean.image)
                            bundle.putString("title", partnerShareInfoBean.title)
                            bundle.putString("intro", partnerShareInfoBean.intro)
                            bottomDialog.arguments = bundle
                            // The dialog is shown through childFragmentManager, so this dialog's
                            // fragment manager owns it.
                            bottomDialog.show(childFragmentManager, "InviteDialog")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { }
        jsonArrayRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // If getRequestQueue returns null, the safe call drops the request and it is never sent.
        MySingleton.getRequestQueue()?.add(jsonArrayRequest)
    }

}
