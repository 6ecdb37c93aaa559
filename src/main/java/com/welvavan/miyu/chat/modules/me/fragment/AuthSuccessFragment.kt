/*
 * Shows the current user's verified name and id card number in masked form, fetched from the
 * server once the hosting activity is created. The response fills two text fields through
 * OtherUtils masking helpers. When the host is AuthNameActivity, it also tells the activity
 * whether is_replenish equals 1. A network error shows the base class error view, whose retry runs
 * the request again.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import org.json.JSONObject
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.Response.ErrorListener
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseLazyFragment
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.AuthSuccessData
import com.welvavan.miyu.chat.modules.me.AuthNameActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.FragmentAuthSuccessBinding

class AuthSuccessFragment : BaseLazyFragment() {
    private lateinit var binding:FragmentAuthSuccessBinding
    override fun lazyLoad() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is set here, and initData's listener writes to it. onActivityCreated runs after
        // onCreateView, so the binding exists before the request starts.
        binding = FragmentAuthSuccessBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    fun initData() {
        val listener = Response.Listener<JSONObject> { s ->
            try {
                val jSONObject = MySingleton.decodeJson(activity, s)
                if (jSONObject != null) {
                    // The whole decoded object is parsed again into AuthSuccessData, so card_name,
                    // card_id and is_replenish are read as top-level keys.
                    val data = JSON.parseObject(jSONObject.toString(), AuthSuccessData::class.java)
                    if (data != null) {
                        binding.itemNickname.text = String.format(resources.getString(R.string.id_card_name), OtherUtils.secretName(data.card_name))
                        binding.itemIdcard.setText(String.format(resources.getString(R.string.id_card), OtherUtils.secretIdCard(data.card_id)))
                        if (activity is AuthNameActivity) {
                            (activity as AuthNameActivity).updateRightBtnStatus(data.is_replenish == 1)
                        }
                    }
                }
            } catch (e: Exception) {
                // Parse or view errors are only logged; unlike a network error, they show no error
                // view.
                e.printStackTrace()
            }
        }
        val errorListener = ErrorListener {
            this@AuthSuccessFragment.showErrorView(false) {
                initData()
            }
        }
        // The requested keys match the three fields the listener reads.
        val stringRequest = JsonObjectRequest(ApiUtils.getApiUserInfo("&keys=card_name|card_id|is_replenish"), null, listener, errorListener)
        stringRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // With a null queue the safe call skips the request, and neither listener runs.
        MySingleton.requestQueue?.add(stringRequest)
    }
}
