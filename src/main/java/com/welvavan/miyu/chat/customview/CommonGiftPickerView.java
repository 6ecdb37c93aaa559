package com.welvavan.miyu.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welvavan.miyu.chat.model.BagItemList;
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity;

/**
 * The gift panel as its gift pages see it: the sending calls they make, each reporting the sent
 * gift's chat entity to its listener, and closing the panel.
 */
public abstract class CommonGiftPickerView extends FrameLayout {

    /** Told about a gift once the server accepted it (null for a wish opening). */
    public interface onGifSendSuccessListener {
        void onSendGift(CommonChatEntity entity);
    }

    public CommonGiftPickerView(Context context) {
        super(context);
    }

    public CommonGiftPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonGiftPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean isAllMicSelected();

    public abstract void sendAvatarGift(String day, String frameId, boolean isMySelf, onGifSendSuccessListener listener);

    public abstract void sendStoreGift(int number, String gift_id, onGifSendSuccessListener listener);

    public abstract void sendStarGift(int number, String gift_id, onGifSendSuccessListener listener);

    public abstract void sendBagGift(int number, boolean isMySelf, String type_id, BagItemList.BagItem bagItem, onGifSendSuccessListener listener);

    public abstract void sendAllMicGift(int number, String gift_id, BagItemList.BagItem bagItem, onGifSendSuccessListener listener);

    public abstract void openWish(String wishId, int index, onGifSendSuccessListener listener);

    public abstract void hideGiftPickerView();
}
