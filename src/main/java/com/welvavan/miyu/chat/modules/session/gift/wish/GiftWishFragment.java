package com.welvavan.miyu.chat.modules.session.gift.wish;

import android.text.TextUtils;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.CommonGiftPickerView;
import com.welvavan.miyu.chat.model.GiftListBean;
import com.welvavan.miyu.chat.modules.chatroom.fragment.GiftPickerDialogFragment;
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.welvavan.miyu.chat.modules.session.gift.GiftPageFragment;

/**
 * The gift picker's wish gifts: sending one is a wish, and once a wish's gifts are all sent its reward waits in the
 * cell's corner until it is opened (`wish/open`) before wishing again. Argument "giftId" names the wish gift to select
 * first.
 */
public class GiftWishFragment extends GiftPageFragment<GiftListBean> {
    private int wishGiftId;

    @Override
    protected String pic(GiftListBean item) {
        return item.getPic();
    }

    @Override
    protected String name(GiftListBean item) {
        return item.getName() + " " + item.wish_number + "/" + item.wish_total;
    }

    @Override
    protected String price(GiftListBean item) {
        return coins(item.getView_price());
    }

    @Override
    protected String wishPic(GiftListBean item) {
        return item.is_award == 1 ? item.wish_pic : null;
    }

    @Override
    protected String id(GiftListBean item) {
        return item.id;
    }

    @Override
    protected void refresh() {
        super.refresh();
        GiftListBean gift = getSelectedItem();
        if (binding != null) {
            binding.buttonSendGift.setText(gift != null && gift.is_award == 1 ? R.string.gift_wish_open : R.string.gift_wish_send);
        }
    }

    /** Selects the wish gift named by the arguments, once the list is there. */
    public void initWish() {
        if (wishGiftId == 0 && getArguments() != null) wishGiftId = getArguments().getInt("giftId", 0);
        if (wishGiftId != 0) updateSelectGift(wishGiftId);
    }

    public void updateSelectGift(int giftId) {
        wishGiftId = giftId;
        for (int i = 0; i < viewList.size(); i++) {
            if (TextUtils.equals(viewList.get(i).id, String.valueOf(giftId))) select(i);
        }
    }

    public GiftListBean getSelectedGift() {
        return getSelectedItem();
    }

    /** True while some fulfilled wish's reward has not been opened. */
    public boolean isNeedAward() {
        for (GiftListBean gift : viewList) if (gift.is_award == 1) return true;
        return false;
    }

    @Override
    protected void send(CommonGiftPickerView.onGifSendSuccessListener listener) {
        CommonGiftPickerView picker = picker();
        GiftListBean gift = getSelectedItem();
        if (picker == null) return;
        if (gift != null && gift.is_award == 1) {
            picker.openWish(gift.wish_id, selected, listener);
        } else {
            picker.sendStoreGift(number(), gift == null ? null : gift.id, listener);
        }
    }

    /** The wish moved on: its page is loaded again. */
    @Override
    protected void onSent(CommonChatEntity entity) {
        GiftPickerDialogFragment dialog = dialog();
        if (dialog != null) dialog.getItemList();
        if (entity != null) super.onSent(entity);
    }
}
