/*
 * Shows the event list screen, with an EventFragment in the container and a banner loaded from the
 * network above it. onCreate inflates the binding and adds the fragment only on a fresh launch.
 * onStart requests the banner data each time the screen becomes visible. The Volley response is
 * decoded by MySingleton, parsed with fastjson into EventBannerData, and then decides whether the
 * banner card is shown. onResume and onPause start and stop the banner.
 */
package com.welvavan.miyu.chat.modules.rank.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.EventBannerData
import com.welvavan.miyu.chat.modules.rank.fragment.EventFragment
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.databinding.ActivityEventBinding
import org.json.JSONObject

/**
 * Event activity
 * 活动列表
 */
class EventActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityEventBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusTextBlack(false)
        super.onCreate(savedInstanceState)
        binding = ActivityEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        marginTopStatusBarHeight(binding.itemTitle)
        binding.itemBack.setOnClickListener(this)

        // After recreation the FragmentManager restores the existing EventFragment, so adding it
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            initFragment()
        }
    }

    private fun initFragment(){
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.fragment_container, EventFragment())
        // Commits even after state has been saved, so the transaction may be lost rather than
        // throwing IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the banner is fetched again whenever the activity comes back to
        // the foreground.
        initData()
    }

    private fun initData(){
        val apiUrl: String = ApiUtils.getApiUserInfo("event_list_ad")

        val jsonObjectRequest = JsonObjectRequest(apiUrl, null, { response: JSONObject? ->
            // 处理响应
            try {
                // If decoding yields null, nothing below runs and the banner card keeps its
                // current visibility.
                val preParseData: JSONObject? = MySingleton.decodeJson(this@EventActivity, response)

                if(preParseData != null) {
                    //preParseData 不为null
                    val dataString = preParseData.toString()
                    val eventBannerData: EventBannerData? =
                        JSON.parseObject(dataString, EventBannerData::class.java)

                    // Only a non-null, non-empty event_list_ad shows the card. For example, an
                    // empty list hides it with GONE so it takes no space.
                    if (eventBannerData != null && (eventBannerData.event_list_ad != null && eventBannerData.event_list_ad.size != 0)) {
                        binding.bannerLayout.initView(eventBannerData.event_list_ad, 98, 10f)
                        binding.bannerCardView.visibility = View.VISIBLE
                    }else{
                        binding.bannerCardView.visibility = View.GONE
                    }
                }
            }catch (e: Exception){
                // Any parse or view error is only printed, so the banner stays as it was.
                e.printStackTrace()
            }
        }) { error: VolleyError? ->
            // 处理错误
        }

        jsonObjectRequest.retryPolicy =
            DefaultRetryPolicy(
                5000,
                3,
                1.0f
            )

        //添加请求到Volley队列
        MySingleton.getRequestQueue()!!.add(jsonObjectRequest)
    }

    override fun onPause() {
        super.onPause()
        // Stopped while the activity is in the background and restarted in onResume.
        binding.bannerLayout.stopBanner()
    }

    override fun onResume() {
        super.onResume()
        binding.bannerLayout.startBanner()
    }

    /**
     * Only item_back is registered with this listener, so it is the only id handled.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.item_back->{
                finish()
            }
        }
    }

}
