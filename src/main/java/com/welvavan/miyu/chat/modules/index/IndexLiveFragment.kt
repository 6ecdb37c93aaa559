package com.welvavan.miyu.chat.modules.index

import com.welvavan.miyu.chat.utils.MMKVUtils

/**
 * The live tab of the index page: the zones of the stored live menu over one IndexLiveZoneFragment.
 */
class IndexLiveFragment : IndexZoneHostFragment<IndexLiveZoneFragment>() {

    override fun menu() = MMKVUtils.getLiveMenu().let { (it?.first ?: 0) to it?.menu }

    override fun newPage() = IndexLiveZoneFragment()

    override fun showZone(page: IndexLiveZoneFragment, type: String) = page.setNewData(type)
}
