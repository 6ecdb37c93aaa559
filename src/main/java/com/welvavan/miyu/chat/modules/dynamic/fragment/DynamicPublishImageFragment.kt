/*
 * Shows the host activity's viewModelPublish.selectItem in a three-column grid and redraws it
 * whenever that value changes. A pick from the album replaces the whole value with a map from pick
 * order to DynamicItem, which the observer then renders. The host must be DynamicPublishActivity.
 */
package com.welvavan.miyu.chat.modules.dynamic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.pizidea.imagepicker.AndroidImagePicker
import com.welvavan.miyu.chat.modules.dynamic.activity.DynamicPublishActivity
import com.welvavan.miyu.chat.modules.dynamic.adapter.DynamicPublishEditAdapter
import com.welvavan.miyu.chat.modules.dynamic.bean.DynamicItem
import com.welvavan.miyu.databinding.FragmentImagesGridBinding

/**
 * First page of publishing a dynamic: the photos picked from the album (the image picker) fill the grid and the
 * shared selection (DynamicPublishModel.selectItem) the edit page sends. Back closes the screen, next goes to the
 * edit page.
 */
class DynamicPublishImageFragment : Fragment() {

    /**
     * Assigned in onCreateView before anything reads it.
     */
    private lateinit var binding: FragmentImagesGridBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImagesGridBinding.inflate(inflater, container, false)
        // Any other host activity makes this cast throw a ClassCastException.
        val host = requireActivity() as DynamicPublishActivity
        val adapter = DynamicPublishEditAdapter(host)
        binding.gridview.layoutManager = GridLayoutManager(host, 3)
        binding.gridview.adapter = adapter
        // Tied to viewLifecycleOwner, so the observer stops with the view; each change rebuilds
        // the grid from the map's values.
        host.viewModelPublish.selectItem.observe(viewLifecycleOwner) {
            adapter.clear()
            // toMap keeps insertion order, so values come out in pick order.
            adapter.addData(it.values.toList())
        }
        binding.btnDir.setOnClickListener {
            AndroidImagePicker.getInstance().pickMulti(host, false, false) { items, _ ->
                host.viewModelPublish.selectItem.value = items.mapIndexed { i, item ->
                    i to DynamicItem().apply {
                        path = item.path
                        name = item.name
                        time = item.time
                    }
                }.toMap()
            }
        }
        binding.root.findViewById<View>(com.welvavan.miyu.R.id.images_back).setOnClickListener { host.finish() }
        binding.root.findViewById<View>(com.welvavan.miyu.R.id.images_next).setOnClickListener { host.setFragmentPosition(1) }
        return binding.root
    }
}
