/*
 * Shows a centered success dialog whose image comes from the "pic" argument, loaded by one of two
 * ImageUtil loaders chosen by file extension.
 */
package com.welvavan.miyu.chat.modules.me.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.DialogTransferSuccessBinding

class TransferSuccessDialog: BaseFragmentDialog() {
    private lateinit var binding: DialogTransferSuccessBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTransferSuccessBinding.inflate(inflater, container, false)

        if (arguments != null){
            val path = arguments?.getString("pic")
            if (path != null) {
                // Only the text after the last dot is tested, and only for containing "png".
                // "gift.png" and "gift.png?v=2" go to loadImage, while "gift.webp" goes to
                // setWebp. A path with no dot is tested as a whole.
                val list = path.split(".")
                if (list[list.size - 1].contains("png")){
                    ImageUtil.loadImage(binding.image, path, false)
                }else{
                    ImageUtil.setWebp(binding.image, path)
                }
            }
        }
        return binding.root
    }

    override fun onStart() {
        dimAmount = 0.3f
        windowAnimations = false
        gravity = Gravity.CENTER
        super.onStart()
    }
}
