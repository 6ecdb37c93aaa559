// What FURenderManager hands StickerDownloader: a fetched file is stored on its item and applied.
package com.faceunity.nama

import android.app.Activity
import android.content.Context
import com.faceunity.nama.download.StickerDownloader
import com.faceunity.nama.model.ItemInfo
import com.tencent.liteav.beauty.TXBeautyManager

/**
 * Applies a downloaded sticker: the fetched path is stored on the item, then
 * FURenderManager.updateSticker is called with that item.
 */
class StickerDownloadListener(private val activity: Activity, private val info: ItemInfo, private val context: Context?) :
    StickerDownloader.Listener {
    override fun onFinish(path: String?) {
        // StickerDownloader reports null when nothing was fetched; a finishing activity means the
        // panel is gone, so nothing is applied in either case.
        if (path.isNullOrEmpty() || activity.isFinishing) return
        // updateSticker is handed the whole item, so the path has to be set on it before that
        // call.
        info.item_sticker_path = path
        FURenderManager.updateSticker(context, info)
    }
}

class FilterDownloadListener(
    private val activity: Activity, private val info: ItemInfo, private val context: Context?,
    private val filterSdk: TXBeautyManager?
) : StickerDownloader.Listener {
    override fun onFinish(path: String?) {
        if (path.isNullOrEmpty() || activity.isFinishing) return
        // The same flow as the sticker listener, but for filters: the path goes to
        // item_filter_path and the TRTC beauty manager given here is passed along.
        info.item_filter_path = path
        FURenderManager.updateFaceUnityFilter(context, info, filterSdk)
    }
}

class SystemMakeUpJsonDownloadListener(private val activity: Activity, private val info: ItemInfo, private val context: Context?) :
    StickerDownloader.Listener {
    override fun onFinish(path: String?) {
        if (path.isNullOrEmpty() || activity.isFinishing) return
        // The make-up JSON is only the first step: its path is recorded, and the item then goes to
        // FURenderManager.downloadSystemMakeUp rather than being applied.
        info.item_make_up_json_path = path
        FURenderManager.downloadSystemMakeUp(context, info)
    }
}

class SystemMakeUpDownloadListener(private val activity: Activity, private val info: ItemInfo, private val context: Context?) :
    StickerDownloader.Listener {
    override fun onFinish(path: String?) {
        if (path.isNullOrEmpty() || activity.isFinishing) return
        // This is the last make-up step: the bundle path is stored, and updateSystemMakeUp applies
        // the item, which by now holds both paths.
        info.item_make_up_bundle_path = path
        FURenderManager.updateSystemMakeUp(context, info)
    }
}
