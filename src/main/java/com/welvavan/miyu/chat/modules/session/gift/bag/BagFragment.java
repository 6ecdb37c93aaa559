package com.welvavan.miyu.chat.modules.session.gift.bag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.welvavan.miyu.chat.customview.CommonGiftPickerView;
import com.welvavan.miyu.chat.http.DefaultRetryPolicy;
import com.welvavan.miyu.chat.http.MySingleton;
import com.welvavan.miyu.chat.model.BagItemList;
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.welvavan.miyu.chat.modules.session.gift.GiftPageFragment;
import com.welvavan.miyu.chat.modules.session.gift.GiftPickerView;
import com.welvavan.miyu.chat.utils.ApiUtils;
import com.welvavan.miyu.databinding.RoomBagGiftEmptyBinding;

import org.json.JSONObject;

/** The gift picker's bag page: gifts the user owns (`bag_item_list`), with how many are left; sending them costs no coins. */
public class BagFragment extends GiftPageFragment<BagItemList.BagItem> {
    private RoomBagGiftEmptyBinding empty;
    private long showTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        empty = RoomBagGiftEmptyBinding.inflate(inflater, binding.layoutScrBottom, true);
        empty.getRoot().setVisibility(View.GONE);
        return root;
    }

    /** Loads the bag each time the page starts, and again when the panel reruns it after the bag changed. */
    @Override
    public void onStart() {
        super.onStart();
        load();
    }

    @Override
    protected void load() {
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.INSTANCE.getApiUserInfo("bag_item_list"), null, response -> {
            try {
                JSONObject json = MySingleton.INSTANCE.decodeJson(getActivity(), response);
                if (json == null || !isAdded()) return;
                BagItemList bag = new Gson().fromJson(json.toString(), BagItemList.class);
                showGiftGridView(bag.bag_item_list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            if (isAdded()) refresh();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.INSTANCE.getRequestQueue().add(request);
    }

    /** Shown in the panel: the bag's value appears over its tab. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) updateBagFragmentShowTime();
    }

    @Override
    protected void refresh() {
        super.refresh();
        if (empty != null) empty.getRoot().setVisibility(viewList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String pic(BagItemList.BagItem item) {
        return item.pic;
    }

    @Override
    protected String name(BagItemList.BagItem item) {
        return item.name;
    }

    @Override
    protected String price(BagItemList.BagItem item) {
        return "x" + item.number;
    }

    @Override
    protected String id(BagItemList.BagItem item) {
        return item.type_id;
    }

    @Override
    protected void send(CommonGiftPickerView.onGifSendSuccessListener listener) {
        CommonGiftPickerView picker = picker();
        BagItemList.BagItem item = getSelectedItem();
        if (picker == null) return;
        if (item != null && picker.isAllMicSelected()) {
            picker.sendAllMicGift(number(), item.type_id, item, listener);
        } else {
            picker.sendBagGift(number(), false, item == null ? null : item.type_id, item, listener);
        }
    }

    /** An all-mic send left the bag without refreshBagItem: it is loaded again. */
    @Override
    protected void onSent(CommonChatEntity entity) {
        if (entity != null && "group_gift_log".equals(entity.getType())) onStart();
        super.onSent(entity);
    }

    /** [number] of the bag gift [typeId] were sent: they leave the bag, the item when none is left. */
    public void refreshBagItem(String typeId, int number) {
        for (int i = 0; i < viewList.size(); i++) {
            BagItemList.BagItem item = viewList.get(i);
            if (!TextUtils.equals(item.type_id, typeId)) continue;
            item.number -= number;
            if (item.number <= 0) {
                viewList.remove(i);
                if (selected >= viewList.size()) selected = viewList.size() - 1;
            }
            break;
        }
        refresh();
    }

    /** Remembers when the bag was last shown (its tab chosen, or the panel reopened on it), and shows its value again. */
    public void updateBagFragmentShowTime() {
        showTime = System.currentTimeMillis();
        CommonGiftPickerView picker = picker();
        if (picker instanceof GiftPickerView) ((GiftPickerView) picker).initBagTotalPrice();
    }
}
