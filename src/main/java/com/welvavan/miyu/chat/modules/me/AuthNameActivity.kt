/*
 * Shows the real-name authentication screens in fragment_container, starting with
 * AuthNameFragment. The fragments call back into this activity to switch to the success view and
 * to set up the top-right button. That button stays disabled until updateRightBtnStatus(false)
 * enables it. Tapping it opens UpLoadAuthActivity for a result, and an OK result makes the success
 * fragment reload its data.
 */
package com.welvavan.miyu.chat.modules.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.me.fragment.AuthNameFragment
import com.welvavan.miyu.chat.modules.me.fragment.AuthSuccessFragment
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ActivityMeAuthBinding

class AuthNameActivity : BaseActivity() {

    private lateinit var binding: ActivityMeAuthBinding

    //补充证件照的请求码
    private val REQUEST_CODE: Int = 1

    //认证成功的Fragment
    private var authSuccessFragment: AuthSuccessFragment?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusTextBlack(false)

        super.onCreate(savedInstanceState)
        binding = ActivityMeAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val params = binding.itemTitle.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = OtherUtils.getStatusBarHeight(this)
        binding.itemTitle.layoutParams = params

        showAuthNameFragment()

        binding.itemBack.setOnClickListener {
            finish()
        }

        // setRightBtnStatus only makes the button visible, and only updateRightBtnStatus(false)
        // makes it clickable.
        binding.itemRight.setEnabled(false)
        binding.itemRight.setOnClickListener {
            val intent: Intent = Intent(this, UpLoadAuthActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private fun showAuthNameFragment(){
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, AuthNameFragment())
        // commitAllowingStateLoss lets the swap run even after the state has been saved, but then
        // the swap may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }

    fun showAuthScuessFragment(){
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // A new instance is kept here so that onActivityResult can refresh the one now on screen.
        authSuccessFragment = AuthSuccessFragment()
        transaction.replace(R.id.fragment_container, authSuccessFragment!!)
        transaction.commitAllowingStateLoss()
    }

    fun setRightBtnStatus() {
        binding.itemRight.visibility = View.VISIBLE
    }

    fun updateRightBtnStatus(is_replenish: Boolean) {
        // When true, the photo is already supplied, so the text turns gray and the button's
        // enabled state is left as it was.
        if (is_replenish) {
            binding.itemRight.text = "证件照已补充"
            binding.itemRight.setTextColor(this.getResources().getColor(R.color.black50))
        } else {
            binding.itemRight.text = "补充证件照"
            binding.itemRight.setTextColor(this.getResources().getColor(R.color.mainColor))
            binding.itemRight.setEnabled(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // If the success fragment was never shown, the field is null and the upload result is
            // ignored.
            authSuccessFragment?.initData()
        }
    }
}
