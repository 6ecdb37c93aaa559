/*
 * Maps a GiftListBean onto the grid page's cell: its picture, its name, its price shown in coins,
 * and its id, which is matched against the first_gift argument. Selecting a cell also updates the
 * doodle state when the panel is a GiftPickerView. Sending chooses between the all-on-mic request
 * and the store-gift request.
 */
package com.welvavan.miyu.chat.modules.session.gift;

import com.welvavan.miyu.chat.customview.CommonGiftPickerView;
import com.welvavan.miyu.chat.model.GiftListBean;

/** A page of ordinary gifts in the gift picker: one gift at a time, to the chosen user or to all on mic. */
public class GiftFragment extends GiftPageFragment<GiftListBean> {

    @Override
    protected String pic(GiftListBean item) {
        return item.getPic();
    }

    @Override
    protected String name(GiftListBean item) {
        return item.getName();
    }

    @Override
    protected String price(GiftListBean item) {
        return coins(item.getView_price());
    }

    @Override
    protected String id(GiftListBean item) {
        return item.id;
    }

    @Override
    protected void select(int position) {
        super.select(position);
        // Runs after super.select, so getSelectedGift already returns the newly tapped gift.
        CommonGiftPickerView picker = picker();
        if (picker instanceof GiftPickerView) ((GiftPickerView) picker).setDoodleStatus(getSelectedGift());
    }

    public GiftListBean getSelectedGift() {
        return getSelectedItem();
    }

    @Override
    protected void send(CommonGiftPickerView.onGifSendSuccessListener listener) {
        CommonGiftPickerView picker = picker();
        GiftListBean gift = getSelectedGift();
        // Without an enclosing panel nothing is sent and the listener never hears back.
        if (picker == null) return;
        // The all-on-mic request is used only when a gift is selected; otherwise the store request
        // gets a null id.
        if (gift != null && picker.isAllMicSelected()) {
            picker.sendAllMicGift(number(), gift.id, null, listener);
        } else {
            picker.sendStoreGift(number(), gift == null ? null : gift.id, listener);
        }
    }
}
