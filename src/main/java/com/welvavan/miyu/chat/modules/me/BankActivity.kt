/*
 * Shows the bank-card screens in fragment_container, starting with BankFragment. The fragments
 * call showBankChangeFragment to reopen the form in change mode, and showBankSuccessFragment to
 * show the success screen. Each fragment is created only once and reused, so repeated calls put
 * the same instance back into the container.
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.fragment.BankFragment
import com.welvavan.miyu.chat.modules.me.fragment.BankSuccessFragment
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityBankBinding

class BankActivity : BaseActivity() {

    private lateinit var binding: ActivityBankBinding

    private var bankFragment: BankFragment?=null
    private var bankSuccessFragment: BankSuccessFragment?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusTextBlack(false)

        super.onCreate(savedInstanceState)
        binding = ActivityBankBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val params = binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = OtherUtils.getStatusBarHeight(this)

        showBankFragment()

        binding.itemBack.setOnClickListener {
            finish()
        }
    }

    private fun showBankFragment(){
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Creates the fragment only once, so a later showBankChangeFragment reuses the same
        // instance.
        if (bankFragment == null) {
            bankFragment = BankFragment()
        }
        transaction.replace(R.id.fragment_container, bankFragment!!)
        transaction.commitAllowingStateLoss()
    }

    fun showBankChangeFragment(){
        // Does nothing until showBankFragment has created bankFragment, which onCreate always does
        // first.
        if (bankFragment != null) {
            val bundle: Bundle = Bundle()
            // The "change" flag is set on the existing instance before it is put back into the
            // container.
            bundle.putBoolean("change", true)
            bankFragment!!.setArguments(bundle)

            showBankFragment()
        }
    }

    fun showBankSuccessFragment(){
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Created only once and reused, the same way as bankFragment.
        if (bankSuccessFragment == null) {
            bankSuccessFragment = BankSuccessFragment()
        }
        transaction.replace(R.id.fragment_container, bankSuccessFragment!!)
        transaction.commitAllowingStateLoss()
    }
}
