package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.welvavan.miyu.R

/**
 * The recharge page's two tabs: RechargeMeFragment for oneself; for another user, the followed
 * users (RechargeFavFragment) until one is picked, then RechargeOtherFragment for that uid, whose
 * cancel comes back here through [showFavFragment]. Its arguments ("created_in") go to the pages.
 */
class RechargeFragment : Fragment() {

    private lateinit var me: RechargeMeFragment
    private lateinit var fav: RechargeFavFragment
    private lateinit var other: RechargeOtherFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recharge, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = childFragmentManager
        me = manager.findFragmentByTag("me") as? RechargeMeFragment ?: RechargeMeFragment().apply { arguments = this@RechargeFragment.arguments }
        fav = manager.findFragmentByTag("fav") as? RechargeFavFragment ?: RechargeFavFragment()
        other = manager.findFragmentByTag("other") as? RechargeOtherFragment ?: RechargeOtherFragment().apply { arguments = this@RechargeFragment.arguments }
        if (!me.isAdded) {
            manager.beginTransaction()
                .add(R.id.recharge_container, me, "me")
                .add(R.id.recharge_container, fav, "fav").hide(fav)
                .add(R.id.recharge_container, other, "other").hide(other)
                .commitNow()
        }
        view.findViewById<RadioGroup>(R.id.recharge_tabs).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.recharge_me) show(me) else showFavFragment()
        }
    }

    fun showFavFragment() = show(fav)

    fun showOtherFragment(uid: Long) {
        show(other)
        other.setUid(uid)
    }

    /** Opens the web payment channel of the page for oneself. */
    fun clickWebPay() = me.clickWebPay()

    private fun show(page: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        for (f in listOf(me, fav, other)) {
            if (f === page) transaction.show(f) else transaction.hide(f)
        }
        transaction.commitAllowingStateLoss()
    }
}
