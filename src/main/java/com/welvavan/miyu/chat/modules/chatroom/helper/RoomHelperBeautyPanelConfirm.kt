/*
 * Handles a beauty type chosen in the picker. If it equals the stored mBeautyStyle, nothing
 * happens. Otherwise a confirm popup appears; on yes the current beauty is cleared, the room is
 * left, the new type is saved, and beauty is re-initialised from the saved value.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import android.text.TextUtils
import com.faceunity.nama.FURenderManager
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.room.manager.TrtcV2Manager

internal class RoomHelperBeautyPanelConfirm(private val context: Context) : (String?) -> Unit {
    override fun invoke(beautyType: String?) {
        //切换值不是当前值
        if (!TextUtils.equals(MyApplication.instance.mBeautyStyle, beautyType))
            PopConfirmView.getInstance().setTitle("切换美颜").setText("切换美颜会退出该界面，需要您重新开播？").setYesClickListener {
                //清除当前美颜设置
                FURenderManager.clearFaceUnityBeauty(RoomManager.getBeautyManager())
                //退出
                RoomHelper.quiteRoom()
                //保存所选美颜类型并重新初始化
                beautyType?.let { MyApplication.instance.mBeautyStyle = it }
                // A null choice leaves the old style stored, so initBeauty then reuses that old
                // value.
                TrtcV2Manager.initBeauty(MyApplication.instance.mBeautyStyle)
            }.show(context)
    }
}
