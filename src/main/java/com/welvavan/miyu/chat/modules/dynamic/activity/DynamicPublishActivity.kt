/*
 * Hosts the image and edit steps of publishing a dynamic in one container, switching between them
 * with hide and show instead of replacing them. Fragments are first looked up by their class-name
 * tag, so instances restored after recreation are reused, and lastIndex records which one is
 * shown. Pressing back on the edit step returns to the image step. The JPG cache directory is
 * cleared when the activity is destroyed.
 */
package com.welvavan.miyu.chat.modules.dynamic.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.modules.dynamic.fragment.DynamicPublishEditFragment
import com.welvavan.miyu.chat.modules.dynamic.fragment.DynamicPublishImageFragment
import com.welvavan.miyu.chat.utils.FileUtils
import com.welvavan.miyu.chat.viewmodel.DynamicPublishModel
import com.welvavan.miyu.databinding.ActivityDynamicPublishBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class DynamicPublishActivity : BaseActivity() {

    private val binding by lazy { ActivityDynamicPublishBinding.inflate(layoutInflater) }
    /**
     * Index 0 is the image fragment and index 1 the edit fragment; setFragmentPosition callers and
     * onBackPressed depend on this order.
     */
    private val mFragments by lazy {
        arrayListOf<Fragment>(
            supportFragmentManager.findFragmentByTag(DynamicPublishImageFragment::class.java.name)
                ?: DynamicPublishImageFragment(),
            supportFragmentManager.findFragmentByTag(DynamicPublishEditFragment::class.java.name)
                ?: DynamicPublishEditFragment()
        )
    }
    /**
     * -1 means no fragment has been shown yet.
     */
    private var lastIndex = -1

    val viewModelPublish by viewModel<DynamicPublishModel>()

    var lastEditContent: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusTextBlack(false)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        marginTopStatusBarHeight(binding.fragmentContainer)
        // After recreation the restored visible fragment sets lastIndex. If none is visible, it
        // stays -1 and position 0 is shown.
        if (savedInstanceState != null) {
            lastIndex = mFragments.indexOfFirst { it.isAdded && !it.isHidden }
        }
        if (lastIndex == -1) setFragmentPosition(0)

    }

    fun setFragmentPosition(position: Int) {
        val ft = supportFragmentManager.beginTransaction()
        val fragment = mFragments[position]
        // Read before lastIndex is overwritten, so the previously shown fragment can be hidden.
        val lastFragment = if (lastIndex == -1) null else mFragments[lastIndex]
        lastIndex = position
        lastFragment?.let {
            ft.hide(it)
        }
        // Added only once, tagged with its class name so the lazy list finds the same instance
        // after recreation.
        if (!fragment.isAdded) {
            ft.add(R.id.fragment_container, fragment, fragment.javaClass.name)
        }
        ft.show(fragment)
        // Allowing state loss keeps a switch made after state is saved from throwing.
        ft.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        val lastFragment = if (lastIndex == -1) null else mFragments[lastIndex]
        // Back returns to position 0 only when the edit fragment is the one visible; otherwise
        // default handling runs.
        if (lastFragment != null && lastFragment.isAdded && lastFragment is DynamicPublishEditFragment) {
            val lastFragmentVisible = lastFragment.isVisible
            if (lastFragmentVisible) {
                setFragmentPosition(0)
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        FileUtils.clearJpgCacheDir()
    }
}
