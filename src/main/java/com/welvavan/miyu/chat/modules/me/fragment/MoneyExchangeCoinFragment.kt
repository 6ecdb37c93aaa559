/*
 * Switches between two child fragments in one container by hiding one and showing the other.
 * onActivityCreated first pushes the container down below the status bar. It then takes over
 * children restored by tag or creates new ones, adds both hidden and only then sets isPrepared.
 * lazyLoad shows the child that isFavType selects once the fragment is visible and prepared. The
 * show methods dereference both child fields with !!, so they need onActivityCreated to have run
 * first.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.FragmentRechargeCoinBinding

class MoneyExchangeCoinFragment : BaseKtFragment() {
    private lateinit var binding: FragmentRechargeCoinBinding
    private var mRechargeFavFragment: MoneyExchangeCoinFavFragment? = null
    private var mRechargeOtherFragment: MoneyExchangeCoinOtherFragment? = null
    /**
     * Stays false until both children exist, so lazyLoad never reaches the !! dereferences on null
     * fields.
     */
    private var isPrepared = false
    /**
     * Remembers the last child shown, so a later lazyLoad brings back the same one instead of
     * always the fav child.
     */
    private var isFavType = true

    override fun lazyLoad() {
        if (isFragmentVisible() && isPrepared) {//如果onActivityCreated已经执行完毕
            if (isFavType) showFavFragment() else showOtherFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRechargeCoinBinding.inflate(inflater, container, false)
        addView(binding.root)
        return binding.root
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val lp = binding.fragmentContainer.layoutParams as ConstraintLayout.LayoutParams
        // The top offset is the status bar height plus the dpToPx conversion of 44.
        lp.setMargins(0, OtherUtils.getStatusBarHeight(activity) + OtherUtils.dpToPx(44), 0, 0)
        binding.fragmentContainer.layoutParams = lp


        val fragmentManager = childFragmentManager
        // Children restored with a recreated screen are taken over, not added a second time.
        mRechargeFavFragment = fragmentManager.findFragmentByTag("MoneyExchangeCoinFavFragment") as? MoneyExchangeCoinFavFragment ?: MoneyExchangeCoinFavFragment()
        mRechargeOtherFragment = fragmentManager.findFragmentByTag("MoneyExchangeCoinOtherFragment") as? MoneyExchangeCoinOtherFragment ?: MoneyExchangeCoinOtherFragment()

        val transaction = fragmentManager.beginTransaction()
        // The isAdded check keeps a restored child from being added a second time under the same
        // tag.
        if (!mRechargeFavFragment!!.isAdded) transaction.add(R.id.fragment_container, mRechargeFavFragment!!, "MoneyExchangeCoinFavFragment")
        // Both children start hidden, so nothing shows until lazyLoad or a show method picks one.
        transaction.hide(mRechargeFavFragment!!)
        if (!mRechargeOtherFragment!!.isAdded) transaction.add(R.id.fragment_container, mRechargeOtherFragment!!, "MoneyExchangeCoinOtherFragment")
        transaction.hide(mRechargeOtherFragment!!)
        // Allowing state loss lets the commit run even after state was saved, but such a change
        // may not survive recreation.
        transaction.commitAllowingStateLoss()


        isPrepared = true
    }

    fun showFavFragment() {
        isFavType = true
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.hide(mRechargeOtherFragment!!)
        transaction.show(mRechargeFavFragment!!)
        transaction.commitAllowingStateLoss()
    }

    private fun showOtherFragment() {
        isFavType = false
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.hide(mRechargeFavFragment!!)
        transaction.show(mRechargeOtherFragment!!)
        transaction.commitAllowingStateLoss()
    }

    /**
     * The uid is handed to the other child inside the same switch, before the commit makes it
     * visible.
     */
    fun showOtherFragment(uid: Long) {
        isFavType = false
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.hide(mRechargeFavFragment!!)
        transaction.show(mRechargeOtherFragment!!)
        //赋值
        mRechargeOtherFragment!!.setUid(uid)

        transaction.commitAllowingStateLoss()
    }
}
