package com.welvavan.miyu.chat.modules.index

import com.welvavan.miyu.chat.utils.MMKVUtils

/**
 * The voice room tab of the index page: the zones of the stored room menu over one IndexVoiceItemFragment.
 */
class IndexVoiceFragment : IndexZoneHostFragment<IndexVoiceItemFragment>() {

    override fun menu() = MMKVUtils.getRoomMenu().let { (it?.first ?: 0) to it?.menu }

    override fun newPage() = IndexVoiceItemFragment()

    override fun showZone(page: IndexVoiceItemFragment, type: String) = page.setNewData(type)
}
