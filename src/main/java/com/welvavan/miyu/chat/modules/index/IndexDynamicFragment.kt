package com.welvavan.miyu.chat.modules.index

import com.welvavan.miyu.chat.utils.MMKVUtils

/**
 * The dynamic tab of the index page: the zones of the stored dynamic menu over one IndexDynamicItemFragment.
 */
class IndexDynamicFragment : IndexZoneHostFragment<IndexDynamicItemFragment>() {

    override fun menu() = MMKVUtils.getDynamicMenu().let { (it?.first ?: 0) to it?.menu }

    override fun newPage() = IndexDynamicItemFragment()

    override fun showZone(page: IndexDynamicItemFragment, type: String) = page.setNewData(type)

    /**
     * Returns true when back was used inside this tab (to leave a full-screen video), so the host must not
     * handle it.
     */
    fun onBackPressDynamic(): Boolean = page?.onBackPressDynamic() ?: false
}
