/*
 * Shows avatar frames (DressUpStoreData) in the gift grid, using each frame's pic, name and id.
 * Inside GiftDressUpDialog the list comes from the dialog instead of being loaded. A frame's
 * price_list gives the texts for the number choices, and selecting a frame sets the chosen number
 * to its price_list.first. Sending turns the chosen number index into that price entry's day and
 * passes it with the frame id to sendAvatarGift.
 */
package com.welvavan.miyu.chat.modules.session.gift.avatar;

import com.welvavan.miyu.chat.customview.CommonGiftPickerView;
import com.welvavan.miyu.chat.model.DressUpStoreData;
import com.welvavan.miyu.chat.model.PriceListBean;
import com.welvavan.miyu.chat.modules.dressup.GiftDressUpDialog;
import com.welvavan.miyu.chat.modules.session.gift.GiftPageFragment;

import java.util.List;

/** The gift picker's page of avatar frames given as gifts: the number button chooses how many days. */
public class AvatarFragment extends GiftPageFragment<DressUpStoreData> {

    @Override
    protected String pic(DressUpStoreData item) {
        return item.pic;
    }

    @Override
    protected String name(DressUpStoreData item) {
        return item.name;
    }

    /** In the dress-up panel a page shows its menu entry's items, which the dialog already holds. */
    @Override
    protected void load() {
        if (getParentFragment() instanceof GiftDressUpDialog) {
            showGiftGridView(((GiftDressUpDialog) getParentFragment()).getGiftList());
        } else {
            super.load();
        }
    }

    @Override
    protected String id(DressUpStoreData item) {
        return item.id;
    }

    /**
     * Returns null when no frame is selected or when price_list or its list is missing, so each
     * caller checks only one value.
     */
    private List<PriceListBean.ListBean> prices() {
        DressUpStoreData frame = getSelectedItem();
        return frame == null || frame.price_list == null || frame.price_list.list == null ? null : frame.price_list.list;
    }

    @Override
    protected void select(int position) {
        super.select(position);
        DressUpStoreData frame = getSelectedItem();
        // A frame without a price_list keeps the previously chosen number.
        if (frame != null && frame.price_list != null) refreshSelectedNumber(frame.price_list.first);
    }

    @Override
    protected String[] numberTexts() {
        List<PriceListBean.ListBean> prices = prices();
        // With no prices the number row gets an empty array, not null.
        if (prices == null) return new String[0];
        String[] texts = new String[prices.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = prices.get(i).text;
        return texts;
    }

    @Override
    protected void send(CommonGiftPickerView.onGifSendSuccessListener listener) {
        CommonGiftPickerView picker = picker();
        DressUpStoreData frame = getSelectedItem();
        List<PriceListBean.ListBean> prices = prices();
        // The isEmpty check matters: with an empty list, size() - 1 would be -1 and the clamp
        // below would index -1.
        if (picker == null || frame == null || prices == null || prices.isEmpty()) return;
        // Clamps the chosen index into the list's range. With 3 entries, -1 becomes 0 and 5
        // becomes 2, and the day of that entry is sent.
        String day = prices.get(Math.min(Math.max(selectedNumber, 0), prices.size() - 1)).day;
        picker.sendAvatarGift(day, frame.id, false, listener);
    }
}
