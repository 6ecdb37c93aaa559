/*
 * Shows the broker panel and swaps it for the anchor list. The panel is inflated into
 * fragment_container and filled by load from the broker-money API. Tapping the anchor count hides
 * the panel, adds MyAnchorFragment to the same container on the back stack and uses the count's
 * title as the screen title. When the back stack empties again, the listener restores the title
 * and the panel and reloads.
 */
package com.welvavan.miyu.chat.modules.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.me.fragment.MyAnchorFragment
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.databinding.ActivityBrokerBinding
import com.welvavan.miyu.databinding.FragmentBrokerBinding

/**
 * 经纪人: the broker panel (user/get-broker-money): withdrawable income, level and its progress,
 * incomes, months at work, the anchor count and the rules. The anchor count opens the broker's
 * anchors (MyAnchorFragment); withdrawing goes to the income page.
 */
class BrokerActivity : BaseActivity() {

    /**
     * Lazy because layoutInflater needs the activity's context, which is ready by onCreate but not
     * at construction.
     */
    private val binding by lazy { ActivityBrokerBinding.inflate(layoutInflater) }
    /**
     * Inflated straight into fragment_container (attach true), so it shares the container with the
     * fragment added later. Reading binding here inflates the activity layout first.
     */
    private val panel by lazy { FragmentBrokerBinding.inflate(layoutInflater, binding.fragmentContainer, true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // onBackPressed pops MyAnchorFragment first while it is shown, so the back arrow returns
        // to the panel instead of leaving.
        binding.itemBack.setOnClickListener { onBackPressed() }
        panel.moneyBtn.setOnClickListener { startActivity(Intent(this, ExchargeActivity::class.java)) }
        panel.myAnchorCountTitle.setOnClickListener {
            binding.itemTitle.text = panel.myAnchorCountTitle.text
            panel.root.visibility = View.GONE
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, MyAnchorFragment())
                .addToBackStack(null).commitAllowingStateLoss()
        }
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                binding.itemTitle.text = "经纪人"
                panel.root.visibility = View.VISIBLE
                // Reloads so the panel shows current figures after returning from the anchor list.
                load()
            }
        }
        load()
    }

    /**
     * The opt reads return an empty string or 0 for a missing field, so the panel shows blanks and
     * 0% instead of failing.
     */
    private fun load() = MySingleton.get(this, ApiUtils.getApiUserGetBrokerMoney()) {
        panel.moneyText.text = it.optString("money")
        panel.brokerLevel.text = it.optString("broker_level")
        panel.brokerLevelText.text = it.optString("broker_level_text")
        panel.levelProgress.progress = it.optInt("level_percent")
        panel.levelProgressText.text = "${it.optInt("level_percent")}%"
        panel.todayIncomeText.text = it.optString("today_income")
        panel.thisMonthIncomeText.text = it.optString("this_month_income")
        panel.cumulativeIncomeText.text = it.optString("cumulative_income")
        panel.averageMonthIncomeText.text = it.optString("average_month_income")
        panel.workMonthText.text = it.optString("work_month")
        panel.myAnchorCountText.text = it.optString("anchor_count")
        panel.introText.text = it.optString("intro")
    }
}
