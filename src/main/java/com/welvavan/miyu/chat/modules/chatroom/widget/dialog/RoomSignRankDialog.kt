/*
 * Shows a sign-in ranking panel that hosts RoomSignRankFragment and offers back, rule and
 * add-sign-in actions. The rule action fetches intro text and shows it in a RankRuleDialog. The
 * sign_bg action opens a RoomCustomDialog, and only its yes callback calls buySignIn.
 * updateSignInfo shows the bottom bar with a coin amount, and a successful purchase hides that bar
 * again. Rapid repeated taps are dropped before any action runs.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomSignRankFragment
import com.welvavan.miyu.chat.modules.live.widget.RankRuleDialog
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.FragmentRoomSignRankBinding

class RoomSignRankDialog : BaseFragmentDialog(), View.OnClickListener {

    /**
     * Assigned in onCreateView; onActivityCreated, updateSignInfo and the purchase callback all
     * depend on it already being set.
     */
    private lateinit var binding: FragmentRoomSignRankBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoomSignRankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.itemBack.setOnClickListener(this)
        binding.itemRight.setOnClickListener(this)
        binding.signBg.setOnClickListener(this)
        // When the dialog is being restored, the child fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) initFragment()
    }

    private fun initFragment() {
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        transaction.add(R.id.fragment_container, RoomSignRankFragment())
        // Allows the commit even after state has been saved, with the risk that this transaction
        // is lost if state is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onStart() {
        dimAmount = 0.3f
        super.onStart()
    }

    override fun onClick(v: View) {
        // A tap that isFastDoubleClick reports as too quick is ignored, so one burst cannot open
        // several dialogs or send duplicate requests.
        if (OtherUtils.isFastDoubleClick())
            return
        when (v.id) {
            R.id.item_back -> {
                dismiss()
            }
            R.id.item_right -> {
                requestRule()
            }
            R.id.sign_bg -> {
                val dialog = RoomCustomDialog()
                val data = Bundle()
                data.putString("title", "\u589e\u52a0\u7b7e\u5230")
                data.putString("content", "\u589e\u52a0\u540e\u53ef\u7ee7\u7eed\u7b7e\u5230\u4e00\u6b21")
                dialog.arguments = data
                dialog.show(childFragmentManager, "RoomCustomDialog")
                // The listener is attached right after show(); only the yes button leads to a
                // purchase request.
                dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                    override fun onYesClick() {
                        buySignIn()
                    }
                })
            }
        }
    }

    /**
     * Must be called after onCreateView, since it uses binding. For example, a coin value of 50
     * displays as "(50" followed by the fixed unit text and ")".
     */
    fun updateSignInfo(coin: Long) {
        binding.bottomLayout.visibility = View.VISIBLE
        binding.signCoin.text = "($coin\u91d1\u8c46)"
    }

    private fun requestRule() {
        // The action name is also the key read from the response.
        val postData = "make_check_in_intro"
        val url = ApiUtils.getApiUserInfo(postData)
        val jsonObjectRequest = JsonObjectRequest(
            url, null,
            Response.Listener {
                try {
                    val result = MySingleton.decodeJson(context, it)
                    if (result != null) {
                        // getString throws if the key is missing, and the catch below absorbs
                        // that, so no dialog appears.
                        RankRuleDialog(
                            context,
                            result.getString("make_check_in_intro")
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {}
        )
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3, 1f
        )
        // If requestQueue is null, the ?. call skips the add and the request is never sent, with
        // no error.
        MySingleton.requestQueue?.add(jsonObjectRequest)
    }

    private fun buySignIn() {
        val url = ApiUtils.getApiRoomMakeCheckIn()
        val jsonObjectRequest = JsonObjectRequest(
            url, null,
            Response.Listener {
                try {
                    val result = MySingleton.decodeJson(context, it)
                    if (result != null) {
                        // Hiding bottomLayout removes the purchase option until updateSignInfo
                        // shows it again.
                        ToastUtils.getInstance().showToast("\u8d2d\u4e70\u6210\u529f!")
                        binding.bottomLayout.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {}
        )
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            5000,
            3, 1f
        )
        // Like requestRule, this does nothing when requestQueue is null, and any error listener
        // result is discarded.
        MySingleton.requestQueue?.add(jsonObjectRequest)
    }
}
